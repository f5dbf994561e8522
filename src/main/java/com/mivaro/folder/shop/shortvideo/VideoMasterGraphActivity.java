/*
 * Gates a short-video recording entry screen behind runtime storage, camera and audio permissions.
 * Once they are granted, it initializes the video edit SDK, the cache directories and the
 * Universal Image Loader. initData calls checkPermission, and initSdk runs either at once or from
 * onRequestPermissionsResult after the system dialog; in both cases permissionGranted is then set
 * to true. Tapping the filming layout starts recording only while permissionGranted is true. The
 * recording result arrives in onActivityResult, which passes the recorded video path on to
 * VideoUploadActivity.
 */
package com.mivaro.folder.shop.shortvideo;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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
import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.shortvideo.utils.CommonUtils;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoMasterGraphActivity extends OpenplatFormBaseActivity implements View.OnClickListener {

    /**
     * Static image and media cache settings, shared by all instances. They are null until initSdk
     * has run createCacheDirs and initImageLoader.
     */
    public static DisplayImageOptions displayImageOptions; // 图片加载选项
    public static String imageCachePath;

    public static String videoCachePath;
    public static String audioCachePath;
    /**
     * Names disk cache files by hash code. The same instance is handed to the image loader
     * configuration.
     */
    public static HashCodeFileNameGenerator fileNameGenerator =  new HashCodeFileNameGenerator();

    private RelativeLayout filmingStateLayout;
    private ImageView bgImageView;

    /**
     * Becomes true only after initSdk has run. It gates the record button and stops initData from
     * checking again.
     */
    private boolean permissionGranted = false;
    private String[] mRequiredPermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO};
    /**
     * Holds the permissions that were not yet granted at the last check. Only these are requested
     * from the user.
     */
    private List<String> mDeniedPermissions = new ArrayList<>();

    /**
     * setRootPath is called before init on the SDK singleton. createCacheDirs must run before
     * initImageLoader, because the loader's disk cache is built from imageCachePath.
     */
    private void initSdk(){
        PPVideoEditUISdk.getInstance().setRootPath(this, "ppvideo-msop");
        PPVideoEditUISdk.getInstance().init(getApplicationContext());
        createCacheDirs(getApplicationContext());
        initImageLoader(getApplicationContext());
        DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
    }

    /**
     * Picks the external storage root when media is mounted, otherwise the parent of the app's
     * internal files directory. It then creates a "ppysdk" folder with log, imagecache, videocache
     * and audiocache subfolders. For example, a root of /storage/emulated/0 gives an
     * imageCachePath of /storage/emulated/0/ppysdk/imagecache.
     */
    private void createCacheDirs(Context context){
        String path = "";
        String sdState = Environment.getExternalStorageState();
        if (sdState.equals(Environment.MEDIA_MOUNTED)) {
            File sdDir = null;
            sdDir = Environment.getExternalStorageDirectory();//获取跟目录
            path = sdDir.getPath();
        }
        else{
            path = context.getFilesDir().getParent();
        }
        path += File.separator + "ppysdk";
        File cachePath = new File(path);
        // Each folder is created only when it is missing, so repeated initSdk calls leave existing
        // caches untouched.
        if (!cachePath.exists()) {
            cachePath.mkdirs();
        }

        String tempPath = cachePath.getAbsolutePath() + "/log";
        File logDir = new File(tempPath);
        if (!logDir.exists()) {
            logDir.mkdirs();
        }

        imageCachePath = cachePath.getAbsolutePath() + "/imagecache";
        File imageDir = new File(imageCachePath);
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }

        videoCachePath = cachePath.getAbsolutePath() + "/videocache";
        File videoDir = new File(videoCachePath);
        if (!videoDir.exists()) {
            videoDir.mkdirs();
        }

        audioCachePath = cachePath.getAbsolutePath() + "/audiocache";
        File audioDir = new File(audioCachePath);
        if (!audioDir.exists()) {
            audioDir.mkdirs();
        }
    }

    /**
     * Sets the screen title, and the back action calls defaultFinish.
     */
    private void initHeader() {
        final HeaderBuilder headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.video_master_graph);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
    }

    /**
     * Builds the default display options, then a global ImageLoader configuration that uses them.
     * It needs imageCachePath to be set first, because new File(null) throws a
     * NullPointerException.
     */
    private void initImageLoader(Context context) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        // EXACTLY_STRETCHED scales images to the exact target size, upscaling when needed.
        // ARGB_8888 uses four bytes per pixel.
        builder.imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
        builder.bitmapConfig(Bitmap.Config.ARGB_8888);
        displayImageOptions = builder.build();

        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(context);
        configBuilder.diskCache(new UnlimitedDiskCache(new File(imageCachePath)));
        configBuilder.threadPoolSize(4);
        configBuilder.threadPriority(4);
        configBuilder.diskCacheFileNameGenerator(fileNameGenerator);
        // 200 * 1024 * 1024 = 209,715,200 bytes.
        configBuilder.diskCacheSize(200 * 1024 * 1024);
        configBuilder.memoryCacheSizePercentage(15);
        configBuilder.memoryCache(new WeakMemoryCache());
        configBuilder.defaultDisplayImageOptions(displayImageOptions);
        // LIFO loads the most recently requested images first.
        configBuilder.tasksProcessingOrder(QueueProcessingType.LIFO);
        ImageLoaderConfiguration config = configBuilder.build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * 加载视频背景图片
     */
    private void loadBackground() {
        BitmapFactory.Options options = new BitmapFactory.Options();

        //不按屏幕密度缩放
        options.inScaled = false;

        //设置图片缩放比例
        options.inSampleSize = 3;

        //使用RGB_565解码
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // The decoder rounds inSampleSize down to a power of two, so 3 acts as 2. A 1080x1920
        // source therefore decodes to 540x960 at two bytes per pixel, about 1 MB.
        Bitmap input = BitmapFactory.decodeResource(getResources(),R.mipmap.ic_video_bg,options);
        bgImageView.setImageBitmap(input);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_video_graph;
    }

    public void checkPermission() {
        // Runtime permissions are only requested above API 21. On API 21 and below, access is
        // assumed and initSdk is called directly.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP) {
            // The list is cleared first so that repeated checks do not pile up duplicate entries.
            mDeniedPermissions.clear();
            for (int i = 0; i < mRequiredPermissions.length; i++) {
                if (ContextCompat.checkSelfPermission(this, mRequiredPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    mDeniedPermissions.add(mRequiredPermissions[i]);
                }

            }
            if (mDeniedPermissions.isEmpty()) {
                initSdk();
                permissionGranted = true;
            } else {
                // Only the missing permissions are requested. The code 0x02 is matched in
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, mDeniedPermissions.toArray(new String[mDeniedPermissions.size()]), 0x02);
            }


        } else { //API 21及以下不申请权限
            initSdk();
            permissionGranted = true;
        }
    }

    @Override
    protected void initData() {
        // Skips the check once permissions were granted and the SDK is initialized.
        if (!permissionGranted){
            checkPermission();
        }
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.click_msop_038002);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.v_video_master_graph_activity_title);
    }

    @Override
    protected void initView() {
        initHeader();
        CommonUtils.setStatusBarColor(this, R.color.video_color_5db1e0);

        filmingStateLayout = (RelativeLayout) findViewById(R.id.rl_video_filming_state);
        // bgImageView must be assigned before loadBackground, which sets the decoded bitmap on it.
        bgImageView = (ImageView) findViewById(R.id.iv_video_bg);

        loadBackground();

        filmingStateLayout.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is compared with CommonUtils.requestCode, the same code passed to
        // startRecord. The "RecordResult" extra is expected to hold an EditResult.
        if (resultCode == CommonUtils.requestCode && data != null) {

            // The recorded video path is forwarded under the "videoUrl" extra.
            String videoUrl = ((EditResult) data.getSerializableExtra("RecordResult")).getVideo_path();
            Intent intent = new Intent(VideoMasterGraphActivity.this, VideoUploadActivity.class);
            intent.putExtra("videoUrl", videoUrl);
            startActivity((intent));
        }
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    /**
     * Only the filming layout is handled. It sends a click statistic, turns on beauty for both
     * recording and editing in the shared EditOptions singleton, and starts recording with
     * CommonUtils.requestCode. Without permissions it shows a toast instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_video_filming_state:
                if(permissionGranted){
                    StatisticsUtil.sendClickEvent(getString(R.string.click_msop_038002), getString(R.string.click_msop_038002a),
                            getString(R.string.click_msop_038002a001));
                    EditOptions edtops = EditOptions.getInstance();
                    edtops.setShowRecordBeauty(true);//录制是否显示美颜
                    edtops.setShowEditBeauty(true);//编辑是否显示美颜
                    PPVideoEditUISdk.getInstance().startRecord(this,CommonUtils.requestCode);
                }else{
                    showGravityToast("请在设置中打开权限");
                }

                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String permissions[], @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A single denied permission aborts without initializing the SDK. An empty grantResults
        // array means the request was cancelled and is not treated as granted.
        if (requestCode == 0x02) {
            if (grantResults.length == 0) {
                return;
            }
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                  // Resets the flag so the record button keeps refusing until a later request
                  // succeeds.
                  permissionGranted=false;
                    showGravityToast("请在设置中打开权限");
                    return;
                }
            }
            // Reached only when every requested permission came back granted.
            initSdk();
            permissionGranted = true;
        }
    }
}
