/*
 * Edits one floor of a post: the activity reads a PublishSectionEntity and its index from the
 * launching intent, lets the user change the text and up to three images, and returns the edited
 * entity with the same index as its result. Four flags shared across the listeners drive the
 * screen: hasContent and hasImages decide whether the finish button is enabled, while
 * contentChanged and imagesChanged decide whether leaving asks for confirmation. Cropped images
 * come back through onActivityResult and are uploaded, and only the URL the server returns is
 * added to the picker. initData relies on the views that initView binds.
 */
package com.mivaro.circle.module.publish.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mivaro.circle.R;
import com.mivaro.circle.base.QZBaseActivity;
import com.mivaro.circle.module.publish.controller.CircleUploadImageTask;
import com.mivaro.circle.module.publish.model.PublishSectionEntity;
import com.mivaro.circle.module.publish.model.result.UploadImageResult;
import com.mivaro.circle.module.publish.widget.ncrop.CropImage;
import com.mivaro.circle.module.publish.widget.pickimage.CircleImagePicker;
import com.mivaro.circle.module.publish.widget.pickimage.CircleMoreImagePicker;
import com.mivaro.circle.utils.EmptyUtil;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.tools.YTTranslucentBarUtil;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PublishContentEditActivity extends QZBaseActivity implements View.OnClickListener{
    private ImageView backView;
    private TextView titleView;
    private TextView publishView;
    private CircleImagePicker imagePicker;
    /**
     * Replaced in initData by the entity from the intent; this initial instance only holds until
     * then.
     */
    private PublishSectionEntity entity = new PublishSectionEntity();
    /**
     * Zero-based floor index, shown to the user plus one and sent back unchanged so the caller
     * knows which floor was edited.
     */
    private int position;
    private EditText contentEdit;
    /**
     * contentChanged and imagesChanged record edits made since opening; hasContent and hasImages
     * record whether anything is currently present.
     */
    private boolean contentChanged = false;
    private boolean imagesChanged = false;
    private boolean hasContent = false;
    private boolean hasImages = false;


    /**
     * Asks before discarding only when the text or the images changed, and otherwise finishes at
     * once. Of the two dialog listeners, the first does nothing and the second finishes, so only
     * the second choice drops the edits.
     */
    private void confirmExit() {
        if(contentChanged||imagesChanged) {
            showMessageDialog(R.string.qz_dialog_publish_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    defaultFinish();
                }
            });
        } else {
            defaultFinish();
        }
    }

    /**
     * The button is disabled only when the text is blank and the picker is empty at the same time,
     * so a floor with images alone can still be saved.
     */
    private void updateSubmitButton() {
        if(!hasContent&&!hasImages) {
            publishView.setBackgroundResource(R.drawable.va_shape_15_cccccc);
            publishView.setTextColor(ContextCompat.getColor(this, R.color.qz_666666));
            publishView.setEnabled(false);
        } else {
            publishView.setBackgroundResource(R.drawable.va_shape_15_007eff);
            publishView.setTextColor(ContextCompat.getColor(this, R.color.white));
            publishView.setEnabled(true);
        }
    }

    /**
     * Uploads a local file and, when the return flag is "Y", appends the server image URL to the
     * picker, then recomputes hasImages and the button state from the picker's data. A failed
     * request or any other flag only shows a toast and leaves the picker unchanged.
     */
    private void uploadImage(String path) {
        setProgressDialog("正在上传...",false);
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        YunTaiNetTask netTask = new CircleUploadImageTask(file,"msop_topnews_images");

        netTask.setOnCallback(new AjaxCallBack<UploadImageResult>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                stopProgressDialog();
                showGravityToast("上传图片失败");
            }

            @Override
            public void onSuccess(UploadImageResult result) {
                super.onSuccess(result);
                stopProgressDialog();
                // A null result is handled the same way as a rejected upload.
                if (result != null && "Y".equals(result.getReturnFlag())) {
                    imagePicker.addImage(result.getImgUrl());
                    imagesChanged = true;
                    hasImages = !EmptyUtil.isEmptyList(imagePicker.getData());
                    updateSubmitButton();
                } else {
                    showGravityToast("上传图片失败");
                }
            }
        });
        netTask.start();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_publish_edit_content;
    }

    @Override
    protected void initData() {

        // Expects the "entity" extra to be present, because its fields are read straight away.
        entity = (PublishSectionEntity) getIntent().getSerializableExtra("entity");
        position = getIntent().getIntExtra("pos",0);
        // For example, pos 0 gives the title for floor 1.
        titleView.setText("编辑楼层"+(position+1));
        if(!EmptyUtil.isEmptyList(entity.getPics())) {
            imagePicker.setData(entity.getPics());
        }

        // The text is set here, before the TextWatcher is added below, so the initial content does
        // not count as a change.
        if(!EmptyUtil.isEmptyString(entity.getContent())) {
            hasContent = true;
            contentEdit.setText(entity.getContent());
        }
        // Checked from the picker rather than from the entity, so it reflects what the picker
        // holds after setData.
        if(!EmptyUtil.isEmptyList(imagePicker.getData())) {
            hasImages = true;
        }

        InputFilter filter = new InputFilter() {
            // Character class that matches everything outside the allowed set: ASCII letters and
            // digits, the CJK range U+4E00 to U+9FA5, and the listed ASCII and full-width
            // punctuation.
            final Pattern p = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_,.?!:;…~_\\-\"\"/@*+'()<>{}/[/]()<>{}\\[\\]=%&$|\\/♀♂#¥£¢€\"^` ，。？！：；……～“”、“（）”、（——）‘’＠‘·’＆＊＃《》￥《〈〉》〈＄〉［］￡［］｛｝｛｝￠【】【】％〖〗〖〗／〔〕〔〕＼『』『』＾「」「」｜﹁﹂｀．]");
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // A lone newline passes through untouched, because the trim below would otherwise
                // remove it and block line breaks.
                String input = source.toString();
                if(input.contentEquals("\n")) {
                    return source;
                }
                // Removes every disallowed character from the inserted text and trims surrounding
                // whitespace; for example, pasted "a😀b" is inserted as "ab".
                Matcher m = p.matcher(source);
                return m.replaceAll("").trim();
            }
        };
        contentEdit.setFilters(new InputFilter[]{ filter});

        // Allows at most three images, laid out three per row.
        imagePicker.setMaxPhotoNumber(3);
        imagePicker.setSpanCount(3);
        imagePicker.setCanEdit(true);
        imagePicker.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imagePicker.setAutoUpload(false);
        imagePicker.setCallBackListener(new CircleMoreImagePicker.CallBackListener() {
            @Override
            public void onDelete(int pos) {
                imagesChanged = true;
                hasImages = !EmptyUtil.isEmptyList(imagePicker.getData());
                updateSubmitButton();
            }

            @Override
            public void onSave(String imgUrl) {

            }
        });

        backView.setOnClickListener(this);
        publishView.setOnClickListener(this);
        // Sets the starting button state from the flags computed above.
        updateSubmitButton();

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Compares the trimmed text with the original content and treats a null original
                // as empty; for example, an original of null and a text of "  " count as
                // unchanged.
                contentChanged = !(entity.getContent() == null ? "" : entity.getContent()).equals(s.toString().trim());
                hasContent = !EmptyUtil.isEmptyString(s.toString().trim());
                updateSubmitButton();
            }
        });
    }

    @Override
    protected void initView() {
        backView = (ImageView) findViewById(R.id.iv_publish_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        publishView = (TextView) findViewById(R.id.txt_publish);
        imagePicker = (CircleImagePicker) findViewById(R.id.image_picker);
        contentEdit = (EditText) findViewById(R.id.edit_publish_section);
        View statusBarView = findViewById(R.id.status_bar_view);
        // On Lollipop and newer, a placeholder view is sized to the status bar height; on older
        // versions it is hidden.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            statusBarView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
            layoutParams.height = YTTranslucentBarUtil.getStatusBarHeight(this);
        } else {
            statusBarView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 200001 carries a crop result, and its file path is uploaded; every other
        // successful result goes to the picker.
        if(resultCode==RESULT_OK) {
            if(requestCode ==200001) {
                CropImage.ActivityResult result = data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
                uploadImage(result.getUri().getPath());
            } else {
                imagePicker.handleActivityResult(requestCode,resultCode,data);
            }

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_publish_back) { // 返回
            confirmExit();
        } else if( id == R.id.txt_publish) {//编辑完成
            // Writes the untrimmed text and the picker's current images into the entity, which is
            // returned together with the original index.
            entity.setContent(contentEdit.getText().toString());
            entity.setPics(imagePicker.getViewData());
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("entity", entity);
            intent.putExtras(bundle);
            intent.putExtra("pos",position);
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        applyStatusBarStyle();
        super.onCreate(savedInstanceState);
    }

    /**
     * The back key goes through the same confirmation as the back icon and is reported as handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                confirmExit();
                return true;
            default:
                return super.onKeyDown(keyCode, event);

        }
    }
    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
