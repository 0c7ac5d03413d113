package com.nokia.em.bts.rp.master.connection;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.log4j.Logger;

import com.nokia.em.bts.rp.master.message.HeaderMessage;

public class ConnectionInfo {

    public final static int STATUS_CONTINUE = 100;
    public final static int STATUS_SWITCHING = 101;
    public final static int RESULT_OK = 200;
    public final static int RESULT_CREATED = 201;
    public final static int RESULT_ACCEPTED = 202;
    public final static int RESULT_PARTIAL = 203;
    public final static int RESULT_NO_CONTENT = 204;
    public final static int RESULT_RESET = 205;
    public final static int RESULT_PARTIAL_CONTENT = 206;
    public final static int REDIRECT_MULTIPLE = 300;
    public final static int REDIRECT_MOVED = 301;
    public final static int REDIRECT_FOUND = 302;
    public final static int REDIRECT_SEE_OTHER = 303;
    public final static int REDIRECT_NOT_MODIFIED = 304;
    public final static int REDIRECT_USE_PROXY = 305;
    public final static int REDIRECT_TEMPORARY = 307;
    public final static int ERROR_BAD_REQUEST = 400;
    public final static int ERROR_UNAUTHORIZED = 401;
    public final static int ERROR_PAYMENT = 402;
    public final static int ERROR_FORBIDDEN = 403;
    public final static int ERROR_NOT_FOUND = 404;
    public final static int ERROR_METHOD_NOT_ALLOWED = 405;
    public final static int ERROR_NOT_ACCEPTABLE = 406;
    public final static int ERROR_PROXY_AUTH = 407;
    public final static int ERROR_TIMEOUT = 408;
    public final static int ERROR_CONFLICT = 409;
    public final static int ERROR_GONE = 410;
    public final static int ERROR_LENGTH_REQUIRED = 411;
    public final static int ERROR_PRECONDITION = 412;
    public final static int ERROR_ENTITY_TOO_LARGE = 413;
    public final static int ERROR_URI_TOO_LONG = 414;
    public final static int ERROR_UNSUPPORTED_MEDIA = 415;
    public final static int ERROR_RANGE = 416;
    public final static int ERROR_EXPECTATION = 417;
    public final static int SERVER_INTERNAL = 500;
    public final static int SERVER_NOT_IMPLEMENTED = 501;
    public final static int SERVER_BAD_GATEWAY = 502;
    public final static int SERVER_UNAVAILABLE = 503;
    public final static int SERVER_GATEWAY_TIMEOUT = 504;
    public final static int SERVER_VERSION = 505;

    private final String reason;
    private final String document;
    private final int status;
    private final String date;

    public ConnectionInfo(String reason, String document, String date, int status) {
        this.reason = reason;
        this.document = document;
        this.date = date;
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public String getDocument() {
        return document;
    }

    public int getStatus() {
        return status;
    }

    public long parseDateMillis() {
        try {
            SimpleDateFormat df = new SimpleDateFormat(strings[7], Locale.UK);
            ParsePosition pos = new ParsePosition(0);
            Date ret = df.parse(date, pos);
            return ret.getTime();
        } catch (Exception ex) {
            Logger.getLogger(getClass()).error((new StringBuilder()).append(strings[6]).append(reason).toString());
            Logger.getLogger(getClass()).error(strings[5], ex);
        }
        return 0L;
    }

    public boolean isLocal() {
        boolean ret = false;
        if (document == null) {
            ret = true;
            if (HeaderMessage.flag == 0) {
                return ret;
            }
        }
        if (document.startsWith(strings[4])) {
            ret = true;
        }
        return ret;
    }

    public boolean hasDocument() {
        return document != null && document.length() > 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConnectionInfo)) {
            return false;
        }
        ConnectionInfo other = (ConnectionInfo) obj;
        if (document == null ? other.document != null : !document.equals(other.document)) {
            return false;
        }
        if (date == null ? other.date != null : !date.equals(other.date)) {
            return false;
        }
        if (status != other.status) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 29 * (date == null ? 0 : date.hashCode()) + 29 * status + (document == null ? 0 : document.hashCode());
    }

    @Override
    public String toString() {
        return (new StringBuilder()).append(strings[2]).append(status).append(strings[1]).
                append(date).append(System.getProperty(strings[3])).
                append(strings[0]).append(document).toString();
    }

    private static final String[] strings = {
        decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(":2Y<a\u001b\u0013<]\u000c2Wei8\u0006WTX{\u0012\u001a&c2_\rfj")
    };

    // Strings are stored XOR-encoded with a five-value cycling key.
    private static String decode(final String encoded) {
        final char[] chars = encoded.toCharArray();

        for (int i = 0, len = chars.length; i < len; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 127;
                    break;
                case 1:
                    key = 119;
                    break;
                case 2:
                    key = 28;
                    break;
                case 3:
                    key = 16;
                    break;
                default:
                    key = 65;
                    break;
            }
            chars[i] ^= key;
        }

        return new String(chars).intern();
    }
}
