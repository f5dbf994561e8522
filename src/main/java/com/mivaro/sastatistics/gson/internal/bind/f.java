/*
 * Converts java.sql.Date values to and from JSON strings through one shared "MMM d, yyyy"
 * SimpleDateFormat, and exposes a factory that hands out this adapter for that exact type. A null
 * value is written as null and a NULL token reads back as null, while a text that cannot be parsed
 * is wrapped in s and rethrown.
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
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 默认的Date类型解释器。
 */
public final class f extends TypeAdapter<Date> {
    /**
     * The factory answers only when c() of the token is identical to java.sql.Date.class, so
     * subclasses and every other type get null; each match builds a new adapter with its own
     * format.
     */
    public static final TypeAdapterFactory b_3 = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            return typeToken.c() == Date.class ? (TypeAdapter<T>) new f() : null;
        }
    };

    /**
     * The pattern has no time fields and uses the default locale, so month abbreviations follow
     * the device locale and a parsed value falls at midnight local time.
     */
    private final DateFormat a = new SimpleDateFormat("MMM d, yyyy");

    /**
     * SimpleDateFormat keeps mutable state while formatting and parsing, so write and read are
     * both synchronized on this adapter to share field a.
     */
    @Override
    public synchronized void write(JsonWriter out, Date value) throws IOException {
        out.k(value == null ? null : a.format(value));
    }

    @Override
    public synchronized Date read(JsonReader in) throws IOException {
        if (in.p() == JsonToken.NULL) {
            in.s();
            return null;
        }
        try {
            // The parsed java.util.Date is turned into a java.sql.Date through its millisecond
            // value.
            return new Date(a.parse(in.h()).getTime());
        } catch (ParseException e) {
            throw new s(e);
        }
    }
}
