/*
 * Response payload holding one need id. It has no setter or constructor taking a value.
 */
package com.lannovel.android.quikrservices.ul.models.remote.savetspform;

public class Data {
    private long needId;

    public long getNeedId(){
        return needId;
    }
}
