/*
 * Holds an ordered list of host and port pairs, built from the chat configuration and shared by
 * all callers, and hands out the next pair to try after a connection failure. init must run first.
 * It rebuilds the list from the primary host, the backup host and three IP settings, each paired
 * with the main port and then the data port. It skips pairs already present. getAddress walks that
 * list in order: it starts at the head, moves one past a failed entry, and returns null once the
 * last entry has failed.
 */
package com.mivaro.yuntai.chat.network.socket.core;

import android.content.Context;

import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.model.KeyValueEntity;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.ArrayList;
import java.util.List;

public class AddressManager {

    private static final String TAG = "AddressManager";
    /**
     * Its order is the fallback order. It stays empty until init runs, and then getAddress returns
     * null.
     */
    private static List<KeyValueEntity<String, Integer>> hostLs = new ArrayList<KeyValueEntity<String, Integer>>();

    public static KeyValueEntity<String, Integer> getAddress(KeyValueEntity<String, Integer> failedAddress) {
        YunTaiLog.logWarning(TAG, "_fun#getAddress:failedAddress = " + failedAddress);
        if (hostLs.isEmpty()) {
            return null;
        }
        // A null argument means no attempt has failed yet, so the head of the list is tried first.
        if (failedAddress == null) {
            return hostLs.get(0);
        }
        int size = hostLs.size();
        int failedIndex = hostLs.indexOf(failedAddress);
        YunTaiLog.logWarning(TAG, "_fun#getAddress:failedAddress index = "+ failedIndex + ",size - 1 = " + (size - 1));
        // Example with ten distinct entries: failed index 3 gives index 4, failed index 9 gives
        // null, and an address not in the list (index -1) restarts at index 0.
        if (failedIndex < 0) {
            return hostLs.get(0);
        } else if (failedIndex >= size - 1){
            return null;
        } else {
            return hostLs.get(failedIndex + 1);
        }
    }

    public static void init(Context context) {
        // Clearing first lets repeated init calls refresh the list from the current configuration
        // instead of appending to it.
        hostLs.clear();
        List<KeyValueEntity<String, Integer>> hostLst = new ArrayList<KeyValueEntity<String, Integer>>();
        hostLst.add(new KeyValueEntity<String, Integer>(YunTaiChatConfig.getInstance(context).host,YunTaiChatConfig.getInstance(context).port));
        hostLst.add(new KeyValueEntity<String, Integer>(YunTaiChatConfig.getInstance(context).host,YunTaiChatConfig.getInstance(context).dataPort));
        hostLst.add(new KeyValueEntity<String, Integer>(YunTaiChatConfig.getInstance(context).backupHost,YunTaiChatConfig.getInstance(context).port));
        hostLst.add(new KeyValueEntity<String, Integer>(YunTaiChatConfig.getInstance(context).backupHost,YunTaiChatConfig.getInstance(context).dataPort));
        hostLst.add(new KeyValueEntity<String, Integer>(YunTaiChatConfig.getInstance(context).primaryIp,YunTaiChatConfig.getInstance(context).port));
        hostLst.add(new KeyValueEntity<String, Integer>(YunTaiChatConfig.getInstance(context).primaryIp,YunTaiChatConfig.getInstance(context).dataPort));
        hostLst.add(new KeyValueEntity<String, Integer>(YunTaiChatConfig.getInstance(context).secondaryIp,YunTaiChatConfig.getInstance(context).port));
        hostLst.add(new KeyValueEntity<String, Integer>(YunTaiChatConfig.getInstance(context).secondaryIp,YunTaiChatConfig.getInstance(context).dataPort));
        hostLst.add(new KeyValueEntity<String, Integer>(YunTaiChatConfig.getInstance(context).tertiaryIp,YunTaiChatConfig.getInstance(context).port));
        hostLst.add(new KeyValueEntity<String, Integer>(YunTaiChatConfig.getInstance(context).tertiaryIp,YunTaiChatConfig.getInstance(context).dataPort));
        if (!hostLst.isEmpty()) {
            for (KeyValueEntity<String, Integer> entity : hostLst) {
                // Skips a pair equal to one already kept, as judged by KeyValueEntity equality,
                // for example when two IP settings hold the same value. The first occurrence keeps
                // its position, so a duplicate address is not retried.
                if (!hostLs.contains(entity)) {
                    hostLs.add(entity);
                }
            }
        }
    }
}
