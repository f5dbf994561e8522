/*
 * Feedback form screen: the user picks one of five question types, writes up to 500 characters of
 * content, enters an 11-character contact and attaches up to three gallery pictures, then submits
 * everything as one JSON form post. The picture grid is driven by pictureList, where a map whose
 * filePath is an Integer is the add tile and any other map is a picture holding its compressed
 * upload path and its original preview path. A pick comes back through onActivityResult, which
 * compresses the image and appends it, and the adapter's delete callback removes entries.
 * Submitting validates the fields, posts the request and right away starts an upload of the
 * statistics log file without waiting for the reply.
 */
package com.mivaro.msop.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.mivaro.event.EventBus;
import com.mivaro.msop.adapter.FeedBackAdapter;
import com.mivaro.msop.controller.JsonController;
import com.mivaro.msop.entity.submitpic.SubMitPicContent;
import com.mivaro.msop.entity.submitpic.SubMitPicEntity;
import com.mivaro.msop.task.UploadStatisticFileTask;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.ui.base.IMBaseActivity;
import com.mivaro.msop.util.BitmapUtils;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.ImageTools;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msop.util.Utility;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.msop.util.constants.FusionCode;
import com.mivaro.msop.widget.AndroidBug5497Workaround;
import com.mivaro.msop.widget.CustomDialog;
import com.mivaro.msop.widget.MyGridview;
import com.mivaro.msop.widget.NewAlertUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.openplatform.tools.YTDeviceUtil;
import com.mivaro.openplatform.tools.YTStatisticsManager;
import com.mivaro.openplatform.tools.YTUtility;
import com.mivaro.service.msop.utils.OpenplatformLog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the top bar listener, so it handles the back button, and as the adapter's delete
 * listener for picture tiles.
 */
public class FeedbackActivity extends IMBaseActivity implements BaseActivity.TopOnClickListener,
        FeedBackAdapter.DelDataOnClickListener {

    private EditText contentEdit, contactEdit;
    private TextView countView, businessTab, functionTab, suggestionTab, complaintTab, otherTab, typeValueView;

    private MyGridview pictureGrid;
    private FeedBackAdapter pictureAdapter;
    /**
     * Grid data shared with the adapter; each map has key filePath, either the add-tile drawable
     * id (Integer) or the compressed file path (String), and picture maps also carry picturePath;
     * every change here is followed by notifyDataSetChanged.
     */
    private final List<Map<String, Object>> pictureList = new ArrayList<>();

    /**
     * Kept so the leave-confirmation dialog is not created again while one is already showing.
     */
    private CustomDialog alertDialog2;

    /**
     * Label text of the selected type tab, sent with the log upload; the numeric code submitted
     * with the feedback is kept in typeValueView instead.
     */
    private String questionType = "";

    @Override
    protected int getContentView() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidBug5497Workaround.apply(this);
    }

    @Override
    protected void initView() {
        // Passing this registers the activity as the top bar listener, so leftOnClickListener
        // receives the back tap.
        setTopBarWithClicks(getString(R.string.setting_text_feedback), true, this);
        contentEdit = (EditText) findViewById(R.id.expressionView);
        contentEdit.addTextChangedListener(contentTextWatcher);
        countView = (TextView) findViewById(R.id.numberView);
        Button button = (Button) findViewById(R.id.submitBtn);
        button.setOnClickListener(submitClickListener);
        pictureGrid = (MyGridview) findViewById(R.id.mListView);
        pictureGrid.setOnItemClickListener(pictureItemClickListener);
        // Starts the counter at the same 500-character cap that contentTextWatcher enforces.
        countView.setText("0/500");
        businessTab = (TextView) findViewById(R.id.tv_ywzx);
        functionTab = (TextView) findViewById(R.id.tv_gnqs);
        suggestionTab = (TextView) findViewById(R.id.tv_tjyh);
        complaintTab = (TextView) findViewById(R.id.tv_tsjy);
        otherTab = (TextView) findViewById(R.id.tv_other);
        // Hidden view holding the selected type code "0" to "4"; empty text means no type is
        // chosen, which both validation and the back-button check read.
        typeValueView = (TextView) findViewById(R.id.tv_hideValue);

        contactEdit = (EditText) findViewById(R.id.et_contact);
        // Caps the contact at 11 characters: onTextChanged moves the cursor to the end and records
        // the new length, and afterTextChanged cuts from index 11 up to the cursor. Example:
        // typing a 12th character gives length 12 and cursor 12, so delete(11, 12) leaves 11
        // characters.
        contactEdit.addTextChangedListener(new TextWatcher() {
            private int lastLength = 0;
            int cursor = 0;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                lastLength = before + count;
                contactEdit.setSelection(contactEdit.length());
                lastLength = contactEdit.length();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (lastLength > 11) {
                    cursor = contactEdit.getSelectionEnd();
                    s.delete(11, cursor);
                }
            }
        });
        // The type tabs share the submit listener, which branches on the view id.
        businessTab.setOnClickListener(submitClickListener);
        functionTab.setOnClickListener(submitClickListener);
        suggestionTab.setOnClickListener(submitClickListener);
        complaintTab.setOnClickListener(submitClickListener);
        otherTab.setOnClickListener(submitClickListener);
    }

    @Override
    protected void initData() {
        //底部增加加号图片
        Map<String, Object> map = new HashMap<>();
        // The Integer drawable id marks this entry as the add tile rather than a picture.
        map.put("filePath", R.drawable.app_ic_add_pic);
        pictureList.add(map);
        // The adapter gets the same list instance, so edits to pictureList appear after
        // notifyDataSetChanged; this activity is its delete listener.
        pictureAdapter = new FeedBackAdapter(this, pictureList, this);
        pictureGrid.setAdapter(pictureAdapter);
    }

    @Override
    public void leftOnClickListener() {

        // The page closes without a prompt only when type, content and contact are all blank; any
        // entered value brings up a confirm dialog.
        String t = typeValueView.getText().toString();
        String c = contentEdit.getText().toString();
        String a = contactEdit.getText().toString();
        if (TextUtils.isEmpty(t.trim()) && TextUtils.isEmpty(c.trim()) && TextUtils.isEmpty(a.trim())) {
            defaultFinish();
        } else {
            if (EmptyUtil.isNull(alertDialog2) || !alertDialog2.isShowing()) {
                alertDialog2 = NewAlertUtil.createAlertWithButtons(
                        this, getString(R.string.pub_prompt), getString(R.string.feedback_not_submit_text),
                        getString(R.string.pub_cancel), getString(R.string.lockpattern_confirm_button_text), false, new View.OnClickListener() {
                            // The first button's listener does nothing here; only the second
                            // button finishes the activity.
                            @Override
                            public void onClick(View v) {

                            }
                        }, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                defaultFinish();
                            }
                        });
            }
        }
    }

    @Override
    public void middleOnClickListener() {

    }

    @Override
    public void rigthOnClickListener() {

    }

    @Override
    public void onMessageReceived(String event, Object... args) {

    }

    //   拓展基类 BEGIN
    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return asBaseActivity();
    }

    protected BaseActivity asBaseActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        // The page title string doubles as the statistics processor name.
        return getString(R.string.setting_text_feedback);
    }
    //  拓展基类 END==========================================================================================

    private void addPictureItem(String picturePath, String filePath) {
        //判断是否允许有加号图片
        if (pictureList != null && !pictureList.isEmpty()) {
            // Drops the add tile first so the new picture lands ahead of it and the tile can be
            // appended again at the end.
            for (int i = 0; i < pictureList.size(); i++) {
                if (pictureList.get(i).get("filePath") instanceof Integer) {
                    pictureList.remove(i);
                }
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("filePath", filePath);
        map.put("picturePath", picturePath);
        Map<String, Object> addTileMap = new HashMap<>();
        addTileMap.put("filePath", R.drawable.app_ic_add_pic);
        //判断下是否到上限
        list.add(map);
        // 最多增加两次
        if (pictureList.size() < 2) {
            // Size here excludes the removed tile and the new picture, so the tile returns only
            // while fewer than three pictures exist: [add] becomes [p1, add], then [p1, p2, add],
            // then [p1, p2, p3] with no tile.
            list.add(addTileMap);
        }
        pictureList.addAll(list);
        pictureAdapter.notifyDataSetChanged();
    }

    /**
     * Decodes the chosen image, writes a PNG copy into the app image directory named by the
     * current millisecond time, and adds it; a decode failure shows a toast and adds nothing.
     */
    private void addCompressedPicture(String picturePath) {
        Bitmap bm;
        //防止直接读原图时，用代码解读出错的情况
        try {
            bm = BitmapUtils.decodeLimitedBitmap(picturePath);
        } catch (Exception e) {
            //解码失败
            showGravityToast(R.string.pic_compress_txt);
            return;
        }
        String compressedPath = ImageTools.saveBitmapAsPng(bm, Utility.getImageDir(this) + File.separator, String.valueOf(System.currentTimeMillis()));
        //明确清除下
        if (!bm.isRecycled()) {
            bm.recycle();
            System.gc();
        }
        // picturePath, the original, is used for preview. compressedPath, the compressed copy, is
        // what gets uploaded.
        addPictureItem(picturePath, compressedPath);
    }

    /**
     * position is a grid position from the adapter's delete callback.
     */
    private void removePictureAt(int position) {
        // 删除操作
        if (pictureList != null && !pictureList.isEmpty()) {
            // Removing shifts later entries left; then, if no add tile remains and fewer than
            // three entries are left, one is appended. Example: deleting index 0 from [p1, p2, p3]
            // leaves [p2, p3] and adds the tile, giving [p2, p3, add].
            pictureList.remove(position);
            boolean flag = false;
            for (int i = 0; i < pictureList.size(); i++) {
                if (pictureList.get(i).get("filePath") instanceof Integer) {
                    flag = true;
                }
            }
            if (!flag) {
                if (pictureList.size() < 3) {
                    List<Map<String, Object>> list = new ArrayList<>();
                    Map<String, Object> map2 = new HashMap<>();
                    map2.put("filePath", R.drawable.app_ic_add_pic);
                    list.add(map2);
                    pictureList.addAll(list);
                }
            }
        }
        pictureAdapter.notifyDataSetChanged();
    }

    /**
     * 问题类型选择与提交
     */
    private final View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Shared by the five type tabs and the submit button; a tab click resets all tabs,
            // highlights the clicked one and stores its code, so only one type shows as selected.
            int id = v.getId();
            if (id == R.id.tv_ywzx) {
                resetTypeTabs();
                selectTypeTab(businessTab);
                typeValueView.setText("0");
            } else if (id == R.id.tv_gnqs) {
                resetTypeTabs();
                selectTypeTab(functionTab);
                typeValueView.setText("1");
            } else if (id == R.id.tv_tjyh) {
                resetTypeTabs();
                selectTypeTab(suggestionTab);
                typeValueView.setText("2");
            } else if (id == R.id.tv_tsjy) {
                resetTypeTabs();
                selectTypeTab(complaintTab);
                typeValueView.setText("3");
            } else if (id == R.id.tv_other) {
                resetTypeTabs();
                selectTypeTab(otherTab);
                typeValueView.setText("4");
            } else if (id == R.id.submitBtn) {
                // The click is tracked before validation, so rejected attempts are counted too.
                StatisticsUtil.trackPage(
                        getString(R.string.click_code_022001002));
                String questionTypeValue = typeValueView.getText().toString();
                String content = contentEdit.getText().toString();
                String contath = contactEdit.getText().toString();
                // Checks run in order and stop at the first failure: type and content both empty,
                // type empty, content empty, then contact blank or shorter than 11 after trimming.
                // With input capped at 11, a passing contact has exactly 11 characters and no
                // leading or trailing spaces.
                if (TextUtils.isEmpty(questionTypeValue.trim()) &&
                        TextUtils.isEmpty(content.trim())) {
                    showGravityToast(R.string.feedback_not_content_and_question_type_text);
                    return;
                } else if (TextUtils.isEmpty(questionTypeValue.trim())) {
                    showGravityToast(R.string.feedback_not_question_type_text);
                    return;
                } else if (TextUtils.isEmpty(content.trim())) {
                    showGravityToast(R.string.feedback_not_content_text);
                    return;
                } else if (TextUtils.isEmpty(contath.trim()) || contath.trim().length() < 11) {
                    showGravityToast(R.string.feedback_not_contact_text);
                    return;
                }
                // The whole pictureList goes in, add tile included; submitFeedback skips the
                // Integer entries.
                submitFeedback(typeValueView.getText().toString(), contactEdit.getText().toString(),
                        contentEdit.getText().toString(), pictureList);
            }
        }
    };

    private final AdapterView.OnItemClickListener pictureItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // An Integer filePath is the add tile and opens the picker; any other entry opens its
            // original picture in an external viewer.
            if (pictureList.get(position).get("filePath") instanceof Integer) {
                if (pictureList.size() <= 3) {
                    openPicturePicker();
                } else {
                    showShortToast("亲，最多添加三张照片");
                }
            } else {
                String imagePath = pictureList.get(position).get("picturePath").toString();
                if (!TextUtils.isEmpty(imagePath)) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    File file = new File(imagePath);
                    asBaseActivity();
                    // Read permission is granted on the URI from YTUtility.getUriForFile so the
                    // viewing app can open the file.
                    intent.setDataAndType(YTUtility.getUriForFile(getApplicationContext(), file), "image/*");
                    startActivity(intent);
                }
            }
        }
    };

    /**
     * Caps content at 500 characters and updates the counter. Past 500 it deletes from one before
     * the cursor start to the cursor end, sets the text again and puts the cursor back at the old
     * start; otherwise it shows the count, for example 120/500.
     */
    private final TextWatcher contentTextWatcher = new TextWatcher() {
        private int selectionStart;
        private int selectionEnd;
        private CharSequence text;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Keeps a reference to the text being edited; afterTextChanged reads its length.
            text = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            selectionStart = contentEdit.getSelectionStart();
            selectionEnd = contentEdit.getSelectionEnd();
            if (text.length() > 500) {
                s.delete(selectionStart - 1, selectionEnd);
                int tempSelection = selectionStart;
                contentEdit.setText(s);
                contentEdit.setSelection(tempSelection);

            } else {
                countView.setText(String.valueOf(text.length()) + "/" + String.valueOf(500));
            }
        }
    };

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void openPicturePicker() {
        // The gallery opens only once the base class reports that image permission is held;
        // onActivityResult matches the same request code.
        requestImagePermission(new OpenplatFormBaseActivity.HasPermissionCallBack() {
            @Override
            public void hasPermission() {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, android.R.raw.loaderror);
            }
        });

    }

    /**
     * Returns all five tabs to the white background and grey text before one is highlighted.
     */
    private void resetTypeTabs() {
        businessTab.setBackgroundResource(R.drawable.tv_bg_white);
        businessTab.setTextColor(getResources().getColor(R.color.app_color_999999));
        functionTab.setBackgroundResource(R.drawable.tv_bg_white);
        functionTab.setTextColor(getResources().getColor(R.color.app_color_999999));
        suggestionTab.setBackgroundResource(R.drawable.tv_bg_white);
        suggestionTab.setTextColor(getResources().getColor(R.color.app_color_999999));
        complaintTab.setBackgroundResource(R.drawable.tv_bg_white);
        complaintTab.setTextColor(getResources().getColor(R.color.app_color_999999));
        otherTab.setBackgroundResource(R.drawable.tv_bg_white);
        otherTab.setTextColor(getResources().getColor(R.color.app_color_999999));
    }

    private void selectTypeTab(TextView tab) {
        tab.setBackgroundResource(R.drawable.tv_bg_orange);
        tab.setTextColor(getResources().getColor(R.color.white));
        // The label, not the code, is kept for the log upload.
        questionType = tab.getText().toString();
    }

    /**
     * Converts each attached picture's compressed file to Base64 and posts type code, contact,
     * content and pictures as JSON wrapped under sn_request in the bizParams form field.
     */
    private void submitFeedback(String typeCode, String contact, String content, List<Map<String, Object>> fileList) {
        List<Map<String, String>> datas = new ArrayList<>();
        if (fileList != null && !fileList.isEmpty()) {
            // An exception while encoding ends the loop, but pictures already encoded are still
            // sent.
            try {
                for (int k = 0; k < fileList.size(); k++) {
                    Object filePathObj = fileList.get(k).get("filePath");
                    // Integer entries are the add tile and are skipped, as are empty values and
                    // the string "null".
                    if (!(filePathObj instanceof Integer)) {
                        Map<String, String> map = new HashMap<>();
                        String fName = filePathObj.toString();
                        if (!TextUtils.isEmpty(fName) && !fName.equals("null")) {
                            fName = BitmapUtils.compressToBase64(fName);
                            map.put("file", fName);
                            datas.add(map);
                        }
                    }
                }
            } catch (Exception e) {
                //图片处理失败时不再添加后续图片
            }
        }
        // The progress dialog shown here is stopped in both onFailure and onSuccess.
        setProgressDialog();
        JSONObject jsonKey = new JSONObject();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("questionType", typeCode);
            jsonObject.put("contact", contact);
            jsonObject.put("content", content);
            if (!datas.isEmpty()) {
                JSONArray array = new JSONArray();
                String str;
                for (Map<String, String> map : datas) {
                    str = map.get("file");
                    array.put(str);
                }

                jsonObject.put("pics", array);
            }

            jsonKey.put("sn_request", jsonObject);
        } catch (JSONException e) {
            // On a JSONException the stack trace is printed and the request still goes out with
            // whatever jsonKey holds.
            e.printStackTrace();
        }
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("bizParams", jsonKey.toString());

        new FinalHttp().postString(Constant.feedbackSubmitUrl, params, new AjaxCallBack<String>() {
            @Override
            public void onFailure(VolleyNetError volleyNetError) {
                super.onFailure(volleyNetError);

                stopProgressDialog();

                // Error type 3 leads to logoutLegacy instead of the network warning toast.
                if (volleyNetError.errorType == 3) {
                    logoutLegacy();
                } else {
                    showGravityToast(R.string.network_warn);
                }
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                stopProgressDialog();
                String resultCode;
                String resultMessage;
                Object entity;
                try {
                    entity = JsonController.getInstance().parseSubmitPic(t);
                    // An unparsable reply returns quietly once the dialog is closed.
                    if (null == entity) {
                        return;
                    }
                    SubMitPicEntity submitPicEntity = (SubMitPicEntity) entity;

                    SubMitPicContent content = submitPicEntity.getSn_responseContent();
                    resultCode = content.getSn_error().getError_code();
                    // A non-empty error_code is mapped to a message through FusionCode and shown
                    // unless it equals "-888888"; the page stays open.
                    if (!TextUtils.isEmpty(resultCode)) {
                        resultMessage = FusionCode.getResultMessage(resultCode);
                        if (!resultMessage.equals("-888888")) {
                            showGravityToast(resultMessage);
                        }
                    } else {
                        String success = content.getSn_body().getFeedback().getSuccessFlag();
                        // Only a successFlag of "Y" shows the success toast, posts an event on the
                        // EventBus and closes the page; any other flag leaves the page open with
                        // no message.
                        if (!TextUtils.isEmpty(success) && success.equals("Y")) {

                            showGravityToast(R.string.feedback_ok_text);

                            //通知应用反馈已完成
                            EventBus.getDefault().post(new SuningOpenplatFormEvent());

                            defaultFinish();
                        }
                    }
                } catch (Exception e) {
                    // Any exception while reading the reply, including missing nested parts, ends
                    // in the network warning toast.
                    showGravityToast(R.string.network_warn);
                }

            }
        });

        //顺便上传日志
        uploadErrorLog();
    }


    /**
     * Result type for the log upload task, holding returnFlag, errorMsg and errorCode; as an inner
     * class each instance also refers to its activity.
     */
    public class UploadResult implements Serializable {
        protected String returnFlag;
        protected String errorMsg;
        protected String errorCode;

        public String getErrorCode() {
            return errorCode;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public String getReturnFlag() {
            return returnFlag;
        }

        public void setErrorCode(String pErrorCode) {
            this.errorCode = pErrorCode;
        }

        public void setErrorMsg(String pErrorMsg) {
            this.errorMsg = pErrorMsg;
        }

        public void setReturnFlag(String pReturnFlag) {
            this.returnFlag = pReturnFlag;
        }
    }

    //提交的时候上传日志
    private void uploadErrorLog() {
        // Sends the feedback statistics file with the device fingerprint, the contact text and the
        // selected type label; both callbacks only write a verbose log, so the user never sees the
        // outcome.
        UploadStatisticFileTask loadTask = new UploadStatisticFileTask<UploadResult>(YTDeviceUtil.getDeviceFingerprint(this), contactEdit.getText().toString(), questionType, new File(YTStatisticsManager.getFeedbackFilePath(this)));
        loadTask.setOnCallback(new AjaxCallBackWrapper<UploadResult>(this) {

            @Override
            public void handleErrorType(int pType) {
                asBaseActivity();
                OpenplatformLog.verbose(getLocalClassName(), "错误日志上传失败");
            }

            @Override
            public void handleResult(UploadResult pT) {
                asBaseActivity();
                OpenplatformLog.verbose(getLocalClassName(), pT.toString());
            }
        });
        loadTask.start();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful pick with the picker's request code is handled; a cancelled pick does
        // nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == android.R.raw.loaderror) {
                // Mounted external storage is required; otherwise a toast is shown and nothing is
                // added.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    Uri originalUri = data.getData(); //获得图片的uri
                    String[] proj = {MediaStore.Images.Media.DATA};
                    // The MediaStore DATA column gives the file path of the picked image; the
                    // finally block closes the cursor even when reading fails.
                    Cursor cursor = getContentResolver().query(originalUri, proj, null, null, null);
                    String picturePath;
                    try {
                        cursor.moveToFirst();
                        picturePath = cursor.getString(cursor.getColumnIndex(proj[0])); //获取文件路径
                    } finally {
                        cursor.close();
                    }
                    addCompressedPicture(picturePath);
                } else {
                    showGravityToast(R.string.not_sdcard_txt);
                }
            }
        }
    }

    @Override
    public void DelDataOnClick(int position) {
        // The position from the adapter indexes pictureList directly.
        removePictureAt(position);
    }

}
