/*
 * Holds seven public string fields, one per day, with no accessors and no parcelling.
 */
package com.lannovel.android.quikrservices.ul.models.remote.smes;

public class WorkingHour {
    public String mon;
    public String tue;
    public String wed;
    public String thu;
    public String fri;
    public String sat;
    public String sun;
}
