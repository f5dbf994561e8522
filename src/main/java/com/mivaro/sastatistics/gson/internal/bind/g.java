/*
 * Converts java.sql.Time values to and from JSON strings with one shared 12-hour "hh:mm:ss a"
 * SimpleDateFormat, and exposes a factory that returns this adapter only for that exact type. Null
 * is passed through in both directions, and a ParseException is wrapped in s and rethrown.
 */
package com.mivaro.sastatistics.gson.internal.bind;

import com.mivaro.sastatistics.gson.Gson;
import com.mivaro.sastatistics.gson.TypeAdapter;
import com.mivaro.sastatistics.gson.TypeAdapterFactory;
import com.mivaro.sastatistics.gson.s;
import com.mivaro.sastatistics.gson.reflect.TypeToken;
import com.mivaro.sastatistics.gson.stream.JsonReader;
import com.mivaro.sastatistics.gson.stream.JsonToken;
import com.mivaro.sastatistics.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class g extends TypeAdapter<Time> {
    /**
     * Compares c() of the token to Time.class by identity, so only that exact class gets a fresh
     * adapter and any other type gets null.
     */
    public static final com.mivaro.sastatistics.gson.TypeAdapterFactory b_3 = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson,
                                         com.mivaro.sastatistics.gson.reflect.TypeToken<T> typeToken) {
            return typeToken.c() == Time.class ? (TypeAdapter<T>) new g()
                    : null;
        }
    };

    /**
     * "hh" is the hour from 01 to 12 and "a" is the AM/PM marker, so 14:05:09 is written as
     * 02:05:09 with the PM marker; the marker text follows the default locale.
     */
    private final DateFormat a = new SimpleDateFormat("hh:mm:ss a");

    /**
     * The format object holds mutable state, so both directions are synchronized on this adapter.
     */
    @Override
    public synchronized void write(JsonWriter out, Time value) throws IOException {
        out.k(value == null ? null : a.format(value));
    }

    @Override
    public synchronized Time read(JsonReader in) throws IOException {
        // A NULL token returns null without parsing anything.
        if (in.p() == JsonToken.NULL) {
            in.s();
            return null;
        }

        try {
            // The parsed value carries only time-of-day fields, and its millisecond value becomes
            // the Time.
            final Date date = a.parse(in.h());
            return new Time(date.getTime());
        } catch (ParseException e) {
            throw new s(e);
        }
    }
}
