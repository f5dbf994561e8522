/*
 * Lets the user fill in the text of a template made of scenes, where each scene is a list of
 * sticker beans, and then either returns a rendered picture to the caller or passes every
 * placeholder's content on to the video publish screen. The scene list arrives through intent
 * extras in initView. changeScene gives the chosen scene's stickers to the StickerView and builds
 * the text list items from that scene's label stickers. Text edits are written back into the label
 * beans by their position among labels, then updateStickerView refreshes the labels. composite
 * reads the same beans to produce the result, so every step works on the shared mTemplateDataList.
 */
package com.mivaro.content.editor.videoeditor.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.content.editor.util.SNPMUtil;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.adapter.TemplateEditImageAdapter;
import com.mivaro.content.editor.videoeditor.adapter.TemplateTextEditAdapter;
import com.mivaro.content.editor.videoeditor.task.MergeVideoUseCase;
import com.mivaro.content.editor.videoeditor.ui.base.BaseSupportFragmentActivity;
import com.mivaro.content.editor.videoeditor.ui.dialog.TemplateTextEditDialog;
import com.mivaro.content.editor.videoeditor.ui.toast.Toaster;
import com.mivaro.content.editor.videoeditor.util.KeyboardChangeListener;
import com.mivaro.content.editor.videoeditor.view.sticker.StickerView;
import com.mivaro.content.editor.videoeditor.view.sticker.StickerViewSaveUtils;
import com.mivaro.content.editor.videoeditor.view.sticker.TemplateDataBean;
import com.mivaro.content.editor.videoeditor.view.sticker.bean.StickerBaseBean;
import com.mivaro.content.editor.videoeditor.view.sticker.bean.StickerCoverBean;
import com.mivaro.content.editor.videoeditor.view.sticker.bean.StickerLabelBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The screen has two modes: picture mode composes a single image and returns it through setResult,
 * while video mode shows a scene strip and forwards the collected materials to
 * NoteVideoPublishActivity.
 */
public class TemplateEditActivity extends BaseSupportFragmentActivity {

    /**
     * 模板类型
     */
    public enum Type {
        /**
         * The int value, not the enum constant, is what travels in the "type" extra and what the
         * rest of this class compares against.
         */
        PICTURE(0), VIDEO(1);

        private final int value;

        Type(int value) {
            this.value = value;
        }
    }

    private StickerView svTemplateImg;
    private TextView tvComposite;
    private RecyclerView rvTemplateImg;
    private TemplateTextEditAdapter editAdapter;
    private RecyclerView rvTextEdit;
    private ImageView imgBack;
    /**
     * Stays PICTURE when the launching intent carries no "type" extra.
     */
    private int type = Type.PICTURE.value;
    private List<TemplateDataBean> mTemplateDataList;
    /**
     * Index into mTemplateDataList of the scene on screen; only the scene-strip click changes it,
     * so in picture mode it stays 0.
     */
    private int mCurrentSceneIndex;
    /**
     * Output height and width for the saved picture; both stay 0 when the first scene has no cover
     * sticker of type 1.
     */
    private int picOutHeight;
    private int picOutWith;
    private String templateId;
    private String templateDuration;
    //视频录制合图类型
    private int mVideoRecordType = 0;
    /**
     * Starts the screen without waiting for a result and passes the template duration along. The
     * list is cast to Serializable, so at runtime it must be a serializable List implementation,
     * or the cast throws ClassCastException.
     */
    public static void start(Context context, Type type, String templatedId,
                             String duration, List<TemplateDataBean> templateDataList) {

        Intent intent = new Intent(context, TemplateEditActivity.class);
        intent.putExtra("type", type.value);
        intent.putExtra("templateId", templatedId);
        intent.putExtra("duration", duration);
        if (templateDataList != null) {
            intent.putExtra("templateDataList", (Serializable) templateDataList);
        }
        context.startActivity(intent);
    }

    /**
     * Starts the screen for a result, which the picture branch of composite sets with imagePath
     * and selectType. This overload puts no duration extra, so templateDuration stays null. A
     * non-zero videoRecordType makes the merge label visible.
     */
    public static void start(Activity activity, Type type, int videoRecordType, String templatedId, List<TemplateDataBean> templateDataList, int requestCode) {

        Intent intent = new Intent(activity, TemplateEditActivity.class);
        intent.putExtra("type", type.value);
        intent.putExtra("templateId", templatedId);
        intent.putExtra("videoRecordType", videoRecordType);
        if (templateDataList != null) {
            intent.putExtra("templateDataList", (Serializable) templateDataList);
        }
        activity.startActivityForResult(intent, requestCode);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.az_activity_template_edit);
        // initView runs first because initListener attaches listeners to the views it looks up.
        initView();
        initListener();
    }


    private void initView() {
        Intent intent = getIntent();
        // templateId and duration are read only when "type" is present; both start methods always
        // put it.
        if (intent.hasExtra("type")) {
            type = intent.getIntExtra("type", Type.PICTURE.value);
            templateId = intent.getStringExtra("templateId");
            templateDuration = intent.getStringExtra("duration");
        }
        if (intent.hasExtra("templateDataList")) {
            // Unchecked cast: the extra must hold a List of TemplateDataBean, or later loops fail
            // with ClassCastException.
            mTemplateDataList = (List<TemplateDataBean>) intent.getSerializableExtra("templateDataList");
        }
        if (intent.hasExtra("videoRecordType")) {
            mVideoRecordType = intent.getIntExtra("videoRecordType", 0);
        }

        svTemplateImg = findViewById(R.id.sv_template_img);
        tvComposite = findViewById(R.id.tv_composite);
        rvTemplateImg = findViewById(R.id.rv_template_img);
        rvTextEdit = findViewById(R.id.rv_text_edit);
        imgBack = findViewById(R.id.img_back);

        TextView tvImageMerge = findViewById(R.id.tv_image_merge);
        // A record type of 0 means no merge mode, so the label stays in its layout default state.
        if (mVideoRecordType != 0) {
            tvImageMerge.setVisibility(View.VISIBLE);
        }
        // Picture mode shows one scene only, so the scene strip is hidden and only scene 0 is ever
        // edited.
        if (type == Type.PICTURE.value) {
            rvTemplateImg.setVisibility(View.GONE);
            if (mTemplateDataList != null && mTemplateDataList.size() > 0) {
                List<StickerBaseBean> sceneList = mTemplateDataList.get(0).stickerBeanList;
                // 输出图片尺寸取第一个场景中 type 为 1 的封面贴纸尺寸
                for (StickerBaseBean bean : sceneList) {
                    if (bean instanceof StickerCoverBean && bean.type == 1) {
                        picOutHeight = bean.height;
                        picOutWith = bean.width;
                        break;
                    }
                }
            }
        } else {
            // Video mode lists a thumbnail for each scene and lets the user switch between them.
            initRvTemplateImg();
        }

        // The adapter is created before changeScene(0), so the first scene's label items reach a
        // non-null editAdapter.
        initRvTextEdit();
        changeScene(0);
    }

    /**
     * 显示模板各场景图片
     */
    private void initRvTemplateImg() {
        // Without scene data there is nothing to show, and the strip keeps no adapter.
        if (mTemplateDataList == null) {
            return;
        }

        List<String> imgList = new ArrayList<>();
        // Adds the sourcePath of the first cover sticker in each scene; a scene that has no cover
        // sticker adds no entry.
        for (TemplateDataBean templateDataBean : mTemplateDataList) {
            List<StickerBaseBean> stickerBeanList = templateDataBean.stickerBeanList;
            for (StickerBaseBean sticker : stickerBeanList) {
                if (sticker instanceof StickerCoverBean) {
                    imgList.add(((StickerCoverBean) sticker).sourcePath);
                    break;
                }
            }
        }

        TemplateEditImageAdapter imgAdapter = new TemplateEditImageAdapter();
        imgAdapter.setImgUrlList(imgList);
        imgAdapter.setItemClickListener(new TemplateEditImageAdapter.ItemClickListener() {
            @Override
            public void onClick(int position) {
                // Focus is cleared on the scene being left, before the index moves, so its labels
                // do not keep the focused state.
                clearTextFocus(mCurrentSceneIndex);
                mCurrentSceneIndex = position;
                changeScene(position);
            }
        });
        rvTemplateImg.setAdapter(imgAdapter);
        rvTemplateImg.addItemDecoration(new TemplateEditImageAdapter.MyItemDecoration());
        rvTemplateImg.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    private void initListener() {
        tvComposite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == Type.PICTURE.value) {
                    // Reports a click event whose ids depend on the mode, then composes.
                    SNPMUtil.setClickEvent("MSOP054014", "MSOP054014A", "MSOP054014A001");//图片页点击【合成】
                } else {
                    SNPMUtil.setClickEvent("MSOP054008", "MSOP054008A", "MSOP054008A001");//视频页点击【合成】
                }

                composite();
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back returns RESULT_CANCELED, so a caller that started the screen for a result
                // gets no imagePath.
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        // 软键盘弹出时合成按钮置灰，收起时恢复
        KeyboardChangeListener keyboardChangeListener = new KeyboardChangeListener(this);
        keyboardChangeListener.setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                if (tvComposite != null) {
                    // Compose is disabled while the keyboard is up, so it cannot run in the middle
                    // of typing.
                    tvComposite.setEnabled(!isShow);
                }
            }
        });
    }

    private void initRvTextEdit() {
        editAdapter = new TemplateTextEditAdapter();
        editAdapter.setItemClickListener(new TemplateTextEditAdapter.ItemTextChangeListener() {

            @Override
            public void onTextChanged(int position, TemplateTextEditAdapter.Item item) {
                // position is the label's position among label stickers in the current scene;
                // geneItemList builds the items in that same order.
                saveTextEditContent(mCurrentSceneIndex, position, item.content);
                updateStickerView();
            }

            @Override
            public void onTextInput(int index, String content, String hint, long maxLength) {
                // The label is marked focused so the sticker view can show which text is being
                // edited while the dialog is open.
                saveTextEditContent(mCurrentSceneIndex, index, true);
                updateStickerView();

                TemplateTextEditDialog fragment = new TemplateTextEditDialog();
                // maxLength comes from the label's rangeMax and is narrowed to int for the dialog.
                fragment.setContent(content, hint, (int) maxLength);
                fragment.setEditListener(new TemplateTextEditDialog.EditListener() {
                    @Override
                    public void result(String result) {
                        // Adapter, bean and view updates are posted to the UI thread whatever
                        // thread the dialog calls back on.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                final int position = index;
                                editAdapter.setItemText(position, result);
                                saveTextEditContent(mCurrentSceneIndex, position, result);
                                // After a result, focus is cleared on every label of the scene,
                                // not only the edited one, and then the labels are redrawn.
                                clearTextFocus(mCurrentSceneIndex);
                                updateStickerView();
                            }
                        });

                    }
                });
                // The fragment tag is an empty string.
                fragment.show(getSupportFragmentManager(), "");
            }
        });

        rvTextEdit.setAdapter(editAdapter);
        rvTextEdit.addItemDecoration(new TemplateTextEditAdapter.MyItemDecoration());
        rvTextEdit.setLayoutManager(new LinearLayoutManager(getBaseContext()));

    }

    /**
     * 更新文字焦点状态
     *
     * @param index     占位符index
     * @param hasFocus  是否获得焦点
     * @param sceneItem 场景
     */
    private void saveTextEditContent(int sceneItem, int index, boolean hasFocus) {
        // Missing scene data makes this a no-op; an out-of-range sceneItem throws from get.
        if (mTemplateDataList == null) {
            return;
        }

        List<StickerBaseBean> sceneList = mTemplateDataList.get(sceneItem).stickerBeanList;
        // Only label stickers are counted. For example, in [cover, label, cover, label], index 1
        // reaches the fourth sticker. An index at or past the label count changes nothing.
        int label_index = 0;
        for (StickerBaseBean sticker : sceneList) {
            if (!(sticker instanceof StickerLabelBean)) {
                continue;
            }

            if (label_index == index) {
                ((StickerLabelBean) sticker).hasFocus = hasFocus;
                break;
            }
            label_index++;
        }
    }

    /**
     * 更新文字编辑内容
     *
     * @param index       占位符index
     * @param textContent 文字内容
     * @param sceneItem   场景
     */
    private void saveTextEditContent(int sceneItem, int index, String textContent) {
        if (mTemplateDataList == null) {
            return;
        }

        // Uses the same label counting as the focus overload, so both map an adapter position to
        // the same bean.
        List<StickerBaseBean> sceneList = mTemplateDataList.get(sceneItem).stickerBeanList;
        int label_index = 0;
        for (StickerBaseBean sticker : sceneList) {
            if (!(sticker instanceof StickerLabelBean)) {
                continue;
            }

            if (label_index == index) {
                ((StickerLabelBean) sticker).text = textContent;
                break;
            }
            label_index++;
        }
    }

    private void clearTextFocus(int sceneItem) {
        if (mTemplateDataList == null) {
            return;
        }

        // Resets hasFocus on every label in the given scene.
        List<StickerBaseBean> sceneList = mTemplateDataList.get(sceneItem).stickerBeanList;
        for (StickerBaseBean sticker : sceneList) {
            if (sticker instanceof StickerLabelBean) {
                ((StickerLabelBean) sticker).hasFocus = false;
            }
        }
    }

    private void updateStickerView() {
        if (svTemplateImg != null) {
            // Redraws the labels from the bean fields edited above.
            svTemplateImg.updateLabel();
        }
    }

    /**
     * 切换场景
     *
     * @param index index
     */
    private void changeScene(int index) {
        // An empty or absent list leaves both the sticker view and the text list as they were.
        if (mTemplateDataList == null || mTemplateDataList.isEmpty()) {
            return;
        }

        if (svTemplateImg != null) {
            // The sticker view and the text items are both built from the same scene's sticker
            // list.
            svTemplateImg.setStickerList(mTemplateDataList.get(index).stickerBeanList);
        }
        if (editAdapter != null) {
            editAdapter.setItemList(geneItemList(mTemplateDataList.get(index).stickerBeanList));
        }
    }

    /**
     * Returns one item for each label sticker, in list order. That order defines the positions
     * that saveTextEditContent later maps back to beans.
     */
    private List<TemplateTextEditAdapter.Item> geneItemList(List<StickerBaseBean> objectList) {
        List<TemplateTextEditAdapter.Item> list = new ArrayList<>();
        for (StickerBaseBean object : objectList) {
            if (object instanceof StickerLabelBean) {
                TemplateTextEditAdapter.Item item = new TemplateTextEditAdapter.Item();
                item.content = ((StickerLabelBean) object).text;
                item.hint = ((StickerLabelBean) object).hint;
                item.maxLength = ((StickerLabelBean) object).rangeMax;
                item.placeholder = ((StickerLabelBean) object).placeholder;
                list.add(item);
            }
        }
        return list;
    }

    /**
     * 合成
     */
    private void composite() {
        // Video mode needs every label filled in; getAllPlaceHolder returns null after showing a
        // toast when one is empty.
        if (type == Type.VIDEO.value) {
            if (mTemplateDataList != null) {
                List<MergeVideoUseCase.Material> materials = getAllPlaceHolder(false);
                if (materials == null) {
                    return;
                }
                // 所有占位符赋值完毕，下一步
                Intent intent = new Intent(this, NoteVideoPublishActivity.class);
                // CLEAR_TOP brings back an existing publish screen in the task instead of stacking
                // a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("templateId", templateId);
                intent.putExtra("templateType", "fixed");
                intent.putExtra("materials", (Serializable) materials);
                intent.putExtra("duration", templateDuration);
                startActivity(intent);
            }
        } else if (type == Type.PICTURE.value) {
            // Focus is cleared and the labels redrawn before saving, so the image is rendered
            // without the focused state.
            clearTextFocus(mCurrentSceneIndex);
            updateStickerView();

            if (checkPictureLabelEmpty()) {
                return;
            }

            // Renders the sticker view to a file at the output size taken from the first scene's
            // type-1 cover sticker.
            String imgPath = StickerViewSaveUtils.saveStickerViewToFile(svTemplateImg, picOutWith, picOutHeight);
            // 点合成，携带图片路径返回上一级页面
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("imagePath", imgPath);
            // Sends the record type back so the caller can tell which merge mode produced the
            // image.
            bundle.putInt("selectType", mVideoRecordType);
            intent.putExtras(bundle);
            // 设置返回码和返回携带的数据
            setResult(RESULT_OK, intent);
            // 当点击时，结束当前页面，并返回结果
            finish();
        }
    }

    /**
     * 检查图片文字编辑页文字是否有空，无空，返回结果，有空，弹框提示
     *
     * @return true有空
     */
    private boolean checkPictureLabelEmpty() {

        // No data counts as "no empty label", so composition goes ahead.
        if (mTemplateDataList == null || mTemplateDataList.isEmpty()) {
            return false;
        }
        // Checks every scene, not just the one shown, and stops at the first label whose text is
        // null or empty.
        for (TemplateDataBean templateData : mTemplateDataList) {
            List<StickerBaseBean> sceneList = templateData.stickerBeanList;
            for (StickerBaseBean sticker : sceneList) {
                if (sticker instanceof StickerLabelBean) {
                    if (TextUtils.isEmpty(((StickerLabelBean) sticker).text)) {
                        Toaster.showMessage(getBaseContext(), "模板存在未编辑的文字，请编辑完善");
                        return true;
                    }
                }
            }
        }

        return false;
    }

    private List<MergeVideoUseCase.Material> getAllPlaceHolder(boolean allowEmpty) {
        // Without scene data the result is an empty list, not null, so composite still opens the
        // publish screen.
        List<MergeVideoUseCase.Material> materials = new ArrayList<>();
        if (mTemplateDataList == null) {
            return materials;
        }
        for (TemplateDataBean templateData : mTemplateDataList) {
            List<StickerBaseBean> sceneList = templateData.stickerBeanList;
            for (StickerBaseBean sticker : sceneList) {
                // A cover sticker becomes a material marked isSource, with its sourcePath as
                // content. A label sticker becomes a material whose content is its text.
                if (sticker instanceof StickerCoverBean) {
                    // 占位符路径
                    final MergeVideoUseCase.Material material = new MergeVideoUseCase.Material();
                    material.placeholder = sticker.placeholder;
                    material.content = ((StickerCoverBean) sticker).sourcePath;
                    material.isSource = true;
                    materials.add(material);
                }

                if (sticker instanceof StickerLabelBean) {
                    StickerLabelBean stickerLabel = (StickerLabelBean) sticker;
                    // For example, with allowEmpty false and a label whose text is "", this shows
                    // the toast and returns null, dropping the materials gathered so far.
                    if (TextUtils.isEmpty(stickerLabel.text) && !allowEmpty) {
                        Toaster.showMessage(getBaseContext(), "模板存在未编辑的文字，请编辑完善");
                        return null;
                    }

                    final MergeVideoUseCase.Material material = new MergeVideoUseCase.Material();
                    material.placeholder = sticker.placeholder;
                    material.content = stickerLabel.text;
                    materials.add(material);
                }
            }
        }

        return materials;
    }


}
