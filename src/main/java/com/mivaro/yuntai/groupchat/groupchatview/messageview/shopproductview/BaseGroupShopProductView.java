/*
 * Shows a group chat message whose JSON content lists products, as a card with a title, a hot or
 * new badge and a short product list. bindData lets the base class bind first, resolves the
 * sender's name, role and avatar, then decodes the content into GroupShopProductEntity. It either
 * hides the card or fills it and passes the products and their type to a fresh ShopProductAdapter.
 * The resolved sender is kept so the avatar handlers act on the last bound message.
 */
package com.mivaro.yuntai.groupchat.groupchatview.messageview.shopproductview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.group.model.ConversationEntity;
import com.mivaro.yuntai.chat.group.model.GroupMemberEntity;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.utils.business.MessageUtils;
import com.mivaro.yuntai.groupchat.R;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.BaseGroupStateMessageView;

import java.util.List;

public abstract class BaseGroupShopProductView extends BaseGroupStateMessageView {

    private ViewGroup container;
    private TextView titleText;
    private TextView nameView;
    private TextView roleView;
    private RecyclerView recyclerView;
    private ImageView hotOrNewIcon;
    private TextView hotOrNewText;
    /**
     * Sender of the bound message, set in bindData once the first null and empty checks pass. Both
     * avatar handlers read it.
     */
    private GroupMemberEntity member;

    public BaseGroupShopProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void showContainer() {
        container.setVisibility(View.VISIBLE);
    }

    private void hideContainer() {
        container.setVisibility(View.GONE);
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleText = (TextView) findViewById(R.id.item_text);
        nameView = (TextView) findViewById(R.id.item_name);
        roleView = (TextView) findViewById(R.id.item_role);
        recyclerView = (RecyclerView) findViewById(R.id.item_recycler_view);
        container = (ViewGroup) findViewById(R.id.item_container);
        hotOrNewIcon = (ImageView) findViewById(R.id.icon_hot_or_new);
        hotOrNewText = (TextView) findViewById(R.id.tv_hot_or_new);
        // The list sits inside a chat row, so nested scrolling is switched off and the product
        // rows do not take part in nested scrolling with an enclosing scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void bindData(YunTaiChatBaseActivity activity, MsgEntity msgEntity, ConversationEntity conversationEntity,
                         List<MsgEntity> msgEntityList, int position) {
        super.bindData(activity, msgEntity, conversationEntity, msgEntityList, position);
        // A null message, empty content or missing context hides the card before anything is
        // decoded. The sender field is then left unchanged.
        if (msgEntity == null || TextUtils.isEmpty(msgEntity.getMsgContent()) || context == null) {
            hideContainer();
            return;
        }
        // The sender is resolved before decoding, so the name, role and avatar are still set when
        // the content has no products to show.
        member = handleNameAndAvatar(msgEntity, nameView, roleView, headerImage);
        GroupShopProductEntity entity = MessageUtils.decodeObjectFromJson(msgEntity.getMsgContent(), GroupShopProductEntity.class);
        if (entity == null || entity.getProducts() == null || entity.getProducts().isEmpty()) {
            hideContainer();
            return;
        }
        showContainer();
        titleText.setText(entity.getTitle());
        String type = entity.getType();
        // Only the string "1" selects the hot badge. Any other value, including null, gets the new
        // badge. The same type goes to the adapter, which draws rank icons only for "1".
        if ("1".equals(type)) {
            hotOrNewIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.group_ic_hot));
            hotOrNewText.setText(R.string.product_type_hot);
        } else {
            hotOrNewIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.group_ic_new));
            hotOrNewText.setText(R.string.product_type_new);
        }
        // A new adapter and layout manager are attached on every bind, so a recycled row does not
        // keep the previous message's list.
        ShopProductAdapter adapter = new ShopProductAdapter(entity.getProducts(), context, type);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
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
    protected void onHeaderClick() {
        executeClickAvatar(member);
    }

    @Override
    protected void onHeaderLongClick() {
        // Long-press on the avatar is handled only on the left side. The right-side view returns
        // here without acting.
        if (isLeftSide() == false) return;
        executeLongClickAvatar(member);
    }

    @Override
    public int[] getMenuItems() {
        return null;
    }


}
