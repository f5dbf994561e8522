/*
 * Shows the user's trusted phones in a pull-to-refresh list and lets them delete one. initData
 * calls loadTrustDevices. It posts a bizParams form field and, on success, fills trustPhoneList,
 * the same list given to the adapter, in place and then notifies the adapter. A delete tap in the
 * adapter opens a confirmation dialog. Confirming calls deleteTrustDevice, which reloads the list
 * when the server answers "Y". A loading view, a retry button and an empty-data button are shown
 * or hidden around each request to reflect its outcome.
 */
package com.mivaro.msop.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.msop.adapter.TrustPhoneAdapter;
import com.mivaro.msop.controller.JsonController;
import com.mivaro.msop.entity.deltrustdevice.DeltrustDeviceEntity;
import com.mivaro.msop.entity.trusthhone.TrustPhoneContent;
import com.mivaro.msop.entity.trusthhone.TrustPhoneData;
import com.mivaro.msop.entity.trusthhone.TrustPhoneEntity;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.ui.base.IMBaseActivity;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.msop.util.constants.FusionCode;
import com.mivaro.msop.widget.NewAlertUtil;
import com.mivaro.msop.widget.SingleLayoutListView;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 可信手机管理界面
 */
public class TrustPhoneActivity extends IMBaseActivity implements BaseActivity.TopOnClickListener {
    private SingleLayoutListView listView;
    private TrustPhoneAdapter adapter;
    /**
     * Final and handed to the adapter in initView, so every update clears and refills this same
     * instance instead of replacing it.
     */
    private final List<TrustPhoneData> trustPhoneList = new ArrayList<>();

    private View loadingView;
    private View refreshButton;
    private View emptyDataButton;

    @Override
    protected int getContentView() {
        return R.layout.activity_trust_phone;
    }

    protected BaseActivity getThisActivity() {
        return this;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return getThisActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setTopBarWithClicks(getString(R.string.credible_phone_text), true, this);
        loadingView = findViewById(R.id.loading);
        refreshButton = findViewById(R.id.refreshBtn);
        emptyDataButton = findViewById(R.id.notDataBtn);
        TextView msg_view = (TextView) findViewById(R.id.msg_view);
        msg_view.setText(getString(R.string.not_check_text));

        refreshButton.setOnClickListener(retryClickListener);
        emptyDataButton.setOnClickListener(retryClickListener);

        listView = (SingleLayoutListView) findViewById(R.id.mListView);
        // deleteClickListener is a field initialised at construction, so it is already set when
        // initView passes it here.
        adapter = new TrustPhoneAdapter(this, trustPhoneList, deleteClickListener);
        listView.setAdapter(adapter);
        listView.setAdapter(adapter);
        listView.setOnLoadListener(loadMoreListener);
        listView.setOnRefreshListener(refreshListener);
        // Only pull-to-refresh is enabled; load-more is switched off, which is why
        // loadMoreListener does nothing.
        adapter.notifyDataSetChanged();
        // 是否加载更多
        listView.setCanLoadMore(false);
        // 是否刷新
        listView.setCanRefresh(true);
        // 是否自动加载
        listView.setAutoLoadMore(false);
        // ui改变时是否刷新
        listView.setDoRefreshOnUIChanged(false);
        // 刷新数据
        adapter.notifyDataSetChanged();

    }

    /**
     * Shared by the retry and empty-data buttons. It returns the screen to the loading state and
     * reloads as a first load (isRefresh false), so another failure brings the retry button back.
     */
    private final View.OnClickListener retryClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.refreshBtn:
                case R.id.notDataBtn:
                    loadingView.setVisibility(View.VISIBLE);
                    refreshButton.setVisibility(View.GONE);
                    emptyDataButton.setVisibility(View.GONE);
                    loadTrustDevices(false);
                    break;
            }
        }
    };

    @Override
    protected void initData() {
        // First load; it uses the full-screen loading state rather than the pull-to-refresh
        // header.
        loadTrustDevices(false);
    }

    /**
     * 加载可信手机信息
     */
    private void loadTrustDevices(final Boolean isRefresh) {
        // The request body is {"sn_request":{}}, sent as a string in the bizParams field.
        JSONObject jo = new JSONObject();
        try {
            JSONObject sn_request = new JSONObject();
            jo.put("sn_request", sn_request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AjaxParams ajaxParams = new net.tsz.afinal.http.AjaxParams();
        ajaxParams.put("bizParams", jo.toString());
        FinalHttp fh = new FinalHttp();
        fh.postString(Constant.trustDeviceQueryUrl, ajaxParams, new AjaxCallBack<String>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                // Both callbacks end the refresh header and reset the footer first, so a
                // pull-to-refresh never stays spinning.
                listView.onRefreshComplete();
                listView.resetFooterState();
                // An errorType of 3 goes to logoutLegacy with no toast; every other error shows
                // the network warning.
                if (error.errorType != 3) {
                    // Only a first load or retry swaps the loading view for the retry button;
                    // during a pull refresh the current list stays on screen.
                    if (!isRefresh) {
                        loadingView.setVisibility(View.GONE);
                        refreshButton.setVisibility(View.VISIBLE);
                    }
                    emptyDataButton.setVisibility(View.GONE);
                    showGravityToast(R.string.network_warn);
                } else {
                    logoutLegacy();
                }
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                listView.onRefreshComplete();
                listView.resetFooterState();
                // Every success first hides all three status views; the branches below show the
                // empty-data button again when needed.
                loadingView.setVisibility(View.GONE);
                refreshButton.setVisibility(View.GONE);
                emptyDataButton.setVisibility(View.GONE);
                try {
                    TrustPhoneEntity entity = JsonController.getInstance().fromJson2(response,
                            TrustPhoneEntity.class);
                    // A null parse result returns before notifyDataSetChanged, leaving the
                    // previous list as it was.
                    if (entity == null) {
                        return;
                    }
                    TrustPhoneContent content = entity.getSn_responseContent();
                    String errorCode = content.getSn_error().getError_code();
                    // An empty error code means success. Example: an old list of 3 and a reply of
                    // 2 devices leaves 2 rows. A null or empty reply leaves the list empty and
                    // shows the empty-data button.
                    if (TextUtils.isEmpty(errorCode)) {
                        List<TrustPhoneData> phoneList = content.getSn_body().getQueryTrustDevice();
                        if (null != trustPhoneList && !trustPhoneList.isEmpty())
                            trustPhoneList.clear();
                        if (null != phoneList && !phoneList.isEmpty())
                            trustPhoneList.addAll(phoneList);

                        if (trustPhoneList.isEmpty()) {
                            emptyDataButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // The error code is mapped to a message. A message equal to "-888888" is
                        // handled like an empty result: the list is cleared and the empty-data
                        // button shown. Any other message is toasted and the current list is kept.
                        String errorMessage = FusionCode.getResultMessage(errorCode);
                        if (errorMessage.equals("-888888")) {
                            if (null != trustPhoneList && !trustPhoneList.isEmpty())
                                trustPhoneList.clear();

                            emptyDataButton.setVisibility(View.VISIBLE);
                        } else {
                            showGravityToast(errorMessage);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    if (!isRefresh) {
                        loadingView.setVisibility(View.GONE);
                        refreshButton.setVisibility(View.VISIBLE);
                        emptyDataButton.setVisibility(View.GONE);
                    }
                    showGravityToast(R.string.network_warn);
                }
            }
        });
    }

    /**
     * 删除可信手机
     */
    private void deleteTrustDevice(String deviceId) {
        // The progress dialog opened here is closed first thing in both callbacks.
        setProgressDialog();
        JSONObject jo = new JSONObject();
        try {
            JSONObject sn_request = new JSONObject();
            // The body is {"sn_request":{"deviceId":...}}.
            sn_request.put("deviceId", deviceId);
            jo.put("sn_request", sn_request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AjaxParams ajaxParams = new net.tsz.afinal.http.AjaxParams();
        ajaxParams.put("bizParams", jo.toString());
        FinalHttp fh = new FinalHttp();
        fh.postString(Constant.trustDeviceDeleteUrl, ajaxParams, new AjaxCallBack<String>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                stopProgressDialog();
                if (error.errorType != 3) {
                    showGravityToast(R.string.network_warn);
                } else {
                    logoutLegacy();
                }
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                stopProgressDialog();
                try {
                    DeltrustDeviceEntity entity = JsonController.getInstance().fromJson2(response,
                            DeltrustDeviceEntity.class);
                    if (entity != null) {
                        String result = entity.getSn_responseContent().getSn_body().getDelTrustDevice().getResult();
                        // The result is compared to "Y" case-insensitively. On success the screen
                        // goes through the same loading-and-reload steps as the retry button, so
                        // the deleted row disappears.
                        if ("Y".equalsIgnoreCase(result)) {
                            showGravityToast(R.string.del_sucessed_text);
                            loadingView.setVisibility(View.VISIBLE);
                            refreshButton.setVisibility(View.GONE);
                            emptyDataButton.setVisibility(View.GONE);
                            loadTrustDevices(false);
                        } else {
                            showGravityToast(R.string.del_fail_text);
                        }
                    } else {
                        // A null parse result is reported as a network problem, the same as an
                        // exception.
                        showGravityToast(R.string.network_warn);
                    }
                } catch (Exception e) {
                    showGravityToast(R.string.network_warn);
                }
            }
        });
    }

    @Override
    public void middleOnClickListener() {
    }

    @Override
    public void rigthOnClickListener() {
    }

    @Override
    public void leftOnClickListener() {
        // Only the left top-bar button does anything: it finishes the screen.
        defaultFinish();
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    public void onMessageReceived(String action, Object... objs) {
    }

    private final SingleLayoutListView.OnLoadMoreListener loadMoreListener = new SingleLayoutListView.OnLoadMoreListener() {

        @Override
        public void onLoadMore() {
        }
    };


    private final SingleLayoutListView.OnRefreshListener refreshListener = new SingleLayoutListView.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // Pull-to-refresh path: passing isRefresh true keeps the list visible if the request
            // fails.
            loadTrustDevices(true);
        }
    };

    private final TrustPhoneAdapter.DeltOnClickListener deleteClickListener = new TrustPhoneAdapter.DeltOnClickListener() {

        @Override
        public void onClick(final TrustPhoneData item) {
            // The cancel button's listener is empty, so only confirm acts. It sends the item's
            // device id converted with String.valueOf.
            NewAlertUtil.createAlertWithButtons(TrustPhoneActivity.this,
                    TrustPhoneActivity.this.getString(R.string.pub_prompt),
                    TrustPhoneActivity.this.getString(R.string.confirm_del_trusted_device_text),
                    TrustPhoneActivity.this.getString(R.string.pub_cancel),
                    TrustPhoneActivity.this.getString(R.string.pub_confirm), true,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteTrustDevice(String.valueOf(item.getDeviceId()));
                        }
                    }
            );
        }
    };
}
