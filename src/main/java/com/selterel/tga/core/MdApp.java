package com.selterel.tga.core;

import android.content.ComponentName;

/**
 * What the router needs from the application: which process hosts the remote router and which
 * service is this process's local router.
 */
public interface MdApp {

    boolean isHost(String processName);

    ComponentName getLocalRouter();
}
