/*
 * History record for an SMS, adding no fields to the base record.
 */
package com.lannovel.service.business.contactslog.model;

public class SmsHistory extends History {

    public SmsHistory() {
    }
}
