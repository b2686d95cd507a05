package com.lannovel.service.business.events;

/***
 * This event is to inform profile to scroll
 */
public class ProfileScrollEvent {
}
