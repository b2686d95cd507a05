/*
 * Base record for a call or SMS event; equality and hashing use only number, so events that share
 * a number count as one key in hash collections.
 */
package com.lannovel.service.business.contactslog.model;

import com.lannovel.service.business.AppConfig;

public class History {

    public String id;
    public Long date;
    public String number;
    public AppConfig.INTERACTION type;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof History))
            return false;
        History history = (History) o;
        return number != null && number.equals(history.number);
    }

    @Override
    public int hashCode() {
        return number == null ? 0 : number.hashCode();
    }
}
