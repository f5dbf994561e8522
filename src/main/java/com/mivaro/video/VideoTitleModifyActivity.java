/*
 * Lets the user rename one video. initData loads the video bean and list position from the intent
 * and puts the current name into the edit field. A text watcher keeps currentTitle and the "n/50"
 * counter up to date. The header's confirm button rejects blank or unchanged names; otherwise it
 * sends a modify request. When the request succeeds, modifyCallback returns the trimmed name and
 * position with result code 2 and closes the screen.
 */
package com.mivaro.video;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.video.controller.VideoController;
import com.mivaro.video.entity.UploadVideoBean;
import com.mivaro.folder.shop.shortvideo.entity.UploadVideoInfoBean;
import com.mivaro.folder.shop.shortvideo.entity.VideoInfoBean;

/**
 * @title: 修改视频名称
 */
public class VideoTitleModifyActivity extends OpenplatFormBaseActivity {
    private TextView countView;
    EditText titleEdit;
    VideoInfoBean videoInfo;
    /**
     * Taken untrimmed from the video bean in initData. It is the baseline that the trimmed input
     * is compared against.
     */
    String originalTitle;
    /**
     * Assigned only in onTextChanged. The setText call in initData notifies the watcher, so this
     * holds the initial name before any click.
     */
    String currentTitle;
    /**
     * Read from the "videoPos" extra (default 0) and sent back unchanged in the result. The caller
     * can use it to find which row to update.
     */
    private int position ;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_video_title_modify;
    }

    @Override
    protected final OpenplatFormBaseActivity getCurrentActivity() {
        return this;
    }

    @Override
    public final String getPageName() {
        return null;
    }

    @Override
    protected final void initView() {
        HeaderBuilder header = new HeaderBuilder(this);
        header.setTitle(R.string.video_modify_title);
        header.setRightButton(getString(R.string.video_modify_confirm), Gravity.CENTER,
                getResources().getColor(R.color.video_color_519ffe), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //确定修改名称
                        if (!TextUtils.isEmpty(currentTitle.trim())) {
                            // The input is trimmed but the original is not. For example, an
                            // original of "Cat" and input of "Cat  " trims to "Cat", matches, and
                            // shows the "same name" toast without sending a request.
                            if (currentTitle.trim().equals(originalTitle)){
                                showToast("与原名称一致!"); //toast提示
                            }else {
                                // The dialog stays up until modifyCallback runs, and both of its
                                // paths hide it first.
                                showLoadingDialog("正在修改...");
                                String videoCode = videoInfo.getVideoCode();
                                // The name is read again from the field and trimmed, so the
                                // request and the returned result carry the same text that passed
                                // the checks.
                                String videoName = titleEdit.getText().toString().trim();
                                VideoController.getInstance();
                                VideoController.modifyVideoTitle(modifyCallback,"云台助手",videoCode,videoName,"E");
                            }
                        } else {
                            showToast("名称不能为空!"); //toast提示
                        }
                    }
                });
        header.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        countView = (TextView) findViewById(R.id.tv_num_count);
        titleEdit = (EditText) findViewById(R.id.et_modify_title);
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                currentTitle = titleEdit.getText().toString();
                // Counts the untrimmed text. For example, "Hello " shows "6/50". The 50 is only
                // displayed here and is not enforced.
                countView.setText(currentTitle.length() + "/50");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * A null bean, a null info bean, or an empty return flag all show the network warning and keep
     * the screen open so the user can retry. Only a "Y" flag closes it.
     */
    AjaxCallBackWrapper modifyCallback = new AjaxCallBackWrapper(this) {
        @Override
        public final void onSuccess(Object p1) {
            hideLoadingDialog();
            UploadVideoBean uploadVideoBean = (UploadVideoBean) p1;
            if (uploadVideoBean == null){
                showToast(R.string.network_warn);
                return;
            }
            UploadVideoInfoBean uploadVideoInfo = uploadVideoBean.getUploadVideoInfo();
            if (uploadVideoInfo == null) {
                showToast(R.string.network_warn);
                return;
            }
            String returnFlag = uploadVideoInfo.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                showToast(R.string.network_warn);
            } else if ("Y".equalsIgnoreCase(returnFlag)) {
                //是否成功
                Intent intent = new Intent();
                intent.putExtra("videoTitle", titleEdit.getText().toString().trim());
                intent.putExtra("position", position);
                // Result code 2 carries "videoTitle" and "position" back to the caller.
                setResult(2, intent);
                finish();
            } else {
                showToast(uploadVideoInfo.getErrorMsg()); //toast提示
            }
        }

        @Override
        public final void onFailure() {
            hideLoadingDialog();
            showToast(R.string.network_warn);

        }
    };

    @Override
    protected final void initData() {
        videoInfo = (VideoInfoBean) getIntent().getSerializableExtra("titleInfoBean");
        position = getIntent().getIntExtra("videoPos",0);
        // The "titleInfoBean" extra must be present. Its name becomes both the comparison baseline
        // and the initial text of the field.
        originalTitle = videoInfo.getVideoName();
        titleEdit.setText(originalTitle);

    }
}
