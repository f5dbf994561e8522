/*
 * Binds one selectable default-avatar row in a bottom popup list. The constructor looks up the
 * avatar and check image views once, and bindData, called per item, loads the bean's image
 * resource into the avatar view. It then picks one of two check drawables from the bean's checked
 * flag.
 */
package com.mivaro.msop.ui.information.settings.holders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.msop.ui.information.settings.mode.DefaultAvatarBean;
import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.popupwindow.adapters.holders.BaseSimpleListPopupWindowHolder;

public class DefaultAvatarSelectedBottomPopupWindowHolder extends BaseSimpleListPopupWindowHolder<DefaultAvatarBean> {

    private ImageView avatarImage;
    private ImageView checkImage;

    public DefaultAvatarSelectedBottomPopupWindowHolder(View itemView) {
        super(itemView);

        avatarImage= (ImageView) itemView.findViewById(R.id.iv_image);
        checkImage= (ImageView) itemView.findViewById(R.id.iv_check);
    }

    @Override
    public void bindData(Context context, DefaultAvatarBean data) {
        ImageLoadUtils.getInstance(context).loadResourceImage(avatarImage,data.getResourceId(),
                0);

        // Both branches load a drawable into the check view, so an unchecked item replaces
        // whatever that view showed before rather than leaving it untouched.
        if (data.isChecked()) {
            ImageLoadUtils.getInstance(context).loadResourceImage(checkImage,R.drawable.icon_choosed,
                    0);
        } else {
            ImageLoadUtils.getInstance(context).loadResourceImage(checkImage,R.drawable.ac_radio_img_select_defult,
                    0);
        }
    }

}
