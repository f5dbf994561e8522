/*
 * Comparator for ServiceBackupListResp entries that handles null elements first, then null add
 * times, and then compares the times in reverse.
 */
package com.mivaro.yuntai.chat.model;

import com.mivaro.yuntai.chat.network.http.bean.ServiceBackupListResp;

import java.util.Comparator;

/**
 * Orders backups by add time, newest first; nulls sort last.
 */
public class ServiceBackupComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        if (o1 == null && o2 == null) {
            return 0;
        }
        if (o1 == null) {
            return 1;
        }

        if (o2 == null) {
            return -1;
        }

        // Because this is a raw Comparator, a non-null argument of any other type reaches these
        // casts and throws ClassCastException.
        ServiceBackupListResp backup1 = (ServiceBackupListResp) o1;
        ServiceBackupListResp backup2 = (ServiceBackupListResp) o2;
        if (backup1.getaddTime() == null && backup2.getaddTime() == null) {
            return 0;
        }
        if (backup1.getaddTime() == null) {
            return 1;
        }

        if (backup2.getaddTime() == null) {
            return -1;
        }

        // Receiver and argument are swapped, so when backup1's time orders before backup2's the
        // result is positive and backup2 sorts first.
        return backup2.getaddTime().compareTo(backup1.getaddTime());
    }

}
