/*
 * Loads images into ImageViews through Glide, either center-cropped with all corners rounded or
 * with only the top corners rounded. Each loader returns early for a null context or view and for
 * a destroyed activity. It then builds a bitmap request that uses both disk and memory caches and
 * shows the given drawable as placeholder, fallback and error image. Exceptions thrown while
 * building the request are printed and swallowed.
 */
package com.mivaro.circle.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageLoadUtils {
	
	public static ImageLoadUtils instance;

	/**
	 * Lazily creates the shared instance; synchronized so concurrent first calls create only one.
	 */
	public static synchronized ImageLoadUtils getInstance(Context context) {
		if(EmptyUtil.isNull(instance)){
			instance = new ImageLoadUtils();
		}
		return instance;
	}

	/**
	 * Null counts as destroyed; a context that is not an activity, or an activity below API 17
	 * where isDestroyed does not exist, counts as alive.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public static boolean isActivityDestroyed(Context context) {
		if (context == null) {
			return true;
		}
		
		boolean isDestroyed = false;
		if (context instanceof Activity) {
			Activity activity = ((Activity)context);
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				isDestroyed = activity.isDestroyed();
			}
		}
		return isDestroyed;
	}

	public static void loadRoundImage(Context context, ImageView view, String url, int errorImage, int radius) {

		if(context == null || view == null){
			return;
		}
		
		try {
			// Prevents Glide from starting a load for an activity that is already destroyed.
			if(isActivityDestroyed(context)){
				return ;
			}
			Glide.with(context)
                    .load(url)
                    .asBitmap()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
					.transform(new MultiTransformation(new CenterCrop(context), new GlideRoundImageView(context, radius)))
                    .placeholder(errorImage)
                    .fallback(errorImage)
                    .error(errorImage)
                    .into(view);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void loadTopRoundedImage(Context context, ImageView view, String url, int error, int radius) {
		if(context == null || view == null){
			return;
		}
		try {
			if(isActivityDestroyed(context)){
				return ;
			}

			Glide.with(context)
					.load(url)
					.asBitmap()
					.dontAnimate()
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.skipMemoryCache(false)
					.transform(new RoundedCornersTransformation(context, radius, 0, RoundedCornersTransformation.CornerType.TOP))
					.placeholder(error)
					.fallback(error)
					.error(error)
					.into(view);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
