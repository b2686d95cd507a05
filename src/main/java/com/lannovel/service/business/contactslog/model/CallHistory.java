/*
 * History record for a call, adding the duration read from the call log.
 */
package com.lannovel.service.business.contactslog.model;

public class CallHistory extends History {
    public long duration;

}
