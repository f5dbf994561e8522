/*
 * Binds a list of LinkMicUser items to rows inflated from item_linkmicuser, where each row shows
 * only the user's head image, loaded from its URL.
 */
package com.mivaro.xiaopai.deptstore.livepush.rtc.view.head;

import android.content.Context;

import com.selterel.coreviews.recyclerview.adapter.BaseRcvAdapterHelper;
import com.selterel.coreviews.recyclerview.adapter.QuickRcvAdapter;
import com.selterel.image.ImageLoadUtils;
import com.selterel.image.SimpleImageView;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.bean.LinkMicUser;
import com.mivaro.xiaopai.despstore.R;

public class LinkMicHeadAdapter extends QuickRcvAdapter<LinkMicUser> {

    public LinkMicHeadAdapter(Context context) {
        super(context, R.layout.item_linkmicuser);
    }

    @Override
    protected void convert(BaseRcvAdapterHelper helper, int position, LinkMicUser item) {
        // Runs for each bound row; the position is not used, and only the head image view is set.
        SimpleImageView headImg = helper.getView(R.id.headImage);
        ImageLoadUtils.showImage(item.getCustHeadImg(), headImg);
    }
}
