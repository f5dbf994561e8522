/*
 * Shows a shop certification page: it reads the shop type from the arguments, picks the header
 * background from it, and requests certification info over the network. One load method serves the
 * first display, pull-to-refresh and taps on the loading view's fail and no-more states. Each
 * successful reply refreshes the status and validity texts and rebuilds the item list behind the
 * adapter. initView must run before initData, because loading writes into the views that initView
 * looks up.
 */
package com.mivaro.businessgrowth.astrolabe.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.businessgrowth.R;
import com.mivaro.businessgrowth.astrolabe.adapter.AstrolabeBaseAdapter;
import com.mivaro.businessgrowth.astrolabe.item.AstroAuthIndicatorItem;
import com.mivaro.businessgrowth.astrolabe.item.AstroPromotionItem;
import com.mivaro.businessgrowth.astrolabe.item.AstrolabeMultiItem;
import com.mivaro.businessgrowth.astrolabe.model.HdInfoModel;
import com.mivaro.businessgrowth.astrolabe.result.GoodShopResult;
import com.mivaro.businessgrowth.astrolabe.task.QueryHdInfoTask;
import com.mivaro.businessgrowth.base.GrowthBaseFragment;
import com.mivaro.businessgrowth.utils.DPIUtils;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 优店认证
 */
public class SNGoodShopFragment extends GrowthBaseFragment {
    /**
     * Pull-to-refresh container; both load callbacks call refreshComplete on it, so a pending
     * refresh ends on success and on error alike.
     */
    private PtrClassicFrameLayout ptrLayout;
    private RecyclerView recyclerView;
    private LinearLayout headBgContainer;
    private TextView authStateText;
    private TextView timeText;
    /**
     * Rows for the adapter; each successful load rebuilds this list in place rather than replacing
     * it, then notifies the adapter created in initView.
     */
    private List<AstrolabeMultiItem> itemList = new ArrayList<>();
    private AstrolabeBaseAdapter adapter;
    /**
     * Null when the fragment has no arguments, which sends both shop-type checks down their
     * non-"1" branches.
     */
    private String shopType;
    private OpenplatFormLoadingView loadingView;
    private View rootView;

    /**
     * Stores the shop type under the "shopType" key that initData reads back, so the fragment must
     * be created this way for a type to be present.
     */
    public static SNGoodShopFragment newInstance(String shopType) {
        SNGoodShopFragment fragment = new SNGoodShopFragment();
        Bundle bundle = new Bundle();
        bundle.putString("shopType", shopType);
        fragment.setArguments(bundle);
        return fragment;
    }

    //加载数据
    private void loadGoodShopData() {
        YunTaiNetTask task = new QueryHdInfoTask();
        task.setOnCallback(new AjaxCallBackWrapper<GoodShopResult>(getSuningActivity()) {
            @Override
            public void handleErrorType(int errorType) {
                // The fail state's tap listener shows the spinner again and calls
                // loadGoodShopData, so an error is retried by tapping.
                loadingView.showFail();
                ptrLayout.refreshComplete();
            }

            @Override
            public void handleResult(GoodShopResult result) {
                // Hides the loading view first so the early returns below can switch it to the
                // no-more state. Only a returnFlag equal to "Y", in any case (for example "y"),
                // counts as success; null, empty or any other flag shows no-more, whose tap
                // reloads.
                loadingView.hide();
                ptrLayout.refreshComplete();
                if (result == null) {
                    loadingView.showNoMore();
                    return;
                }
                String returnFlag = result.getReturnFlag();
                if (TextUtils.isEmpty(returnFlag) || !"Y".equalsIgnoreCase(returnFlag)) {
                    loadingView.showNoMore();
                    return;
                }
                HdInfoModel hdInfo = result.getHdInfo();
                // A successful reply without hdInfo leaves the previous texts and rows on screen.
                if (hdInfo == null) {
                    return;
                }
                // The status code goes through getAuthStateText; the validity date is shown as
                // received.
                authStateText.setText(getAuthStateText(hdInfo.getIsSnhd()));
                timeText.setText(hdInfo.getValidityDate());
                // Cleared only after every check has passed, so a failed or empty reply never
                // blanks an already filled list.
                itemList.clear();
                //认证指标
                if (hdInfo.getParentIndexList() != null && !hdInfo.getParentIndexList().isEmpty()) {
                    // Added only when the parent index list has entries; the page code is "3" when
                    // shopType equals "1" ignoring case, and "4" otherwise.
                    AstroAuthIndicatorItem item = new AstroAuthIndicatorItem();
                    item.setParentIndexList(hdInfo.getParentIndexList());
                    item.setTips(hdInfo.getTips());
                    item.setShowPage("1".equalsIgnoreCase(shopType) ? "3" : "4");
                    itemList.add(item);
                }
                //推广介绍
                String propImgUrl = hdInfo.getPropImgUrl();
                // Added when either the image URL or the description is non-empty, so a reply with
                // only text still gets a row; with neither, the list can end up with zero, one or
                // two rows.
                if (!TextUtils.isEmpty(propImgUrl) || !TextUtils.isEmpty(hdInfo.getPropDesc())) {
                    AstroPromotionItem item = new AstroPromotionItem();
                    item.setPropImgUrl(propImgUrl);
                    item.setPropDesc(hdInfo.getPropDesc());
                    item.setShopType(shopType);
                    itemList.add(item);
                }
                adapter.notifyDataSetChanged();
            }
        });
        task.start();
    }

    /**
     * Maps the codes "0", "1", "2" and "-" to four fixed status labels; any other value, including
     * null, is returned unchanged and shown as raw text.
     */
    private String getAuthStateText(String isSnhd) {
        if ("0".equalsIgnoreCase(isSnhd)) {
            isSnhd = "认证未通过";
        } else if ("1".equalsIgnoreCase(isSnhd)) {
            isSnhd = "认证已通过";
        } else if ("2".equalsIgnoreCase(isSnhd)) {
            isSnhd = "认证被撤销";
        } else if ("-".equalsIgnoreCase(isSnhd)) {
            isSnhd = "本期未参与认证";
        }
        return isSnhd;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; rootView must be set before initView, since every view
        // lookup goes through it.
        rootView = inflater.inflate(R.layout.growth_fragment_good_shop, container, false);
        initView();
        initData();
        return rootView;
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            shopType = arguments.getString("shopType");
            // The drawable is chosen by an exact, case-sensitive comparison with "1", unlike the
            // case-insensitive check used for the page code.
            headBgContainer.setBackgroundDrawable(ContextCompat.getDrawable(getSuningActivity(), "1".equals(shopType) ? R.drawable.growth_astro_bg_good_shop : R.drawable.growth_astro_bg_pg_hd));
        }
        // Loading runs even without arguments, with shopType left null.
        loadGoodShopData();
    }

    @Override
    protected void initView() {
        // A tap on either the fail state or the no-more state shows the spinner and reruns the
        // same load.
        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {

            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadGoodShopData();
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadGoodShopData();
            }
        });
        //初始化header
        ptrLayout = rootView.findViewById(R.id.container);
        ptrLayout.setHeaderView(RefreshHead.getInstance().bindHeader(getSuningActivity(), ptrLayout));
        ptrLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(getSuningActivity(), ptrLayout));
        // Pulling is allowed only when the content cannot scroll further up, as PtrDefaultHandler
        // decides; starting a refresh reruns the load.
        ptrLayout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);

            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadGoodShopData();
            }
        });
        headBgContainer = (LinearLayout) rootView.findViewById(R.id.ll_head_bg_container);
        authStateText = (TextView) rootView.findViewById(R.id.txt_auth_state);
        timeText = (TextView) rootView.findViewById(R.id.txt_time);
        //数据
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_good_shop);
        recyclerView.setLayoutManager(new LinearLayoutManager(getSuningActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds 12 dp, converted to pixels, above only the row at adapter position 0, and
                // 12 dp to the left and right of every row; no bottom gap between rows is added
                // here.
                int firstVisibleItemPosition = parent.getChildAdapterPosition(view);
                if (firstVisibleItemPosition == 0) {
                    outRect.top = DPIUtils.dip2px(getSuningActivity(), 12);
                }
                outRect.left = DPIUtils.dip2px(getSuningActivity(), 12);
                outRect.right = DPIUtils.dip2px(getSuningActivity(), 12);
            }
        });

        // The adapter gets itemList and the inherited handleListener before it is attached to the
        // RecyclerView.
        adapter = new AstrolabeBaseAdapter(itemList, getSuningActivity());

        adapter.setOnHandleListener(handleListener);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public String getStatisticsProcessor() {
        // Returns null, so no statistics processor name is supplied.
        return null;
    }
}
