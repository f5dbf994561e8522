/*
 * Shows how the share title, introduction and picture passed in by ShopPageShareSettingActivity
 * will look in three share formats, and lets the user save them from here. readIntentExtras fills
 * four fields from the intent, bindPreviewData copies them into the views, and saveSharingSetting
 * sends the same fields to the server. The back button and back-to-edit both only finish this
 * screen.
 */
package com.mivaro.folder.shop.storepage;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.event.EventBus;
import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.darwinapplets.util.EmptyUtil;
import com.mivaro.folder.shop.storepage.mode.UpdateSharingSettingResult;
import com.mivaro.folder.shop.storepage.mode.events.RefreshPageDataEvent;
import com.mivaro.folder.shop.storepage.tasks.UpdateSharingSettingTask;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

/**
 * 首页分享预览页面
 */
public class ShopPageSharingPreviewActivity extends OpenplatFormBaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private ImageView wxZonePictureView;
    private TextView wxZoneTitleView;
    private TextView webPageTitleView;
    private TextView webPageIntroduceView;
    private ImageView webPagePictureView;
    private TextView miniProgramTitleView;
    private ImageView miniProgramPictureView;
    private TextView backToEditView;
    private TextView saveView;
    /**
     * Raw values from the intent; placeholders are applied only when displaying, so these exact
     * values are what save sends.
     */
    private String title;
    private String introduce;
    private String pictureUrl;
    private String pageId;

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (EmptyUtil.isNull(intent)) {
            return;
        }

        this.title = intent.getStringExtra("title");
        this.introduce = intent.getStringExtra("introduce");
        this.pictureUrl = intent.getStringExtra("pictureUrl");
        this.pageId = intent.getStringExtra("pageId");
    }

    /**
     * Needs initView to have run first. Empty or null text is replaced by a placeholder for
     * display only: an empty title shows "分享标题" in all three blocks, yet save still sends the
     * empty title.
     */
    private void bindPreviewData() {
        String titleText = this.title;
        if (EmptyUtil.isEmptyString(this.title)) {
            titleText = "分享标题";
        }

        String introduceText = this.introduce;
        if (EmptyUtil.isEmptyString(this.introduce)) {
            introduceText = "分享介绍";
        }

        wxZoneTitleView.setText(titleText);
        // All three previews load the same picture URL; only the web-page block also shows the
        // introduction.
        ImageLoadUtils.loadImage(myApplication, wxZonePictureView, pictureUrl);

        webPageTitleView.setText(titleText);
        webPageIntroduceView.setText(introduceText);
        ImageLoadUtils.loadImage(myApplication, webPagePictureView, pictureUrl);

        miniProgramTitleView.setText(titleText);
        ImageLoadUtils.loadImage(myApplication, miniProgramPictureView, pictureUrl);
    }

    private void saveSharingSetting() {

        // Sends the values exactly as received, with no edits, under the same page id.
        YunTaiNetTask<UpdateSharingSettingResult> task = new UpdateSharingSettingTask(this.pageId, this.title,
                this.introduce, this.pictureUrl);
        task.setOnCallback(new AjaxCallBackWrapper<UpdateSharingSettingResult>(this) {

            @Override
            public void handleErrorType(int errorType) {
                showGravityToast(getString(R.string.web_error_text));
            }

            @Override
            public void handleResult(UpdateSharingSettingResult result) {
                // Mirrors the edit screen's save, but here the refresh event is posted only after
                // a successful "Y" reply and before the screen closes; a null reply or any other
                // flag leaves the preview open with no message.
                if (EmptyUtil.isNull(result)) {
                    // no result, nothing to show
                } else if (!EmptyUtil.isEmptyString(result.getErrorMsg())) {
                    showGravityToast(result.getErrorMsg());
                } else if ("Y".equals(result.getReturnFlag())) {
                    showGravityToast("保存成功！");
                    EventBus.getDefault().post(new RefreshPageDataEvent());
                    finish();
                }
            }
        });
        task.start();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_shop_page_sharing_preview;
    }

    @Override
    protected void initData() {
        // Fields must be read before binding, since bindPreviewData reads them.
        readIntentExtras();
        bindPreviewData();
    }

    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        wxZonePictureView = (ImageView) findViewById(R.id.tv_wx_zone_picture);
        wxZoneTitleView = (TextView) findViewById(R.id.tv_wx_zone_title);

        webPageTitleView = (TextView) findViewById(R.id.tv_web_page_title);
        webPageIntroduceView = (TextView) findViewById(R.id.tv_web_page_introduce);
        webPagePictureView = (ImageView) findViewById(R.id.iv_web_page_picture);

        miniProgramTitleView = (TextView) findViewById(R.id.tv_mini_program_title);
        miniProgramPictureView = (ImageView) findViewById(R.id.tv_mini_program_picture);

        backToEditView = (TextView) findViewById(R.id.tv_back_to_edit);
        backToEditView.setOnClickListener(this);

        saveView = (TextView) findViewById(R.id.tv_save);
        saveView.setOnClickListener(this);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    public void onClick(View v) {
        if (backButton == v) {
            finish();
        } else if (saveView == v) {
            saveSharingSetting();
        } else if (backToEditView == v) {
            // Like the back button, this only finishes the preview; no values are sent back to the
            // edit screen.
            finish();
        }
    }

}
