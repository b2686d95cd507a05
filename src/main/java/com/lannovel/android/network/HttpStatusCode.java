/*
 * HTTP status codes as int constants, grouped in nested interfaces by first digit: 1xx
 * informational, 2xx success, 3xx redirection, 4xx client error and 5xx server error. Interface
 * fields are implicitly public static final, so these can be used as switch case labels.
 */
package com.lannovel.android.network;

public interface HttpStatusCode {
    /**
     * 1xx: the request was received and handling continues.
     */
    interface Informational {
        int CONTINUE = 100;
        int SWITCHING_PROTOCOLS = 101;
        int PROCESSING = 102;
    }

    /**
     * 2xx: the request succeeded. Codes 209 to 225 are not listed.
     */
    interface Success {
        int OK = 200;
        int CREATED = 201;
        int ACCEPTED = 202;
        int NON_AUTHORITATIVE_INFO = 203;
        int NO_CONTENT = 204;
        int RESET_CONTENT = 205;
        int PARTIAL_CONTENT = 206;
        int MULTI_STATUS = 207;
        int ALREADY_REPORTED = 208;
        int IM_USED = 226;
    }

    /**
     * 3xx: the client must look elsewhere, or can reuse its cached copy, as with 304.
     */
    interface Redirection {
        int MULTIPLE_CHOICES = 300;
        int MOVED_PERMANENTLY = 301;
        int FOUND = 302;
        int SEE_OTHER = 303;
        int NOT_MODIFIED = 304;
        int USE_PROXY = 305;
        int SWITCH_PROXY = 306;
        int TEMPORARY_REDIRECT = 307;
        int PERMANENT_REDIRECT = 308;
    }

    /**
     * 4xx: the fault lies with the request. There is no constant for 418 or 420, and 419 is not a
     * registered code.
     */
    interface ClientError {
        int BAD_REQUEST = 400;
        int UNAUTHORIZED = 401;
        int PAYMENT_REQUIRED = 402;
        int FORBIDDEN = 403;
        int NOT_FOUND = 404;
        int METHOD_NOT_ALLOWED = 405;
        int NOT_ACCEPTABLE = 406;
        int PROXY_AUTHENTICATION_REQUIRED = 407;
        int REQUEST_TIMEOUT = 408;
        int CONFLICT = 409;
        int GONE = 410;
        int LENGTH_REQUIRED = 411;
        int PRECONDITION_FAILED = 412;
        int PAYLOAD_TOO_LARGE = 413;
        int URI_TOO_LONG = 414;
        int UNSUPPORTED_MEDIA_TYPE = 415;
        int RANGE_NOT_SATISFIABLE = 416;
        int EXPECTATION_FAILED = 417;
        int AUTHENTICATION_TIMEOUT = 419;
        int MISDIRECTED_REQUEST = 421;
        int UNPROCESSABLE_ENTITY = 422;
        int LOCKED = 423;
        int FAILED_DEPENDENCY = 424;
        int UPGRADE_REQUIRED = 426;
        int PRECONDITION_REQUIRED = 428;
        int TOO_MANY_REQUESTS = 429;
        int REQUEST_HEADER_FIELDS_TOO_LARGE = 431;
    }

    /**
     * 5xx: the server failed to handle a valid request. 509 is skipped, and 520 is not a
     * registered code.
     */
    interface ServerError {
        int INTERNAL_ERROR = 500;
        int NOT_IMPLEMENTED = 501;
        int BAD_GATEWAY = 502;
        int SERVICE_UNAVAILABLE = 503;
        int GATEWAY_TIMEOUT = 504;
        int HTTP_VERSION_NOT_SUPPORTED = 505;
        int VARIANT_ALSO_NEGOTIATES = 506;
        int INSUFFICIENT_STORAGE = 507;
        int LOOP_DETECTED = 508;
        int NOT_EXTENDED = 510;
        int NETWORK_AUTHENTICATION_REQUIRED = 511;
        int UNKNOWN_ERROR = 520;
    }
}
