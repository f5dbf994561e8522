/*
 * Shows the list of products viewed in a chat, then fills in their prices with a second request.
 * onCreate reads the session and chat id, sets up the list and adapter, and calls
 * requestTrackList. The HTTP helpers post their results to a shared handler, and MyHandler routes
 * them through dispatchMessage. A successful track list replaces trackList and triggers
 * requestPriceList, whose result either writes prices into matching tracks or marks them all as
 * having no quote; both paths then reload the adapter from trackList. Pull-to-refresh and
 * load-more resend the same track request after a one-second delay.
 */
package com.mivaro.yuntai.chat.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.config.YunTaiCloudTraceConfig;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.network.http.bean.ViewTrackListResp;
import com.mivaro.yuntai.chat.network.http.bean.ViewTrackPriceListResp;
import com.mivaro.yuntai.chat.network.http.request.ViewTrackListHttp;
import com.mivaro.yuntai.chat.network.http.request.ViewTrackPriceListHttp;
import com.mivaro.yuntai.chat.ui.adapter.ViewTrackAdapter;
import com.mivaro.yuntai.chat.ui.view.xlist.XListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ViewTrackActivity extends YunTaiChatBaseActivity implements XListView.IXListViewListener {
    private String sessionId = "";

    private String chatId ;

    /**
     * The price handlers modify this list in place; handleTrackList replaces it with the list
     * received from the request.
     */
    private List<ViewTrackListResp> trackList = new ArrayList<ViewTrackListResp>();

    private XListView productListView;

    private LinearLayout noDataLayout;

    private ViewTrackAdapter trackAdapter;

    private Context context;

    /**
     * Created at field initialization so that the HTTP helpers in requestTrackList and
     * requestPriceList can post to it.
     */
    private Handler handler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        context = this;
        setContentLayout(R.layout.yt_activity_view_track, true);
        initData();
        initViews();
        requestTrackList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadMore() {
        // The load indicator is stopped right after the request is sent, not when its response
        // arrives, which comes back separately through the handler.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                requestTrackList();
                productListView.stopLoadMore();
            }
        }, 1000);

    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsProcessor.trackEvent(context, "浏览足迹", "", "", "");
    }

    @Override
    public void onRefresh() {
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                requestTrackList();
                productListView.stopRefresh();
            }
        }, 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsProcessor.trackPageNamed(context, "浏览足迹");
    }

    /**
     * Each price entry is compared with every track. A track whose part number equals the entry's
     * commodity code gets that price, or the no-quote text when the price is empty. Tracks with no
     * matching entry keep their previous price. A null or empty price list, or an empty track
     * list, returns right after hiding the loading view without refreshing the adapter.
     */
    private void applyPriceList(List<ViewTrackPriceListResp> priceListResp) {
        hideInnerLoadView();

        int listSize = priceListResp == null ? 0 : priceListResp.size();
        if (listSize == 0)
            return;

        int trackSize = trackList.size();
        if (trackSize == 0)
            return;

        for (int i = 0; i < listSize; i++) {
            for (int j = 0; j < trackSize; j++) {
                ViewTrackPriceListResp resp = priceListResp.get(i);
                ViewTrackListResp track = trackList.get(j);
                if (resp != null && track != null && (!TextUtils.isEmpty(resp.getCmmdtyCode()))) {
                    if (resp.getCmmdtyCode().equals(track.getPartnumber())) {
                        track.setPrice(TextUtils.isEmpty(resp.getPrice()) ? "暂无报价" : resp.getPrice());
                    }
                }
            }
        }
        trackAdapter.clearItems();
        trackAdapter.addItems(trackList);
        trackAdapter.notifyDataSetChanged();
    }

    /**
     * msg.obj is cast without checking, so each code must carry the type its case expects: a list
     * on success and a String on failure.
     */
    private void dispatchMessage(Message msg) {
        switch (msg.what) {
            // 足迹列表获取成功
            case 458835:
                handleTrackList((List<ViewTrackListResp>) msg.obj);
                break;
            // 足迹列表获取失败
            case 458836:
                showEmptyView((String) msg.obj);
                break;
            // 价格列表获取成功
            case 458837:
                applyPriceList((List<ViewTrackPriceListResp>) msg.obj);
                break;
            // 价格列表获取失败
            case 458838:
                markPriceUnavailable((String) msg.obj);
                break;
            default:
                break;
        }
    }

    private void initData() {
        YunTaiUserInfo userModel = getUserInfo();
        if (null != userModel) {
            sessionId = userModel.sessionID;
            String comId = userModel.commpanyCode;
        }
        // 聊天id
        chatId = getIntent().getStringExtra("chatId");
        // 设置标题
        setTitleText("浏览足迹");
    }

    private void initViews() {
        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data);
        productListView = (XListView) findViewById(R.id.lv_products);
        productListView.setPullRefreshEnable(true);
        productListView.setXListViewListener(this);
        productListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are offset by one against the adapter, so position 0 is ignored and
                // item position - 1 supplies the supplier code and part number for the detail URL.
                if (position < 1)
                    return;

                StatisticsProcessor.trackEventParams(getString(R.string.app_name), "点击商品进入四级页$@$value",
                        YunTaiCloudTraceConfig.traceCodeYX008001001);

                String url = YunTaiEnvConfig.productDetailUrl + trackAdapter.getItem(position - 1).getSupplierCode()
                        + "/" + trackAdapter.getItem(position - 1).getPartnumber()+ ".html";
                Intent intent = new Intent(context, YTWebViewActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
        trackAdapter = new ViewTrackAdapter(this);
        productListView.setAdapter(trackAdapter);
    }

    /**
     * Used when the price request fails: every track gets the no-quote text and the adapter is
     * rebuilt, so the list still shows a price label.
     */
    private void markPriceUnavailable(String priceResponse) {
        hideInnerLoadView();
        for (int i = 0; i < trackList.size(); i++) {
            trackList.get(i).setPrice("暂无报价");
        }
        trackAdapter.clearItems();
        trackAdapter.addItems(trackList);
        trackAdapter.notifyDataSetChanged();
    }

    /**
     * Joins all part numbers and all supplier codes with commas, drops each trailing comma and
     * wraps them with fixed separators. Two tracks A1/S1 and B2/S2 give
     * "A1,B2_025__S1,S2_2__.vhtm". With no tracks both builders stay empty, and the request is
     * still sent with an empty body.
     */
    private void requestPriceList() {
        StringBuilder commodityBuilder = new StringBuilder();
        StringBuilder supplyBuilder = new StringBuilder();
        StringBuilder bodyBuilder = new StringBuilder();
        for (int i = 0; i < trackList.size(); i++) {
            commodityBuilder.append(trackList.get(i).getPartnumber() + ",");
            supplyBuilder.append(trackList.get(i).getSupplierCode() + ",");
        }
        if (!(TextUtils.isEmpty(commodityBuilder) || TextUtils.isEmpty(supplyBuilder))) {
            bodyBuilder.append(commodityBuilder.substring(0, commodityBuilder.length() - 1));
            bodyBuilder.append("_025__");
            bodyBuilder.append(supplyBuilder.substring(0, supplyBuilder.length() - 1));
            bodyBuilder.append("_2__.vhtm");
        }
        ViewTrackPriceListHttp priceListHttp = new ViewTrackPriceListHttp(handler);
        priceListHttp.requestViewTrackPriceList(bodyBuilder.toString());
    }

    /**
     * The old list is cleared before the field is pointed at the received list. The price request
     * starts only after the adapter shows the new items, so prices fill in afterward.
     */
    private void handleTrackList(List<ViewTrackListResp> trackList) {
        hideInnerLoadView();
        this.trackList.clear();
        trackAdapter.clearItems();

        this.trackList = trackList;
        trackAdapter.addItems(trackList);
        trackAdapter.notifyDataSetChanged();

        if (trackAdapter.getCount() > 0) {
            productListView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        } else {
            productListView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
        requestPriceList();
    }

    /**
     * Each result handler hides this loading view again.
     */
    private void requestTrackList(){
        displayInnerLoadView();
        ViewTrackListHttp trackListHttp = new ViewTrackListHttp(handler);
        trackListHttp.requestViewTrackList(sessionId,"1",chatId,"3");
    }

    private void showEmptyView(String track) {
        hideInnerLoadView();

        productListView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTouchDown() {
    }

    /**
     * Holds the activity weakly so that a pending delayed refresh or HTTP reply does not keep a
     * finished activity in memory; messages that arrive after it is collected are dropped.
     */
    protected static class MyHandler extends Handler {
        private final WeakReference<ViewTrackActivity> activityRef;

        MyHandler(ViewTrackActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ViewTrackActivity activity = activityRef.get();
            if (activity != null) {
                activity.dispatchMessage(msg);
            }
        }
    }
}
