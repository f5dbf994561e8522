/*
 * Left-side material bubble: isLeftSide is true, which selects the admin/owner branch of the
 * inherited getMenuItems, and the layout is the left material item.
 */
package com.mivaro.yuntai.groupchat.groupchatview.messageview.materialshare;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.yuntai.groupchat.R;

public class LeftMaterialMessageView extends BaseMaterialMessageView {
    public LeftMaterialMessageView(Context context) {
        super(context);
    }

    public LeftMaterialMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isLeftSide() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_chat_group_material_left_view;
    }
}
