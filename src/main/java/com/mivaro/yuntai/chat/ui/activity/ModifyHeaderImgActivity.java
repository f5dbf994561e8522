/*
 * Lets the user pick a new avatar, either one of the built-in default images in the grid or a
 * cropped photo from the album or camera, then uploads it and updates the stored user profile.
 * Each choice is written as a JPEG under the app's files directory, which sets headerFile and
 * savedPath and enables Save. headerType decides whether the upload sends only the default image's
 * name or the file itself. Upload replies come back through MyHandler and are parsed according to
 * the upload kind. On success the profile's photo path is updated, an update event is broadcast
 * and the screen closes.
 */
package com.mivaro.yuntai.chat.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.im.event.ContactOpEvent;
import com.mivaro.yuntai.chat.im.event.EventNotifier;
import com.mivaro.yuntai.chat.im.event.MsgAction;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.network.http.request.UploadDefaultHeaderImgHttp;
import com.mivaro.yuntai.chat.network.http.request.UploadHeaderImgHttp;
import com.mivaro.yuntai.chat.ui.adapter.DefaultHeaderAdapter;
import com.mivaro.yuntai.chat.ui.view.header.HeaderBuilder;
import com.mivaro.yuntai.chat.utils.DimenUtils;
import com.mivaro.yuntai.chat.utils.NetworkUtil;
import com.mivaro.yuntai.chat.utils.SystemPhotoSelector;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.chat.utils.image.YXImageUtils;
import com.mivaro.yuntai.chat.utils.imagepicker.Bimp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 修改头像界面
 */

public class ModifyHeaderImgActivity extends YunTaiChatBaseActivity implements View.OnClickListener{
    private final static String TAG = "CustomerServiceDetailActivity";


    private ImageView backView;

    private TextView saveView;
    private ImageView headerView2;

    private GridView iconGrid;

    private DefaultHeaderAdapter adapter;
    
    /**
     * Image file waiting to be uploaded, null until a picture is chosen; while it is non-null,
     * Save can upload and leaving the screen asks for confirmation.
     */
    private File headerFile;
    
    /**
     * Absolute path used by the last saveBitmapToFile call; after a successful upload it becomes
     * the user's stored photo path.
     */
    private String savedPath;

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult: the album
     * pick and the cropping screen that is started after a camera shot.
     */
    private int localPicRequest = 101;
    private int cameraRequest = 102;
    private Dialog chooseDialog;

    /**
     * Current avatar reference from the launching intent. loadHeaderImage treats it as an http
     * URL, a local path ending in temp.jpg, or a key into the built-in head image map.
     */
    private String picUrl;

    /**
     * Set to "default" after a grid pick and to null after a cropped photo; it selects both the
     * upload request and the reply format read in handleUploadResult.
     */
    private String headerType;
    /**
     * Base name of the chosen default image, such as head03; it is uploaded with .png appended.
     */
    private String defaultHeadName;

    /**
     * Without a picUrl extra the field stays null and loadHeaderImage shows the default avatar.
     */
    private void readIntentData() {
        Intent intent = this.getIntent();
        if (intent != null) {
            intent.getStringExtra("id");
            picUrl = intent.getStringExtra("picUrl");
        }
    }

    /**
     * The grid selection starts from picUrl so the current default avatar appears marked, and the
     * upload label opens the source chooser dialog.
     */
    private void initViews() {
        backView = (ImageView) findViewById(R.id.iv_back);
        headerView2 = (ImageView) findViewById(R.id.image);
        iconGrid = (GridView) findViewById(R.id.gv_icons);
        adapter = new DefaultHeaderAdapter(this);
        iconGrid.setAdapter(adapter);
        adapter.markSelected(picUrl);
        adapter.notifyDataSetChanged();

        findViewById(R.id.tv_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoosePicDialog();
            }
        });
    }

    /**
     * Writes bmp to filesDir/yuntai/filename, replacing any earlier file, and records that path in
     * savedPath as a side effect; savedPath is set before writing, so it holds the path even when
     * writing fails. Names ending in .jpg are stored as JPEG at quality 75 and others as PNG;
     * every caller here passes a name ending in temp.jpg. Returns null for a null bitmap or on any
     * write error.
     */
    private File saveBitmapToFile(Bitmap bmp, String filename) {
        if (bmp == null) {
            return null;
        }
        FileOutputStream fileOutputStream = null;
        try {
            savedPath = "";
            savedPath = getFilesDir().getAbsolutePath() + File.separator + "yuntai" + File.separator + filename;
            File dir = new File(getFilesDir().getAbsolutePath() + File.separator + "yuntai" + File.separator);
            // mkdir creates only the single yuntai level, which is enough because getFilesDir
            // returns an existing directory.
            if (!dir.exists()) {
                dir.mkdir();
            }
            File file = new File(savedPath);
            file.delete();
            fileOutputStream = new FileOutputStream(file);
            if (filename.endsWith(".jpg")) {
                bmp.compress(Bitmap.CompressFormat.JPEG, 75, fileOutputStream);
            }
            else {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            }
            fileOutputStream.flush();
            String message = "saveDrawableToFile " + filename + " success, save path is " + savedPath;
            return file;
        }
        catch (Exception e) {
            Log.e("FileSave", "saveDrawableToFile: "+ filename + " , error", e);
            return null;
        }
        finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (Exception e) {
                Log.e("FileSave", "saveDrawableToFile, close error", e);
            }
        }
    }

    /**
     * Chooses the preview source from picUrl. An http URL is loaded remotely at 160x160 with the
     * default icon as placeholder, and a path ending in temp.jpg is decoded from local storage.
     * Anything else is looked up in the config's head image map, first as given and then with .png
     * appended, falling back to the default icon. For example, picUrl head03 shows the resource
     * stored under head03.png when head03 itself is not a key.
     */
    private void loadHeaderImage() {
        if (!TextUtils.isEmpty(picUrl)) {
            if (picUrl.startsWith("http")) {
                YXImageUtils.displayImageWithSize(ModifyHeaderImgActivity.this, headerView2, picUrl,
                    R.drawable.ic_conversation_default, picUrl, 160, 160);
            }
            else {
                if (picUrl.endsWith("temp.jpg")) {
                    try {
                        FileInputStream fis = new FileInputStream(picUrl);
                        Bitmap bm = BitmapFactory.decodeStream(fis);
                        try {
                            fis.close();
                        }
                        catch (IOException e) {
                            e.printStackTrace();
                        }
                        headerView2.setImageBitmap(bm);
                    }
                    catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    if(YunTaiChatConfig.getInstance(this).getHeadImageMap().containsKey(picUrl)){
                        headerView2.setImageResource(YunTaiChatConfig.getInstance(this).getHeadImageMap().get(picUrl));
                    }else if(YunTaiChatConfig.getInstance(this).getHeadImageMap().containsKey(picUrl+".png")){
                        headerView2.setImageResource(YunTaiChatConfig.getInstance(this).getHeadImageMap().get(picUrl+".png"));
                    }else{
                        headerView2.setImageResource(R.drawable.ic_conversation_default);
                    }
                }
            }
        }
        else {
            headerView2.setImageResource(R.drawable.ic_conversation_default);
        }

    }

    private void bindClickListeners() {
        backView.setOnClickListener(this);
    }

    /**
     * Adds the Save action to the header, grey and disabled until a picture is chosen; even when
     * enabled it refuses to upload while headerFile is null.
     */
    @Override
    protected void bindHeaderListeners(HeaderBuilder builder) {
        super.bindHeaderListeners(builder);
        saveView = builder.addTextAction("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headerFile != null) {
                    uploadHeader(getSessionId(), headerFile);
                }
                else {
                    Toast.makeText(ModifyHeaderImgActivity.this, "请上传图片", Toast.LENGTH_SHORT).show();
                }
            }
        });
        saveView.setTextColor(getResources().getColor(R.color.color_999999));
        saveView.setEnabled(false);
    }

    /**
     * Shows the default image resourceId, decodes it and saves a copy so Save has a file, and
     * marks the choice as a default one. position is zero-based and becomes a two-digit number:
     * position 2 gives head03 and the file head03temp.jpg, while position 9 gives head10.
     */
    public void selectDefaultHeader(int resourceId, int position) {
        headerView2.setImageResource(resourceId);
        headerType = "default";
        InputStream is = getResources().openRawResource(resourceId);

        Bitmap bitmap = new BitmapDrawable(is).getBitmap();
        try {
            is.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        if (position < 9) {
            defaultHeadName = "head0" + (position + 1);
            headerFile = saveBitmapToFile(bitmap, defaultHeadName + "temp.jpg");
        }
        else {
            defaultHeadName = "head" + (position + 1);
            headerFile = saveBitmapToFile(bitmap, defaultHeadName + "temp.jpg");
        }
       
        // A failed save disables Save again, even if an earlier pick had enabled it.
        if(headerFile != null){
            saveView.setTextColor(getResources().getColor(R.color.color_333333));
            saveView.setEnabled(true);
        }else{
            saveView.setTextColor(getResources().getColor(R.color.color_999999));
            saveView.setEnabled(false);
        }
       
    }

    /**
     * The album and cropping screens return an isClip flag and the cropped image as bytes under
     * "bitmap". A decodable image is shown, saved as temp.jpg and marked as an uploaded photo, and
     * the grid selection is cleared. Request code 3023 is handed to SystemPhotoSelector, whose
     * callback sends an existing photo file to ClipPictureActivity under cameraRequest.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        YunTaiLog.logWarning(TAG, "requestCode=" + requestCode);
        YunTaiLog.logWarning(TAG, "resultCode=" + resultCode);
        
        if (requestCode == localPicRequest) {
            if (data == null) {
                return;
            }
            boolean isClip = data.getBooleanExtra("isClip", false);
            byte[] fos = data.getByteArrayExtra("bitmap");
            if (isClip) {
                Bitmap bm = BitmapFactory.decodeByteArray(fos, 0, fos.length);
                if (bm != null) {
                    headerView2.setImageBitmap(bm);
                    headerFile = saveBitmapToFile(bm, "temp.jpg");
                    // Clearing headerType makes uploadHeader send the file instead of a default
                    // image name.
                    headerType = null;
                    adapter.markSelected("");
                    adapter.notifyDataSetChanged();
                    saveView.setTextColor(getResources().getColor(R.color.color_333333));
                    saveView.setEnabled(true);
                }
            }
        }else if(requestCode == 3023){
            SystemPhotoSelector.getInstance().onActivityResult(this, requestCode, resultCode, data, new SystemPhotoSelector.PhotoSelectCallback() {
                @Override
                public void handleResult(File imageFile) {
                    String filePath = imageFile.getAbsolutePath();
                    if(YXImageUtils.fileExists(filePath)) {
                        DimenUtils.dip2px(ModifyHeaderImgActivity.this, 200.0f);//需要显示的圆的直径
                        Intent intent = new Intent();
                        intent.setClass(ModifyHeaderImgActivity.this, ClipPictureActivity.class);
                        intent.putExtra("from", "camera");
                        intent.putExtra("filePath", filePath);
                        startActivityForResult(intent, cameraRequest);
                    }
                }
            });
        }else if (requestCode == cameraRequest) {
            if (data == null) {
                return;
            }
            boolean isClip = data.getBooleanExtra("isClip", false);
            byte[] fos = data.getByteArrayExtra("bitmap");
            if (isClip) {
                Bitmap bm = BitmapFactory.decodeByteArray(fos, 0, fos.length);
                if (bm != null) {
                    headerView2.setImageBitmap(bm);
                    headerFile = saveBitmapToFile(bm, "temp.jpg");
                    headerType = null;
                    adapter.markSelected("");
                    adapter.notifyDataSetChanged();
                    saveView.setTextColor(getResources().getColor(R.color.color_333333));
                    saveView.setEnabled(true);
                }
            } else {
                SystemPhotoSelector.getInstance().openCamera(SystemPhotoSelector.generateFileName("jpg"), ModifyHeaderImgActivity.this);
            }
        }  
    }
    
 // 显示照相的对话框
    private void showChoosePicDialog() {
        // 选择图片的对话框的布局对象
        chooseDialog = new Dialog(this, R.style.customdialog);
        chooseDialog.setContentView(R.layout.yt_dialog_choose_pic);
        chooseDialog.setCanceledOnTouchOutside(true);
        // 对选择图片的Dialog进行初始化
        Window window = chooseDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(88); // 底部显示
        TextView titleTV = (TextView) window.findViewById(R.id.tv_from_local);
        TextView selectCamera = (TextView) window.findViewById(R.id.tv_from_camera);
        TextView cancel = (TextView) window.findViewById(R.id.tv_cancel);
        titleTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseDialog.dismiss();
                // The static selection list in Bimp is emptied first, so the album starts with no
                // images left over from an earlier pick.
                Bimp.selectedImages.clear();
                Intent intent2 = new Intent();
                intent2.putExtra("from", "modifyHeader");
                intent2.setClass(ModifyHeaderImgActivity.this, AlbumActivity.class);
                startActivityForResult(intent2, localPicRequest);
            }
        });

        selectCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseDialog.dismiss();
                // The photo comes back through the SystemPhotoSelector branch of onActivityResult,
                // which then starts cropping.
                SystemPhotoSelector.getInstance().openCamera(SystemPhotoSelector.generateFileName("jpg"), ModifyHeaderImgActivity.this);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseDialog.dismiss();
            }
        });
        // Applied before show, so the dialog spans the full window width at the height of its
        // content.
        lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        chooseDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener, in bindClickListeners.
        int eventId = v.getId();
        if (eventId == R.id.iv_back) {
            confirmExit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.yt_activity_modify_header, true);
        setTitleText("修改头像");
        // readIntentData must run before initViews and loadHeaderImage, because both read picUrl.
        readIntentData();
        initViews();
        bindClickListeners();
        loadHeaderImage();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        YunTaiLog.logWarning(TAG, "onDestroy");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back-key event goes to confirmExit and is consumed; auto-repeated events with
        // a repeat count above zero fall through to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getRepeatCount() == 0) {
                    confirmExit();
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * With a pending picture, a dialog asks whether to save: Cancel closes without uploading,
     * while Save starts the upload and the screen closes only after a successful reply. Without a
     * pending picture the screen simply closes.
     */
    private void confirmExit() {
        if(headerFile != null){
            showListCustomDialog("是否保存修改后的头像？", true, "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }, "保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uploadHeader(getSessionId(), headerFile);
                }
            });
        }else{
            finish();
        }
        
    }

    /**
     * Without a connection only a toast is shown and nothing is sent. Otherwise the loading view
     * appears and is hidden again in showUploadError or handleUploadResult. A default pick sends
     * only defaultHeadName plus .png along with the user's fields and leaves file unused; any
     * other pick uploads file. Both requests report back through handler.
     */
    private void uploadHeader(String sessionId, File file) {
        if (!NetworkUtil.isNetworkConnected(this)) {
            Toast.makeText(this, getString(R.string.network_withoutnet), Toast.LENGTH_SHORT).show();
        }
        else {
            displayInnerLoadView();
            if("default".equals(headerType)){
                new UploadDefaultHeaderImgHttp(handler).uploadDefaultHeaderImg(getUserInfo().email, getUserInfo().nickName,
                        defaultHeadName+".png", getUserInfo().userID, getUserInfo().commpanyID, sessionId, "3");
            }else{
                new UploadHeaderImgHttp(handler).uploadHeaderImg(sessionId, file);
            }
            
        }
    }
    
    /**
     * Stores savedPath, the local copy, as the user's photo and persists the profile. It then
     * broadcasts an update-my-info event that carries the same path and a new random id. If
     * getUserInfo returns null, only a toast appears.
     */
    private void updateUserInfo(){
        YunTaiUserInfo login = getUserInfo();
        if (login != null) {
            login.userPhoto = savedPath;
            YunTaiChatConfig.getInstance(this).setUserInfo(login, true);
            ContactOpEvent opEvent =  new ContactOpEvent(MsgAction.ACTION_UPDATE_MY_INFO, UUID.randomUUID().toString());
            opEvent.setOpStatus(11);
            opEvent.setOpExtra(savedPath);
            EventNotifier.getInstance().notifyEvent(opEvent);
        }
        else {
            Toast.makeText(this, "用户信息不存在", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns an empty string rather than null when there is no user info.
     */
    @Override
    public String getSessionId() {
        String sessionId  = "";
        YunTaiUserInfo login = getUserInfo();
        if (login != null) {
            sessionId = login.sessionID;
        }
        return sessionId;
    }

    // 100: 请求成功, -100: 请求失败
    private void dispatchMessage(Message msg) {
        // msg.obj is expected to be a JSONObject for 100 and a String for -100; any other code is
        // ignored and leaves the loading view showing.
        switch (msg.what) {
            case 100:
                JSONObject returnJson = (JSONObject)msg.obj;
                handleUploadResult(returnJson);
                break;
            case -100:
                String content = (String) msg.obj;
                showUploadError(content);
                break;
            default:
                break;
        }
    }
    
    private void showUploadError(String content){
        hideInnerLoadView();
        String uploadErrorMsg = TextUtils.isEmpty(content) ? "上传失败，请重试" : content;
        Toast.makeText(ModifyHeaderImgActivity.this, uploadErrorMsg, Toast.LENGTH_SHORT).show();
    }
    
    /**
     * The two requests reply in different formats: the default-name request succeeds on resultCode
     * 1 and reports errors in errorMsg, while the file request succeeds on result Y and reports
     * errormessage plus a picUrl. On success the profile is updated and the screen closes, with a
     * saved toast only on the default path. On failure the server message or a generic retry
     * message is shown, and the user can try again.
     */
    private void handleUploadResult(JSONObject returnJson){
        hideInnerLoadView();

        if("default".equals(headerType)){
            String returnCode = returnJson.optString("resultCode");
            String errorMessage = returnJson.optString("errorMsg");
            if ("1".equals(returnCode)) {
                Toast.makeText(ModifyHeaderImgActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                updateUserInfo();
                finish();
            }
            else {
                Toast.makeText(ModifyHeaderImgActivity.this, TextUtils.isEmpty(errorMessage) ? "上传失败，请重试" : errorMessage, Toast.LENGTH_SHORT).show();
            }
        }else{
            String returnCode = returnJson.optString("result");
            picUrl = returnJson.optString("picUrl");
            String errorMessage = returnJson.optString("errormessage");
            if ("Y".equals(returnCode)) {
                updateUserInfo();
                finish();
            }
            else {
                Toast.makeText(ModifyHeaderImgActivity.this, TextUtils.isEmpty(errorMessage) ? "上传失败，请重试" : errorMessage, Toast.LENGTH_SHORT).show();
            }
        }
        
    }

    /**
     * Holds the activity weakly so a queued reply does not keep a finished screen in memory; a
     * message that arrives after the activity has been collected is dropped.
     */
    protected static class MyHandler extends Handler {
        private final WeakReference<ModifyHeaderImgActivity> activity;

        MyHandler(ModifyHeaderImgActivity activity) {
            this.activity = new WeakReference<ModifyHeaderImgActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ModifyHeaderImgActivity ac = activity.get();
            if (ac != null) {
                ac.dispatchMessage(msg);
            }
        }
    }

    /**
     * Created together with the activity, so it runs on the looper of the thread that constructs
     * the activity, and upload replies are handled there.
     */
    private MyHandler handler = new MyHandler(this);

}
