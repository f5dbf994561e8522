/*
 * Reads a list of Intents stored under the "pushIntents" key of a Bundle; a bundle counts as a
 * push bundle only when that list is present.
 */
package com.mivaro.msop.push;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * @desc 描 述：消息推送相关信息解析服务
 */
public class PushBundleIml implements IPushBundle {

    /**
     * 从iten extras中获取推送openPlatformActivity的Intent对象
     */
    public Intent[] getPushIntents(Bundle extra) {
        // Needs a non-null bundle; callers check isPushBundle first.
        ArrayList<Intent> tmpIntents = extra.getParcelableArrayList("pushIntents");
        return tmpIntents != null ? tmpIntents.toArray(new Intent[tmpIntents.size()]) : null;
    }

    /**
     * 是否为消息传递参数bundle
     */
    public boolean isPushBundle(Bundle extra) {
        if (extra != null && extra.getParcelableArrayList("pushIntents") != null) {
            return true;
        }
        return false;
    }
}
