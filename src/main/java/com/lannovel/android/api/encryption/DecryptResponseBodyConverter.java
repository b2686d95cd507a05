/*
 * Turns an encrypted response body into a typed value by decrypting it through EncryptionHelper,
 * gunzipping only when allowed, then handing the plain text to the wrapped converter. setHeaders
 * must run before convert for the encoding header to be seen.
 */
package com.lannovel.android.api.encryption;

import com.lannovel.android.network.converter.Converter;
import com.lannovel.android.network.converter.ResponseBodyConverter;

import java.util.Collections;
import java.util.Map;

public class DecryptResponseBodyConverter<T> extends ResponseBodyConverter<T> implements Converter.HeaderAwareConverter<byte[], T> {

    /**
     * Defaults to an empty map so convert works without setHeaders, treating the response as
     * uncompressed.
     */
    protected Map<String, String> mHeaders = Collections.emptyMap();
    private ResponseBodyConverter<T> mConverter;
    protected boolean mLannovelEncodingAccepted;


    public DecryptResponseBodyConverter(ResponseBodyConverter<T> converter, boolean lannovelEncodingAccepted){
        this.mConverter = converter;
        this.mLannovelEncodingAccepted = lannovelEncodingAccepted;
    }

    @Override
    public T convert(byte[] response){
        String lannovelContentEncoding = mHeaders.get("X-Lannovel-Content-Encoding");
        // Decompression needs both the caller's acceptance and a gzip header; e.g. accepted=true
        // with no header gives compress=false, leaving the decrypted bytes as they are.
        String responseString = EncryptionHelper.decodeNetworkResponse(response, mLannovelEncodingAccepted && "gzip".equals(lannovelContentEncoding));

        T parsedResponse = null;
        // A null string means decoding failed, so the wrapped converter is skipped and null is
        // returned.
        if(responseString != null){
            parsedResponse = mConverter.convert(responseString.getBytes());
        }

        return parsedResponse;

    }


    @Override
    public void setHeaders(Map<String, String> headers) {
        mHeaders = headers;
    }

}
