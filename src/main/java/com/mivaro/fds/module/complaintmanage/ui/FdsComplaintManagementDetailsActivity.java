/*
 * Screen that shows one complaint's details and its operation log, plus a bar of up to three
 * action buttons that open a follow-up screen. initData reads the complaint code and an optional
 * note id from the intent and asks the details controller for data; the shared callback refills
 * resultList and operateLogList, which the adapter reads by reference, then lays out the buttons.
 * The list and button bar stay hidden until a response arrives, and a retry from the loading view
 * or an add-complaint event hides them again and reloads. Leaving through the header back button
 * or the back key returns the note id as a result when a usable one was passed.
 */
package com.mivaro.fds.module.complaintmanage.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.fds.R;
import com.mivaro.fds.base.FDSBaseActivity;
import com.mivaro.fds.module.complaintmanage.adapter.ComplaintManagementDetailsAdapter;
import com.mivaro.fds.module.complaintmanage.controller.ComplaintManagementDetailsController;
import com.mivaro.fds.module.complaintmanage.event.FdsAddComplaintHandle;
import com.mivaro.fds.module.complaintmanage.model.complaintdetails.BecordRoleBody;
import com.mivaro.fds.module.complaintmanage.model.complaintdetails.ComplaintdetailsModel;
import com.mivaro.fds.module.complaintmanage.model.complaintdetails.ResultBody;
import com.mivaro.fds.utils.Utility;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

/**
 * 投诉管理详情页
 */

public class FdsComplaintManagementDetailsActivity extends FDSBaseActivity {

    private HeaderBuilder headerBuilder;
    private OpenplatFormLoadingView loadingView;
    //详情及操作记录列表
    private RecyclerView recyclerView;
    //底部操作按钮
    //按钮布局
    private LinearLayout bottomLayout;
    //介入按钮布局
    private RelativeLayout interventionButton;
    //介入文字
    private TextView interventionText;
    //介入按钮线条
    private View interventionLine;
    //完结按钮布局
    private RelativeLayout finishButton;
    //完结文字
    private TextView finishText;
    //完结按钮线条
    private View finishLine;
    //回复按钮布局
    private RelativeLayout replyButton;
    //回复文字
    private TextView replyText;

    private ComplaintManagementDetailsAdapter adapter;

    /**
     * The adapter is built on these exact list instances, so they must be cleared and refilled in
     * place; assigning a new list here would leave the adapter showing the old one.
     */
    private List<ResultBody> resultList = new ArrayList<ResultBody>();
    private List<BecordRoleBody> operateLogList = new ArrayList<BecordRoleBody>();

    /**
     * Set only when the intent carries a noteId extra; otherwise it stays null and both back paths
     * fall through to defaultFinish.
     */
    private String noteId;
    private String complaintCode;
    /**
     * Cancelled before each load and again in onDestroy.
     */
    private Timer timer = null;


    //详情页回调
    private AjaxCallBackWrapper callback = new AjaxCallBackWrapper<ComplaintdetailsModel>(this) {
        // On a request-level error the loading view shows its fail state, whose retry listener
        // reloads. A network warning toast also appears, and the list and bar keep whatever
        // visibility they had.
        @Override
        public void handleErrorType(int type) {
            loadingView.showFail();
            showGravityToast(R.string.network_warn);
        }

        @Override
        public void handleResult(ComplaintdetailsModel model) {
            // Any parsed response, whether an "N" error or success, hides the loading view and
            // reveals both the list and the bottom bar first. updateBottomButtons may then hide
            // the bar again.
            loadingView.hide();
            recyclerView.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            //解析响应结果
            String status = model.getRet();
            if (resultList != null) {
                // Both lists are emptied before filling, so a reload replaces the previous content
                // instead of appending to it.
                resultList.clear();
            }
            if (operateLogList != null) {
                operateLogList.clear();
            }
            //异常返回提示消息
            if ("N".equals(status)) {
                String result = model.getErrorMsg();
                showGravityToast(Utility.emptyIfInvalid(result));
                adapter.notifyDataSetChanged();
            } else {
                try {
                    // Buttons are laid out before the lists are filled. If updateBottomButtons
                    // throws, the catch below runs with both lists still empty and the adapter not
                    // notified.
                    ResultBody resultBody = model.getComplainMap();
                    if (resultBody != null) {
                        updateBottomButtons(resultBody);
                        // The detail body becomes the only entry of resultList, and its log
                        // entries are copied into operateLogList. A null body leaves both lists
                        // empty but still notifies the adapter.
                        resultList.add(resultBody);
                        List<BecordRoleBody> list = resultBody.getOperateLogList();
                        if (list != null) {
                            operateLogList.addAll(list);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    // Any exception while filling the data switches to the fail view and shows the
                    // network warning, the same as a request error.
                    loadingView.showFail();
                    showGravityToast(R.string.network_warn);
                }
            }
        }
    };
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The literal text "null" is treated like a missing note id. A usable id is handed
            // back in a result bundle with the fixed result code shown; otherwise the screen just
            // finishes.
            if (!TextUtils.isEmpty(noteId) && !noteId.equals("null")) {
                Bundle bundle = new Bundle();
                bundle.putString("noteId", noteId);
                finishResult(bundle, 285212673);
            } else {
                defaultFinish();
            }
        }
    };

    @Override
    protected FDSBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_fds_complaint_management_details;
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.fds_page_code_msop032002);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.fds_page_name_complaintdetail);
    }

    @Override
    protected void initData() {
        String orderCode = getIntent().getStringExtra("orderCode");
        // noteId is read only when the extra exists, so a missing extra leaves any earlier value
        // untouched.
        if (getIntent().hasExtra("noteId")) {
            noteId = getIntent().getStringExtra("noteId");
        }
        complaintCode = getIntent().getStringExtra("complaintCode");
        // The first request is made right away with whatever complaintCode held, including null
        // when the extra is absent.
        loadComplaintDetails();
    }

    /**
     * 初始化headerView
     */
    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.fds_complaint_management_details_text);
        headerBuilder.setBackClickListener(backListener);
    }

    private void initAdapter() {
        // The adapter receives the two list fields themselves. Content changes only through clear,
        // add and addAll followed by notifyDataSetChanged.
        adapter = new ComplaintManagementDetailsAdapter(resultList, operateLogList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initView() {
        initHeader();
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage("错误了");
        loadingView.setFailMessage("无记录");
        // Both loading-view callbacks do the same thing: show the spinner, hide the list and the
        // bar, then request again with the same complaintCode.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                recyclerView.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                loadComplaintDetails();
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                recyclerView.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                loadComplaintDetails();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        //按钮
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        interventionButton = (RelativeLayout) findViewById(R.id.btn_intervention);
        interventionText = (TextView) findViewById(R.id.tv_intervention);
        interventionLine = findViewById(R.id.btn_intervention_line);
        finishButton = (RelativeLayout) findViewById(R.id.btn_finish);
        finishText = (TextView) findViewById(R.id.tv_finish);
        finishLine = findViewById(R.id.btn_finish_line);
        replyButton = (RelativeLayout) findViewById(R.id.btn_reply);
        replyText = (TextView) findViewById(R.id.tv_reply);
        // Both stay hidden until the first response reaches the callback.
        recyclerView.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        initAdapter();
    }


    private void loadComplaintDetails() {
        // Any existing timer is cancelled before a new request. The response always arrives
        // through the single shared callback instance.
        if (timer != null) {
            timer.cancel();
        }
        ComplaintManagementDetailsController.getInstance().loadDetails(complaintCode, callback);
    }

    private void updateBottomButtons(final ResultBody resultBody) {
        List<String> btnList = resultBody.getBtnList();
        // Codes in the list select buttons: "1" is reply, "2" is finish and "3" is intervention.
        // An empty list hides the whole bar.
        if (btnList.isEmpty()) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            // All three buttons are hidden first and then shown again by membership, so buttons
            // from an earlier load do not stay visible when the new list omits them.
            interventionButton.setVisibility(View.GONE);
            finishButton.setVisibility(View.GONE);
            replyButton.setVisibility(View.GONE);
            if (btnList.contains("1")) {
                replyButton.setVisibility(View.VISIBLE);
            }
            if (btnList.contains("2")) {
                finishButton.setVisibility(View.VISIBLE);
            }
            if (btnList.contains("3")) {
                interventionButton.setVisibility(View.VISIBLE);
            }
            // The sort is lexicographic and changes the body's own list in place. For example,
            // ["3","1"] becomes ["1","3"], so firstButton is "1" and the reply text takes the
            // highlight colour.
            Collections.sort(btnList);
            String firstButton = btnList.get(0);
            switch (firstButton) {
                case "1":
                    replyText.setTextColor(ContextCompat.getColor(this, R.color
                            .fds_color_ff6f00));
                    break;
                case "2":
                    finishText.setTextColor(ContextCompat.getColor(this, R.color
                            .fds_color_ff6f00));
                    break;
                case "3":
                    interventionText.setTextColor(ContextCompat.getColor(this, R.color
                            .fds_color_ff6f00));
                    break;
                default:
                    break;
            }
            // Separator lines depend only on how many codes there are. With one code both lines
            // are hidden; with two or more both are shown, whichever buttons are visible.
            if (btnList.size() <= 1) {
                interventionLine.setVisibility(View.GONE);
                finishLine.setVisibility(View.GONE);
            } else {
                interventionLine.setVisibility(View.VISIBLE);
                finishLine.setVisibility(View.VISIBLE);
            }
        }
        // Listeners are attached on every call, even when the bar is hidden. Each captures this
        // resultBody, so a click uses the task id from the most recent successful load.
        interventionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click event is logged before navigation. All three buttons share the page
                // and block codes and differ only in the click code.
                StatisticsUtil.sendClickEvent(
                        getString(R.string.fds_page_code_msop032002),
                        getString(R.string.fds_block_code_msop032002a),
                        getString(R.string.fds_click_code_msop032002a003));
                Bundle bundle = new Bundle();
                // The task id is sent under the key "complaintCode". handleType carries the same
                // code that made this button visible, here "3" for intervention.
                bundle.putSerializable("complaintCode", resultBody.getTaskId());
                bundle.putString("title", getString(R.string
                        .fds_complaint_management_intervention_title));
                bundle.putString("handleType", "3");
                openActivity(FdsQuoteAndReplyActivity.class, bundle);
            }
        });
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.sendClickEvent(
                        getString(R.string.fds_page_code_msop032002),
                        getString(R.string.fds_block_code_msop032002a),
                        getString(R.string.fds_click_code_msop032002a002));
                Bundle bundle = new Bundle();
                bundle.putSerializable("complaintCode", resultBody.getTaskId());
                bundle.putString("title", getString(R.string
                        .fds_complaint_management_finish_title));
                // Finish passes handleType "2", matching its code in btnList.
                bundle.putString("handleType", "2");
                openActivity(FdsQuoteAndReplyActivity.class, bundle);
            }
        });
        replyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.sendClickEvent(
                        getString(R.string.fds_page_code_msop032002),
                        getString(R.string.fds_block_code_msop032002a),
                        getString(R.string.fds_click_code_msop032002a001));
                Bundle bundle = new Bundle();
                bundle.putSerializable("complaintCode", resultBody.getTaskId());
                bundle.putString("title", getString(R.string
                        .fds_complaint_management_reply_title));
                // Reply passes handleType "1", matching its code in btnList.
                bundle.putString("handleType", "1");
                openActivity(FdsQuoteAndReplyActivity.class, bundle);
            }
        });
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        getBaseActivity();
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled after the base class is torn down, and any exception from
        // cancelling is ignored.
        super.onDestroy();
        try {
            if (timer != null) {
                timer.cancel();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Mirrors the header back listener: a usable noteId is returned with the same result
            // code, otherwise the screen finishes normally.
            if (!TextUtils.isEmpty(noteId) && !noteId.equals("null")) {
                Bundle bundle = new Bundle();
                bundle.putString("noteId", noteId);
                finishResult(bundle, 285212673);
            } else {
                defaultFinish();
            }
        }
        // After finishing, the key event is still passed to super.onKeyDown, and that result is
        // returned for every key.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 刷新页面
     */
    public void onSuningEvent(FdsAddComplaintHandle event) {
        // An add-complaint event reloads the screen the same way a retry does: spinner shown, list
        // and bar hidden, details requested again.
        loadingView.showLoading();
        recyclerView.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        loadComplaintDetails();
    }
}
