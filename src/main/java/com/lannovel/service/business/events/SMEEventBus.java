package com.lannovel.service.business.events;

import org.greenrobot.eventbus.EventBus;

/**
 * Static wrapper over EventBus.getDefault(), so every caller shares one bus for the whole process.
 */
public class SMEEventBus {

    /**
     * Posts a bus event to the bus
     *
     * @param bus the event which needs to be posted to the bus
     */
    public static <T> void post(T bus) {
        EventBus.getDefault().post(bus);
    }

    /**
     * Registers the given subscriber, usually the caller's "this"
     */
    public static <T> void register(T context) {
        EventBus.getDefault().register(context);
    }

    /**
     * Posts a sticky event to the bus
     *
     * @param bus the event which needs to be posted to the bus
     */
    public static <T> void postSticky(T bus) {
        // The bus keeps the latest sticky event of each type and delivers it to subscribers that
        // register later.
        EventBus.getDefault().postSticky(bus);
    }

    /**
     * Pair every register with this call; otherwise the bus keeps the subscriber referenced.
     */
    public static <T> void unregister(T context) {
        EventBus.getDefault().unregister(context);
    }

}
