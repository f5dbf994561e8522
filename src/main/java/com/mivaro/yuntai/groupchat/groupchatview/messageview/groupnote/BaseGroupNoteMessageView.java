/*
 * Renders a group note message bubble by first letting the parent bind the message, then resolving
 * the sender's name, role and avatar, parsing the JSON message content into a GroupNoteMsg and
 * filling the title and body views. Left and right subclasses supply the layout and the side.
 * initViews must run before bindData so the view fields exist. The member found during binding is
 * kept and reused by the avatar click and long-click handlers. The long-press menu offers a single
 * item id, 1.
 */
package com.mivaro.yuntai.groupchat.groupchatview.messageview.groupnote;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.group.model.ConversationEntity;
import com.mivaro.yuntai.chat.group.model.GroupMemberEntity;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.utils.business.MessageUtils;
import com.mivaro.yuntai.groupchat.R;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.BaseGroupStateMessageView;

import java.util.List;

public abstract class BaseGroupNoteMessageView extends BaseGroupStateMessageView {

    private TextView nameText;
    private TextView roleText;
    private TextView titleText;
    private TextView noteText;
    private View contentLayout;
    /**
     * Sender resolved in bindData and passed as-is to both avatar handlers; null until a bind
     * reaches the lookup.
     */
    private GroupMemberEntity member;

    public BaseGroupNoteMessageView(Context context) {
        this(context, null);
    }

    public BaseGroupNoteMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        super.initViews();
        nameText = (TextView) findViewById(R.id.item_name);
        roleText = (TextView) findViewById(R.id.item_role);
        noteText = (TextView) findViewById(R.id.tv_group_note);
        titleText = (TextView) findViewById(R.id.group_note_title);
        contentLayout = findViewById(R.id.group_note_content_layout);
    }

    @Override
    public void bindData(YunTaiChatBaseActivity activity, MsgEntity msg, ConversationEntity conversation, List<MsgEntity> msgList, int position) {
        super.bindData(activity, msg, conversation, msgList, position);
        // Returns before touching any view, leaving text from an earlier bind in place, when the
        // message, conversation or list is missing or the content is empty.
        if(msg == null || conversation == null || msgList == null || TextUtils.isEmpty(msg.getMsgContent())){
            return;
        }

        member = handleNameAndAvatar(msg, nameText, roleText, headerImage);

        // Content is read as JSON with optional "des" and "title" keys; a null result stops
        // binding after the sender is shown.
        GroupNoteMsg groupNoteMsg = MessageUtils.decodeObjectFromJson(msg.getMsgContent(), GroupNoteMsg.class);

        if(groupNoteMsg == null){
            return;
        }

        // Fallback title used when the decoded title is null or empty.
        String title = "群公告";
        if(!TextUtils.isEmpty(groupNoteMsg.getTitle())){
            title = groupNoteMsg.getTitle();
        }
        titleText.setText(title);

        String content = groupNoteMsg.getDescription();

        // The long-click listener is attached only when there is body text.
        if(TextUtils.isEmpty(content)){
            noteText.setText("");
        } else {
            SpannableString spannableString = new SpannableString(content);
            noteText.setText(spannableString);
            contentLayout.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    BaseGroupNoteMessageView.this.showMenu();
                    return true;
                }
            });
        }
    }

    @Override
    protected void onDelete(){
        deleteMessage();
    }

    @Override
    protected int getChatItemId(){
        return R.id.group_note_content_layout;
    }

    @Override
    public int[] getMenuItems(){
        if(msgEntity != null){
            return new int[]{1};
        } else {
            return null;
        }
    }

    @Override
    protected void onHeaderClick() {
        executeClickAvatar(member);
    }

    @Override
    protected void onHeaderLongClick() {
        // Right-side views ignore the avatar long press.
        if (!isLeftSide()) {
            return;
        }

        executeLongClickAvatar(member);
    }

}
