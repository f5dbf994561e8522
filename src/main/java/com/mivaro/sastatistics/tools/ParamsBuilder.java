/*
 * Stateless helpers that build the time stamps, session ids and key/value event parameters of the
 * statistics.
 */
package com.mivaro.sastatistics.tools;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Time stamps, ids and event parameters of the statistics.
 */
public final class ParamsBuilder {
    /**
     * A regex, because split takes one: the dollar signs are escaped so that the literal "$@$"
     * separates items.
     */
    private static final String SEPARATOR = "\\$@\\$";

    public static String getCurrentTime() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** A yyyyMMddHHmmssSSS time in milliseconds, or -1. */
    public static long parseTimestamp(String time) {
        try {
            // A null or unparsable time throws and is reported as -1.
            return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).parse(time).getTime();
        } catch (Exception e) {
            return -1;
        }
    }

    public static String createSessionId(String vendorId) {
        // Joins the vendor id, a random UUID and the current milliseconds, then hashes them, so
        // the id is 32 hex characters and differs on each call even for the same vendor id.
        return hash((vendorId != null ? vendorId : "") + UUID.randomUUID() + getCurrentTime());
    }

    /** MD5 in hex. */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // For a Byte argument, %x formats the unsigned value, so each byte gives exactly
                // two lowercase digits: 0xF0 gives "f0", not "fffffff0".
                sb.append(String.format(Locale.US, "%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getOsName() {
        return "android";
    }

    /**
     * Element names and values, each list joined by "$@$", paired by position; a name without a
     * value gets "".
     */
    public static Map<String, String> buildParams(String elementParams, String values) {
        Map<String, String> map = new HashMap<>();
        if (elementParams == null) {
            return map;
        }
        String[] keys = elementParams.split(SEPARATOR);
        String[] vals = values != null ? values.split(SEPARATOR) : new String[0];
        for (int i = 0; i < keys.length; i++) {
            // Example: names "a$@$b$@$c" with values "1$@$2" give {a=1, b=2, c=""}; extra values
            // are dropped, and a repeated name keeps its last value.
            map.put(keys[i], i < vals.length ? vals[i] : "");
        }
        return map;
    }
}
