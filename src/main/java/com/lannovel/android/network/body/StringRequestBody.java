/*
 * Turns a string into a byte-array body using the platform default charset; the type is text/plain
 * unless another is given.
 */
package com.lannovel.android.network.body;

public class StringRequestBody extends ByteArrayRequestBody {

    public StringRequestBody(String value) {
        this(value, "text/plain");
    }

    public StringRequestBody(String value, String contentType) {
        super(value.getBytes(), contentType);
    }

}
