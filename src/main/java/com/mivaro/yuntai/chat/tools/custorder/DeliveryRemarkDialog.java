/*
 * Dialog for editing the delivery remark of one order and sending it to one of two remark
 * endpoints. bindOrder must be called before submitting, because it supplies the chat id, the
 * order, the current remark and the urgency, and it fills the input. Each edit updates a counter
 * capped at 500 characters and enables OK only while the text differs from the bound remark. On
 * OK, the user's isSnUser code picks the request: "0" sends a comma-joined string of item ids, and
 * "1" sends an item-id list with chat id, operator and urgency. Each request reports back through
 * a listener callback that dismisses the dialog.
 */
package com.mivaro.yuntai.chat.tools.custorder;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.base.YTCommonBaseDialog;
import com.mivaro.yuntai.chat.common.utils.YXCollectionUtils;
import com.mivaro.yuntai.chat.common.utils.YXStringUtils;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.im.ConnectionManager;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.network.http.bean.CustomerOrderData;
import com.mivaro.yuntai.chat.network.http.bean.ModifyCShopDeliveryRemarkReq;
import com.mivaro.yuntai.chat.network.http.bean.ModifySnDeliveryRemarkReq;
import com.mivaro.yuntai.chat.utils.YXKeyboardUtils;

import java.util.ArrayList;
import java.util.List;

public class DeliveryRemarkDialog extends YTCommonBaseDialog implements View.OnClickListener {
    private EditText remarkInput;
    private TextView lengthText;
    private TextView okButton;
    /**
     * Set only by bindOrder; while it is null, both submit paths return without sending anything.
     */
    private CustomerOrderData.OrderEntity orderEntity;
    private String chatId;
    /**
     * The remark the dialog was opened with, stored as "" by bindOrder when the given remark is
     * null or empty. OK stays disabled while the input equals it.
     */
    private String initialRemark;
    /**
     * Used only in the CShop request, where it is passed through unchanged.
     */
    private String urgency;

    public DeliveryRemarkDialog(Activity activity) {
        super(activity);
        initViews3();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.yt_custorder_dialog_delivery_remark;
    }

    /**
     * Runs from the constructor, so the views exist before bindOrder is called. initialRemark is
     * still unset at this point, so the input's real starting text comes from bindOrder.
     */
    private void initViews3() {
        hideTitle();

        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        okButton = (TextView) contentView.findViewById(R.id.tv_ok);
        okButton.setOnClickListener(this);

        remarkInput = (EditText) contentView.findViewById(R.id.et_delivery_remark);
        remarkInput.setText(initialRemark);
        lengthText = (TextView) contentView.findViewById(R.id.tv_length);
        remarkInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every change runs through the counter, including the setText in bindOrder and
                // the truncating setText below.
                updateLengthCounter(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    // 设置长度
    private void updateLengthCounter(String inputStr) {
        // The comparison is null-safe, so it also works before bindOrder has set initialRemark.
        // For example, an initial remark "abc" with input "abc" keeps OK disabled, and "abcd"
        // enables it.
        okButton.setEnabled(!YXStringUtils.isEqualNullSafe(inputStr, initialRemark));
        if(TextUtils.isEmpty(inputStr)) {
            lengthText.setTextColor(0xFF666666);
            lengthText.setText("0/" + 500);
            return;

        }

        int numChars = inputStr.length();
        // Text over 500 characters is cut to its first 500 and the cursor is moved to the end.
        // That setText re-enters this method through the watcher and draws "500/500" in grey, then
        // the outer call continues and makes it red. For example, pasting 520 characters leaves
        // 500 characters and a red "500/500".
        if (numChars > 500) {
            inputStr = inputStr.substring(0, 500);
            remarkInput.setText(inputStr);
            remarkInput.setSelection(inputStr.length());

            lengthText.setTextColor(0xFFFF0000);

            numChars = 500;
        } else {
            lengthText.setTextColor(0xFF666666);
        }

        lengthText.setText(numChars + "/500");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            hideLoading();

        } else if (id == R.id.tv_ok) {
            // The remark is trimmed before sending, although the enable check above compared the
            // untrimmed text.
            String remark = remarkInput.getText().toString().trim();
            YunTaiUserInfo userInfo = YunTaiChatConfig.getInstance(activity).getUserInfo();
            if(null == userInfo) {
                return;
            }
            // With no user info, or with an isSnUser code other than "0" or "1", the click sends
            // nothing.
            if ("0".equals(userInfo.isSnUser)) {
                submitSnRemark(remark);
            } else if("1".equals(userInfo.isSnUser)) {
                submitCShopRemark(remark);
            }
        }
    }

    private void submitSnRemark(String remark) {
        if(null == orderEntity) {
            return;
        }

        ModifySnDeliveryRemarkReq req = new ModifySnDeliveryRemarkReq();
        req.setSessionId(ConnectionManager.getInstance().getSessionId());

        // Item ids are joined with commas, so items a, b and c give "a,b,c"; null items are
        // skipped.
        StringBuilder sb = new StringBuilder();
        List<CustomerOrderData.OrderLineEntity> orderItemList = orderEntity.getOrderItemLists();
        int size = YXCollectionUtils.size(orderItemList);
        for (int i = 0; i < size; i++) {
            CustomerOrderData.OrderLineEntity item = orderItemList.get(i);
            if(null == item) {
                continue;
            }

            sb.append(item.getOmsOrderItemId()).append(i == size - 1 ? "" : ",");
        }
        req.setOrderItemStr(sb.toString());
        req.setOrderMemoInfo(remark);

        // Loading is shown only after the request is fully built, and the result callback
        // dismisses the dialog.
        showLoading();

        ModifySnDeliveryRemarkHttp http = new ModifySnDeliveryRemarkHttp(new ModifySnDeliveryRemarkHttp.OnCustomerOrderListener() {
            @Override
            public void onResult(boolean result) {
                onSnRemarkResult(result);
            }
        });
        http.submitRemark(activity, req);
    }

    private void submitCShopRemark(String remark) {
        if(null == orderEntity) {
            return;
        }

        ModifyCShopDeliveryRemarkReq req = new ModifyCShopDeliveryRemarkReq();
        req.setSessionId(ConnectionManager.getInstance().getSessionId());
        req.setChatId(chatId);
        YunTaiUserInfo userInfo = YunTaiChatConfig.getInstance(activity).getUserInfo();
        if (null != userInfo) {
            req.setOperator(userInfo.userID);
        }

        req.setUrgency(urgency);

        // Unlike the Sn path, item ids are sent as a list rather than one joined string, and null
        // items are again skipped.
        List<String> list = new ArrayList<>();
        List<CustomerOrderData.OrderLineEntity> orderItemList = orderEntity.getOrderItemLists();
        int size = YXCollectionUtils.size(orderItemList);
        for (int i = 0; i < size; i++) {
            CustomerOrderData.OrderLineEntity item = orderItemList.get(i);
            if(null == item) {
                continue;
            }

            list.add(item.getOmsOrderItemId());
        }
        req.setOrderItemList(list);
        req.setSellerMemo(remark);

        showLoading();

        ModifyCShopDeliveryRemarkHttp http = new ModifyCShopDeliveryRemarkHttp(new ModifyCShopDeliveryRemarkHttp.OnCustomerOrderListener() {
            @Override
            public void onResult(boolean result) {
                onCShopRemarkResult(result);
            }
        });
        http.submitRemark(activity, req);
    }

    private void onCShopRemarkResult(boolean result) {
        // Called from the network callback with the endpoint's boolean verdict. The dialog is
        // dismissed in both cases, and hideLoading runs only on success.
        dismissDialog();

        if (result) {
            // 成功了就关闭
            hideLoading();
        }

    }

    private void onSnRemarkResult(boolean result) {
        dismissDialog();

        if (result) {
            // 成功了就关闭
            hideLoading();
        }
    }

    @Override
    public void show() {
        super.show();
        // Opens the soft keyboard on the remark input right after the dialog appears.
        YXKeyboardUtils.showKeyboard(activity, remarkInput);
    }

    /**
     * 传入订单
     */
    public void bindOrder(String chatId, CustomerOrderData.OrderEntity entity, String remark, String urgency) {
        // Stores the order context used later on submit. A null or empty remark becomes "", so the
        // setSelection call below and the length counter always get a real string.
        this.chatId = chatId;
        orderEntity = entity;
        initialRemark = TextUtils.isEmpty(remark) ? "" : remark;
        this.urgency = urgency;

        // 初始化值
        remarkInput.setText(initialRemark);
        // Puts the cursor at the end of the prefilled remark. The setText above already ran the
        // counter, which disables OK because the input now equals initialRemark.
        remarkInput.setSelection(initialRemark.length());
    }
}
