/*
 * Prepares the editor's working storage and image loading. setRootPath picks a root. init then
 * hands that root to the core SDK, creates a log folder and four cache folders under it, and
 * publishes their paths in static fields for other code to read. It then configures Universal
 * Image Loader on the image cache folder and copies the bundled audio and filter assets into their
 * folders. startRecord opens the recording screen for a result.
 */
package com.zalnera.editeruisdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.zalnera.editersdk.PPVideoEditSdk;
import com.zalnera.editeruisdk.activity.record.RecordActivity;
import com.zalnera.editeruisdk.utils.ConstInfo;
import com.zalnera.editeruisdk.utils.FileUtils;

import java.io.File;

public class PPVideoEditUISdkImpl {
    private static PPVideoEditUISdkImpl instance;
    private PPVideoEditUISdkImpl() {

    }
    /**
     * Null until setRootPath or createDirectories fills it.
     */
    private String rootDir;
    /**
     * These four static paths are null until init has run createDirectories.
     */
    public static String videoCacheDir;
    public static String imageCacheDir;
    public static String audioCacheDir;
    public static String filterCacheDir;
    /**
     * Shared so every disk cache entry is named by the same hash-based scheme.
     */
    public static HashCodeFileNameGenerator fileNameGenerator = new HashCodeFileNameGenerator();

    /**
     * Built in initImageLoader and also installed as the loader's default options.
     */
    public static  DisplayImageOptions displayOptions;
    Context context;

    public static PPVideoEditUISdkImpl getInstance() {
        if (instance == null)
            instance = new PPVideoEditUISdkImpl();

        return instance;
    }


    private void createDirectories(Context context) {
        // With no root set, uses the external storage root when it is mounted, otherwise the
        // parent folder of the app's files directory.
        if(rootDir == null || rootDir.isEmpty()){
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                rootDir = Environment.getExternalStorageDirectory().getPath();
            } else {
                rootDir = context.getFilesDir().getParent();
            }
        }

        // Existing folders are left in place, and the results of mkdirs are not checked.
        File rootDirFile = new File(rootDir);
        if (!rootDirFile.exists()) {
            rootDirFile.mkdirs();
        }

        if (!new File(rootDirFile.getAbsolutePath() + "/log").exists()){
            new File(rootDirFile.getAbsolutePath() + "/log").mkdirs();
        }

        imageCacheDir = rootDirFile.getAbsolutePath() + "/imagecache";
        if (!new File(imageCacheDir).exists()){
            new File(imageCacheDir).mkdirs();
        }
        videoCacheDir=rootDirFile.getAbsolutePath()+"/videocache";
        if (!new File(videoCacheDir).exists()){
            new File(videoCacheDir).mkdirs();
        }
        audioCacheDir=rootDirFile.getAbsolutePath()+"/audiocache";
        if (!new File(audioCacheDir).exists()){
            new File(audioCacheDir).mkdirs();
        }
        filterCacheDir=rootDirFile.getAbsolutePath()+"/filtercache";
        if (!new File(filterCacheDir).exists()){
            new File(filterCacheDir).mkdirs();
        }
    }

    private void initImageLoader(Context context) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.ARGB_8888);
        displayOptions = builder.build();

        ImageLoaderConfiguration.Builder b = new ImageLoaderConfiguration.Builder(
                context);
        // Needs imageCacheDir to exist already, so createDirectories must run before this.
        b.diskCache(new UnlimitedDiskCache(new File(imageCacheDir)));
        // Caps the disk cache at 200 * 1024 * 1024 = 209,715,200 bytes. Loading runs on 4 threads
        // and serves the newest request first.
        b.threadPoolSize(4).threadPriority(4).diskCacheFileNameGenerator(fileNameGenerator).diskCacheSize(200 * 1024 * 1024).memoryCacheSizePercentage(15)
                .memoryCache(new WeakMemoryCache()).defaultDisplayImageOptions(displayOptions)
                .tasksProcessingOrder(QueueProcessingType.LIFO);
        ImageLoaderConfiguration config = b.build();
        ImageLoader.getInstance().init(config);
    }

    public void init(Context context){
        this.context = context;
        // rootDir is passed on before createDirectories runs. If setRootPath was never called, the
        // core SDK gets null here, and the fallback root is chosen only afterwards.
        PPVideoEditSdk.getInstance().setBasePath(rootDir);
        PPVideoEditSdk.getInstance().init(this.context);
        createDirectories(this.context);
        initImageLoader(this.context);
        // Copies the "audio" and "filter" asset folders into the cache folders that
        // createDirectories has just made.
        FileUtils.getInstance(context).copyAssetsAsync("audio", audioCacheDir);
        FileUtils.getInstance(context).copyAssetsAsync("filter", filterCacheDir);
    }

    /**
     * 设置缓存根目录，init 时会在其下建立 log、imagecache、videocache、audiocache、filtercache 文件夹
     *
     * @param context
     * @param baseRootDir
     *            存储根目录下的文件夹，或已包含存储根路径的完整路径
     */
    public void setRootPath(Context context, String baseRootDir) {
        String path;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory().getPath();
        } else {
            path = context.getFilesDir().getParent();
        }

        // A full path already containing the storage root is kept as is; anything else is appended
        // to it. With root "/storage/emulated/0", "MyApp" becomes "/storage/emulated/0/MyApp",
        // while "/storage/emulated/0/MyApp" is left unchanged.
        if(baseRootDir.contains(path)){
            rootDir = baseRootDir;
        }else{
            rootDir = path+"/"+baseRootDir;
        }
    }

    public void startRecord(Activity activity,int requestCode){
        // Stored globally before launching so the recording screen can read it.
        ConstInfo.channelConfig=requestCode;
        activity.startActivityForResult(new Intent(activity, RecordActivity.class), requestCode);
    }
}
