/*
 * Describes one image overlay for a merge: its centre, transform matrix, image path and display
 * window. Its identity comes from a generated identifier, and a copy constructor duplicates it.
 */
package com.zalnera.editersdk;

import android.graphics.Color;

import java.io.Serializable;
import java.util.Random;

public class SubtitleInfo implements Serializable {
    public String identifier = "";

    /**
     * The centerx and centery of currently drawing bitmap.
     */
    public float centerX;
    public float centerY;

    public float[] matrixValues;
    /**
     * The text if this sticker has a text inside.
     */
    public String text;

    public String imgUrl = "";
    public int textColor;
    /**
     * The text background imageview resource id.
     */
    public int backgroundResourceId;

    /**
     * -1 marks an unset time. mergeVideo passes these values unchanged as the effect's in and out
     * positions.
     */
    public long startTimeMilliSeconds = -1;
    public long endTimeMilliSeconds = -1;
    public long createTimeMilliSeconds;

    public SubtitleInfo() {
        super();
        // The identifier is the millisecond time followed by a random int as text. Two instances
        // made in the same millisecond differ unless their random values match.
        identifier = new StringBuffer().append(System.currentTimeMillis()).append(new Random().nextInt()).toString();
        textColor = Color.WHITE;
        createTimeMilliSeconds = System.currentTimeMillis();
    }

    @Override
    public boolean equals(Object o) {
        // Equality compares only identifiers, ignoring case. A copy therefore equals its source
        // even after its other fields change.
        if (o == null || !(o instanceof SubtitleInfo))
            return false;
        if (identifier.equalsIgnoreCase(((SubtitleInfo) o).identifier))
            return true;
        return false;
    }

    @Override
    public int hashCode() {
        return identifier.hashCode();
    }

    @Override
    public String toString() {
        return "start: " + startTimeMilliSeconds + " end: " + endTimeMilliSeconds;
    }

    /**
     * Copies every field. The matrix goes into a fresh nine-element array, so editing the copy's
     * matrix leaves the source unchanged.
     */
    public SubtitleInfo(SubtitleInfo src) {
        identifier = src.identifier;
        backgroundResourceId = src.backgroundResourceId;
        startTimeMilliSeconds = src.startTimeMilliSeconds;
        endTimeMilliSeconds = src.endTimeMilliSeconds;
        createTimeMilliSeconds = src.createTimeMilliSeconds;
        if (src.matrixValues != null) {
            matrixValues = new float[9];
            System.arraycopy(src.matrixValues, 0, matrixValues, 0, src.matrixValues.length);
        }
        text = src.text;
        textColor = src.textColor;
        centerX = src.centerX;
        centerY = src.centerY;
        imgUrl = src.imgUrl;
    }
}
