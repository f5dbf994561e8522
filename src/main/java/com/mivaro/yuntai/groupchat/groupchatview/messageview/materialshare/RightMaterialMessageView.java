/*
 * Right-side material bubble: isLeftSide is false, so the inherited getMenuItems applies the
 * recent-message and group-activity check, and the layout is the right material item.
 */
package com.mivaro.yuntai.groupchat.groupchatview.messageview.materialshare;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.yuntai.groupchat.R;

public class RightMaterialMessageView extends BaseMaterialMessageView {
    public RightMaterialMessageView(Context context) {
        super(context);
    }

    public RightMaterialMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isLeftSide() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_chat_group_material_right_view;
    }
}
