/*
 * Writes a list of parts as a multipart body. Each part is written as "--" plus the boundary,
 * CRLF, one "key: value" line per header, a blank line, the part body and CRLF. The body ends with
 * "--" plus the boundary plus "--" and CRLF. Builder collects matching lists of headers and bodies
 * and picks a boundary, a random UUID by default. It appends that boundary to the Content-Type
 * value, and addFormData builds a Content-Disposition header from a field name and an optional
 * file name. writeTo returns the number of bytes written, or -1 if any part reported -1.
 */
package com.lannovel.android.network.body;

import com.lannovel.android.network.Headers;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MultiPartRequestBody implements RequestBody {

    public final static String CONTENT_TYPE_MULTIPART_MIXED = "multipart/mixed";

    public final static String CONTENT_TYPE_MULTIPART_ALTERNATIVE = "multipart/alternative";

    public final static String CONTENT_TYPE_MULTIPART_DIGEST = "multipart/digest";

    public final static String CONTENT_TYPE_MULTIPART_PARALLEL = "multipart/parallel";

    public final static String CONTENT_TYPE_MULTIPART_FORM_DATA = "multipart/form-data";

    private final static byte[] CRLF = "\r\n".getBytes();

    private final static byte[] HEADER_DELIMITER = ": ".getBytes();

    private final static byte[] DOUBLE_HYPHEN = "--".getBytes();

    /**
     * Matches mPartBody index by index; an entry is null when its part was added without headers.
     */
    private List<Headers> mPartHeaders;

    private List<RequestBody> mPartBody;

    private String mBoundary;

    private String mContentType;

    /**
     * The builder's lists are assigned, not copied, so parts added to the builder after build()
     * also show up in this body.
     */
    private MultiPartRequestBody(Builder builder) {
        mBoundary = builder.mBoundary;
        mPartHeaders = builder.mPartHeaders;
        mPartBody = builder.mPartBody;
        mContentType = builder.mContentType;
    }

    @Override
    public int writeTo(OutputStream out) throws IOException {
        // Example with boundary "b", one part with no headers and body "hi": writes
        // "--b\r\n\r\nhi\r\n--b--\r\n" and returns 18.
        boolean isLengthDefined = true;
        int totalLength = 0;
        // addPart is the only method that appends to the lists, and it appends to both at once, so
        // next() stays in step with the headers loop.
        Iterator<RequestBody> bodyIterator = mPartBody.iterator();
        for(Headers headers : mPartHeaders) {
            RequestBody body = bodyIterator.next();
            out.write(DOUBLE_HYPHEN);
            totalLength += DOUBLE_HYPHEN.length;
            byte[] boundary = mBoundary.getBytes();
            out.write(boundary);
            totalLength += boundary.length;
            out.write(CRLF);
            totalLength += CRLF.length;

            // Null headers produce no header lines, but the CRLF below still ends the empty header
            // block before the body.
            if (headers != null) {
                for(Map.Entry<String, String> entry : headers.getHeaders().entrySet()) {
                    byte[] key = entry.getKey().getBytes();
                    out.write(key);
                    totalLength += key.length;
                    out.write(HEADER_DELIMITER);
                    totalLength += HEADER_DELIMITER.length;
                    byte[] value = entry.getValue().getBytes();
                    out.write(value);
                    totalLength += value.length;
                    out.write(CRLF);
                    totalLength += CRLF.length;
                }
            }
            out.write(CRLF);
            totalLength += CRLF.length;

            // If any part returns -1, the length becomes undefined and the method returns -1 even
            // though it keeps adding to the total.
            int temp = body.writeTo(out);
            isLengthDefined = isLengthDefined && (temp != -1);
            totalLength += temp;
            out.write(CRLF);
            totalLength += CRLF.length;
        }
        out.write(DOUBLE_HYPHEN);
        totalLength += DOUBLE_HYPHEN.length;
        byte[] boundary = mBoundary.getBytes();
        out.write(boundary);
        totalLength += boundary.length;
        out.write(DOUBLE_HYPHEN);
        totalLength += DOUBLE_HYPHEN.length;
        out.write(CRLF);
        totalLength += CRLF.length;

        return isLengthDefined ? totalLength : -1;
    }

    @Override
    public String getContentType() {
        return mContentType;
    }

    public static final class Builder {

        private String mBoundary;

        private List<Headers> mPartHeaders;

        private List<RequestBody> mPartBody;

        private String mContentType;

        public Builder() {
            // The default boundary is a new random UUID string.
            this(UUID.randomUUID().toString());
        }

        public Builder(String boundary) {
            mBoundary = boundary;
            mPartHeaders = new ArrayList<Headers>();
            mPartBody = new ArrayList<RequestBody>();
            // This call must come after mBoundary is set, because setContentType appends the
            // boundary to the type.
            setContentType(CONTENT_TYPE_MULTIPART_MIXED);
        }

        public Builder setContentType(String contentType) {
            // A null type, or one that does not start with "multipart", is rejected. Otherwise the
            // stored value becomes, for example, "multipart/form-data; boundary=abc".
            if (contentType == null || !contentType.startsWith("multipart")) {
                throw new IllegalArgumentException("Must be a multipart content type");
            }
            mContentType = contentType + "; boundary=" + mBoundary;
            return this;
        }

        public Builder addPart(RequestBody body) {
            return addPart(null, body);
        }

        public Builder addPart(Headers partHeaders, RequestBody body) {
            if (body == null) {
                throw new IllegalArgumentException("Request body cannot be null.");
            }
            mPartHeaders.add(partHeaders);
            mPartBody.add(body);
            return this;
        }

        public Builder addFormData(Headers partHeaders, String name, String value) {
            if (value == null) {
                throw new IllegalArgumentException("Value cannot be null");
            }

            // A string value becomes a text/plain StringRequestBody, so the part also gets a
            // Content-Type: text/plain header.
            return addFormData(partHeaders, name, null, new StringRequestBody(value));
        }

        public Builder addFormData(Headers partHeaders, String name, RequestBody body) {
            return addFormData(partHeaders, name, null, body);
        }

        public Builder addFormData(Headers partHeaders, String name, String fileName, RequestBody body) {
            if (name == null) {
                throw new IllegalArgumentException("Name cannot be null");
            }

            if (body == null) {
                throw new IllegalArgumentException("Body cannot be null");
            }

            // For name "a" and file name "x.txt", the header value is form-data; name="a";
            // filename="x.txt".
            StringBuilder disposition = new StringBuilder("form-data; name=");
            appendQuotedString(disposition, name);
            if (fileName != null) {
                disposition.append("; filename=");
                appendQuotedString(disposition, fileName);
            }
            Headers.Builder builder = partHeaders != null ? partHeaders.newBuilder()
                    : new Headers.Builder();

            builder.addHeader("Content-Disposition", disposition.toString());

            // Content-Type is added only when the body reports one; a body built by
            // FileRequestBody.newRequestBody may report none.
            if (body.getContentType() != null) {
                builder.addHeader("Content-Type", body.getContentType());
            }

            return addPart(builder.build(), body);
        }

        public MultiPartRequestBody build() {
            return new MultiPartRequestBody(this);
        }

    }

    /**
     * Appends the value in double quotes, percent-encoding line feeds, carriage returns and quotes.
     */
    private static StringBuilder appendQuotedString(StringBuilder target, String key) {
        target.append('"');
        for (int i = 0, len = key.length(); i < len; i++) {
            char ch = key.charAt(i);
            // For example, the name a"b is written as "a%22b".
            switch (ch) {
            case '\n':
                target.append("%0A");
                break;
            case '\r':
                target.append("%0D");
                break;
            case '"':
                target.append("%22");
                break;
            default:
                target.append(ch);
                break;
            }
        }
        target.append('"');
        return target;
    }

}
