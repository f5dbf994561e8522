/*
 * Supplies one page of the consumer pager. createView inflates the page layout and keeps its image
 * view, and bindData later loads the entry's display image into that view, showing a small default
 * placeholder while it loads. createView must run on the same instance before bindData, because
 * bindData uses the image view captured there.
 */
package com.mivaro.businessgrowth.astrolabe.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.businessgrowth.R;
import com.mivaro.businessgrowth.astrolabe.bean.EquityPageBean;
import com.mivaro.businessgrowth.astrolabe.viewpager.ViewPagerHolder;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

/**
 * @desc: 消费者联合项页面的viewpager 的item holder
 */
public class AstroConsumerListHolder implements ViewPagerHolder<EquityPageBean> {
    private ImageView imageView;

    @Override
    public void bindData(Context context, int position, EquityPageBean data) {
        // With a null entry or an empty image address nothing is loaded, so the image view keeps
        // whatever it showed before.
        if (data != null && !TextUtils.isEmpty(data.getDisplayImg())){
            ImageLoadUtils.loadBitmapWithPlaceholder(context, imageView, data.getDisplayImg(), R.drawable.ic_default_small);
        }
    }

    @Override
    public View createView(Context context) {
        //返回页面
        View view = LayoutInflater.from(context).inflate(R.layout.growth_astro_consumer_page_item, null, false);
        imageView = view.findViewById(R.id.iv_pic);
        return view;
    }
}
