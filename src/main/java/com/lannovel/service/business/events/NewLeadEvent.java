package com.lannovel.service.business.events;

/**
 * This event is to inform add new lead for display
 */
public class NewLeadEvent {
}
