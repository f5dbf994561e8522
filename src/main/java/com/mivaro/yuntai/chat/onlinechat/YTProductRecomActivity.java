/*
 * Shows a tabbed list of products that the user can pick and send back to the caller. Each tab
 * click restyles the tabs through selectTab, which also stores currentTab; reloadList then clears
 * the adapter and starts one of four HTTP requests chosen by that tab. The matching result handler
 * fills the adapter, or clears it on null or empty data, and then resizes the footer. Pressing
 * send returns the adapter's checked product URLs as the activity result, and initViews must run
 * before initData because loading and the count label use the views and the adapter it creates.
 */
package com.mivaro.yuntai.chat.onlinechat;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.common.text.YXSpannableString;
import com.mivaro.yuntai.chat.common.text.YXSpannableStringBuilder;
import com.mivaro.yuntai.chat.common.utils.YXCollectionUtils;
import com.mivaro.yuntai.chat.common.utils.YXDimenUtils;
import com.mivaro.yuntai.chat.common.utils.YXScreenUtils;
import com.mivaro.yuntai.chat.common.view.adapter.YXRecyclerView;
import com.mivaro.yuntai.chat.model.ShopNewEntity;
import com.mivaro.yuntai.chat.model.TeamRecomEntity;
import com.mivaro.yuntai.chat.network.http.bean.BrowseFootData;
import com.mivaro.yuntai.chat.network.http.bean.GuessLikeData;
import com.mivaro.yuntai.chat.utils.ViewUtils;

public class YTProductRecomActivity extends YunTaiChatBaseActivity implements View.OnClickListener {
    /**
     * How many rows fill the screen below the header; it is computed in initData and compared with
     * the adapter's item count to decide whether the footer takes space.
     */
    private int minVisibleCount;
    private YXRecyclerView recyclerView;
    private View footerView;
    private YTProductRecomAdapter adapter;
    private String chatId;
    private String companyCode;
    /**
     * Chooses between the text cancel button and the back icon; stays "0" when the extra is
     * missing or empty.
     */
    private String exitBtnStyle = "0";
    private TextView sendView;
    private TextView selectedCountView;

    private View orderSelectedView;
    private TextView guessLikeTab;
    private View carIndicator;
    private TextView traceTab;
    private View traceIndicator;
    private TextView teamRecomTab;
    private View collectionIndicator;
    private TextView shopNewTab;
    /**
     * Tab currently shown: 1 browsing trace, 2 guess like, 3 team recommendations, 4 shop new
     * arrivals; reloadList uses it to choose the request.
     */
    @YTProductRecomAdapter.TabType
    private int currentTab;

    /**
     * Styles all four tabs for tabType: the chosen one is disabled, bold and shows its indicator,
     * while the others are enabled, normal weight and have their indicators hidden. Any exception
     * is swallowed; if one is thrown before the end, the adapter tab type and currentTab keep
     * their old values.
     */
    private void selectTab(@YTProductRecomAdapter.TabType int tabType) {
        try {
            guessLikeTab.setEnabled(2 != tabType);
            traceTab.setEnabled(1 != tabType);
            teamRecomTab.setEnabled(3 != tabType);
            shopNewTab.setEnabled(4 != tabType);

            guessLikeTab.setTextSize(15);
            guessLikeTab.setTypeface(2 == tabType ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
            traceTab.setTextSize(15);
            traceTab.setTypeface(1 == tabType ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
            teamRecomTab.setTextSize(15);
            teamRecomTab.setTypeface(3 == tabType ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
            shopNewTab.setTextSize(15);
            shopNewTab.setTypeface(4 == tabType ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));

            ViewUtils.setVisibility(carIndicator, (2 == tabType) ? View.VISIBLE : View.GONE);
            ViewUtils.setVisibility(traceIndicator, (1 == tabType) ? View.VISIBLE : View.GONE);
            ViewUtils.setVisibility(collectionIndicator, (3 == tabType) ? View.VISIBLE : View.GONE);
            ViewUtils.setVisibility(orderSelectedView, (4 == tabType) ? View.VISIBLE : View.GONE);

            adapter.setTabType(tabType);
            currentTab = tabType;
        } catch (Exception e) {
        }
    }

    /**
     * Reads the intent extras, starts the first load and wires the exit buttons. minVisibleCount
     * is the screen height less 131dp, divided by 105dp and rounded up: on a 2340px screen at 3px
     * per dp, (2340 - 393) / 315 = 6.18, which gives 7.
     */
    private void initData() {
        // number of items that fill the screen below the header
        minVisibleCount = (int) Math.ceil((YXScreenUtils.getScreenHeight(this) * 1.0 - YXDimenUtils.dip2px(this, 131)) / YXDimenUtils.dip2px(this, 105));
        Intent intent = getIntent();
        if (intent != null) {
            chatId = intent.getStringExtra("chatId");
            companyCode = intent.getStringExtra("companyCode");
            exitBtnStyle = intent.getStringExtra("exitBtnStyle");//"0"为文字，其他为图标
            if (TextUtils.isEmpty(exitBtnStyle)) {
                exitBtnStyle = "0";
            }
        }
        // chatId and companyCode must be read before this because the loaders check them; starting
        // the count at 0 keeps send disabled until something is picked.
        reloadList();
        updateSelectedCount(0);
        View cancelView = findViewById(R.id.cancel_TV);
        cancelView.setOnClickListener(this);
        View backView = findViewById(R.id.iv_back);
        backView.setOnClickListener(this);
        if ("0".equals(exitBtnStyle)) {
            cancelView.setVisibility(View.VISIBLE);
            backView.setVisibility(View.GONE);
        } else {
            cancelView.setVisibility(View.GONE);
            backView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Finds the views and builds the list with its empty view, footer and adapter.
     * updateFooterHeight runs here before initData sets minVisibleCount, so while that value is 0
     * the footer starts at 40dp.
     */
    private void initViews() {
        View searchView = findViewById(R.id.out_area_btn);
        searchView.setOnClickListener(this);
        sendView = (TextView) findViewById(R.id.tv_send);
        sendView.setOnClickListener(this);
        selectedCountView = (TextView) findViewById(R.id.selected_TV);

        recyclerView = (YXRecyclerView) findViewById(R.id.rv_product);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        View emptyView = LayoutInflater.from(this).inflate(R.layout.yt_item_product_empty, recyclerView, false);
        emptyView.setBackgroundColor(Color.WHITE);
        recyclerView.setEmptyView(emptyView);

        footerView = LayoutInflater.from(this).inflate(R.layout.yt_item_robot_session_last, recyclerView, false);
        recyclerView.addFooterView(footerView);

        adapter = new YTProductRecomAdapter(this);
        adapter.setTabType(1);
        // The int the adapter passes to selected is shown as the selected count and decides
        // whether send is enabled.
        adapter.setSelectListener(new YTProductRecomAdapter.SelectListener() {
            @Override
            public void selected(int position) {
                updateSelectedCount(position);
            }
        });
        recyclerView.setAdapter(adapter);
        updateFooterHeight();

        //tab init
        boolean faceSN = "1".equals(getUserInfo().isSnUser);
        // The ll_history_trace view is shown and tab 1 is chosen first only when isSnUser is "1";
        // otherwise that view is hidden and tab 2 is chosen.
        currentTab = faceSN ? 1 : 2;
        findViewById(R.id.ll_history_trace).setVisibility(faceSN ? View.VISIBLE : View.GONE);
        guessLikeTab = (TextView) findViewById(R.id.guess_like_TV);
        carIndicator = findViewById(R.id.car_selected);
        traceTab = (TextView) findViewById(R.id.trace);
        traceIndicator = findViewById(R.id.trace_selected);
        teamRecomTab = (TextView) findViewById(R.id.team_recom_TV);
        collectionIndicator = findViewById(R.id.collection_selected);
        shopNewTab = (TextView) findViewById(R.id.shop_new_TV);
        orderSelectedView = findViewById(R.id.order_selected);
        // Applied before initData, so the first reloadList already loads the tab picked here.
        selectTab(currentTab);
        guessLikeTab.setOnClickListener(v -> onGuessLikeTabClick(v));
        traceTab.setOnClickListener(v -> onTraceTabClick(v));
        teamRecomTab.setOnClickListener(v -> onTeamRecomTabClick(v));
        shopNewTab.setOnClickListener(v -> onShopNewTabClick(v));
    }

    /**
     * Each tab handler stores the new tab first and then reloads, so reloadList sees the updated
     * currentTab.
     */
    private void onGuessLikeTabClick(View v) {
        selectTab(2);
        reloadList();
    }

    private void onTraceTabClick(View v) {
        selectTab(1);
        reloadList();
    }

    private void onTeamRecomTabClick(View v) {
        selectTab(3);
        reloadList();
    }

    private void onShopNewTabClick(View v) {
        selectTab(4);
        reloadList();
    }

    /**
     * Null responses, which the request classes send on failure, and empty lists both clear the
     * adapter; the footer is resized either way because the row count changed.
     */
    private void onBrowseFootResult(BrowseFootData response) {
        if (response == null || YXCollectionUtils.isEmpty(response.getData())) {
            adapter.clearAllLists();
        } else {
            adapter.setBrowseFootList(response.getData());
            adapter.notifyDataSetChanged();
        }
        updateFooterHeight();
    }

    private void onGuessLikeResult(GuessLikeData response) {
        if (response == null || YXCollectionUtils.isEmpty(response.getData())) {
            adapter.clearAllLists();
        } else {
            adapter.setGuessLikeList(response.getData());
            adapter.notifyDataSetChanged();
        }
        updateFooterHeight();
    }

    private void onShopNewResult(ShopNewEntity response) {
        if (response == null || YXCollectionUtils.isEmpty(response.getResult())) {
            adapter.clearAllLists();
        } else {
            adapter.setShopNewList(response.getResult());
            adapter.notifyDataSetChanged();
        }
        updateFooterHeight();
    }

    private void onTeamRecomResult(TeamRecomEntity response) {
        if (response == null || YXCollectionUtils.isEmpty(response.getRecommendList())) {
            adapter.clearAllLists();
        } else {
            adapter.setTeamRecomList(response.getRecommendList());
            adapter.notifyDataSetChanged();
        }
        updateFooterHeight();
    }

    /**
     * Clears whatever the previous tab showed before the request is sent, so old rows are not
     * visible while waiting; an unknown tab value only clears.
     */
    private void reloadList() {
        adapter.clearAllLists();
        if (currentTab == 1) {
            loadTrace();
        } else if (currentTab == 2) {
            loadGuessLike();
        } else if (currentTab == 3) {
            loadTeamRecom();
        } else if (currentTab == 4) {
            loadShopNew();
        }
    }

    /**
     * Builds the label from fixed text around the count, with the count drawn in opaque blue
     * 0xFF0078F4; send is enabled only for a count above 0.
     */
    private void updateSelectedCount(int selectedCount) {
        sendView.setEnabled(selectedCount > 0);
        YXSpannableStringBuilder sBuilder = new YXSpannableStringBuilder();
        sBuilder.append("已选");
        YXSpannableString sNumber = new YXSpannableString(String.valueOf(selectedCount));
        sNumber.setSpan(new ForegroundColorSpan(0xFF0078F4), 0, sNumber.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sBuilder.append(sNumber);
        sBuilder.append("个商品");
        selectedCountView.setText(sBuilder);
    }

    /**
     * The trace and guess-like requests need chatId; without one, the list is cleared and no
     * request is made.
     */
    private void loadTrace() {
        if (TextUtils.isEmpty(chatId)) {
            adapter.clearAllLists();
            updateFooterHeight();
            return;
        }
        BrowseFootHttp http = new BrowseFootHttp(new BrowseFootHttp.OnBrowseFootListener() {
            @Override
            public void onResult(BrowseFootData response) {
                onBrowseFootResult(response);
            }
        });
        http.loadBrowseFoot(chatId);
    }

    private void loadGuessLike() {
        if (TextUtils.isEmpty(chatId)) {
            adapter.clearAllLists();
            updateFooterHeight();
            return;
        }
        GuessLikeHttp http = new GuessLikeHttp(new GuessLikeHttp.OnCustomerOrderListener() {
            @Override
            public void onResult(GuessLikeData response) {
                onGuessLikeResult(response);
            }
        });
        http.loadGuessLike(chatId);
    }

    /**
     * The shop-new and team requests use companyCode, sent as the shop code or the supplier code;
     * when it is empty, the list is just cleared.
     */
    private void loadShopNew() {
        if (TextUtils.isEmpty(companyCode)) {
            adapter.clearAllLists();
            updateFooterHeight();
            return;
        }
        ShopNewHttp http = new ShopNewHttp(new ShopNewHttp.OnCustomerOrderListener() {
            @Override
            public void onResult(ShopNewEntity response) {
                onShopNewResult(response);
            }
        });
        http.loadShopNew(companyCode);
    }

    private void loadTeamRecom() {
        if (TextUtils.isEmpty(companyCode)) {
            adapter.clearAllLists();
            updateFooterHeight();
            return;
        }
        TeamRecomHttp http = new TeamRecomHttp(new TeamRecomHttp.OnCustomerOrderListener() {
            @Override
            public void onResult(TeamRecomEntity response) {
                onTeamRecomResult(response);
            }
        });
        http.loadTeamRecom(companyCode);
    }

    /**
     * Gives the footer 40dp once the adapter holds at least minVisibleCount items and 0 otherwise;
     * with minVisibleCount 7, six rows hide it and seven show it.
     */
    private void updateFooterHeight() {
        ViewGroup.LayoutParams lp = footerView.getLayoutParams();
        if (adapter.getItemCount() >= minVisibleCount) {
            lp.height = YXDimenUtils.dip2px(this, 40);
        } else {
            lp.height = 0;
        }
        footerView.setLayoutParams(lp);
    }

    /**
     * Cancel and back both just finish; search opens the product search screen without waiting for
     * a result.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (R.id.cancel_TV == viewId || R.id.iv_back == viewId) {
            finish();
        } else if (R.id.out_area_btn == viewId) {
            startActivity(new Intent(this, YTProductSearchActivity.class));
        } else if (R.id.tv_send == viewId) {
            if (adapter == null) {
                return;
            }
            // Returns the adapter's checked product URLs under extra_key_product_url with
            // RESULT_OK, then closes.
            Intent intent = new Intent();
            intent.putExtra("extra_key_product_url", adapter.getCheckedProductUrls());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yt_product_recom);
        initViews();
        initData();
    }

}
