/*
 * Fills one chat-message row for many message kinds, choosing by the message's type string which
 * child views to show and what goes in them. initView looks up the child views once, and which
 * side isSelfMessage() reports decides which image view, content layout, bubble container and
 * unread-voice icon exist at all. bindMessage runs the base binding, stops if any needed object is
 * null, then sets the trailing blank area and calls bindContent, which hands the row to one
 * private binder per kind. Each binder hides the views of other kinds, because a view keeps
 * whatever visibility an earlier bind left on it. Touch, long-press, image loading, menus and
 * playback are all handed to the ChatMsgViewAdapter held by the base class.
 */
package com.mivaro.yuntai.chat.ui.view.message.oldview;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.callback.VoicePlayClickListener;
import com.mivaro.yuntai.chat.common.text.YXSpannableString;
import com.mivaro.yuntai.chat.group.switcher.YxSwitchManager;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.model.OrderInfoEntity;
import com.mivaro.yuntai.chat.model.ProductEntity;
import com.mivaro.yuntai.chat.model.SessionBean;
import com.mivaro.yuntai.chat.model.TrackOrderInfoEntity;
import com.mivaro.yuntai.chat.model.TrackOrderInfoItemEntity;
import com.mivaro.yuntai.chat.network.http.bean.CompanyTransferEntity;
import com.mivaro.yuntai.chat.ui.adapter.ChatMsgViewAdapter;
import com.mivaro.yuntai.chat.ui.adapter.CommodityProjectionAdapter;
import com.mivaro.yuntai.chat.ui.view.ProRoundImageView;
import com.mivaro.yuntai.chat.ui.view.RoundImageView;
import com.mivaro.yuntai.chat.ui.view.RoundProgressBar;
import com.mivaro.yuntai.chat.ui.view.message.BaseStateMessageView;
import com.mivaro.yuntai.chat.utils.CommonUtil;
import com.mivaro.yuntai.chat.utils.EmojiTextView;
import com.mivaro.yuntai.chat.utils.StringUtils;
import com.mivaro.yuntai.chat.utils.TrackOrderUtil;
import com.mivaro.yuntai.chat.utils.business.MessageUtils;
import com.mivaro.yuntai.chat.utils.business.SwitchUtils;
import com.mivaro.yuntai.chat.utils.image.YXImageUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Abstract row view; the side reported by isSelfMessage() when initView runs fixes which
 * side-specific child views are found, and every binder below relies on that split.
 */
public abstract class BaseChatMessageView extends BaseStateMessageView {
    private RoundProgressBar downloadProgress;
    private ProRoundImageView videoIcon;
    /**
     * On the self side only pictureImage is looked up and uploadImage stays null; on the other
     * side it is the reverse, so binders hide or show only the one that exists for the current
     * side.
     */
    private ProRoundImageView pictureImage;
    private ProRoundImageView uploadImage;
    private EmojiTextView contentText;
    private LinearLayout contentLayout;
    private LinearLayout blankLayout;
    private TextView separateText;
    private LinearLayout cardLayout;
    private LinearLayout voiceLayout;
    private TextView voiceLength;
    private ListView commodityList;
    private LinearLayout orderLayout;
    private ImageView orderImage;
    private TextView orderNoText;
    private TextView orderPriceText;
    private TextView orderTimeText;
    private TextView orderQuantityText;
    private FrameLayout videoLayout;
    private ImageView playButton;
    private LinearLayout trackLayout;
    private TextView trackHint;
    private ImageView trackOrderImage;
    private TextView trackOrderName;
    private TextView trackOrderNum;
    private TextView trackOrderPrice;
    private TextView trackOrderStatus;
    private TextView trackReceiver;
    private TextView trackPhone;
    private TextView trackAddress;
    /**
     * Swapped between two playing drawables in bindVoiceMessage depending on the side, and passed
     * to VoicePlayClickListener.
     */
    private ImageView voiceIcon;
    /**
     * Only looked up on the self side, so it is null for the other side; every use is guarded by a
     * null check.
     */
    private ImageView unreadVoiceIcon;
    /**
     * The bubble layout for the current side, passed to the adapter so text rendering can work on
     * the whole bubble.
     */
    private ViewGroup bubbleContainer;
    /**
     * Target of the background-color flash that marks the message opened from search.
     */
    private ViewGroup chatContainer;
    private ProgressBar progressBar;

    /**
     * Message id to flash once; compared with each bound message's id in bindContent, so it must
     * be set before binding to take effect.
     */
    private String searchMsgId;

    public BaseChatMessageView(Context context) {
        this(context, null);
    }

    public BaseChatMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void hideVideoLayout() {
        videoLayout.setVisibility(View.GONE);
    }

    /**
     * Reads the "fileDuration" value from the JSON object stored in the given string. For
     * {"fileDuration":"12"} it returns "12"; for an empty string, invalid JSON or a missing key it
     * returns "", which makes bindVoiceMessage hide the length label.
     */
    private String getFileDuration(String fileSize) {
        JSONObject object = null;
        try {
            if (TextUtils.isEmpty(fileSize)) {
                return "";
            }
            object = new JSONObject(fileSize);
            return object.optString("fileDuration");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reads the "isRead" value from a JSON string the same way, returning "" when the input is
     * empty, not JSON, or lacks the key; bindVoiceMessage treats anything other than "1" as
     * unread.
     */
    private String getIsRead(String isRead) {
        JSONObject object = null;
        try {
            if (TextUtils.isEmpty(isRead)) {
                return "";
            }
            object = new JSONObject(isRead);
            return object.optString("isRead");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Shows the entity's tip text in the normal text bubble after hiding every other content kind;
     * an empty tip hides both the bubble and the time view, leaving the row with no visible
     * content.
     */
    private void bindTipMessage(int position, final MsgEntity entity) {
        if (!this.isSelfMessage()) {
            uploadImage.setVisibility(View.GONE);
        } else {
            pictureImage.setVisibility(View.GONE);
        }
        cardLayout.setVisibility(View.GONE);
        voiceLayout.setVisibility(View.GONE);
        voiceLength.setVisibility(View.GONE);
        commodityList.setVisibility(View.GONE);
        orderLayout.setVisibility(View.GONE);
        trackLayout.setVisibility(View.GONE);
        hideVideoLayout();
        if (unreadVoiceIcon != null)
            unreadVoiceIcon.setVisibility(View.GONE);
        String tip = entity.getShowTip();
        if (TextUtils.isEmpty(tip)) {
            contentLayout.setVisibility(View.GONE);
            timeView.setVisibility(View.GONE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(tip);
            // Long press opens the adapter's default menu for this message; returning false means
            // the long press is not reported as consumed.
            contentText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    adapter.bindDefaultMenuListeners(view, position, entity);
                    return false;
                }
            });
            // Only records the touch point for the adapter; returning false lets the view's own
            // click and long-click handling still run.
            contentText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    adapter.recordTouchPoint(view, event);
                    return false;
                }
            });
            // Clears any click listener left on the shared text view by an earlier bind, so
            // tapping a tip does nothing.
            contentText.setOnClickListener(null);
        }
    }

    /**
     * Shows the withdrawn-message notice in the separator line instead of the bubble; the wording
     * depends on who sent the message.
     */
    private void bindCancelMessage(final MsgEntity entity) {
        separateText.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        // Direction 0 gets the own-message wording; every other direction gets the other-party
        // wording.
        if (entity.getMsgDirect() == 0) {
            // The re-edit link is added only when all three hold: the bound type is "5003", the
            // "withdrawEdit" switch is open, and MessageUtils reports the message as recent
            // enough; otherwise the plain own-message text is used.
            if ("5003".equals(msgEntity.getMsgType())
                    && YxSwitchManager.isSwitchOpen(activity, "withdrawEdit") && MessageUtils.isRecentIncomingWithin5Min(msgEntity)) {
                // Appends a bracketed link label to the localized notice;
                // StringUtils.buildLinkSpannable turns it into clickable text whose callback
                // restores the withdrawn content.
                String text = context.getResources().getString(R.string.cancel_my_message) + " [" + "重新编辑" + "]";
                YXSpannableString spannableString = StringUtils.buildLinkSpannable(text,
                        new StringUtils.SpannableClickListener() {

                            @Override
                            public void onClick(CompanyTransferEntity.SubEntity subEntity) {
                                // puts the withdrawn text back into the input box
                                if (adapter != null) {
                                    adapter.msgOperatorListener.setContentToChat(entity.getMsgContent());
                                }

                            }
                        });
                separateText.setText(spannableString);
                // Without LinkMovementMethod the TextView would not deliver taps to the clickable
                // span, so the re-edit link would show but do nothing.
                separateText.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                separateText.setText(R.string.cancel_my_message);
            }
        } else {
            separateText.setText(R.string.cancel_other_message);
        }
    }

    /**
     * Shows the products carried in the message as a ListView inside the bubble, after hiding the
     * text and every other content kind.
     */
    private void bindCommodityList(int position, final MsgEntity entity) {
        contentLayout.setVisibility(View.VISIBLE);
        contentText.setText("");
        contentText.setVisibility(View.GONE);
        voiceLength.setVisibility(View.GONE);
        separateText.setVisibility(View.GONE);
        commodityList.setVisibility(View.VISIBLE);
        orderLayout.setVisibility(View.GONE);
        trackLayout.setVisibility(View.GONE);
        voiceLayout.setVisibility(View.GONE);
        hideVideoLayout();
        if (!isSelfMessage()) {
            uploadImage.setVisibility(View.GONE);
        } else {
            pictureImage.setVisibility(View.GONE);
        }
        // msgContent1 is expected to be a JSON array; each element is turned into a ProductEntity
        // by CommonUtil, and elements it cannot parse (null result) are skipped.
        final List<ProductEntity> productList = new ArrayList<ProductEntity>();
        try {
            JSONArray jsonArray = new JSONArray(entity.getMsgContent1());
            for (int i = 0; i < jsonArray.length(); i++) {
                ProductEntity productBean = CommonUtil.parseProductEntity(jsonArray.get(i).toString());
                if (productBean != null) {
                    productList.add(productBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no products, the list is hidden and this returns before any adapter or listener is
        // attached.
        if (productList.size() == 0) {
            commodityList.setVisibility(View.GONE);
            return;
        }

        // A fresh adapter is built on each bind; the GIF emoji map is shared from the chat adapter
        // when one is present.
        CommodityProjectionAdapter projectionAdapter = new CommodityProjectionAdapter(activity, context, productList);
        if (adapter != null) {
            projectionAdapter.setGifMap(adapter.getGifEmojiMap());
        }
        commodityList.setAdapter(projectionAdapter);
        projectionAdapter.notifyDataSetChanged();
        // itemPosition is ignored: the menu is built for the whole message, using the message's
        // row position captured from the enclosing method, and returning true consumes the long
        // press.
        commodityList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View itemView, int itemPosition, long id) {
                adapter.bindMenuListeners(itemView, true, entity.getMsgType(), position, entity);
                return true;
            }
        });
        commodityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProductEntity bean = productList.get(position);
                adapter.handleProductDoubleTap(bean, position);
            }
        });
        // Records touches for the adapter and returns false so the item click and long-click
        // listeners above still fire.
        commodityList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                adapter.recordTouchPoint(view, event);
                return false;
            }
        });
    }

    /**
     * Shows a picture message in the side-specific image view; imageUrl is msgContent and thumbUrl
     * is msgContent1.
     */
    private void bindImageMessage(int position, final MsgEntity entity) {
        contentLayout.setVisibility(View.VISIBLE);
        cardLayout.setVisibility(View.GONE);
        hideVideoLayout();
        voiceLayout.setVisibility(View.GONE);
        voiceLength.setVisibility(View.GONE);
        commodityList.setVisibility(View.GONE);
        orderLayout.setVisibility(View.GONE);
        trackLayout.setVisibility(View.GONE);

        final String imageUrl = entity.getMsgContent();
        final String thumbUrl = entity.getMsgContent1();
        if (unreadVoiceIcon != null)
            unreadVoiceIcon.setVisibility(View.GONE);
        int progress = entity.getProgress();
        // The self side loads only the thumbnail into pictureImage and shows no progress.
        if (this.isSelfMessage()) {
            contentText.setVisibility(View.GONE);
            pictureImage.setVisibility(View.VISIBLE);
            pictureImage.setOnClickListener(adapter.imageClickListener);
            String tagKey = adapter.buildTagKey(thumbUrl, entity.getMsgId());
            // An image is loaded only when the view has no tag yet or its tag differs from the key
            // built from URL and message id, so rebinding the same message does not reload it,
            // while a view reused for another message does.
            if (YXImageUtils.isTagEmpty(pictureImage) || YXImageUtils.isTagChanged(pictureImage, tagKey)) {
                adapter.loadImageInto(thumbUrl, pictureImage, R.drawable.default_background_small, tagKey);
            }
            pictureImage.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View view) {
                    // Long press opens the adapter's system menu for this message and consumes the
                    // event.
                    adapter.bindSystemMenuListeners(view, false, entity.getMsgType(), position, entity);
                    return true;
                }
            });
            pictureImage.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    adapter.recordTouchPoint(view, event);
                    return false;
                }
            });
        } else {
            contentText.setVisibility(View.GONE);
            uploadImage.setVisibility(View.VISIBLE);
            // Status 1 shows the entity's current progress; any other status shows 100, set only
            // if the view is not already at 100.
            if (entity.getMsgStatus() == 1) {
                uploadImage.setProgress(progress);
            } else if (uploadImage.getProgress() != 100) {
                uploadImage.setProgress(100);
            }
            uploadImage.setOnClickListener(adapter.imageClickListener);
            // prefer the local file while it still exists, otherwise the thumbnail
            if (YXImageUtils.fileExists(imageUrl)) {
                // The tag key is built from whichever URL is actually loaded, so a view that
                // showed the thumbnail reloads once the local file appears, since the key then
                // changes.
                String tagKey = adapter.buildTagKey(imageUrl, entity.getMsgId());
                if (YXImageUtils.isTagEmpty(uploadImage) || YXImageUtils.isTagChanged(uploadImage, tagKey)) {
                    adapter.loadImageInto(imageUrl, uploadImage, R.drawable.default_background_small, tagKey);
                }
            } else {
                String tagKey = adapter.buildTagKey(thumbUrl, entity.getMsgId());
                if (YXImageUtils.isTagEmpty(uploadImage) || YXImageUtils.isTagChanged(uploadImage, tagKey)) {
                    adapter.loadImageInto(thumbUrl, uploadImage, R.drawable.default_background_small, tagKey);
                }
            }
            uploadImage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    adapter.bindSystemMenuListeners(view, false, entity.getMsgType(), position, entity);
                    return true;
                }
            });
            uploadImage.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    adapter.recordTouchPoint(view, event);
                    return false;
                }
            });
        }
    }

    /**
     * Shows the message content and msgContent1 joined by a colon in the separator line, with the
     * bubble hidden; an empty msgContent hides the separator.
     */
    private void bindSeparateMessage(int position, MsgEntity entity) {
        contentLayout.setVisibility(View.GONE);
        cardLayout.setVisibility(View.GONE);
        hideVideoLayout();
        voiceLayout.setVisibility(View.GONE);
        voiceLength.setVisibility(View.GONE);
        orderLayout.setVisibility(View.GONE);
        if (unreadVoiceIcon != null)
            unreadVoiceIcon.setVisibility(View.GONE);
        if (TextUtils.isEmpty(entity.getMsgContent())) {
            separateText.setVisibility(View.GONE);
        } else {
            separateText.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(entity.getMsgContent())) {
                // For msgContent "A" and msgContent1 "B" the separator reads "A:B".
                String content = entity.getMsgContent() + ":" + entity.getMsgContent1();
                separateText.setText(content);
            } else {
                separateText.setText(entity.getMsgContent1());
            }
        }
    }

    /**
     * Shows an order card built from the JSON in msgContent; the listeners are attached even when
     * parsing yields no order.
     */
    private void bindOrderMessage(int position, final MsgEntity entity) {
        contentLayout.setVisibility(View.VISIBLE);
        if (!this.isSelfMessage()) {
            uploadImage.setVisibility(View.GONE);
        } else {
            pictureImage.setVisibility(View.GONE);
        }
        contentText.setVisibility(View.GONE);
        separateText.setVisibility(View.GONE);
        cardLayout.setVisibility(View.GONE);
        voiceLayout.setVisibility(View.GONE);
        voiceLength.setVisibility(View.GONE);
        commodityList.setVisibility(View.GONE);
        trackLayout.setVisibility(View.GONE);
        orderLayout.setVisibility(View.VISIBLE);
        hideVideoLayout();
        if (unreadVoiceIcon != null)
            unreadVoiceIcon.setVisibility(View.GONE);
        // When parsing returns null, the order views keep whatever text and image an earlier bind
        // left in them.
        OrderInfoEntity orderInfo = MessageUtils.parseOrderInfo(entity.getMsgContent());
        if (orderInfo != null) {
            orderNoText.setText(orderInfo.getOrderNo());
            // The price is shown with a yuan sign in front, e.g. 12.50 becomes ¥12.50.
            orderPriceText.setText("¥" + orderInfo.getOrderPrice());
            String orderTime = orderInfo.getOrderDate();
            if (!TextUtils.isEmpty(orderTime)) {
                // Spaces become line breaks, so a date and a time separated by a space are shown
                // on two lines; an empty date leaves the previous text in place.
                if (orderTime.contains(" ")) {
                    orderTime = orderTime.replace(" ", "\n");
                }
                orderTimeText.setText(orderTime);
            }
            String orderImageUrl = orderInfo.getOrderImageUrl();
            // A protocol-relative URL such as //host/a.jpg gets the https scheme so the image
            // loader gets a full URL.
            if (!TextUtils.isEmpty(orderImageUrl) && orderImageUrl.startsWith("//")) {
                orderImageUrl = "https:" + orderImageUrl;
            }
            String tagKey = adapter.buildTagKey(orderImageUrl, entity.getMsgId());
            if (YXImageUtils.isTagEmpty(orderImage) || YXImageUtils.isTagChanged(orderImage, tagKey)) {
                adapter.loadImageInto(orderImageUrl, orderImage, R.drawable.yt_bg_product, tagKey);
            }
            // The quantity line is hidden when empty; otherwise a fixed suffix is appended to the
            // number.
            String orderQuantity = orderInfo.getQuantity();
            if (TextUtils.isEmpty(orderQuantity)) {
                orderQuantityText.setVisibility(View.GONE);
            } else {
                orderQuantityText.setVisibility(View.VISIBLE);
                orderQuantityText.setText(orderQuantity + "种商品");
            }
        }
        // Touches are recorded only while SwitchUtils reports the video-invite switch on; either
        // way false is returned, so clicks and long presses still reach the order card.
        View.OnTouchListener orderOnTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!isSwitchEnabled(context))
                    return false;
                adapter.recordTouchPoint(v, event);
                return false;
            }
        };
        orderLayout.setOnTouchListener(orderOnTouchListener);
        View.OnLongClickListener orderOnLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Long press opens the adapter's received-message menu for this order and consumes
                // the event.
                adapter.bindReceivedMenuListeners(view, false, entity.getMsgType(), position, entity);
                return true;
            }
        };
        orderLayout.setOnLongClickListener(orderOnLongClickListener);
    }

    /**
     * Shows a text-like message; the final rendering, spans and listeners are delegated to the
     * adapter's bindTextMessage.
     */
    private void bindTextMessage(int position, final MsgEntity entity) {
        if (!this.isSelfMessage()) {
            uploadImage.setVisibility(View.GONE);
        } else {
            pictureImage.setVisibility(View.GONE);
        }
        cardLayout.setVisibility(View.GONE);
        voiceLayout.setVisibility(View.GONE);
        voiceLength.setVisibility(View.GONE);
        commodityList.setVisibility(View.GONE);
        orderLayout.setVisibility(View.GONE);
        trackLayout.setVisibility(View.GONE);
        hideVideoLayout();
        if (unreadVoiceIcon != null)
            unreadVoiceIcon.setVisibility(View.GONE);
        String tempContent = entity.getMsgContent();
        // Type "507" content is first passed through MessageUtils.decodeImageText before display;
        // other types use msgContent as is.
        if ("507".equals(entity.getMsgType())) {
            tempContent = MessageUtils.decodeImageText(tempContent);
        }
        final String content = tempContent;
        // Empty content, including an empty result of decoding, hides both the bubble and the time
        // view.
        if (TextUtils.isEmpty(content)) {
            contentLayout.setVisibility(View.GONE);
            timeView.setVisibility(View.GONE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            contentText.setVisibility(View.VISIBLE);
            String newContent = content;
            // Every type except "105" has its text run through StringUtils.checkUrl before
            // display; "105" is passed on unchanged.
            if (!"105".equals(entity.getMsgType())) {
                newContent = StringUtils.checkUrl(content);
            }
            adapter.bindTextMessage(contentText, entity, position, newContent, bubbleContainer);
        }
    }

    /**
     * Shows an order-tracking card parsed from msgContent by TrackOrderUtil; as with orders,
     * listeners are attached even when parsing yields nothing.
     */
    private void bindTrackMessage(int position, final MsgEntity entity) {
        if (!this.isSelfMessage()) {
            uploadImage.setVisibility(View.GONE);
        } else {
            pictureImage.setVisibility(View.GONE);
        }
        contentText.setVisibility(View.GONE);
        separateText.setVisibility(View.GONE);
        cardLayout.setVisibility(View.GONE);
        voiceLayout.setVisibility(View.GONE);
        voiceLength.setVisibility(View.GONE);
        commodityList.setVisibility(View.GONE);
        trackLayout.setVisibility(View.VISIBLE);
        hideVideoLayout();
        if (unreadVoiceIcon != null)
            unreadVoiceIcon.setVisibility(View.GONE);
        TrackOrderInfoEntity info = TrackOrderUtil.parseTrackOrder(entity.getMsgContent());
        if (info != null) {
            trackHint.setText(info.getTrackTip());
            // The order item is read from the parsed info and used directly, so its fields fill
            // the name, count, price and status lines.
            TrackOrderInfoItemEntity itemEntity = info.getOrderInfo();
            final String orderImgUrl = itemEntity.getOrderImgUrl();
            String tagKey = adapter.buildTagKey(orderImgUrl, entity.getMsgId());
            if (YXImageUtils.isTagEmpty(trackOrderImage) || YXImageUtils.isTagChanged(trackOrderImage, tagKey)) {
                adapter.loadImageInto(orderImgUrl, trackOrderImage, R.drawable.yt_bg_product, tagKey);
            }
            trackOrderName.setText(itemEntity.getOrderName());
            trackOrderNum.setText(itemEntity.getOrderTotal());
            trackOrderPrice.setText("¥" + itemEntity.getOrderPrice());
            // Status "10" and "20" get fixed labels; any other status value is shown as the raw
            // text.
            if ("10".equals(itemEntity.getOrderStatus())) {
                trackOrderStatus.setText("未支付");
            } else if ("20".equals(itemEntity.getOrderStatus())) {
                trackOrderStatus.setText("已支付");
            } else {
                trackOrderStatus.setText(itemEntity.getOrderStatus());
            }
            // Receiver, phone and address lines are each hidden when empty and otherwise shown
            // with a fixed label prefix.
            if (TextUtils.isEmpty(info.getMemberName())) {
                trackReceiver.setVisibility(View.GONE);
            } else {
                trackReceiver.setVisibility(View.VISIBLE);
                trackReceiver.setText("收货人：" + info.getMemberName());
            }
            if (TextUtils.isEmpty(info.getPhone())) {
                trackPhone.setVisibility(View.GONE);
            } else {
                trackPhone.setVisibility(View.VISIBLE);
                trackPhone.setText("电　话：" + info.getPhone());
            }
            if (TextUtils.isEmpty(info.getAddr())) {
                trackAddress.setVisibility(View.GONE);
            } else {
                trackAddress.setVisibility(View.VISIBLE);
                trackAddress.setText("地　址：" + info.getAddr());
            }
        }

        View.OnTouchListener trackTouchListener = new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Records the touch point and returns false so the long press below can still
                // fire.
                adapter.recordTouchPoint(v, event);
                return false;
            }
        };
        trackLayout.setOnTouchListener(trackTouchListener);
        View.OnLongClickListener trackLongListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Long press opens the adapter's GIF menu for this message and consumes the event.
                adapter.bindGifMenuListeners(view, false, entity.getMsgType(), position, entity);
                return true;
            }
        };
        trackLayout.setOnLongClickListener(trackLongListener);
    }

    /**
     * Shows a video message as a thumbnail with a play button, and on the non-self side a download
     * progress ring.
     */
    private void bindVideoMessage(int position, final MsgEntity entity) {
        contentText.setText("");
        contentText.setVisibility(View.GONE);
        cardLayout.setVisibility(View.GONE);
        voiceLength.setVisibility(View.GONE);
        voiceLayout.setVisibility(View.GONE);
        voiceLength.setVisibility(View.GONE);
        commodityList.setVisibility(View.GONE);
        orderLayout.setVisibility(View.GONE);
        trackLayout.setVisibility(View.GONE);
        if (uploadImage != null) {
            uploadImage.setVisibility(View.GONE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // Starting state before the side-specific steps: thumbnail and play button visible,
        // progress ring hidden.
        videoIcon.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.VISIBLE);
        downloadProgress.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        videoLayout.setVisibility(View.VISIBLE);
        if (unreadVoiceIcon != null)
            unreadVoiceIcon.setVisibility(View.GONE);
        if (this.isSelfMessage()) {
            pictureImage.setVisibility(View.GONE);
        } else {
            uploadImage.setVisibility(View.GONE);
        }
        // The thumbnail URL comes from ChatMsgViewAdapter.parseThumbnailUrl; when it returns null
        // the default image is set directly and no tag check is made.
        String thumbUrl = ChatMsgViewAdapter.parseThumbnailUrl(entity);
        if (thumbUrl != null) {
            String tagKey = adapter.buildTagKey(thumbUrl, entity.getMsgId());
            if (YXImageUtils.isTagEmpty(videoIcon) || YXImageUtils.isTagChanged(videoIcon, tagKey)) {
                adapter.loadImageInto(thumbUrl, videoIcon, R.drawable.default_background_small, tagKey);
            }
        } else {
            videoIcon.setImageResource(R.drawable.default_background_small);
        }
        // Only the non-self side shows download progress: while status is 1 the ring shows the
        // entity's progress and is hidden again once it reads 100, e.g. progress 40 stays visible
        // and 100 hides it.
        if (!this.isSelfMessage()) {
            if (entity.getMsgStatus() == 1) {
                downloadProgress.setVisibility(View.VISIBLE);
                int progress = entity.getMsgStatus() == 1 ? entity.getProgress() : 100;
                downloadProgress.setProgress(progress);
                if (downloadProgress.getProgress() == 100)
                    downloadProgress.setVisibility(View.GONE);
            } else {
                downloadProgress.setVisibility(View.GONE);
            }
        }
        // Playback is delegated to the adapter, which also gets the progress ring, button and
        // layout so it can update them during playback.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.playVideoMessage(view, entity, downloadProgress, playButton, videoLayout);
            }
        });

        // Shared by thumbnail and play button; touches are recorded only while the video-invite
        // switch is on, and false is always returned so taps and long presses still work.
        View.OnTouchListener videoOnTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!isSwitchEnabled(context))
                    return false;
                adapter.recordTouchPoint(v, event);
                return false;
            }
        };
        videoIcon.setOnTouchListener(videoOnTouchListener);
        playButton.setOnTouchListener(videoOnTouchListener);
        // Long press on either the thumbnail or the play button opens the adapter's video menu and
        // consumes the event.
        View.OnLongClickListener videoOnLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                adapter.bindVideoMenuListeners(view, false, entity.getMsgType(), position, entity);
                return true;
            }
        };
        videoIcon.setOnLongClickListener(videoOnLongClickListener);
        playButton.setOnLongClickListener(videoOnLongClickListener);
    }

    /**
     * Shows a voice message as a tappable bar with its length and, for messages with direction 1,
     * an unread marker.
     */
    private void bindVoiceMessage(int position, final MsgEntity entity) {
        contentLayout.setVisibility(View.VISIBLE);
        cardLayout.setVisibility(View.GONE);
        contentText.setVisibility(View.GONE);
        commodityList.setVisibility(View.GONE);
        orderLayout.setVisibility(View.GONE);
        hideVideoLayout();
        if (pictureImage != null)
            pictureImage.setVisibility(View.GONE);
        if (uploadImage != null)
            uploadImage.setVisibility(View.GONE);
        voiceLayout.setVisibility(View.VISIBLE);
        String voiceLocalPath = entity.getMsgContent();
        int voiceStatus = entity.getProgress();
        String fileSize = entity.getMsgContent1();
        // The duration comes from the JSON in msgContent1, read by getFileDuration.
        String voiceLengthTemp = getFileDuration(fileSize);
        // Only direction 1 updates the unread marker: the "isRead" value from msgContent must be
        // exactly "1" to hide it, and any other or missing value shows it.
        if (1 == entity.getMsgDirect()) {
            String isRead = getIsRead(entity.getMsgContent());
            if (!TextUtils.isEmpty(isRead) && "1".equals(isRead)) {
                if (unreadVoiceIcon != null)
                    unreadVoiceIcon.setVisibility(View.GONE);
            } else {
                if (unreadVoiceIcon != null)
                    unreadVoiceIcon.setVisibility(View.VISIBLE);
            }
        }
        // A missing duration hides the length label; otherwise the number is shown with a seconds
        // mark.
        if (!TextUtils.isEmpty(voiceLengthTemp)) {
            voiceLength.setVisibility(View.VISIBLE);
            // Durations below 59 are shown as given, e.g. "12" becomes 12"; anything larger is
            // shown as 60", so "75" also reads 60".
            if (Integer.parseInt(voiceLengthTemp) < 59) {
                voiceLength.setText(voiceLengthTemp + "\"");
            } else {
                voiceLength.setText("60" + "\"");
            }
        } else {
            voiceLength.setVisibility(View.GONE);
        }
        // A new VoicePlayClickListener is set on each bind; it receives both icons so playback can
        // animate the voice icon and clear the unread marker.
        voiceLayout.setOnClickListener(new VoicePlayClickListener(activity, entity, voiceIcon, unreadVoiceIcon, adapter, activity, isSelfMessage(), "chat"));
        // The drawable depends on the side; both branches set a playing-style image as the resting
        // icon.
        if (isSelfMessage()) {
            voiceIcon.setImageResource(R.drawable.chatfrom_voice_playing);
        } else {
            voiceIcon.setImageResource(R.drawable.chatto_voice_playing);
        }
        voiceLayout.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                // Long press opens the adapter's voice menu and consumes the event; the touch
                // listener below returns false so this still fires.
                adapter.bindVoiceMenuListeners(view, false, entity.getMsgType(), position, entity);
                return true;
            }
        });
        voiceLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                adapter.recordTouchPoint(view, event);
                return false;
            }
        });
    }

    /**
     * Gate used by the order and video touch listeners; it only forwards to
     * SwitchUtils.isVideoInviteEnabled.
     */
    private boolean isSwitchEnabled(Context context) {
        return SwitchUtils.isVideoInviteEnabled(context);
    }

    /**
     * Shows the trailing blank area only on the last row of msgList and hides it on every other
     * row; the listed types skip both steps and leave the blank area as an earlier bind left it.
     */
    private void updateBlankVisibility(MsgEntity entity, int position) {
        if ("103".equals(entity.getMsgType())
                || "107".equals(entity.getMsgType())
                || "200".equals(entity.getMsgType())
                || "213".equals(entity.getMsgType())
                || "224".equals(entity.getMsgType())
                || "225".equals(entity.getMsgType())
                || "107".equals(entity.getMsgType())
                || "106".equals(entity.getMsgType())
                || "227".equals(entity.getMsgType())
                || "230".equals(entity.getMsgType())) {
            // these types leave the trailing blank area untouched
        } else if (position == msgList.size() - 1) {
            // With ten messages only position 9 shows the blank area.
            blankLayout.setVisibility(View.VISIBLE);
        } else {
            blankLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Routes the message to its binder by type string, then flashes the row if it is the searched
     * message; a type matching no branch, with isShowTip not 1, changes no views here.
     */
    private void bindContent(final MsgEntity entity, final int position) {
        if ("100".equals(entity.getMsgType())
                || "101".equals(entity.getMsgType())
                || "121".equals(entity.getMsgType())
                || "122".equals(entity.getMsgType())
                || "110".equals(entity.getMsgType())
                || "105".equals(entity.getMsgType())
                || "214".equals(entity.getMsgType())
                || "120".equals(entity.getMsgType())
                || "226".equals(entity.getMsgType())
                || "131".equals(entity.getMsgType())
                || "135".equals(entity.getMsgType())
                || "229".equals(entity.getMsgType())
                || "5003".equals(entity.getMsgType())
                || "507".equals(entity.getMsgType())
                || "604".equals(entity.getMsgType())) {
            // The separator is hidden before any of these binders runs; only the cancel binder
            // shows it again. Type "120" matches this group but no inner branch, so for it only
            // this hiding happens.
            separateText.setVisibility(View.GONE);
            if ("229".equals(entity.getMsgType())
                    || "5003".equals(entity.getMsgType())) {
                bindCancelMessage(entity);
            } else if ("100".equals(entity.getMsgType())
                    || "110".equals(entity.getMsgType())
                    || "105".equals(entity.getMsgType())
                    || "214".equals(entity.getMsgType())
                    || "507".equals(entity.getMsgType())
                    || "604".equals(entity.getMsgType())) {
                bindTextMessage(position, entity);
            } else if ("101".equals(entity.getMsgType())) {
                bindImageMessage(position, entity);
            } else if ("121".equals(entity.getMsgType())) {
                bindVoiceMessage(position, entity);
            } else if ("122".equals(entity.getMsgType())) {
                bindVideoMessage(position, entity);
            } else if ("226".equals(entity.getMsgType())) {
                bindCommodityList(position, entity);
            } else if ("131".equals(entity.getMsgType())) {
                bindOrderMessage(position, entity);
            } else if ("135".equals(entity.getMsgType())) {
                bindTrackMessage(position, entity);
            }
        } else if ("104".equals(entity.getMsgType())
                || "215".equals(entity.getMsgType())) {
            // Types "104" and "215" show msgContent as a separator line with the bubble and card
            // hidden.
            contentLayout.setVisibility(View.GONE);
            separateText.setVisibility(View.VISIBLE);
            separateText.setText(entity.getMsgContent());
            cardLayout.setVisibility(View.GONE);
        } else if ("102".equals(entity.getMsgType())) {
            // Type "102" uses the time view: msgContent1 is shown when present, otherwise
            // msgContent.
            String content = entity.getMsgContent();
            timeView.setVisibility(View.VISIBLE);
            separateText.setVisibility(View.GONE);
            cardLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(entity.getMsgContent1())) {
                timeView.setText(entity.getMsgContent1());
            } else {
                timeView.setText(content);
            }
        } else if ("213".equals(entity.getMsgType()) || "107".equals(entity.getMsgType())
                || "106".equals(entity.getMsgType()) || "230".equals(entity.getMsgType())) {
            // These types show msgContent in the time view with the bubble hidden; pictureImage
            // exists only on the self side, so it is hidden only there.
            if (this.isSelfMessage()) {
                contentLayout.setVisibility(View.GONE);
                pictureImage.setVisibility(View.GONE);
            } else {
                contentLayout.setVisibility(View.GONE);
            }
            String content = entity.getMsgContent();
            timeView.setVisibility(View.VISIBLE);
            separateText.setVisibility(View.GONE);
            cardLayout.setVisibility(View.GONE);
            timeView.setText(content);
        } else if ("217".equals(entity.getMsgType())) {
            if (this.isSelfMessage()) {
                contentLayout.setVisibility(View.GONE);
                pictureImage.setVisibility(View.GONE);
            } else {
                contentLayout.setVisibility(View.GONE);
            }
            // Type "217" shows msgContent in the separator line with the bubble hidden.
            String content = entity.getMsgContent();
            separateText.setVisibility(View.VISIBLE);
            cardLayout.setVisibility(View.GONE);
            separateText.setText(content);
        } else if ("218".equals(entity.getMsgType())) {
            if (this.isSelfMessage()) {
                contentLayout.setVisibility(View.GONE);
                pictureImage.setVisibility(View.GONE);
            } else {
                contentLayout.setVisibility(View.GONE);
            }
            String content = entity.getMsgContent();
            SpannableString string = new SpannableString(content);
            // the last six characters act as the "add contact" link
            ClickableSpan span = new ClickableSpan() {

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Overriding updateDrawState without calling super keeps the link color but
                    // drops the default underline.
                    ds.setColor(ds.linkColor);
                }

                @Override
                public void onClick(View widget) {
                    if (adapter.msgOperatorListener != null) {
                        adapter.msgOperatorListener.onAddContact();
                    }
                }
            };
            string.setSpan(span, content.length() - 6, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            cardLayout.setVisibility(View.GONE);
            separateText.setVisibility(View.VISIBLE);
            // A highlight color of 0 is fully transparent, so tapping the link leaves no colored
            // highlight behind.
            separateText.setHighlightColor(0);
            separateText.setText(string);
            // LinkMovementMethod is needed for the span's onClick to receive taps.
            separateText.setMovementMethod(LinkMovementMethod.getInstance());
        } else if ("211".equals(entity.getMsgType())) {
            // Type "211" goes to bindSeparateMessage, which hides the bubble and joins the two
            // content fields.
            bindSeparateMessage(position, entity);
        } else if ("103".equals(entity.getMsgType())
                || "107".equals(entity.getMsgType())
                || "200".equals(entity.getMsgType())) {
            // These types hide time, bubble, separator and card, so the row shows nothing from
            // this method.
            timeView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            separateText.setVisibility(View.GONE);
            cardLayout.setVisibility(View.GONE);
        } else {
            // Any other type is shown only as a tip when isShowTip is 1; with any other value no
            // view is changed here.
            int isTip = entity.getIsShowTip();
            if (isTip == 1) {
                separateText.setVisibility(View.GONE);
                bindTipMessage(position, entity);
            }
        }
        // flash the background once for the message reached through search
        if (!TextUtils.isEmpty(searchMsgId) && searchMsgId.equals(entity.getMsgId()) && !entity.isHasHighLight()) {
            // The flag is set before animating, so later binds of the same entity, for example
            // after scrolling back, do not flash again.
            entity.setHasHighLight(true);
            // ArgbEvaluator is set below because interpolating the two packed colors as plain ints
            // would produce wrong colors in between.
            ObjectAnimator colorAnim = ObjectAnimator.ofInt(chatContainer, "backgroundColor", new int[]{Color.parseColor("#F2F2F2"), Color.parseColor("#E1E1E1")});
            colorAnim.setDuration(600);
            colorAnim.setEvaluator(new ArgbEvaluator());
            colorAnim.setRepeatMode(ValueAnimator.REVERSE);
            // Three repeats in REVERSE mode give four passes of 600 ms, about 2.4 seconds, going
            // light, dark, light, dark, light and ending on the first color.
            colorAnim.setRepeatCount(3);
            colorAnim.start();
        }
    }

    /**
     * Looks up every child view once; it must run before any bind, since all binders use these
     * fields without checking.
     */
    @Override
    protected void initView() {
        super.initView();
        // Self-side rows use the left-hand layout ids and also get the unread-voice icon; other
        // rows use the right-hand ids and the upload image view.
        if (isSelfMessage()) {
            pictureImage = (ProRoundImageView) this.findViewById(R.id.chat_picture);
            contentLayout = (LinearLayout) this.findViewById(R.id.ll_msg_left_content);
            unreadVoiceIcon = (ImageView) findViewById(R.id.iv_unread_voice);
            bubbleContainer = (ViewGroup) this.findViewById(R.id.chat_left_layout);
        } else {
            uploadImage = (ProRoundImageView) this.findViewById(R.id.piv_chat_upload);
            contentLayout = (LinearLayout) this.findViewById(R.id.ll_msg_right_content);
            bubbleContainer = (ViewGroup) this.findViewById(R.id.layout_right);
        }
        // The remaining views are looked up by the same ids on both sides.
        trackLayout = (LinearLayout) findViewById(R.id.track_layout);
        trackHint = (TextView) findViewById(R.id.chat_track_hint);
        trackOrderImage = (ImageView) findViewById(R.id.chat_track_order_im);
        trackOrderName = (TextView) findViewById(R.id.chat_track_order_name);
        trackOrderNum = (TextView) findViewById(R.id.chat_track_order_num);
        trackOrderPrice = (TextView) findViewById(R.id.chat_track_order_price);
        trackOrderStatus = (TextView) findViewById(R.id.chat_track_order_status);
        trackReceiver = (TextView) findViewById(R.id.chat_track_receiver);
        trackPhone = (TextView) findViewById(R.id.chat_track_phone);
        trackAddress = (TextView) findViewById(R.id.chat_track_address);
        contentText = (EmojiTextView) this.findViewById(R.id.tv_chatcontent);
        separateText = (TextView) this.findViewById(R.id.tv_separate);
        blankLayout = (LinearLayout) this.findViewById(R.id.ll_blank);
        cardLayout = (LinearLayout) this.findViewById(R.id.cardLayout);
        // The card image and nickname are looked up into locals only; the fields hold just the
        // card layout, which the binders hide.
        RoundImageView mCardImg = (RoundImageView) this.findViewById(R.id.cardImg);
        TextView mCardNickNameTv = (TextView) this.findViewById(R.id.cardNickName);
        videoLayout = (FrameLayout) findViewById(R.id.videoLayout);
        playButton = (ImageView) findViewById(R.id.play);
        videoIcon = (ProRoundImageView) findViewById(R.id.video_icon);
        downloadProgress = (RoundProgressBar) findViewById(R.id.downloadProgress);
        voiceLayout = (LinearLayout) this.findViewById(R.id.ll_voice);
        voiceIcon = (ImageView) findViewById(R.id.iv_voice);
        voiceLength = (TextView) this.findViewById(R.id.tv_length);
        commodityList = (ListView) this.findViewById(R.id.iv_commodity);
        orderLayout = (LinearLayout) this.findViewById(R.id.orderLayout);
        orderImage = (ImageView) this.findViewById(R.id.im_order);
        orderNoText = (TextView) this.findViewById(R.id.tv_order_no);
        orderPriceText = (TextView) this.findViewById(R.id.tv_order_price);
        orderTimeText = (TextView) this.findViewById(R.id.tv_order_time);
        orderQuantityText = (TextView) findViewById(R.id.chat_order_quantity);
        // The outer container whose background the search flash animates.
        chatContainer = (ViewGroup) findViewById(R.id.chat_container);
    }

    /**
     * Entry point for binding a message to this row; the base class stores the adapter, activity,
     * context and list that the binders read through inherited fields.
     */
    @Override
    public void bindMessage(MsgEntity entity, List<MsgEntity> msgList, int position, ChatMsgViewAdapter chatMsgViewAdapter, SessionBean session, YunTaiChatBaseActivity activity) {
        super.bindMessage(entity, msgList, position, chatMsgViewAdapter, session, activity);
        // Returns before any view is touched when the entity, list, adapter, session, activity or
        // context is missing, so the row keeps its previous content.
        if (entity == null || msgList == null || adapter == null || session == null || this.activity == null || this.context == null)
            return;
        // The blank area is set first and bindContent second; bindContent does not touch the blank
        // area, so the order has no effect on the result.
        updateBlankVisibility(entity, position);
        bindContent(entity, position);
    }

    /**
     * Set before the row is bound; the matching message flashes once, and the flag stored on the
     * entity prevents repeats.
     */
    public void setSearchMsgId(String searchMsgId) {
        this.searchMsgId = searchMsgId;
    }

}
