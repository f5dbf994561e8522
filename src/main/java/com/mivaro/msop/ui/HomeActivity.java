/*
 * Runs the home screen as a 12-column grid. The grid shows work tiles, a divider, an optional
 * banner row and plugin tiles, all read from three lists that HomeAdapter and spanSizeLookup also
 * use. Content is first rebuilt from this user's cached install-query JSON. A network load then
 * replaces it, caches the raw response again and pads the work tiles to full rows of three. A long
 * press starts a work-tile drag, whose new order is sent as a comma list, or shows plugin delete
 * buttons; neither happens while isRefreshing is set. Taps dispatch on jump type or plugin code to
 * a native screen or a web view.
 */
package com.mivaro.msop.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.folder.marketing.contentoperation.module.ShopSelfOperationMainActivity;
import com.mivaro.accountcenter.module.AcAccountCenterMainActivity;
import com.mivaro.accountcenter.module.SupplierAccountCenterActivity;
import com.mivaro.datachannel.module.DhMainActivity;
import com.mivaro.datachannel.module.salesoverview.ui.DhSalesOverviewActivity;
import com.mivaro.datachannel.module.stockoverview.ui.DhStockOverviewActivity;
import com.mivaro.datachannel.module.trafficoverview.ui.DhTrafficOverviewActivity;
import com.mivaro.fds.module.RefundManager.ui.FdsRefundMainActivity;
import com.mivaro.fds.module.complaintmanage.ui.FdsComplaintManagementTableActivity;
import com.mivaro.fds.module.order.ui.FdsOrderManageActivity;
import com.mivaro.msop.MyApplication;
import com.mivaro.msop.R;
import com.mivaro.msop.adapter.HomeAdapter;
import com.mivaro.msop.controller.JsonController;
import com.mivaro.msop.entity.installquery.InstallQueryBanner;
import com.mivaro.msop.entity.installquery.InstallQueryContent;
import com.mivaro.msop.entity.installquery.InstallQueryData;
import com.mivaro.msop.entity.installquery.InstallQueryEntity;
import com.mivaro.msop.entity.installquery.InstallQueryPlugin;
import com.mivaro.msop.entity.shop.ShopInfo;
import com.mivaro.msop.entity.updataver.UpDataBody;
import com.mivaro.msop.epei.CompensationHomeActivity;
import com.mivaro.msop.module.plug.brandhouse.ui.BrandDataManagerActivity;
import com.mivaro.msop.module.plug.commentmanage.commentlist.ui.CommentMainActivity;
import com.mivaro.msop.module.plug.complaintmanage.ui.ComplaintManagementTableActivity;
import com.mivaro.msop.module.plug.dataedao.caseshare.ui.CaseShareActivity;
import com.mivaro.msop.module.plug.dataedao.marketoverview.ui.MarketOverviewTableActivity;
import com.mivaro.msop.module.plug.dataedao.operationoverview.ui.EdaoOperationOverviewActivity;
import com.mivaro.msop.module.plug.easydata.cshop.ui.EasyDataCShopMainActivity;
import com.mivaro.msop.module.plug.productmanage.productlist.ui.OLProductMainActivity;
import com.mivaro.msop.module.plug.realtimedata.ui.RealTimeDataActivity;
import com.mivaro.msop.module.plug.returnedgoodsmanage.returnlist.ui.RefundMainActivity;
import com.mivaro.msop.module.plug.taskmanage.ui.TaskManageActivity;
import com.mivaro.msop.module.plug.trademanage.orderlist.ui.OrderMainActivity;
import com.mivaro.msop.module.plug.yuntaioverview.ui.YunTaiOverViewMainActivity;
import com.mivaro.msop.pluginmanager.base.PluginBaseResultBean;
import com.mivaro.msop.pluginmanager.controller.PluginController;
import com.mivaro.msop.pluginmanager.ui.PluginCategoryActivity;
import com.mivaro.msop.pluginmanager.utils.RefreshHomeEvent;
import com.mivaro.msop.service.OnTabActivityResultListener;
import com.mivaro.msop.task.ShopInfoTask;
import com.mivaro.msop.task.VersionUpdateTask;
import com.mivaro.msop.task.WorkUpdateDataTask;
import com.mivaro.msop.task.impl.BaseListener;
import com.mivaro.msop.ui.base.IMBaseActivity;
import com.mivaro.msop.ui.webview.AppWebViewActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.msop.util.LoginUtils;
import com.mivaro.msop.util.PreferenceUtil;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.msop.util.constants.FusionCode;
import com.mivaro.msop.widget.MyComonDialog;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.msop.widget.ShareTip;
import com.mivaro.msop.widget.dragrecyclerview.helper.MyItemTouchCallback;
import com.mivaro.msop.widget.recyclerview.OnRecyclerItemEventClickListener;
import com.mivaro.o2o.module.coupon.view.CouponActivity;
import com.mivaro.o2o.module.goodslist.view.GoodsListActivity;
import com.mivaro.o2o.module.order.ui.O2OOrderListActivity;
import com.mivaro.o2o.module.shoppingcart.ui.O2OShopCartActivity;
import com.mivaro.o2o.module.writeoff.ui.O2OWriteOffActivity;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.publicmodular.webview.WebViewActivity;
import com.mivaro.openplatform.framework.utils.PermissionUtils;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.tools.YTTranslucentBarUtil;
import com.mivaro.pinggou.module.operationdata.ui.OperationDataActivity;
import com.mivaro.promotion.module.PromotionMainActivity;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.selfpurchase.module.bookingmanagement.ui.SPBookingManageActivity;
import com.mivaro.selfpurchase.module.commoditylibrary.ui.SPCommodityListActivity;
import com.mivaro.selfpurchase.module.purcharse.purcharselist.ui.SelfPurcharsePurcharseListActivity;
import com.mivaro.service.msop.permissions.PermissionHelper;
import com.mivaro.statistics.CloudytraceStatisticsProcessor;
import com.mivaro.store.StoreHomeActivity;
import com.mivaro.video.VideoMainActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */
public class HomeActivity extends IMBaseActivity implements OnTabActivityResultListener, MainActivity.OnResumeCallbackListener {

    /**
     * Pull-to-refresh container around the grid. It is switched off while a work tile is being
     * dragged and switched back on in onFinishDrag, so vertical drag motion is not read as a pull.
     */
    PtrClassicFrameLayout refreshLayout;
    /**
     * Appended to every cache key (shop info and install query), so each logged-in user reads and
     * writes their own cached copies. It must be set before loadCachedData runs.
     */
    private String userId;
    private TextView shopNameView;
    private ImageView headImage;
    /**
     * loadingView is the first-load indicator and refreshView is the retry button. loadHomeData
     * and loadCachedData toggle them, and the retry button is shown only after a non-silent load
     * fails.
     */
    private View loadingView, refreshView;
    private RecyclerView homeRecycler;
    /**
     * Created in initView and attached to homeRecycler. Drags are started by hand from the
     * long-press handler, not by the callback's own gesture detection.
     */
    private ItemTouchHelper itemTouchHelper;

    /**
     * dragPosition and deletePosition record the layout position of the last long-pressed work
     * tile and plugin tile.
     */
    int dragPosition, pluginPosition, deletePosition, scrollPosition;
    /**
     * Set at the start of loadHomeData and cleared when the response or failure arrives. While
     * true, pull-to-refresh and the long-press drag and delete actions are refused, because the
     * lists may be replaced under them.
     */
    private boolean isRefreshing;

    /**
     * Read once in initData. The value "z", compared without case, makes the header use a fixed
     * drawable instead of the shop logo.
     */
    private String shopType;
    // 首页主页工作项
    List<InstallQueryData> dataItems = new ArrayList<>();
    //首页配置项
    List<InstallQueryBanner> bannerItems = new ArrayList<>();
    //首页plugin模块
    List<InstallQueryPlugin> pluginItems = new ArrayList<>();

    /**
     * Built over the same three list instances, so clearing or filling those lists followed by a
     * notify is how the grid is redrawn.
     */
    HomeAdapter homeAdapter;

    //分享按钮的位置
    float startX = 0, startY = 0, lastX = 0, lastY = 0;

    boolean isAutoLoad = true;

    //时光机分享按钮
    private ImageView shareButton;

    // 是否为品牌方账号
    boolean isBrandAccount;

    /**
     * Both are filled by queryDisplayInfo. dialogListener later reads scanUrl and dismisses
     * dialog.
     */
    Dialog dialog;
    String scanUrl;

    /**
     * Reset to false at the start of each queryEpeiStatus call and set to true when the status
     * response has "0". The CJ00033 plugin tap opens its screen straight away only when this is
     * true.
     */
    boolean isEpeiSubscribed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Does nothing beyond the superclass; initView and initData are overrides and are not
        // called from this class.
        super.onCreate(savedInstanceState);

    }


    /**
     * 初始化界面元素
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected final void initView() {
        //数据加载提示
        loadingView = findViewById(R.id.loading);
        // The retry button and the person button share clickListener, which switches on the view
        // id.
        refreshView = findViewById(R.id.refreshBtn);
        refreshView.setOnClickListener(clickListener);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_list_view_frame);
        headImage = (ImageView) findViewById(R.id.headView);
        LinearLayout personButton = (LinearLayout) findViewById(R.id.personBtn);
        shopNameView = (TextView) findViewById(R.id.shopNameView);
        personButton.setOnClickListener(clickListener);
        homeRecycler = (RecyclerView) findViewById(R.id.rv_home);
        // Grid rows may change in number while the RecyclerView's own size stays the same.
        homeRecycler.setHasFixedSize(true);

        // Tap and long-press detection for grid rows. The holder type decides whether a row is the
        // banner, a work tile or a plugin tile.
        homeRecycler.addOnItemTouchListener(new OnRecyclerItemEventClickListener(homeRecycler) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                //点击banner区域重置delButton状态
                if (vh instanceof HomeAdapter.BannerHolder) {
                    // Tapping the banner clears any delete buttons still visible on work or plugin
                    // tiles.
                    homeAdapter.resetDelState();
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh, MotionEvent event) {
                if (vh instanceof HomeAdapter.WorkHolder) {
                    //工作项区域长按拖动
                    int adapterPosition = vh.getLayoutPosition();
                    if (adapterPosition <= dataItems.size() - 1) {
                        // Padding tiles added by addPlaceholderItems are marked notDrag, so a long
                        // press on them does nothing.
                        if (dataItems.get(adapterPosition).isNotDrag()) {
                            return;
                        }
                        if (!isRefreshing) {
                            dragPosition = adapterPosition;
                            homeAdapter.showDataDelButtons(homeRecycler, adapterPosition);
                            // Disabled before the drag starts; onFinishDrag turns it back on.
                            refreshLayout.setEnabled(false);
                            itemTouchHelper.startDrag(vh);
                        }
                    }
                } else if (vh instanceof HomeAdapter.PluginHolder) {

                    int adapterPosition = vh.getLayoutPosition();
                    // Converts a layout position into a pluginItems index by skipping the work
                    // tiles, the divider and, if present, the banner row. Example: 6 work tiles
                    // and a banner put the first plugin at layout position 8, and 8 - 6 - 1 - 1 =
                    // 0. Without a banner it sits at 7, and 7 - 6 - 0 - 1 = 0.
                    int position = adapterPosition - dataItems.size() - (bannerItems.size() > 0 ? 1 : 0) - 1;
                    if (position <= pluginItems.size() - 1) {
                        // "0" in isCanDelete marks a plugin that cannot be removed, so no delete
                        // button appears.
                        if (TextUtils.equals("0", pluginItems.get(position).getIsCanDelete())) {
                            return;
                        }
                        if (!isRefreshing) {
                            // The "menu" plugin, which opens the plugin category screen on tap,
                            // never gets a delete button.
                            if (!TextUtils.equals("menu", pluginItems.get(position).getCode())) {
                                //Plugin长按显示删除按钮
                                deletePosition = adapterPosition;
                                // Only the delete buttons are shown here. Removal happens when one
                                // is tapped, through delClickListener with type 1.
                                homeAdapter.showPluginDelButtons(homeRecycler, adapterPosition);
                            }
                        }
                    }
                }
            }
        });

        // 不拦截homeRecycler的onTouch 事件
        homeRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves every touch for the RecyclerView and the item touch
                // listener above to handle.
                return false;
            }
        });
        shareButton = (ImageView) findViewById(R.id.share_bottom);
        shareButton.setOnClickListener(clickListener);

        //二维码扫一扫
        LinearLayout scan_code_btn = (LinearLayout)findViewById(R.id.scan_code_btn);
        // The scan button asks for camera permission before opening the capture screen (see
        // clickListener).
        scan_code_btn.setOnClickListener(clickListener);

        // 初始化adapter
        homeAdapter = new HomeAdapter(dataItems, pluginItems, bannerItems, delClickListener);
        // The three lists are passed by reference. They are only cleared and refilled, never
        // reassigned, so the adapter always sees the current contents.
        homeRecycler.setAdapter(homeAdapter);
        // Twelve columns let spanSizeLookup mix three work tiles per row (span 4), four plugins
        // per row (span 3) and full-width rows (span 12).
        GridLayoutManager manager = new GridLayoutManager(this, 12, GridLayoutManager.VERTICAL, false);
        //设置每项所占列数
        manager.setSpanSizeLookup(spanSizeLookup);
        homeRecycler.setLayoutManager(manager);
        // 拖动回调
        itemTouchHelper = new ItemTouchHelper(new MyItemTouchCallback(homeAdapter)
                .setDragListener(new MyItemTouchCallback.OnDragListener() {

                    @Override
                    public void onFinishDrag() {
                        refreshLayout.setEnabled(true);
                        //提交排序后的工作项
                        submitWorkDataCodes("S");
                    }
                }));
        itemTouchHelper.attachToRecyclerView(homeRecycler);
        //工作项、插件单击跳转
        homeAdapter.setOnItemClickListener(new HomeAdapter.OnItemClickListener() {
            @Override
            public void onWorkItemClick(HomeAdapter.WorkHolder holder, int position) {
                // Both click paths receive a position from the adapter. The handlers treat it as a
                // work index or as a layout position converted to a plugin index.
                handleWorkItemClick(holder, position);
            }

            @Override
            public void onPluginItemClick(HomeAdapter.PluginHolder holder, int position) {
                handlePluginItemClick(holder, position);
            }
        });


        // The same RefreshHead instance is used both as the header view and as the UI handler that
        // follows the pull.
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(HomeActivity.this, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(HomeActivity.this, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when no load is running and the grid cannot scroll
                // further up, that is, it is at the top. canScrollVertically(-1) is false exactly
                // in that case.
                return !isRefreshing && !homeRecycler.canScrollVertically(-1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull starts a silent load: if it fails, the retry button is not shown, because
                // the grid already has content.
                loadHomeData(true);
            }
        });

        final DisplayMetrics dm = getResources().getDisplayMetrics();
        final int width = dm.widthPixels;
        // Bounds for dragging the floating share button: the full screen width, and the screen
        // height less 390 pixels so the button stays above the lower part of the screen.
        final int height = dm.heightPixels - 390;


        // Moves the floating share button and detects taps by hand. Returning true consumes every
        // event, so a tap is recognised here at ACTION_UP rather than through a click callback.
        shareButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw screen coordinates at touch-down, compared with the lift-off point
                        // to tell a tap from a drag.
                        startX = event.getRawX();
                        startY = event.getRawY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        float x = event.getRawX();
                        float y = event.getRawY();
                        // The movement since the previous event. lastX and lastY are updated after
                        // the switch for every action, so the first MOVE measures from the DOWN
                        // point.
                        float changeX = x - lastX;
                        float changeY = y - lastY;
                        float newX = v.getX() + changeX;
                        float newY = v.getY() + changeY;

                        //控制控件的活动区域, 不能拖出边界
                        if (newX >= 0 && newX + v.getWidth() <= width && newY >= 0
                                && newY + v.getHeight() <= height) {
                            v.setX(newX);
                            v.setY(newY);
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        float endX = event.getRawX();
                        float endY = event.getRawY();
                        //判断起始坐标是否和抬起时坐标相同，来实现点击事件
                        if (startX == endX && startY == endY) {
                            openTimeMachine();
                        }
                        break;

                    default:
                        break;
                }
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            }
        });

        // A silent check at startup fills isEpeiSubscribed ahead of any CJ00033 tap. Silent mode
        // skips the success toast or navigation, but a network failure still shows a toast.
        queryEpeiStatus(true);

        //设置状态栏占位视图
        TextView tvStatusBar = (TextView) findViewById(R.id.status_bar_view);
        // From Lollipop on, the placeholder view is sized to the status bar height so content
        // starts below a translucent status bar. On older versions it is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tvStatusBar.setVisibility(View.VISIBLE);
            tvStatusBar.getLayoutParams().height = YTTranslucentBarUtil.getStatusBarHeight((Context) this);
        } else {
            tvStatusBar.setVisibility(View.GONE);
        }
    }

    /**
     * Maps a layout position to a column span out of 12. Example with 6 work tiles and a banner:
     * positions 0-5 get 4 (two rows of three), 6 the divider gets 12, 7 the banner gets 12, and 8
     * onward get 3 (four plugins per row). Without a banner, position 7 onward gets 3.
     */
    private GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            // The last work tile takes a full row when the count is not a multiple of three.
            // Example: 4 tiles make the tile at position 3 span 12.
            if (position <= dataItems.size() - 1) {
                //如果是最后一个
                if (position == dataItems.size() - 1
                        //没有占满一行
                        && dataItems.size() % 3 != 0) {
                    return 12;
                } else {
                    return 4;
                }
            }
            //分割线
            if (position == dataItems.size()) {
                // The divider always follows the work tiles directly, at index dataItems.size().
                return 12;
            }
            // A banner row exists only when bannerItems is not empty. handlePluginItemClick and
            // the long-press handler use the same rule when they offset plugin positions by 2 or
            // by 1.
            if (!EmptyUtil.isEmpty(bannerItems)) {
                //广告条
                if (position == dataItems.size() + 1) {
                    return 12;
                } else {
                    //插件4个一行
                    return 3;
                }
            } else {
                return 3;
            }

        }
    };

    /**
     * type 0 deletes a work tile and type 1 removes a plugin. position is used directly as an
     * index into dataItems or pluginItems, so the adapter must pass list indexes here, not layout
     * positions.
     */
    private HomeAdapter.DelOnClickListener delClickListener = new HomeAdapter.DelOnClickListener() {
        @Override
        public void onDelClick(int type, int position) {
            if (0 == type) {
                //删除工作项
                String dataCode = dataItems.get(position).getDataCode();
                // A "D" request carries a single data code. After it succeeds, updateWorkData
                // scrolls to the top and triggers a refresh.
                updateWorkData("D", dataCode);
            } else if (1 == type) {
                InstallQueryPlugin plugin = pluginItems.get(position);

                // Asks the server to remove the plugin by its type and id. The grid is reloaded
                // only after the server confirms.
                PluginController.removeMyPlugin(plugin.getPluginType(), plugin.getId(),
                        new AjaxCallBackWrapper(HomeActivity.this) {
                            @Override
                            public void onSuccessResult(Object o) {
                                PluginBaseResultBean result = (PluginBaseResultBean) o;
                                hideLoading();
                                if (null != result) {
                                    String returnFlag = result.getReturnFlag();
                                    // With an empty returnFlag, no toast is shown and nothing is
                                    // reloaded. Otherwise the server's error message is shown if
                                    // present, else a success toast.
                                    if (!TextUtils.isEmpty(returnFlag)) {
                                        if (!TextUtils.isEmpty(result.getErrorMsg())) {
                                            showToast(result.getErrorMsg());
                                        } else {
                                            showToast("移除成功");
                                        }
                                        //移除成功需要刷新首页
                                        if ("Y".equals(returnFlag)) {
                                            // A non-silent reload, so if it fails the retry button
                                            // appears. Only the flag "Y" leads here; other flags
                                            // only show the toast.
                                            loadHomeData(false);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onStartRequest() {

                            }
                        });
            }
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.personBtn:
                    StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001a), getString(R.string.click_code_001001a014));
                    // MainActivity.instance can be null, in which case the tap is only tracked and
                    // no page is shown.
                    if (null != MainActivity.instance) {
                        MainActivity.instance.showPersonPage();
                    }

                    break;
                // 刷新按钮
                case R.id.refreshBtn:
                    // Shows the loading indicator and hides the retry button before a non-silent
                    // load. If that load fails again, the button comes back.
                    loadingView.setVisibility(View.VISIBLE);
                    refreshView.setVisibility(View.GONE);
                    loadHomeData(false);
                    break;

                case R.id.scan_code_btn://二维码扫码
                    StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001a), getString(R.string.click_code_001001a013));
                    // The permission request goes through the parent activity. Only the first
                    // callback acts, opening the capture screen; the other two do nothing.
                    PermissionUtils.getInstance().requestCameraPermission(getParent(), new PermissionUtils.RequestPermissionCallBack() {
                        @Override
                        public void onResult() {
                            openActivity(CaptureActivity.class, null);
                        }

                    }, new PermissionUtils.RequestPermissionCallBack() {
                        @Override
                        public void onResult() {

                        }

                    }, new PermissionUtils.RequestPermissionCallBack() {
                        @Override
                        public void onResult() {

                        }

                    }, R.string.permissions_tip_qrcode);
                    break;
                case R.id.share_bottom:
                    //点击跳转到时光机
                    openTimeMachine();
            }
        }
    };

    /**
     * A tap on iv_scan opens the stored scanUrl in a web view and then closes the dialog. A tap on
     * iv_del_dialog only closes it. Any other view id returns without closing.
     */
    MyComonDialog.LeaveMyDialogListener dialogListener = new MyComonDialog.LeaveMyDialogListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id != R.id.iv_del_dialog) {
                if (id != R.id.iv_scan) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("url", scanUrl);
                openActivity(WebViewActivity.class, bundle);
            }
            dialog.dismiss();
        }
    };


    /**
     * 数据业务类处理
     *
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected final void initData() {
        // Read first, because the cache keys read below are built from it.
        userId = YTLoginInfoUtils.getUserId(HomeActivity.this);

        LoginUtils.getInstance();
        isBrandAccount = LoginUtils.isBrandAccount(this);

        LoginUtils.getInstance();
        shopType = LoginUtils.getShopType(HomeActivity.this);

        // 先读取缓存中ShopInfo进行展示
        try {
            // Shows the cached shop header before the network result arrives. Any parse failure,
            // including a missing nested object, is caught and printed, and the header keeps its
            // layout defaults.
            String string = PreferenceUtil.getString(HomeActivity.this, Constant.PREFERENCE_NAME, Constant.SHOP_INFO_CACHE_KEY + userId, "");
            if (!EmptyUtil.isEmpty(string)) {
                JsonController.getInstance();
                ShopInfo info = JsonController.parseShopInfo(string).getSn_responseContent().getSn_body().getGetShopInfo();
                String logo = info.getLogo();
                String shopName = info.getShopName();
                // A static flag shared with showShareTip. It decides whether the floating
                // time-machine button appears.
                Constant.showTimerBtn = info.getShowtimerBtn();
                ImageLoadUtils.getInstance(MyApplication.getInstance());
                ImageLoadUtils.displayImage(logo, headImage, R.drawable.app_ic_circle_head_default);
                // For shop type "z" the logo loaded just above is replaced by the fixed
                // self-purchase drawable.
                if ("z".equalsIgnoreCase(shopType)) {
                    headImage.setImageResource(R.drawable.self_purchase_ic);
                } else {
                    ImageLoadUtils.getInstance(MyApplication.getInstance());
                    ImageLoadUtils.displayImage(logo, headImage, R.drawable.app_ic_circle_head_default);
                }
                shopNameView.setText(shopName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 加载本地缓存数据
        loadCachedData();

        // 读取最新数据
        loadHomeData(false);

        // 获取店铺信息
        loadShopInfo();

        // versionUpdateListener receives the update details and shows the dialog once storage
        // permission is granted.
        new VersionUpdateTask(false, false, versionUpdateListener);

        // Runs with the flag read from the cached shop info. shopInfoListener runs it again when
        // fresh shop info arrives.
        showShareTip();

        // For brand accounts, the name and avatar set from the cache above are replaced with fixed
        // brand text and a brand drawable.
        if (isBrandAccount) { //为品牌方，更改头像及文案
            shopNameView.setText(getResources().getString(R.string.brand_maker));
            headImage.setImageResource(R.drawable.app_ic_edao_brand);
        }
    }

    /**
     * 加载工作项缓存数据
     */
    private void loadCachedData() {
        // Rebuilds the three lists from the cached raw install-query response. They are expected
        // to be empty on entry, because loadCachedData adds to them without clearing.
        try {
            String str = PreferenceUtil.getString(HomeActivity.this, Constant.PREFERENCE_NAME, Constant.INSTALL_QUERY_CACHE_KEY + userId, "");
            // With no cache the loading view stays visible until the network load finishes.
            if (!TextUtils.isEmpty(str)) {
                // 隐藏首页加载提示
                loadingView.setVisibility(View.GONE);
                refreshView.setVisibility(View.GONE);

                JsonController.getInstance();
                InstallQueryContent installQueryContent = ((InstallQueryEntity) JsonController.parseInstallQuery(str)).getSn_responseContent();
                // An empty error code means the cached response was a success. Cached error
                // responses are ignored.
                String error = installQueryContent.getSn_error().getError_code();
                if (TextUtils.isEmpty(error)) {

                    List<InstallQueryData> dataList = installQueryContent.getSn_body().getQueryInstall().getDataList();
                    List<InstallQueryPlugin> pluginList = installQueryContent.getSn_body().getQueryInstall().getPluginList();
                    List<InstallQueryBanner> bannerList = installQueryContent.getSn_body().getQueryInstall().getConfigureList();
                    if (dataList != null && !dataList.isEmpty()) {
                        dataItems.addAll(dataList);
                    }
                    if (pluginList != null && !pluginList.isEmpty()) {
                        pluginItems.addAll(pluginList);
                    }
                    if (bannerList != null && !bannerList.isEmpty()) {
                        bannerItems.addAll(bannerList);
                    }
                }
            }
        } catch (Exception e) {
        }
        // Runs even when the cache is missing or unreadable, so the adapter is always notified and
        // the padding rule always applies.
        addPlaceholderItems();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public final String getStatisticsTitle() {
        // Builds the page title for statistics. Example: user name "u1" gives the home string
        // followed by "_u1"; with no user name the home string alone is used.
        String val = getString(R.string.home);
        String userName = YTLoginInfoUtils.getUserName(this);
        if (!EmptyUtil.isEmpty(userName)) {
            val = val + "_" + userName;
        }
        return val;
    }

    @Override
    public final void onTabActivityResult(int requestCode, int resultCode, Intent data) {
        // 处理栏目管理
        if (requestCode == 4352 && resultCode == 1114112) {
            // Only this exact request and result code pair triggers the scroll to the top and the
            // refresh; any other result is ignored.
            scrollToTopAndRefresh();
        }
    }


    /**
     * 重新加载主数据
     */
    private void clearAndReload() {
        // Clears the lists and rebuilds them from the cached response. This brings back the last
        // saved order after a sort request fails or has nothing to send.
        if (dataItems != null && !dataItems.isEmpty()) {
            dataItems.clear();
        }
        if (pluginItems != null && !pluginItems.isEmpty()) {
            pluginItems.clear();
        }
        if (bannerItems != null && !bannerItems.isEmpty()) {
            bannerItems.clear();
        }
        loadCachedData();
    }

    /**
     * Receives fresh shop info from ShopInfoTask and updates the header the same way the cached
     * path in initData does.
     */
    private BaseListener<ShopInfo> shopInfoListener = new BaseListener<ShopInfo>() {

        @Override
        public final void onSuccess(ShopInfo response) {
            try {
                String logo = response.getLogo();
                String shopName = response.getShopName();
                // The flag is stored before showShareTip runs below, so the button's visibility
                // follows the latest value.
                Constant.showTimerBtn = response.getShowtimerBtn();
                if ("z".equalsIgnoreCase(shopType)) {
                    headImage.setImageResource(R.drawable.self_purchase_ic);
                } else {
                    ImageLoadUtils.getInstance(HomeActivity.this.getApplicationContext());
                    ImageLoadUtils.displayImage(logo, headImage, R.drawable.app_ic_circle_head_default);
                }
                shopNameView.setText(shopName);
                showShareTip();
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        @Override
        public final void onFailure(int errorcode, String errorMessage) {
            // Only failure code 24834 sends the user to the login screen. Every other failure
            // keeps the current header silently.
            if (errorcode == 24834) {
                try {

                    gotoLogin(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public final void onStart() {
        }
    };

    final void loadShopInfo() {
        // ShopInfoTask reports back through shopInfoListener with this activity and the current
        // userId.
        new ShopInfoTask(this, userId, shopInfoListener);
    }

    private VersionUpdateTask.VersionUpdateListener versionUpdateListener = new VersionUpdateTask.VersionUpdateListener() {

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onUpdate(final UpDataBody updateBean, boolean isForce) {
            //实现版本升级的业务
            if (updateBean != null) {
                final String title = updateBean.getTitle();
                final String message = updateBean.getDesc();
                final String isForceUpdate = updateBean.getIsForceupdate();
                final String updateurl = updateBean.getUpdateurl();
                PermissionUtils.getInstance().requestStoragePermission(getParent(), new PermissionUtils.RequestPermissionCallBack() {
                    @Override
                    public void onResult() {
                        VersionUpdateDialog.show(HomeActivity.this, isForceUpdate, title, message, updateurl);
                    }

                }, new PermissionUtils.RequestPermissionCallBack() {
                    @Override
                    public void onResult() {

                    }

                }, new PermissionUtils.RequestPermissionCallBack() {
                    @Override
                    public void onResult() {

                    }

                }, R.string.permissions_tip_update);
            }
        }

        @Override
        public void onFailure(int errorcode, String errorMessage, VolleyNetError volleyNetError, boolean errorType) {

        }

        @Override
        public void onStart() {

        }
    };

    private void queryEpeiStatus(final boolean isSilent) {
        // Reset before the request, so until the response arrives a CJ00033 tap falls through to a
        // non-silent query.
        isEpeiSubscribed = false;
        FinalHttp http = new FinalHttp();
        http.getString(Constant.EPEI_STATUS_URL, null, new AjaxCallBack() {
            @Override
            public void onSuccess(Object o) {
                String s = (String) o;
                super.onSuccess(s);
                try {
                    JSONObject object = new JSONObject(s);
                    String status = object.optString("status");
                    // optString returns "" for a missing field, so a missing status counts as not
                    // subscribed and does not throw.
                    if (status.equals("0")) {
                        isEpeiSubscribed = true;
                    } else {
                        isEpeiSubscribed = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (!isSilent) {
                        if (!isEpeiSubscribed) {
                            showToastById(R.string.subscribe_epei_error);
                        } else {
                            openActivity(CompensationHomeActivity.class, null);
                        }
                    }
                }
            }

            @Override
            public void onFailure(VolleyNetError volleyNetError) {
                super.onFailure(volleyNetError);
                // A network failure shows this toast whether the call is silent or not.
                showToastById(R.string.network_warn);
            }
        });
    }

    // 加载首页数据
    private void loadHomeData(final Boolean isSilentRequest) {

        // Set first, so pull-to-refresh and long-press edits are blocked while the request is in
        // flight. If building the request fails, it is reset before returning.
        isRefreshing = true;
        JSONObject rootObj = new JSONObject();
        try {
            rootObj.put("sn_request", "");
        } catch (JSONException e) {
            isRefreshing = false;
            return;
        }

        AjaxParams param = new AjaxParams();
        // The request sends a single bizParams field holding JSON with an empty sn_request.
        param.put("bizParams", rootObj.toString());
        FinalHttp http = new FinalHttp();
        http.getString(Constant.INSTALL_QUERY_URL, param, new AjaxCallBack() {
            @Override
            public void onSuccess(Object o) {
                String s = (String) o;
                super.onSuccess(s);
                // Indicators are reset before parsing, so they are already cleared even if parsing
                // fails later.
                isRefreshing = false;
                loadingView.setVisibility(View.GONE);
                refreshView.setVisibility(View.GONE);
                refreshLayout.d();
                try {
                    JsonController.getInstance();
                    Object response = JsonController.parseInstallQuery(s);
                    if (response == null) {
                        // A null parse result leaves the current lists and cache as they are.
                        return;
                    }
                    InstallQueryContent installQueryContent = ((InstallQueryEntity) response).getSn_responseContent();
                    String error = installQueryContent.getSn_error().getError_code();
                    if (TextUtils.isEmpty(error)) {
                        // 写入缓存
                        PreferenceUtil.putString(HomeActivity.this, Constant.PREFERENCE_NAME, Constant.INSTALL_QUERY_CACHE_KEY + userId, s);

                        List<InstallQueryData> installQueryDatas = installQueryContent.getSn_body().getQueryInstall().getDataList();
                        List<InstallQueryPlugin> installQueryPlugins = installQueryContent.getSn_body().getQueryInstall().getPluginList();
                        List<InstallQueryBanner> installQueryBanners = installQueryContent.getSn_body().getQueryInstall().getConfigureList();
                        // The lists are emptied before refilling. An empty or missing section in
                        // the response leaves that section empty instead of keeping old items.
                        if (dataItems != null && !dataItems.isEmpty()) {
                            dataItems.clear();
                        }
                        if (pluginItems != null && !pluginItems.isEmpty()) {
                            pluginItems.clear();
                        }
                        if (bannerItems != null && !bannerItems.isEmpty()) {
                            bannerItems.clear();
                        }
                        if (installQueryDatas != null && !installQueryDatas.isEmpty()) {
                            dataItems.addAll(installQueryDatas);
                        }
                        if (installQueryPlugins != null && !installQueryPlugins.isEmpty()) {
                            pluginItems.addAll(installQueryPlugins);
                        }
                        if (installQueryBanners != null && !installQueryBanners.isEmpty()) {
                            bannerItems.addAll(installQueryBanners);
                        }


                        // Pads the new work tiles to full rows and notifies the adapter of all
                        // changes made above.
                        addPlaceholderItems();

                        // When isQueryDisplay is "1", a two-step check runs that may end in a
                        // popup dialog; see queryDisplayStatus.
                        if ("1".equals(installQueryContent.getSn_body().getQueryInstall().getIsQueryDisplay())) {
                            queryDisplayStatus();
                        }

                    } else {
                        String errorMessage = FusionCode.getErrorMessage(error);
                        // The mapped message "-888888" empties the grid without a toast. Any other
                        // error shows its message and keeps the current lists.
                        if (errorMessage.equals("-888888")) {

                            // 清空信息
                            if (dataItems != null && !dataItems.isEmpty()) {
                                dataItems.clear();
                            }
                            if (pluginItems != null && !pluginItems.isEmpty()) {
                                pluginItems.clear();
                            }
                            if (bannerItems != null && !bannerItems.isEmpty()) {
                                bannerItems.clear();
                            }

                            addPlaceholderItems();
                        } else {
                            showToast(errorMessage);
                        }
                    }
                } catch (Exception e) {
                    // Any parse exception is reported as a network warning. Only non-silent loads
                    // also swap the loading view for the retry button.
                    if (!isSilentRequest) {
                        loadingView.setVisibility(View.GONE);
                        refreshView.setVisibility(View.VISIBLE);
                    }
                    showToastById(R.string.network_warn);
                }
            }

            @Override
            public void onFailure(VolleyNetError volleyNetError) {
                super.onFailure(volleyNetError);
                isRefreshing = false;
                refreshLayout.d();
                // errorType 3 sends the user to login without a toast. Other errors show the
                // warning, plus the retry button when the load is not silent.
                if (volleyNetError.errorType == 3) {
                    gotoLogin(false);
                } else {
                    if (!isSilentRequest) {
                        loadingView.setVisibility(View.GONE);
                        refreshView.setVisibility(View.VISIBLE);
                    }
                    showToastById(R.string.network_warn);
                }
            }
        });
    }

    /**
     * Sends work-tile changes: "S" with the full ordered code list, "D" with one code to delete. A
     * leading comma is stripped first. Example: ",d001,t001" becomes "d001,t001".
     */
    private void updateWorkData(final String type, String dataCodes) {

        //去掉开头的逗号
        if (!TextUtils.isEmpty(dataCodes) && dataCodes.startsWith(",")) {
            dataCodes = dataCodes.substring(1, dataCodes.length());
        }
        //dataCodes为 "null" ,删除无效
        if (TextUtils.isEmpty(dataCodes) || dataCodes.equals("null")) {
            if ("S".equals(type)) {
                clearAndReload();
            }
            return;
        }
        // The loading indicator is shown from onStart and hidden in both the success and the
        // failure callback.
        new WorkUpdateDataTask().execute(type, dataCodes, new BaseListener() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(Object o) {
                hideLoading();
                //重置dataHolder的底部去除状态
                homeAdapter.resetDelState();
                //删除成功刷新首页
                if ("D".equals(type)) {
                    scrollToTopAndRefresh();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                hideLoading();
                if ("S".equals(type)) {
                    //首页排序重新刷新
                    clearAndReload();
                }
                // Errors 24837 and 24838 give the network warning and 24839 goes to login. 24836
                // shows the server message unless it is "-888888". Other codes show nothing.
                switch (errorCode) {
                    case 24836:
                        if (!errorMessage.equals("-888888")) {
                            showToast(errorMessage);
                        }
                        break;
                    case 24837:
                    case 24838:
                        showToastById(R.string.network_warn);
                        break;

                    case 24839:

                        gotoLogin(false);
                        break;

                    default:
                        break;
                }

            }
        });
    }

    /**
     * 提交全部工作项的dataCode
     */
    private void submitWorkDataCodes(String type) {
        // Joins the codes of all work tiles in their current order, each preceded by a comma,
        // skipping empty and "null" codes so padding tiles are left out. Example: d001, an empty
        // code, t001 gives ",d001,t001".
        StringBuilder builder = new StringBuilder();
        for (InstallQueryData data : dataItems) {
            String dataCode = data.getDataCode();
            if (!TextUtils.isEmpty(dataCode) && !dataCode.equals("null")) {
                builder.append(",");
                builder.append(data.getDataCode());
            }
        }
        updateWorkData(type, builder.toString());
    }

    /**
     * Pads dataItems up to a multiple of three. Example: 4 tiles (4 % 3 = 1) get an "add" tile
     * plus a blank, making 6. 5 tiles get only the "add" tile, making 6. With 3 or 0 tiles, edit
     * mode is turned on and nothing is added.
     */
    private void addPlaceholderItems() {
        List<InstallQueryData> placeholderDatas = new ArrayList<InstallQueryData>();
        if (dataItems.size() % 3 == 0) {
            // Edit mode is on exactly when the real tiles fill whole rows; whenever padding is
            // added it is off.
            homeAdapter.setEditMode(true);
        } else {
            homeAdapter.setEditMode(false);
            //如果非整数行
            if (dataItems.size() % 3 != 0) {
                InstallQueryData dataItem = new InstallQueryData();
                // Padding tiles are marked notDrag so the long-press handler refuses to drag them.
                dataItem.setNotDrag(true);
                dataItem.setAdd(true);
                placeholderDatas.add(dataItem);
            }
            if (dataItems.size() % 3 == 1) {
                InstallQueryData dataItem = new InstallQueryData();
                dataItem.setNotDrag(true);
                placeholderDatas.add(dataItem);
            }
        }
        dataItems.addAll(placeholderDatas);
        // The whole data set is notified, since the caller may have replaced every list before
        // this runs.
        homeAdapter.notifyDataSetChanged();
    }


    /**
     * 滚动到顶部并自动刷新
     */
    private void scrollToTopAndRefresh() {
        // Scrolls to the first row right away and posts the refresh-layout call, so it runs after
        // the scroll request has been handled.
        homeRecycler.scrollToPosition(0);
        homeRecycler.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.e();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is the Android back key. It calls exitApp and is consumed, so back does not
        // simply finish this tab's activity.
        if (keyCode == 4) {
            exitApp();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void showShareTip() {
        // The floating button is shown only when the shared flag is "1". The one-time tip is shown
        // at most once per install: the "isShowTip" preference is saved right after the tip shows.
        if ("1".equals(Constant.showTimerBtn)) {
            shareButton.setVisibility(View.VISIBLE);
            if (!PreferenceUtil.getBoolean(HomeActivity.this, Constant.PREFERENCE_NAME, "isShowTip", false)) {
                try {
                    // If creating or showing the tip throws, the preference is not saved, so the
                    // tip is tried again on the next call.
                    new ShareTip(HomeActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 已阅读
                            ShareTip.tipDialog.dismiss();

                            // 点击跳转到时光机
                            openTimeMachine();
                        }
                    });
                    ShareTip.show();
                    PreferenceUtil.putBoolean(HomeActivity.this, Constant.PREFERENCE_NAME, "isShowTip", true);
                } catch (Exception e) {
                }
            }
        } else {
            shareButton.setVisibility(View.GONE);
        }
    }

    /**
     * 跳转到时光机
     */
    private void openTimeMachine() {
        // The web view is opened with a title, the time-machine URL and a timeMachine flag set to
        // true.
        Bundle timeMachineBundle = new Bundle();
        timeMachineBundle.putString("title", getString(R.string.time_machine_txt));
        timeMachineBundle.putString("url", Constant.TIME_MACHINE_URL);
        timeMachineBundle.putBoolean("timeMachine", true);
        openActivity(AppWebViewActivity.class, timeMachineBundle);
    }

    /**
     * 工作项单击跳转
     */
    private void handleWorkItemClick(HomeAdapter.WorkHolder holder, int position) {
        // A tap while the tile's delete button is visible only hides that button. Otherwise
        // position indexes dataItems and the jump type chooses the target: "2" opens the tile's
        // link in a web view, "1" opens a native screen by data code, and any other value does
        // nothing.
        RelativeLayout delLayout = holder.delLayout;
        // 删除按钮显示时，单击只隐藏删除按钮
        if (delLayout.isShown()) {
            delLayout.setVisibility(View.INVISIBLE);
            return;
        }
        InstallQueryData data = dataItems.get(position);
        String jumpType = data.getJumpType();
        Bundle bundle = new Bundle();
        // The codes here only choose the tracking event. Every jump type "2" tile opens its own
        // link, and unlisted codes open it without tracking.
        if ("2".equals(jumpType)) {
            String dataCode = data.getDataCode();
            if ("t001".equals(dataCode)) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001b), getString(R.string.click_code_001001b001));
            } else if ("d001".equals(dataCode)) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001b), getString(R.string.click_code_001001b002));
            } else if ("d002".equals(dataCode)) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001b), getString(R.string.click_code_001001b003));
            } else if ("browseNum".equals(dataCode)) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001b), getString(R.string.click_code_001001b013));
            } else if ("visitorNum".equals(dataCode)) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001b), getString(R.string.click_code_001001b014));
            } else if ("dealAmount".equals(dataCode)) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001b), getString(R.string.click_code_001001b015));
            } else if ("avgCustomerNum".equals(dataCode)) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001b), getString(R.string.click_code_001001b016));
            } else if ("dealOrderNum".equals(dataCode)) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001b), getString(R.string.click_code_001001b017));
            } else if ("dealRate".equals(dataCode)) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001b), getString(R.string.click_code_001001b018));
            } else if ("mob_browseNum".equals(dataCode)) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001b), getString(R.string.click_code_001001b019));
            } else if ("mob_visitorNum".equals(dataCode)) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001b), getString(R.string.click_code_001001b020));
            } else if ("mob_dealAmount".equals(dataCode)) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001b), getString(R.string.click_code_001001b021));
            } else if ("mob_avgCustomerNum".equals(dataCode)) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001b), getString(R.string.click_code_001001b022));
            } else if ("pc_browseNum".equals(dataCode)) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001b), getString(R.string.click_code_001001b023));
            } else if ("pc_visitorNum".equals(dataCode)) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001b), getString(R.string.click_code_001001b024));
            } else if ("pc_dealAmount".equals(dataCode)) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001b), getString(R.string.click_code_001001b025));
            } else if ("pc_avgCustomerNum".equals(dataCode)) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001b), getString(R.string.click_code_001001b026));
            } else if ("ysd_browseNum".equals(dataCode)) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001b), getString(R.string.click_code_001001b007));
            } else if ("ysd_visitorNum".equals(dataCode)) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001b), getString(R.string.click_code_001001b008));
            } else if ("ysd_dealAmount".equals(dataCode)) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001b), getString(R.string.click_code_001001b009));
            } else if ("ysd_dealRate".equals(dataCode)) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001b), getString(R.string.click_code_001001b010));
            } else if ("ysd_avgCustomerNum".equals(dataCode)) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001b), getString(R.string.click_code_001001b011));
            } else if ("ysd_dealOrderNum".equals(dataCode)) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001b), getString(R.string.click_code_001001b012));
            }
            bundle.putString("url", data.getLinkUrl());
            openActivity(AppWebViewActivity.class, bundle);
            return;
        }
        // Each listed code sends its own tracking event and opens a fixed screen. Several codes
        // share the same screen, and codes not listed do nothing.
        if ("1".equals(jumpType)) {
            String dataCode = data.getDataCode();
            if ("t001".equals(dataCode)) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001b), getString(R.string.click_code_001001b001));
                openActivity(ComplaintManagementTableActivity.class, null);
                return;
            }
            if ("d001".equals(dataCode)) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001b), getString(R.string.click_code_001001b002));
                openActivity(OrderMainActivity.class, null);
                return;
            }
            if ("d002".equals(dataCode)) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001b), getString(R.string.click_code_001001b003));
                openActivity(RefundMainActivity.class, null);
                return;
            }
            if ("browseNum".equals(dataCode)) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001b), getString(R.string.click_code_001001b013));
                openActivity(EasyDataCShopMainActivity.class, null);
                return;
            }
            if ("visitorNum".equals(dataCode)) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001b), getString(R.string.click_code_001001b014));
                openActivity(EasyDataCShopMainActivity.class, null);
                return;
            }
            if ("dealAmount".equals(dataCode)) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001b), getString(R.string.click_code_001001b015));
                openActivity(EasyDataCShopMainActivity.class, null);
                return;
            }
            if ("avgCustomerNum".equals(dataCode)) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001b), getString(R.string.click_code_001001b016));
                openActivity(EasyDataCShopMainActivity.class, null);
                return;
            }
            if ("dealOrderNum".equals(dataCode)) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001b), getString(R.string.click_code_001001b017));
                openActivity(EasyDataCShopMainActivity.class, null);
                return;
            }
            if ("dealRate".equals(dataCode)) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001b), getString(R.string.click_code_001001b018));
                openActivity(EasyDataCShopMainActivity.class, null);
                return;
            }
            if ("mob_browseNum".equals(dataCode)) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001b), getString(R.string.click_code_001001b019));
                openActivity(EasyDataCShopMainActivity.class, null);
                return;
            }
            if ("mob_visitorNum".equals(dataCode)) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001b), getString(R.string.click_code_001001b020));
                openActivity(EasyDataCShopMainActivity.class, null);
                return;
            }
            if ("mob_dealAmount".equals(dataCode)) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001b), getString(R.string.click_code_001001b021));
                openActivity(EasyDataCShopMainActivity.class, null);
                return;
            }
            if ("mob_avgCustomerNum".equals(dataCode)) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001b), getString(R.string.click_code_001001b022));
                openActivity(EasyDataCShopMainActivity.class, null);
                return;
            }
            if ("pc_browseNum".equals(dataCode)) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001b), getString(R.string.click_code_001001b023));
                openActivity(EasyDataCShopMainActivity.class, null);
                return;
            }
            if ("pc_visitorNum".equals(dataCode)) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001b), getString(R.string.click_code_001001b024));
                openActivity(EasyDataCShopMainActivity.class, null);
                return;
            }
            if ("pc_dealAmount".equals(dataCode)) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001b), getString(R.string.click_code_001001b025));
                openActivity(EasyDataCShopMainActivity.class, null);
                return;
            }
            if ("pc_avgCustomerNum".equals(dataCode)) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001b), getString(R.string.click_code_001001b026));
                openActivity(EasyDataCShopMainActivity.class, null);
                return;
            }
            if ("ysd_browseNum".equals(dataCode)) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001b), getString(R.string.click_code_001001b007));
                openActivity(EasyDataCShopMainActivity.class, null);
                return;
            }
            if ("ysd_visitorNum".equals(dataCode)) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001b), getString(R.string.click_code_001001b008));
                openActivity(EasyDataCShopMainActivity.class, null);
                return;
            }
            if ("ysd_dealAmount".equals(dataCode)) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001b), getString(R.string.click_code_001001b009));
                openActivity(EasyDataCShopMainActivity.class, null);
                return;
            }
            if ("ysd_dealRate".equals(dataCode)) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001b), getString(R.string.click_code_001001b010));
                openActivity(EasyDataCShopMainActivity.class, null);
                return;
            }
            if ("ysd_avgCustomerNum".equals(dataCode)) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001b), getString(R.string.click_code_001001b011));
                openActivity(EasyDataCShopMainActivity.class, null);
                return;
            }
            if ("ysd_dealOrderNum".equals(dataCode)) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001b), getString(R.string.click_code_001001b012));
                openActivity(EasyDataCShopMainActivity.class, null);
                return;
            }
            // Stock codes open the stock overview, sales codes open the sales overview, and
            // traffic codes open the traffic overview.
            if ("badQty".equals(dataCode)) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001b), getString(R.string.click_code_001001b034));
                openActivity(DhStockOverviewActivity.class, null);
                return;
            }
            if ("sampleQty".equals(dataCode)) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001b), getString(R.string.click_code_001001b035));
                openActivity(DhStockOverviewActivity.class, null);
                return;
            }
            if ("unsaleQty".equals(dataCode)) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001b), getString(R.string.click_code_001001b033));
                openActivity(DhStockOverviewActivity.class, null);
                return;
            }
            if ("actQty".equals(dataCode)) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001b), getString(R.string.click_code_001001b029));
                openActivity(DhStockOverviewActivity.class, null);
                return;
            }
            if ("saleAmnt".equals(dataCode)) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001b), getString(R.string.click_code_001001b027));
                openActivity(DhSalesOverviewActivity.class, null);
                return;
            }
            if ("totalNum".equals(dataCode)) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001b), getString(R.string.click_code_001001b028));
                openActivity(DhSalesOverviewActivity.class, null);
                return;
            }
            if ("uvNum".equals(dataCode)) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001b), getString(R.string.click_code_001001b030));
                openActivity(DhTrafficOverviewActivity.class, null);
                return;
            }
            if ("ratBuyTrans".equals(dataCode)) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001b), getString(R.string.click_code_001001b031));
                openActivity(DhTrafficOverviewActivity.class, null);
                return;
            }
            if ("ratOOS".equals(dataCode)) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001b), getString(R.string.click_code_001001b032));
                openActivity(DhTrafficOverviewActivity.class, null);
            }
        }
    }

    /**
     * 插件单击跳转
     */
    private void handlePluginItemClick(HomeAdapter.PluginHolder holder, int position) {
        // Visible delete button: the tap only hides it. Otherwise the layout position becomes a
        // plugin index, then permission, server auth, the "set" entry and finally type and code
        // decide where the tap goes.
        RelativeLayout delLayout = holder.delLayout;
        // 删除按钮显示时，单击只隐藏删除按钮
        if (delLayout.isShown()) {
            delLayout.setVisibility(View.INVISIBLE);
            return;
        }
        // Skips the work tiles and the divider, plus the banner row when there is one. Example: 6
        // work tiles with a banner, position 9 gives 9 - 6 - 2 = 1, the second plugin. Without a
        // banner, position 8 gives 1.
        int pluginIndex = EmptyUtil.isEmpty(bannerItems) ? position - dataItems.size() - 1 : position - dataItems.size() - 2;
        final InstallQueryPlugin plugin = pluginItems.get(pluginIndex);
        // "0" in hasPermission blocks the plugin with a no-permission toast before any other
        // check.
        if (TextUtils.equals("0", plugin.getHasPermission())) {
            showToastById(R.string.no_permission_text);
            return;
        }
        // Plugins marked isAuth "1" are checked with the server first. The link opens only from
        // the success callback, which also hides the loading text.
        if (!TextUtils.isEmpty(plugin.getIsAuth()) && "1".equals(plugin.getIsAuth())) {
            showLoadingText("正在加载...");
            PluginController.checkPluginAuth(plugin.getId(), plugin.getCustCodeSeller(), plugin.getItemCode(),
                    new AjaxCallBackWrapper(this) {
                        @Override
                        public void onSuccessResult(Object o) {
                            hideLoading();
                            Bundle bundle = new Bundle();
                            bundle.putString("url", plugin.getLinkUrl());
                            openActivity(AppWebViewActivity.class, bundle);
                        }

                        @Override
                        public void onStartRequest() {

                        }
                    });
            return;
        }
        if (plugin.isSet()) {
            // Opened for a result.
            openActivityForResult(MyPluginActivity.class, null);
            return;
        }
        String type = plugin.getType();
        Bundle bundle = new Bundle();
        bundle.putString("url", plugin.getLinkUrl());
        // A missing, empty or "null" type skips the type branches and falls through to open the
        // link in a web view.
        if (!TextUtils.isEmpty(type) && !type.equals("null")) {
            // WEB plugins always open their link; only codes CJ0007 and CJ00034 are tracked.
            if ("WEB".equals(type)) {
                if (TextUtils.equals("CJ0007", plugin.getCode())) {
                    StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001a), getString(R.string.click_code_001001a006));
                } else if (TextUtils.equals("CJ00034", plugin.getCode())) {
                    StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001a), getString(R.string.click_code_001001a030));
                }
                openActivity(AppWebViewActivity.class, bundle);
                return;
            }
            // APP plugins are dispatched by code to a fixed native screen, each with its own
            // tracking event. An unknown code returns without doing anything.
            if ("APP".equals(type)) {
                plugin.getLinkUrl();
                if (TextUtils.equals("menu", plugin.getCode())) {
                    StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001a), getString(R.string.click_code_001001a037));
                    openActivity(PluginCategoryActivity.class, null);
                    return;
                }
                if (TextUtils.equals("CJ0001", plugin.getCode())) {
                    StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001a), getString(R.string.click_code_001001a001));
                    openActivity(OrderMainActivity.class, null);
                    return;
                }
                if (TextUtils.equals("MSOPC02", plugin.getCode())) {
                    StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001a), getString(R.string.click_code_001001a004));
                    openActivity(RefundMainActivity.class, null);
                    return;
                }
                if (TextUtils.equals("CJ0005", plugin.getCode())) {
                    StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001a), getString(R.string.click_code_001001a007));
                    openActivity(OLProductMainActivity.class, null);
                    return;
                }
                if (TextUtils.equals("CJ0006", plugin.getCode())) {
                    StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001a), getString(R.string.click_code_001001a002));
                    openActivity(EasyDataCShopMainActivity.class, null);
                    return;
                }
                if (TextUtils.equals("CJ0008", plugin.getCode())) {
                    StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001a), getString(R.string.click_code_001001a005));
                    openActivity(CommentMainActivity.class, null);
                    return;
                }
                if (TextUtils.equals("CJ0009", plugin.getCode())) {
                    StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001a), getString(R.string.click_code_001001a003));
                    openActivity(ComplaintManagementTableActivity.class, null);
                    return;
                }
                if (TextUtils.equals("CJ00010", plugin.getCode())) {
                    StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001a), getString(R.string.click_code_001001a008));
                    openActivity(RealTimeDataActivity.class, null);
                    return;
                }
                if (TextUtils.equals("CJ00011", plugin.getCode())) {
                    StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001a), getString(R.string.click_code_001001a009));
                    openActivity(EdaoOperationOverviewActivity.class, null);
                    return;
                }
                if (TextUtils.equals("CJ00012", plugin.getCode())) {
                    StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001a), getString(R.string.click_code_001001a010));
                    openActivity(MarketOverviewTableActivity.class, null);
                    return;
                }
                if (TextUtils.equals("CJ00013", plugin.getCode())) {
                    StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001a), getString(R.string.click_code_001001a011));
                    openActivity(YunTaiOverViewMainActivity.class, null);
                    return;
                }
                if (TextUtils.equals("CJ00014", plugin.getCode())) {
                    StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001a), getString(R.string.click_code_001001a012));
                    openActivity(CaseShareActivity.class, null);
                    return;
                }
                if (TextUtils.equals("CJ00015", plugin.getCode())) {
                    StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001a), getString(R.string.click_code_001001a015));
                    openActivity(TaskManageActivity.class, null);
                    return;
                }
                if (TextUtils.equals("CJ00016", plugin.getCode())) {
                    StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001a), getString(R.string.click_code_001001a036));
                    openActivity(PromotionMainActivity.class, null);
                    return;
                }
                if (TextUtils.equals("CJ00018", plugin.getCode())) {
                    StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001a), getString(R.string.click_code_001001a016));
                    openActivity(GoodsListActivity.class, null);
                    return;
                }
                if (TextUtils.equals("CJ00019", plugin.getCode())) {
                    StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001a), getString(R.string.click_code_001001a018));
                    openActivity(O2OWriteOffActivity.class, null);
                    return;
                }
                if (TextUtils.equals("CJ00020", plugin.getCode())) {
                    StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001a), getString(R.string.click_code_001001a019));
                    openActivity(O2OShopCartActivity.class, null);
                    return;
                }
                if (TextUtils.equals("CJ00021", plugin.getCode())) {
                    StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001a), getString(R.string.click_code_001001a017));
                    openActivity(O2OOrderListActivity.class, null);
                    return;
                }
                if (TextUtils.equals("CJ00022", plugin.getCode())) {
                    StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001a), getString(R.string.click_code_001001a020));
                    openActivity(CouponActivity.class, null);
                    return;
                }
                if (TextUtils.equals("CJ00023", plugin.getCode())) {
                    StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001a), getString(R.string.click_code_001001a022));
                    openActivity(FdsOrderManageActivity.class, null);
                    return;
                }
                if (TextUtils.equals("CJ00024", plugin.getCode())) {
                    StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001a), getString(R.string.click_code_001001a035));
                    openActivity(FdsOrderManageActivity.class, null);
                    return;
                }
                if (TextUtils.equals("CJ00025", plugin.getCode())) {
                    StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001a), getString(R.string.click_code_001001a023));
                    openActivity(FdsRefundMainActivity.class, null);
                    return;
                }
                if (TextUtils.equals("CJ00026", plugin.getCode())) {
                    StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001a), getString(R.string.click_code_001001a024));
                    openActivity(FdsComplaintManagementTableActivity.class, null);
                    return;
                }
                if (TextUtils.equals("CJ00027", plugin.getCode())) {
                    StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001a), getString(R.string.click_code_001001a027));
                    openActivity(SPCommodityListActivity.class, null);
                    return;
                }
                if (TextUtils.equals("CJ00029", plugin.getCode())) {
                    StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001a), getString(R.string.click_code_001001a029));
                    openActivity(SPBookingManageActivity.class, null);
                    return;
                }
                if (TextUtils.equals("CJ00030", plugin.getCode())) {
                    StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001a), getString(R.string.click_code_001001a028));
                    openActivity(SelfPurcharsePurcharseListActivity.class, null);
                    return;
                }
                if (TextUtils.equals("CJ00031", plugin.getCode())) {
                    StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001a), getString(R.string.click_code_001001a038));
                    openActivity(OperationDataActivity.class, null);
                    return;
                }
                if (TextUtils.equals("CJ00032", plugin.getCode())) {
                    StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001a), getString(R.string.click_code_001001a034));
                    openActivity(OLProductMainActivity.class, null);
                    return;
                }
                if (TextUtils.equals("CJ00033", plugin.getCode())) {
                    StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001a), getString(R.string.click_code_001001a033));
                    // Opens directly when the cached subscription flag is set. Otherwise a
                    // non-silent status query opens the screen or shows the subscribe error toast.
                    if (isEpeiSubscribed) {
                        openActivity(CompensationHomeActivity.class, null);
                        return;
                    }
                    queryEpeiStatus(false);
                    return;
                }
                if (TextUtils.equals("CJ00036", plugin.getCode())) {
                    StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001a), getString(R.string.click_code_001001a025));
                    openActivity(DhMainActivity.class, null);
                    return;
                }
                if (TextUtils.equals("CJ00035", plugin.getCode())) {
                    StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001a), getString(R.string.click_code_001001a026));
                    openActivity(AcAccountCenterMainActivity.class, null);
                    return;
                }
                if (TextUtils.equals("CJ00037", plugin.getCode())) {
                    StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001a), getString(R.string.click_code_001001a032));
                    openActivity(StoreHomeActivity.class, null);
                    return;
                }
                if (TextUtils.equals("CJ00041", plugin.getCode())) {
                    StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001a), getString(R.string.click_code_001001a031));
                    openActivity(VideoMainActivity.class, null);
                    return;
                }
                if (TextUtils.equals("CJ00043", plugin.getCode())) {
                    StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001a), getString(R.string.click_code_001001a039));
                    openActivity(BrandDataManagerActivity.class, null);
                    return;
                }
                if (TextUtils.equals("CJ00045", plugin.getCode())) {
                    StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001a), getString(R.string.click_code_001001a040));
                    openActivity(SupplierAccountCenterActivity.class, null);
                    return;
                }
                if (TextUtils.equals("CJ00047", plugin.getCode())) {
                    // CJ00047 opens its screen without a tracking event.
                    openActivity(ShopSelfOperationMainActivity.class, null);
                }
                return;
            }
            // Any type other than WEB or APP gets this toast instead of navigation.
            showToastById(R.string.not_web);
            return;
        }
        // Reached only when the type is missing or "null". The link is opened as a web page.
        openActivity(AppWebViewActivity.class, bundle);
    }

    /**
     * 查询是否需要展示弹窗
     */
    private void queryDisplayStatus() {
        // Runs only when the install query sets isQueryDisplay to "1". A response with isDisplay
        // "1" leads to queryDisplayInfo, and any other value ends here.
        String url = Constant.QUERY_DISPLAY_URL;
        new VolleyManager().sendRequest(url, null, new AjaxCallBackWrapper(this) {
            @Override
            public void onSuccessResult(Object o) {
                try {
                    // The response is turned into a string before parsing. A body that is not JSON
                    // is only printed.
                    JSONObject object = new JSONObject(String.valueOf(o));
                    if ("1".equals(object.optString("isDisplay"))) {
                        queryDisplayInfo();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStartRequest() {

            }
        });
    }

    /**
     * 获取弹窗内容并展示
     */
    private void queryDisplayInfo() {
        String url = Constant.DISPLAY_INFO_URL;
        new VolleyManager().sendRequest(url, null, new AjaxCallBackWrapper(this) {
            @Override
            public void onSuccessResult(Object o) {
                try {
                    JSONObject object = new JSONObject(String.valueOf(o));
                    // scanUrl is stored before the dialog is built, because dialogListener reads
                    // it when the scan view is tapped.
                    scanUrl = object.optString("url");
                    // Each call creates a new dialog and stores it in the field, which
                    // dialogListener dismisses.
                    dialog = new MyComonDialog(HomeActivity.this, dialogListener);
                    dialog.show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStartRequest() {

            }
        });
    }

    @Override
    public final void onResumeCallback() {
        // Page statistics use the user title when it is not empty, else the bare resume call.
        // Permissions are checked on every resume.
        String title = getStatisticsTitle();
        if (TextUtils.isEmpty(title)) {
            StatisticsProcessor.onResume(this);
        } else {
            StatisticsProcessor.onResume(this, title);
        }
        //云迹页面统计-回到前台开始纪录
        CloudytraceStatisticsProcessor.onResume(this);
        PermissionHelper.checkPermissions(this);
        // The adapter may not exist yet and the banner may be absent, so both are checked before
        // the banner call.
        if (homeAdapter != null && homeAdapter.getBanner() != null) {
            //开启轮播
            homeAdapter.getBanner().a(2000L);
        }

    }

    /**
     * Event 110030 starts a non-silent reload of the grid and 110031 clears the delete buttons.
     * Other ids are ignored.
     */
    public void onSuningEvent(RefreshHomeEvent event) {
        //刷新首页
        if (event.id == 110030) {
            loadHomeData(false);
            //重置工作项状态
        } else if (event.id == 110031) {
            if (homeAdapter != null) {
                homeAdapter.resetDelState();
            }
        }
    }

    @Override
    protected final OpenplatFormBaseActivity getCurrentActivity() {
        // The base class receives this activity as its current one.
        return this;
    }

    @Override
    protected final int getLayoutId() {
        // Provides the home layout that holds every view id looked up in initView.
        return R.layout.activity_home;
    }


}
