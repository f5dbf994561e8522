/*
 * Orders subtitles by ascending creation time, with null sorting before any subtitle. Subtitles
 * with the same creation time that are not equal fall back to case-insensitive identifier order,
 * so a TreeSet using this comparator does not merge them as duplicates.
 */
package com.zalnera.editeruisdk.activity.subtitle;

import com.zalnera.editersdk.SubtitleInfo;

import java.io.Serializable;
import java.util.Comparator;

public class CreateTimeComparator implements Comparator<SubtitleInfo>, Serializable {

    @Override
    public int compare(SubtitleInfo subtitleInfo, SubtitleInfo t1) {
        if (subtitleInfo == null && t1 == null) {
            return 0;
        }
        if (subtitleInfo == null) {
            return -1;
        }
        if (t1 == null) {
            return 1;
        }
        if (subtitleInfo.createTimeMilliSeconds < t1.createTimeMilliSeconds) {
            return -1;
        }
        if (subtitleInfo.createTimeMilliSeconds > t1.createTimeMilliSeconds) {
            return 1;
        }
        // Equal objects compare as 0. Otherwise identifier is dereferenced, so unequal subtitles
        // with the same creation time need a non-null identifier.
        if (!subtitleInfo.equals(t1)) {
            return subtitleInfo.identifier.compareToIgnoreCase(t1.identifier);
        }

        return 0;
    }
}
