/*
 * Shows a share sheet for a live room and hands the chosen share target's data to Navigator.share.
 * In portrait it is a full-width sheet at the bottom, and in landscape a 200dp panel on the right
 * edge. initData reads title, nick, id and head from the arguments and starts a template fetch
 * whose callback fills shareTitle and shareContent. onClick fills whichever templates it has with
 * title and nick, builds a page URL from id and RestApi.environment, shares it with head as the
 * image, then closes. Layout and window size follow the orientation current when they are built,
 * so a configuration change closes the dialog instead of relaying it out.
 */
package com.mivaro.xiaopai.sop.livepush.share;

import android.content.res.Configuration;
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
import com.mivaro.xiaopai.sop.R;
import com.mivaro.xiaopai.sop.livepush.share.service.usecase.GetShareTemplateUseCase;
import com.mivaro.xiaopai.sop.navigate.Navigator;

public class LiveShareDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Package-private copies of the newInstance arguments, filled in initData and read in onClick
     * when a share target is tapped.
     */
    String id;
    String nick;
    String head;
    String title;
    /**
     * Stay null until the template callback runs, and onClick treats null or empty as "use the
     * built-in template".
     */
    private String shareContent;
    private String shareTitle;
    /**
     * Values go into the arguments Bundle so they survive fragment recreation, and the keys must
     * match the ones read back in initData.
     */
    public static LiveShareDialog newInstance(String title,String nick,String id,String head) {
        Bundle args = new Bundle();
        args.putString("key_title", title);
        args.putString("key_nick", nick);
        args.putString("key_id", id);
        args.putString("key_head",head);
        LiveShareDialog fragment = new LiveShareDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature only works before the window content is set, which is why it runs here
        // and not in onStart.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The layout resource and window geometry were picked for the old orientation, so the
        // dialog closes rather than showing the wrong shape.
        dismissAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            // A color of 0 is fully transparent, so only the inflated layout's own background is
            // visible.
            window.setBackgroundDrawable(new ColorDrawable(0));//background color(dialog background window)
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);//keep soft input hidden when pop dialog
            WindowManager.LayoutParams params = window.getAttributes();
            // For example, in landscape a 360dpi screen gets a panel 200dp wide (450px) at full
            // height on the end edge.
            if (isPortrait()) {
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.gravity = Gravity.BOTTOM;
            } else {
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                params.width = ScreenUtil.dip2px(getContext(), 200f);
                params.gravity = Gravity.END;
            }

            // Dims the activity behind to 30% while the dialog is shown.
            params.dimAmount = 0.3f;
            window.setAttributes(params);
        }
    }

    @Override
    protected int getLayout() {
        // Read once when the view is inflated, so a later rotation would keep the wrong layout
        // without the dismiss in onConfigurationChanged.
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
        if(bundle!=null){
            title = bundle.getString("key_title");
            nick = bundle.getString("key_nick");
            id = bundle.getString("key_id");
            head = bundle.getString("key_head");
        }
        // The null check fetches the template at most once per fragment instance, even if initData
        // runs again.
        if(shareTemplateUseCase==null) {
            shareTemplateUseCase = new GetShareTemplateUseCase(this);
            shareTemplateUseCase.execute(null, new GetShareTemplateUseCase.Callback() {
                @Override
                public void onTemplateLoaded(String shareTitle,String shareContent) {
                    LiveShareDialog.this.shareTitle = shareTitle;
                    LiveShareDialog.this.shareContent = shareContent;
                }
            });
        }
    }


    GetShareTemplateUseCase shareTemplateUseCase;

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The four share targets go through this class's onClick, and cancel has its own listener
        // that only closes the dialog.
        view.findViewById(R.id.ly_qq).setOnClickListener(this);
        view.findViewById(R.id.ly_qqspace).setOnClickListener(this);
        view.findViewById(R.id.ly_wechat).setOnClickListener(this);
        view.findViewById(R.id.ly_wechat_friends).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

    }

    @Override
    public void onClick(View v) {
        // -1 stays for any view other than the four targets, so the block below is skipped for
        // them.
        int channel = -1;
        int type = 0;
        if(v.getId() == R.id.ly_qq){
            channel = 101;
            type = 1;
        }else if(v.getId() ==  R.id.ly_qqspace){
            channel = 102;
            type = 1;
        }else if(v.getId() == R.id.ly_wechat){
            channel = 201;
            type = 2;
        }else if(v.getId() ==  R.id.ly_wechat_friends){
            channel = 202;
            type = 2;
        }

        if(channel!=-1){
            // Example: with no template loaded, title "Night" and nick "Ann", the title template
            // becomes "Night，Ann在直播了！" after the replacements below.
            String titleTemplate = TextUtils.isEmpty(shareTitle)?"#title#，#nick#在直播了！":shareTitle;
            String contentTemplate = TextUtils.isEmpty(shareContent)?"看美女、帅锅，就在示例商城！#nick#正在直播，快来围观吧！":shareContent;
            // These locals shadow the fields of the same name and hold the filled-in text.
            String shareTitle = titleTemplate.replace("#title#",title).replace("#nick#",nick);
            String shareContent = contentTemplate.replace("#title#",title).replace("#nick#",nick);
            // Example: id "42" gives "?id=42", which is appended to whichever host the environment
            // switch picks.
            String path = "?id="+id;
            String targetUrl = "http://video.example/wapLive.html"+path;
            // test environments share pages from their own hosts
            switch (RestApi.environment){
                // Any environment not listed here keeps the default URL built above.
                case "sit":
                    targetUrl = "http://videosit.example/wapLive.html"+path;
                    break;
                case "pre":
                    targetUrl = "http://videopre.example/wapLive.html"+path;
                    break;
                case "xgpre":
                    targetUrl = "http://videoprexg.example/wapLive.html"+path;
                    break;
            }
            PlatformShareParms actionParms = new PlatformShareParms();
            actionParms.platformType=type;
            actionParms.channel=channel;
            actionParms.type=3;
            actionParms.webpageUrl=targetUrl;
            actionParms.title=shareTitle;
            actionParms.description=shareContent;
            PlatformShareParms.ImageData imageData = new PlatformShareParms.ImageData();
            // The presenter's head value is sent as the share image URL.
            imageData.url = this.head;
            actionParms.imageData = imageData;
            Navigator.share(getContext(), actionParms);

            // Closes only after a real target was chosen, and the state-loss variant avoids an
            // exception if state was already saved.
            dismissAllowingStateLoss();
        }
    }


    private boolean isPortrait() {
        // Reads the context's current configuration, so the answer changes after a rotation.
        return getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }


}
