/*
 * Shows one mini program's details, review status and mini program code, and lets the user create
 * and share that code. onCreateView inflates the layout, initView finds the views and wires the
 * click and pull-to-refresh listeners, and initData binds the AppletsDataModel and list code
 * passed in the arguments. A pull-to-refresh reruns the list query, which may replace appletsData
 * and listCode before bindAppletInfo and updateButtonStyles redraw the page. appletsData.status
 * decides whether the create and share buttons act, and codeCreated and codeUrl, set by a
 * successful code request, gate sharing and feed the share payload.
 */
package com.mivaro.folder.shop.darwinapplets.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.darwinapplets.model.AppletsDataModel;
import com.mivaro.folder.shop.darwinapplets.model.CreatAppletCodeModel;
import com.mivaro.folder.shop.darwinapplets.model.GetAppletsListResultModel;
import com.mivaro.folder.shop.darwinapplets.task.CreatAppletsCodeTask;
import com.mivaro.folder.shop.darwinapplets.task.QueryAppletsListTask;
import com.mivaro.openplatform.framework.Ibase.SuningPropertyFragment;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;
import com.mivaro.xiaopai.suningpush.navigate.ShareDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * description:小程序首页详情
 */
public class AppletsDetailHomeFragment extends SuningPropertyFragment implements View.OnClickListener {

    private View rootView;
    private SwipeRefreshLayout refreshLayout;
    private ImageView logoView;
    private TextView nameView;
    private TextView storeNameView;
    private TextView onlineMouldView;
    private TextView arraignmentMouldView;
    private TextView examineStatusView;
    private TextView tipsView;
    private ImageView codeImageView;
    private TextView createCodeButton;
    private TextView shareButton;
    /**
     * Applet shown on the page; it is first taken from the "data" argument and replaced by the
     * first result of each accepted list query, and its status drives the button rules.
     */
    private AppletsDataModel appletsData;
    /**
     * Response code from the list query or from the "code" argument; "61007" makes bindAppletInfo
     * show a generic status text instead of mapping the status value.
     */
    private String listCode;
    /**
     * Image URL returned by the last successful code request; it is reloaded in onResume and
     * copied into every share entry.
     */
    private String codeUrl;
    private Bitmap codeBitmap;
    /**
     * True only after a code request returned "Y"; sharing does nothing while it is false, and a
     * failed request clears it again.
     */
    private boolean codeCreated = false;

    /**
     * 请求创建小程序码
     */
    private void requestAppletCode() {
        // Shows the blocking progress dialog; both callback paths stop it before they touch the
        // buttons.
        setProgressDialog();
        CreatAppletsCodeTask creatAppletsCodeTask = new CreatAppletsCodeTask(appletsData.authorizerAppid);
        creatAppletsCodeTask.setOnCallback(new AjaxCallBackWrapper<CreatAppletCodeModel>(getSuningActivity()) {
            @Override
            public void handleErrorType(int errorType) {
                codeCreated = false;
                stopProgressDialog();
                showGravityToast(getResources().getString(R.string.darwin_creat_applet_code_fail));
                shareButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.darwin_bg_rectangle_12dp_right_bottom_default));
                shareButton.setTextColor(getResources().getColor(R.color.darwin_color_686868));
            }

            @Override
            public void handleResult(CreatAppletCodeModel creatAppletCodeModel) {
                stopProgressDialog();
                // Success needs a non-null model with returnFlag "Y"; any other reply, including
                // null, takes the failure branch below.
                if (creatAppletCodeModel != null && "Y".equals(creatAppletCodeModel.returnFlag)) {
                    codeCreated = true;
                    showGravityToast(getResources().getString(R.string.darwin_creat_applet_code_success));
                    codeUrl = creatAppletCodeModel.data;
                    codeBitmap = null;
                    // Loads the new code image into codeImageView, showing the default drawable
                    // until it arrives.
                    ImageLoadUtils.loadBitmapWithPlaceholder(getSuningActivity(), codeImageView, codeUrl, R.drawable.darwin_applets_default);
                    createCodeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.darwin_bg_rectangle_12dp_left_bottom));
                    createCodeButton.setTextColor(getResources().getColor(R.color.darwin_color_ffffff));
                    // The share text turns blue because codeCreated is now true, so a tap on share
                    // will open the share screen.
                    shareButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.darwin_bg_rectangle_12dp_right_bottom_default));
                    shareButton.setTextColor(getResources().getColor(R.color.darwin_color_007eff));
                } else {
                    // A rejected reply clears codeCreated and greys the share text, the same as a
                    // network error does.
                    codeCreated = false;
                    showGravityToast(getResources().getString(R.string.darwin_creat_applet_code_fail));
                    shareButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.darwin_bg_rectangle_12dp_right_bottom_default));
                    shareButton.setTextColor(getResources().getColor(R.color.darwin_color_686868));
                }
            }
        });
        creatAppletsCodeTask.start();
    }

    /**
     * 请求小程序列表信息
     */
    private void loadAppletsList() {
        QueryAppletsListTask queryAppletsListTask = new QueryAppletsListTask(appletsData.authorizerAppid);
        queryAppletsListTask.setOnCallback(new AjaxCallBackWrapper<GetAppletsListResultModel>(getSuningActivity()) {
            @Override
            public void handleErrorType(int errorType) {
                // An error only stops the spinner; the page keeps the data it already shows.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void handleResult(GetAppletsListResultModel getAppletsListResultModel) {
                refreshLayout.setRefreshing(false);
                if (getAppletsListResultModel != null && "Y".equals(getAppletsListResultModel.returnFlag)) {
                    // Only list codes "0" and "61007" are accepted; any other code, a missing data
                    // object or a returnFlag other than "Y" leaves the page unchanged.
                    if (getAppletsListResultModel.data != null &&
                            ("0".equals(getAppletsListResultModel.data.code) ||
                                    "61007".equals(getAppletsListResultModel.data.code))) {
                        listCode = getAppletsListResultModel.data.code;
                        List<AppletsDataModel> result = getAppletsListResultModel.data.result;
                        // A null or empty result keeps the previous appletsData, so the page is
                        // rebound with the old applet but the new listCode.
                        if (result != null && result.size() != 0) {
                            appletsData = getAppletsListResultModel.data.result.get(0);
                        }
                        bindAppletInfo();
                        updateButtonStyles();
                    }
                }
            }
        });
        queryAppletsListTask.start();
    }

    /**
     * 绑定小程序数据
     */
    private void bindAppletInfo() {
        nameView.setText(appletsData.nickName);
        storeNameView.setText(appletsData.principalName);
        ImageLoadUtils.loadImageWithPlaceholder(getSuningActivity(), logoView, appletsData.headImg, R.drawable.darwin_applets_logo_default);
        // Template name and version are joined with no separator and empty parts dropped: name
        // "Shop" with version "1.2" shows "Shop1.2", and both empty show an empty string.
        onlineMouldView.setText((TextUtils.isEmpty(appletsData.lastTemplateName) ? "" : appletsData.lastTemplateName) + (TextUtils.isEmpty(appletsData.lastVersion) ? "" : appletsData.lastVersion));
        arraignmentMouldView.setText((TextUtils.isEmpty(appletsData.firstTemplateName) ? "" : appletsData.firstTemplateName) + (TextUtils.isEmpty(appletsData.firstVersion) ? "" : appletsData.firstVersion));

        // Code "61007" overrides the status mapping; otherwise statuses "0", "1", "2" and "4" each
        // get their own text, and every other value, including null, gets the fallback text.
        if ("61007".equals(listCode)) {
            examineStatusView.setText(getResources().getString(R.string.darwin_wechat_status_others));
        } else {
            if ("0".equals(appletsData.status)) {
                examineStatusView.setText(getResources().getString(R.string.darwin_wechat_status_0));
            } else if ("1".equals(appletsData.status)) {
                examineStatusView.setText(getResources().getString(R.string.darwin_wechat_status_1));
            } else if ("2".equals(appletsData.status)) {
                examineStatusView.setText(getResources().getString(R.string.darwin_wechat_status_2));
            } else if ("4".equals(appletsData.status)) {
                examineStatusView.setText(getResources().getString(R.string.darwin_wechat_status_4));
            } else {
                examineStatusView.setText(getResources().getString(R.string.darwin_wechat_status_else));
            }
        }
    }

    /**
     * 绑定二维码按钮状态
     */
    private void updateButtonStyles() {
        // Statuses "0" and "4" are the only ones for which onClick acts; here the create button
        // gets its active background and the share colour follows codeCreated.
        if ("0".equals(appletsData.status) || "4".equals(appletsData.status)) {
            createCodeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.darwin_bg_rectangle_12dp_left_bottom));
            createCodeButton.setTextColor(getResources().getColor(R.color.darwin_color_ffffff));
            if (codeCreated) {
                shareButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.darwin_bg_rectangle_12dp_right_bottom_default));
                shareButton.setTextColor(getResources().getColor(R.color.darwin_color_007eff));
            } else {
                shareButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.darwin_bg_rectangle_12dp_right_bottom_default));
                shareButton.setTextColor(getResources().getColor(R.color.darwin_color_cccccc));
            }
        } else {
            // Any other status shows the create button with its default background and the share
            // text greyed.
            createCodeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.darwin_bg_rectangle_12dp_left_bottom_default));
            createCodeButton.setTextColor(getResources().getColor(R.color.darwin_color_ffffff));
            shareButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.darwin_bg_rectangle_12dp_right_bottom_default));
            shareButton.setTextColor(getResources().getColor(R.color.darwin_color_cccccc));
        }
    }

    /**
     * 创建分享数据
     *
     * @return ShareDataModel
     */
    private ShareDataModel buildShareData() {
        ShareDataModel shareData = new ShareDataModel();
        List<ShareDataModel.ShareListModel> list = new ArrayList<>();
        // Builds three entries with share types 6, 7 and 8, each carrying the same codeUrl as its
        // picture.
        for (int i = 6; i < 9; i++) {
            ShareDataModel.ShareListModel model = new ShareDataModel.ShareListModel();
            model.setShareType(i);
            model.setPictureUrl(codeUrl);
            list.add(model);
        }
        shareData.setShareList(list);
        return shareData;
    }

    @Override
    protected void initData() {
        // Without arguments nothing is bound here.
        Bundle bundle = getArguments();
        if (bundle != null) {
            appletsData = (AppletsDataModel) bundle.getSerializable("data");
            listCode = bundle.getString("code");
            bindAppletInfo();
            updateButtonStyles();
        }

        refreshLayout.setColorSchemeResources(R.color.darwin_color_007eff);
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.darwin_open_tips));
        // Indents the first line of the tips text by 52 pixels and leaves later lines flush; the
        // span sits at offset 0, so it applies to the first paragraph.
        spannableString.setSpan(new LeadingMarginSpan.Standard(52, 0), 0, 0, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tipsView.setText(spannableString);
    }

    @Override
    protected void initView() {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        logoView = (ImageView) rootView.findViewById(R.id.iv_applets_loge);
        nameView = (TextView) rootView.findViewById(R.id.tv_applets_name);
        storeNameView = (TextView) rootView.findViewById(R.id.tv_applets_store_name);
        onlineMouldView = (TextView) rootView.findViewById(R.id.tv_online_mould_msg);
        arraignmentMouldView = (TextView) rootView.findViewById(R.id.tv_arraignment_mould_msg);
        examineStatusView = (TextView) rootView.findViewById(R.id.tv_wechat_examine_status);
        tipsView = (TextView) rootView.findViewById(R.id.tv_tips);
        codeImageView = (ImageView) rootView.findViewById(R.id.iv_applets_code);
        createCodeButton = (TextView) rootView.findViewById(R.id.tv_creat_applet_code);
        shareButton = (TextView) rootView.findViewById(R.id.tv_share);

        // Both buttons use this fragment's onClick, which tells them apart by view id.
        createCodeButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads the list for the current authorizerAppid; the callback stops the
                // spinner on both success and error.
                loadAppletsList();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (R.id.tv_creat_applet_code == v.getId()) {
            // A code is requested only for statuses "0" and "4"; taps in any other status do
            // nothing. Both branches read appletsData.status, so appletsData must already be set.
            if ("0".equals(appletsData.status) || "4".equals(appletsData.status)) {
                requestAppletCode();
            }
        } else if (R.id.tv_share == v.getId()) {
            if ("0".equals(appletsData.status) || "4".equals(appletsData.status)) {
                // Sharing needs a created code; it opens the share activity by explicit package
                // and class name and passes the three entries from buildShareData as a JSON string
                // under "shareData".
                if (codeCreated) {
                    Intent intent = new Intent();
                    intent.setClassName("com.mivaro.msop", "com.mivaro.openplatform.share.ui.ShareActivity");
                    intent.putExtra("shareData", new Gson().toJson(buildShareData()));
                    context.startActivity(intent);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.darwin_fragment_home, container, false);
        // initView must run before initData, since initData binds data into the views that
        // initView looks up.
        initView();
        initData();
        return rootView;
    }

    @Override
    public String getStatisticsProcessor() {
        // Returns null, so this page supplies no statistics processor.
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the code image on every resume once a code URL exists, so the image is shown
        // again when the user comes back to this page.
        if (!TextUtils.isEmpty(codeUrl)) {
            ImageLoadUtils.loadBitmapWithPlaceholder(getSuningActivity(), codeImageView, codeUrl, R.drawable.darwin_applets_default);
        }
    }
}
