/*
 * Shows message subscription types in two tabs, subscribed at position 0 and unsubscribed at
 * position 1, inside one RecyclerView, and opens a settings screen when an item is tapped.
 * Pull-to-refresh, tab selection, the refresh and no-data buttons and onResume all lead to
 * loadSubscribeData. That method requests the selected tab's list with a state code and passes the
 * reply to the shared requestCallback. Each tab's list is cached in a field, and the adapter is
 * pointed at one or the other. Two flags mark a cached list as stale, so the next selection of
 * that tab fetches it again instead of reusing it.
 */
package com.mivaro.msop.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.mivaro.event.EventBus;
import com.mivaro.msop.adapter.MsgSubscribeAdapter;
import com.mivaro.msop.entity.msg.MsgSubscribeInfo;
import com.mivaro.msop.entity.msg.MsgSubscribeInfoResult;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.ui.newmessage.event.ChangeMessageTypeEvent;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.o2o.utils.recyclerview.OnRecyclerItemClickListener;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 メッセージ購読類型設定クラス
 */

public class MessageSubscribeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set true by onResume, and by onSuccess when a reply arrives for tab 1 after the user has
     * moved to another tab; cleared by loadSubscribeData when tab 1 is fetched. While true, the
     * tab listener will not show the cached unsubscribed list without fetching again.
     */
    private boolean unsubscribedNeedsReload = false; // Is it necessary to re-request unsubscribe
    /**
     * Same rule as the flag above, for tab 0: set by onResume or by a reply for tab 0 that arrives
     * while another tab is shown, and cleared when tab 0 is fetched.
     */
    private boolean subscribedNeedsReload = false; // Whether you need to request subscribe again

    /**
     * Refilled in place with clear and addAll and never reassigned, so the null checks in the tab
     * listener always pass; only its size decides whether the cache is used.
     */
    private List<MsgSubscribeInfo> unsubscribedInfos = new ArrayList<MsgSubscribeInfo>(); //Not subscribed
    private List<MsgSubscribeInfo> subscribedInfos = new ArrayList<MsgSubscribeInfo>();//subscribed

    /**
     * Written by each request's own callback just before it delegates to
     * requestCallback.onSuccess, which compares it with the tab shown now; onFailure never reads
     * it.
     */
    private int responseTab = 0; // Tab that sent the response being handled

    private View loadingView;
    private View refreshButton;
    private View notDataView;

    private TabLayout tabLayout;
    private PtrClassicFrameLayout refreshLayout;

    private MsgSubscribeAdapter adapter;

    /**
     * Lets the library's default check decide when a pull may start, and turns every refresh that
     * starts into a fetch for the selected tab.
     */
    private PtrHandler ptrHandler = new PtrHandler() {

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
            return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            loadSubscribeData();
        }
    };

    /**
     * Chooses between showing a cached list and fetching again, based on the list's size and its
     * stale flag.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int selectedTabPosition = tabLayout.getSelectedTabPosition();

            //Display subscribed if available
            if (0 == selectedTabPosition && subscribedInfos != null && subscribedInfos.size() > 0
                    && !subscribedNeedsReload) {
                adapter.setData(subscribedInfos);
                adapter.notifyDataSetChanged();
                refreshButton.setVisibility(View.GONE);
                notDataView.setVisibility(View.GONE);
            } else if (1 == selectedTabPosition && unsubscribedInfos != null && unsubscribedInfos.size() > 0
                    && !unsubscribedNeedsReload) {
                adapter.setData(unsubscribedInfos);
                adapter.notifyDataSetChanged();
                refreshButton.setVisibility(View.GONE);
                notDataView.setVisibility(View.GONE);
            } else {
                // The cached list, which may be empty or stale, is shown right away so the other
                // tab's rows don't stay on screen while the fetch runs. For example, selecting tab
                // 1 after onResume shows the old unsubscribed rows until the reply replaces them.
                adapter.setData(0 == selectedTabPosition ? subscribedInfos : unsubscribedInfos);
                adapter.notifyDataSetChanged();
                loadSubscribeData();
            }
        }

        public void onTabUnselected(TabLayout.Tab tab) {
        }

        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    /**
     * Posting defers the call until the view's message queue runs it, so calls made during setup
     * or resume start the refresh after the current pass, and the refresh handler then calls
     * loadSubscribeData.
     */
    private void autoRefresh() {
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh(true);
            }
        });
    }

    private void requestList(String isSubscribe, AjaxCallBack callBack) {
        // The state code is appended to the base URL, so tab 0 requests the base URL followed by
        // "2".
        String url = MessageFormat.format(Constant.messageSubTypeUrl + "{0}", isSubscribe);
        new VolleyManager().getString(url, callBack);
    }

    /**
     * Shared reply handler; it is reached only through the per-request wrapper in
     * loadSubscribeData, which first records which tab sent the request.
     */
    private AjaxCallBack<MsgSubscribeInfoResult> requestCallback = new AjaxCallBack<MsgSubscribeInfoResult>() {

        @Override
        public void onFailure(VolleyNetError error) {
            super.onFailure(error);
            loadingView.setVisibility(View.GONE);
            notDataView.setVisibility(View.GONE);

            BaseActivity activity = getBaseActivity();
            if (activity == null) {
                return;
            }
            // Stops the pull-to-refresh indicator, then shows the refresh button over whichever
            // tab is selected now, because failures are not matched to a tab.
            finishRefresh();
            refreshButton.setVisibility(View.VISIBLE);
            int errorType = error.errorType;
            // Error type 3 goes to logoutLegacy; every other type shows the network warning toast.
            if (errorType == 3) {
                logoutLegacy();
            } else {
                showGravityToast(R.string.network_warn);
            }
        }

        @Override
        public void onSuccess(MsgSubscribeInfoResult result) {
            super.onSuccess(result);
            loadingView.setVisibility(View.GONE);

            // Any exception in the body below is printed and swallowed, so the screen stays as it
            // was except that the loading view is hidden.
            try {
                BaseActivity activity = getBaseActivity();
                if (activity == null) {
                    return;
                }
                // Runs before the stale-reply check, so the refresh indicator stops even when the
                // reply is then dropped.
                finishRefresh();
                // Example: the user pulls on tab 0, then switches to tab 1 before the reply comes.
                // responseTab is 0 and the selected tab is 1, so subscribedNeedsReload becomes
                // true, and selecting tab 0 again takes the fetch branch of the tab listener.
                if (responseTab != tabLayout.getSelectedTabPosition()) {
                    // The tab that sent the request is no longer shown; fetch it again when selected.
                    if (responseTab == 0) {
                        subscribedNeedsReload = true;
                    } else {
                        unsubscribedNeedsReload = true;
                    }
                    return;
                }
                // Only responses for the tab that is still selected reach this point.
                if (result != null) {
                    // If registered
                    if (tabLayout.getSelectedTabPosition() == 0) {
                        // A reply whose list is null keeps the previously cached rows and shows
                        // the refresh button; the empty check below then runs on that old list.
                        if (result.getResult() == null) {
                            refreshButton.setVisibility(View.VISIBLE);
                        } else {
                            refreshButton.setVisibility(View.GONE);
                            // The list is cleared and refilled in place, so the adapter keeps the
                            // same list object and only its contents change.
                            subscribedInfos.clear();
                            subscribedInfos.addAll(result.getResult());
                        }

                        // When the list is empty, the no-data view is shown over the empty list.
                        if (subscribedInfos.size() == 0) {
                            notDataView.setVisibility(View.VISIBLE);
                        } else {
                            notDataView.setVisibility(View.GONE);
                        }
                        adapter.setData(subscribedInfos);
                        adapter.notifyDataSetChanged();
                    } else {
                        // Reached for any selected position other than 0, and handled the same way
                        // as tab 0, but with the unsubscribed cache.
                        if (result.getResult() == null) {
                            refreshButton.setVisibility(View.VISIBLE);
                        } else {
                            refreshButton.setVisibility(View.GONE);
                            unsubscribedInfos.clear();
                            unsubscribedInfos.addAll(result.getResult());
                        }

                        if (unsubscribedInfos.size() == 0) {
                            notDataView.setVisibility(View.VISIBLE);
                        } else {
                            notDataView.setVisibility(View.GONE);
                        }
                        adapter.setData(unsubscribedInfos);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // A null reply changes neither the adapter nor the no-data view; it only shows
                    // the refresh button.
                    refreshButton.setVisibility(View.VISIBLE);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    private void initHeader() {
        // Builds the header with a fixed title, and its back button calls defaultFinish.
        HeaderBuilder header = new HeaderBuilder(this);
        header.setTitleRes(R.string.message_setting_subscription);
        header.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
        View backLayout = header.getHeadView();
        // The back icon is swapped on the header view that the builder found.
        ImageView backView = (ImageView) backLayout.findViewById(R.id.iv_back);
        backView.setImageResource(R.drawable.new_message_back);
    }

    /**
     * The holder's adapter position is used as an index into the selected tab's cached list. This
     * relies on the adapter showing that same list in the same order, and on the position being
     * valid when the click arrives.
     */
    private void openSubscribeSetting(final RecyclerView.ViewHolder holder) {
        Intent intent = new Intent(this, MessageSubscribeSettingActivity.class);
        Bundle bundle = new Bundle();
        String title;
        String messageTypeCode;
        String iconUrl;
        String importantType;

        MsgSubscribeInfo info;
        if (tabLayout.getSelectedTabPosition() == 0) {
            info = subscribedInfos.get(holder.getAdapterPosition());
            importantType = subscribedInfos.get(holder.getAdapterPosition()).getIsImportant();
        } else {
            info = unsubscribedInfos.get(holder.getAdapterPosition());
            importantType = unsubscribedInfos.get(holder.getAdapterPosition()).getIsImportant();
        }

        title = info.getName();
        messageTypeCode = info.getTypeId();
        iconUrl = info.getIconUrl();

        bundle.putString("title", title);
        bundle.putString("messageTypeCode", messageTypeCode);
        bundle.putString("iconUrl", iconUrl);

        int selectedTabPosition = tabLayout.getSelectedTabPosition();
        if (selectedTabPosition == 0) {
            // The code passed on is "1" for the subscribed tab and "0" for the unsubscribed tab,
            // which is not the same as the "2" and "1" codes used in the list request.
            bundle.putString("subscribeType", "1");
        } else if (1 == selectedTabPosition) {
            bundle.putString("subscribeType", "0");
        }
        bundle.putString("importantType", importantType);

        // Extras passed to the settings screen are title, messageTypeCode, iconUrl, subscribeType
        // and importantType, all as strings.
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void loadSubscribeData() {
        int tabIndex = tabLayout.getSelectedTabPosition();
        // Clearing the selected tab's stale flag before the request means that a second selection
        // of that tab uses the cache, unless a late reply or onResume sets the flag again.
        if (0 == tabIndex && subscribedNeedsReload) {
            // Get after subscription
            subscribedNeedsReload = false;
        } else if (1 == tabIndex && unsubscribedNeedsReload) {
            // Get unsubscribed
            unsubscribedNeedsReload = false;
        }
        // Tab 0 maps to "2", tab 1 maps to "1", and any other position gives an empty string.
        String state = (tabIndex == 0) ? "2" : (1 == tabIndex ? "1" : "");
        // Captured as a final local so each request's callback remembers its own tab, even if the
        // selection changes before the reply arrives.
        final int requestTab = tabIndex;
        requestList(state, new AjaxCallBack<MsgSubscribeInfoResult>() {
            @Override
            public void onFailure(VolleyNetError error) {
                requestCallback.onFailure(error);
            }

            @Override
            public void onSuccess(MsgSubscribeInfoResult result) {
                responseTab = requestTab;
                requestCallback.onSuccess(result);
            }
        });
    }

    /**
     * Reads the private field named "mTabStrip" from the TabLayout's runtime class.
     * getDeclaredField searches only that exact class, so if the field is not declared there, the
     * method prints the error and returns without changing anything.
     */
    private static void setTabStripPadding(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return;
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return;
        }

        // Converts dip to pixels with the system display metrics and then truncates; for example,
        // 40 dip at density 2.0 gives 80 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // A width of 0 with weight 1 makes each tab share the strip's width equally, with the
            // given margins on both sides.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    private void finishRefresh() {
        refreshLayout.refreshComplete();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_message_subscribe;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        getBaseActivity();
        return this;
    }

    protected BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected void initData() {
        // One tab is created per string in the array, and only the first tab is added as selected.
        String[] titles = getResources().getStringArray(R.array.message_setting_subscribe_status);
        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(titles[i]);
            tabLayout.addTab(tab, i == 0);
        }

        /*Use reflection to set the separator length*/
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                setTabStripPadding(tabLayout, 40, 40);
            }
        });

        // Starts the first fetch for the initially selected tab.
        autoRefresh();
    }

    @Override
    protected void initView() {
        initHeader();
        loadingView = findViewById(R.id.loading);
        refreshButton = findViewById(R.id.refreshBtn);
        notDataView = findViewById(R.id.notDataBtn);

        tabLayout = (TabLayout) findViewById(R.id.tab_subscribe_status);

        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.swipe_refresh);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.setPtrHandler(ptrHandler);

        RecyclerView rv_subscribe = (RecyclerView) findViewById(R.id.rv_subscribe);
        rv_subscribe.setItemAnimator(new DefaultItemAnimator());
        rv_subscribe.addItemDecoration(new MySubItemDecoration());
        rv_subscribe.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // A tap opens the settings screen for that item; long presses are ignored.
        rv_subscribe.addOnItemTouchListener(new OnRecyclerItemClickListener(rv_subscribe) {

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                openSubscribeSetting(vh);
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
            }
        });

        // The adapter starts empty; the tab listener and onSuccess later give it one of the two
        // cached lists.
        adapter = new MsgSubscribeAdapter(this, new ArrayList<MsgSubscribeInfo>());

        rv_subscribe.setAdapter(adapter);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        refreshButton.setOnClickListener(this);
        notDataView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.refreshBtn:
            case R.id.notDataBtn:
                // Both buttons show the loading view, hide themselves and start a refresh; no
                // stale flag is set here, so only the selected tab is fetched again.
                loadingView.setVisibility(View.VISIBLE);
                refreshButton.setVisibility(View.GONE);
                notDataView.setVisibility(View.GONE);
                autoRefresh();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts a ChangeMessageTypeEvent with true on the default EventBus when the screen is
        // destroyed.
        EventBus.getDefault().post(new ChangeMessageTypeEvent(true));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both caches are marked stale, so the selected tab is fetched now and the other tab is
        // fetched when it is next selected; this also covers returning from the settings screen.
        unsubscribedNeedsReload = true;
        subscribedNeedsReload = true;
        autoRefresh();
    }

    /**
     * Sets the top and bottom offsets to 0, so no vertical space is added around the rows.
     */
    static class MySubItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = 0;
            outRect.bottom = 0;
        }
    }
}
