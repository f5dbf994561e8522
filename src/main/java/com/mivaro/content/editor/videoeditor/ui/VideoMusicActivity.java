/*
 * Shows a paged, two-tab music picker (recommended list and the user's collection) for a video
 * being edited, with preview playback and an optional clip panel that picks which slice of the
 * track plays. onCreate reads the video duration and clip flag, initView wires the views, and
 * setCurrentPage loads the first page of the active tab. Tab clicks, pull-to-refresh, load-more
 * and the reload button all reset or bump that tab's page counter, then call setCurrentPage, whose
 * use-case callback replaces or appends rows in the shared datas list. Clicking a track rebuilds
 * mBgMusicModel, and the clip panel then edits mClipStart/mClipEnd and restarts the preview
 * through a fresh MediaServer.
 */
package com.mivaro.content.editor.videoeditor.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mivaro.content.editor.util.DisplayUtil;
import com.mivaro.content.editor.util.LogUtil;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.adapter.MusicAdapter;
import com.mivaro.content.editor.videoeditor.config.SnArVideoConfig;
import com.mivaro.content.editor.videoeditor.custom.ClipMusicLayout;
import com.mivaro.content.editor.videoeditor.model.BgMusicModel;
import com.mivaro.content.editor.videoeditor.model.SnArMusicModel;
import com.mivaro.content.editor.videoeditor.server.MediaServer;
import com.mivaro.content.editor.videoeditor.task.QueryMyCollectListUseCase;
import com.mivaro.content.editor.videoeditor.task.QueryVideoMusicListUseCase;
import com.mivaro.content.editor.videoeditor.ui.base.BaseSupportFragmentActivity;
import com.mivaro.content.editor.videoeditor.util.VideoUtil;
import com.mivaro.content.editor.videoeditor.view.base.IPullAction;
import com.mivaro.businessgrowth.widget.RoundImageView;
import com.mivaro.content.editor.videoeditor.view.pullrefresh.PullRefreshLoadRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class VideoMusicActivity extends BaseSupportFragmentActivity {
    private static final String TAG = "VideoMusicActivity";


    private static final String MODEL_NAME = "com.mivaro.content.media.videoeditor.ui.fragment.MusicTabFragment";
    /**
     * Request code checked in onActivityResult; only a RESULT_OK result with this code is
     * forwarded to the caller.
     */
    private static final int REQUESTCODE = 1;
    private ImageButton titleBack;

    private PullRefreshLoadRecyclerView refreshLoadView;
    private RecyclerView recyclerView;
    private MusicAdapter adapter;

    /**
     * One-based page number of the recommended tab. It is reset to 1 by a tab click, refresh or
     * reload, raised by load-more, and lowered again when a later page fails.
     */
    int page = 1;
    /**
     * A reply shorter than this many items is treated as the last page of the recommended tab.
     */
    int pageSize = 10;
    /**
     * Sent as a string with every recommended-list request.
     */
    int musicType = 1;

    /**
     * Passed to the adapter once, at creation.
     */
    private boolean needUpdatePlay = false;

    private TextView tvRecommend;
    private TextView tvCollection;
    private TextView tvReload;
    private View viewRecommend;
    private View viewCollection;
    private LinearLayout llTabRecommend;
    private LinearLayout llTabCollection;
    private LinearLayout llTabMain;

    private LinearLayout layoutHeader;
    private LinearLayout layoutEmpty;
    private RelativeLayout layoutError;
    private RoundImageView ivHeaderCover;
    private TextView tvHeaderTitle;
    private ImageView ivHeaderClip;
    private ImageView ivHeaderDelete;

    private ClipMusicLayout mClipLayout;  // 剪切音乐的view
    private RelativeLayout mClipMainLayout;

    /**
     * Page counter for the collection tab, kept separately from page so each tab pages on its own.
     */
    int pageCollect = 1;
    int pageSizeCollect = 10;

    /**
     * Active tab: 0 means recommended, 1 means collection. Use-case callbacks compare against it
     * to drop replies that belong to a tab the user has left.
     */
    int mCurrentPage = 0;

    /**
     * Replaced by a new instance on every resetMediaServer call; onDestroy releases whichever
     * instance the field holds at that time.
     */
    MediaServer mediaServer;

    /**
     * Rows shown by the adapter: loading placeholders, real tracks, and an extra
     * SnArMusicModel(true) entry appended once a tab has no more pages.
     */
    List<SnArMusicModel> datas = new ArrayList<>();

    /**
     * Current selection, built in onGetMusic from a clicked track or read from the intent. Its
     * start and end are rewritten by the clip callbacks, and it is null when nothing is selected.
     */
    private BgMusicModel mBgMusicModel;


    /**
     * Set in goClip to whether the track is longer than the video; when false, the clip callbacks
     * discard the picked range.
     */
    private boolean handleClipMusic = false;

    private boolean isShowClip;

    /**
     * Length of the edited video in milliseconds; it caps the clip end and the preview length.
     */
    private long mVideoDuration;

    /**
     * -1 means no clip start has been chosen, so the model's own start is used instead.
     */
    private int mClipStart;//音乐的开始时间

    private int mClipEnd;//音乐的结束时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.az_activity_video_music);
        if (null != getIntent()) {
            // Defaults to 60000 ms when the caller sends no duration.
            mVideoDuration = getIntent().getLongExtra("edit_video_duration", 60000);
            isShowClip = getIntent().getBooleanExtra("music_list_show_clip", true);
        }
        initView();
        // mCurrentPage starts at 0, so the recommended tab loads first, with placeholder rows
        // because isRefresh is false.
        setCurrentPage(mCurrentPage, false);
    }

    private void initView() {
        titleBack = (ImageButton) findViewById(R.id.title_back);
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        llTabMain = (LinearLayout) findViewById(R.id.tab_layout);
        llTabRecommend = findViewById(R.id.ll_recommend);
        llTabCollection = findViewById(R.id.ll_collection);
        tvRecommend = findViewById(R.id.tv_recommend);
        tvCollection = findViewById(R.id.tv_collection);
        viewRecommend = findViewById(R.id.view_divider_recommend);
        viewCollection = findViewById(R.id.view_divider_collection);
        // When collection is unsupported the tab bar is hidden, leaving only the recommended tab
        // reachable.
        llTabMain.setVisibility(SnArVideoConfig.isSupportMusicCollection ? View.VISIBLE : View.GONE);
        findViewById(R.id.vide_divider).setVisibility(SnArVideoConfig.isSupportMusicCollection ? View.VISIBLE : View.GONE);

        llTabRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page is reset before the switch so the reply is handled as page 1 and
                // replaces the list instead of appending to it.
                page = 1;
                setCurrentPage(0, false);
            }
        });

        llTabCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageCollect = 1;
                setCurrentPage(1, false);
            }
        });

        refreshLoadView = (PullRefreshLoadRecyclerView) findViewById(R.id.refresh_recyclerview);
        recyclerView = refreshLoadView.getContentView();
        // Pull-to-refresh and manual load-more are on, while automatic loading at the list end is
        // off.
        refreshLoadView.setPullRefreshEnabled(true);
        refreshLoadView.setPullAutoLoadEnabled(false);
        refreshLoadView.setPullLoadEnabled(true);
        refreshLoadView.setOnLoadListener(new IPullAction.OnLoadListener<RecyclerView>() {
            @Override
            public void onLoad(RecyclerView view) {
                if (mCurrentPage == 0) {
                    // Load-more advances only the active tab's counter; passing true skips the
                    // placeholders so existing rows stay while the next page is appended, e.g.
                    // page 2 becomes a request for "3".
                    page = page + 1;
                } else {
                    pageCollect = pageCollect + 1;
                }
                setCurrentPage(mCurrentPage, true);
            }
        });
        refreshLoadView.setOnRefreshListener(new IPullAction.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(RecyclerView view) {
                if (mCurrentPage == 0) {
                    // Refresh restarts the active tab at page 1, which makes the callback clear
                    // datas before adding the reply.
                    page = 1;
                } else {
                    pageCollect = 1;
                }
                setCurrentPage(mCurrentPage, false);
            }
        });

        tvReload = findViewById(R.id.rl_layout_empty_refresh);
        tvReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentPage == 0) {
                    page = 1;
                } else {
                    pageCollect = 1;
                }
                setCurrentPage(mCurrentPage, false);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        mediaServer = new MediaServer(this);
        // The adapter gets the first MediaServer instance; later instances are handed over through
        // initMediaServer in resetMediaServer.
        adapter = new MusicAdapter(this, datas, mediaServer, mMusicSelectCallback);
        adapter.setNeedUpdatePlay(needUpdatePlay);
        adapter.setFromSelectActivity(true);
        adapter.setShowClip(isShowClip);
        adapter.setVideoDuration(mVideoDuration);

        recyclerView.setAdapter(adapter);

        layoutEmpty = (LinearLayout) findViewById(R.id.rl_layout_empty); // 无数据显示的
        layoutError = (RelativeLayout) findViewById(R.id.rl_layout_error); // 请求接口错误时显示

        mClipMainLayout = (RelativeLayout) findViewById(R.id.cl_music_main);
        mClipLayout = (ClipMusicLayout) findViewById(R.id.clv_music);
        mClipLayout.setOnClipMusicListener(mClipMusicListener);
        mClipLayout.setmViewType(1);

        layoutHeader = findViewById(R.id.cur_select_music);
        ivHeaderCover = findViewById(R.id.header_iv_pic);
        tvHeaderTitle = findViewById(R.id.header_tv_title);
        ivHeaderClip = findViewById(R.id.header_iv_clip);
        ivHeaderDelete = findViewById(R.id.header_iv_delete);

        if (null != getIntent()) {
            // Restores the selection the caller already had so the clip panel can start from it.
            mBgMusicModel = (BgMusicModel) getIntent().getSerializableExtra("music");
            // Clip bounds arrive as longs and are cast to int, with -1 when the extra is absent.
            // They fall back to the model's start/end only when the model has a non-empty URL;
            // e.g. a model with start 5000 and no startTag gives mClipStart 5000.
            mClipStart = (int) getIntent().getLongExtra("startTag", -1);
            mClipEnd = (int) getIntent().getLongExtra("endTag", -1);

            if (null != mBgMusicModel && !TextUtils.isEmpty(mBgMusicModel.musicUrl)) {
                if (-1 == mClipStart) {
                    mClipStart = (int) mBgMusicModel.start;
                }

                if (-1 == mClipEnd) {
                    mClipEnd = (int) mBgMusicModel.end;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the picked music and its path to the caller and adds startTag/endTag from the
        // current selection when there is one, then closes this screen.
        if (resultCode == RESULT_OK && requestCode == REQUESTCODE) {
            String musicPath = data.getStringExtra("music_path");
            SnArMusicModel bgMusicModel = data.getParcelableExtra("music");
            Intent intent = new Intent();
            intent.putExtra("music", bgMusicModel);
            intent.putExtra("music_path", musicPath);
            if (null != mBgMusicModel) {
                intent.putExtra("startTag", mBgMusicModel.start);
                intent.putExtra("endTag", mBgMusicModel.end);
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Only onMusicClick and goMusicClip do anything; the other callbacks are left empty.
     */
    private MusicAdapter.MusicSelectCallback mMusicSelectCallback = new MusicAdapter.MusicSelectCallback() {
        @Override
        public void goViewMoreMusic() {

        }

        @Override
        public void onMusicClick(SnArMusicModel musicModel) {
            if (null != musicModel) {
                //不是同一个音乐
                if (null == mBgMusicModel || !TextUtils.equals(mBgMusicModel.musicUrl, musicModel.musicUrl)) {
                    mClipStart = -1;
                    mClipEnd = -1;
                }

                // The selection is rebuilt even for the same URL, so its end goes back to -1.
                onGetMusic(musicModel);
            }
        }

        @Override
        public void onMusicSelect(SnArMusicModel musicModel) {

        }

        @Override
        public void refreshCollectState() {

        }

        @Override
        public void goMusicClip() {
            goClip();
        }
    };

    /**
     * Does nothing without a selection. The clip end shown is min(track length, video length);
     * e.g. a 90000 ms track with a 30000 ms video gives myEnd 30000 and editing on, while a 20000
     * ms track gives myEnd 20000 and editing off.
     */
    private void goClip() {
        if (null != mClipLayout && null != mBgMusicModel) {
            mClipLayout.resetPlayAnim();
            int total = mBgMusicModel.musicDuration;
            int videoDuration = (int) mVideoDuration;
            int myEnd = total > videoDuration ? videoDuration : total;
            int myStart = (int) mBgMusicModel.start;
            mClipLayout.setmTotal(total);
            long musicDurationLong = mBgMusicModel.musicDuration;
            int scaleResult = (musicDurationLong < 15000L) ? -1 :
                    ((musicDurationLong == 15000L) ? 0 : 1);
            mClipLayout.setMyEnd(myEnd);
            // A start chosen earlier wins over the model's start, so reopening the panel keeps the
            // user's last position.
            mClipLayout.setMyStart(mClipStart != -1 ? mClipStart : myStart);
            mClipLayout.setMyValue(0);
            mClipMainLayout.setVisibility(View.VISIBLE);
            // 仅当音乐比视频长时才允许裁切
            handleClipMusic = total > mVideoDuration;
            mClipLayout.setIsEditor(handleClipMusic);
            // start,end是原始音频裁切的开始，结束时间
            resetMediaServer(mBgMusicModel.musicUrl);

            if (null != mClipLayout && null != mBgMusicModel) {
                mClipLayout.startPlayAnim();
            }
        }
    }

    //裁切音乐回调
    private ClipMusicLayout.OnClipMusicListener mClipMusicListener = new ClipMusicLayout.OnClipMusicListener() {
        // Called while the range is being adjusted: stores the new bounds in the fields, the model
        // and the adapter, restarts the preview from the new start and restarts the animation.
        // Ignored when editing is off.
        @Override
        public void onClipMusic(long start, long end) {
            if (!handleClipMusic) {
                return;
            }
            mClipStart = (int) start;
            mClipEnd = (int) end;
            if (mBgMusicModel != null) {
                mBgMusicModel.start = start;
                mBgMusicModel.end = end;
                if (null != adapter) {
                    adapter.updateClipState(mClipStart, mClipEnd);
                }
                resetMediaServer(mBgMusicModel.musicUrl);
            }

            mClipLayout.startPlayAnim();
        }

        @Override
        public void onConfirmClipMusic(long start, long end) {
            // The panel closes in every case, but the bounds are stored only when editing was
            // allowed. Unlike onClipMusic, the animation is not restarted here.
            mClipMainLayout.setVisibility(View.GONE);
            if (!handleClipMusic) {
                return;
            }
            mClipStart = (int) start;
            mClipEnd = (int) end;
            if (mBgMusicModel != null) {
                mBgMusicModel.start = start;
                mBgMusicModel.end = end;
                if (null != adapter) {
                    adapter.updateClipState(mClipStart, mClipEnd);
                }
                resetMediaServer(mBgMusicModel.musicUrl);
            }
        }

        @Override
        public void onClose() {
            mClipMainLayout.setVisibility(View.GONE);
        }
    };

    /**
     * An empty or missing URL clears the selection. Otherwise the clicked track is copied into a
     * new BgMusicModel and the panel's clip start time is reset.
     */
    private void onGetMusic(SnArMusicModel musicModel) {
        if (null == musicModel || TextUtils.isEmpty(musicModel.musicUrl)) {
            mBgMusicModel = null;
        } else {
            mBgMusicModel = new BgMusicModel();
            mBgMusicModel.musicId = musicModel.id;
            // Scaled by 1000 to match mVideoDuration's milliseconds; e.g. 45 becomes 45000, so it
            // counts as longer than a 30000 ms video.
            mBgMusicModel.musicDuration = musicModel.musicDuration * 1000;
            mBgMusicModel.musicName = musicModel.musicName;
            mBgMusicModel.author = musicModel.author;
            mBgMusicModel.musicUrl = musicModel.musicUrl;
            mBgMusicModel.audioId = musicModel.audioId;
            mBgMusicModel.musicType = musicModel.musicType;
            mBgMusicModel.start = (int) musicModel.startTag;
            // -1 marks the end as not yet clipped until a clip callback sets it.
            mBgMusicModel.end = -1;
        }

        if (null != mClipLayout) {
            mClipLayout.resetClipStartTime();
        }

    }

    @Override
    protected void onDestroy() {
        // Only the MediaServer currently held is released; earlier instances were stopped when
        // they were replaced.
        mediaServer.release();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The adapter is paused before the activity's own pause handling.
        adapter.onPause();
        super.onPause();
    }


    //id为0指代推荐，id为1指代我的收藏
    private void setCurrentPage(int id, boolean isRefresh) {
        // Placeholder rows appear only for a fresh load; load-more keeps the current rows visible.
        if (!isRefresh) {
            showLoadingList();
        }
        layoutError.setVisibility(View.GONE);
        layoutEmpty.setVisibility(View.GONE);
        // Set before the request goes out so its callback sees the new tab and keeps its reply.
        mCurrentPage = id;
        // Any id other than 1 is handled as the recommended tab. Both branches restyle the tab
        // labels, request data and clear the adapter's selected row.
        if (id != 1) {
            tvRecommend.setTextSize(15);
            tvCollection.setTextSize(13);
            tvRecommend.setTypeface(Typeface.DEFAULT_BOLD);
            tvCollection.setTypeface(Typeface.DEFAULT);
            viewRecommend.setVisibility(View.VISIBLE);
            viewCollection.setVisibility(View.GONE);
            requestData();
            if (adapter != null) {
                adapter.setSelectedMusic(null);
            }
        } else {
            tvRecommend.setTextSize(13);
            tvCollection.setTextSize(15);
            tvRecommend.setTypeface(Typeface.DEFAULT);
            tvCollection.setTypeface(Typeface.DEFAULT_BOLD);
            viewRecommend.setVisibility(View.GONE);
            viewCollection.setVisibility(View.VISIBLE);
            requestCollectData();
            if (adapter != null) {
                adapter.setSelectedMusic(null);
            }
        }
    }

    private void requestCollectData() {
        QueryMyCollectListUseCase queryMyCollectListUseCase = new QueryMyCollectListUseCase();
        // Page number and page size go to the use case as strings.
        QueryMyCollectListUseCase.Req req = new QueryMyCollectListUseCase.Req(VideoUtil.getCustNum(),
                "" + pageCollect, "" + pageSizeCollect);
        queryMyCollectListUseCase.execute(req, new QueryMyCollectListUseCase.Callback() {
            @Override
            public void queryMyCollectListSuccess(final List<SnArMusicModel> musicModelList) {
                // A reply that arrives after the user left the collection tab is dropped.
                if (mCurrentPage != 1) {
                    return;
                }
                if (null != musicModelList) {
                    if (isFinishing()) {
                        return;
                    }
                    // The list is changed and the adapter notified on the UI thread, because the
                    // callback's thread is not assumed to be the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Page 1 replaces the list and shows the empty view for an empty
                            // reply; later pages append. With pageSizeCollect 10, a reply of 4
                            // items ends loading and appends the extra row, while 10 items leave
                            // load-more enabled.
                            if (pageCollect == 1) {
                                datas.clear();
                                layoutEmpty.setVisibility(View.GONE);
                                if (musicModelList == null || musicModelList.size() == 0) {
                                    layoutEmpty.setVisibility(View.VISIBLE);
                                }
                                refreshLoadView.completeRefresh(true);
                                datas.addAll(musicModelList);
                                if (null == musicModelList || musicModelList.size() < pageSizeCollect) {
                                    refreshLoadView.completeLoad(false);
                                    datas.add(new SnArMusicModel(true));
                                } else {
                                    refreshLoadView.completeLoad(true);
                                }
                                adapter.notifyDataSetChanged();

                            } else if ((musicModelList != null) && (musicModelList.size() > 0)) {
                                datas.addAll(musicModelList);
                                if (musicModelList.size() < pageSizeCollect) { //没有更多数据
                                    refreshLoadView.completeLoad(false);
                                    datas.add(new SnArMusicModel(true));
                                } else {
                                    refreshLoadView.completeLoad(true);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                // A later page that comes back empty stops load-more and appends
                                // the extra row.
                                refreshLoadView.completeLoad(false);
                                datas.add(new SnArMusicModel(true));
                            }
                        }
                    });
                } else {
                    // A null list shows the empty view only on the first page and stops both the
                    // refresh and load indicators.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (pageCollect == 1) {
                                layoutEmpty.setVisibility(View.VISIBLE);
                            }
                            refreshLoadView.completeRefresh(false);
                            refreshLoadView.completeLoad(false);
                        }
                    });
                }
            }

            @Override
            public void queryMyCollectListError(String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The error view is shown only if the user is still on the collection tab;
                        // the page counter is left unchanged.
                        if (mCurrentPage == 1) {
                            layoutError.setVisibility(View.VISIBLE);
                            refreshLoadView.completeRefresh(false);
                            refreshLoadView.completeLoad(false);
                        }
                    }
                });
            }
        });
    }

    /**
     * Drops the current rows and points datas at a new list holding the same loading model nine
     * times, then hands that list to the adapter. The load that follows fills this same list.
     */
    private void showLoadingList() {//显示骨架
        if (datas != null) {
            datas.clear();
        }
        datas = new ArrayList<>();
        SnArMusicModel model = new SnArMusicModel(false);
        model.isLoading = true;
        for (int i = 0; i < 9; i++) {
            datas.add(model);
        }
        adapter.updateAllData(datas);
    }

    public void requestData() {
        QueryVideoMusicListUseCase queryVideoMusicListUseCase = new QueryVideoMusicListUseCase();
        QueryVideoMusicListUseCase.Req req = new QueryVideoMusicListUseCase.Req(VideoUtil.getCustNum(),
                "" + page, "" + pageSize, "" + musicType);
        queryVideoMusicListUseCase.execute(req, new QueryVideoMusicListUseCase.Callback() {
            @Override
            public void queryMusicListSuccess(final List<SnArMusicModel> musicList) {
                // A reply that arrives after the user switched to the collection tab is dropped.
                if (mCurrentPage != 0) {
                    return;
                }
                if (null != musicList) {
                    if (isFinishing()) {
                        return;
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Same replace-or-append rule as the collection tab: page 1 replaces
                            // the list, and a reply shorter than pageSize appends the extra row
                            // and disables load-more.
                            if (page == 1) {
                                datas.clear();
                                layoutEmpty.setVisibility(View.GONE);
                                if (musicList == null || musicList.size() == 0) {
                                    layoutEmpty.setVisibility(View.VISIBLE);
                                }
                                refreshLoadView.completeRefresh(true);
                                datas.addAll(musicList);
                                if (null == musicList || musicList.size() < pageSize) {
                                    refreshLoadView.completeLoad(false);
                                    datas.add(new SnArMusicModel(true));
                                } else {
                                    refreshLoadView.completeLoad(true);
                                }
                                adapter.notifyDataSetChanged();

                            } else if ((musicList != null) && (musicList.size() > 0)) {
                                datas.addAll(musicList);
                                if (musicList.size() < pageSize) { //没有更多数据
                                    refreshLoadView.completeLoad(false);
                                    datas.add(new SnArMusicModel(true));
                                } else {
                                    refreshLoadView.completeLoad(true);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                refreshLoadView.completeLoad(false);
                                datas.add(new SnArMusicModel(true));
                            }
                        }
                    });
                } else {
                    // A null list shows the empty view only on the first page and stops both
                    // indicators.
                    if (page == 1) {
                        layoutEmpty.setVisibility(View.VISIBLE);
                    }
                    refreshLoadView.completeRefresh(false);
                    refreshLoadView.completeLoad(false);
                }
            }

            @Override
            public void queryMusicListError(String errorMsg) {
                LogUtil.e(TAG, errorMsg);
                if (isFinishing()) {
                    return;
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mCurrentPage == 0) {
                            // Rolls back a failed load-more so the next attempt asks for the same
                            // page; e.g. a failed page 3 drops back to 2, and the next load-more
                            // asks for 3 again.
                            if (page > 1) {
                                page = page - 1;
                            }
                            layoutError.setVisibility(View.VISIBLE);
                            refreshLoadView.completeRefresh(false);
                            refreshLoadView.completeLoad(false);
                        }
                    }
                });
            }
        });
    }

    /**
     * Does nothing for an empty URL. Otherwise it stops the old player, creates a new one that
     * plays from the chosen clip start (or the model's start) for the video's length, and gives it
     * to the adapter so both control the same player.
     */
    private void resetMediaServer(String videoUrl) {
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        if (null != mediaServer) {
            mediaServer.stopMusic();
        }
        mediaServer = new MediaServer(this);
        //start,end是原始音频裁切的开始，结束时间
        mediaServer.setSourceAndPlay(videoUrl, mClipStart != -1 ? mClipStart : (int) mBgMusicModel.start, mVideoDuration);
        if (null != adapter) {
            adapter.initMediaServer(mediaServer);
        }
    }

    /**
     * A null model hides the header. Otherwise it shows the cover (corners rounded by 6 dp), the
     * title, and clip and delete buttons; delete clears the selection and the adapter's selected
     * row. The listeners are replaced on every call.
     */
    private void showListHeader(final BgMusicModel model) {
        if (null == model) {
            layoutHeader.setVisibility(View.GONE);
        } else {
            layoutHeader.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(model.imgUrl)
                    .into(ivHeaderCover);
            ivHeaderCover.setRoundRadius(DisplayUtil.dp2px(this, 6.0F));

            tvHeaderTitle.setText(model.musicName);

            ivHeaderClip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goClip();
                }
            });
            ivHeaderDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBgMusicModel = null;
                    layoutHeader.setVisibility(View.GONE);
                    adapter.setSelectedMusic(null);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }
}
