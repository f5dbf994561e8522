/*
 * Shows a grid of device images to pick for sending. When opened with 'from' set to
 * 'modifyHeader', it instead picks one image to crop as a new header picture. Image buckets come
 * from AlbumHelper at start, and the shared Bimp.selectedImages list holds the current picks: the
 * grid adapter reads it, item taps add or remove entries, and updateOkButton mirrors its size on
 * the finish button. Child screens are opened through one reused Intent with
 * startActivityForResult. The bucket chooser's return refreshes the grid from the static
 * selectedBucket and pendingTitle, the clip screen's cropped bytes are passed back as this
 * activity's result, and cancelling a child screen exits the album.
 */
package com.mivaro.yuntai.chat.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.ui.adapter.AlbumGridViewAdapter;
import com.mivaro.yuntai.chat.ui.view.header.HeaderBuilder;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.chat.utils.imagepicker.AlbumHelper;
import com.mivaro.yuntai.chat.utils.imagepicker.Bimp;
import com.mivaro.yuntai.chat.utils.imagepicker.ImageBucket;
import com.mivaro.yuntai.chat.utils.imagepicker.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends YunTaiChatBaseActivity {
    /**
     * Static, so the bucket list, chosen bucket index and pending title outlive this instance; the
     * list is rebuilt in each initViews and read in onActivityResult when the bucket chooser
     * returns.
     */
    private static List<ImageBucket> albumBuckets;
    // 当前选择的是哪个相册
    private static int selectedBucket = -1;
    private static String pendingTitle = "";
    private GridView gridView;
    private AlbumGridViewAdapter adapter;
    // 该相册的所有图片
    private ArrayList<ImageItem> imageItems;
    private Button okButton;
    private Context context;
    /**
     * One Intent reused for every child launch and for the final result, so extras such as 'from'
     * put on it earlier stay on it.
     */
    private Intent intent;
    // 进入相册的来源
    private String fromSource;
    private String logTag="AlbumActivity";
    /**
     * Request codes that onActivityResult uses to tell the bucket chooser (12) from the clip
     * screen (13).
     */
    private int requestImageFile=12;
    private int requestClip=13;
    // 判断是否选择原图
    private boolean isOriginal = false;
    /**
     * Flips the original-image flag, stores it through Bimp.setBusy and swaps the button
     * background to match.
     */
    private View.OnClickListener originalListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            isOriginal = !isOriginal;
            Bimp.setBusy(isOriginal);
            YunTaiLog.logDebug(logTag,
                    "--isSendOribinal = " + Bimp.isBusy());
            Button btn = (Button) v;
            if (isOriginal) {
                btn.setBackgroundResource(R.drawable.photo_original);
            } else {
                btn.setBackgroundResource(R.drawable.photo_thumbnail);
            }
        }
    };

    // 退出相册
    private void exitAlbum() {
        // Drops the adapter's image cache and empties the shared selection before finishing, so
        // the next album visit starts with nothing picked.
        adapter.clearCache();
        Bimp.selectedImages.clear();
        if (!"modifyHeader".equals(fromSource)) {
            finish();
        } else {
            finish();
        }
    }

    public static List<ImageBucket> getAlbumBuckets() {
        return albumBuckets;
    }

    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Thumbnails are cached only while the grid is at rest: on idle the cache range is set
            // to the visible positions, and any touch scroll or fling releases it.
            switch (scrollState) {
                case SCROLL_STATE_IDLE:
                    adapter.setCacheSize(gridView.getFirstVisiblePosition(), clampLastVisiblePosition(gridView.getFirstVisiblePosition()));
                    break;
                case SCROLL_STATE_FLING:
                    adapter.releaseCache();
                    break;
                case SCROLL_STATE_TOUCH_SCROLL:
                    adapter.releaseCache();
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };

    /**
     * Returns the last visible grid position, capped at the last image index; with 20 images and a
     * reported last position of 20 it gives 19. Without a grid it returns the start position
     * passed in.
     */
    private int clampLastVisiblePosition(int releaseStart) {
        if (gridView == null) {
            return releaseStart;
        }
        int last = gridView.getLastVisiblePosition();
        if (last >= imageItems.size()) {
            return imageItems.size() - 1;
        }
        return last;
    }

    private void initViews() {
        AlbumHelper helper = AlbumHelper.getInstance();
        helper.init(this);
        // 获取相册列表
        albumBuckets = helper.buildImagesBucketList("modifyHeader".equals(fromSource));
        YunTaiLog.logInfo(logTag, albumBuckets.toString());
        // The grid starts with every image; later imageItems is refilled in place with one
        // bucket's images, so the adapter built below keeps working on this same list.
        imageItems = helper.getAllImages();
        ImageView back = (ImageView) findViewById(R.id.iv_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new AlbumActivity.BackListener());
        TextView cancel = (TextView) findViewById(R.id.txt_msg_count);
        cancel.setText("相册");
        cancel.setVisibility(View.VISIBLE);

        cancel.setOnClickListener(new AlbumActivity.BackListener());
        setTitleText(getString(R.string.all_album_title));
        RelativeLayout btnBottom = (RelativeLayout) findViewById(R.id.bottom_layout);
        Button btnOribinal = (Button) findViewById(R.id.btn_photo_riginal);
        btnOribinal.setOnClickListener(originalListener);
        TextView tvOribinal = (TextView) findViewById(R.id.textView1);

        intent = new Intent();

        gridView = (GridView) findViewById(R.id.myGrid);
        adapter = new AlbumGridViewAdapter(this, imageItems, Bimp.selectedImages);

        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        TextView myText = (TextView) findViewById(R.id.myText);
        gridView.setEmptyView(myText);
        gridView.setOnScrollListener(scrollListener);
        okButton = (Button) findViewById(R.id.ok_button);
        // Bimp.selectedImages may already hold picks, so the count is shown on the button from the
        // start.
        if (Bimp.selectedImages.size() > 0) {
            String okBtnStr = getResources().getString(R.string.finish)
                    + "(" + Bimp.selectedImages.size() + ")";
            okButton.setText(okBtnStr);
        } else {
            okButton.setText(getResources().getString(R.string.finish));
        }
        // Header mode picks a single image, so the bottom bar and original-image controls are
        // hidden.
        if ("modifyHeader".equals(fromSource)) {
            btnBottom.setVisibility(View.GONE);
            btnOribinal.setVisibility(View.GONE);
            tvOribinal.setVisibility(View.GONE);
        } else {
            btnBottom.setVisibility(View.VISIBLE);
            btnOribinal.setVisibility(View.VISIBLE);
            tvOribinal.setVisibility(View.VISIBLE);

        }

        okButton.setOnClickListener(new AlbumActivity.AlbumSendListener());
    }

    private void initListeners() {
        adapter.setOnItemClickListener(new AlbumGridViewAdapter.OnItemClickListener() {
            @SuppressLint("ShowToast")
            @Override
            public void onItemClick(ToggleButton toggleButton, final int position, boolean isChecked, Button chooseBtn) {
                    // At most five images: once five are picked, any tap unchecks the toggle. If
                    // the tapped image is one of the five it is removed, leaving four; otherwise a
                    // toast reports the limit and the selection stays as it is.
                    if (Bimp.selectedImages.size() >= 5) {
                        toggleButton.setChecked(false);
                        chooseBtn.setVisibility(View.GONE);
                        if (!removeSelectedItem(imageItems.get(position))) {
                            Toast.makeText(context, getResources().getString(R.string.only_choose_num), Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }
                    if (isChecked) {
                        chooseBtn.setVisibility(View.VISIBLE);
                        // In header mode the selection is replaced by the tapped image alone and
                        // the clip screen opens at once.
                        if ("modifyHeader".equals(fromSource)) {
                            Bimp.selectedImages.clear();
                            Bimp.selectedImages.add(imageItems.get(position));
                            adapter.notifyDataSetChanged();
                            intent.setClass(AlbumActivity.this, ClipPictureActivity.class);
                            intent.putExtra("from", "album");
                            startActivityForResult(intent, requestClip);
                        } else {
                            Bimp.selectedImages.add(imageItems.get(position));
                        }
                    } else {
                        Bimp.selectedImages.remove(imageItems.get(position));
                        chooseBtn.setVisibility(View.GONE);
                        toggleButton.setChecked(false);
                    }
                    updateOkButton();
            }
        });
    }

    /**
     * Returns true only when the item was in the selection and has been removed, updating the
     * button; a null or unselected item returns false and changes nothing.
     */
    private boolean removeSelectedItem(ImageItem item) {
        if (item != null && Bimp.selectedImages.contains(item)) {
            Bimp.selectedImages.remove(item);
            updateOkButton();
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.yt_plugin_camera_album, true);
        context = this;
        fromSource = getIntent().getStringExtra("from");
        BitmapFactory.decodeResource(getResources(), R.drawable.plugin_camera_no_pictures);
        // Pushes the initial non-original state into Bimp before the grid is built.
        Bimp.setBusy(isOriginal);
        // initViews must run before initListeners and updateOkButton, because both use the adapter
        // and button it creates.
        initViews();
        initListeners();
        updateOkButton();
    }

    @Override
    protected void bindHeaderListeners(HeaderBuilder builder) {
        super.bindHeaderListeners(builder);
        builder.addTextAction("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitAlbum();
            }
        });
        builder.setMsgCountVisible(true);
    }

    /**
     * Enables the button only while something is selected. Three picks show the finish label plus
     * '(3)', but header mode drops the count since only one image is picked there.
     */
    public void updateOkButton() {
        if (okButton != null) {
            if (Bimp.selectedImages.size() > 0) {
                String okBtnStr = getResources().getString(R.string.finish)
                        + "(" + Bimp.selectedImages.size() + ")";
                if ("modifyHeader".equals(fromSource)) {
                    okButton.setText(getResources().getString(R.string.finish));
                } else {
                    okButton.setText(okBtnStr);
                }
                okButton.setEnabled(true);
            } else {
                okButton.setText(getResources().getString(R.string.finish));
                okButton.setEnabled(false);
            }
        }
    }

    public static void setSelectedBucket(int selBucket) {
        selectedBucket = selBucket;
    }

    public static void setPendingTitle(String title) {
        pendingTitle = title;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back clears the image cache and finishes without emptying Bimp.selectedImages, unlike
        // the cancel action.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            adapter.clearCache();
            YunTaiLog.logWarning(logTag, "AlbumActivity onKeyDown");
            finish();
        }
        return false;
    }

    @Override
    public void onRestart() {
        // Refreshes the button because the selection may have changed while another screen was on
        // top.
        updateOkButton();
        super.onRestart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            if (requestCode == requestImageFile) {
                YunTaiLog.logError("AlbumActivity", "selectListPos:" + selectedBucket);
                // The index is range-checked, so the initial value of -1 leaves the grid as it
                // was; a valid index refills the grid in place with that bucket's images.
                if (selectedBucket >= 0 && selectedBucket < albumBuckets.size() && imageItems != null) {
                    imageItems.clear();
                    imageItems.addAll(albumBuckets.get(selectedBucket).imageList);
                    adapter.notifyDataSetChanged();
                }
                if (!TextUtils.isEmpty(pendingTitle)) {
                    setTitleText(pendingTitle);
                }
            } else if (requestCode == requestClip) {
                // If the clip screen reports a crop, its bitmap bytes are forwarded as this
                // activity's result and the album closes; otherwise the selection is cleared so
                // another image can be picked.
                boolean isClip = data.getBooleanExtra("isClip", false);
                byte[] in = data.getByteArrayExtra("bitmap");
                if (isClip) {
                    intent.putExtra("isClip", true);
                    intent.putExtra("bitmap", in);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Bimp.selectedImages.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (RESULT_CANCELED == resultCode) {
            // Cancelling either child screen clears the selection and leaves the album.
            exitAlbum();
        }
    }


    /**
     * Opens the bucket chooser, passing on the 'from' value this album was opened with.
     */
    private class BackListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            adapter.clearCache();
            intent.setClass(AlbumActivity.this, ImageFileActivity.class);
            intent.putExtra("from", fromSource);
            startActivityForResult(intent, requestImageFile);
        }
    }

    /**
     * In header mode the finish button opens the clip screen; otherwise it returns RESULT_OK and
     * finishes, leaving the picks in Bimp.selectedImages.
     */
    private class AlbumSendListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            adapter.clearCache();
            if ("modifyHeader".equals(fromSource)) {
                intent.setClass(AlbumActivity.this, ClipPictureActivity.class);
                intent.putExtra("from", "album");
                startActivityForResult(intent, requestClip);
            } else {
                intent.setClass(AlbumActivity.this, PointChatActivity.class);
                setResult(RESULT_OK, intent);
                finish();
            }

        }
    }
}
