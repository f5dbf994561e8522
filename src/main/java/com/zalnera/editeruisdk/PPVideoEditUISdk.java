/*
 * Public facade that forwards each call to the PPVideoEditUISdkImpl singleton. Call setRootPath
 * before init, because init passes the root on and builds its folders from the root chosen at that
 * moment.
 */
package com.zalnera.editeruisdk;

import android.app.Activity;
import android.content.Context;

public class PPVideoEditUISdk {
    private static PPVideoEditUISdk instance;
    private PPVideoEditUISdk(){

    }
    public static PPVideoEditUISdk getInstance() {
        if (instance == null)
            instance = new PPVideoEditUISdk();

        return instance;
    }

    /**
     * 初始化目录：图片缓存文件夹，滤镜文件夹，音频缓存文件夹，Log文件夹，视频缓存文件夹
     * @param context
     */
    public void init(Context context){
        PPVideoEditUISdkImpl.getInstance().init(context);
    }

    /**
     * 设置文件目录
     * @param baseRootDir 存储根目录下的文件夹，或已包含存储根路径的完整路径
     */
    public void setRootPath(Context context,String baseRootDir) {
        // Only records the root; no folders are created until init.
        PPVideoEditUISdkImpl.getInstance().setRootPath(context,baseRootDir);
    }

    public void startRecord(Activity activity,int requestCode){
        // The request code is also stored globally by the implementation, and the result comes
        // back to the activity with this same code.
        PPVideoEditUISdkImpl.getInstance().startRecord(activity,requestCode);
    }
}
