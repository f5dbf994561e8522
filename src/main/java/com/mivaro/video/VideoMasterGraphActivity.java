/*
 * Shows the entry screen for recording a product video: a scaled-down background image and a
 * tappable filming area. On start it checks storage, camera and audio permissions. Only when all
 * of them are granted does it set up the video SDK, create the cache folders, configure the image
 * loader and store the screen size in static fields. After that, a tap on the filming area logs a
 * click and opens the SDK's recording screen. The video path returned from that screen is passed
 * on to VideoUploadActivity. The permissionsGranted flag is the shared gate between initData,
 * onRequestPermissionsResult and onClick.
 */
package com.mivaro.video;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.zalnera.editeruisdk.EditOptions;
import com.zalnera.editeruisdk.EditResult;
import com.zalnera.editeruisdk.PPVideoEditUISdk;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.video.utils.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 主图视频拍摄
 */

public class VideoMasterGraphActivity extends OpenplatFormBaseActivity implements
        View.OnClickListener {


    private RelativeLayout filmingStateLayout;
    private ImageView bgImageView;

    /**
     * All four permissions are checked in one pass, and the missing ones are requested together in
     * a single dialog batch.
     */
    private String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO};

    /**
     * Holds only the permissions that were still missing at the latest check in initData.
     */
    private List<String> deniedPermissions = new ArrayList<>();

    // 写采集配置 Begin
    public static HashCodeFileNameGenerator fileNameGenerator = new HashCodeFileNameGenerator();
    /**
     * The three cache paths stay null until createCacheDirs runs inside initSdk. initImageLoader
     * reads imageCachePath, so the folders must be created first.
     */
    public static String imageCachePath;
    public static String videoCachePath;
    public static String audioCachePath;
    /**
     * Screen size in pixels. Both values stay 0 until initSdk reads the display metrics.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    /**
     * Set only after initSdk has run. While it is false, a tap on the filming area shows the
     * settings toast instead of opening the recorder.
     */
    private boolean permissionsGranted = false;

    /**
     * Built in initImageLoader and passed to the loader configuration as the default display
     * options.
     */
    public static DisplayImageOptions displayImageOptions;

    @Override
    protected final void initView() {
        HeaderBuilder b = new HeaderBuilder(this);
        b.setTitle(R.string.video_master_graph);
        b.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoMasterGraphActivity.this.goBack();
            }
        });

        CommonUtils.setStatusBarColor(this, R.color.video_color_5db1e0);
        filmingStateLayout = (RelativeLayout) findViewById(R.id.rl_video_filming_state);
        bgImageView = (ImageView) findViewById(R.id.iv_video_bg);

        // The background is decoded by hand so that the options below can shrink it before it
        // reaches the ImageView.
        BitmapFactory.Options options = new BitmapFactory.Options();
//inDensity和inTargetDensity如果相等就不进行缩放
        options.inScaled = false;
//这句设置控制bitmap的采样率，如设置为2，则解码出来的bitmap的内存占用就降为像素的1/4,相对应的解码出来的bitmap的长宽各减小一半,
// 最终新的bitmap大小为原bitmap大小的1/4,为负数则不生效
        options.inSampleSize = 3;
        // RGB_565 stores 2 bytes per pixel instead of the 4 used by ARGB_8888. Together with the
        // sample size this cuts the bitmap's memory, at the cost of any alpha channel.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_video_bg, options);

        bgImageView.setImageBitmap(bitmap);

        filmingStateLayout.setOnClickListener(this);
    }

    @Override
    protected final void initData() {
        if (!permissionsGranted) {
            // Only API levels above 21 check and request at runtime. Below that the flag is set
            // with no check, and initSdk is called directly. Each pass rebuilds the denied list
            // from scratch, so a permission granted in between is not requested again.
            if (Build.VERSION.SDK_INT > 21) {
                // Without this clear, a second pass would request the permissions found missing on
                // the first pass a second time.
                deniedPermissions.clear();
                for (int i = 0; i < permissions.length; i++) {
                    if (ContextCompat.checkSelfPermission(this, permissions[i])
                            != PackageManager.PERMISSION_GRANTED) {
                        deniedPermissions.add(permissions[i]);
                    }
                }
                // Returning here leaves permissionsGranted false. The answer to the request
                // arrives in onRequestPermissionsResult, which runs initSdk itself.
                if (!deniedPermissions.isEmpty()) {
                    ActivityCompat.requestPermissions(this,
                            deniedPermissions.toArray(new String[deniedPermissions.size()]), 2);
                    return;
                } else {
                    initSdk();
                }
            } else {
                initSdk();
            }
            // Reached only on a path where initSdk has just run.
            permissionsGranted = true;
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_video_graph;
    }

    @Override
    public final String getTitleText() {
        return getString(R.string.v_video_master_graph_activity_title);
    }

    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return VideoMasterGraphActivity.this;
    }

    @Override
    public final String getStatisticsId() {
        return getString(R.string.click_msop_038002);
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 2 must match the one passed in initData. A single denial leaves the flag
        // false and skips initSdk, so a later tap on the filming area only shows the toast. An
        // empty result array, as delivered when the request is interrupted, is not treated as
        // granted.
        if (requestCode == 2) {
            if (grantResults.length == 0) {
                return;
            }
            // Any single permission that is not granted ends the method with the flag false. For
            // example, storage granted but camera denied gives no SDK setup.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    permissionsGranted = false;
                    showToast("请在设置中打开权限");
                    return;
                }
            }
            initSdk();
            permissionsGranted = true;
        }
    }

    /**
     * Only the filming area is registered with this listener in initView. Other ids fall through
     * and do nothing.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_video_filming_state) {
            if (permissionsGranted) {

                StatisticsUtil.trackClick(getString(R.string.click_msop_038002), getString(R.string.click_msop_038002a),
                        getString(R.string.click_msop_038002a001));

                // 恢复默认参数
                EditOptions.a().l().c();
                PPVideoEditUISdk.a();
                // Opens the SDK recording screen with RECORD_REQUEST_CODE. Its result comes back
                // through onActivityResult.
                PPVideoEditUISdk.a(this, CommonUtils.RECORD_REQUEST_CODE);
            } else {
                showToast("请在设置中打开权限");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == CommonUtils.RECORD_REQUEST_CODE) {
            if (data != null) {
                // Reads the EditResult stored under "RecordResult" and forwards its video path to
                // the upload screen as the "videoUrl" extra.
                EditResult result = (EditResult) data.getSerializableExtra("RecordResult");
                String videoPath = result.getVideo_path();
                // 跳转到上传页面
                Intent intent = new Intent(this, com.mivaro.video.VideoUploadActivity.class);
                intent.putExtra("videoUrl", videoPath);
                startActivity(intent);
            }
        }
    }

    // write capture configs
    private void initSdk() {
        PPVideoEditUISdk.a();
        String appid = "your-app-id";
        PPVideoEditUISdk.a(this, appid);
        PPVideoEditUISdk.a();
        PPVideoEditUISdk.a(getApplicationContext());

        // 缓存路径 eg:/sdcard/ppysdk
        createCacheDirs(getApplicationContext());
        // Universal-Image-Loader配置
        initImageLoader(getApplicationContext());
        // Uses the application context's metrics, so the values are the current display size in
        // pixels.
        DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

    }

    /**
     * Chooses external storage when it is mounted; otherwise it uses the parent of the app's
     * internal files folder, so <app dir>/files becomes <app dir>/ppysdk. It then creates a log
     * folder and the image, video and audio cache folders under that root, and stores the last
     * three paths in the static fields. mkdirs also creates any missing parent folders.
     */
    private static void createCacheDirs(Context context) {
        String savePath = "";
        // path selection
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            savePath = Environment.getExternalStorageDirectory().getPath();
        } else {
            savePath = context.getFilesDir().getParent();
        }

        savePath += File.separator + "ppysdk";
        File videoFile = new File(savePath);
        if (!videoFile.exists()) {
            videoFile.mkdirs();
        }

        String logPath = videoFile.getAbsolutePath() + "/log";
        File logDir = new File(logPath);
        if (!logDir.exists()) {
            logDir.mkdirs();
        }

        // 图片缓存地址
        imageCachePath = videoFile.getAbsolutePath() + "/imagecache";
        File imageCacheDir = new File(imageCachePath);
        if (!imageCacheDir.exists()) {
            imageCacheDir.mkdirs();
        }
        // 视频缓存地址
        videoCachePath = videoFile.getAbsolutePath() + "/videocache";
        File videoCacheDir = new File(videoCachePath);
        if (!videoCacheDir.exists()) {
            videoCacheDir.mkdirs();
        }
        // 音频缓存地址
        audioCachePath = videoFile.getAbsolutePath() + "/audiocache";
        File audioCacheDir = new File(audioCachePath);
        if (!audioCacheDir.exists()) {
            audioCacheDir.mkdirs();
        }
    }

    /**
     * The display options are built first because the configuration takes them as its defaults.
     * The disk cache is unlimited, rooted at imageCachePath, and names its files with the shared
     * hash-code generator. The memory cache holds weak references. LIFO ordering loads the most
     * recently queued images first.
     */
    private static void initImageLoader(Context context) {
        displayImageOptions = new DisplayImageOptions.Builder().c()
                .b().a().imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.ARGB_8888).d();

        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context)
                .a(new UnlimitedDiskCache(new File(imageCachePath))).b().a()
                .a(fileNameGenerator).d().c().memoryCache(new WeakMemoryCache())
                .defaultDisplayImageOptions(displayImageOptions).tasksProcessingOrder(QueueProcessingType.LIFO).e();

        // Sets up the process-wide ImageLoader singleton that the rest of the module reads images
        // through.
        ImageLoader.getInstance().init(configuration);
    }
}
