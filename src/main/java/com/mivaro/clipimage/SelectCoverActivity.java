/*
 * Lets the user pick an image with the system document picker, crop it in a ClipImageView to a
 * given aspect ratio, save it to a path and report whether that worked. onCreate looks up the
 * views first because initData sets the crop ratio on clipImageView and then opens the picker.
 * onActivityResult loads the chosen image, or finishes when nothing was chosen. Confirm clips and
 * saves on a background thread and sets the activity result. In callback mode it also broadcasts
 * "pic_action_name" with a "success" extra, which the receiver registered by startWithCallback
 * turns into a ResultCallback call.
 */
package com.mivaro.clipimage;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.io.File;

public class SelectCoverActivity extends Activity {

    private ClipImageView clipImageView;
    private TextView cancelView;
    private TextView confirmView;

    private int picWidth;
    private int picHeight;
    private int picMaxSizeKb;
    private String path;
    private String mode;

    /**
     * Starts true for each new instance and is cleared right after the picker is launched, so
     * initData opens the picker at most once per instance.
     */
    boolean pickPending = true;


    public interface ResultCallback{
        void onResult( boolean isClip);
    }



    /**
     * The receiver is registered on the caller's context before the activity starts, and it
     * unregisters itself on the first matching broadcast, so each call reports at most once. A
     * broadcast without "success" reports false.
     */
    public static void startWithCallback(Context context, int picWidth, int picHeight, int picMaxSizeKb, String path, ResultCallback resultCallback) {
        Intent localIntent = new Intent(context, SelectCoverActivity.class);
        // Starting an activity from a context that is not an Activity, such as an application
        // context, needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        localIntent.putExtra("picWidth", picWidth);
        localIntent.putExtra("picHeight", picHeight);
        localIntent.putExtra("picMaxSizeKb", picMaxSizeKb);
        localIntent.putExtra("mode", "callback");
        localIntent.putExtra("path", path);

        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("pic_action_name");
        context.registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context localContext, Intent localIntent) {
                localContext.unregisterReceiver(this);
                if (resultCallback != null) {
                    resultCallback.onResult(localIntent.getBooleanExtra("success", false));
                }
            }
        }, localIntentFilter);

        context.startActivity(localIntent);
    }

    private LoadingDialog loadingDialog = new LoadingDialog();


    public int getLayoutId() {
        return R.layout.activity_select_cover;
    }

    protected void initData(Bundle bundle) {
        // Missing extras leave the fields at 0 or null. The ratio uses float division, so picWidth
        // 16 and picHeight 9 give about 1.78.
        if (getIntent() != null) {
            Intent intent = getIntent();
            if (intent.hasExtra("picWidth")) {
                picWidth = intent.getIntExtra("picWidth", 0);
            }
            if (intent.hasExtra("picHeight")) {
                picHeight = intent.getIntExtra("picHeight", 0);
            }
            if (intent.hasExtra("picMaxSizeKb")) {
                picMaxSizeKb = intent.getIntExtra("picMaxSizeKb", 0);
            }
            if (intent.hasExtra("mode")) {
                mode = intent.getStringExtra("mode");
            }
            if (intent.hasExtra("path")) {
                path = intent.getStringExtra("path");
            }
            //根据宽高比计算等比缩放
            clipImageView.setPicRadio(picWidth * 1.0f / picHeight);
        }
        if (pickPending) {
            Intent localIntent = new Intent();
            // The type and category limit the picker to images that can be opened as streams.
            // Request code 100 is the value onActivityResult checks for.
            localIntent.setAction("android.intent.action.OPEN_DOCUMENT");
            localIntent.addCategory("android.intent.category.OPENABLE");
            localIntent.setType("image/*");
            //直接选择
            startActivityForResult(localIntent, 100);
            pickPending = false;
        }
    }

    protected void bindListeners() {
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is shown on the UI thread, then clipping and the file write run on a
                // new thread.
                loadingDialog.show(getFragmentManager(), null);
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        // A null bitmap means the clip failed, and it is reported as success
                        // false.
                        Bitmap bitmap = clipImageView.clip(picWidth, picHeight, picMaxSizeKb);
                        Intent intent = new Intent();
                        if (bitmap == null) {
                            intent.putExtra("success", false);
                            setResult(Activity.RESULT_CANCELED);
                        } else {
                            // Success is reported only when saveBitmap returns a file that exists.
                            // Only RESULT_OK carries the intent as result data.
                            File file = BitmapUtil.saveBitmap(bitmap, path);
                            if (file != null&&file.exists()) {
                                intent.putExtra("success", true);
                                setResult(Activity.RESULT_OK, intent);
                            } else {
                                intent.putExtra("success", false);
                                setResult(Activity.RESULT_CANCELED);
                            }
                        }
                        // Only callers started through startWithCallback get the broadcast. Other
                        // callers read the activity result.
                        if (TextUtils.equals(mode,"callback")) {
                            intent.setAction("pic_action_name");
                            sendBroadcast(intent);
                        }
                        if (loadingDialog.isVisible()) {
                            loadingDialog.dismiss();

                        }
                        finish();
                    }
                }).start();
            }
        });
    }


    protected void initViews() {
        cancelView = findViewById(R.id.tv_cancel);
        confirmView = findViewById(R.id.tv_confirm);
        clipImageView = findViewById(R.id.civ_clip_image);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            // A cancelled pick, a missing intent or a missing URI ends with RESULT_CANCELED. No
            // broadcast is sent on this path.
            if ((data == null) || (resultCode != RESULT_OK) || (data.getData() == null)) {
                setResult(RESULT_CANCELED);
                finish();
            } else {
                if (data.getData() != null) {
                    clipImageView.setImageURI(data.getData());
                }
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: initViews must run before initData uses clipImageView, and
        // bindListeners needs the found views.
        setContentView(getLayoutId());
        initViews();
        initData(savedInstanceState);
        bindListeners();
    }
}
