/*
 * Lets a user edit the share title, introduction and picture of a shop page and save them to the
 * server. initData reads the page id and page type from the launching intent and queries the
 * current setting, which fills the two text inputs and the picture. The loading view covers the
 * form until that query succeeds and offers a retry when it fails. imageUrl is shared state: the
 * query sets it, a picture returned from ShopDecorationPictureActivity replaces it, and both save
 * and preview send it. Save posts the edited values directly, while preview hands them to
 * ShopPageSharingPreviewActivity, which can also save them.
 */
package com.mivaro.folder.shop.storepage;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivaro.event.EventBus;
import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.darwinapplets.util.EmptyUtil;
import com.mivaro.folder.shop.storepage.mode.QueryShopSharingSettingResult;
import com.mivaro.folder.shop.storepage.mode.UpdateSharingSettingResult;
import com.mivaro.folder.shop.storepage.mode.events.RefreshPageDataEvent;
import com.mivaro.folder.shop.storepage.tasks.QuerySharingSettingTask;
import com.mivaro.folder.shop.storepage.tasks.UpdateSharingSettingTask;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.text.MessageFormat;
import java.util.Map;

/**
 * 首页分享页面
 */
public class ShopPageShareSettingActivity extends OpenplatFormBaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private EditText titleEdit;
    private TextView titleCountView;
    private EditText introduceEdit;
    private TextView introduceCountView;
    private ImageView pictureView;
    private TextView exchangePictureView;
    private TextView previewView;
    private TextView saveView;
    private OpenplatFormLoadingView loadingView;
    /**
     * URL of the current share picture; it stays null until the query succeeds or a picture is
     * picked, and is sent as it is on save or preview.
     */
    private String imageUrl;
    /**
     * Keeps its initial value when the activity has no intent; otherwise it takes the PAGE_ID
     * extra, which is null if that extra is absent.
     */
    private String pageId = "";
    /**
     * In onClick, "01" selects the a-variant click-tracking codes; any other value, including
     * null, selects the b-variant.
     */
    private String pageType;

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (EmptyUtil.isNull(intent)) {
            return;
        }

        pageId = intent.getStringExtra("PAGE_ID");
        pageType = intent.getStringExtra("type");
    }

    private void initLoadingView() {
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.not_data_openplatform));
        loadingView.setFailMessage(getString(R.string.web_error_text));
        // The empty state and the failure state both retry the same query, so tapping either one
        // requests the setting again.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {

            @Override
            public void onNoMoreLister() {
                // 没有更多内容
                loadingView.showLoading();
                loadSharingSetting();
            }

            @Override
            public void onErrorLister() {
                // 加载失败
                loadingView.showLoading();
                loadSharingSetting();
            }

        });
    }

    /**
     * Must run after initView, since it uses loadingView and, on success, the title, introduction
     * and picture views.
     */
    private void loadSharingSetting() {
        loadingView.showLoading();
        YunTaiNetTask<Map<String, String>> task = new QuerySharingSettingTask(pageId);
        task.setOnCallback(new AjaxCallBackWrapper<Map<String, String>>(this) {

            @Override
            public void handleErrorType(int errorType) {
                loadingView.showFail();

            }

            @Override
            public void handleResult(Map<String, String> stringStringMap) {
                // The "data" entry is serialised again with Gson and parsed into the result model;
                // if the entry is missing, Gson writes "null" and parsing returns null, which
                // takes the first failure branch.
                String json = new Gson().toJson(stringStringMap.get("data"));
                QueryShopSharingSettingResult result = new Gson().fromJson(json, QueryShopSharingSettingResult.class);
                if (EmptyUtil.isNull(result)) {
                    loadingView.showFail();
                } else if (!EmptyUtil.isEmptyString(result.getErrorMsg())) {
                    showGravityToast(result.getErrorMsg());
                    loadingView.setFailMessage(result.getErrorMsg());
                    loadingView.showFail();
                } else if ("Y".equals(result.getReturnFlag())) {
                    // setText fires the text watchers, so the character counters update to the
                    // lengths of the loaded text.
                    titleEdit.setText(result.getTitle());
                    introduceEdit.setText(result.getIntroduce());
                    imageUrl = result.getImageUrl();
                    ImageLoadUtils.loadRoundedImage(getApplicationContext(), pictureView, imageUrl, 3);
                    loadingView.hide();
                } else {
                    loadingView.showFail();
                }
            }

        });
        task.start();
    }

    private void initIntroduceInput() {
        introduceEdit = (EditText) findViewById(R.id.et_share_introduction);
        introduceCountView = (TextView) findViewById(R.id.tv_share_introduction_num);
        introduceEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // MessageFormat formats the count with the locale's number pattern, so 12
                // characters show "12" and 1234 would show "1,234" in an English locale.
                String text = MessageFormat.format("{0}", s.length());
                introduceCountView.setText(text);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
    }

    private void initTitleInput() {
        titleEdit = (EditText) findViewById(R.id.et_share_title);
        titleCountView = (TextView) findViewById(R.id.tv_share_title_num);

        // Same counter logic as the introduction input; only afterTextChanged does any work.
        titleEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                String text = MessageFormat.format("{0}", s.length());
                titleCountView.setText(text);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
    }

    /**
     * Sends the inputs' current text and imageUrl. The screen closes only when the reply has no
     * error message and a "Y" flag, so a null reply or any other flag leaves the user on the form
     * with no message.
     */
    private void saveSharingSetting() {

        YunTaiNetTask<UpdateSharingSettingResult> task = new UpdateSharingSettingTask(pageId, titleEdit.getText()
                .toString(), introduceEdit.getText().toString(), imageUrl);
        task.setOnCallback(new AjaxCallBackWrapper<UpdateSharingSettingResult>(this) {

            @Override
            public void handleErrorType(int errorType) {
                // Transport errors always show the generic network text, whatever errorType is.
                showGravityToast(getString(R.string.web_error_text));
            }

            @Override
            public void handleResult(UpdateSharingSettingResult result) {
                if (EmptyUtil.isNull(result)) {
                    // no result, nothing to show
                } else if (!EmptyUtil.isEmptyString(result.getErrorMsg())) {
                    showGravityToast(result.getErrorMsg());
                } else if ("Y".equals(result.getReturnFlag())) {
                    showGravityToast("保存成功！");
                    finish();
                }
            }
        });
        task.start();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_shop_page_share_setting;
    }

    @Override
    protected void initData() {
        // Extras must be read before the query, because the query is built from pageId.
        readIntentExtras();
        loadSharingSetting();
    }

    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        initTitleInput();
        initIntroduceInput();

        pictureView = (ImageView) findViewById(R.id.iv_goods_pic);

        exchangePictureView = (TextView) findViewById(R.id.tv_exchange_picture);
        exchangePictureView.setOnClickListener(this);

        previewView = (TextView) findViewById(R.id.tv_preview);
        previewView.setOnClickListener(this);

        saveView = (TextView) findViewById(R.id.tv_save);
        saveView.setOnClickListener(this);

        initLoadingView();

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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick leaves the current picture and imageUrl unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // Request code 0 is the one passed when ShopDecorationPictureActivity is opened in
            // onClick; the picked URL both updates the image and becomes the value sent by the
            // next save or preview.
            case 0:
                ImageLoadUtils.loadImage(this, pictureView, data.getStringExtra("imageUrl"));
                imageUrl = data.getStringExtra("imageUrl");
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (backButton == v) {
            finish();
        } else if (saveView == v) {
            // Each button sends one click event. Its second code depends on pageType ("01" gives
            // the a-variant, anything else gives b), and its third code names the button: 001 for
            // save, 002 for change picture, 003 for preview.
            if ("01".equals(pageType)) {
                StatisticsUtil.sendClickEvent(getString(R.string.track_code_msop053002),
                        getString(R.string.track_code_msop053002a), getString(R.string.track_code_msop053002a001));
            } else {
                StatisticsUtil.sendClickEvent(getString(R.string.track_code_msop053002),
                        getString(R.string.track_code_msop053002b), getString(R.string.track_code_msop053002b001));
            }
            saveSharingSetting();
            // The refresh event is posted right after the save request starts, not after its
            // reply, so it reaches listeners before the server answers.
            EventBus.getDefault().post(new RefreshPageDataEvent());
        } else if (previewView == v) {
            if ("01".equals(pageType)) {
                StatisticsUtil.sendClickEvent(getString(R.string.track_code_msop053002),
                        getString(R.string.track_code_msop053002a), getString(R.string.track_code_msop053002a003));
            } else {
                StatisticsUtil.sendClickEvent(getString(R.string.track_code_msop053002),
                        getString(R.string.track_code_msop053002b), getString(R.string.track_code_msop053002b003));
            }
            // These bundle keys must match the ones ShopPageSharingPreviewActivity reads in
            // readIntentExtras; the preview receives the unsaved edits.
            Bundle bundle = new Bundle();
            bundle.putString("title", titleEdit.getText().toString());
            bundle.putString("introduce", introduceEdit.getText().toString());
            bundle.putString("pictureUrl", imageUrl);
            bundle.putString("pageId", pageId);
            openActivity(ShopPageSharingPreviewActivity.class, bundle);
        } else if (exchangePictureView == v) {
            if ("01".equals(pageType)) {
                StatisticsUtil.sendClickEvent(getString(R.string.track_code_msop053002),
                        getString(R.string.track_code_msop053002a), getString(R.string.track_code_msop053002a002));
            } else {
                StatisticsUtil.sendClickEvent(getString(R.string.track_code_msop053002),
                        getString(R.string.track_code_msop053002b), getString(R.string.track_code_msop053002b002));
            }
            openForResultActivity(ShopDecorationPictureActivity.class, 0);
        }
    }
}
