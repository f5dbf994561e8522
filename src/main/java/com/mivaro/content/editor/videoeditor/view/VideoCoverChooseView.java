/*
 * Hosts a cover picker that draws the chosen cover into mImgCover and lists candidates in a
 * horizontal strip. A showCoverList overload must run first: one takes a video path and duration
 * and loads frames from the video, the other takes prepared picture paths; either installs a new
 * VideoCoverAdapter whose item clicks go through showSelectCover. showSelectCover keeps
 * mCurrentSelPos, which the complete button hands to onComplete, while the cancel button calls
 * onCancel.
 */
package com.mivaro.content.editor.videoeditor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mivaro.content.editor.util.DisplayUtil;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.adapter.VideoCoverAdapter;
import com.mivaro.content.editor.videoeditor.custom.CornerCoverView;
import com.mivaro.content.editor.videoeditor.util.VideoFrameCache;

import java.util.List;

/**
 * 选择封面的视图
 *
 */
public class VideoCoverChooseView extends FrameLayout {
    /**
     * Host callbacks; every call site checks for a null listener, so clicks are ignored until one
     * is set.
     */
    public interface OnCoverChooseListener {

        void onCancel();

        void onComplete(int pos);
    }

    private OnCoverChooseListener mChooseListener;

    private RecyclerView mRecyclerView;
    private VideoCoverAdapter mCoverAdapter;

    private ImageView mImgCover;

    private TextView mTvCancel, mTvComplete;

    /**
     * Index last set by showSelectCover and passed to onComplete; starts at 0 and is not reset by
     * showCoverList.
     */
    private int mCurrentSelPos = 0;

    private String mVideoPath;

    private List<String> mPicList; // 动态加载的话,传null

    /**
     * Chooses the source in showCover: frames from mVideoPath when true, entries of mPicList when
     * false.
     */
    private boolean isDynamicLoading = false;

    private Context mContext;

    public VideoCoverChooseView(@NonNull Context context) {
        super(context);

        init(context);
    }

    public VideoCoverChooseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public VideoCoverChooseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflating with this view as root attaches the layout's children here, so the lookups
        // below can find them.
        LayoutInflater.from(context).inflate(R.layout.az_layout_ar_video_cover_choose, this);

        mImgCover = findViewById(R.id.iv_ar_video_cover);

        mTvCancel = findViewById(R.id.btn_ar_cancel_choose);
        mTvComplete = findViewById(R.id.btn_ar_choose_complete);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_video_cover_choose);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        RelativeLayout rlCoverMain = (RelativeLayout) findViewById(R.id.rl_cover_main);
        // Full-size overlay with opaque black color and corner value 3, added last to
        // rl_cover_main so it is drawn above the cover image there.
        CornerCoverView coverView = new CornerCoverView(context);
        coverView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        coverView.setColor(0xFF000000);
        coverView.setCorner(3);
        rlCoverMain.addView(coverView);
        mTvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChooseListener != null) {
                    mChooseListener.onCancel();
                }
            }
        });

        mTvComplete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChooseListener != null) {
                    mChooseListener.onComplete(mCurrentSelPos);
                }
            }
        });

    }

    public void setOnCoverChooseListener(OnCoverChooseListener listener) {
        mChooseListener = listener;
    }

    /**
     * Draws the cover for position into mImgCover. In dynamic mode position goes straight to
     * VideoFrameCache with a radius of 3 dp converted to pixels; otherwise Glide loads the path at
     * that index through GlideRoundTransform with 10, skipping a missing context, a null list or
     * an index at or past the list size.
     */
    public void showCover(int position) {
        if (isDynamicLoading) {
            // 从视频中动态加载封面帧
            VideoFrameCache.getInstance().loadRoundVideoFrameAt(mContext, mVideoPath, mImgCover, position,
                    DisplayUtil.dp2px(getContext(), 3F));
        } else {
            if (mContext != null) {
                if (mPicList != null && (mPicList.size() > position)) {
                    Glide.with(mContext).load(mPicList.get(position))
                            .transform(new GlideRoundTransform(mContext, 10))
                            .into(mImgCover);
                }
            }
        }
    }

    /**
     * 设置封面列表,需要动态加载
     */
    public void showCoverList(String videoPath, int totalDuration) {

        mVideoPath = videoPath;

        // The flag and path are set before showCover(0), so the first frame is loaded from this
        // video.
        isDynamicLoading = true;

        showCover(0);

        // Each call replaces the adapter and its click hook.
        mCoverAdapter = new VideoCoverAdapter(mContext, videoPath, totalDuration);
        mRecyclerView.setAdapter(mCoverAdapter);
        mCoverAdapter.setClickCoverListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter must tag each clicked item view with its Integer position; a missing
                // or non-Integer tag throws on this unboxing cast.
                int pos = (int) v.getTag();

                showSelectCover(pos);
            }
        });

    }

    /**
     * Records the position, marks it in the adapter, redraws all items and scrolls the strip to
     * it, then draws that cover; without an adapter only the record and drawing happen.
     */
    public void showSelectCover(int position) {
        mCurrentSelPos = position;
        if (mCoverAdapter != null) {
            mCoverAdapter.setSelectedPosition(position);
            mCoverAdapter.notifyDataSetChanged();
            if (mRecyclerView != null){
                mRecyclerView.scrollToPosition(mCurrentSelPos);
            }
        }

        showCover(mCurrentSelPos);
    }


    public void showCoverList(String videoPath, List<String> coverList, int selPos) {

        mVideoPath = videoPath;
        mPicList = coverList;
        // Clearing the flag before showCover(0) makes it load the first path with Glide rather
        // than a video frame; index 0 is drawn even when selPos differs, and mCurrentSelPos is not
        // set from selPos.
        isDynamicLoading = false;

        showCover(0);

        mCoverAdapter = new VideoCoverAdapter(mContext, videoPath, coverList, selPos);
        mRecyclerView.setAdapter(mCoverAdapter);
        mCoverAdapter.setClickCoverListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();

                showSelectCover(pos);
            }
        });

    }
}
