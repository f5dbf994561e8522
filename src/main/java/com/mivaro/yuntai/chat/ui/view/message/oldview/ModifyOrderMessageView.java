/*
 * Shows a chat card asking to change an order's delivery address, and lets the user agree to or
 * refuse the change. bindMessage parses the JSON message body into a ModifyOrderEntity and fills
 * the order, old-address and new-address views. It then either shows the two buttons, when
 * msgContent1 holds no result yet, or shows a status text decoded from that stored result. Each
 * button calls requestModifyOrder with an operation code. That method sends the request through
 * ModifyOrderHttp and passes the outcome, as ModifyOrderResult JSON, to the adapter's
 * msgOperatorListener. bindMessage relies on the view fields that initView looks up.
 */
package com.mivaro.yuntai.chat.ui.view.message.oldview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.common.utils.YXJsonUtils;
import com.mivaro.yuntai.chat.model.ModifyOrderEntity;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.model.SessionBean;
import com.mivaro.yuntai.chat.network.http.bean.ModifyOrderResult;
import com.mivaro.yuntai.chat.network.http.request.ModifyOrderHttp;
import com.mivaro.yuntai.chat.ui.adapter.ChatMsgViewAdapter;
import com.mivaro.yuntai.chat.ui.view.message.BaseStateMessageView;
import com.mivaro.yuntai.chat.utils.NetworkUtil;
import com.mivaro.yuntai.chat.utils.StringUtils;
import com.mivaro.yuntai.chat.utils.ViewUtils;
import com.mivaro.yuntai.chat.utils.image.YXImageUtils;

import java.util.List;

/**
 * 类描述：修改地址订单view
 */
public class ModifyOrderMessageView extends BaseStateMessageView {
    private TextView orderNumView;
    private ImageView productImage;
    private TextView titleView;
    private TextView countView;
    private TextView oldAddressView;
    private TextView newAddressView;
    private TextView refuseButton;
    private TextView agreeButton;
    private TextView statusView;

    /**
     * Parsed again on every bind. The click listeners read custNum and uuid from this field when
     * clicked, so they use whichever message was bound last.
     */
    private ModifyOrderEntity orderEntity;

    public ModifyOrderMessageView(Context context) {
        this(context, null);
    }

    public ModifyOrderMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sends an agree or refuse request for one message and reports the outcome through the adapter
     * listener, not by updating views directly.
     */
    private void requestModifyOrder(final String operationType, String custNum, final ModifyOrderEntity.NewAddressInfo newAddress,
                                    final ModifyOrderEntity.OrderInfo orderInfo, String uuid, final MsgEntity msgEntity) {
        // When offline, only a toast is shown: no request is sent and the listener is never
        // notified.
        if (!NetworkUtil.isNetworkConnected(context)) {
            Toast.makeText(activity, R.string.network_withoutnet, Toast.LENGTH_SHORT).show();
            return;
        }
        ModifyOrderHttp.OnModifyOrderListener listener = new ModifyOrderHttp.OnModifyOrderListener() {
            @Override
            public void onResult(String status, String errorMsg) {
                // An empty status counts as failure and only shows a toast, so the adapter is not
                // told and the buttons stay available.
                if (TextUtils.isEmpty(status)) {
                    Toast.makeText(activity, "改单失败", Toast.LENGTH_SHORT).show();

                } else {
                    ModifyOrderResult result = new ModifyOrderResult();
                    // Status "N" keeps the server's status and error text. bindMessage later falls
                    // through to showing that message, because "N" is neither "1" nor "2".
                    if ("N".equals(status)) {
                        result.setStatus(status);
                        result.setMessage(errorMsg);
                    } else {
                        // "002" is the refuse operation, stored as status "2"; otherwise agreed, status "1"
                        if ("002".equals(operationType)) {
                            result.setStatus("2");
                        } else {
                            result.setStatus("1");
                        }
                        result.setMessage("");
                    }

                    // The listener is optional; the result JSON is passed together with the
                    // message it belongs to.
                    if (adapter.msgOperatorListener != null) {
                        adapter.msgOperatorListener.onModifyOrder(msgEntity, YXJsonUtils.toJson(result));
                    }
                }
            }
        };
        ModifyOrderHttp http = new ModifyOrderHttp(context, listener);
        http.modifyOrder(operationType, custNum, newAddress, orderInfo, uuid);
    }

    @Override
    protected void initView() {
        super.initView();
        orderNumView = (TextView) findViewById(R.id.tv_orderNum);
        productImage = (ImageView) findViewById(R.id.riv_image);
        titleView = (TextView) findViewById(R.id.tv_main_title);
        countView = (TextView) findViewById(R.id.tv_count);
        oldAddressView = (TextView) findViewById(R.id.tv_old_address);
        newAddressView = (TextView) findViewById(R.id.tv_new_address);
        refuseButton = (TextView) findViewById(R.id.tv_refuse_btn);
        agreeButton = (TextView) findViewById(R.id.tv_gree_btn);
        statusView = (TextView) findViewById(R.id.tv_status);
    }

    @Override
    public void bindMessage(final MsgEntity entity, List<MsgEntity> messageList, int position, ChatMsgViewAdapter adapter, SessionBean sessionBean, YunTaiChatBaseActivity activity) {
        super.bindMessage(entity, messageList, position, adapter, sessionBean, activity);
        // These are inherited fields checked after super.bindMessage; if any is null the whole
        // card is hidden.
        if (this.activity == null || msgEntity == null || this.context == null) {
            setVisibility(GONE);
            return;
        }

        // The body comes from the inherited msgEntity field, while the stored result and the
        // button callbacks use the entity parameter.
        String messageBody = msgEntity.getMsgContent();
        if (TextUtils.isEmpty(messageBody)) {
            setVisibility(GONE);
            return;
        }

        // Malformed or empty JSON that yields null hides the card, just as an empty body does.
        orderEntity = YXJsonUtils.fromJson(messageBody, ModifyOrderEntity.class);

        if (orderEntity == null) {
            setVisibility(GONE);
            return;
        }

        final ModifyOrderEntity.OrderInfo orderInfo = orderEntity.getOrderInfo();
        // With no order info, the order number, title, image and count views are left as they
        // were.
        if (orderInfo != null) {
            orderNumView.setText(orderInfo.getB2cOrderId());
            titleView.setText(orderInfo.getCmmdtyName());
            YXImageUtils.displayImage(context, productImage,
                    StringUtils.addHttpsPrefix(orderInfo.getCmmdtyUrl()),
                    R.drawable.yx_ic_tenth_template_image_default,
                    StringUtils.addHttpsPrefix(orderInfo.getCmmdtyUrl()));

            // The count is hidden when it is empty or exactly "0". For example, "3" shows 共3件.
            if (TextUtils.isEmpty(orderInfo.getCmmdtyCount()) || "0".equals(orderInfo.getCmmdtyCount())) {
                ViewUtils.setVisibility(countView, View.GONE);
            } else {
                ViewUtils.setVisibility(countView, View.VISIBLE);
                countView.setText("共" + orderInfo.getCmmdtyCount() + "件");
            }
        }

        ModifyOrderEntity.OldAddressInfo oldAddressInfo = orderEntity.getOldAddressInfo();
        if (oldAddressInfo != null) {
            // Layout: the detail address on one line, then the receiver name, four spaces and the
            // mobile number on the next.
            oldAddressView.setText(oldAddressInfo.getOldDetailAddress() + "\n" + oldAddressInfo.getOldReceiverName() + "    " + oldAddressInfo.getOldReceiverMobile());
        }

        final ModifyOrderEntity.NewAddressInfo newAddressInfo = orderEntity.getNewAddressInfo();
        if (newAddressInfo != null) {
            // Province, city, district and town are joined with no separator on the first line,
            // followed by the detail address and then the receiver line.
            newAddressView.setText(newAddressInfo.getProvinceName() + newAddressInfo.getCityName() + newAddressInfo.getDistrictName() + newAddressInfo.getTownName() + "\n" +
                    newAddressInfo.getDetailAddress() + "\n" + newAddressInfo.getReceiverName() + "    " + newAddressInfo.getReceiverMobile());
        }

        // An empty msgContent1 means the request is still pending, so the buttons show; any stored
        // result replaces them with the status text.
        if (TextUtils.isEmpty(entity.getMsgContent1())) {
            ViewUtils.setVisibility(View.VISIBLE, agreeButton, refuseButton);
            ViewUtils.setVisibility(statusView, View.GONE);
        } else {
            ViewUtils.setVisibility(View.GONE, agreeButton, refuseButton);
            ViewUtils.setVisibility(statusView, View.VISIBLE);

            // "1" shows 已同意 and "2" shows 已拒绝; anything else shows the stored message. If parsing
            // fails, the status view is visible but keeps its previous text.
            ModifyOrderResult modifyResult = YXJsonUtils.fromJson(entity.getMsgContent1(), ModifyOrderResult.class);
            if (modifyResult != null) {
                if ("1".equals(modifyResult.getStatus())) {
                    statusView.setText("已同意");
                } else if ("2".equals(modifyResult.getStatus())) {
                    statusView.setText("已拒绝");
                } else {
                    statusView.setText(modifyResult.getMessage());
                }
            }
        }

        // Listeners are reattached on every bind. "001" means agree and "002" means refuse,
        // matching the status mapping in requestModifyOrder.
        agreeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                requestModifyOrder("001", orderEntity.getCustNum(), newAddressInfo, orderInfo, orderEntity.getUuid(), entity);
            }
        });
        refuseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                requestModifyOrder("002", orderEntity.getCustNum(), newAddressInfo, orderInfo, orderEntity.getUuid(), entity);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_chat_modify_order_view;
    }

    @Override
    protected boolean isSelfMessage() {
        return true;
    }
}
