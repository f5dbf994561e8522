/*
 * Lets the user reply to, finish, or raise an objection on one complaint, chosen by the intent's
 * "handleType" extra ("1", "2" or "3"), and submit text plus, for "3", a picked reason. Setup
 * starts loading the reason list, builds a header whose right-side text submits, and sets the hint
 * and reason row per type, while initData copies the complaint code and type into fields.
 * reasonCallback refills reasonItems, the list handed to the choice dialog, and the dialog's
 * listener stores the picked code in selectedReasonType. Submitting shows a progress dialog and
 * calls QuoteController; on a "Y" result the callback toasts, posts FdsAddComplaintHandle on the
 * event bus and closes the page.
 */
package com.mivaro.fds.module.complaintmanage.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mivaro.event.EventBus;
import com.mivaro.fds.R;
import com.mivaro.fds.base.FDSBaseActivity;
import com.mivaro.fds.module.complaintmanage.controller.ApplyReasonController;
import com.mivaro.fds.module.complaintmanage.controller.QuoteController;
import com.mivaro.fds.module.complaintmanage.event.FdsAddComplaintHandle;
import com.mivaro.fds.module.complaintmanage.model.AddComplaintHandleModel;
import com.mivaro.fds.module.complaintmanage.model.applyreason.ApplyReasonBody;
import com.mivaro.fds.module.complaintmanage.model.applyreason.ReasonListModel;
import com.mivaro.fds.widget.ApplyReasonRadioDialog;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：投诉管理 —— 投诉单处理（异议申请、投诉回复、处理完成）
 */
public class FdsQuoteAndReplyActivity extends FDSBaseActivity {

    private String complaintCode;//投诉单编号
    private String handleType;//处理类型 1--回复，2--完成，3--异议申请
    /**
     * Holds the "type" value of the row picked in the dialog; it stays null until a pick, which
     * blocks a type "3" submit.
     */
    private String selectedReasonType;//选中的拒绝原因
    private HeaderBuilder headerBuilder;
    private String pageTitle;

    private EditText contentEdit;
    private LinearLayout reasonLayout;
    private TextView reasonText;
    private TextView wordCountView;
    /**
     * Rows for the reason dialog, each a map with a "title" key for the shown text and a "type"
     * key for the code; reasonCallback clears and refills this same list object.
     */
    List<Map<String, String>> reasonItems = new ArrayList<Map<String, String>>() {{
    }};
    private ApplyReasonRadioDialog reasonDialog;

    /**
     * Only afterTextChanged acts, writing the editor's current length into wordCountView after
     * every edit.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            //输入结束后的操作
            wordCountView.setText(String.valueOf(s.length()));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_fds_quote;
    }

    @Override
    protected void initView() {
        // The request starts before any view is looked up; its callback writes only reasonItems
        // and toasts, so it does not depend on the views below.
        loadReasons();
        initHeader();

        //提示
        contentEdit = (EditText) findViewById(R.id.et_refuse_content);
        wordCountView = (TextView) findViewById(R.id.numberView);
        // The counter starts at "0" because the watcher only fires on later edits.
        wordCountView.setText("0");
        contentEdit.addTextChangedListener(textWatcher);

        //拒绝原因
        reasonLayout = (LinearLayout) findViewById(R.id.requestReasonLn);
        reasonText = (TextView) findViewById(R.id.requestReasonTxt);
        // Must follow the two lookups above, since it sets the hint on contentEdit and the
        // visibility of reasonLayout.
        initReasonViews();
    }

    @Override
    protected void initData() {
        // The submit call and both statistics getters read these fields rather than the intent.
        complaintCode = getIntent().getStringExtra("complaintCode");
        handleType = getIntent().getStringExtra("handleType");
        // The row is only made visible for type "3", so only that type can open the dialog.
        reasonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reasonDialog.show();
            }
        });
    }

    /**
     * Reads the type from the intent: "1" and "2" set their own hint and hide the reason row, "3"
     * sets its hint and shows the row, and any other value keeps the layout defaults. The dialog
     * is built for every type.
     */
    private void initReasonViews() {
        switch (getIntent().getStringExtra("handleType")) {
            case "1":
                contentEdit.setHint(getString(R.string.fds_complaint_management_reply_hint));
                reasonLayout.setVisibility(View.GONE);
                break;
            case "2":
                contentEdit.setHint(getString(R.string.fds_complaint_management_finish_hint));
                reasonLayout.setVisibility(View.GONE);
                break;
            case "3":
                contentEdit.setHint(getString(R.string.fds_complaint_management_intervention_hint));
                reasonLayout.setVisibility(View.VISIBLE);

                break;
            default:
                break;
        }
        reasonDialog = new ApplyReasonRadioDialog(this, reasonItems, getString(R.string.fds_complaint_management_intervention_dialog_title), null);
        reasonDialog.setCanceledOnTouchOutside(true);
        reasonDialog.setChoiceListener(new ApplyReasonRadioDialog.OnChoiceItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, List<Map<String, String>> list, ApplyReasonRadioDialog dialog) {
                // The tapped row's "title" is shown in the reason text and its "type" becomes the
                // code sent with the submit.
                Map<String, String> item = list.get(position);
                reasonText.setText(item.get("title"));
                selectedReasonType = item.get("type");
                reasonDialog.dismiss();
            }
        });
    }

    /**
     * 载入 投诉拒绝原因
     */
    public void loadReasons() {
        ApplyReasonController.getInstance().loadReasonList(reasonCallback);
    }


    /**
     * The title comes from the intent's "title" extra; back finishes the page and the right-side
     * text is the submit button.
     */
    private void initHeader() {
        pageTitle = getIntent().getStringExtra("title");
        //0.Header
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(pageTitle);
        headerBuilder.addRightTextView();
        headerBuilder.setRightTextRes(R.string.fds_submit_text);
        headerBuilder.setRightTextColor(ContextCompat.getColor(this, R.color.fds_color_ff5000));
        headerBuilder.setRightTextSize(15);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
        // Text is required unless the type is "3", and type "3" requires a picked reason instead.
        // Example: type "3" with empty text and a reason picked passes, while type "1" with empty
        // text toasts the editor's hint.
        headerBuilder.setRightContainerClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String quote = contentEdit.getText().toString();
                // This local shadows the field: the checks use it, while the submit call and click
                // statistics use the field set in initData.
                String handleType = getIntent().getStringExtra("handleType");
                if (TextUtils.isEmpty(quote) && !handleType.equals("3")) {
                    showGravityToast(contentEdit.getHint().toString());
                    return;
                }
                if (handleType.equals("3") && TextUtils.isEmpty(selectedReasonType)) {
                    showGravityToast(getString(R.string.fds_complaint_management_intervention_reason));
                    return;
                }
                // Both paths of submitCallback stop this progress dialog.
                setProgressDialog(false);
                QuoteController.submitQuote(complaintCode, quote, FdsQuoteAndReplyActivity.this.handleType,
                        selectedReasonType, submitCallback);
                // One click event per type is sent right after the request starts, using the same
                // page codes as getStatisticsPageId.
                if ("1".equals(FdsQuoteAndReplyActivity.this.handleType)) {
                    StatisticsUtil.sendClickEvent(getString(R.string.fds_page_code_msop032004), getString(R.string.fds_block_code_msop032004a), getString(R.string.fds_click_code_msop032004a001));
                } else if ("2".equals(FdsQuoteAndReplyActivity.this.handleType)) {
                    StatisticsUtil.sendClickEvent(getString(R.string.fds_page_code_msop032005), getString(R.string.fds_block_code_msop032005a), getString(R.string.fds_click_code_msop032005a001));
                } else if ("3".equals(FdsQuoteAndReplyActivity.this.handleType)) {
                    StatisticsUtil.sendClickEvent(getString(R.string.fds_page_code_msop032003), getString(R.string.fds_block_code_msop032003a), getString(R.string.fds_click_code_msop032003a001));
                }
            }
        });
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        getBaseActivity();
        return this;
    }

    protected FDSBaseActivity getBaseActivity() {
        return this;
    }

    /**
     * A "Y" ret shows success, posts FdsAddComplaintHandle and finishes; any other ret toasts the
     * result's error message, and a request error toasts a fixed failure text.
     */
    private AjaxCallBackWrapper<AddComplaintHandleModel> submitCallback = new AjaxCallBackWrapper<AddComplaintHandleModel>(this) {
        @Override
        public void handleErrorType(int errorType) {
            FdsQuoteAndReplyActivity.this.stopProgressDialog();
            FdsQuoteAndReplyActivity.this.showGravityToast(R.string.fds_reply_operation_fail);
        }

        @Override
        public void handleResult(AddComplaintHandleModel result) {
            FdsQuoteAndReplyActivity.this.stopProgressDialog();
            if ("Y".equals(result.getRet())) {
                FdsQuoteAndReplyActivity.this.showGravityToast(R.string.fds_reply_operation_success);
                EventBus.getDefault().post(new FdsAddComplaintHandle());
                defaultFinish();
            } else {
                FdsQuoteAndReplyActivity.this.showGravityToast(result.getErrorMsg());
            }
        }
    };

    /**
     * 获取拒绝原因码值
     */
    private AjaxCallBackWrapper reasonCallback = new AjaxCallBackWrapper<ApplyReasonBody>(this) {
        @Override
        public void handleErrorType(int errorType) {
            showGravityToast(R.string.network_warn);
        }

        @Override
        public void handleResult(ApplyReasonBody result) {
            // Clearing first means a null or empty reason list leaves the dialog with no rows.
            // Each reason becomes one map of description under "title" and code under "type"; if
            // an exception is thrown mid-loop, the rows added so far stay and a network warning is
            // shown.
            if (reasonItems != null) {
                reasonItems.clear();
            }
            try {
                List<ReasonListModel> reasonList = result.getReasonList();//拒绝原因列表
                if (reasonList == null || reasonList.isEmpty()) {
                    return;
                }
                for (ReasonListModel reason : reasonList) {
                    Map<String, String> item = new HashMap<String, String>();
                    item.put("title", reason.getRejectTypeDesc());
                    item.put("type", reason.getRejectTypeCode());
                    //3.添加reasonItems;
                    reasonItems.add(item);
                }
            } catch (Exception e) {
                showGravityToast(R.string.network_warn);
            }
        }
    };

    @Override
    public String getStatisticsPageId() {
        // Maps the type field to a page code string resource: "1" to msop032004, "2" to
        // msop032005, "3" to msop032003, and null for any other or missing type.
        return "1".equals(handleType) ? getString(R.string.fds_page_code_msop032004)
                : "2".equals(handleType) ? getString(R.string.fds_page_code_msop032005)
                : "3".equals(handleType) ? getString(R.string.fds_page_code_msop032003) : null;
    }

    @Override
    public String getStatisticsProcessor() {
        // Same type mapping as getStatisticsPageId, but to page name resources, with null for any
        // other type.
        return "1".equals(handleType) ? getString(R.string.fds_page_name_reply_complaints)
                : "2".equals(handleType) ? getString(R.string.fds_page_name_finish_complaints)
                : "3".equals(handleType) ? getString(R.string.fds_page_name_apply_service) : null;
    }

}
