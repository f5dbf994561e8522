/*
 * Builds and submits a new post made of a cover image, a title, body sections and a channel.
 * addDefaultEntities fixes the layout of the adapter's item list: index 0 is the cover, 1 the
 * title, 2 the content sections and 3 the add-section entry. Later code casts items by these
 * positions. Four empty flags are cleared by the cover upload, the title watcher, the section-edit
 * result and the channel picker. updatePublishButton, like the publish click, lets the post go out
 * only once all four are false. A cover goes from the gallery or camera, through the crop screen,
 * to an upload task whose returned URL becomes the cover path.
 */
package com.mivaro.circle.module.publish.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.circle.R;
import com.mivaro.circle.base.QZBaseActivity;
import com.mivaro.circle.module.publish.adapter.PublishAdapter;
import com.mivaro.circle.module.publish.controller.CircleUploadImageTask;
import com.mivaro.circle.module.publish.controller.PublishController;
import com.mivaro.circle.module.publish.controller.PublishRequestContentEntity;
import com.mivaro.circle.module.publish.controller.PublishRequestEntity;
import com.mivaro.circle.module.publish.model.MultiPublishTypeListItem;
import com.mivaro.circle.module.publish.model.PublishAddFloorEntity;
import com.mivaro.circle.module.publish.model.PublishChannelEntity;
import com.mivaro.circle.module.publish.model.PublishContentEntity;
import com.mivaro.circle.module.publish.model.PublishCoverEntity;
import com.mivaro.circle.module.publish.model.PublishSectionEntity;
import com.mivaro.circle.module.publish.model.PublishTitleEntity;
import com.mivaro.circle.module.publish.model.result.PublishChannelCategoryEntity;
import com.mivaro.circle.module.publish.model.result.PublishChannelData;
import com.mivaro.circle.module.publish.model.result.PublishChannelResult;
import com.mivaro.circle.module.publish.model.result.PublishResult;
import com.mivaro.circle.module.publish.model.result.UploadImageResult;
import com.mivaro.circle.module.publish.widget.PickImageTypeDialog;
import com.mivaro.circle.module.publish.widget.ncrop.CropImage;
import com.mivaro.circle.module.publish.widget.ncrop.CropImageActivity;
import com.mivaro.circle.module.publish.widget.ncrop.CropImageOptions;
import com.mivaro.circle.module.publish.widget.ncrop.CropImageView;
import com.mivaro.circle.module.publish.widget.nwheel.base.WheelItem;
import com.mivaro.circle.module.publish.widget.nwheel.dialog.ColumnWheelDialog;
import com.mivaro.circle.utils.EmptyUtil;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.tools.YTTranslucentBarUtil;
import com.mivaro.openplatform.tools.YTUtility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * @Description 发表话题
 */
public class PublishActivity extends QZBaseActivity implements View.OnClickListener {
    private ImageView backButton, channelArrow;
    private TextView publishButton;
    private RecyclerView recyclerView;
    private LinearLayout channelLayout;
    private TextView channelText;

    private PublishAdapter adapter;
    private List<MultiPublishTypeListItem> items;

    /**
     * Each flag is true while its part of the post is missing. The publish click returns early
     * while any of them is still true.
     */
    private boolean coverEmpty, titleEmpty, contentEmpty, channelEmpty;

    private PublishChannelEntity channel; // 选择的频道

    /**
     * 1 means gallery and 2 means camera, set just before the pick request; onActivityResult reads
     * it to decide where the picked image is. It is -1 until a choice is made.
     */
    private int pickType = -1; // 获取图片类型,相册还是拍照
    /**
     * Stays null when the activity has no external cache directory; takePhoto then shows an error
     * instead of starting the camera.
     */
    private String cacheDir = null;
    /**
     * Set by createCaptureFile before the camera starts. It is read back when the camera result
     * arrives, because the crop source for a captured photo comes from this path, not from the
     * returned intent.
     */
    private String capturePath = null; // 拍照路径
    /**
     * Drawn once per activity from the shared counter in initData. The gallery and camera requests
     * both use it, and pickType tells them apart.
     */
    private int pickRequestCode = -1;// 唯一标识码
    /**
     * Static, so every instance draws from the same sequence, which starts at 1.
     */
    private static final AtomicInteger requestCodeCounter = new AtomicInteger(1);
    private PublishChannelResult channelResult; // 频道数据
    /**
     * Slot i holds category i of the first data entry. It stays null until built from the
     * passed-in result or from a successful load.
     */
    private WheelItem[] channelItems; // 频道选择的数据集

    @Override
    protected int getContentView() {
        return R.layout.activity_publish;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        applyStatusBarStyle();
        super.onCreate(savedInstanceState);
    }

    /**
     * 根据频道数据组装频道选择器的数据
     */
    private void buildChannelItems(PublishChannelResult Result) {
        // Only the first data entry's category list is read. Each wheel item keeps its position as
        // its index, which the channel picker later uses to preselect it.
        List<PublishChannelCategoryEntity> temp = Result.getData().get(0).getCategoryList();
        channelItems = new WheelItem[temp.size()];
        for (int i = 0; i < temp.size(); i++) {
            WheelItem wheelItem = new WheelItem();
            wheelItem.setShowText(temp.get(i).getCategoryName());
            wheelItem.setId(temp.get(i).getCategoryId());
            wheelItem.setIndex(i);
            channelItems[i] = wheelItem;
        }
    }

    @Override
    protected void initData() {
        // Every part starts out empty, so publishing is blocked until each one has been supplied.
        coverEmpty = true;
        titleEmpty = true;
        contentEmpty = true;
        channelEmpty = true;
        pickRequestCode = nextRequestCode();
        if (getExternalCacheDir() != null) {
            // The captured photos are kept in this subfolder of the external cache directory.
            cacheDir = getExternalCacheDir().getAbsolutePath() + "/msop/circle/";
        }
        items = new ArrayList<>();
        adapter = new PublishAdapter(items, new PublishAdapter.OnClickCoverChangeListener() {
            @Override
            public void clickChangeCover() {// 点击修改图片
                showPickDialog();
            }

            @Override
            public void watchTitle(boolean isEmpty, String pageTitle) {
                ((PublishTitleEntity) items.get(1)).setArticleTitle(EmptyUtil.isEmptyString(pageTitle) ? "" : pageTitle);
                titleEmpty = isEmpty;
                updatePublishButton();
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setRecyclerView(recyclerView);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // As soon as the user starts dragging the list, the title field loses focus and
                // the soft keyboard is hidden.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {//拖动
                    if (adapter.getTitleEditText() != null) {
                        adapter.getTitleEditText().clearFocus();
                    }
                    hideKeyboard();
                }
            }
        });

        Bundle bundle = getIntent().getExtras();
        // A channel result passed in the extras under "cResult" is used directly. Only when it is
        // absent are the channels fetched over the network.
        if (bundle != null && bundle.containsKey("cResult")) {
            channelResult = (PublishChannelResult) bundle.get("cResult");
        }
        if (channelResult != null) {
            buildChannelItems(channelResult);
        } else {
            loadChannels();
        }

        //添加默认的数据项目
        addDefaultEntities();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initView() {
        backButton = findViewById(R.id.iv_publish_back);
        publishButton = findViewById(R.id.txt_publish);
        recyclerView = findViewById(R.id.rv_publish);
        channelLayout = findViewById(R.id.lin_publish_channel);
        channelText = findViewById(R.id.txt_publish_channel);
        channelArrow = findViewById(R.id.image_publish_channel);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);

        backButton.setOnClickListener(this);
        publishButton.setOnClickListener(this);
        channelLayout.setOnClickListener(this);
        //取出沉浸状态栏被隐藏布局
        final TextView barView = findViewById(R.id.status_bar_view);
        //兼容5.0以下版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //显示
            barView.setVisibility(View.VISIBLE);
            //设置沉浸状态栏高度
            ViewGroup.LayoutParams barLayoutParams = barView.getLayoutParams();
            barLayoutParams.height = YTTranslucentBarUtil.getStatusBarHeight(this);
        } else {
            //隐藏
            barView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_publish_back) {
            // Back asks for confirmation first. Only the second listener finishes the activity;
            // the first leaves the screen open.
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

        } else if (id == R.id.txt_publish) { // 发表帖子
            // The casts depend on the fixed item order set up by addDefaultEntities.
            PublishCoverEntity coverEntity = (PublishCoverEntity) items.get(0);
            PublishTitleEntity titleEntity = (PublishTitleEntity) items.get(1);
            PublishContentEntity contentEntity = (PublishContentEntity) items.get(2);
            if (coverEmpty || titleEmpty || contentEmpty || channelEmpty) {
                return;
            }
            // 封面、标题和频道id
            PublishRequestEntity entity = new PublishRequestEntity();
            entity.setCoverImageUrl(coverEntity.getCoverPath());
            entity.setTitle(titleEntity.getArticleTitle());
            entity.setChannelId(channel.getChannelId());

            // Each section becomes, in order, at most one text component of type "3" followed by
            // one type "1" component per image. Sections with neither text nor images are skipped,
            // as are image entries equal to "-1". For example, text "a" with pics ["u1","-1"]
            // yields [text "a", image "u1"].
            List<PublishRequestContentEntity> compons = new ArrayList<>();
            List<PublishSectionEntity> articles = contentEntity.getArticleContent();
            for (int i = 0; i < articles.size(); i++) {
                PublishSectionEntity sectionEntity = articles.get(i);
                String content = sectionEntity.getContent();
                List<String> postImages = sectionEntity.getPics();
                if (EmptyUtil.isEmptyString(content) && EmptyUtil.isEmptyList(postImages)) {
                    continue;
                }
                if (!EmptyUtil.isEmptyString(content)) {
                    PublishRequestContentEntity contentEntity1 = new PublishRequestContentEntity();
                    contentEntity1.setText(content);
                    contentEntity1.setComponType("3");
                    compons.add(contentEntity1);
                }
                if (!EmptyUtil.isEmptyList(postImages)) {
                    for (int j = 0; j < postImages.size(); j++) {
                        String image = postImages.get(j);
                        if ("-1".equals(image))
                            continue;
                        PublishRequestContentEntity contentEntity2 = new PublishRequestContentEntity();
                        contentEntity2.setComponType("1");
                        contentEntity2.setImageUrl(image);
                        compons.add(contentEntity2);
                    }
                }
                // The same list is passed on every loop iteration, so the entity ends up holding
                // every component. If all sections are skipped, this call never happens.
                entity.setCompons(compons);
            }

            // 调用发帖接口
            setProgressDialog("\u6b63\u5728\u53d1\u5e03...", false);
            PublishController.createTopNews(this, entity, new AjaxCallBackWrapper<PublishResult>(this) {

                @Override
                public void handleErrorType(int errorType) {
                    stopProgressDialog();
                    showGravityToast("\u53d1\u5e03\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5~");
                }

                @Override
                public void handleResult(PublishResult publishResult) {
                    // Only a "N" flag counts as failure; any other flag counts as success. After a
                    // success, the progress dialog stays up for 2000 ms before the success toast
                    // is shown and the activity finishes.
                    if ("N".equals(publishResult.getReturnFlag())) {
                        stopProgressDialog();
                        showGravityToast("\u53d1\u5e03\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5~");
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                stopProgressDialog();
                                showGravityToast("\u53d1\u8868\u6210\u529f");
                                defaultFinish();
                            }
                        }, 2000L);
                    }
                }
            });
        } else if (id == R.id.lin_publish_channel) {

            // The dialog is shown first, then given its buttons, its items and the starting
            // selection.
            ColumnWheelDialog<WheelItem> dialog = new ColumnWheelDialog<>(this);
            dialog.show();
            dialog.setCancelButton("\u53d6\u6d88", null);
            dialog.setOKButton("\u786e\u5b9a", new ColumnWheelDialog.OnClickCallBack<WheelItem>() {

                @Override
                public boolean callBack(View view, @Nullable WheelItem wheelItem) {

                    // The choice is stored in three places. The channel label gets the name, with
                    // the id as its tag. The arrow's tag keeps the wheel index for preselection
                    // next time. The channel entity provides the id sent on publish.
                    channelText.setText(wheelItem.getShowText());
                    channelText.setTag(wheelItem.getId());
                    channelArrow.setTag(Integer.valueOf(wheelItem.getIndex()));
                    channel = new PublishChannelEntity();
                    channel.setChannelName(wheelItem.getShowText());
                    channel.setChannelId(wheelItem.getId());
                    channelEmpty = false;
                    updatePublishButton();
                    return false;
                }
            });
            dialog.setItems(channelItems);
            // Reopening the picker preselects the last chosen index; before any choice it starts
            // at the first item.
            if (channelArrow.getTag() != null) {

                dialog.setSelected((Integer) channelArrow.getTag());

            } else {
                dialog.setSelected(0);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 300001 is the request code used below to start CropImageActivity. The cropped
            // image's file path, taken from the returned Uri, goes straight to uploadCover.
            if (requestCode == 300001) {// 裁剪图片返回
                CropImage.ActivityResult result = data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
                uploadCover(result.getUri().getPath());
            } else if (requestCode == 10001) {// 修改帖子中某段数据
                // Replaces the section at "pos" (0 if absent) with the edited copy and refreshes
                // item 2. It then rechecks whether the content is empty: any section with text, or
                // with a first picture other than "-1", counts as content. For example, sections
                // [("", ["-1"]), ("hi", [])] count as non-empty because of the second section's
                // text.
                PublishSectionEntity sectionEntity = (PublishSectionEntity) data.getSerializableExtra("entity");
                int position = data.getIntExtra("pos", 0);

                PublishContentEntity entity = (PublishContentEntity) items.get(2);
                entity.getArticleContent().remove(position);
                entity.getArticleContent().add(position, sectionEntity);
                adapter.notifyItemChanged(2);

                boolean isEmpty = true;
                List<PublishSectionEntity> sections = entity.getArticleContent();
                for (int i = 0; i < sections.size(); i++) {
                    PublishSectionEntity section = sections.get(i);
                    if (!EmptyUtil.isEmptyString(section.getContent())
                            || (!EmptyUtil.isEmptyList(section.getPics())
                            && !"-1".equals(section.getPics().get(0)))) {
                        isEmpty = false;
                        break;
                    }
                }
                contentEmpty = isEmpty;
                updatePublishButton();

            } else if (requestCode == pickRequestCode) {


                // Both sources share these crop options: a fixed 16:9 rectangle with guidelines,
                // no multi-touch and no rotation, with 750 set as both requested output width and
                // height.
                CropImageOptions options = new CropImageOptions();
                options.multiTouchEnabled = false;
                options.guidelines = CropImageView.Guidelines.ON;
                options.cropShape = CropImageView.CropShape.RECTANGLE;
                options.outputRequestWidth = 750;
                options.outputRequestHeight = 750;
                options.outputRequestSizeOptions = CropImageView.RequestSizeOptions.RESIZE_INSIDE;
                options.aspectRatioX = 16;
                options.aspectRatioY = 9;
                options.fixAspectRatio = true;//裁剪比例固定与否
                options.allowRotation = false;//旋转
                options.activityTitle = "\u88c1\u526a\u56fe\u7247";

                // For a gallery pick, the source is the Uri returned in the result intent. For the
                // camera, it is the file at capturePath that the capture intent wrote to. Any
                // other pickType starts no crop.
                switch (pickType) {
                    case 1:
                        Uri uri = data.getData();
                        Intent cropIntent = new Intent();
                        cropIntent.setClass(this, CropImageActivity.class);
                        cropIntent.putExtra("CROP_IMAGE_EXTRA_SOURCE", uri);
                        cropIntent.putExtra("CROP_IMAGE_EXTRA_OPTIONS", options);
                        startActivityForResult(cropIntent, 300001);
                        break;

                    case 2:
                        Intent cropIntent2 = new Intent();
                        cropIntent2.setClass(this, CropImageActivity.class);
                        cropIntent2.putExtra("CROP_IMAGE_EXTRA_SOURCE", Uri.fromFile(new File(capturePath)));
                        cropIntent2.putExtra("CROP_IMAGE_EXTRA_OPTIONS", options);
                        startActivityForResult(cropIntent2, 300001);
                        break;
                }

            }
        }
    }

    /**
     * CoverEntity
     * 上传图片
     */
    private void uploadCover(String path) {
        // The progress dialog is shown before the existence check, so the missing-file path has to
        // close it again.
        setProgressDialog("\u6b63\u5728\u4e0a\u4f20...", false);
        final File file = new File(path);
        if (!file.exists()) {
            stopProgressDialog();
            return;
        }
        YunTaiNetTask task = new CircleUploadImageTask(file, "msop_topnews_images");
        task.setOnCallback(new AjaxCallBack<UploadImageResult>() {

            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                stopProgressDialog();
                showGravityToast("\u4e0a\u4f20\u56fe\u7247\u5931\u8d25");
            }

            @Override
            public void onSuccess(UploadImageResult result) {
                super.onSuccess(result);
                stopProgressDialog();
                // Only a non-null result with flag "Y" counts as success. In that case the
                // returned image URL becomes the cover path, item 0 is refreshed and the cover is
                // marked filled. Anything else shows the failure toast and leaves the cover state
                // unchanged.
                if (result != null && "Y".equals(result.getReturnFlag())) {
                    PublishCoverEntity coverEntity = (PublishCoverEntity) items.get(0);
                    coverEntity.setCoverPath(result.getImgUrl());
                    adapter.notifyItemChanged(0);
                    coverEmpty = false;
                    updatePublishButton();
                } else {
                    showGravityToast("\u4e0a\u4f20\u56fe\u7247\u5931\u8d25");
                }
            }
        });
        task.start();
    }

    /**
     * Default publish items
     */
    private void addDefaultEntities() {
        // Creates, in order, an empty cover, an empty title, one blank section with an empty
        // picture list, and an add-section entry with adding enabled.
        PublishCoverEntity coverEntity = new PublishCoverEntity();
        coverEntity.setCoverPath("");
        items.add(coverEntity);

        PublishTitleEntity titleEntity = new PublishTitleEntity();
        titleEntity.setArticleTitle("");
        items.add(titleEntity);

        PublishContentEntity contentEntity = new PublishContentEntity();
        List<PublishSectionEntity> articles = new ArrayList<>();
        PublishSectionEntity sectionEntity = new PublishSectionEntity();
        sectionEntity.setContent("");
        sectionEntity.setPics(new ArrayList<String>());
        articles.add(sectionEntity);
        contentEntity.setArticleContent(articles);
        items.add(contentEntity);

        PublishAddFloorEntity floorEntity = new PublishAddFloorEntity();
        floorEntity.setCanAddFloor(true);
        items.add(floorEntity);
    }

    /**
     * 更新发布按钮状态
     */
    private void updatePublishButton() {
        // Switches the button's background, text colour and enabled state together, so it can only
        // be tapped when all four parts are present.
        if (coverEmpty || titleEmpty || contentEmpty || channelEmpty) {
            publishButton.setBackgroundResource(R.drawable.va_shape_15_cccccc);
            publishButton.setTextColor(ContextCompat.getColor(this, R.color.qz_666666));
            publishButton.setEnabled(false);
        } else {
            publishButton.setBackgroundResource(R.drawable.va_shape_15_007eff);
            publishButton.setTextColor(ContextCompat.getColor(this, R.color.white));
            publishButton.setEnabled(true);
        }
    }

    /**
     * 加载频道数据
     */
    private void loadChannels() {
        // Builds the wheel items the same way as buildChannelItems. It returns quietly when the
        // data list, its first entry or that entry's category list is empty, leaving channelItems
        // as it was. The array is assigned only once it is fully built.
        setProgressDialog(false);
        PublishController.queryCategoryTags(PublishActivity.this, new AjaxCallBackWrapper<PublishChannelResult>(this) {

            @Override
            public void handleResult(PublishChannelResult Result) {
                stopProgressDialog();
                if (Result.getData() != null) {
                    List<PublishChannelData> temp = Result.getData();
                    if (EmptyUtil.isEmptyList(temp) || EmptyUtil.isNull(temp.get(0)) || EmptyUtil.isEmptyList(temp.get(0).getCategoryList())) {
                        return;
                    }
                    List<PublishChannelCategoryEntity> channelCategoryEntities = Result.getData().get(0).getCategoryList();
                    WheelItem[] loadedItems = new WheelItem[channelCategoryEntities.size()];
                    for (int i = 0; i < channelCategoryEntities.size(); i++) {
                        WheelItem wheelItem = new WheelItem();
                        wheelItem.setShowText(channelCategoryEntities.get(i).getCategoryName());
                        wheelItem.setId(channelCategoryEntities.get(i).getCategoryId());
                        wheelItem.setIndex(i);
                        loadedItems[i] = wheelItem;
                    }
                    channelItems = loadedItems;
                }
            }

            @Override
            public void handleErrorType(int showtip) {
                stopProgressDialog();
                showGravityToast(R.string.qz_error_text);
            }
        });
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method is active and a focused view with a window
        // token exists.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 弹出选择图片类型dialog
     */
    private void showPickDialog() {
        new PickImageTypeDialog(this, new PickImageTypeDialog.OnImageTypeListener() {

            @Override
            public void onClickPhoto() {

                setPickType(1);
                pickPhoto();
            }

            @Override
            public void onClickCamera() {

                setPickType(2);
                takePhoto();
            }
        }).show();
    }

    /**
     * 生成唯一的请求码
     */
    private int nextRequestCode() {
        // A compare-and-set loop: read the counter, compute the next value, and retry if another
        // thread changed the counter in between. It returns the value read, so the first call
        // returns 1 and leaves 2. Values stay within 1 to 0xFFFFFF; reading 0xFFFFFF returns it
        // and resets the counter to 1.
        int current;
        int next;
        do {
            current = requestCodeCounter.get();
            next = current + 1;
            if (next > 0x00FFFFFF) {
                next = 1;
            }
        } while (!requestCodeCounter.compareAndSet(current, next));
        return current;
    }

    /**
     * 拍照
     */
    public void takePhoto() {

        // Runs only once the camera permission callback fires. With no cache directory it shows an
        // error toast. Otherwise it creates the target file and passes its Uri, from
        // YTUtility.getUriForFile, as EXTRA_OUTPUT, so the photo is written there.
        requestCameraPermission(new OpenplatFormBaseActivity.HasPermissionCallBack() {
            @Override
            public void hasPermission() {
                if (cacheDir == null) {
                    showGravityToast(R.string.qz_error_text);
                    return;
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, YTUtility.getUriForFile(PublishActivity.this, createCaptureFile()));
                startActivityForResult(intent, pickRequestCode);

            }
        });

    }

    /**
     * 创建拍照保存的文件
     */
    private File createCaptureFile() {
        // Creates the directory on first use. Each capture gets a new file named after the current
        // time in milliseconds with a .png extension.
        File dir = new File(cacheDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, String.valueOf(System.currentTimeMillis()) + ".png");
        capturePath = file.getPath();
        return file;
    }

    /**
     * 从图库选择图片
     */
    public void pickPhoto() {
        requestImagePermission(new OpenplatFormBaseActivity.HasPermissionCallBack() {
            @Override
            public void hasPermission() {
                // Limits the pick to image MIME types and uses the same request code as the
                // camera; pickType, set beforehand, tells the two results apart.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, pickRequestCode);
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key shows the same confirmation as the back button and returns true to consume
        // the event, so the activity closes only through the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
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
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setPickType(int type) {
        this.pickType = type;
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
