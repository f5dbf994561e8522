/*
 * Pages through full-screen pictures, one PhotoView page per PictureBrowseModel. Each page object
 * is the inflated view itself, which is why isViewFromObject compares by identity and destroyItem
 * removes that same view. A tap on a picture closes the hosting page when the context is an
 * OpenplatFormBaseActivity.
 */
package com.mivaro.cexchangegoodsmanage.module.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.mivaro.cexchangegoodsmanage.R;
import com.mivaro.cexchangegoodsmanage.module.model.exchangegoodsdetail.PictureBrowseModel;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览适配器
 */
public class CExchangePictureBrowseAdapter extends PagerAdapter {

	private List<PictureBrowseModel> models;
	Context context;

	/**
	 * A null list becomes an empty one, so getCount returns zero instead of failing.
	 */
	public CExchangePictureBrowseAdapter(Context context,
										 List<PictureBrowseModel> pictures) {
		if (pictures == null)
			pictures = new ArrayList<PictureBrowseModel>();
		this.context = context;

		this.models = pictures;
	}

	/**
	 * 总数
	 */
	@Override
	public int getCount() {
		return models.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * 销毁
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * 初始化
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View item = null;
		item = LayoutInflater.from(context).inflate(
				R.layout.item_complaint_management_picture_browse, container, false);
		PhotoView pv_image = (PhotoView) item.findViewById(R.id.pv_img);
		// A null model leaves the page with no image loaded, but the page and its tap handler are
		// still added.
		PictureBrowseModel model = models.get(position);
		if (model != null) {

			boolean isLocal = model.isLocal();
			String url = model.getPicUrl();
			// Local and network pictures go through different loaders. Both call init first and
			// use the same small default image as placeholder.
			if (isLocal) {
				ImageLoadUtils.init(context);
				ImageLoadUtils.loadLocalImage(url, pv_image, R.drawable.cegm_img_default_small);
			} else {
				ImageLoadUtils.init(context);
				ImageLoadUtils.loadNetworkImage(url, pv_image, R.drawable.cegm_img_default_small);
			}


		}
		pv_image.setOnPhotoTapListener(new OnPhotoTapListener() {

			@Override
			public void a() {
				if(context instanceof OpenplatFormBaseActivity){
					OpenplatFormBaseActivity basetActivity = (OpenplatFormBaseActivity) context;
					basetActivity.closePage();
				}
			}
		});
		// The page is added to the container before it is returned, as PagerAdapter requires of
		// instantiateItem.
		container.addView(item, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		return item;
	}


}
