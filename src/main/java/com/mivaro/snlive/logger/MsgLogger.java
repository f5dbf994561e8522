/*
 * Each log call creates a new MsgLog and notifies registered observers; setChanged must come first
 * or Observable skips the notification.
 */
package com.mivaro.snlive.logger;

import java.util.Observable;

public class MsgLogger extends Observable {
    public void log(String tag, String msg) {
        MsgLog msgLog = new MsgLog(tag, msg);
        setChanged();
        notifyObservers(msgLog);
    }

    public class MsgLog {
        public MsgLog(String tag, String msg) {
        }
    }
}
