/*
 * Lets the user rename one video. initData receives a VideoInfoBean and its list position through
 * the intent and prefills the edit box, and a text watcher keeps currentTitle and a character
 * counter in step with the box. The header's confirm button rejects an empty or unchanged name,
 * opens a progress dialog and calls requestModify. The callback closes the dialog and, on success,
 * returns result code 2 with the new title and the position before finishing.
 */
package com.mivaro.folder.shop.shortvideo;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.shortvideo.controller.VideoController;
import com.mivaro.folder.shop.shortvideo.entity.UploadVideoBean;
import com.mivaro.folder.shop.shortvideo.entity.UploadVideoInfoBean;
import com.mivaro.folder.shop.shortvideo.entity.VideoInfoBean;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

public class VideoTitleModifyActivity extends OpenplatFormBaseActivity {
    private EditText titleEdit;
    private TextView countView;
    private VideoInfoBean videoInfo;
    /**
     * The untrimmed title from the intent. The confirm check compares the trimmed input against
     * it.
     */
    private String originalTitle;
    /**
     * Refreshed on every text change, including the setText in initData when the watcher is
     * already attached. The confirm handler reads it.
     */
    private String currentTitle;
    /**
     * List index from the "videoPos" extra, 0 when absent. It is sent back so the launching screen
     * knows which row changed.
     */
    private int position;
    private AjaxCallBackWrapper callback = new AjaxCallBackWrapper<UploadVideoBean>(VideoTitleModifyActivity.this) {
        @Override
        public void handleErrorType(int errorType) {
            stopProgressDialog();
            showGravityToast(R.string.network_warn);
        }

        @Override
        public void handleResult(UploadVideoBean uploadVideoBean) {
            // Closes the dialog opened by the confirm handler before any check, so every outcome
            // of the response ends it.
            stopProgressDialog();
            if (uploadVideoBean == null) {
                showGravityToast(R.string.network_warn);
                return;
            }
            UploadVideoInfoBean uploadVideoInfo = uploadVideoBean.getUploadVideoInfo();
            if (uploadVideoInfo == null) {
                showGravityToast(R.string.network_warn);
                return;
            }
            String returnFlag = uploadVideoInfo.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                showGravityToast(R.string.network_warn);
                return;
            }
            // A "Y" flag, in any case, means the rename was accepted. The returned title is read
            // again from the edit box at this moment and trimmed.
            if ("Y".equalsIgnoreCase(returnFlag)) {
                Intent intent = new Intent();
                intent.putExtra("videoTitle", titleEdit.getText().toString().trim());
                intent.putExtra("position", position);
                // Result code 2 with the extras "videoTitle" and "position" is what the launching
                // screen receives.
                setResult(2, intent);
                finish();
            } else {
                showGravityToast(uploadVideoInfo.getErrorMsg());
            }
        }
    };

    private void requestModify() {
        String videoCode = videoInfo.getVideoCode();
        String newName = titleEdit.getText().toString().trim();
        // Sends the video code, the trimmed new name, a fixed source label and the mode "E"
        // through uploadVideo. The reply arrives in callback.
        VideoController.getInstance().uploadVideo(callback, "云台助手", videoCode, newName, "E");
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_video_title_modify;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The intent must carry a VideoInfoBean under "titleInfoBean". Its name becomes
        // originalTitle and the initial text of the box.
        videoInfo = (VideoInfoBean) intent.getSerializableExtra("titleInfoBean");
        position = intent.getIntExtra("videoPos", 0);
        originalTitle = videoInfo.getVideoName();
        titleEdit.setText(originalTitle);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected void initView() {
        initHeader();
        countView = (TextView) findViewById(R.id.tv_num_count);
        titleEdit = (EditText) findViewById(R.id.et_modify_title);
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                currentTitle = titleEdit.getText().toString();
                // Shows the raw length, spaces included, over 50. For example, "Summer sale" gives
                // "11/50".
                countView.setText(currentTitle.length() + "/50");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initHeader() {
        HeaderBuilder builder = new HeaderBuilder(VideoTitleModifyActivity.this);
        builder.setTitleRes(R.string.video_modify_title);

        builder.addRightText(getString(R.string.video_modify_confirm), 0x11, getResources().getColor(R.color.video_color_519ffe), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty. Trailing spaces alone are not a change:
                // with the original "Promo", typing "Promo  " trims to "Promo" and gets the
                // same-name toast.
                if (!TextUtils.isEmpty(currentTitle.trim())) {
                    if (currentTitle.trim().equals(originalTitle)) {
                        showGravityToast("与原名称一致!");
                        return;
                    }
                    setProgressDialog("正在修改...");
                    requestModify();
                } else {
                    showGravityToast("名称不能为空!");
                }
            }
        });
        builder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
