/*
 * Shows local videos and pictures in a four-column grid, lets the user build an ordered selection
 * in a horizontal strip, and sends the selected paths to VideoEditorActivity. initView wires the
 * views and calls getMediaList, which loads media on a worker thread and hands the list back
 * through GallerySelectHandler to handleMessage. Grid clicks toggle items in mSelMediaList, strip
 * drags reorder it and strip deletes remove from it. That one list feeds both adapters and the
 * duration checks, and each change is followed by refreshMediaAdapter and showSelMedia, which
 * resync the grid marks, the strip, the make button and the time label. Each picture counts as 3
 * seconds toward a limit checked against 61000 ms.
 */
package com.mivaro.content.editor.videoeditor.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.content.editor.util.CommonUtils;
import com.mivaro.content.editor.util.DisplayUtil;
import com.mivaro.content.editor.util.LogUtil;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.adapter.MediaSelAdapter;
import com.mivaro.content.editor.videoeditor.adapter.MediaSelectAdapter;
import com.mivaro.content.editor.videoeditor.ui.MaterialGalleryActivity;
import com.mivaro.content.editor.videoeditor.ui.VideoEditorActivity;
import com.mivaro.content.editor.videoeditor.ui.base.BaseSupportFragment;
import com.mivaro.content.editor.videoeditor.videoselect.BaseModel;
import com.mivaro.content.editor.videoeditor.videoselect.LocalVideoHelper;
import com.mivaro.content.editor.videoeditor.videoselect.PictureModel;
import com.mivaro.content.editor.videoeditor.videoselect.VideoModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GallerySelectFragment extends BaseSupportFragment{

    /**
     * Id of the one message the worker thread posts once loading finishes.
     */
    private static final int GET_GALLERY_SUCCESS = 10001;

    private GridView mGridView;
    private TextView mTvTips;
    private TextView mTvTime;
    private ImageView mIvIcon;
    private RelativeLayout mLayoutEmpty;
    private LinearLayout mLayoutMakeMedia;
    private RecyclerView mRecyclerView;
    private TextView mTvStartMake;

    private MediaSelectAdapter mAdapter;
    private MediaSelAdapter mMediaSelAdapter;
    private ArrayList<BaseModel> mMediaList;
    private ArrayList<BaseModel> mSelMediaList;
    /**
     * Created with the fragment, so it delivers on the Looper of the thread that constructs it. It
     * carries the loaded list from the worker thread.
     */
    private GallerySelectHandler mHandler = new GallerySelectHandler(this);

    /**
     * checkTotalDuration turns this into 3000 ms per picture.
     */
    private static final int PIC_SECONDS = 3;// 单张图片默认3秒
    private static final int MIN_COUNT = 2;// 最少选择图片张数
    private static final int MAX_COUNT = 10;// 最多选择图片张数

    /**
     * Allows horizontal dragging only, to match the strip. Swipe flags are 0, so no swipe
     * direction is enabled.
     */
    private ItemTouchHelper.Callback mItemTouchHelper = new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            final int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(dragFlags, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            mMediaSelAdapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            // Swapping the same two positions in mSelMediaList keeps the list in the order shown,
            // and that is the order startMakeVideo sends.
            Collections.swap(mSelMediaList, viewHolder.getAdapterPosition(), target.getAdapterPosition());
            mMediaSelAdapter.setSelMediaList(mSelMediaList);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        }
    };

    /**
     * Returns "" when detached or hosted by another activity. The topic id and topic name getters
     * below follow the same rule.
     */
    private String getFromType() {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof MaterialGalleryActivity) {
            return ((MaterialGalleryActivity) activity).getFromType();
        }
        return "";
    }

    private String getTopicId() {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof MaterialGalleryActivity) {
            return ((MaterialGalleryActivity) activity).getTopicId();
        }
        return "";
    }

    private String getTopicName() {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof MaterialGalleryActivity) {
            return ((MaterialGalleryActivity) activity).getTopicName();
        }
        return "";
    }

    @Override
    protected void initExtra() {

    }

    public static GallerySelectFragment newInstance() {
        return new GallerySelectFragment();
    }

    @Override
    protected int bindLayout() {
        return R.layout.az_fragment_pictures_select;
    }

    @Override
    protected void initView(final View view) {

        mGridView = (GridView) view.findViewById(R.id.grid_view_picutres);
        mLayoutEmpty = (RelativeLayout) view.findViewById(R.id.rl_pictures_empty);

        mTvTime = (TextView) view.findViewById(R.id.tv_select_pic_time);
        mLayoutMakeMedia = (LinearLayout) view.findViewById(R.id.layout_make_pic);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_sel_pic_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        ItemTouchHelper touchHelper = new ItemTouchHelper(mItemTouchHelper);
        // Attaching the drag callback to the strip lets the user reorder the selection.
        touchHelper.attachToRecyclerView(mRecyclerView);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onMediaItemClick(position);
            }
        });

        mTvStartMake = (TextView) view.findViewById(R.id.tv_select_pic_next);
        mTvTips = (TextView) view.findViewById(R.id.tv_select_pic_tips);
        mIvIcon = (ImageView) view.findViewById(R.id.iv_gallery_time);
        mTvStartMake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startMakeVideo();
            }
        });
        // Runs before any data has loaded, so the button starts disabled and the time shows
        // "00:00".
        showMakeEnable();
        getMediaList();
    }

    @Override
    protected void initData() {

    }

    private int getItemSize() {
        int width = DisplayUtil.getScreenWidth(getBaseActivity());
        int columnCount = 4;
        int horizontalSpacing = DisplayUtil.dp2px(getBaseActivity(), 21F);
        // Example: at 1080 px width and density 3, 21 dp is 63 px, so (1080 - 63) / 4 gives 254 px
        // per cell, the remainder dropped.
        int itemWidth = (width - horizontalSpacing) / columnCount;
        return itemWidth;
    }

    private void getMediaList() {
        // Loads only when nothing is held yet. Otherwise the existing list is rebound, and the
        // current selection marks are reapplied.
        if (mMediaList == null || mMediaList.isEmpty()) {
            showLoadingView();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The media query runs off the main thread. Its result reaches handleMessage
                    // only through the message.
                    List<BaseModel> mediaList = LocalVideoHelper.getAllMedia();
                    Message msg = Message.obtain();
                    msg.what = GET_GALLERY_SUCCESS;
                    msg.obj = mediaList;
                    if (mHandler != null) {
                        mHandler.sendMessage(msg);
                    }
                }
            }).start();
        } else {
            showMediaList();
            refreshMediaAdapter();
        }
    }

    private class GallerySelectHandler extends Handler {
        WeakReference<GallerySelectFragment> mReference;

        GallerySelectHandler(GallerySelectFragment fragment) {
            mReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // The fragment is held only weakly here, so a message arriving after it is collected
            // is dropped.
            final GallerySelectFragment fragment = mReference.get();
            if (fragment != null) {
                fragment.handleMessage(msg);
            }
        }
    }

    public void handleMessage(Message msg) {
        if (msg.what == GET_GALLERY_SUCCESS) {
            try {
                hideLoadingView();
                // An unchecked cast: if the helper returns another List type, the cast throws, and
                // the exception is caught and logged. A null or empty result shows the empty
                // layout and leaves mAdapter null, so onMediaItemClick ignores grid clicks.
                mMediaList = (ArrayList<BaseModel>) msg.obj;
                if (mMediaList == null || mMediaList.isEmpty()) {
                    mLayoutEmpty.setVisibility(View.VISIBLE);
                    return;
                }
                showMediaList();
            } catch (Exception e) {
                if (LogUtil.logEnabled) {
                    LogUtil.e(e.getMessage());
                }
            }
        }
    }

    private void showMediaList() {
        // Builds a new adapter on each call, with cells sized by getItemSize.
        mAdapter = new MediaSelectAdapter(getActivity(), getItemSize());
        mAdapter.setData(mMediaList);
        mGridView.setAdapter(mAdapter);
    }

    private void onMediaItemClick(int position) {
        if (mAdapter == null) {
            return;
        }
        if (mMediaList == null || position >= mMediaList.size()) {
            return;
        }
        if (mSelMediaList == null) {
            mSelMediaList = new ArrayList<>();
        }
        BaseModel model = mMediaList.get(position);
        // Clicking a selected item removes it. contains and remove rely on BaseModel equality, so
        // an item equal to one already selected counts as selected.
        if (mSelMediaList.contains(model)) {
            mSelMediaList.remove(model);
        } else {
            // The limit is checked against the total before the add. Example: three pictures make
            // 9000 ms, so a 60000 ms video is still added, giving 69000. showMakeEnable then
            // disables the button, and showSelTime shows the length warning.
            if (checkTotalDuration() >= 61000) {
                displayToast(R.string.az_video_shoot_max_millions);
            } else {
                mSelMediaList.add(model);
            }
        }
        // Refreshes the grid marks and the button first, then the strip.
        refreshMediaAdapter();
        showSelMedia();
    }

    private void refreshMediaAdapter() {
        if (mAdapter != null) {
            mAdapter.setSelMediaList(mSelMediaList);
            showMakeEnable();
        }
    }

    private void refreshSelectMedias() {
        if (mMediaSelAdapter != null) {
            mMediaSelAdapter.setSelMediaList(mSelMediaList);
        }
    }

    private int checkTotalDuration() {
        int totalDuration = 0;
        BaseModel model;
        // Callers must ensure mSelMediaList is non-null. Example: two pictures plus a 12500 ms
        // video gives 3000 + 3000 + 12500 = 18500.
        for (int i = 0; i < mSelMediaList.size(); i++) {
            model = mSelMediaList.get(i);
            if (model instanceof VideoModel) {
                totalDuration = totalDuration + ((VideoModel) model).getDuration();
            } else if (model instanceof PictureModel) {
                totalDuration = totalDuration + PIC_SECONDS * 1000;
            }
        }
        return totalDuration;
    }

    private void showSelMedia() {
        if (mMediaSelAdapter == null || mRecyclerView.getAdapter() == null) {
            // Created once per strip view around the same list instance. Later changes only hand
            // the list back through refreshSelectMedias.
            mMediaSelAdapter = new MediaSelAdapter(mSelMediaList, getActivity());
            mMediaSelAdapter.setOnDelImageListener(new MediaSelAdapter.OnDelImageListener() {
                @Override
                public void onDelImage(int position) {
                    // The strip position indexes mSelMediaList directly, so the strip and the list
                    // must stay in the same order, which onMove keeps.
                    delSelMedia(mSelMediaList.get(position));
                }
            });
            mRecyclerView.setAdapter(mMediaSelAdapter);
        } else {
            refreshSelectMedias();
        }
        // The strip is hidden whenever nothing is selected, including after the last delete.
        if (mSelMediaList != null && !mSelMediaList.isEmpty()) {
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    private void delSelMedia(BaseModel model) {
        // Ignores a null model or one that is not selected.
        if (model == null || mSelMediaList == null || !mSelMediaList.contains(model)) {
            return;
        }
        mSelMediaList.remove(model);
        // Rebuilds the strip first, then the grid marks, the button and the time label.
        showSelMedia();
        refreshMediaAdapter();
    }

    public void startMakeVideo() {
        Intent intent = new Intent(getActivity(), VideoEditorActivity.class);
        // The paths, sent in strip order. Through the button this runs only when the list is
        // non-empty and under 61000 ms.
        ArrayList<String> paths = new ArrayList<>();
        for (BaseModel model : mSelMediaList) {
            // Any item that is not a VideoModel is read as a PictureModel for its path.
            paths.add(model instanceof VideoModel ? ((VideoModel) model).getVideoPath() : ((PictureModel) model).picPath);
        }
        // Beside the ordered paths, the extras carry the source type and topic from
        // MaterialGalleryActivity, or empty strings under any other host.
        intent.putExtra("pic_list", paths);
        intent.putExtra("video_from_type", getFromType());
        intent.putExtra("topicId", getTopicId());
        intent.putExtra("topicName", getTopicName());
        startActivity(intent);
    }

    private void showMakeEnable() {
        // Enabled only with at least one item and a total under 61000 ms. A total of exactly 61000
        // disables it.
        boolean makeEnable = (mSelMediaList != null && !mSelMediaList.isEmpty() && checkTotalDuration() < 61000);
        mTvStartMake.setEnabled(makeEnable);
        mTvStartMake.setTextColor(makeEnable ? 0xFFFFFFFF : getBaseActivity().getResources().getColor(R.color.az_gallery_btn_text_disable));
        showSelTime();
    }

    private void showSelTime() {
        if (mSelMediaList == null || mSelMediaList.isEmpty()) {
            mTvTime.setText("00:00");
            mTvTips.setText(R.string.az_gallery_hint_all);
            mTvTime.setTextColor(0xFFFFFFFF);
            mIvIcon.setImageDrawable(getBaseActivity().getResources().getDrawable(R.drawable.az_ic_gallery_time));
        } else {
            int duration = checkTotalDuration();
            // Whole seconds only. Example: 18500 ms becomes 18 before formatting.
            String videoTime = CommonUtils.formatTimeStr(duration / 1000);
            mTvTime.setText(videoTime);
            // Uses the same 61000 ms limit as the button: below it the ordering tip shows, and at
            // or above it the length warning, warning color and warning icon show.
            if (duration < 61000) {
                mTvTips.setText(R.string.az_gallery_tips_order);
                mTvTime.setTextColor(0xFFFFFFFF);
                mIvIcon.setImageDrawable(getBaseActivity().getResources().getDrawable(R.drawable.az_ic_gallery_time));
            } else {
                mTvTips.setText(R.string.az_gallery_tips_length);
                mTvTime.setTextColor(getBaseActivity().getResources().getColor(R.color.az_gallery_text_warning));
                mIvIcon.setImageDrawable(getBaseActivity().getResources().getDrawable(R.drawable.az_ic_gallery_time_warning));
            }
        }
    }
}
