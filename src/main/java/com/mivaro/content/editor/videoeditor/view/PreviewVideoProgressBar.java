/*
 * Shows a video preview strip: a horizontal list of cover thumbnails framed by a rounded white
 * cover, a seek bar that cannot be dragged, and a time label. Callers pass the total and current
 * position through setTotalProgress and setCurrentProgress. Each of these redraws the bar and the
 * label from both values. Thumbnails come through either showCoverList overload, and each call
 * builds a new adapter.
 */
package com.mivaro.content.editor.videoeditor.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.content.editor.util.CommonUtils;
import com.mivaro.content.editor.util.DisplayUtil;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.adapter.PreviewProgressBarAdapter;
import com.mivaro.content.editor.videoeditor.custom.CornerCoverView;

import java.util.ArrayList;
import java.util.List;

public class PreviewVideoProgressBar extends LinearLayout {
    private RecyclerView mRecyclerView;

    private Context mContext;

    private PreviewProgressBarAdapter mCoverAdapter;

    private List<String> mPicList = new ArrayList<>();

    private String mVideoPath;

    private SeekBar mSeekBar;

    /**
     * Both positions are divided by 1000 for the label. Nothing is drawn while the total is still
     * zero.
     */
    private long mTotalProgress = 0;

    private long mCurrentProgress = 0;
    private TextView mTvProg;
    private int mRvWidth;
    private View mViewProgress;

    public PreviewVideoProgressBar(@NonNull Context context) {
        super(context);
        init(context);
    }

    public PreviewVideoProgressBar(@NonNull Context context,
                                   @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PreviewVideoProgressBar(@NonNull Context context,
                                   @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.az_layout_ar_video_preview_progress_bar, this);
        RelativeLayout rlMain = view.findViewById(R.id.rl_main);

        // Added last to rl_main, so it is drawn above earlier children. Its margins are 3dp left
        // and right and 6dp top and bottom.
        CornerCoverView coverView = new CornerCoverView(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        int margin = DisplayUtil.dp2px(context, 3f);
        params.setMargins(margin, margin * 2, margin, margin * 2);
        coverView.setLayoutParams(params);
        coverView.setColor(Color.WHITE);
        coverView.setCorner(3);
        rlMain.addView(coverView);


        mRecyclerView = findViewById(R.id.recycler_view_video_cover_choose);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext,
                RecyclerView.HORIZONTAL,
                false));

        mViewProgress = findViewById(R.id.view_progress);
        mSeekBar = findViewById(R.id.sb_preview);
        // Disabled so the bar only reflects progress and cannot be dragged by the user.
        mSeekBar.setEnabled(false);
        mTvProg = findViewById(R.id.tv_progress);
    }

    private void updateProgressView() {
        // Guards the division below. A zero total leaves the bar and the label unchanged,
        // whichever setter is called first.
        if (mTotalProgress == 0) {
            return;
        }

        // Progress as a percentage of the total: current 15000 and total 60000 give 25.
        int progress = (int) (mCurrentProgress * 100 / mTotalProgress);
        mSeekBar.setProgress(progress);
        // The current value is cast to int and then divided, so 15999 shows as 15. The total is
        // rounded, so 60400 gives 60 and 60600 gives 61.
        mTvProg.setText(CommonUtils.formatTimeStr((int) mCurrentProgress / 1000) + "/"
                + CommonUtils.formatTimeStr(Math.round(mTotalProgress / 1000f)));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Records the list's width after every layout pass.
        mRvWidth = mRecyclerView.getWidth();
    }

    public void setCurrentProgress(long currentProgress) {
        this.mCurrentProgress = currentProgress;
        updateProgressView();
    }

    public void setTotalProgress(long totalProgress) {
        this.mTotalProgress = totalProgress;
        updateProgressView();
    }

    public void showCoverList(String video, long duration) {
        this.mVideoPath = video;
        // Uses the width from the list's layout params, not the measured mRvWidth. The 12 and the
        // duration are passed to the adapter as given, and the previous adapter is replaced.
        mCoverAdapter = new PreviewProgressBarAdapter(mContext, video, 12,
                duration, mRecyclerView.getLayoutParams().width);
        mRecyclerView.setAdapter(mCoverAdapter);
    }

    /**
     * Same as the path overload, but takes ready thumbnail paths. The list is stored as passed.
     */
    public void showCoverList(List<String> picList, long duration) {
        this.mPicList = picList;
        mCoverAdapter = new PreviewProgressBarAdapter(mContext, picList, 12,
                duration, mRecyclerView.getLayoutParams().width);
        mRecyclerView.setAdapter(mCoverAdapter);
    }


}
