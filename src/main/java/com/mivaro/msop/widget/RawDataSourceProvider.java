/*
 * Wraps an AssetFileDescriptor given at construction as an ijkplayer IMediaDataSource, keeping it
 * in a private field.
 */
package com.mivaro.msop.widget;

import android.content.res.AssetFileDescriptor;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

/**
 * 媒体数据源提供者
 * @name   RawDataSourceProvider
 */

public class RawDataSourceProvider implements IMediaDataSource {

    private AssetFileDescriptor assetFile;


    public RawDataSourceProvider(AssetFileDescriptor assetFileDescriptor) {
        assetFile=assetFileDescriptor;
    }

}
