/*
 * Drives a dashboard screen whose list always holds three sections in a fixed order: a core KPI
 * summary at index 0, a brand comparison at index 1 and an industry comparison at index 2, each
 * filled by its own request. Startup runs as a chain. loadChannels picks the first channel and
 * rebuilds the date filter, then loadBrandAndIndustry sets default KPI codes and builds the brand
 * and trade filter fragments, then an automatic pull-to-refresh runs refreshAll, which fires the
 * three section requests. Filter choices come back through one shared BHFilterClickListener: date
 * and channel changes rerun the full refresh, while brand, trade or core choices reload only their
 * own section. All filter panels share one right-side drawer container, where fragments are
 * swapped by hide and show and currentFragment names the one last shown.
 */
package com.mivaro.msop.module.plug.brandhouse.ui;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.msop.module.plug.brandhouse.adapter.BHFilterClickListener;
import com.mivaro.msop.module.plug.brandhouse.adapter.BHMainAdapter;
import com.mivaro.msop.module.plug.brandhouse.controller.BHActionController;
import com.mivaro.msop.module.plug.brandhouse.fragment.BHFilterByBrandDrawerFragment;
import com.mivaro.msop.module.plug.brandhouse.fragment.BHFilterByTradeDrawerFragment;
import com.mivaro.msop.module.plug.brandhouse.fragment.BHFilterDrawerFragment;
import com.mivaro.msop.module.plug.brandhouse.model.make.BHItemBrandListModel;
import com.mivaro.msop.module.plug.brandhouse.model.make.BHItemCoreKpiModel;
import com.mivaro.msop.module.plug.brandhouse.model.make.BHItemIndustryListModel;
import com.mivaro.msop.module.plug.brandhouse.model.make.BHItemModel;
import com.mivaro.msop.module.plug.brandhouse.model.result.brandandindustry.BrandAndIndustryList;
import com.mivaro.msop.module.plug.brandhouse.model.result.brandandindustry.BrandBrandAndIndustryJsonResult;
import com.mivaro.msop.module.plug.brandhouse.model.result.brandfilterresult.BHBrandListJsonResult;
import com.mivaro.msop.module.plug.brandhouse.model.result.channel.BHChannel;
import com.mivaro.msop.module.plug.brandhouse.model.result.channel.BHChannelJsonResult;
import com.mivaro.msop.module.plug.brandhouse.model.result.corekpi.BHCoreKpiJsonResult;
import com.mivaro.msop.module.plug.brandhouse.model.result.industryfilterresult.BHIndustryListJsonResult;
import com.mivaro.msop.module.plug.brandhouse.widget.popupwindow.TerminalPopupWindow;
import com.mivaro.folder.shop.darwinapplets.widget.timefilter.model.KeyValueEntity;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：品牌家
 */
@SuppressLint("WrongConstant")
public class BrandHouseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Locked closed in initData, so users cannot swipe it open; it opens only through
     * switchFilterFragment and closes through that method, closeFilterDrawer or the back key.
     */
    private DrawerLayout drawerLayout;

    private RecyclerViewMore recyclerView;

    private PtrClassicFrameLayout refreshLayout;

    private BHMainAdapter mainAdapter;

    private OpenplatFormLoadingView loadingView;

    private FragmentManager fragmentManager;

    /**
     * Fragment last shown in the drawer container. switchFilterFragment hides it in the same
     * transaction that shows the next one, so it must be non-null before any filter opens;
     * initData ensures this by setting it to the first date fragment.
     */
    private Fragment currentFragment;

    /**
     * The date panel exists from initData on and is replaced once channels load. The brand and
     * trade panels stay null until brand and industry data arrive, and the click handlers return
     * early while they are null.
     */
    private BHFilterDrawerFragment dateFilterFragment;
    private BHFilterByBrandDrawerFragment brandFilterFragment;
    private BHFilterByTradeDrawerFragment tradeFilterFragment;


    private TextView channelTextView;
    private TextView dateTextView;
    private TerminalPopupWindow terminalPopup;

    private RelativeLayout channelFilterLayout;
    private LinearLayout searchLayout;
    private ImageView channelArrow;

    /**
     * Channels from the last successful channel request; the popup shows this list, and
     * updateCheckedChannel marks the picked entry as checked.
     */
    private List<BHChannel> channels = new ArrayList<>();
    private List<BrandAndIndustryList> brandAndIndustries = new ArrayList<>();

    /**
     * Backing list for mainAdapter. Its order is fixed by initData, and every loader casts
     * items.get(0), get(1) and get(2) to the core KPI, brand list and industry list models, so
     * reordering or inserting items would break those casts.
     */
    private List<BHItemModel> items = new ArrayList<>();

    //核心指标筛选内容
    private String coreBrandCode = "ALL";
    /**
     * Together with coreBrandCode, these are the brand and trade codes sent with the core KPI
     * request; both start as ALL and are replaced only by onClickBrandAndTradeFilterResult.
     */
    private String coreTradeCode = "ALL";

    //日期筛选数据
    private String dateType = "RT";
    /**
     * Date filter sent with every section request. The initial type goes with the label set in
     * initData, and both values are replaced by onClickDateTimeFilterResult.
     */
    private String dateValue = "";

    //品牌家筛选数据
    private String brandKpiCode;
    /**
     * Stays null until loadBrandAndIndustry copies in the first KPI, or until a brand filter
     * result sets it.
     */
    private String brandKpiName;
    private String brandIndustryCode = "ALL";
    private String brandIndustryName = "全行业";
    /**
     * Positions last chosen in the brand filter; they are passed back to the brand fragment each
     * time it is shown. Both start at 0.
     */
    private int brandKpiIndex = 0;
    private int brandIndustryIndex = 0;

    //行业筛选数据
    private String tradeKpiCode;
    /**
     * Stays null until loadBrandAndIndustry copies in the first KPI, or until a trade filter
     * result sets it.
     */
    private String tradeKpiName;
    private String tradeBrandCode = "ALL";
    private String tradeBrandName = "全品牌";
    /**
     * Positions last chosen in the trade filter; they are passed back to the trade fragment each
     * time it is shown.
     */
    private int tradeKpiIndex = 0;
    private int tradeBrandIndex = 0;

    //渠道
    private String channelCode;





    @Override
    protected void initData() {
        // The header built by RefreshHead is set as the visible header and also registered as a UI
        // handler, so it receives the pull and refresh state callbacks.
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(BrandHouseActivity.this, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(BrandHouseActivity.this, refreshLayout));

        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
                // A pull starts a refresh only when the content view cannot scroll further up, so
                // a downward drag inside a scrolled list scrolls it instead of refreshing.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Every refresh, whether pulled by hand or started by autoRefresh, reloads all
                // three sections with the current filter state.
                refreshAll();
            }
        });

        // Swipe gestures cannot open the drawer; only the openDrawer call in switchFilterFragment
        // does.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        dateTextView.setText("实时");

        // Placeholder models start with null data but with the current labels. The loaders later
        // fill them in place and notify their fixed positions 0, 1 and 2.
        items = new ArrayList<>();
        items.add(0, new BHItemCoreKpiModel(null,null));
        items.add(1, new BHItemBrandListModel(null,brandIndustryName,brandKpiName));
        items.add(2, new BHItemIndustryListModel(null,tradeBrandName,tradeKpiName));
        mainAdapter = new BHMainAdapter(items, this);
        mainAdapter.setAnchorLayout(searchLayout);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // The list always has exactly three rows, so paging is turned off.
        recyclerView.setCanLoadMore(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mainAdapter);
        mainAdapter.setFilterClickListener(filterClickListener);
        // Starts the load chain; no other request is made until channels arrive.
        loadChannels();

        // 日期筛选初始化
        dateFilterFragment = BHFilterDrawerFragment.newInstance(new ArrayList<List<KeyValueEntity>>());
        dateFilterFragment.setFilterClickListener(filterClickListener);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.layout_filter_fragment, dateFilterFragment);
        transaction.addToBackStack(null);
        transaction.commit();
        currentFragment = dateFilterFragment;
    }

    /**
     * 滚动到顶部并自动刷新
     */
    private void scrollToTopAndRefreshComplete() {
        // Scrolls to the first row, then posts autoRefresh, which shows the refresh header and
        // leads through onRefreshBegin to refreshAll. Posting runs the refresh from the view's
        // message queue instead of inside the caller.
        recyclerView.scrollToPosition(0);
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        });
    }

    private void finishArrowRotation(View view) {
        // Rotates from 180 to 360 degrees over 100 ms, finishing the half turn started by
        // startArrowRotation; 360 looks the same as 0, so the arrow ends at rest.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 180f, 360f);
        animator.setDuration(100);
        animator.start();
    }

    private void initHeader() {
        HeaderBuilder headBuilder = new HeaderBuilder(this);
        headBuilder.setTitleRes(R.string.edao_title_brand_house);
        // The header back button leaves through defaultFinish, which is also what the back key
        // does once the drawer is closed.
        headBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
    }

    @Override
    protected void initView() {
        // Looks up views and wires listeners; initData reads these fields, so this must run before
        // it.
        initHeader();
        fragmentManager = getSupportFragmentManager();
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.bh_rl_list_refresh);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage("暂无数据");
        loadingView.setFailMessage("数据出错");
        // Both retry paths restart from loadChannels, the head of the load chain, because every
        // later request depends on the channel code it sets.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadChannels();
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadChannels();
            }
        });

        drawerLayout = (DrawerLayout) findViewById(R.id.layout_drawer);
        recyclerView = (RecyclerViewMore) findViewById(R.id.bh_rl_list);
        channelTextView = (TextView) findViewById(R.id.tv_type_channel);
        dateTextView = (TextView) findViewById(R.id.tv_date_time);

        RelativeLayout timeFilterLayout = (RelativeLayout) findViewById(R.id.rl_time_filter);
        searchLayout = (LinearLayout) findViewById(R.id.ly_search);
        channelFilterLayout = (RelativeLayout) findViewById(R.id.rl_channel_filter);
        channelArrow = (ImageView) findViewById(R.id.iv_type_channel);

        timeFilterLayout.setOnClickListener(this);
        channelFilterLayout.setOnClickListener(this);

        // One popup is created and reused; its channel list is set again each time it opens.
        terminalPopup = new TerminalPopupWindow(this);
        terminalPopup.setOnItemClickListener(terminalItemClickListener);

    }


    /**
     * 加载品牌与行业
     *
     * @param typeCode 渠道code
     */
    private void loadBrandAndIndustry(String typeCode) {
        // Second link of the load chain, called by loadChannels with the first channel's code.
        BHActionController.queryBrandAndIndustry(typeCode, new AjaxCallBackWrapper<BrandBrandAndIndustryJsonResult>(BrandHouseActivity.this) {
            @Override
            public void handleErrorType(int type) {
                loadingView.showFail();
            }

            @Override
            public void handleResult(BrandBrandAndIndustryJsonResult brandHouseJsonResult) {
                // Returns without touching views when no activity is available.
                if (getBaseActivity() == null) {
                    return;
                }
                if (brandHouseJsonResult != null && brandHouseJsonResult.getResultCode() != null) {
                    // Only result code 1 counts as success. Any other code or a null result shows
                    // the fail view, whose retry goes back to loadChannels.
                    if ("1".equals(brandHouseJsonResult.getResultCode())) {

                        //有权限
                        if (!EmptyUtil.isEmptyList(brandHouseJsonResult.getKpiList())
                                && TextUtils.isEmpty(brandKpiCode) && TextUtils.isEmpty(brandKpiName)
                                && TextUtils.isEmpty(tradeKpiCode) && TextUtils.isEmpty(tradeKpiName)) {
                            // Defaults are taken only when the KPI list is non-empty and all four
                            // KPI fields are still empty. The first load therefore sets both
                            // sections to the first KPI, and later loads keep what the user
                            // picked. For example, once a brand filter result has set
                            // brandKpiCode, none of the four fields change here.
                            brandKpiCode = brandHouseJsonResult.getKpiList().get(0).getKpiCode();
                            brandKpiName = brandHouseJsonResult.getKpiList().get(0).getKpiName();
                            tradeKpiCode = brandHouseJsonResult.getKpiList().get(0).getKpiCode();
                            tradeKpiName = brandHouseJsonResult.getKpiList().get(0).getKpiName();
                        }

                        // A null or empty list becomes a fresh empty list, so the core KPI item
                        // never receives null.
                        if (brandHouseJsonResult.getBrandAndIndustryList() != null
                                && brandHouseJsonResult.getBrandAndIndustryList().size() > 0) {
                            brandAndIndustries = brandHouseJsonResult.getBrandAndIndustryList();
                        } else {
                            brandAndIndustries = new ArrayList<>();
                        }
                        // Triggers refreshAll with the KPI codes just set, so the brand and
                        // industry sections are requested with a real KPI instead of null.
                        scrollToTopAndRefreshComplete();

                        //基于品牌及指标筛选化初始化
                        brandFilterFragment = BHFilterByBrandDrawerFragment.newInstance(brandHouseJsonResult.getIndustryList(),brandHouseJsonResult.getKpiList());
                        // New filter fragments are built on each successful load.
                        // switchFilterFragment adds one to the container the first time it is not
                        // yet added.
                        brandFilterFragment.setFilterClickListener(filterClickListener);

                        //基于行业及指标筛选化初始化
                        tradeFilterFragment = BHFilterByTradeDrawerFragment.newInstance(brandHouseJsonResult.getBrandList(),brandHouseJsonResult.getKpiList());
                        tradeFilterFragment.setFilterClickListener(filterClickListener);

                        // Hands the brand-and-industry source to the core KPI row and redraws only
                        // row 0.
                        BHItemCoreKpiModel itemCoreKpiModel = (BHItemCoreKpiModel) items.get(0);
                        itemCoreKpiModel.setBrandSource(brandAndIndustries);
                        mainAdapter.notifyItemChanged(0);
                    } else {
                        loadingView.showFail();
                    }
                } else {
                    loadingView.showFail();
                }
            }
        });

    }





    /**
     * 加载品牌筛选后的数据
     */
    private void loadBrandList(String kpiCode, String industryCode, final String channelCode, String dateType, String dateValue) {
        // Both callbacks clear the loading view and end the pull-to-refresh first, so the spinner
        // stops even when the activity check below returns early.
        BHActionController.queryBrandCompare(kpiCode, industryCode, channelCode, dateType, dateValue, new AjaxCallBackWrapper<BHBrandListJsonResult>(BrandHouseActivity.this) {
            @Override
            public void handleErrorType(int type) {
                loadingView.hide();
                refreshLayout.refreshComplete();
            }

            @Override
            public void handleResult(BHBrandListJsonResult brandHouseJsonResult) {
                loadingView.hide();
                refreshLayout.refreshComplete();
                if (getBaseActivity() == null) {
                    return;
                }
                // Result handling for row 1: code 1 with a non-empty brand list replaces the data,
                // labels and message; code 1 with an empty list leaves the row unchanged; code 2
                // shows the no-permission message; any other code or a null result shows the
                // no-data message.
                BHItemBrandListModel itemBrandListModel = (BHItemBrandListModel) items.get(1);
                if (brandHouseJsonResult != null && brandHouseJsonResult.getResultCode() != null) {
                    if ("1".equals(brandHouseJsonResult.getResultCode())) {
                        //有权限
                        if (brandHouseJsonResult.getBrandList() != null && brandHouseJsonResult.getBrandList().size() > 0) {
                            itemBrandListModel.setBrandList(brandHouseJsonResult.getBrandList());
                            itemBrandListModel.setFilterKpiName(brandKpiName);
                            itemBrandListModel.setFilterIndustryName(brandIndustryName);
                            itemBrandListModel.setErrorMsg("");
                            mainAdapter.notifyItemChanged(1);
                        }

                    } else if ("2".equals(brandHouseJsonResult.getResultCode())) {
                        itemBrandListModel.setErrorMsg("无权限");
                        mainAdapter.notifyItemChanged(1);
                    } else {
                        itemBrandListModel.setErrorMsg("暂无数据");
                        mainAdapter.notifyItemChanged(1);
                    }
                } else {
                    itemBrandListModel.setErrorMsg("暂无数据");
                    mainAdapter.notifyItemChanged(1);
                }

                // Each outcome ends with the list back at its first row.
                recyclerView.scrollToPosition(0);
            }
        });
    }

    /**
     * 获取渠道
     */
    private void loadChannels() {
        // Head of the load chain, and also the retry target of the loading view.
        BHActionController.queryChannel(new AjaxCallBackWrapper<BHChannelJsonResult>(BrandHouseActivity.this) {
            @Override
            public void handleErrorType(int type) {
                loadingView.showFail();
            }

            @Override
            public void handleResult(BHChannelJsonResult bhChannelJsonResult) {
                if (getBaseActivity() == null) {
                    return;
                }
                if (bhChannelJsonResult != null && bhChannelJsonResult.getResultCode() != null) {
                    if ("1".equals(bhChannelJsonResult.getResultCode())) {
                        channels = bhChannelJsonResult.getChannelList();
                        // The date fragment receives three lists in a fixed order: date entries,
                        // then week entries, then month entries.
                        List<List<KeyValueEntity>> datas = new ArrayList<>();
                        datas.add(bhChannelJsonResult.getDateList());
                        datas.add(bhChannelJsonResult.getWeekList());
                        datas.add(bhChannelJsonResult.getMonthList());
                        //初始化日期筛选类
                        dateFilterFragment = BHFilterDrawerFragment.newInstance(datas);
                        dateFilterFragment.setFilterClickListener(filterClickListener);

                        if (channels != null && channels.size() > 0) {
                            // The first channel is preselected, shown in the label and passed to
                            // the adapter, and its code drives the next link of the chain. A null
                            // or empty channel list stops the chain and shows the fail view.
                            channels.get(0).setChecked(true);
                            channelCode = channels.get(0).getChannelCode();
                            channelTextView.setText(channels.get(0).getChannelName());
                            loadBrandAndIndustry(channels.get(0).getChannelCode());
                            mainAdapter.setChannelType(channels.get(0).getChannelCode());
                        } else {
                            loadingView.showFail();
                        }

                    } else {
                        loadingView.showFail();
                    }
                } else {
                    loadingView.showFail();
                }
            }
        });
    }

    /**
     * 加载核心指标
     */
    private void loadCoreKpi(String brandCode, String industryCode, String channelCode, String dateType, String dateValue) {
        // Same callback order as loadBrandList: the loading view and pull-to-refresh are cleared
        // before the activity check.
        BHActionController.queryCoreKpi(brandCode, industryCode, channelCode, dateType, dateValue, new AjaxCallBackWrapper<BHCoreKpiJsonResult>(BrandHouseActivity.this) {
            @Override
            public void handleErrorType(int type) {
                loadingView.hide();
                refreshLayout.refreshComplete();
            }

            @Override
            public void handleResult(BHCoreKpiJsonResult brandHouseJsonResult) {

                refreshLayout.refreshComplete();
                loadingView.hide();
                if (getBaseActivity() == null) {
                    return;
                }
                // Result handling for row 0: code 1 with a non-empty KPI list replaces the data
                // and clears the message; code 1 with an empty list leaves the row unchanged; code
                // 2 shows no-permission; anything else, including a null result, shows no-data.
                BHItemCoreKpiModel itemCoreKpiModel = (BHItemCoreKpiModel) items.get(0);
                if (brandHouseJsonResult != null && brandHouseJsonResult.getResultCode() != null) {
                    if ("1".equals(brandHouseJsonResult.getResultCode())) {
                        //有权限
                        if (brandHouseJsonResult.getKpiList() != null && brandHouseJsonResult.getKpiList().size() > 0) {
                            itemCoreKpiModel.setKpiList(brandHouseJsonResult.getKpiList());
                            itemCoreKpiModel.setErrorMsg("");
                            mainAdapter.notifyItemChanged(0);
                        }
                    } else if ("2".equals(brandHouseJsonResult.getResultCode())) {
                        itemCoreKpiModel.setErrorMsg("无权限");
                        mainAdapter.notifyItemChanged(0);
                    } else {
                        itemCoreKpiModel.setErrorMsg("暂无数据");
                        mainAdapter.notifyItemChanged(0);
                    }
                } else {
                    itemCoreKpiModel.setErrorMsg("暂无数据");
                    mainAdapter.notifyItemChanged(0);
                }

                recyclerView.scrollToPosition(0);

            }
        });
    }

    /**
     * 加载行业筛选后的数据
     */
    private void loadIndustryList(String kpiCode, String brandCode, String channelCode, String dateType, String dateValue) {
        // Fills row 2 from the trade KPI, the trade brand code, and the shared channel and date.
        BHActionController.queryIndustryCompare(kpiCode, brandCode, channelCode, dateType, dateValue, new AjaxCallBackWrapper<BHIndustryListJsonResult>(BrandHouseActivity.this) {
            @Override
            public void handleErrorType(int type) {
                loadingView.hide();
                refreshLayout.refreshComplete();
            }

            @Override
            public void handleResult(BHIndustryListJsonResult brandHouseJsonResult) {
                loadingView.hide();
                if (getBaseActivity() == null) {
                    return;
                }
                // Result handling for row 2 follows the same rules as the other sections, with
                // tradeKpiName and tradeBrandName as the shown filter labels.
                BHItemIndustryListModel itemIndustryListModel = (BHItemIndustryListModel) items.get(2);
                if (brandHouseJsonResult != null && brandHouseJsonResult.getResultCode() != null) {
                    if ("1".equals(brandHouseJsonResult.getResultCode())) {
                        //有权限
                        if (brandHouseJsonResult.getIndustryList() != null && brandHouseJsonResult.getIndustryList().size() > 0) {
                            itemIndustryListModel.setIndustryList(brandHouseJsonResult.getIndustryList());
                            itemIndustryListModel.setFilterKpiName(tradeKpiName);
                            itemIndustryListModel.setFilterBrandName(tradeBrandName);
                            itemIndustryListModel.setErrorMsg("");
                            mainAdapter.notifyItemChanged(2);
                        }

                    } else if ("2".equals(brandHouseJsonResult.getResultCode())) {
                        itemIndustryListModel.setErrorMsg("无权限");
                        mainAdapter.notifyItemChanged(2);
                    } else {
                        itemIndustryListModel.setErrorMsg("暂无数据");
                        mainAdapter.notifyItemChanged(2);
                    }
                } else {
                    itemIndustryListModel.setErrorMsg("暂无数据");
                    mainAdapter.notifyItemChanged(2);
                }

                recyclerView.scrollToPosition(0);
            }
        });
    }

    /**
     * Fires three independent requests that share the channel and date. They can complete in any
     * order, and each one updates only its own row, so a failure in one leaves the others as they
     * were.
     */
    private void refreshAll() {
        loadCoreKpi(coreBrandCode, coreTradeCode, channelCode, dateType, dateValue);
        loadBrandList(brandKpiCode, brandIndustryCode, channelCode, dateType, dateValue);
        loadIndustryList(tradeKpiCode, tradeBrandCode, channelCode, dateType, dateValue);
    }


    /**
     * Returns this activity; the network callbacks check it for null before touching views.
     */
    protected BaseActivity getBaseActivity() {
        return BrandHouseActivity.this;
    }

    @Override
    public void onBackPressed() {
        // The back key first closes an open filter drawer; only when the drawer is closed does it
        // leave the screen.
        if (drawerLayout != null) {
            if (drawerLayout.isDrawerOpen(Gravity.END)) {
                closeFilterDrawer();
                return;
            }
        }

        defaultFinish();
    }

    @Override
    protected int getContentView() {
        return R.layout.brand_house_activity;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        // Returns this activity through getBaseActivity.
        return getBaseActivity();
    }

    @Override
    public String getStatisticsPageId() {
        // The statistics page id and processor name both come from string resources.
        return getString(R.string.page_code_MSOP040001);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.page_house_brand);
    }

    @Override
    public void onClick(View v) {
        // The time row opens the drawer on the date panel; the channel row opens or closes the
        // channel popup.
        switch (v.getId()) {
            case R.id.rl_time_filter:
                // Ignores the click while no date fragment exists.
                if (dateFilterFragment == null) {
                    return;
                }
                showFilterDrawer(0);
                break;
            case R.id.rl_channel_filter:
                toggleChannelPopup(channels, channelFilterLayout, channelArrow);
                break;

            default:
                break;
        }
    }

    /**
     * 渠道点击
     */

    private TerminalPopupWindow.OnItemOnClickLister terminalItemClickListener = new TerminalPopupWindow.OnItemOnClickLister() {

        @Override
        public void OnClick(TerminalPopupWindow.TypePopupAdapter model, BHChannel rbItem) {
            // The checked state moves to the picked entry before the code checks whether the
            // channel changed.
            updateCheckedChannel(channels, rbItem);
            // When the label's tag equals the picked code, the popup just closes. Otherwise the
            // new channel is stored, shown and given to the adapter, the popup list is redrawn,
            // and a full refresh reloads every section for that channel.
            if (channelTextView.getTag() != null && channelTextView.getTag().toString().equals(rbItem.getChannelCode())) {
                terminalPopup.dismiss();
            } else {
                channelCode = rbItem.getChannelCode();
                channelTextView.setText(rbItem.getChannelName());
                mainAdapter.setChannelType(channelCode);
                terminalPopup.dismiss();

                model.notifyDataSetChanged();
                scrollToTopAndRefreshComplete();

            }
        }
    };


    //筛选项点击
    private BHFilterClickListener filterClickListener = new BHFilterClickListener() {
        @Override
        public void onClickBrandAndTradeFilterResult(String brandCode, String tradeCode) {
            // Stores the codes from the core KPI filter and reloads only row 0.
            coreBrandCode = brandCode;
            coreTradeCode = tradeCode;
            loadCoreKpi(coreBrandCode, coreTradeCode, channelCode, dateType, dateValue);
        }

        @Override
        public void onClickBrandFilter() {
            if (brandFilterFragment == null) {
                return;
            }
            showFilterDrawer(1);
        }

        @Override
        public void onClickBrandFilterResult(int kpiIndex, int brandIndex, String brandCode, String brandName, String kpiCode, String kpiName) {
            // Stores codes, names and indexes, then updates row 1's labels at once, so they show
            // the choice even before or without a successful reply. After that only the brand
            // section is reloaded.
            brandKpiCode = kpiCode;
            brandKpiName = kpiName;
            brandIndustryCode = brandCode;
            brandIndustryName = brandName;
            brandKpiIndex = kpiIndex;
            brandIndustryIndex = brandIndex;

            BHItemBrandListModel itemBrandListModel = (BHItemBrandListModel) items.get(1);
            itemBrandListModel.setFilterKpiName(brandKpiName);
            itemBrandListModel.setFilterIndustryName(brandIndustryName);
            mainAdapter.notifyItemChanged(1);
            loadBrandList(brandKpiCode, brandIndustryCode, channelCode, dateType, dateValue);

        }

        @Override
        public void onClickDateTimeFilterResult(String dateType, String dateValue, String dateText) {
            // The parameters shadow the fields, hence the qualified names. An empty label keeps
            // the previous text.
            BrandHouseActivity.this.dateType = dateType;
            BrandHouseActivity.this.dateValue = dateValue;
            if (!TextUtils.isEmpty(dateText)) {
                dateTextView.setText(dateText);
            }

            // The date affects every section, so a full refresh follows.
            scrollToTopAndRefreshComplete();

        }

        @Override
        public void onClickTradeFilter() {
            if (tradeFilterFragment == null) {
                return;
            }
            showFilterDrawer(2);
        }

        @Override
        public void onClickTradeFilterResult(int kpiIndex, int brandIndex, String brandCode, String brandName, String kpiCode, String kpiName) {
            // Same steps as the brand result, applied to the trade fields and row 2.
            tradeKpiCode = kpiCode;
            tradeKpiName = kpiName;
            tradeBrandCode = brandCode;
            tradeBrandName = brandName;
            tradeKpiIndex = kpiIndex;
            tradeBrandIndex = brandIndex;
            BHItemIndustryListModel itemIndustryListModel = (BHItemIndustryListModel) items.get(2);
            itemIndustryListModel.setFilterKpiName(tradeKpiName);
            itemIndustryListModel.setFilterBrandName(tradeBrandName);
            mainAdapter.notifyItemChanged(2);
            loadIndustryList(tradeKpiCode, tradeBrandCode, channelCode, dateType, dateValue);

        }
    };


    /**
     * 关闭右侧滑出框
     */
    public void closeFilterDrawer() {
        // Closes only the end drawer, and only when it is open.
        if (drawerLayout != null) {
            if (drawerLayout.isDrawerOpen(Gravity.END)) {
                drawerLayout.closeDrawer(Gravity.END);
            }
        }
    }

    private void showFilterDrawer(int type) {
        // Does nothing when no drawer was found.
        if (drawerLayout != null) {
            switchFilterFragment(type);
        }
    }


    /**
     * 显示筛选侧滑结果框
     */
    private void switchFilterFragment(int type) {
        // Each branch either shows the target if it is already in the container, or adds it with a
        // back stack entry, hiding currentFragment in the same transaction. It then records the
        // target as current. A type other than 0, 1 or 2 commits nothing.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (type == 0) {
            // 日期标签筛选
            if (dateFilterFragment.isAdded()) {
                transaction.hide(currentFragment).show(dateFilterFragment);
            } else {
                transaction.hide(currentFragment).add(R.id.layout_filter_fragment, dateFilterFragment);
                transaction.addToBackStack(null);
            }
            currentFragment = dateFilterFragment;
            transaction.commit();
        } else if (1 == type) {
            //品牌指标
            if (brandFilterFragment.isAdded()) {
                transaction.hide(currentFragment).show(brandFilterFragment);
            } else {
                transaction.hide(currentFragment).add(R.id.layout_filter_fragment, brandFilterFragment);
                transaction.addToBackStack(null);
            }
            currentFragment = brandFilterFragment;
            // The stored selection indexes are passed to the fragment before the commit.
            brandFilterFragment.setBrandSelection(brandKpiIndex);
            brandFilterFragment.setKpiSelection(brandIndustryIndex);
            transaction.commit();
        }else if (2 == type) {
            //行业指标
            if (tradeFilterFragment.isAdded()) {
                transaction.hide(currentFragment).show(tradeFilterFragment);
            } else {
                transaction.hide(currentFragment).add(R.id.layout_filter_fragment, tradeFilterFragment);
                transaction.addToBackStack(null);
            }
            currentFragment = tradeFilterFragment;
            tradeFilterFragment.setIndustrySelection(tradeKpiIndex);
            tradeFilterFragment.setKpiSelection(tradeBrandIndex);
            transaction.commit();
        }

        // The drawer toggles. A click while it is open closes it, even though the fragment switch
        // above has already been committed.
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawers();
        } else {
            drawerLayout.openDrawer(Gravity.END);
        }
    }

    private void toggleChannelPopup(List<BHChannel> items, RelativeLayout parent, final ImageView arrow) {
        // On open, the channel list is set, the popup drops below parent, the arrow turns, and a
        // dismiss listener is installed to turn it back.
        if (terminalPopup.isShowing()) {
            terminalPopup.dismiss();
        } else {
            terminalPopup.setChannels(items);
            terminalPopup.showDropDown(parent);
            startArrowRotation(arrow);
            // Installed on every open, so the handler rotates the arrow passed in now. Every
            // dismiss, including the one in terminalItemClickListener, runs it.
            setPopupDismissListener(arrow);
        }
    }

    private void updateCheckedChannel(List<BHChannel> channels, BHChannel selectChannel) {
        // Entries are matched by name, not by code: each entry whose name equals the picked one is
        // checked, and all others are unchecked. For example, with channels A, B and C and B
        // picked, only B ends up checked.
        for (BHChannel channel : channels) {
            if (channel.getChannelName().equals(selectChannel.getChannelName())) {
                channel.setChecked(true);
            } else {
                channel.setChecked(false);
            }
        }
    }

    private void setPopupDismissListener(final View view) {
        terminalPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                finishArrowRotation(view);
            }
        });
    }

    private void startArrowRotation(View view) {
        // Turns the arrow from 0 to 180 degrees in 100 ms when the popup opens;
        // finishArrowRotation carries it from 180 to 360 on dismiss.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 180f);
        animator.setDuration(100);
        animator.start();
    }
}
