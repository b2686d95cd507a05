/*
 * Encrypts outgoing request data and decrypts response bodies with AES in CBC mode, carrying
 * ciphertext as Base64 text without line breaks. Key material comes from the app secret in the
 * shared LannovelNetwork context, so that context must be ready before any call. encryptRequest
 * sends GET requests to query-string encryption and POST or PUT bodies to body encryption with
 * optional gzip, while decodeNetworkResponse reverses the body path. isEncryptionRequiredForUrl
 * decides by host and port whether a URL is in the encrypted set.
 */
package com.lannovel.android.api.encryption;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.lannovel.android.api.LannovelNetwork;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Request;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.GeneralSecurityException;
import java.util.Scanner;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptionHelper {

    private static final String TAG = "EncryptionHelper";

    private static final String ENCRYPTION_ALGO_AES = "AES/CBC/PKCS5PADDING";
    private static final String UTF_8_CHARSET = "UTF-8";

    /**
     * Gzips first when asked, then encrypts and Base64-encodes; if gzip throws, the exception is
     * printed and the uncompressed bytes are encrypted instead.
     */
    private static String encrypt(byte[] bytes, boolean compress)
            throws GeneralSecurityException, UnsupportedEncodingException {
        long t1 = System.currentTimeMillis();
        if (compress) {
            try(ByteArrayOutputStream os = new ByteArrayOutputStream();
                GZIPOutputStream gos = new GZIPOutputStream(os)) {

                gos.write(bytes);
                gos.flush();
                // Closing the gzip stream writes its trailer, so it must happen before toByteArray
                // or the output is incomplete; the second close from try-with-resources does no
                // harm.
                gos.close();
                byte[] compressed = os.toByteArray();

                Log.d(TAG, "compressTime: " + (System.currentTimeMillis() - t1));
                Log.d(TAG, "compression: " + bytes.length +" " +compressed.length);
                bytes = compressed;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String appSecret = LannovelNetwork.getLannovelContext().getQDPMetaData().getAppSecret();
        // Key and IV are both the UTF-8 bytes of the first half of the secret, by integer
        // division, so a 33-character secret gives its first 16 characters; Cipher.init throws
        // unless these form a valid AES key and a 16-byte IV.
        String partOfAppSecret = appSecret.substring(0, appSecret.length()/2);
        byte[] appSecretBytes = partOfAppSecret.getBytes(UTF_8_CHARSET);
        SecretKeySpec aesKey = new SecretKeySpec(appSecretBytes, "AES");
        Cipher cipher = Cipher.getInstance(ENCRYPTION_ALGO_AES);
        cipher.init(Cipher.ENCRYPT_MODE, aesKey, new IvParameterSpec(appSecretBytes));
        bytes = cipher.doFinal(bytes);

        long t2 = System.currentTimeMillis();
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Reverses encrypt: Base64-decodes, decrypts, then optionally gunzips; input that is not valid
     * Base64 gives null, while key or padding errors propagate.
     */
    private static String decrypt(String networkResponse, boolean compress)
            throws GeneralSecurityException, UnsupportedEncodingException {
        long t1 = System.currentTimeMillis();
        String appSecret = LannovelNetwork.getLannovelContext().getQDPMetaData().getAppSecret();
        String partOfAppSecret = appSecret.substring(0, appSecret.length()/2);
        byte[] appSecretBytes = partOfAppSecret.getBytes(UTF_8_CHARSET);
        SecretKeySpec aesKey = new SecretKeySpec(appSecretBytes, "AES");
        Cipher cipher = Cipher.getInstance(ENCRYPTION_ALGO_AES);
        cipher.init(Cipher.DECRYPT_MODE, aesKey, new IvParameterSpec(appSecretBytes));
        byte[] msg;
        try {
            msg = Base64.decode(networkResponse, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return null;
        }
        msg = cipher.doFinal(msg);

        long t2 = System.currentTimeMillis();
        if (compress) {

            try(ByteArrayInputStream bis = new ByteArrayInputStream(msg);
                GZIPInputStream gis = new GZIPInputStream(bis);
                Scanner scanner = new Scanner(gis, UTF_8_CHARSET).useDelimiter("\\A")) {

                String source = scanner.hasNext() ? scanner.next() : "";
                Log.d(TAG, "decompressTime: " + (System.currentTimeMillis() - t2));
                Log.d(TAG, "decompression: " + msg.length +" " +source.length());
                return source;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Also reached when gunzip fails, returning the decrypted bytes as UTF-8 text.
        return new String(msg, UTF_8_CHARSET);
    }

    /**
     * Encrypts only the query, uncompressed: "/p?a=1" becomes "/p?" plus the ciphertext of "a=1";
     * a URL without '?' or ending in '?' is returned as is, since split drops trailing empty
     * strings.
     */
    public static String getEncodedUrlForGetRequest(String urlString) throws GeneralSecurityException, UnsupportedEncodingException {
        String[] tokens = urlString.split("\\?");
        if(tokens.length < 2){
            return urlString;
        }

        String encodedParameters = encrypt(tokens[1].getBytes(UTF_8_CHARSET), false);
        String encodedUrl = tokens[0] + "?" + encodedParameters;
        return encodedUrl;

    }

    public static String getEncodedRequestBody(byte[] content, boolean compress) throws GeneralSecurityException, UnsupportedEncodingException {
        String encodedContent = encrypt(content, compress);
        return encodedContent;
    }

    /**
     * Body bytes are read as UTF-8 Base64 text; security and charset failures are printed and
     * become null, so callers must handle null rather than exceptions.
     */
    public static String decodeNetworkResponse(byte[] data, boolean compress){
        try{
            String encodedString = new String(data, UTF_8_CHARSET);
            String decryptedString = decrypt(encodedString, compress);
            return decryptedString;
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Replaces requestBuilder.request with a builder for the encrypted request, so the caller's
     * builder holds the encrypted form afterwards too.
     */
    public static Request encryptRequest(LannovelRequest.Builder requestBuilder, boolean compress){

        Request request = requestBuilder.request.build();

        switch (request.getMethod()) {
            case GET: {
                String url = null;
                try {
                    url = getEncodedUrlForGetRequest(request.getUrl());
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // A null url means encryption threw; that is raised as IllegalArgumentException
                // rather than sending the plain URL.
                if(url != null){
                    requestBuilder.request = request.newBuilder().setUrl(url);
                    return requestBuilder.request.build();
                } else {
                    throw new IllegalArgumentException("Error encrypting the GET request");
                }
            }
            case POST:
            case PUT: {
                if (request.getBody() != null) {
                    String content = null;

                    try {
                        content = EncryptionHelper.getEncodedRequestBody(request.getBody(), compress);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    if(content != null){
                        // Base64 text is ASCII, so getBytes gives the same bytes under any
                        // ASCII-compatible default charset.
                        requestBuilder.request = request.newBuilder().setBody(content.getBytes());
                        if (compress) {
                            // Marks the body as gzipped before encryption, the same header
                            // DecryptResponseBodyConverter checks on responses.
                            requestBuilder.request.addHeader("X-Lannovel-Content-Encoding", "gzip");
                        }
                        return requestBuilder.request.build();
                    } else {
                        throw new IllegalArgumentException("Error encrypting the request body");
                    }

                }
                break;
            }
            default:
                break;
        }

        // Reached for POST or PUT without a body and for any other method, which are rebuilt
        // unchanged.
        return requestBuilder.request.build();
    }

    /**
     * E.g. a URL with host h and port 8080 matches only the entry "h:8080"; with no explicit port,
     * getPort is -1 and just "h" is checked. A missing host, null set or malformed URL gives
     * false.
     */
    public static boolean isEncryptionRequiredForUrl(String requestUrl){
        Set<String> encryptionSupportedDomains = LannovelNetwork.getLannovelContext().getEncrytionSupportedUrls();

        try {
            URI uri = new URI(requestUrl);
            String host = uri.getHost();
            int port = uri.getPort();

            if(TextUtils.isEmpty(host)){
                return false;
            } else {

                if(port > 0){
                    host = host + ":" + port;
                }

                if(encryptionSupportedDomains != null && encryptionSupportedDomains.contains(host)){
                    return true;
                }
            }

        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        return false;

    }
}
