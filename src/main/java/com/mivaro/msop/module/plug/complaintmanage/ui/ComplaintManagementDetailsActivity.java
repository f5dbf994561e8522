/*
 * Shows one complaint's details in a pull-to-refresh list and offers reply or quote actions,
 * depending on the fetched status. Loading starts from the order and complaint codes in the
 * launching Intent, and can be repeated by pulling down, by the retry button or by onSuningEvent.
 * Each successful load refills the three lists that the adapter also holds, sets up the bottom
 * buttons, and starts a Timer. Once a second, that Timer counts the first result's remaining time
 * down by 1000. Each tick goes through a Handler, so the adapter is updated on the thread that
 * created it and not on the Timer thread.
 */
package com.mivaro.msop.module.plug.complaintmanage.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mivaro.msop.module.plug.complaintmanage.adapter.ComplaintManagementDetailsAdapter;
import com.mivaro.msop.module.plug.complaintmanage.controller.ComplaintManagementDetailsController;
import com.mivaro.msop.module.plug.complaintmanage.event.AddComplaintHandle;
import com.mivaro.msop.module.plug.complaintmanage.model.complaintdetails.BecordRoleBody;
import com.mivaro.msop.module.plug.complaintmanage.model.complaintdetails.ComplaintdetailsModel;
import com.mivaro.msop.module.plug.complaintmanage.model.complaintdetails.OrderBody;
import com.mivaro.msop.module.plug.complaintmanage.model.complaintdetails.ResultBody;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.DateUtil;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msop.util.Utility;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The ARouter path lets other modules open this screen by route string instead of by class
 * reference.
 */
@Route(path = "/msopp/cm/ComplaintManagementDetailsActivity")
public class ComplaintManagementDetailsActivity extends BaseActivity {
    private View loadingView;
    private View refreshButton;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerViewMore orderRecyclerView;
    private ComplaintManagementDetailsAdapter adapter;
    private LinearLayout bottomLayout;
    private Button replyButton;
    private Button quoteButton;
    /**
     * Holds the layout's original quote label, because operate buttons 3 and 4 overwrite the text
     * and each new load must start from this value.
     */
    private CharSequence quoteButtonText;

    private String orderCode;
    private String noteId;
    private String complaintCode;
    /**
     * These three lists are handed to the adapter by reference, so they are cleared and refilled
     * in place, never replaced; the adapter then sees the new contents after notifyDataSetChanged.
     */
    private List<ResultBody> resultList = new ArrayList<>();
    private List<OrderBody> orderList = new ArrayList<>();
    private List<BecordRoleBody> recordList = new ArrayList<>();
    /**
     * Created lazily in startCountdown and set back to null in loadData, so each load schedules
     * its ticks on a new Timer.
     */
    private Timer countdownTimer = null;

    @Override
    protected int getContentView() {
        return R.layout.activity_complaint_management_details;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return getBaseActivity();
    }

    /**
     * Returning this through an overridable method lets a subclass change what getSelfActivity
     * reports.
     */
    protected BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.click_code_MSOP006002);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.activity_ComplaintManagementDetailsActivity);
    }

    /**
     * noteId is read only when the extra exists, so it stays null otherwise, and the back handlers
     * then fall through to defaultFinish.
     */
    @Override
    protected void initData() {
        orderCode = getIntent().getStringExtra("orderCode");
        if (getIntent().hasExtra("noteId")) {
            noteId = getIntent().getStringExtra("noteId");
        }
        complaintCode = getIntent().getStringExtra("complaintCode");
        loadData();
    }

    @Override
    protected void initView() {
        initHeader();
        loadingView = findViewById(R.id.loading);
        refreshButton = findViewById(R.id.refreshBtn);
        refreshButton.setOnClickListener(refreshClickListener);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.order_list_view_frame);
        orderRecyclerView = (RecyclerViewMore) findViewById(R.id.rv_order_list);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        replyButton = (Button) findViewById(R.id.btn_reply);
        quoteButton = (Button) findViewById(R.id.btn_quote);
        // Taken after findViewById so the stored text is the layout's label before any load
        // changes it.
        quoteButtonText = quoteButton.getText();
        initRefreshLayout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Cancelling stops the Timer thread, so it posts no more ticks to the handler after the
     * activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Back behaves like the header back arrow: a real noteId (not empty and not the literal text
     * "null") is returned through finishResult with result code 285212673, otherwise the screen
     * finishes normally.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!TextUtils.isEmpty(noteId) && !noteId.equals("null")) {
                Bundle bundle = new Bundle();
                bundle.putString("noteId", noteId);
                finishResult(bundle, 285212673);
            } else {
                defaultFinish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the loading view and hides retry before reloading, the same as the retry button does.
     */
    public void onSuningEvent(AddComplaintHandle event) {
        loadingView.setVisibility(View.VISIBLE);
        refreshButton.setVisibility(View.GONE);
        loadData();
    }

    /**
     * Only the first result is counted down. A remainingTime that fails to parse leaves the value
     * at 0, so scheduling still goes ahead; the first tick then fails to parse inside run, and the
     * catch there cancels the Timer.
     */
    private void startCountdown() {
        try {
            if (resultList == null || resultList.isEmpty()) {
                return;
            }
            final ResultBody resultBody = resultList.get(0);
            final String remainingTimeStr = resultBody.getRemainingTime();
            long remainingTimeLong = 0;
            try {
                remainingTimeLong = Long.parseLong(remainingTimeStr);
            } catch (Exception e) {
            }
            // Only a negative parsed value stops here; zero is still scheduled, so the screen gets
            // a single final tick.
            if (remainingTimeLong < 0) {
                return;
            }
            if (countdownTimer == null) {
                countdownTimer = new Timer();
            }
            // The first tick comes after 100 ms, then one every 1000 ms. The task formats the
            // current value before subtracting. For example, "3000" shows 3000 then stores "2000";
            // it shows 2000 then 1000; at "0" it shows getTimeDifference(0) and cancels itself.
            countdownTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        Message message = new Message();
                        String remainingTimeStr = resultBody.getRemainingTime();
                        long remainingTimeLong = Long.parseLong(remainingTimeStr);
                        // On reaching zero or below, one last zero-format update is posted and the
                        // Timer is cancelled. Setting the local to 0 keeps the decrement branch
                        // below from running as well.
                        if (remainingTimeLong <= 0) {
                            resultBody.setCountdownFormat(DateUtil.getTimeDifference(0));
                            resultBody.setRemainingTime(remainingTimeStr);
                            message.obj = resultBody;
                            countdownHandler.sendMessage(message);
                            if (countdownTimer != null) {
                                countdownTimer.cancel();
                            }
                            remainingTimeLong = 0;
                        }
                        if (remainingTimeLong > 0) {
                            // The decrement is written back into the shared ResultBody, so the
                            // next tick, and the adapter, read the new value.
                            resultBody.setRemainingTime("" + (remainingTimeLong - 1000));
                            resultBody.setCountdownFormat(DateUtil.getTimeDifference(remainingTimeLong));
                            message.obj = resultBody;
                            countdownHandler.sendMessage(message);
                        }
                    } catch (Exception e) {
                        if (countdownTimer != null) {
                            countdownTimer.cancel();
                        }
                    }
                }
            }, 100, 1000);
        } catch (Exception e) {
        }
    }

    /**
     * The header back arrow uses the same noteId check and result code as onKeyDown, so both exits
     * return the same result.
     */
    private void initHeader() {
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.complaint_management_details_text);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(noteId) && !noteId.equals("null")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("noteId", noteId);
                    finishResult(bundle, 285212673);
                } else {
                    defaultFinish();
                }
            }
        });
    }

    private void initRefreshLayout() {
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        // A pull starts only when the content can no longer scroll up, as PtrDefaultHandler
        // decides; each pull calls loadData, and both callbacks end the pull with refreshComplete.
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }
        });
        // The adapter gets the same list objects the callback later clears and refills, which is
        // why those fields are never reassigned.
        adapter = new ComplaintManagementDetailsAdapter(resultList, orderList, recordList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        orderRecyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is turned off, so the RecyclerView does not pass its scroll on to
        // enclosing scrolling views.
        orderRecyclerView.setNestedScrollingEnabled(false);
        orderRecyclerView.setAdapter(adapter);
    }

    /**
     * Stopping the old Timer first keeps a tick from an earlier result from editing or posting
     * data while the new request is in flight.
     */
    private void loadData() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            // a cancelled Timer cannot be scheduled again
            countdownTimer = null;
        }
        ComplaintManagementDetailsController.getInstance().loadDetails(orderCode, complaintCode, dataCallback);
    }

    /**
     * onFailure ends the pull and, for error type 3, calls logoutLegacy; any other error shows the
     * retry button and a network toast. onSuccess clears all three lists before checking the
     * server error code, so an error response leaves an empty list on screen with the message as a
     * toast.
     */
    private AjaxCallBack dataCallback = new AjaxCallBack<ComplaintdetailsModel>() {
        @Override
        public void onFailure(VolleyNetError error) {
            super.onFailure(error);
            refreshLayout.refreshComplete();
            if (error.errorType == 3) {
                logoutLegacy();
            } else {
                loadingView.setVisibility(View.GONE);
                refreshButton.setVisibility(View.VISIBLE);
                showGravityToast(R.string.network_warn);
            }
        }

        @Override
        public void onSuccess(ComplaintdetailsModel data) {
            super.onSuccess(data);
            loadingView.setVisibility(View.GONE);
            refreshButton.setVisibility(View.GONE);
            refreshLayout.refreshComplete();

            String errorCode = data.getError_code();
            // Clearing here, before any branch, stops rows from a previous load from being mixed
            // with the new ones.
            if (resultList != null) {
                resultList.clear();
            }
            if (orderList != null) {
                orderList.clear();
            }
            if (recordList != null) {
                recordList.clear();
            }
            if (!TextUtils.isEmpty(errorCode)) {
                String errorMessage = data.getError_msg();
                showGravityToast(Utility.nullToEmpty(errorMessage));
                adapter.notifyDataSetChanged();
                return;
            }
            try {
                List<ResultBody> result = data.getResult();
                if (result != null && !result.isEmpty()) {
                    ResultBody resultBody = result.get(0);
                    // The buttons are set up from the first result before applyResult starts the
                    // countdown. An empty or null result list leaves the buttons as they were from
                    // the last load.
                    updateButtons(resultBody);
                    applyResult(result, resultBody);
                }
                OrderBody orderBody = data.getOrder();
                if (orderBody != null) {
                    // orderBodyList is new and empty, so only orderBody ends up added to
                    // orderList.
                    List<OrderBody> orderBodyList = new ArrayList<>();
                    orderList.add(orderBody);
                    orderList.addAll(orderBodyList);
                }
                List<BecordRoleBody> recordBody = data.getRecords();
                if (recordBody != null) {
                    recordList.addAll(recordBody);
                }
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                loadingView.setVisibility(View.GONE);
                refreshButton.setVisibility(View.VISIBLE);
                showGravityToast(R.string.network_warn);
            }
        }
    };

    /**
     * The complaint status sets visibility first: "01" shows only reply, "03", "CSZ2" and "04"
     * show only quote, and any other status hides the bar. A non-empty operateButton then
     * overrides this. For example, status "01" with operateButton "3" ends with both buttons
     * shown, quote relabelled; an unknown operateButton hides both buttons but leaves the bar
     * visible.
     */
    private void updateButtons(final ResultBody resultBody) {
        final String complaintStatus = resultBody.getComplaintStatus();
        final String operateButton = resultBody.getOperateButton();
        // Resets the label first, because branches 3 and 4 below change it and a later load may
        // not.
        quoteButton.setText(quoteButtonText);

        if ("01".equals(complaintStatus)) {
            bottomLayout.setVisibility(View.VISIBLE);
            replyButton.setVisibility(View.VISIBLE);
            quoteButton.setVisibility(View.GONE);
        } else if ("03".equals(complaintStatus) || "CSZ2".equals(complaintStatus) || "04".equals(complaintStatus)) {
            bottomLayout.setVisibility(View.VISIBLE);
            replyButton.setVisibility(View.GONE);
            quoteButton.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
            replyButton.setVisibility(View.GONE);
            quoteButton.setVisibility(View.GONE);
        }
        // Values 3 and 4 change only the quote label, so reply keeps whatever visibility the
        // status check gave it.
        if (!TextUtils.isEmpty(operateButton)) {
            bottomLayout.setVisibility(View.VISIBLE);
            quoteButton.setVisibility(View.VISIBLE);
            if ("1".equals(operateButton)) {
                replyButton.setVisibility(View.VISIBLE);
                quoteButton.setVisibility(View.GONE);
            } else if ("2".equals(operateButton)) {
                replyButton.setVisibility(View.GONE);
                quoteButton.setVisibility(View.VISIBLE);
            } else if ("3".equals(operateButton)) {
                quoteButton.setText(getString(R.string.complaint_management_supplement_msg_text));
            } else if ("4".equals(operateButton)) {
                quoteButton.setText(getString(R.string.complaint_management_supplement_quote_text));
            } else {
                replyButton.setVisibility(View.GONE);
                quoteButton.setVisibility(View.GONE);
            }
        }

        // Listeners are attached again on every load, so each click uses the latest resultBody and
        // operateButton captured here. Reply always sends handleType "1".
        replyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP006002),
                            getString(R.string.click_code_MSOP006002A),
                            getString(R.string.click_code_MSOP006002A001));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("complaintCode", resultBody.getComplaintCode());
                bundle.putString("orderCode", orderCode);
                bundle.putString("title", getString(R.string.complaint_management_reply_text));
                bundle.putString("handleType", "1");
                openActivity(QuoteAndReplyActivity.class, bundle);
            }
        });
        // The title sent on is the button's current text, so a relabelled supplement button opens
        // the next screen with that title. handleType is the operateButton value and is left out
        // when that value is empty.
        quoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP006002),
                            getString(R.string.click_code_MSOP006002A),
                            getString(R.string.click_code_MSOP006002A002));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String titleStr = quoteButton.getText().toString();
                Bundle bundle = new Bundle();
                bundle.putString("title", titleStr);
                bundle.putSerializable("complaintCode", resultBody.getComplaintCode());
                bundle.putString("orderCode", orderCode);
                if (!TextUtils.isEmpty(operateButton)) {
                    bundle.putString("handleType", operateButton);
                }
                openActivity(QuoteAndReplyActivity.class, bundle);
            }
        });
    }

    /**
     * If remainingTime does not parse, countdownFormat is left unset on the result, and the
     * countdown still starts as startCountdown describes.
     */
    private void applyResult(List<ResultBody> result, ResultBody resultBody) {
        String countdownFormat;
        String remainingTime = resultBody.getRemainingTime();
        try {
            countdownFormat = DateUtil.getTimeDifference(Long.parseLong(remainingTime));
            resultBody.setCountdownFormat(countdownFormat);
        } catch (Exception e) {
        }
        resultList.addAll(result);
        startCountdown();
    }

    /**
     * Built on the thread that creates the activity, so the Timer thread's messages run adapter
     * updates there.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final ResultBody resultBody = (ResultBody) msg.obj;
            adapter.refreshComplaintStatus(resultBody);
        }
    };

    /**
     * Checks the view id, so the listener acts only for the retry button even if it is attached
     * elsewhere.
     */
    private View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.refreshBtn) {
                loadingView.setVisibility(View.VISIBLE);
                refreshButton.setVisibility(View.GONE);
                loadData();
            }
        }
    };
}
