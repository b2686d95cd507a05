package com.lannovel.service.business.events;

/**
 * Marker event with no state; only its class is meaningful.
 */
public class ListingSessionUpdatedEvent {
}
