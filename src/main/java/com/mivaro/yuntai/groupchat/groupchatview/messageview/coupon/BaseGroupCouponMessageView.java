/*
 * Renders a group-chat coupon message as a card and wires its long-press menu and avatar gestures.
 * After initViews looks up the card's views, bindData lets the parent bind shared state, resolves
 * the sender, parses the message content as JSON into couponActInfo, and then fills the price or
 * discount, labels, validity period and action text. setCouponText maps the coupon state onto the
 * action label and onto the overlay that covers sold-out coupons. Concrete subclasses supply the
 * side and the layout, and the side decides the menu entries and whether an avatar long-press
 * reacts.
 */
package com.mivaro.yuntai.groupchat.groupchatview.messageview.coupon;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.group.model.ConversationEntity;
import com.mivaro.yuntai.chat.group.model.GroupMemberEntity;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.utils.ViewUtils;
import com.mivaro.yuntai.chat.utils.business.MessageUtils;
import com.mivaro.yuntai.groupchat.R;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.BaseGroupMessageView;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.BaseGroupStateMessageView;

import java.util.List;

public abstract class BaseGroupCouponMessageView extends BaseGroupStateMessageView {
    private TextView itemNameText;
    protected View couponLayout;
    private TextView itemRoleText;//角色

    private TextView symbolText;// 金额符号
    private TextView couponPriceText;// 金额
    private TextView couponDisnumText;// 折扣

    private TextView couponActionText;// 立即领取、去使用、已抢光
    private TextView couponDiscountText; // 打折 ...
    private TextView couponLimitText;// 限制使用的 ...
    private TextView couponPeriodText; // 有效期
    /**
     * Sender resolved on each bind; the avatar click handlers read it, so it stays null until
     * bindData has run.
     */
    private GroupMemberEntity memberEntity;
    /**
     * Overlay shown only for sold-out coupons; setCouponText hides it for every other state.
     */
    private View unclickLayer;
    /**
     * Coupon parsed in the latest bindData; protected so subclasses can read it.
     */
    protected CouponActInfoEntity couponActInfo;

    public BaseGroupCouponMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds one range text from the usage start and end date-times. Only the text before the
     * first space of each value is kept and its dashes become dots, so two values shaped
     * "yyyy-MM-dd HH:mm:ss" give "yyyy.MM.dd-yyyy.MM.dd". If either value is null or empty the
     * result is "", which clears the period text.
     */
    private String formatValidPeriod(String vsd, String ved) {
        if (TextUtils.isEmpty(vsd) || TextUtils.isEmpty(ved)) {
            return "";
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();

        //格式化，处理yyyy-mm-dd
        vsd = vsd.substring(0, vsd.indexOf(" "));

        vsd = vsd.replace("-", ".");
        ved = ved.substring(0, ved.indexOf(" "));
        ved = ved.replace("-", ".");

        builder.append(vsd).append("-").append(ved);

        return builder.toString();
    }

    @Override
    protected void initViews() {
        super.initViews();
        itemNameText = (TextView) findViewById(R.id.item_name);
        itemRoleText = (TextView) findViewById(R.id.item_role);

        symbolText = (TextView) findViewById(R.id.tv_symbol);
        couponActionText = (TextView) findViewById(R.id.tv_coupon_get);

        couponDisnumText = (TextView) findViewById(R.id.tv_coupon_disnum);
        couponPriceText = (TextView) findViewById(R.id.tv_coupon_price);
        couponDiscountText = (TextView) findViewById(R.id.tv_coupon_discount);
        couponLimitText = (TextView) findViewById(R.id.tv_coupon_limit);

        couponPeriodText = (TextView) findViewById(R.id.tv_coupon_period);
        couponLayout = findViewById(R.id.rl_coupon);
        unclickLayer = findViewById(R.id.rl_unclick_layer);
        // Returning true consumes the long press, so the card opens the message menu and no click
        // is delivered after it.
        couponLayout.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showMenu();
                return true;
            }
        });
    }

    /**
     * 绑定数据（重写）
     */
    @Override
    public void bindData(YunTaiChatBaseActivity activity, MsgEntity msgEntity, ConversationEntity conversation, List<MsgEntity> msgList, int currentPosition) {
        super.bindData(activity, msgEntity, conversation, msgList, currentPosition);

        // Called before the null checks, so the name, role and avatar step runs even when the
        // coupon body is not bound.
        memberEntity = handleNameAndAvatar(msgEntity, itemNameText, itemRoleText, headerImage);

        // this.conversation is the inherited field, not the conversation parameter.
        if (msgEntity == null || this.conversation == null) {
            return;
        }
        String content = msgEntity.getMsgContent();

        // Gson yields null for null or empty content, and the check below then ends binding. Parse
        // exceptions are logged and bind an empty coupon, so no earlier coupon stays on the card.
        try {
            couponActInfo = new Gson().fromJson(content, CouponActInfoEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
            couponActInfo = new CouponActInfoEntity();
        }

        if (couponActInfo == null) {
            return;
        }

        // Type "2" shows the value as a discount with the fold suffix, so "8.5" shows "8.5折"; any
        // other type, null included, shows a currency amount.
        String couponType = couponActInfo.getPreferentialType();
        if ("2".equals(couponType)) {
            couponDisnumText.setVisibility(View.VISIBLE);
            symbolText.setVisibility(View.GONE);
            couponPriceText.setVisibility(View.GONE);
            couponDisnumText.setText(couponActInfo.getCouponValue() + "折");
        } else {
            couponDisnumText.setVisibility(View.GONE);
            symbolText.setVisibility(View.VISIBLE);
            couponPriceText.setVisibility(View.VISIBLE);
            // Set again on every bind in the amount branch; setTextSize(float) takes scaled
            // pixels.
            symbolText.setTextSize(17);

            String couponValue = couponActInfo.getCouponValue();
            // Only the integer part of the amount is shown: "50.00" becomes "50" and "9.9" becomes
            // "9", with no rounding.
            if (!TextUtils.isEmpty(couponValue) && couponValue.contains(".")) {
                couponValue = couponValue.substring(0, couponValue.indexOf("."));
            }
            ViewUtils.setText(couponPriceText, couponValue);
        }

        couponDiscountText.setText(couponActInfo.getPromotionLabel());
        couponLimitText.setText(couponActInfo.getCouponRuleName());
        couponPeriodText.setText(formatValidPeriod(couponActInfo.getVerifyStartTime(),couponActInfo.getVerifyEndTime()));

        // Applied last so the action label and overlay follow the parsed state.
        setCouponText(couponActInfo.getCouponState());
    }

    @Override
    protected void onRecall() {
        revokeMessage();
    }

    @Override
    protected void onDelete() {
        deleteMessage();
    }

    @Override
    protected int getLongClickLeftMaskBackground() {
        return R.drawable.bg_group_coupon_long_click;
    }

    @Override
    protected int getLongClickRightMaskBackground() {
        return R.drawable.bg_group_coupon_long_click;
    }

    /**
     * Returns the entry codes for the long-press menu: {1} for left-side messages, {2, 1} for
     * right-side ones that MessageUtils treats as recent while the group is still active, {1} for
     * older right-side messages or inactive groups, and null when no message has been bound.
     */
    @Override
    public int[] getMenuItems() {
        if (null != msgEntity) {
            if (isLeftSide()) {
                return new int[]{1};
            } else {
                if (MessageUtils.isRecentIncomingMsg(msgEntity)
                        && !BaseGroupMessageView.isGroupInactive(conversation)) {
                    return new int[]{2, 1};
                } else {
                    return new int[]{1};
                }
            }
        } else
            return null;
    }

    /**
     * Maps the state through CouponUtils: "1" gives the use-now label, "2" gives the sold-out
     * label and shows the overlay, and any other value, null included, gives the claim label with
     * the overlay hidden.
     */
    public void setCouponText(String couponState) {
        if (CouponUtils.isClaimable(couponState)) {
            ViewUtils.setVisibility(unclickLayer, View.GONE);
            ViewUtils.setText(couponActionText, "立即领取");
        } else if (CouponUtils.isUsable(couponState)) {
            ViewUtils.setVisibility(unclickLayer, View.GONE);
            ViewUtils.setText(couponActionText, "去使用");
        } else if (CouponUtils.isSoldOut(couponState)) {
            ViewUtils.setVisibility(unclickLayer, View.VISIBLE);
            ViewUtils.setText(couponActionText, "已抢光");
        } else {
            ViewUtils.setVisibility(unclickLayer, View.GONE);
            ViewUtils.setText(couponActionText, "立即领取");
        }
    }


    @Override
    protected void onHeaderClick() {
        executeClickAvatar(memberEntity);
    }

    @Override
    protected void onHeaderLongClick() {
        // An avatar long-press reacts only on left-side messages; right-side views return here.
        if (!isLeftSide()) {
            return;
        }
        executeLongClickAvatar(memberEntity);
    }
}
