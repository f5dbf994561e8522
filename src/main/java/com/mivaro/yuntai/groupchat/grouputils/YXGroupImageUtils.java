/*
 * Loads an image URL into an ImageView with Glide, showing the same default drawable while loading
 * and on failure.
 */
package com.mivaro.yuntai.groupchat.grouputils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

/**
 * @desc 图片加载工具类
 *
 */
public class YXGroupImageUtils {


    /**
     * 带默认图片的加载图片
     * @param view 目标View
     * @param url url
     * @param defRsId 默认图片id
     */
    public static void loadImage(Context context,ImageView view, String url, int defRsId){
        if (view == null){
            return;
        }
        // Exceptions thrown while setting up the load are logged, and the view is left unchanged.
        try{
            Glide.with(context).load(url).placeholder(defRsId).error(defRsId).into(view);
        }catch (Exception e){
            YunTaiLog.logError("YXGroupImageUtils","loadImageWithDefault error = " + e.getMessage());
        }

    }
}
