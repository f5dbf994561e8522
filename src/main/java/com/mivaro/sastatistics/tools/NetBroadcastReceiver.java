package com.mivaro.sastatistics.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On a connectivity change tells the task runner (message 256) to reload config and device info.
 */
public class NetBroadcastReceiver extends BroadcastReceiver {
    private final TaskRunner taskRunner;

    public NetBroadcastReceiver(TaskRunner taskRunner) {
        this.taskRunner = taskRunner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        taskRunner.sendMessage(256);
    }
}
