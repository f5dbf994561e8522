/*
 * Opens a screen that runs a network diagnosis and shows its progress as scrolling text. The
 * static starter puts the target domain and RTMP address into intent extras. The nested activity
 * reads them back and hands them to a DetectionHelper, with itself as the listener. It appends
 * each progress chunk the helper reports to a TextView inside a ScrollView built in code.
 * Destroying the activity releases the helper, which stops a running diagnosis.
 */
package com.mivaro.component.net.detection;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selterel.base.androidcomponent.base.BaseActivity;

public class DetectionActivity {

        /**
         * Empty or null arguments are left out of the intent, so the receiving activity falls back
         * to empty strings for them.
         */
        public static void startDetectionActivity(Activity activity, String key_domain, String key_rtmp) {
            Intent intent = new Intent(activity, DetectionActivityAssistantActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (!TextUtils.isEmpty(key_domain))
                intent.putExtra("detection_ip", key_domain);
            if (!TextUtils.isEmpty(key_rtmp))
                intent.putExtra("detection_rtmp", key_rtmp);
            activity.startActivity(intent);
        }

        //检测Activity
        public static class DetectionActivityAssistantActivity extends BaseActivity implements DetectionListener {

                private DetectionHelper detectionHelper;
                private TextView textView;
                private ScrollView scrollView;

                @Override
                public int getLayout() {
                    return 0;
                }

                @Override
                protected void initData(Bundle savedInstanceState) {
                        // Both keys default to empty strings, and that is what the helper receives
                        // when an extra is absent.
                        String key_domain="",key_rtmp="";
                        try {
                              if (getIntent().hasExtra("detection_ip"))
                                  key_domain = getIntent().getStringExtra("detection_ip");
                              if (getIntent().hasExtra("detection_rtmp"))
                                  key_rtmp = getIntent().getStringExtra("detection_rtmp");
                        } catch (Exception e) {
                              e.printStackTrace();
                        }
                        detectionHelper=new DetectionHelper(this);
                        detectionHelper.setDetectionListener(this);
                        // The helper is newly created, so it is not busy and its last-run time is
                        // zero, which counts as expired; this call therefore always starts a fresh
                        // diagnosis run rather than reusing a cached one.
                        detectionHelper.startDetection(key_domain,key_rtmp);
                }

                @Override
                protected void initListener() {

                }

                @Override
                protected void initView() {
                        scrollView = new ScrollView(this);
                        setContentView(scrollView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        textView = new TextView(this);
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        textView.setLayoutParams(params);
                        textView.setPadding(30, 20, 20, 20);
                        textView.setTextColor(Color.DKGRAY);
                        textView.setTextSize(14);
                        textView.setText("\n");
                        scrollView.addView(textView);
                }

                @Override
                protected void onDestroy() {
                    // Stops the running diagnosis service and clears the helper's busy flag and
                    // cached log before the activity goes away.
                    if (detectionHelper != null) detectionHelper.release();
                    super.onDestroy();
                }

               /**
                * The final log is not shown again here; the screen only displays what arrived
                * through OnNetDiagnoUpdated.
                */
               @Override
               public void OnNetDiagnoFinished(String log) {
               }

               @Override
               public void OnNetDiagnoUpdated(String log) {
                    // Updates are appended, not replaced, so the view accumulates the whole log.
                    // The null checks skip updates that arrive before initView has built the
                    // views, and scrolling to the bottom keeps the newest text visible.
                    if (textView != null) textView.append(log);
                    if (scrollView != null) scrollView.fullScroll(View.FOCUS_DOWN);
                }
        }

}
