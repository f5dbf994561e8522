/*
 * Renders one banner page. createView inflates the item layout and keeps its image and title
 * views, and UpdateUI fills them for a content item. createView must run first, because UpdateUI
 * uses the kept views. The title is converted to full width. The image is the first cover whose
 * type is "large", loaded with rounded top corners.
 */
package com.mivaro.circle.module.index.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.circle.R;
import com.mivaro.circle.module.index.model.CIndexContentItem;
import com.mivaro.circle.module.index.model.CIndexCoverItem;
import com.mivaro.circle.utils.CircleStringUtil;
import com.mivaro.circle.utils.EmptyUtil;
import com.mivaro.circle.utils.ImageLoadUtils;
import com.mivaro.openplatform.component.banner.holder.Holder;

/**
 * 首页轮播图的条目视图
 */
public class CIndexBannerHolderView implements Holder<CIndexContentItem> {

    private View rootView;
    private ImageView imageView;
    private TextView titleView;

    @Override
    public View createView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.item_c_index_banner, null);
        imageView = rootView.findViewById(R.id.img_c_index_banner);
        titleView = rootView.findViewById(R.id.txt_c_index_banner);
        return rootView;
    }

    @Override
    public void UpdateUI(Context context, int position, CIndexContentItem data) {
        // An empty title becomes "" rather than being passed to the converter.
        titleView.setText(EmptyUtil.isEmptyString(data.getTitle()) ? "" : CircleStringUtil.toFullWidth(data.getTitle()));
        String picUrl = "";
        // Stops at the first "large" cover. With no cover list or no match, picUrl stays "" and
        // the loader is given that empty URL.
        if (!EmptyUtil.isEmptyList(data.getCoverImages())) {
            for (CIndexCoverItem coverItem : data.getCoverImages()) {
                if (coverItem.getType().equals("large")) {
                    picUrl = coverItem.getPicUrl();
                    break;
                }
            }
        }

        float dp = Resources.getSystem().getDisplayMetrics().density;
        // Ten dp in pixels, truncated. For example, density 3.0 gives 30 px.
        int radius = (int) (10f * dp);
        // The returned instance is discarded. The call only runs before the static load.
        ImageLoadUtils.getInstance(context.getApplicationContext());
        ImageLoadUtils.loadTopRoundedImage(context.getApplicationContext(), imageView, picUrl, R.drawable.cegm_img_default_small, radius);
    }
}
