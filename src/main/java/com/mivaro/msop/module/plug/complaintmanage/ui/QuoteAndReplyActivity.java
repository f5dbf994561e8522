/*
 * Screen where the user writes a text reply of up to 200 characters and attaches up to five
 * pictures for one complaint, then submits them. initData reads complaintCode, orderCode and
 * handleType from the intent, starts the complaint-details request and builds the picture grid
 * with one "add" tile. When the details arrive, compOpeguideInfo holds the rules for required text
 * (isTipsMust) and required pictures (isPicMust), and the grid is rebuilt. The header's submit
 * button checks these rules before calling QuoteController.submitComplaintHandle. pictureList is
 * shared by the grid adapter, add/remove, preview and submission: an entry whose "filePath" is an
 * Integer drawable id is the add tile, and any other entry is a picture.
 */
package com.mivaro.msop.module.plug.complaintmanage.ui;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.mivaro.event.EventBus;
import com.mivaro.msop.module.plug.complaintmanage.adapter.QuoteAdapter;
import com.mivaro.msop.module.plug.complaintmanage.controller.ComplaintManagementDetailsController;
import com.mivaro.msop.module.plug.complaintmanage.controller.QuoteController;
import com.mivaro.msop.module.plug.complaintmanage.event.AddComplaintHandle;
import com.mivaro.msop.module.plug.complaintmanage.model.AddComplaintHandleModel;
import com.mivaro.msop.module.plug.complaintmanage.model.complaintdetails.CompOpeguideInfoBean;
import com.mivaro.msop.module.plug.complaintmanage.model.complaintdetails.ComplaintdetailsModel;
import com.mivaro.msop.module.plug.complaintmanage.model.complaintdetails.ResultBody;
import com.mivaro.folder.trade.reviewment.module.model.image.PictureBrowseModel;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msop.util.Utility;
import com.mivaro.msop.util.constants.FusionCode;
import com.mivaro.msop.widget.MyGridview;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.bottommenu.MenuBottomItem;
import com.mivaro.openplatform.framework.widget.bottommenu.PopBottomMenu;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also acts as the grid's item-click listener and as the adapter's delete callback, so taps and
 * deletes on picture tiles come back here.
 */
public class QuoteAndReplyActivity extends BaseActivity implements AdapterView.OnItemClickListener, QuoteAdapter.DelDataOnClickListener {
    /**
     * 操作说明指引bean
     */
    private CompOpeguideInfoBean compOpeguideInfo;
    /**
     * 图片展示的adapter
     */
    private QuoteAdapter quoteAdapter;
    /**
     * 图片展示集合
     */
    private List<Map<String, Object>> pictureList = new ArrayList<>();
    /**
     * 拒绝原因输入框
     */
    private EditText refuseContentEdit;
    /**
     * 输入框字数统计
     */
    private TextView numberView;
    /**
     * 选拍图片gridView
     */
    private MyGridview photoGridView;
    /**
     * 投诉单号
     */
    private String complaintCode;
    /**
     * 操作类型
     */
    private String handleType;
    /**
     * Sent together with complaintCode to load the complaint details; it is not used when
     * submitting.
     */
    private String orderCode;

    @Override
    protected int getContentView() {
        return R.layout.activity_quote;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return getBaseActivity();
    }

    protected BaseActivity getBaseActivity() {
        return this;
    }

    /**
     * Chooses the statistics page id from handleType, which initData fills from the intent: "2"
     * maps to MSOP006004, and "1" or any other value maps to MSOP006003.
     */
    @Override
    public String getStatisticsPageId() {
        switch (handleType) {
            case "1":
                return getString(R.string.click_code_MSOP006003);
            case "2":
                return getString(R.string.click_code_MSOP006004);
            default:
                return getString(R.string.click_code_MSOP006003);
        }
    }

    /**
     * Uses the same handleType mapping as getStatisticsPageId: "2" is the proof page and every
     * other value is the reply page.
     */
    @Override
    public String getStatisticsProcessor() {
        switch (handleType) {
            case "1":
                return getString(R.string.page_complaintlist_reply);
            case "2":
                return getString(R.string.page_complaintlist_proof);
            default:
                return getString(R.string.page_complaintlist_reply);
        }
    }

    /**
     * The details request is asynchronous, so the grid is first built without the rules and
     * rebuilt in complaintDetailsCallBack. initPictureAdapter uses photoGridView, so initView must
     * already have run.
     */
    @Override
    protected void initData() {
        complaintCode = getIntent().getStringExtra("complaintCode");
        orderCode = getIntent().getStringExtra("orderCode");
        handleType = getIntent().getStringExtra("handleType");
        requestComplaintDetails();
        initPictureAdapter();
    }

    /**
     * 标题栏
     */
    private void initHeader() {
        // The title comes from the intent, so the caller decides what the header shows for each
        // handleType.
        String title = getIntent().getStringExtra("title");
        HeaderBuilder builder = new HeaderBuilder(this);
        builder.setTitle(title);
        builder.addRightTextView();
        builder.setRightTextRes(R.string.submit_text);
        builder.setRightTextColor(ContextCompat.getColor(this, R.color.app_color_ff5000));
        builder.setRightTextSize(15);
        // 返回按钮
        builder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defaultFinish();
            }
        });
        // Submit flow: track the click, then validate text and pictures against compOpeguideInfo
        // if it has loaded, or require text if it has not. If every check passes, show the
        // progress dialog and send the request. Any failed check shows a toast and returns without
        // sending.
        builder.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //埋点
                if (handleType.equals("1")) {
                    // Statistics failures are caught and printed so that tracking can never block
                    // the submit.
                    try {
                        StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP006003), getString(R.string.click_code_MSOP006003A),
                                getString(R.string.click_code_MSOP006003A001));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (handleType.equals("2")) {
                    try {
                        StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP006004), getString(R.string.click_code_MSOP006004A),
                                getString(R.string.click_code_MSOP006004A001));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The reply text is read once here and is validated below; when text is optional
                // it may be empty.
                String resultStr = refuseContentEdit.getText().toString();
                if (compOpeguideInfo != null) {
                    String isTipsMust = compOpeguideInfo.getIsTipsMust();
                    if (!TextUtils.isEmpty(isTipsMust)) {
                        // With isTipsMust "1", empty text blocks the submit. With "0" or any other
                        // value, empty text is accepted.
                        if (isTipsMust.equals("1") && TextUtils.isEmpty(resultStr)) {
                            showMessageRes(R.string.please_enter_solution_text);
                            return;
                        }
                        if (isTipsMust.equals("0")) {
                            resultStr = refuseContentEdit.getText().toString();
                        }
                    }
                    String isPicMust = compOpeguideInfo.getIsPicMust();
                    // With isPicMust "1", at least one real picture is needed and every picture
                    // file must be under 5 MB.
                    if (!TextUtils.isEmpty(isPicMust) && isPicMust.equals("1")) {
                        // A size below 2 means no real picture is present. With one picture the
                        // list is [picture, add tile], which has size 2. With five pictures the
                        // list holds the five pictures and no tile.
                        if (pictureList.size() < 2) {
                            showMessageRes(R.string.please_enter_solution_img);
                            return;
                        }
                        try {
                            for (int i = 0; i < pictureList.size(); i++) {
                                Map<String, Object> o = pictureList.get(i);
                                Object markCarImag = o.get("filePath");
                                // The add tile has a drawable id in place of a path, so it is
                                // skipped.
                                if (markCarImag instanceof Integer) {
                                    // 添加图片的占位项，不做大小校验
                                } else {
                                    String carImagFilePath = o.get("filePath").toString();
                                    // If filePath holds a null value, toString throws, and the
                                    // catch below shows the missing-image message.
                                    if (!TextUtils.isEmpty(carImagFilePath) && !carImagFilePath.equals("null")) {
                                        File file = new File(carImagFilePath);
                                        FileInputStream fis = new FileInputStream(file);
                                        long fileSize;
                                        try {
                                            // Converts the byte count from available() to KB. For
                                            // example, 6,000,000 bytes / 1024 = 5859 KB, which is
                                            // at least the 5120 KB limit, so that picture is
                                            // rejected.
                                            fileSize = ((long) fis.available() / 1024);
                                        } finally {
                                            fis.close();
                                        }
                                        long fileMaxSize = 5 * 1024;
                                        if (fileSize >= fileMaxSize) {
                                            showMessageRes(R.string.please_enter_solution_limit_max);
                                            return;
                                        }
                                    }

                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showMessageRes(R.string.please_enter_solution_img);
                            return;
                        }

                    }
                } else {
                    if (TextUtils.isEmpty(resultStr)) {
                        showMessageRes(R.string.please_enter_solution_text);
                        return;
                    }
                }
                setProgressDialog(false);
                // The whole pictureList is sent, including the add tile when one is present.
                // submitCallBack stops the progress dialog.
                QuoteController.submitComplaintHandle(complaintCode, resultStr, handleType, pictureList, submitCallBack);
            }
        });
    }


    @Override
    protected void initView() {
        initHeader();
        refuseContentEdit = findViewById(R.id.et_refuse_content);
        numberView = findViewById(R.id.numberView);
        // The counter starts at 0 out of the 200-character limit that contentWatcher enforces.
        numberView.setText("0/" + 200);
        photoGridView = (MyGridview) findViewById(R.id.grid_view_photo);
        photoGridView.setOnItemClickListener(this);
        // The watcher needs numberView, so it is attached only after the counter view has been
        // looked up.
        refuseContentEdit.addTextChangedListener(contentWatcher);
    }

    /**
     * 请求工单的详情
     */
    private void requestComplaintDetails() {
        // The result goes to complaintDetailsCallBack, which stores the operation guide and
        // rebuilds the grid.
        ComplaintManagementDetailsController.getInstance().loadDetails(orderCode, complaintCode, complaintDetailsCallBack);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 上传图片adapter
     */
    private void initPictureAdapter() {
        // Replaces pictureList with a new list and binds a new adapter. A second call, such as the
        // one from the details callback, discards any pictures already added.
        pictureList = new ArrayList<>();
        Map<String, Object> map1 = new HashMap<String, Object>();
        // An Integer value under "filePath" marks the add tile. Other code tells the tile apart
        // from pictures by using instanceof Integer.
        map1.put("filePath", R.drawable.app_ic_add_qutoy_pic);
        if (compOpeguideInfo != null) {
            String isPicMust = compOpeguideInfo.getIsPicMust();
            if (!TextUtils.isEmpty(isPicMust) && isPicMust.equals("1")) {
                // The required-picture flag is stored on the tile's map for the adapter. It is
                // present only when isPicMust is "1".
                map1.put("isPicMust", isPicMust);
            }
        }
        pictureList.add(map1);
        quoteAdapter = new QuoteAdapter(this, pictureList, QuoteAndReplyActivity.this);
        photoGridView.setAdapter(quoteAdapter);
    }

    /**
     * 请求工单详情的回调
     */
    private AjaxCallBack complaintDetailsCallBack = new AjaxCallBack<ComplaintdetailsModel>() {
        @Override
        public void onFailure(VolleyNetError error) {
            super.onFailure(error);
            // Error type 3 logs the user out, and every other network failure shows the generic
            // network warning.
            if (error.errorType == 3) {
                logoutLegacy();
            } else {
                showMessageRes(R.string.network_warn);
            }
        }

        @Override
        public void onSuccess(ComplaintdetailsModel model) {
            super.onSuccess(model);
            // A non-empty error_code means the request failed, so its message is shown, with null
            // turned into an empty string.
            if (!TextUtils.isEmpty(model.getError_code())) {
                String errorMsg = model.getError_msg();
                showMessage(Utility.nullToEmpty(errorMsg));
            } else {
                try {
                    List<ResultBody> result = model.getResult();
                    // Only the first ResultBody is read. The grid is rebuilt only when that body
                    // has an operation guide, so the tile can carry isPicMust.
                    if (result != null && !result.isEmpty()) {
                        ResultBody resultBody = result.get(0);
                        if (resultBody.getCompOpeguideInfo() != null) {
                            compOpeguideInfo = resultBody.getCompOpeguideInfo();
                            initPictureAdapter();
                        }
                    }
                } catch (Exception e) {
                    showMessageRes(R.string.network_warn);
                }
            }
        }
    };


    /**
     * 输入内容输入框
     */
    private TextWatcher contentWatcher = new TextWatcher() {
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = refuseContentEdit.getSelectionStart();
            editEnd = refuseContentEdit.getSelectionEnd();
            // Over 200 characters, the character just before the cursor is removed. For example,
            // typing a 201st character at the end with the cursor at 201 deletes the range from
            // 200 to 201, which brings the text back to 200. The cursor is then restored.
            if (temp.length() > 200) {
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                refuseContentEdit.setText(s);
                refuseContentEdit.setSelection(tempSelection);
            } else {
                // Updates the counter, for example to "57/200".
                numberView.setText((String.valueOf(temp.length()) + "/" + String.valueOf(200)));
            }
        }

    };


    /**
     * 提交处理的回调
     */
    private AjaxCallBack<AddComplaintHandleModel> submitCallBack = new AjaxCallBack<AddComplaintHandleModel>() {
        @Override
        public void onFailure(VolleyNetError error) {
            super.onFailure(error);
            // On logout the dialog is left alone, and in every other case it is closed before the
            // warning is shown.
            if (error.errorType == 3) {
                logoutLegacy();
            } else {
                stopProgressDialog();
                showMessageRes(R.string.network_warn);
            }
        }

        @Override
        public void onSuccess(AddComplaintHandleModel model) {
            super.onSuccess(model);
            stopProgressDialog();
            String errorCode = model.getError_code();
            String result = model.getResult();
            // Only the result "Y" counts as success. The AddComplaintHandle event is posted on
            // EventBus for its subscribers, and then the screen closes.
            if ("Y".equals(result)) {
                showMessageRes(R.string.operation_success);
                EventBus.getDefault().post(new AddComplaintHandle());
                defaultFinish();
            } else {
                // A server message is preferred. Without one, the error code is turned into text
                // by FusionCode.getResultMessage.
                String errorMessage = model.getErrorMessage();
                if (!TextUtils.isEmpty(errorMessage)) {
                    showMessage(errorMessage);
                } else {
                    String errorCodeTip = FusionCode.getResultMessage(errorCode);
                    showMessage(errorCodeTip);
                }

            }

        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the add tile opens the source menu. The size includes the tile, so four pictures
        // plus the tile (size 5) still opens it.
        if (pictureList.get(position).get("filePath") instanceof Integer) {
            if (pictureList.size() <= 5) {
                showPhotoSourceMenu();
            } else {
                showShortToast("亲，最多添加5张照片");
            }

        } else {
            // The preview list is built from pictures only, using the absolute path stored under
            // "picturePath". The tile is always the last entry, so the grid position is also the
            // index into this list.
            List<PictureBrowseModel> items = new ArrayList<>();
            for (Map<String, Object> item : pictureList) {
                if (item.get("filePath") instanceof Integer) {
                    continue;
                }
                PictureBrowseModel model = new PictureBrowseModel();
                String picUrl = item.get("picturePath").toString();
                model.setLocal(true);
                model.setPicUrl(picUrl);
                items.add(model);
            }

            Bundle bundle = new Bundle();
            bundle.putSerializable("pictureBrowse", (Serializable) items);
            bundle.putInt("mImageIndex", position);
            openActivity(ComplaintManagementPictureBrowseActivity.class, bundle);

        }
    }


    /**
     * 显示选择图片来源菜单
     */
    private void showPhotoSourceMenu() {
        // Item id 1 is the album and id 2 is the camera. onItemSelected dispatches on these ids,
        // so they must stay in step.
        MenuBottomItem items1 = new MenuBottomItem();
        items1.setItemId(1);
        items1.setTitle("相册");
        MenuBottomItem items2 = new MenuBottomItem();
        items2.setItemId(2);
        items2.setTitle("拍照");
        PopBottomMenu menu = new PopBottomMenu(this);
        menu.addItem(items1);
        menu.addItem(items2);
        menu.show(null);
        // The listener is set after the first show call. Ids other than 1 and 2 do nothing.
        menu.setOnItemSelectedListener(new PopBottomMenu.OnItemSelectedListener() {

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onItemSelected(MenuBottomItem item) {
                switch (item.getItemId()) {
                    case 1:
                        openAlbum();
                        return;
                    case 2:
                        openCamera();
                        return;
                    default:
                        return;
                }
            }
        });

        menu.show(null);

    }

    /**
     * 打开摄像头
     */
    private void openCamera() {
        // The camera opens only after the camera permission is granted, and its result goes to
        // pictureResultListener.
        requestCameraPermission(new OpenplatFormBaseActivity.HasPermissionCallBack() {
            @Override
            public void hasPermission() {
                takePhoto(pictureResultListener);
            }
        });
    }

    /**
     * 打开相册
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void openAlbum() {
        // The gallery opens only after the image permission is granted, and it shares the same
        // result listener as the camera.
        requestImagePermission(new OpenplatFormBaseActivity.HasPermissionCallBack() {
            @Override
            public void hasPermission() {
                pickImageFromGallery(pictureResultListener);
            }
        });

    }

    /**
     * 图片选择回调
     */
    private ActivityResultListener pictureResultListener = new ActivityResultListener() {
        // The returned path becomes the entry's "filePath", which is checked at submit. The file's
        // absolute path becomes "picturePath", which is used for the preview.
        @Override
        public void onSuccess(File file, String imagePath) {
            addPicture(file.getAbsolutePath(), imagePath);
        }

        // A failed or cancelled pick leaves the grid unchanged.
        @Override
        public void onError() {
        }

    };

    /**
     * 配置添加图片
     *
     * @param filePath 文件绝对路径
     * @param path     选择结果返回的图片路径
     */
    private void addPicture(String filePath, String path) {
        // Removes the add tile so the new picture can be appended and the tile can come after it.
        if (pictureList != null && !pictureList.isEmpty()) {
            for (int i = 0; i < pictureList.size(); i++) {
                if (pictureList.get(i).get("filePath") instanceof Integer) {
                    pictureList.remove(i);
                }

            }

        }

        List<Map<String, Object>> morePictureList = new ArrayList<Map<String, Object>>();
        Map<String, Object> map1 = new HashMap<String, Object>();
        map1.put("filePath", path);
        map1.put("picturePath", filePath);

        Map<String, Object> addImag = new HashMap<String, Object>();
        addImag.put("filePath", R.drawable.app_ic_add_pic);
        if (compOpeguideInfo != null) {
            String isPicMust = compOpeguideInfo.getIsPicMust();
            if (!TextUtils.isEmpty(isPicMust) && isPicMust.equals("1")) {
                addImag.put("isPicMust", isPicMust);
            }
        }
        morePictureList.add(map1);
        // The tile is added back only while fewer than four pictures existed before this one. For
        // example, with four pictures already present the new one is the fifth, so no tile is
        // added.
        if (pictureList.size() < 4) {
            morePictureList.add(addImag);
        }
        pictureList.addAll(morePictureList);
        // The adapter was built on this same list object, so a change notification is enough to
        // refresh the grid.
        quoteAdapter.notifyDataSetChanged();
    }

    /**
     * 移除图片数据
     */
    private void removePicture(int position) {
        // Removes the entry at the given grid position. If no tile is left and fewer than five
        // entries remain, a tile is appended. For example, deleting one of five pictures leaves
        // four pictures and then adds the tile.
        if (pictureList != null && !pictureList.isEmpty()) {
            pictureList.remove(position);
            boolean isAdd = false;
            for (int i = 0; i < pictureList.size(); i++) {
                if (pictureList.get(i).get("filePath") instanceof Integer) {
                    isAdd = true;
                }

            }
            if (isAdd == false && pictureList.size() < 5) {
                List<Map<String, Object>> morePictureList = new ArrayList<Map<String, Object>>();
                Map<String, Object> collectionImag = new HashMap<String, Object>();
                collectionImag.put("filePath", R.drawable.app_ic_add_pic);
                morePictureList.add(collectionImag);
                pictureList.addAll(morePictureList);
            }

        }
        quoteAdapter.notifyDataSetChanged();
    }


    /**
     * Called by QuoteAdapter when a picture's delete control is tapped. The position is passed on
     * unchanged.
     */
    @Override
    public void DelDataOnClick(int postion) {
        removePicture(postion);
    }

    /**
     * Shows a short toast centred on screen. A bad resource id is caught and printed instead of
     * crashing.
     */
    private void showMessageRes(int msgId) {
        try {
            Toast toast = Toast.makeText(getApplicationContext(), msgId, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the same centred toast as showMessageRes, but with literal text such as server error
     * messages.
     */
    private void showMessage(String content) {
        try {
            Toast toast = Toast.makeText(getApplicationContext(), content, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
