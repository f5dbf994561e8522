/*
 * Gson type adapter that converts Date, java.sql.Date and Timestamp values to and from JSON
 * strings. Writing uses the US-locale format, while reading tries the default-locale format, then
 * the US-locale one, then ISO 8601, and converts the parsed Date to the configured type. Both
 * formats come from the same style or pattern, and all use of them happens under a lock on
 * localDateFormat, because DateFormat instances are not thread-safe.
 */
package com.mivaro.sastatistics.gson;

import com.mivaro.sastatistics.gson.stream.JsonReader;
import com.mivaro.sastatistics.gson.stream.JsonToken;
import com.mivaro.sastatistics.gson.stream.JsonWriter;
import com.mivaro.sastatistics.gson.internal.bind.util.ISO8601Utils;

import java.io.IOException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class DefaultDateTypeAdapter extends TypeAdapter<Date> {
    private final Class<? extends Date> dateType;
    private final DateFormat usDateFormat;
    private final DateFormat localDateFormat;

    public DefaultDateTypeAdapter(Class<? extends Date> dateType, int dateStyle, int timeStyle) {
        // Styles are DateFormat constants such as DateFormat.SHORT; the first format is fixed to
        // Locale.US and the second uses the JVM default locale.
        this(dateType, DateFormat.getDateTimeInstance(dateStyle, timeStyle, Locale.US), DateFormat.getDateTimeInstance(dateStyle, timeStyle));
    }

    DefaultDateTypeAdapter(Class<? extends Date> dateType, String pattern) {
        this(dateType, new SimpleDateFormat(pattern, Locale.US), new SimpleDateFormat(pattern));
    }

    private DefaultDateTypeAdapter(Class<? extends Date> dateType, DateFormat usFormat, DateFormat localFormat) {
        // Only these three classes are accepted, which lets read convert through getTime; any
        // other subclass fails here at construction rather than during reading.
        if (dateType == Date.class || dateType == java.sql.Date.class || dateType == Timestamp.class) {
            this.dateType = dateType;
            this.usDateFormat = usFormat;
            this.localDateFormat = localFormat;
            return;
        }
        throw new IllegalArgumentException("Date type must be one of " + Date.class + ", " + Timestamp.class + ", or " + java.sql.Date.class + " but was " + dateType);
    }

    @Override
    public final void write(JsonWriter jsonWriter, Date date) throws IOException {
        if (date == null) {
            jsonWriter.nullValue();
            return;
        }
        // Locks localDateFormat even though usDateFormat does the formatting, matching the single
        // lock parseDate holds for both formats.
        synchronized (this.localDateFormat) {
            jsonWriter.value(this.usDateFormat.format(date));
        }
    }

    @Override
    public final Date read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        Date parseDate = parseDate(jsonReader.nextString());
        Class<? extends Date> cls = this.dateType;
        if (cls == Date.class) {
            return parseDate;
        }
        if (cls == Timestamp.class) {
            return new Timestamp(parseDate.getTime());
        }
        if (cls == java.sql.Date.class) {
            return new java.sql.Date(parseDate.getTime());
        }
        // Unreachable because the constructor admits only the three classes above.
        throw new AssertionError();
    }

    private Date parseDate(String date) {
        Date parse;
        synchronized (this.localDateFormat) {
            try {
                parse = this.localDateFormat.parse(date);
            } catch (ParseException localError) {
                try {
                    parse = this.usDateFormat.parse(date);
                } catch (ParseException usError) {
                    try {
                        // The last fallback parses ISO 8601 from position 0; if that also fails,
                        // the failure is rethrown together with the original text.
                        parse = ISO8601Utils.parse(date, new ParsePosition(0));
                    } catch (ParseException e) {
                        throw new s(date, e);
                    }
                }
            }
        }
        return parse;
    }

    @Override
    public final String toString() {
        // Shows the format's class name, for example SimpleDateFormat when the adapter is built
        // from a pattern.
        return "DefaultDateTypeAdapter(" + this.localDateFormat.getClass().getSimpleName() + ")";
    }
}
