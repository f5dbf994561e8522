/*
 * Orders subtitles by ascending end time, with null sorting first. Ties on end time put the
 * later-created subtitle first, and then fall back to case-insensitive identifier order for
 * unequal objects.
 */
package com.zalnera.editeruisdk.activity.subtitle;

import com.zalnera.editersdk.SubtitleInfo;

import java.io.Serializable;
import java.util.Comparator;

public class EndTimeComparator implements Comparator<SubtitleInfo>, Serializable {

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
        if (subtitleInfo.endTimeMilliSeconds > t1.endTimeMilliSeconds) {
            return 1;
        }
        if (subtitleInfo.endTimeMilliSeconds < t1.endTimeMilliSeconds) {
            return -1;
        }
        // Creation order is reversed here. Example: both subtitles end at 5000 and were created at
        // 100 and 200, so the one created at 200 returns -1 and sorts first.
        if (subtitleInfo.createTimeMilliSeconds > t1.createTimeMilliSeconds) {
            return -1;
        }
        if (subtitleInfo.createTimeMilliSeconds < t1.createTimeMilliSeconds) {
            return 1;
        }
        if (!subtitleInfo.equals(t1)) {
            return subtitleInfo.identifier.compareToIgnoreCase(t1.identifier);
        }

        return 0;
    }
}
