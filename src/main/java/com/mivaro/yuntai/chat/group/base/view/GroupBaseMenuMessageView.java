package com.mivaro.yuntai.chat.group.base.view;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import com.mivaro.yuntai.chat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A message row with a long-press menu. getMenuItems() names the entries: 0 复制, 1 删除, 2 撤回,
 * 5 强制删除; null or an empty array shows none.
 */
public abstract class GroupBaseMenuMessageView extends GroupBaseMessageView {

    public static final int MENU_COPY = 0;
    public static final int MENU_DELETE = 1;
    public static final int MENU_RECALL = 2;
    public static final int MENU_FORCE_DELETE = 5;

    /** The bubble; it is masked while its menu is open. */
    protected View chatItem;
    private Drawable chatItemBackground;

    public GroupBaseMenuMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        super.initViews();
        chatItem = findViewById(getChatItemId());
    }

    protected int getChatItemId() {
        return R.id.chat_item;
    }

    public int[] getMenuItems() {
        return null;
    }

    protected String getMenuCopyText() {
        return msgEntity == null ? null : msgEntity.getMsgContent();
    }

    protected void onDelete() {
    }

    protected void onRecall() {
    }

    protected void onForceDelete() {
    }

    protected void copyText() {
        String text = getMenuCopyText();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText(null, text));
            Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
        }
    }

    protected void hideChatItem() {
        if (chatItem != null) {
            chatItem.setVisibility(GONE);
        }
    }

    protected int getLongClickLeftMaskBackground() {
        return R.drawable.bg_group_chat_long_click_left;
    }

    protected int getLongClickRightMaskBackground() {
        return R.drawable.bg_group_chat_long_click_right;
    }

    /** Masks the bubble while its menu is open, and restores it afterwards. */
    protected void setLongClickViewSelect(boolean isSelect) {
        if (chatItem == null) {
            return;
        }
        if (isSelect) {
            chatItemBackground = chatItem.getBackground();
            chatItem.setBackgroundResource(isLeftSide() ? getLongClickLeftMaskBackground()
                    : getLongClickRightMaskBackground());
        } else {
            chatItem.setBackground(chatItemBackground);
        }
    }

    protected void showLongClickMenu() {
        setLongClickViewSelect(true);
        if (!showMenu()) {
            setLongClickViewSelect(false);
        }
    }

    /** Shows the menu of getMenuItems(); false when there is none. */
    protected boolean showMenu() {
        int[] items = getMenuItems();
        if (items == null || items.length == 0 || activity == null || activity.isFinishing()) {
            return false;
        }
        final List<Integer> ids = new ArrayList<Integer>();
        List<String> labels = new ArrayList<String>();
        for (int item : items) {
            String label = menuLabel(item);
            if (label != null) {
                ids.add(item);
                labels.add(label);
            }
        }
        if (ids.isEmpty()) {
            return false;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setItems(labels.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onMenuItemClick(ids.get(which));
                    }
                }).create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setLongClickViewSelect(false);
            }
        });
        dialog.show();
        return true;
    }

    private static String menuLabel(int item) {
        switch (item) {
            case MENU_COPY:
                return "复制";
            case MENU_DELETE:
                return "删除";
            case MENU_RECALL:
                return "撤回";
            case MENU_FORCE_DELETE:
                return "强制删除";
            default:
                return null;
        }
    }

    protected void onMenuItemClick(int item) {
        switch (item) {
            case MENU_COPY:
                copyText();
                break;
            case MENU_DELETE:
                onDelete();
                break;
            case MENU_RECALL:
                onRecall();
                break;
            case MENU_FORCE_DELETE:
                onForceDelete();
                break;
            default:
                break;
        }
    }
}
