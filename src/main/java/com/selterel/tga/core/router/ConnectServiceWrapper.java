/*
 * Mutable holder that carries one service ComponentName in a public field.
 */
package com.selterel.tga.core.router;

import android.content.ComponentName;

public class ConnectServiceWrapper {
    public ComponentName componentName;

    public ConnectServiceWrapper(ComponentName componentName) {
        this.componentName = componentName;
    }
}
