/*
 * Shows a group chat message whose JSON content describes a text card with images. bindData parses
 * the content with Gson and picks one of two layouts by its type: a three-image block, a
 * single-image block, or a title-only use of the three-image block. It also installs the
 * long-press menu. getMenuItems builds the menu ids from the side of the message, how recent it
 * is, the group's state and the member's role. The left and right subclasses supply the layout and
 * the side.
 */
package com.mivaro.yuntai.groupchat.groupchatview.messageview.softshare;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.group.model.ConversationEntity;
import com.mivaro.yuntai.chat.group.model.GroupMemberEntity;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.ui.view.RoundImageView;
import com.mivaro.yuntai.chat.utils.ViewUtils;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.chat.utils.business.MessageUtils;
import com.mivaro.yuntai.groupchat.R;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.BaseGroupMessageView;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.BaseGroupStateMessageView;
import com.mivaro.yuntai.groupchat.grouputils.YXGroupImageUtils;
import com.mivaro.yuntai.groupchat.helper.GroupMemberCheckHelper;

import java.util.List;

public abstract class BasePicAndTextMessageView extends BaseGroupStateMessageView {

    protected LinearLayout oneModel;
    protected TextView oneTitle;
    protected TextView oneContent;
    protected RoundImageView oneImage1;
    protected RoundImageView oneImage2;
    protected RoundImageView oneImage3;
    protected RelativeLayout twoModel;
    protected TextView twoTitle;
    protected TextView twoContent;
    protected RoundImageView twoImage;
    private TextView nameView;
    private TextView roleView;
    private GroupMemberEntity groupMember;
    /**
     * Sender resolved in bindData and passed to executeClickAvatar on a header click.
     */
    private GroupMemberEntity avatarMember;

    public BasePicAndTextMessageView(Context context) {
        super(context, null);
    }

    public BasePicAndTextMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        super.initViews();
        oneModel = (LinearLayout) findViewById(R.id.one_model_LL);
        oneTitle = (TextView) findViewById(R.id.one_title_TV);
        oneContent = (TextView) findViewById(R.id.one_content_TV);
        oneImage1 = (RoundImageView) findViewById(R.id.one_one_IV);
        oneImage2 = (RoundImageView) findViewById(R.id.one_two_IV);
        oneImage3 = (RoundImageView) findViewById(R.id.one_three_IV);
        twoModel = (RelativeLayout) findViewById(R.id.two_model_RL);
        twoTitle = (TextView) findViewById(R.id.two_title_TV);
        twoContent = (TextView) findViewById(R.id.two_content_TV);
        twoImage = (RoundImageView) findViewById(R.id.two_one_IV);
        nameView = findViewById(R.id.item_name);
        roleView = findViewById(R.id.item_role);
    }

    @Override
    public void bindData(YunTaiChatBaseActivity activity, MsgEntity msgEntity, ConversationEntity conversationEntity,
                         List<MsgEntity> msgEntityList, int position) {
        super.bindData(activity, msgEntity, conversationEntity, msgEntityList, position);
        // The base class has already bound, but any missing argument stops the card from being
        // filled.
        if (activity == null || msgEntity == null || conversationEntity == null || msgEntityList == null) {
            return;
        }
        avatarMember = handleNameAndAvatar(msgEntity,nameView,roleView,headerImage);
        // Empty content skips parsing and leaves the long-press listener unset.
        if (!TextUtils.isEmpty(msgEntity.getMsgContent())) {
            try {
                Gson gson = new Gson();
                // Any exception thrown while parsing or filling the card is caught below and
                // logged. The views keep whatever state they reached.
                YXSoftTextEntity entity = gson.fromJson(msgEntity.getMsgContent(), YXSoftTextEntity.class);
                if (entity != null) {
                    // 1 - 三图   2 - 单图
                    if ("1".equals(entity.getType())) {
                        oneModel.setVisibility(VISIBLE);
                        twoModel.setVisibility(GONE);
                        oneTitle.setText(entity.getTitle());
                        oneContent.setVisibility(VISIBLE);
                        oneContent.setText(entity.getContent());
                        // The parent of the first image is the row holding all three images. It is
                        // shown again here because the title-only branch hides it.
                        LinearLayout linear = (LinearLayout) oneImage1.getParent();
                        linear.setVisibility(VISIBLE);
                        List<String> urlList = entity.getImageUrls();
                        if (urlList != null) {
                            // URLs are loaded into the slots in order. Entries past the third are
                            // ignored, and with fewer URLs the remaining slots are hidden.
                            int num = urlList.size();
                            // All three slots are hidden first so that a recycled row does not
                            // keep images from a longer list.
                            oneImage1.setVisibility(GONE);
                            oneImage2.setVisibility(GONE);
                            oneImage3.setVisibility(GONE);
                            if (num >= 1) {
                                oneImage1.setVisibility(VISIBLE);
                                YXGroupImageUtils.loadImage(activity, oneImage1, urlList.get(0),R.drawable.default_background_small);
                            }
                            if (num >= 2) {
                                oneImage2.setVisibility(VISIBLE);
                                YXGroupImageUtils.loadImage(activity, oneImage2, urlList.get(1),R.drawable.default_background_small);
                            }
                            if (num >= 3) {
                                oneImage3.setVisibility(VISIBLE);
                                YXGroupImageUtils.loadImage(activity, oneImage3, urlList.get(2),R.drawable.default_background_small);
                            }
                        }
                    } else if ("2".equals(entity.getType())) {
                        oneModel.setVisibility(GONE);
                        twoModel.setVisibility(VISIBLE);
                        twoTitle.setText(entity.getTitle());
                        twoContent.setVisibility(VISIBLE);
                        twoContent.setText(entity.getContent());
                        if (entity.getImageUrls() != null && entity.getImageUrls().size() > 0) {
                            // 0 is the value of View.VISIBLE. Only the first URL is used.
                            ViewUtils.setVisibility(twoImage, 0);
                            YXGroupImageUtils.loadImage(activity, twoImage, entity.getImageUrls().get(0),R.drawable.default_background_small);
                        }
                    } else {
                        // Any other type reuses the three-image layout with its image row hidden,
                        // showing the title alone. An empty title changes nothing.
                        if (!TextUtils.isEmpty(entity.getTitle())) {
                            oneModel.setVisibility(VISIBLE);
                            twoModel.setVisibility(GONE);
                            LinearLayout linear = (LinearLayout) oneImage1.getParent();
                            linear.setVisibility(GONE);
                            oneTitle.setText(entity.getTitle());
                        }
                    }
                }
                // Returning true consumes the long-press, so showMenu is the only response to it.
                chatItem.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showMenu();
                        return true;
                    }
                });
            } catch (Exception e) {
                YunTaiLog.logException("BasePicAndTextMessageView",e);
            }
        }
    }

    @Override
    protected void onDelete() {
        deleteMessage();
    }

    @Override
    public int[] getMenuItems() {
        // With no bound message there are no menu ids.
        if (msgEntity != null) {
            if (isLeftSide() == false) {
                // On the right side, a message that fails isRecentIncomingMsg, or a message in an
                // inactive group, gets only id 1. Otherwise it gets 2 and 1.
                if (!MessageUtils.isRecentIncomingMsg(msgEntity) || BaseGroupMessageView.isGroupInactive(conversation)) {
                    return new int[]{1};
                } else {
                    return new int[]{2, 1};
                }
            } else if (GroupMemberCheckHelper.isAdminOrOwner(groupMember)) {
                return new int[]{1, 5};
            } else {
                return new int[]{1};
            }
        }
        return null;
    }

    @Override
    protected void onForceDelete() {
        forceDeleteMessage();
    }

    @Override
    protected void onHeaderClick() {
        executeClickAvatar(avatarMember);
    }
}
