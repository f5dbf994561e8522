/*
 * Runs an upload test against a URL and turns its raw result into a network-quality verdict for
 * the caller's tEvent callback. TestUpload gives a fresh pre-publish test object the URL, a type
 * and the duration stored at construction, with the inner handler as its listener. The handler
 * keeps only events tagged 1 and logs them; when a callback is set, it builds a new Bundle tagged
 * EVENT_MSG_NETWORK. Result codes -2 to -5 become error codes -200 to -203 with arg2 1.0, and any
 * other result is compared with 23 times the duration to get a loss ratio.
 */
package com.selterel.sn_stream;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.prirara.live.PrePublishTest;
import com.prirara.utils.IEvent;

public class SuningBandwidthAnalysis {

    public static final String EVENT_TAG = "event";
    public static final int EVENT_MSG_NETWORK = 1;
    public static final int EVENT_MSG_URL_NONE = -200;
    public static final int EVENT_MSG_ASSETS_ERROR = -201;
    public static final int EVENT_MSG_RTMP_OPEN_ERROR = -202;
    public static final int EVENT_MSG_RTMP_WRITE_ERROR = -203;
    public static final int EVENT_MSG_NETWORK_BEST = 100;//網絡質量：極佳
    public static final int EVENT_MSG_NETWORK_NORMAL = 101;//網絡質量：普通
    public static final int EVENT_MSG_NETWORK_BAD = 102;//網絡質量：差
    public static final String EVENT_INFO = "info";
    public static final String EVENT_URL = "url";
    public static final String EVENT_ARG1 = "arg1";
    public static final String EVENT_ARG2 = "arg2";
    private final String TAG = "SuningBandwidthAnalysis";
    private tEvent mEventCallBack = null;
    private Context context = null;
    private int timeset;

    class PrePublishTestEventHandler implements IEvent {
        @Override
        public void onEvent(Bundle evt) {
            // Incoming and outgoing Bundles use the same key constants, so EVENT_ARG1 holds the
            // raw result here and the verdict code in the reply.
            int Event = evt.getInt(EVENT_TAG);
            if (Event == 1) {
                int result = evt.getInt(EVENT_ARG1);
                String info = evt.getString(EVENT_INFO);
                String url = evt.getString(EVENT_URL);
                Log.e(TAG, "result:" + result);
                Log.e(TAG, "msgInfo:" + info);
                Log.e(TAG, "url:" + url);

                // Without a callback the result is only logged.
                if (mEventCallBack != null) {
                    Log.e(TAG, "mEventCallBack:" + 1);
                    Bundle bundle = new Bundle();
                    bundle.putInt(EVENT_TAG, EVENT_MSG_NETWORK);
                    if (result == -2) {
                        bundle.putInt(EVENT_ARG1, EVENT_MSG_URL_NONE);
                        bundle.putFloat(EVENT_ARG2, (float) 1.0);
                    } else if (result == -3) {
                        bundle.putInt(EVENT_ARG1, EVENT_MSG_ASSETS_ERROR);
                        bundle.putFloat(EVENT_ARG2, (float) 1.0);
                    } else if (result == -4) {
                        bundle.putInt(EVENT_ARG1, EVENT_MSG_RTMP_OPEN_ERROR);
                        bundle.putFloat(EVENT_ARG2, (float) 1.0);
                    } else if (result == -5) {
                        bundle.putInt(EVENT_ARG1, EVENT_MSG_RTMP_WRITE_ERROR);
                        bundle.putFloat(EVENT_ARG2, (float) 1.0);
                    } else {
                        // Shortfall below 23 × timeset. With timeset 10 the reference is 230:
                        // result 200 gives diff 30, ratio ≈ 0.13, 13% loss, NORMAL; result 150
                        // gives diff 80, ratio ≈ 0.35, 34% loss, BAD; result 230 or more gives
                        // BEST with ratio 0.
                        int diff = 23 * timeset - result;
                        // With timeset 0 the reference is 0, so any non-negative result lands here
                        // as BEST.
                        if (diff <= 0) {
                            info += " 丢包率:0%";
                            bundle.putInt(EVENT_ARG1, EVENT_MSG_NETWORK_BEST);
                            bundle.putFloat(EVENT_ARG2, (float) 0);
                        } else {
                            float psr = (float) diff / (23 * timeset);
                            // The percentage is truncated, not rounded, so a ratio of 0.199 shows
                            // 19% and still counts as NORMAL.
                            int lose = (int) (psr * 100);
                            info += " 丢包率:" + lose + "%";
                            if (psr <= 0.2) {
                                bundle.putInt(EVENT_ARG1, EVENT_MSG_NETWORK_NORMAL);
                            } else {
                                bundle.putInt(EVENT_ARG1, EVENT_MSG_NETWORK_BAD);
                            }
                            bundle.putFloat(EVENT_ARG2, psr);
                        }
                    }
                    bundle.putString(EVENT_INFO, info);
                    bundle.putString(EVENT_URL, url);
                    mEventCallBack.onEvent(bundle);
                }
            }
        }
    }


    public SuningBandwidthAnalysis(tEvent Callback, Context cxt, int time) {
        mEventCallBack = Callback;
        context = cxt;
        timeset = time;
    }

    public void TestUpload(String url, int type) {
        // A null URL or context makes the call a silent no-op, and no event reaches the callback.
        if (url == null) {
            return;
        }
        if (context == null) {
            return;
        }
        // Each call builds a new test object whose handler reports back through this instance's
        // callback and duration.
        PrePublishTest preTest = new PrePublishTest(new PrePublishTestEventHandler(), context);
        preTest.test(url, type, timeset);
    }

}
