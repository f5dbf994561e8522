/*
 * Shows a share sheet for a live broadcast: at the bottom in portrait, as a side panel in
 * landscape. It closes itself whenever the configuration changes. newInstance puts title,
 * nickname, id and head image into the fragment arguments, and initData reads them back and starts
 * fetching the share text templates. A click on one of four targets fills the #title# and #nick#
 * placeholders, builds the live page address for the current environment, hands the parameters to
 * Navigator.share and closes the dialog; until the templates arrive, built-in default texts are
 * used.
 */
package com.mivaro.xiaopai.suningpush.livepush.share;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.selterel.base.androidcomponent.base.BaseDialogFragment;
import com.selterel.livenet.RestApi;
import com.selterel.utils.android.ScreenUtil;
import com.bravolor.framework.openplatform.action.PlatformShareParms;
import com.mivaro.xiaopai.suningpush.R;
import com.mivaro.xiaopai.sop.livepush.share.service.usecase.GetShareTemplateUseCase;
import com.mivaro.xiaopai.suningpush.navigate.Navigator;

/**
 * 直播分享
 */

public class LiveShareDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * These come from the arguments in initData and fill the placeholders and the share link as
     * they are.
     */
    String title, nick, id, headUrl;
    /**
     * Both templates stay null until the use case callback runs; a null or empty value falls back
     * to the default text in onClick.
     */
    private String shareTitleTemplate;//直播分享文案
    private String shareContentTemplate;//直播分享文案

    GetShareTemplateUseCase shareTemplateUseCase;


    /**
     * The values travel as fragment arguments, so the framework can restore them when it recreates
     * the fragment.
     */
    public static LiveShareDialog newInstance(String title, String nick, String id, String headUrl) {
        LiveShareDialog dialog = new LiveShareDialog();
        Bundle bundle = new Bundle();
        bundle.putString("key_title", title);
        bundle.putString("key_nick", nick);
        bundle.putString("key_id", id);
        bundle.putString("key_head", headUrl);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature has to be requested before content is added, so this comes before super
        // builds the view.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // The layout and window shape are chosen from the orientation, so the dialog is closed
        // rather than left with the wrong one.
        dismissAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // In portrait the window spans the full width at the bottom with its content height.
            // In landscape it is 200 dp wide and full height on the end edge. In both it dims what
            // is behind to 0.3 and keeps the soft keyboard hidden.
            if (isPortrait()) {
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.gravity = Gravity.BOTTOM;
            } else {
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.width = ScreenUtil.dpToPx(getContext(),200f);
                layoutParams.gravity = Gravity.END;
            }
            layoutParams.dimAmount = 0.3f;
            window.setAttributes(layoutParams);
        }
    }

    @Override
    protected int getLayout() {
        if (isPortrait()) {
            return R.layout.sn_push_layout_liveshare;
        } else {
            return R.layout.sn_push_layout_liveshare_l;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("key_title");
            nick = bundle.getString("key_nick");
            id = bundle.getString("key_id");
            headUrl = bundle.getString("key_head");
        }
        // The guard starts the template fetch at most once per dialog instance, even if initData
        // runs again.
        if (shareTemplateUseCase == null) {
            shareTemplateUseCase = new GetShareTemplateUseCase(this);
            // The callback only stores the two strings, so a click before it runs uses the
            // defaults.
            shareTemplateUseCase.execute(null, new GetShareTemplateUseCase.Callback() {
                @Override
                public void showTemplate(String s, String s2) {
                    shareTitleTemplate = s;
                    shareContentTemplate = s2;
                }
            });
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // All four share targets go to onClick below; cancel only closes the dialog.
        view.findViewById(R.id.ly_qq).setOnClickListener(this);
        view.findViewById(R.id.ly_qqspace).setOnClickListener(this);
        view.findViewById(R.id.ly_wechat).setOnClickListener(this);
        view.findViewById(R.id.ly_wechat_friends).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // 平台 1：qq  2：wechat
        int platform = 0, channel = -1;
        // Each target maps to a platform and a channel, for example the WeChat friends entry gives
        // platform 2 and channel 202. A view that matches none keeps channel -1, and the click is
        // ignored.
        if (view.getId() == R.id.ly_qq) {
            platform = 1;
            channel = 101;
        } else if (view.getId() == R.id.ly_qqspace) {
            platform = 1;
            channel = 102;
        } else if (view.getId() == R.id.ly_wechat) {
            platform = 2;
            channel = 201;
        } else if (view.getId() == R.id.ly_wechat_friends) {
            platform = 2;
            channel = 202;
        }
        if (channel != -1) {
            String shareTitle = "#title#，#nick#在直播了！", shareContent = "看美女、帅锅，就在星河商城！#nick#正在直播，快来围观吧！";
            if (!TextUtils.isEmpty(shareTitleTemplate)) {
                shareTitle = shareTitleTemplate;
            }
            if (!TextUtils.isEmpty(shareContentTemplate)) {
                shareContent = shareContentTemplate;
            }
            // Each placeholder is replaced wherever it occurs, in both texts; a template without
            // #title# is unchanged by that step.
            shareTitle = shareTitle.replace("#title#", title);
            shareTitle = shareTitle.replace("#nick#", nick);
            shareContent = shareContent.replace("#title#", title);
            shareContent = shareContent.replace("#nick#", nick);
            String url = "http://video.example/wapLive.html";
            String params = "?id=" + id;
            // xgpre, pre and sit each pick their own host. prd and any other value use the
            // production host. Every branch appends the live id as the id query parameter.
            switch (RestApi.environment) {
                case "xgpre":
                    url = "http://videoprexg.example/wapLive.html" + params;
                    break;
                case "pre":
                    url = "http://videopre.example/wapLive.html" + params;
                    break;
                case "sit":
                    url = "http://videosit.example/wapLive.html" + params;
                    break;
                case "prd":
                default:
                    url = "http://video.example/wapLive.html" + params;
                    break;
            }
            PlatformShareParms shareParms = new PlatformShareParms();
            shareParms.platformType = platform;
            shareParms.channel = channel;
            shareParms.type = 3;
            shareParms.webpageUrl = url;
            shareParms.title = shareTitle;
            shareParms.description = shareContent;
            PlatformShareParms.ImageData imageData = new PlatformShareParms.ImageData();
            // The broadcaster's head image URL is used as the share thumbnail.
            imageData.url = headUrl;
            shareParms.imageData = imageData;
            Navigator.share(getContext(), shareParms);
            dismissAllowingStateLoss();
        }
    }

    private boolean isPortrait() {
        // Read from the current resources on each call, so getLayout and onStart see the
        // orientation at that moment.
        return getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
