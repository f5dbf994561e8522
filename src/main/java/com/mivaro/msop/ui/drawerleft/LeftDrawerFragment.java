/*
 * Builds the left navigation drawer, which shows the current shop, the service star rating, the
 * other saved accounts and the help, feedback, about, share and exit entries. onCreateView
 * inflates the layout and calls initView to bind the views and click listeners. It then calls
 * initData, which reads the login name, the saved accounts and the cached shop and star JSON,
 * builds the account list, renders that cached data and starts a remote shop query. The query
 * fills shopName, shareUrl and shopLogo, which the share and open-store clicks depend on. The host
 * activity is held in callBack from onAttach and is used to close the drawer, switch accounts and
 * log out. The host pushes fresh data in through updateShopInfo and updateShopStarInfo.
 */
package com.mivaro.msop.ui.drawerleft;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.mivaro.msop.entity.shop.BigCateBean;
import com.mivaro.msop.entity.shop.ShopInfo;
import com.mivaro.msop.entity.shop.ShopStarInfo;
import com.mivaro.msop.module.offlinestore.util.DeviceRegister;
import com.mivaro.msop.patch.offlineutil.AppOfflineUtil;
import com.mivaro.msop.patch.shopinfo.O2OShopInfoController;
import com.mivaro.msop.patch.shopinfo.O2OShopInfoResult;
import com.mivaro.msop.patch.shopinfo.ShopInformation;
import com.mivaro.msop.ui.AboutActivity;
import com.mivaro.msop.ui.FeedbackTypeActivity;
import com.mivaro.msop.ui.LoginActivity;
import com.mivaro.msop.ui.MainActivity;
import com.mivaro.msop.ui.drawerleft.adapter.LeftDrawerMainAdapter;
import com.mivaro.msop.ui.drawerleft.contact.OnFragmentCallBack;
import com.mivaro.msop.ui.webview.AppWebViewActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.msop.widget.YunChatQuitDialog;
import com.mivaro.msop.widget.home.CustomRatingBar;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.Ibase.SuningPropertyFragment;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.publicmodular.login.model.AccountBean;
import com.mivaro.openplatform.framework.publicmodular.login.provider.AccountDBManager;
import com.mivaro.openplatform.framework.utils.PreferenceUtil;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.framework.utils.function.Optional;
import com.mivaro.xiaopai.suningpush.navigate.ShareDataModel;
import com.mivaro.openplatform.share.ui.ShareActivity;
import com.mivaro.openplatform.tools.YTTranslucentBarUtil;
import com.mivaro.openplatform.tools.YTUtility;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * function:左侧菜单
 */

public class LeftDrawerFragment extends SuningPropertyFragment implements View.OnClickListener {

    /**
     * The inflated drawer layout. initView and adjustStatusBarViews look up every view through it,
     * so it must be set before either one runs.
     */
    private View rootView;
    private ImageView storeLogoView;
    private TextView userNameView;
    private TextView accountTypeView;
    private RecyclerView accountRecycler;
    /**
     * Created in initAccountList. refreshAccountList and updateShopInfo dereference it, so they
     * can only be called after onCreateView.
     */
    LeftDrawerMainAdapter accountAdapter;
    /**
     * Saved accounts other than the logged-in one, and also the adapter's backing list.
     * initAccountDataAndView replaces the list object before the adapter is built. Later changes
     * use clear and addAll on that same list, so the adapter keeps seeing them.
     */
    public List<AccountBean> accountList = new ArrayList<>();
    private String loginAccount;
    /**
     * Comes from the per-account cache or from updateShopInfo, and falls back to an empty ShopInfo
     * when the cache gives nothing.
     */
    private ShopInfo shopInfo;
    private ShopStarInfo shopStarInfo;
    /**
     * shopName and shopLogo are set only by a successful loadShopInfo response. They become the
     * share title and the share logo.
     */
    private String shopName;
    private String shopLogo;

    /**
     * Its first child is made invisible while four or more other accounts are listed. Clicking the
     * layout opens the login screen.
     */
    FrameLayout bottomLayout;
    private TextView storeNameView;
    private ImageView jumpToStoreIcon;
    private TextView storeBrandView;
    private CustomRatingBar ratingBar;
    private RelativeLayout supportLayout;
    private RelativeLayout feedbackLayout;
    private LinearLayout exitLayout;
    private LinearLayout aboutLayout;
    private ImageView shareIcon;
    private TextView appraisalsView;
    private TextView logisticsView;
    private TextView afterSaleView;
    private TextView starLabelView;
    /**
     * Stays null when the attached activity does not implement OnFragmentCallBack, which is why
     * the calls through it are wrapped in Optional.
     */
    OnFragmentCallBack callBack;
    private YunChatQuitDialog quitDialog;
    /**
     * Empty until the shop query succeeds. Both the share click and the open-store click show a
     * toast and stop while it is empty.
     */
    private String shareUrl;

    /**
     * The order matters. initAccountList wraps the list that initAccountDataAndView assigns, the
     * two update methods draw the cached data, and the remote query runs last.
     */
    @Override
    protected void initData() {
        initAccountDataAndView();
        initAccountList();
        updateStarView();
        updateShopView();
        loadShopInfo();
    }

    /**
     * Runs before initData, because initAccountList and updateStarView use bottomLayout, ratingBar
     * and the score views found here.
     */
    @Override
    protected void initView() {
        storeLogoView = rootView.findViewById(R.id.iv_cur_store);
        userNameView = rootView.findViewById(R.id.tv_cur_user_name);
        accountTypeView = rootView.findViewById(R.id.tv_account_type);
        accountRecycler = rootView.findViewById(R.id.rv_account);
        bottomLayout = rootView.findViewById(R.id.fl_left_bottom);
        bottomLayout.setOnClickListener(this);
        storeNameView = rootView.findViewById(R.id.tv_store_name);
        storeNameView.setOnClickListener(this);
        jumpToStoreIcon = rootView.findViewById(R.id.iv_jump_to_store);
        jumpToStoreIcon.setOnClickListener(this);
        storeBrandView = rootView.findViewById(R.id.tv_store_brand);
        ratingBar = rootView.findViewById(R.id.ratingbar);
        supportLayout = rootView.findViewById(R.id.rl_support);
        supportLayout.setOnClickListener(this);
        feedbackLayout = rootView.findViewById(R.id.rl_feedback);
        feedbackLayout.setOnClickListener(this);
        exitLayout = rootView.findViewById(R.id.ll_exit);
        exitLayout.setOnClickListener(this);
        aboutLayout = rootView.findViewById(R.id.ll_about);
        aboutLayout.setOnClickListener(this);
        appraisalsView = rootView.findViewById(R.id.tv_score_appraisals);
        logisticsView = rootView.findViewById(R.id.tv_score_logistics);
        afterSaleView = rootView.findViewById(R.id.tv_score_after_sale);
        shareIcon = rootView.findViewById(R.id.iv_share);
        shareIcon.setOnClickListener(this);
        // One dialog is created per view and reused by each showQuitDialog call.
        quitDialog = new YunChatQuitDialog(context);
        starLabelView = rootView.findViewById(R.id.tv_star_label);
        adjustStatusBarViews();
    }

    /**
     * Leaves edit mode and rebinds every row so the rows redraw without the edit state. The list
     * contents do not change.
     */
    public void refreshAccountList() {
        accountAdapter.setEditMode(false);
        accountAdapter.notifyItemRangeChanged(0, accountList.size());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity is stored only if it implements the callback interface. Otherwise callBack
        // stays null.
        if (activity instanceof OnFragmentCallBack) {
            callBack = (OnFragmentCallBack) activity;
        }
    }

    @Override
    public void onClick(View view) {
        // Chooses the action by comparing the clicked view to the stored view references.
        if (bottomLayout == view) {
            // Closes the drawer before the login screen opens.
            Optional.ofNullable(callBack).ifPresent(CloseLeftConsumer.INSTANCE);
            Bundle bundle = new Bundle();
            bundle.putInt("launchFlag", 1);
            openActivity(LoginActivity.class, bundle);
        } else if (shareIcon == view) {
            // Sharing needs the URL from the remote shop query.
            if (TextUtils.isEmpty(shareUrl)) {
                showGravityToast(R.string.app_personal_shop_info_share_empty);
                return;
            }
            shareShop();
        } else if (storeNameView == view || jumpToStoreIcon == view) {
            if (TextUtils.isEmpty(shareUrl)) {
                showGravityToast(R.string.app_personal_shop_info_empty);
                return;
            }
            // The store page opens with the same URL that is used for sharing.
            YTUtility.openUrl(context, shareUrl);
        } else if (supportLayout == view) {
            // Each menu entry records a click statistics event built from three string resources
            // before it acts. The about entry records its event after opening its activity.
            StatisticsUtil.trackEvent(getString(R.string.click_code_023001),
                    getString(R.string.click_code_023001a),
                    getString(R.string.click_code_023001a001));
            Bundle bundle = new Bundle();
            bundle.putCharSequence("url", Constant.sopHelpUrl);
            openActivity(AppWebViewActivity.class, bundle);
        } else if (feedbackLayout == view) {
            StatisticsUtil.trackEvent(getString(R.string.click_code_msop003001),
                    getString(R.string.click_code_msop003001A),
                    getString(R.string.click_code_003001A003));
            openActivity(FeedbackTypeActivity.class);
        } else if (exitLayout == view) {
            StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP019001),
                    getString(R.string.click_code_MSOP019001A),
                    getString(R.string.click_code_MSOP019001A003));
            // Logging out happens in the dialog's button listeners, not here.
            showQuitDialog();
        } else if (aboutLayout == view) {
            openActivity(AboutActivity.class);
            StatisticsUtil.trackEvent(getString(R.string.click_mode_msop003001),
                    getString(R.string.click_code_msop003001a),
                    getString(R.string.click_code_msop003001a012));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the returned view is added to container by the fragment manager.
        rootView = LayoutInflater.from(context).inflate(R.layout.drawer_layout_left_main, container, false);
        initView();
        initData();
        return rootView;
    }

    public static LeftDrawerFragment newInstance() {
        return new LeftDrawerFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * This fragment gives no statistics processor name.
     */
    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    /**
     * Reloads the saved accounts for the current login. The list is cleared and the adapter is
     * notified before the refill, and refreshViews notifies the adapter again afterwards. For
     * example, five other accounts hide the bottom layout's first child, and three show it.
     */
    public void updateShopInfo(ShopInfo shopInfo) {
        loginAccount = YTLoginInfoUtils.getUserName(getActivity());
        accountList.clear();
        accountAdapter.notifyDataSetChanged();
        accountList.addAll(AccountDBManager.getInstance().getAccountsExcept(getActivity(), loginAccount));
        this.shopInfo = shopInfo;
        if (accountList.size() >= 4) {
            bottomLayout.getChildAt(0).setVisibility(View.INVISIBLE);
        } else {
            bottomLayout.getChildAt(0).setVisibility(View.VISIBLE);
        }
        loadShopInfo();
        refreshViews();
    }

    /**
     * Stores the new star data and redraws only the star section.
     */
    public void updateShopStarInfo(ShopStarInfo info) {
        shopStarInfo = info;
        updateStarView();
    }

    /**
     * Asynchronous. A successful result only updates shopName, shareUrl and shopLogo, and no view
     * is redrawn. A failed result shows its error message when it is not empty. The error-type
     * hook does nothing.
     */
    private void loadShopInfo() {
        O2OShopInfoController.queryShopInfo(context, new AjaxCallBackWrapper<O2OShopInfoResult>((MainActivity) callBack) {
            @Override
            public void handleResult(O2OShopInfoResult result) {
                // The result code is compared without regard to case.
                if ("success".equalsIgnoreCase(result.getResult())) {
                    ShopInformation shopInfo = result.getShopInfo();
                    // When the shop info is null, the earlier values are kept.
                    if (shopInfo != null) {
                        shopName = shopInfo.getShopName();
                        shareUrl = shopInfo.getLongUrl();
                        shopLogo = shopInfo.getLogo();
                    }
                } else {
                    String errorMessage = result.getErrorMessage();
                    if (!EmptyUtil.isEmptyString(errorMessage)) {
                        LeftDrawerFragment.this.showGravityToast(errorMessage);
                    }
                }
            }

            @Override
            public void handleErrorType(int i) {
            }
        });
    }

    /**
     * Logs out the current account. It sets the logout flag, blanks the saved password, deletes
     * this account from the local database, clears the offline cache and the supplier tag, and
     * then hands off to the host's logout. quitAllYunTai is forwarded to that logout unchanged.
     */
    private void logout3(boolean quitAllYunTai) {
        PreferenceUtil.putBoolean(context, Constant.preferenceNode, Constant.logOutFlagKey, true); // 记录部分退出标识
        PreferenceUtil.putString(context, Constant.preferenceNode, Constant.passwordKey, "");
        AccountDBManager.getInstance().deleteByAccountName(context, YTLoginInfoUtils.getUserName(context));
        // The supplier check has to run before saveSquareSupplier below clears the tag. The
        // unregister callback ignores its result.
        if (YTLoginInfoUtils.isSquareSupplier(context)) {
            DeviceRegister.unRegisterDevice(context, new DeviceRegister.UnRegisterCallback() {
                @Override
                public void success(boolean b, String msg) {
                }
            });
        }
        AppOfflineUtil.getInstance().clearCache(context);
        // 清空商家标签
        YTLoginInfoUtils.saveSquareSupplier(context, "");
        // The logout is delegated only when the host is an OpenplatFormBaseActivity.
        if (callBack instanceof OpenplatFormBaseActivity) {
            ((OpenplatFormBaseActivity) callBack).logout(quitAllYunTai);
        }
    }

    /**
     * Returns only when shopInfo is null. The cached path always leaves it non-null because of its
     * empty-ShopInfo fallback. The user name view and the brand view both show the login account.
     */
    private void updateShopView() {
        if (EmptyUtil.isNull(shopInfo)) {
            return;
        }
        ImageLoadUtils.loadRoundedImage(context, storeLogoView, shopInfo.getLogo(), R.drawable.yt_logo_default, 12);
        userNameView.setText(loginAccount);
        storeNameView.setText(shopInfo.getShopName());
        accountTypeView.setText(accountTypeLabel(YTLoginInfoUtils.getLoginUserType(context)));
        storeBrandView.setText(loginAccount);
    }

    /**
     * The rating bar is hidden first and shown again only for a numeric grade. An empty grade
     * blanks the label, "-1" shows the novice-stage text and "-" shows the not-assessed text.
     * These three cases also hide the parent of appraisalsView. Grades "1" to "4" map to 4.5, 4.0,
     * 3.5 and 3.0 stars, so "2" gives 4.0. Any other grade shows the bar and leaves its goal
     * unchanged.
     */
    private void updateStarView() {
        ratingBar.setVisibility(View.INVISIBLE);
        // Gives null when either the star info or its grade is missing, and that lands in the
        // empty branch.
        String vendorGrade = (String) Optional.ofNullable(shopStarInfo)
                .map(VendorGradeExtractor.INSTANCE)
                .orElse(null);
        if (TextUtils.isEmpty(vendorGrade)) {
            starLabelView.setText("");
            ((View) appraisalsView.getParent()).setVisibility(View.INVISIBLE);
        } else if ("-1".equalsIgnoreCase(vendorGrade)) {
            starLabelView.setText(getSuningActivity().getResources().getString(R.string.app_astro_novice_stage));
            ((View) appraisalsView.getParent()).setVisibility(View.INVISIBLE);
        } else if ("-".equalsIgnoreCase(vendorGrade)) {
            starLabelView.setText(getSuningActivity().getResources().getString(R.string.app_astro_not_part_assessment));
            ((View) appraisalsView.getParent()).setVisibility(View.INVISIBLE);
        } else {
            ratingBar.setVisibility(View.VISIBLE);
            starLabelView.setText(getSuningActivity().getResources().getString(R.string.app_astro_service_star));
            if ("1".equalsIgnoreCase(vendorGrade)) {
                ratingBar.setGoal(4.5f);
            } else if ("2".equalsIgnoreCase(vendorGrade)) {
                ratingBar.setGoal(4.0f);
            } else if ("3".equalsIgnoreCase(vendorGrade)) {
                ratingBar.setGoal(3.5f);
            } else if ("4".equalsIgnoreCase(vendorGrade)) {
                ratingBar.setGoal(3.0f);
            }
            // shopStarInfo cannot be null here, because a non-empty grade could only come from it.
            List<BigCateBean> bigCateList = shopStarInfo.getBigcatelist();
            ((View) appraisalsView.getParent()).setVisibility(View.VISIBLE);
            // The scores are reset to "--" so values from an earlier call do not remain. A
            // category that is missing, or one with a null score, keeps "--".
            setAppraisalsText("--");
            setLogisticsText("--");
            setAfterSaleText("--");
            if (!EmptyUtil.isEmptyList(bigCateList)) {
                for (BigCateBean bigCate : bigCateList) {
                    if (bigCate == null) {
                        continue;
                    }
                    // N07 fills the appraisals score, N08 the logistics score and N04 the
                    // after-sale score. Codes are matched without regard to case, and any other
                    // code is ignored.
                    if ("N07".equalsIgnoreCase(bigCate.getParentIndexCode())) {
                        Optional.ofNullable(bigCate.getParentIndexScore()).ifPresent(score -> setAppraisals(score));
                    } else if ("N08".equalsIgnoreCase(bigCate.getParentIndexCode())) {
                        Optional.ofNullable(bigCate.getParentIndexScore()).ifPresent(score -> setLogistics(score));
                    } else if ("N04".equalsIgnoreCase(bigCate.getParentIndexCode())) {
                        Optional.ofNullable(bigCate.getParentIndexScore()).ifPresent(score -> setAfterSale(score));
                    }
                }
            }
        }
    }

    /**
     * Redraws the shop header and rebinds every account row.
     */
    private void refreshViews() {
        updateShopView();
        accountAdapter.notifyDataSetChanged();
    }

    /**
     * Builds two share entries with share types 0 and 1. Both carry the same URL, title and logo.
     * The model is sent to ShareActivity as a Gson JSON string under "shareData".
     */
    private void shareShop() {
        List<ShareDataModel.ShareListModel> shareList = new ArrayList<>();
        for (int i = 0; i < 2; ++i) {
            ShareDataModel.ShareListModel shareListModel = new ShareDataModel.ShareListModel();
            shareListModel.setShareType(i);
            shareListModel.setShareUrl(shareUrl);
            shareListModel.setTitle(shopName);
            shareListModel.setLogoUrl(shopLogo);
            shareList.add(shareListModel);
        }
        ShareDataModel shareDataModel = new ShareDataModel();
        shareDataModel.setShareList(shareList);
        Bundle bundle = new Bundle();
        bundle.putString("shareData", new Gson().toJson(shareDataModel));
        openActivity(ShareActivity.class, bundle);
    }

    private void adjustStatusBarViews() {
        TextView statusBarViewRight = rootView.findViewById(R.id.status_bar_view_right);
        TextView statusBarViewLeft = rootView.findViewById(R.id.status_bar_view_left);
        // From Lollipop on, both spacer views are shown and sized to the status bar height. On
        // older versions they are removed from layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            statusBarViewRight.setVisibility(View.VISIBLE);
            statusBarViewLeft.setVisibility(View.VISIBLE);
            statusBarViewRight.getLayoutParams().height = YTTranslucentBarUtil.getStatusBarHeight(context);
            statusBarViewLeft.getLayoutParams().height = YTTranslucentBarUtil.getStatusBarHeight(context);
        } else {
            statusBarViewRight.setVisibility(View.GONE);
            statusBarViewLeft.setVisibility(View.GONE);
        }
    }

    /**
     * The cache keys are the shop and star data keys followed by the login account, so each
     * account has its own cached data. When the Optional chains produce nothing, new empty
     * ShopInfo and ShopStarInfo objects are used.
     */
    private void initAccountDataAndView() {
        loginAccount = YTLoginInfoUtils.getUserName(getActivity());
        accountList = AccountDBManager.getInstance().getAccountsExcept(getActivity(), loginAccount);
        shopInfo = (ShopInfo) Optional.ofNullable(PreferenceUtil.getString(getActivity(), Constant.preferenceNode, Constant.shopDataKey + loginAccount, ""))
                .map(ShopInfoParser.INSTANCE)
                .map(ShopInfoExtractor.INSTANCE)
                .orElse(new ShopInfo());
        shopStarInfo = (ShopStarInfo) Optional.ofNullable(PreferenceUtil.getString(getActivity(), Constant.preferenceNode, Constant.shopStarDataKey + loginAccount, ""))
                .map(StarInfoParser.INSTANCE)
                .orElse(new ShopStarInfo());
    }

    /**
     * 账号类型信息
     */
    private String accountTypeLabel(String loginUserType) {
        // "3" gives the main-account label and "2" gives the sub-account label. Every other value,
        // null included, gives an empty string.
        if ("3".equalsIgnoreCase(loginUserType)) {
            return "主账号";
        } else if ("2".equalsIgnoreCase(loginUserType)) {
            return "子账号";
        }
        return "";
    }

    private void initAccountList() {
        // Each row action sets the visibility of the bottom layout's first child directly, without
        // checking the four-account threshold.
        accountAdapter = new LeftDrawerMainAdapter(context, accountList, new LeftDrawerMainAdapter.OnItemClickListener() {
            @Override
            public void onDelAccount(int position) {
                // The row is removed only when the database delete does not return -1. The child
                // is made visible whether or not the delete worked.
                if (AccountDBManager.getInstance().deleteByAccountName(context, accountList.get(position).getAccountName()) != -1) {
                    accountList.remove(position);
                    accountAdapter.notifyItemRemoved(position);
                }
                bottomLayout.getChildAt(0).setVisibility(View.VISIBLE);
            }

            @Override
            public void onEditAccount(boolean isEdit) {
                // The child is visible only while edit mode is on.
                bottomLayout.getChildAt(0).setVisibility(isEdit ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onExchangeAccount(AccountBean bean) {
                // Forwards the chosen account to the host when a callback is attached.
                Optional.ofNullable(callBack).ifPresent(back -> back.onChangeAccount(bean));
                bottomLayout.getChildAt(0).setVisibility(View.VISIBLE);
            }
        });
        // Uses the same rule as updateShopInfo: four or more other accounts hide the child.
        if (accountList.size() >= 4) {
            bottomLayout.getChildAt(0).setVisibility(View.INVISIBLE);
        } else {
            bottomLayout.getChildAt(0).setVisibility(View.VISIBLE);
        }
        accountRecycler.setAdapter(accountAdapter);
        accountRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * The public setters let the lambdas in updateStarView fill each score through its private
     * text setter.
     */
    public void setAppraisals(String appraisals) {
        setAppraisalsText(appraisals);
    }

    private void setAppraisalsText(String text) {
        appraisalsView.setText(text);
    }

    public void setLogistics(String logistics) {
        setLogisticsText(logistics);
    }

    private void setLogisticsText(String text) {
        logisticsView.setText(text);
    }

    public void setAfterSale(String afterSale) {
        setAfterSaleText(afterSale);
    }

    private void setAfterSaleText(String text) {
        afterSaleView.setText(text);
    }

    /**
     * Logs out this app only.
     */
    private final View.OnClickListener onlyQuitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            logout3(false);
        }
    };

    /**
     * Logs out with quitAllYunTai set to true.
     */
    private final View.OnClickListener allQuitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            logout3(true);
        }
    };

    /**
     * When the PC chat client is online, the dialog shows two buttons: quit this app only, or quit
     * all. Otherwise it is in single-button mode and shows only the quit-this-app button. The
     * title and buttons are set after show() is called.
     */
    private void showQuitDialog() {
        if (YunTaiChatConfig.getInstance(context).isPcOnline()) {
            quitDialog.show();
            quitDialog.setTitle(R.string.prompt_message);
            quitDialog.setOnlyQuitButton(getString(R.string.only_quit) + getString(R.string.app_name), onlyQuitListener);
            quitDialog.setAllQuitButton(getString(R.string.all_quit), allQuitListener);
        } else {
            quitDialog.show();
            quitDialog.setTitle(R.string.prompt_quit_mobile_title);
            quitDialog.setSingleButtonMode(true);
            quitDialog.setOnlyQuitButton(getString(R.string.only_quit) + getString(R.string.app_name), onlyQuitListener);
        }
    }
}
