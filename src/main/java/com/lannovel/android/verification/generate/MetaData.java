/*
 * Holds a request id in a private field with no accessors.
 */
package com.lannovel.android.verification.generate;

public class MetaData {
    private String requestId;
}
