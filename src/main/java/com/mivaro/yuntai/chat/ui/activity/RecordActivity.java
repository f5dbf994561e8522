/*
 * Lets the user report a contact. The screen loads a list of complaint reasons, shows them as a
 * single-choice list and submits the chosen reason together with the contact's details.
 * GetCmpTypeListtHttp and CmpSubmitHttp are given resultHandler. Their results arrive as message
 * codes that fill the list, hide the loading view, or show the success popup or a toast. The
 * contact comes from the "contact" intent extra read in loadData, and a submit is only sent while
 * it is present.
 */
package com.mivaro.yuntai.chat.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiBaseService;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.model.ComplaintEntity;
import com.mivaro.yuntai.chat.model.ContactBean;
import com.mivaro.yuntai.chat.network.http.request.CmpSubmitHttp;
import com.mivaro.yuntai.chat.network.http.request.GetCmpTypeListtHttp;
import com.mivaro.yuntai.chat.ui.adapter.ComlaintReasonAdapter;
import com.mivaro.yuntai.chat.utils.NetworkUtil;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

public class RecordActivity extends YunTaiChatBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Context context;
    private ListView listView;

    /**
     * Kept in step with the adapter by updateReasons. onClick reads the chosen reason's id from
     * this list at the adapter's selected position.
     */
    private List<ComplaintEntity> complaintList;
    private ComlaintReasonAdapter reasonAdapter;

    /**
     * Parcelable read from the "contact" extra; submitting does nothing while it is null.
     */
    private ContactBean contact;

    /**
     * Handles results from the list and submit requests. Each known code first hides the inner
     * loading view that displayInnerLoadView showed before the request.
     */
    private Handler resultHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 458809: {// 获取举报原因成功
                    hideInnerLoadView();
                    List<ComplaintEntity> tmp = (List<ComplaintEntity>) msg.obj;
                    updateReasons(tmp);
                    break;
                }
                case 458816:
                    // Only the loading view is hidden for this code, and the reason list keeps its
                    // current state.
                    hideInnerLoadView();
                    break;
                case 458817: {// 提交成功
                    hideInnerLoadView();
                    // Any String result opens the success popup, which finishes the activity when
                    // it is closed. A null or non-String result shows a toast and finishes at
                    // once.
                    if (msg.obj != null && msg.obj instanceof String) {
                        String resultCode = (String) msg.obj;
                        if ("3".equals(resultCode))
                            showSuccessPopup();// 成功
                        else
                            showSuccessPopup();// 成功
                    } else {
                        Toast.makeText(context, "您的举报已提交成功，我们会尽快处理", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                }
                break;
                case 458818: {// 提交失败
                    hideInnerLoadView();
                    // A failed submit reuses the no-network text and keeps the screen open, so the
                    // user can try again.
                    Toast.makeText(context, getResources().getString(R.string.no_network_tip), Toast.LENGTH_SHORT).show();
                }
                break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.yt_activity_complaints, true);
        context = this;
        initViews();
        loadData();
    }

    private void loadData() {

        // The contact extra is read even when offline. Without a connection only a toast is shown
        // and the reason list stays empty.
        if (getIntent() != null) {
            contact = getIntent().getParcelableExtra("contact");
        }

        if (!NetworkUtil.isNetworkConnected(context)) {
            Toast.makeText(this, getResources().getString(R.string.no_network_tip), Toast.LENGTH_SHORT).show();
        } else {
            displayInnerLoadView();
            AjaxParams ajaxParams = new AjaxParams();
            GetCmpTypeListtHttp http = new GetCmpTypeListtHttp(resultHandler, this);
            http.fetchCmpTypeList(ajaxParams);
        }

    }

    private void initViews() {
        YunTaiLog.logWarning("om", "_fun#initView");

        setTitleText("举报");
        Button sub = findViewById(R.id.record_submit);
        sub.setText("提交");
        sub.setOnClickListener(this);

        listView = findViewById(R.id.listView);
        listView.setOnItemClickListener(this);

    }

    private void updateReasons(final List<ComplaintEntity> reasons) {
        // The field is updated even for null, but the adapter is only touched for a real list. The
        // first list creates the adapter, and later lists replace its data.
        this.complaintList = reasons;
        if (reasons == null)
            return;

        if (reasonAdapter == null) {
            reasonAdapter = new ComlaintReasonAdapter(context, reasons);
            listView.setAdapter(reasonAdapter);
        } else {
            reasonAdapter.setComplaints(reasons);
        }
        reasonAdapter.notifyDataSetChanged();
    }

    private PopupWindow popupWindow;

    /**
     * Shows a full-screen popup over the layout's linecomplain view. Tapping either the message
     * area or the confirm button dismisses it and finishes the activity.
     */
    private void showSuccessPopup() {
        /*
         * 拼装自定义popupWindow的View
         */
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.yt_item_complain, null);
        // 初始化content里的文本信息
        LinearLayout line_complain_msg = contentView.findViewById(R.id.line_complain_msg);
        Button sure = contentView.findViewById(R.id.btn_sure);
        // 创建PopupWindow实例
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        line_complain_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    finish();
                }
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    finish();
                }
            }
        });

        popupWindow.showAtLocation((View) findViewById(R.id.linecomplain), Gravity.CENTER_VERTICAL, 0, 0);
    }

    @Override
    public void onClick(View v) {
        if (R.id.record_submit == v.getId()) {// 提交
            // Checks run in order. A reason must be selected (no adapter or position -1 means
            // none), then a connection is needed, then the contact.
            if (reasonAdapter == null || reasonAdapter.getSelectedPosition() == -1) {
                Toast.makeText(this, "请选择举报原因", Toast.LENGTH_SHORT).show();
            } else if (!NetworkUtil.isNetworkConnected(context)) {
                Toast.makeText(this, getResources().getString(R.string.no_network_tip), Toast.LENGTH_SHORT).show();
            } else {
                if (contact == null)
                    return;
                displayInnerLoadView();

                AjaxParams ajaxParams = new AjaxParams();
                YunTaiLog.logWarning("om", "cmpContact=" + contact);

                // The session id comes from the service singleton. The request carries the reason
                // id plus the contact's id, names, app code and chat id.
                ajaxParams.put("sessionId", YunTaiBaseService.getInstance().getUserInfo().sessionID);
                ajaxParams.put("cmpType", complaintList.get(reasonAdapter.getSelectedPosition()).getId());
                ajaxParams.put("custId", contact.getContactId());
                ajaxParams.put("custName", contact.getName());
                ajaxParams.put("custNick", contact.getNickName());
                ajaxParams.put("tappCode", contact.getAppCode());
                ajaxParams.put("chatId", contact.getChatId());
                CmpSubmitHttp http = new CmpSubmitHttp(resultHandler, RecordActivity.this);
                http.submit(ajaxParams);
            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        YunTaiLog.logWarning("om", "select=" + position);
        // The adapter stores the single selection and redraws, so onClick can read it later.
        reasonAdapter.setSelectedPosition(position);
        reasonAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        YunTaiLog.logWarning("om", "_fun#onResume");
    }
}
