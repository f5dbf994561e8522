/*
 * Shows an order card in the middle of the chat. bindMessage parses the message content into an
 * OrderInfoEntity and fills name, quantity, price, paid state and product image from it. It then
 * wires two action buttons, plus the card's touch and long-press handling, to the adapter. The
 * product image is loaded only when the view's tag is empty or differs from a key built from the
 * image URL and the message id.
 */
package com.mivaro.yuntai.chat.ui.view.message.oldview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.model.OrderInfoEntity;
import com.mivaro.yuntai.chat.model.SessionBean;
import com.mivaro.yuntai.chat.ui.adapter.ChatMsgViewAdapter;
import com.mivaro.yuntai.chat.ui.view.message.BaseMessageView;
import com.mivaro.yuntai.chat.utils.business.MessageUtils;
import com.mivaro.yuntai.chat.utils.image.YXImageUtils;

import java.util.List;

/**
 * middle order message style
 */


public class MiddleTrackerOrderMessageView extends BaseMessageView {


    private LinearLayout orderItemLayout;
    private ImageView orderImage;
    private TextView commodityNameText;
    private TextView quantityText;
    private TextView priceText;
    private TextView payStatusText;
    private TextView checkAddressText;
    private TextView askPayText;
    public MiddleTrackerOrderMessageView(Context context) {
        this(context, null);
    }

    public MiddleTrackerOrderMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        super.initView();

        orderItemLayout = (LinearLayout) findViewById(R.id.ll_track_order_item);
        orderImage = (ImageView) findViewById(R.id.im_track_order);
        commodityNameText = (TextView) findViewById(R.id.tv_track_order_name);
        quantityText = (TextView) findViewById(R.id.tv_track_order_num);
        priceText = (TextView) findViewById(R.id.tv_track_order_price);
        payStatusText = (TextView) findViewById(R.id.tv_track_order_ispay);
        checkAddressText = (TextView) findViewById(R.id.tv_track_check_address);
        askPayText = (TextView) findViewById(R.id.tv_track_ask_pay);
    }

    @Override
    public void bindMessage(final MsgEntity msg, final List<MsgEntity> messages, final int position, final ChatMsgViewAdapter adapter, SessionBean session, YunTaiChatBaseActivity activity) {
        super.bindMessage(msg, messages, position, adapter, session, activity);

        // If any of these is null the row keeps what it showed before and gets no new listeners.
        if(this.adapter==null||msg==null||context==null||this.activity==null){
            return;
        }
        bindOrderInfo(position,msg);
    }

    private void bindOrderInfo(final int position, final MsgEntity msg) {
        // When parsing yields null, the text and image views keep their earlier contents, but the
        // listeners below are still attached for this message.
        OrderInfoEntity info = MessageUtils.parseOrderInfo(msg.getMsgContent());
        if (info != null) {
            commodityNameText.setText(info.getCommodityName());
            quantityText.setText(info.getQuantity());
            // The price is shown as given after a yuan sign and a space; "59.00" becomes "¥
            // 59.00".
            priceText.setText("¥ " + info.getOrderPrice());

            // Only order status "20" counts as paid and hides the ask-to-pay button; every other
            // value, including null, shows "未支付" and the button.
            if("20".equals(info.getOrderStatus())){
                payStatusText.setText("已支付");
                askPayText.setVisibility(View.GONE);
            } else {
                payStatusText.setText("未支付");
                askPayText.setVisibility(View.VISIBLE);
            }


            String imageUrl = info.getOrderImageUrl();
            // The key combines the URL with the message id, so the same URL in two messages gets
            // different tags. The load is skipped when the view already carries this exact key.
            String tagUrl = adapter.buildTagKey(imageUrl, msg.getMsgId());
            // 加载商品图片
            if (YXImageUtils.isTagEmpty(orderImage)
                    || YXImageUtils.isTagChanged(orderImage, tagUrl)) {
            	// 加载图片
				adapter.loadImageInto(imageUrl, orderImage, R.drawable.yt_bg_product, tagUrl);
            }
        }

        checkAddressText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (adapter.msgOperatorListener != null)
                {
                    // Check-address passes 2 as the last argument and ask-to-pay below passes 1;
                    // both do nothing when the adapter has no msgOperatorListener.
                    adapter.msgOperatorListener.onSendTrackMessage(msg, position, 2);
                }
            }
        });

        askPayText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (adapter.msgOperatorListener != null)
                {
                    adapter.msgOperatorListener.onSendTrackMessage(msg, position, 1);
                }
            }
        });
        
		OnTouchListener orderItemTouchListener = new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				adapter.recordTouchPoint(v, event);
				// Returns false so the long-click listener still receives the press after the
				// adapter records the touch point.
				return false;
			}
		};
        orderItemLayout.setOnTouchListener(orderItemTouchListener);
		OnLongClickListener orderItemLongClickListener = new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// A long press opens the adapter's gif menu with false and this message's type and
				// position; returning true consumes it.
				adapter.bindGifMenuListeners(v, false, msg.getMsgType(), position, msg);
				return true;
			}
		};
		orderItemLayout.setOnLongClickListener(orderItemLongClickListener);
    }



    @Override
    protected int getLayoutId() {
        return R.layout.yt_chatting_item_msg_track_order_middle;
    }

    @Override
    protected boolean isSelfMessage() {
        // Any call throws AbstractMethodError, so nothing that renders this row may ask it for a
        // side.
        throw new AbstractMethodError();
    }
}
