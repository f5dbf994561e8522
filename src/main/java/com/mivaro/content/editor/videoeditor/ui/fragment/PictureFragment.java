/*
 * Lets the user pick local pictures from a grid and hands the chosen paths, in order, to the video
 * editor. initView starts a background thread that loads every picture path. PictureHandler brings
 * the result back to the handler's thread, and handleMessage builds the grid adapter from it. Each
 * tap on the grid adds or removes a path in mSelPictureList. That list is shared by the grid
 * adapter, the horizontal strip of chosen pictures (which can be reordered by dragging) and the
 * total-time display. The next button is enabled only while the selection size is between
 * MIN_COUNT and MAX_COUNT. It passes the list to VideoEditorActivity together with the topic and
 * source details taken from MaterialGalleryActivity.
 */
package com.mivaro.content.editor.videoeditor.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.mivaro.content.editor.util.SNPMUtil;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.adapter.PictureSelectAdapter;
import com.mivaro.content.editor.videoeditor.adapter.VideoPicSelAdapter;
import com.mivaro.content.editor.videoeditor.config.SnArVideoConfig;
import com.mivaro.content.editor.videoeditor.ui.MaterialGalleryActivity;
import com.mivaro.content.editor.videoeditor.ui.VideoEditorActivity;
import com.mivaro.content.editor.videoeditor.ui.base.BaseSupportFragment;
import com.mivaro.content.editor.videoeditor.ui.toast.Toaster;
import com.mivaro.content.editor.videoeditor.videoselect.LocalVideoHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PictureFragment extends BaseSupportFragment {

    /**
     * Seconds each picture adds to the displayed video length.
     */
    private static final int PIC_SECONDS = 3;
    /**
     * Created with the fragment and bound to the looper of the thread that creates it, which is
     * where picture-loading results are handled.
     */
    private PictureHandler mHandler = new PictureHandler(this);
    private ArrayList<String> mPictureList;
    private ArrayList<String> mSelPictureList;


    private LinearLayout mLayoutMakePic;
    private TextView mTvTime;
    private TextView mTvStartMake;
    private TextView mTvTips;
    private ImageView mIvIcon;
    private GridView mGridView;
    private VideoPicSelAdapter mPicSelAdapter;
    private RecyclerView mRecyclerView;

    private PictureSelectAdapter mAdapter;
    private RelativeLayout mLayoutEmpty;
    private static final int GET_PICTURES_SUCCESS = 10001;
    private static final int MIN_COUNT = 1;
    /**
     * Static and reassigned from SnArVideoConfig.getMaxPic() in initView, so the value is shared
     * by every instance and holds the most recently set limit.
     */
    private static int MAX_COUNT = 5;

    /**
     * Timestamps that CommonUtils.isOnDoubleClick uses to reject a second tap on the next button
     * within 200 ms.
     */
    public long[] comboClick = new long[2];

    private ItemTouchHelper.Callback mItemTouchHelper = new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Only horizontal drags are allowed, to match the horizontal strip; a swipe direction
            // of 0 disables swipe-to-dismiss.
            final int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(dragFlags, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            // Swapping the chosen paths here changes the order in which pictures are passed to the
            // editor.
            Collections.swap(mSelPictureList, source.getAdapterPosition(), target.getAdapterPosition());
            mPicSelAdapter.notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }
    };

    @Override
    protected int bindLayout() {
        return R.layout.az_fragment_pictures_select;
    }

    @Override
    protected void initExtra() {

    }

    @Override
    protected void initData() {

    }

    public static PictureFragment newInstance() {
        return new PictureFragment();
    }

    @Override
    protected void initView(View view) {
        // The limit has to be read before showMakeEnable runs later in this method, because that
        // check uses it.
        MAX_COUNT = SnArVideoConfig.getMaxPic();
        mGridView = view.findViewById(R.id.grid_view_picutres);
        mLayoutEmpty = view.findViewById(R.id.rl_pictures_empty);
        mTvTime = (TextView) view.findViewById(R.id.tv_select_pic_time);
        mLayoutMakePic = (LinearLayout) view.findViewById(R.id.layout_make_pic);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_sel_pic_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        ItemTouchHelper helper = new ItemTouchHelper(mItemTouchHelper);
        helper.attachToRecyclerView(mRecyclerView);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                onPicItemClick(i);
            }
        });
        mTvStartMake = (TextView) view.findViewById(R.id.tv_select_pic_next);
        mTvTips = (TextView) view.findViewById(R.id.tv_select_pic_tips);
        mIvIcon = (ImageView) view.findViewById(R.id.iv_gallery_time);
        mTvStartMake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap within 200 ms of the previous one is dropped, so the editor is not opened
                // twice.
                if (CommonUtils.isOnDoubleClick(comboClick, 200L))
                    return;

                SNPMUtil.setClickEvent("MSOP054010", "MSOP054010A", "MSOP054010A001");
                startMakeVideo();
                handleClickMerge();
            }
        });
        View divider = view.findViewById(R.id.view_pic_divider);
        divider.setVisibility(SnArVideoConfig.isMaiJiaXiu ? View.GONE : View.VISIBLE);
        showMakeEnable();
        getPictureList();

    }

    /**
     * The topic id, topic name and source type fall back to an empty string when the host is not
     * MaterialGalleryActivity or the fragment is detached.
     */
    private String getTopicId() {
        FragmentActivity activity = getActivity();
        if (null != activity && activity instanceof MaterialGalleryActivity) {
            MaterialGalleryActivity mga = (MaterialGalleryActivity) activity;
            return mga.getTopicId();
        }
        return "";
    }

    private String getTopicName() {
        FragmentActivity activity = getActivity();
        if (null != activity && activity instanceof MaterialGalleryActivity) {
            MaterialGalleryActivity mga = (MaterialGalleryActivity) activity;
            return mga.getTopicName();
        }
        return "";
    }


    private void handleClickMerge() {
        SNPMUtil.setClickEvent("Ayud8iAAaa", "3qvt5qy", "3");
    }

    /**
     * Passes the chosen paths in their current strip order.
     */
    public void startMakeVideo() {
        Intent intent = new Intent(getActivity(), VideoEditorActivity.class);
        intent.putExtra("pic_list", mSelPictureList);
        intent.putExtra("video_from_type", getFromType());
        intent.putExtra("topicId", getTopicId());
        intent.putExtra("topicName", getTopicName());
        startActivity(intent);
    }

    private String getFromType() {
        FragmentActivity activity = getActivity();
        if (null != activity && activity instanceof MaterialGalleryActivity) {
            MaterialGalleryActivity mga = (MaterialGalleryActivity) activity;
            return mga.getFromType();
        }
        return "";
    }

    /**
     * Splits the screen width, minus 21dp of spacing, into four cells. For example, 1080 px minus
     * 63 px (21dp at density 3) is 1017, and 1017 / 4 gives 254 px.
     */
    private int getItemSize() {
        return (DisplayUtil.getScreenWidth(getBaseActivity()) - DisplayUtil.dp2px(getBaseActivity(), 21)) / 4;
    }

    private void onPicItemClick(int position) {
        // Taps are ignored until the grid adapter exists and when the position lies past the
        // loaded list.
        if (null == mAdapter || null == mPictureList || position >= mPictureList.size()) {
            return;
        }
        if (null == mSelPictureList) {
            mSelPictureList = new ArrayList<>();
        }
        String path = mPictureList.get(position);
        // A second tap on a chosen picture removes it from the selection.
        if (mSelPictureList.contains(path)) {
            mSelPictureList.remove(path);
        } else {
            // In this mode, adding is refused with a toast once MAX_COUNT pictures are chosen. In
            // the other mode there is no cap on adding, but showMakeEnable disables the button and
            // showSelTime shows a warning.
            if (SnArVideoConfig.isMaiJiaXiu) {
                if (mSelPictureList.size() >= MAX_COUNT) {
                    String toastStr = "最多选择" + MAX_COUNT + "张图片";
                    Toaster.showMessage(getContext(), toastStr);
                } else {
                    mSelPictureList.add(path);
                }
            } else
                mSelPictureList.add(path);
        }
        refreshPicAdapter();
        showSelPictures();
    }

    /**
     * Removal requested from the strip; blank paths, or paths not in the selection, are ignored.
     */
    private void delSelPicture(String path) {
        if (TextUtils.isEmpty(path)
                || null == mSelPictureList
                || !mSelPictureList.contains(path)) {
            return;
        }
        mSelPictureList.remove(path);
        showSelPictures();
        refreshPicAdapter();
    }

    private void showPictureList() {
        mAdapter = new PictureSelectAdapter(getActivity(), getItemSize());
        mAdapter.setData(mPictureList);
        mGridView.setAdapter(mAdapter);
    }

    private void refreshPicAdapter() {
        if (null != mAdapter) {
            mAdapter.setSelPicList(mSelPictureList);
            showMakeEnable();
        }
    }

    private void refreshSelectPictures() {
        if (null != mPicSelAdapter) {
            mPicSelAdapter.setSelPicList(mSelPictureList);
        }
    }

    /**
     * Loads the paths only when none are cached; if paths are already loaded, the grid and the
     * selection marks are rebuilt directly.
     */
    private void getPictureList() {
        if (mPictureList == null || mPictureList.isEmpty()) {
            showLoadingView();
            // The query runs off the handler's thread, and its result reaches the UI only through
            // the handler message.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<String> pictureList = LocalVideoHelper.getAllPictures();
                    Message message = Message.obtain();
                    message.what = GET_PICTURES_SUCCESS;
                    message.obj = pictureList;
                    if (null != mHandler) {
                        mHandler.sendMessage(message);
                    }
                }
            }).start();
        } else {
            showPictureList();
            refreshPicAdapter();
        }
    }


    /**
     * The strip adapter is created on first use, or when the RecyclerView has lost its adapter;
     * after that it only receives the current selection.
     */
    private void showSelPictures() {
        if (mPicSelAdapter == null || mRecyclerView.getAdapter() == null) {
            mPicSelAdapter = new VideoPicSelAdapter(mSelPictureList, getActivity());
            mPicSelAdapter.setOnDelImageListener(new VideoPicSelAdapter.OnDelImageListener() {
                @Override
                public void onDelImage(String imageUrl) {
                    delSelPicture(imageUrl);
                }

                @Override
                public void onDelImage(int index) {
                    // Index-based deletion looks up the path first and then removes it by value
                    // through delSelPicture.
                    delSelPicture(mSelPictureList.get(index));
                }
            });
            mRecyclerView.setAdapter(mPicSelAdapter);
        } else {
            refreshSelectPictures();
        }

        // The strip is hidden whenever nothing is selected.
        if (null != mSelPictureList && !mSelPictureList.isEmpty()) {
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
        }

    }

    private void showMakeEnable() {
        // For example, with MAX_COUNT 5, a selection of 1 to 5 pictures enables the button, while
        // 0 or 6 or more disables it and greys the text.
        boolean enable = null != mSelPictureList && !mSelPictureList.isEmpty()
                && mSelPictureList.size() >= MIN_COUNT && mSelPictureList.size() <= MAX_COUNT;
        mTvStartMake.setEnabled(enable);
        mTvStartMake.setTextColor(enable ? Color.WHITE :
                getBaseActivity().getResources().getColor(R.color.az_gallery_btn_text_disable));
        showSelTime();
    }

    private void showSelTime() {
        if (null != mSelPictureList && !mSelPictureList.isEmpty()) {
            // For example, 4 pictures give 12 seconds.
            int seconds = mSelPictureList.size() * PIC_SECONDS;
            mTvTime.setText(CommonUtils.formatTimeStr(seconds));
            mTvTips.setText(R.string.az_gallery_tips_order);
            // The warning appears once the total passes MAX_COUNT × 3 seconds. With MAX_COUNT 5
            // the threshold is 15 seconds, so 6 pictures (18 seconds) switch to the warning text,
            // colour and icon.
            if(seconds > MAX_COUNT * PIC_SECONDS){
                mTvTips.setText(getContext().getResources().getString(R.string.az_gallery_tips_length));
                mTvTime.setTextColor(getBaseActivity().getResources().getColor(R.color.az_gallery_text_warning));
                mIvIcon.setImageDrawable(getBaseActivity().getResources().getDrawable(R.drawable.az_ic_gallery_time_warning));
            }else {
                mTvTime.setTextColor(Color.WHITE);
                mIvIcon.setImageDrawable(getBaseActivity().getResources().getDrawable(R.drawable.az_ic_gallery_time));
            }
        } else {
            // An empty selection resets the timer to 00:00 and restores the hint; the colour and
            // icon keep their last values.
            mTvTime.setText("00:00");
            mTvTips.setText(R.string.az_gallery_hint_picture);
        }
    }


    /**
     * Runs on the handler's thread with the list built by the loader thread; any exception here is
     * only logged, and only when logging is enabled.
     */
    public void handleMessage(Message msg) {
        if (msg.what == GET_PICTURES_SUCCESS) {
            try {
                hideLoadingView();
                // The loader's result is cast to ArrayList and kept as the grid's data; an empty
                // or null result shows the empty layout instead of a grid.
                mPictureList = (ArrayList<String>) msg.obj;
                if (null != mPictureList && !mPictureList.isEmpty()) {
                    showPictureList();
                } else {
                    mLayoutEmpty.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                if (LogUtil.logEnabled)
                    LogUtil.e(e.getMessage());
            }
        }
    }

    /**
     * Holds the fragment only weakly, so a pending load does not keep a destroyed fragment alive;
     * the message is dropped once the fragment has been collected.
     */
    private static class PictureHandler extends Handler {
        WeakReference<PictureFragment> mReference;

        PictureHandler(PictureFragment pictureFragment) {
            mReference = new WeakReference<>(pictureFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            PictureFragment pictureFragment = mReference.get();
            if (null != pictureFragment) {
                pictureFragment.handleMessage(msg);
            }
        }
    }

}
