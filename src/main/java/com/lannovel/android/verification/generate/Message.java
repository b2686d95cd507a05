/*
 * Plain holder pairing a type string with a direct string.
 */
package com.lannovel.android.verification.generate;

public class Message {
    public String type;
    public String direct;
}
