/*
 * Hosts the background-music editor panel, with three modes switched by showCustomView: a
 * horizontal music list with recommend and collection tabs, a volume panel and a clip panel. The
 * host must call init first; it stores the activity and MusicEditorListener, binds the inflated
 * views, builds the MusicAdapter and shows list mode. List requests run through use cases whose
 * callbacks move to the UI thread and drop stale replies by comparing a captured request id with
 * mListRequestId before rebuilding datas. Adapter item taps update mSelectedMusicModel and
 * mCurrentMusicModel, which drive the clip and collect buttons.
 */
package com.mivaro.content.editor.videoeditor.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.content.editor.util.LogUtil;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.adapter.MusicAdapter;
import com.mivaro.content.editor.videoeditor.config.SnArVideoConfig;
import com.mivaro.content.editor.videoeditor.model.BgMusicModel;
import com.mivaro.content.editor.videoeditor.model.SnArMusicModel;
import com.mivaro.content.editor.videoeditor.server.MediaServer;
import com.mivaro.content.editor.videoeditor.task.CollectMusicUseCase;
import com.mivaro.content.editor.videoeditor.task.QueryMyCollectListUseCase;
import com.mivaro.content.editor.videoeditor.task.QueryVideoMusicListUseCase;
import com.mivaro.content.editor.videoeditor.ui.base.BaseSupportFragmentActivity;
import com.mivaro.content.editor.videoeditor.ui.toast.Toaster;
import com.mivaro.content.editor.videoeditor.util.VideoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Inflates its own layout in the constructor and acts as the click listener for the two tabs, the
 * clip button and the collect button, dispatching on view id in onClick.
 */
public class MusicEditorView extends LinearLayout implements View.OnClickListener {
    /**
     * Mode values passed to showCustomView; any other value leaves every panel's visibility
     * unchanged.
     */
    public static final int VIEW_TYPE_MUSIC_CLIP = 0x00000002;
    public static final int VIEW_TYPE_MUSIC_LIST = 0x00000000;
    public static final int VIEW_TYPE_VOLUME = 0x00000001;
    private static final String TAG = "MusicEditorView";
    ClipMusicLayout clClipMusic;
    LinearLayout llFooter;
    RelativeLayout rlMain;
    TextView tvMusicList;
    TextView tvVolume;
    View vMusicSelect;
    /**
     * Paging parameters sent as strings with every list request; page 1 rebuilds datas, while a
     * larger page appends to it.
     */
    int page = 1;
    int pageSize = 10;
    /**
     * musicType is sent only with the recommend list request, not with the collection request.
     */
    int musicType = 1;
    /**
     * Backing list for the adapter; it mixes real items with placeholder entries such as the
     * view-more entry, loading entries and empty entries.
     */
    List<SnArMusicModel> datas = new ArrayList<>();
    MediaServer mediaServer;
    private BaseSupportFragmentActivity mActivity;
    private MusicEditorListener mListener;
    private RecyclerView rvMusicList;
    private RelativeLayout layoutEmpty;
    private TextView tvEmpty;
    private MusicAdapter adapter;
    /**
     * Set on the adapter once in initView.
     */
    private boolean needUpdatePlay = false;
    /**
     * Incremented for every list request; each callback captures its own value and ignores the
     * reply unless it still matches, so only the latest request can change the list. Example:
     * tapping the recommend tab (id 1) and then the collection tab (id 2) means a late recommend
     * reply sees 1 != 2 and is dropped.
     */
    private int mListRequestId = 0;

    private LinearLayout llTabMusicList;
    private TextView tvTabMusicList;
    private View viewMusicList;

    private LinearLayout llTabMusicCollectList;
    private TextView tvTabMusicCollectList;
    private View viewMusicCollectList;
    /**
     * When true, page 1 of either list starts with a view-more entry ahead of the results.
     */
    private boolean isSupportMoreMusic = true;

    /**
     * The music treated as current for the clip and collect buttons; set by item taps and by
     * setSelectedMusic, and matched against datas by name and URL in refreshCollectState.
     */
    private SnArMusicModel mCurrentMusicModel;
    private LinearLayout llMusicEditorMain;
    private ImageView ivMusicClip; // 音乐音频剪切
    private ImageView ivCollect; // 音乐收藏
    /**
     * Video length in milliseconds; the clip button is enabled only when a music's duration
     * exceeds this value divided by 1000, so music durations are compared as seconds.
     */
    private int mCurVideoDuration = 60 * 1000; // 默认60s
    /**
     * Forwards volume panel events to the host listener; closing hides this whole view before
     * notifying.
     */
    private VolumeLayout.OnVolumeChangeListener mVolumeListener = new VolumeLayout.OnVolumeChangeListener() {
        @Override
        public void onClose() {
            setVisibility(View.GONE);
            if (mListener != null) {
                mListener.onClose();
            }
        }

        @Override
        public void onOriginalVolumeChanged(int value) {
            if (mListener != null) {
                mListener.onOriginalVolumeChanged(value);
            }
        }

        @Override
        public void onMusicVolumeChanged(int musicValue) {
            if (mListener != null) {
                mListener.onMusicVolumeChanged(musicValue);
            }
        }
    };

    public MusicEditorView(Context context) {
        this(context, null);
    }

    /**
     * Inflating with this as root attaches the layout as children, so initView can find its views;
     * those views stay unbound until init runs.
     */
    public MusicEditorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.az_layout_music_editor, this);
    }

    /**
     * Selection sent to the adapter and used by goCollect; item taps copy their fields into one
     * reused instance.
     */
    private BgMusicModel mSelectedMusicModel = null;
    /**
     * Forwards clip panel events; close and confirm both hide this view before notifying, while
     * onClipMusic only forwards the range.
     */
    private ClipMusicLayout.OnClipMusicListener mClipMusicListener = new ClipMusicLayout.OnClipMusicListener() {
        @Override
        public void onClipMusic(long startTime, long endTime) {
            if (mListener != null) {
                mListener.onClipMusic(startTime, endTime);
            }
        }

        @Override
        public void onClose() {
            setVisibility(View.GONE);
            if (mListener != null) {
                mListener.onClose();
            }
        }

        @Override
        public void onConfirmClipMusic(long startTime, long endTime) {
            setVisibility(View.GONE);
            if (mListener != null) {
                mListener.onConfirmClipMusic(startTime, endTime);
            }
        }
    };

    /**
     * Must run before the public methods that touch views: mActivity is assigned first because
     * initView hands it to MediaServer and MusicAdapter, and showCustomView returns early until
     * initView has bound its views.
     */
    public void init(BaseSupportFragmentActivity activity, MusicEditorListener listener) {
        mActivity = activity;
        mListener = listener;
        initView();
        showCustomView(VIEW_TYPE_MUSIC_LIST);
    }

    /**
     * isShown is true only when the clip layout and all of its ancestors are visible, so this is
     * false whenever this panel or its clip mode is hidden.
     */
    public boolean isClipShow() {
        if (clClipMusic != null && clClipMusic.isShown()) {
            return true;
        }
        return false;
    }

    /**
     * Each tab tap first fills the list with loading placeholders, then starts its request, then
     * restyles the tabs; the other two ids forward a clip request or toggle the collection state.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ll_tab_music_list) {
            // For the recommend tab, requestData itself restyles the tabs and replaces the loading
            // entries with its own placeholders, so the updateTabUI(0) below repeats styling
            // already applied.
            showLoadingList();
            requestData();
            updateTabUI(0);

        } else if (i == R.id.ll_tab_music_collection_list) {
            showLoadingList();
            requestDataCollection();
            updateTabUI(1);

        } else if (i == R.id.iv_music_list_clip) {
            if (mListener != null) {
                mListener.goMusicClip();
            }

        } else if (i == R.id.iv_music_list_collect) {
            goCollect();

        }
    }

    /**
     * Toggles the collection state of mSelectedMusicModel; does nothing when nothing is selected.
     */
    private void goCollect() {
        if (mSelectedMusicModel != null) {
            // URL, name and target state are captured before the request because the selection can
            // change or be cleared while it is in flight.
            final String targetUrl = mSelectedMusicModel.musicUrl;
            final String targetName = mSelectedMusicModel.musicName;
            final boolean wasUncollected = mSelectedMusicModel.collection == 0;
            // Flips the flag: 0 becomes 1, and any non-zero value becomes 0.
            final int newCollection = wasUncollected ? 1 : 0;
            // The request carries the current flag, not the new one.
            new CollectMusicUseCase().execute(new CollectMusicUseCase.Req(mSelectedMusicModel.musicId, mSelectedMusicModel.collection), new CollectMusicUseCase.Callback() {
                @Override
                public void collectMusicError(String msg) {
                    Toaster.showMessage(mActivity, wasUncollected ? "收藏失败" : "取消收藏失败");
                }

                @Override
                public void collectMusicSuccess() {
                    // The selection is updated only if it still points at the same music, matched
                    // by URL and name.
                    final boolean stillSelected = mSelectedMusicModel != null
                            && TextUtils.equals(mSelectedMusicModel.musicUrl, targetUrl)
                            && TextUtils.equals(mSelectedMusicModel.musicName, targetName);
                    if (stillSelected) {
                        mSelectedMusicModel.collection = newCollection;
                    }
                    // Every list entry with the same URL and name gets the new flag, so a later
                    // refreshCollectState reads the new value from datas.
                    for (SnArMusicModel musicModel : datas) {
                        if (musicModel != null && TextUtils.equals(musicModel.musicUrl, targetUrl) &&
                                TextUtils.equals(musicModel.musicName, targetName)) {
                            musicModel.collection = newCollection;
                        }
                    }
                    if (rlMain != null && stillSelected) {
                        // The icon change is posted to the view's UI thread, and skipped when
                        // another music was selected meanwhile.
                        rlMain.post(new Runnable() {
                            @Override
                            public void run() {

                                ivCollect.setImageResource(newCollection == 0 ? R.drawable.az_music_list_uncollect : R.drawable.az_music_list_collect);
                            }
                        });
                    }
                    Toaster.showMessage(mActivity, newCollection == 0 ? "取消收藏成功" : "收藏成功");
                }
            });
        }
    }

    /**
     * Binds views, wires listeners and builds the adapter; it relies on mActivity already being
     * set by init.
     */
    private void initView() {
        rlMain = findViewById(R.id.rl_edit_main);
        llMusicEditorMain = findViewById(R.id.ll_music_editor_main);
        vMusicSelect = findViewById(R.id.layout_music_list);
        // vlVolume and mDivider are declared further down with package access.
        vlVolume = findViewById(R.id.layout_edit_volume);
        clClipMusic = findViewById(R.id.layout_music_clip);
        llFooter = findViewById(R.id.ll_footer_edit);
        tvMusicList = findViewById(R.id.tv_edit_music_list);
        tvVolume = findViewById(R.id.tv_edit_volume);

        vlVolume.setOnVolumeChangeListener(mVolumeListener);
        clClipMusic.setOnClipMusicListener(mClipMusicListener);

        llMusicEditorMain.setBackgroundResource(R.drawable.az_bg_top_half_corner_black);
        // mutate gives this view its own copy of the drawable, so the alpha of 230 out of 255 does
        // not change other users of the same resource.
        llMusicEditorMain.getBackground().mutate().setAlpha(230);
        // An empty listener makes the panel clickable, so taps on it are consumed and do not fall
        // through to rlMain, whose listener closes the editor.
        llMusicEditorMain.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        rlMain.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击空这一块，关闭这个layout
                setVisibility(View.GONE);
                if (mListener != null) {
                    mListener.onClose();
                }
            }
        });
        // This listener stays on the footer text view found above, even though tvMusicList is
        // reassigned further down.
        tvMusicList.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomView(VIEW_TYPE_MUSIC_LIST);

            }
        });
        tvVolume.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomView(VIEW_TYPE_VOLUME);
            }
        });

        layoutEmpty = findViewById(R.id.rl_layout_empty);
        tvEmpty = findViewById(R.id.tv_empty);
        rvMusicList = findViewById(R.id.rv_music_list_sec);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Items scroll horizontally.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvMusicList.setLayoutManager(layoutManager);


        llTabMusicList = findViewById(R.id.ll_tab_music_list);
        // From here on tvMusicList refers to the recommend tab text, which updateTabUI styles.
        tvMusicList = findViewById(R.id.tv_music_list_recommend);
        viewMusicList = findViewById(R.id.view_divider_recommend);

        llTabMusicCollectList = findViewById(R.id.ll_tab_music_collection_list);
        tvTabMusicCollectList = findViewById(R.id.tv_music_list_collection);
        viewMusicCollectList = findViewById(R.id.view_divider_collection);
        ivMusicClip = findViewById(R.id.iv_music_list_clip);


        llTabMusicList.setOnClickListener(this);
        llTabMusicCollectList.setOnClickListener(this);
        ivMusicClip.setOnClickListener(this);
        // The clip button stays invisible until a music is tapped or set.
        ivMusicClip.setVisibility(INVISIBLE);


        // INVISIBLE keeps the tab's space in the layout when collection is turned off.
        llTabMusicCollectList.setVisibility(SnArVideoConfig.isSupportMusicCollection ? VISIBLE : INVISIBLE);

        ivCollect = findViewById(R.id.iv_music_list_collect);
        ivCollect.setOnClickListener(this);

        // Created on each init call and shared with the adapter.
        mediaServer = new MediaServer(mActivity);

        // The adapter is built on the current datas instance; the callback methods below are how
        // item taps and the view-more entry reach this view.
        adapter = new MusicAdapter(mActivity, datas, mediaServer, new MusicAdapter.MusicSelectCallback() {

            @Override
            public void goMusicClip() {
                if (mListener != null) {
                    mListener.goMusicClip();
                }
            }

            @Override
            public void onMusicSelect(SnArMusicModel musicModel) {
                if (mListener != null) {
                    mListener.onMusicSelect(musicModel);
                }
            }

            @Override
            public void goViewMoreMusic() {
                //点击查看更多
                if (mListener != null) {
                    mListener.goViewMoreMusic();
                }
            }

            @Override
            public void onMusicClick(SnArMusicModel currentMusicModel) {
                // A null item clears the selection in both this view and the adapter.
                if (currentMusicModel == null) {
                    mSelectedMusicModel = null;
                    adapter.setSelectedMusic(null);
                } else {
                    // The selection object is reused, so anyone holding it sees these field
                    // updates; musicDuration is not among the copied fields.
                    if (mSelectedMusicModel == null) {
                        mSelectedMusicModel = new BgMusicModel();
                    }

                    mSelectedMusicModel.musicUrl = currentMusicModel.musicUrl;
                    mSelectedMusicModel.musicName = currentMusicModel.musicName;
                    mSelectedMusicModel.musicId = currentMusicModel.id;
                    mSelectedMusicModel.collection = currentMusicModel.collection;

                }
                // Runs for both null and non-null taps, after the selection fields are updated.
                onMusicItemClick(currentMusicModel);
            }

            // Re-reads the collection flag for the current music from datas, so the icon matches
            // the latest list; it does nothing when collection is unsupported and hides the icon
            // when there is no current music.
            @Override
            public void refreshCollectState() {
                if (ivCollect == null || !SnArVideoConfig.isSupportMusicCollection) {
                    return;
                }
                if (mCurrentMusicModel == null) {
                    ivCollect.setVisibility(GONE);
                    return;
                }
                ivCollect.setVisibility(VISIBLE);
                // Matches by name and URL; the matching entry's flag is copied into both the
                // current model and the selection.
                for (SnArMusicModel musicModel : datas) {
                    if (musicModel != null && TextUtils.equals(musicModel.musicName, mCurrentMusicModel.musicName) &&
                            TextUtils.equals(musicModel.musicUrl, mCurrentMusicModel.musicUrl)) {
                        boolean isCollection = false;
                        if (mCurrentMusicModel != null) {
                            mCurrentMusicModel.collection = musicModel.collection;
                            if (mSelectedMusicModel != null) {
                                mSelectedMusicModel.collection = mCurrentMusicModel.collection;
                            }
                            isCollection = mCurrentMusicModel.collection == 0;
                        }
                        // A flag of 0 shows the uncollect drawable and any other value shows the
                        // collect drawable.
                        ivCollect.setImageResource(isCollection ? R.drawable.az_music_list_uncollect : R.drawable.az_music_list_collect);
                    }
                }
            }
        });
        // Adapter settings: not opened from a select activity, and the clip entry is shown.
        adapter.setNeedUpdatePlay(needUpdatePlay);
        adapter.setFromSelectActivity(false);
        adapter.setShowClip(true);
        rvMusicList.setAdapter(adapter);

        mDivider = findViewById(R.id.view_divider);
    }

    /**
     * 处理音乐条目点击，更新剪切和收藏按钮状态
     */
    private void onMusicItemClick(SnArMusicModel currentMusicModel) {
        // Stores the tapped music, which may be null, before updating the buttons and notifying
        // the host.
        mCurrentMusicModel = currentMusicModel;
        if (ivMusicClip != null) {
            ivMusicClip.setVisibility(currentMusicModel == null ? INVISIBLE : VISIBLE);
            // Example: with a 15000 ms video the limit is 15, so a music of 30 enables clip and
            // one of 15 does not; a video duration of 0 or less always disables it.
            if (mCurVideoDuration > 0 && currentMusicModel != null && (currentMusicModel.musicDuration > mCurVideoDuration / 1000)) {
                ivMusicClip.setEnabled(true);

            } else {
                ivMusicClip.setEnabled(false);
            }
        }
        if (ivCollect != null && SnArVideoConfig.isSupportMusicCollection) {
            if (currentMusicModel == null) {
                //清空状态
                ivCollect.setVisibility(GONE);
            } else {
                ivCollect.setVisibility(VISIBLE);
                ivCollect.setImageResource(currentMusicModel.collection == 0 ? R.drawable.az_music_list_uncollect : R.drawable.az_music_list_collect);
            }
        }
        // The host is notified last, after both buttons reflect the new music.
        mListener.onMusicClick(currentMusicModel);
    }

    /** A failed list request, unless a newer one has been sent since. */
    private void showListError(final int requestId) {
        // Skips the UI update once the activity is finishing.
        if (mActivity.isFinishing()) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On a match the list is hidden and the same retry message is shown for both tabs.
                if (requestId != mListRequestId) {
                    return;
                }
                layoutEmpty.setVisibility(VISIBLE);
                tvEmpty.setText("网络不给力、请点击重试");
                rvMusicList.setVisibility(GONE);
            }
        });
    }

    /**
     * Loads the user's collected music into datas with the same page rules as requestData, but an
     * empty first page shows the no-collection message instead of the retry one.
     */
    private void requestDataCollection() {
        // Pre-increment, so the first request gets id 1 and each later one a higher id.
        final int requestId = ++mListRequestId;
        new QueryMyCollectListUseCase().execute(new QueryMyCollectListUseCase.Req(VideoUtil.getCustNum(), "" + page, "" + pageSize),
                new QueryMyCollectListUseCase.Callback() {
                    @Override
                    public void queryMyCollectListError(String msg) {
                        showListError(requestId);
                    }

                    @Override
                    public void queryMyCollectListSuccess(List<SnArMusicModel> musicModelList) {
                        // The result is applied on the UI thread, where the request id check and
                        // the view changes run.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (requestId != mListRequestId) {
                                    return;
                                }
                                if (musicModelList != null) {
                                    // Page 1 rebuilds the list: optional view-more entry first,
                                    // then the results; on an empty result the list is hidden
                                    // behind the empty message.
                                    if (page == 1) {
                                        datas.clear();
                                        if (isSupportMoreMusic) {
                                            SnArMusicModel snArMusicModel = new SnArMusicModel(false);
                                            snArMusicModel.isViewMore = true;
                                            datas.add(snArMusicModel);
                                        }
                                        if (musicModelList == null || musicModelList.size() == 0) {
                                            layoutEmpty.setVisibility(VISIBLE);
                                            tvEmpty.setText("暂无收藏！");
                                            rvMusicList.setVisibility(GONE);
                                        } else {
                                            layoutEmpty.setVisibility(GONE);
                                            rvMusicList.setVisibility(VISIBLE);
                                            datas.addAll(musicModelList);
                                            adapter.notifyDataSetChanged();
                                            // The selection is reapplied after the new items are
                                            // in, so the adapter can mark it again.
                                            if (mSelectedMusicModel != null) {
                                                adapter.setSelectedMusic(mSelectedMusicModel);
                                            }
                                        }
                                    } else {
                                        if (musicModelList != null && musicModelList.size() > 0) {
                                            datas.addAll(musicModelList);
                                            // A page shorter than 10 gets a trailing
                                            // SnArMusicModel(true) entry. Example: a second page
                                            // of 4 items adds those 4 and then that entry.
                                            if (musicModelList.size() < 10) {
                                                datas.add(new SnArMusicModel(true));
                                            }
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            datas.add(new SnArMusicModel(true));
                                        }
                                    }
                                } else {
                                    // A null list only changes the view on the first page.
                                    if (page == 1) {
                                        layoutEmpty.setVisibility(VISIBLE);
                                        tvEmpty.setText("暂无收藏！");
                                        rvMusicList.setVisibility(GONE);
                                    }
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Bound in initView.
     */
    VolumeLayout vlVolume;
    View mDivider;

    /**
     * Shows exactly one of the list, volume and clip panels; clip mode also hides the divider and
     * footer. Returns early until initView has bound the views.
     */
    private void showCustomView(int viewType) {
        if (vMusicSelect == null || vlVolume == null || clClipMusic == null || llFooter == null)
            return;
        switch (viewType) {
            case VIEW_TYPE_MUSIC_LIST: {
                vMusicSelect.setVisibility(VISIBLE);
                vlVolume.setVisibility(GONE);
                clClipMusic.setVisibility(GONE);
                mDivider.setVisibility(VISIBLE);
                llFooter.setVisibility(VISIBLE);
                break;
            }
            case VIEW_TYPE_VOLUME: {
                vMusicSelect.setVisibility(GONE);
                vlVolume.setVisibility(VISIBLE);
                clClipMusic.setVisibility(GONE);
                mDivider.setVisibility(VISIBLE);
                llFooter.setVisibility(VISIBLE);
                break;
            }
            case VIEW_TYPE_MUSIC_CLIP: {
                vMusicSelect.setVisibility(GONE);
                vlVolume.setVisibility(GONE);
                clClipMusic.setVisibility(VISIBLE);
                mDivider.setVisibility(GONE);
                llFooter.setVisibility(GONE);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Fills the list with 9 entries that all point to one shared loading model.
     */
    private void showLoadingList() {
        rvMusicList.setVisibility(VISIBLE);
        layoutEmpty.setVisibility(GONE);
        if (datas != null) {
            datas.clear();
        }
        // datas now refers to a new list, so the adapter, built on the old one, receives it
        // through updateAllData instead of a plain notify.
        datas = new ArrayList<>();
        SnArMusicModel loadingModel = new SnArMusicModel(false);
        loadingModel.isLoading = true;
        for (int i = 0; i < 9; i++) {
            datas.add(loadingModel);
        }
        adapter.updateAllData(datas);
    }

    /**
     * Replaces the list contents in place with an optional view-more entry and 5 empty
     * placeholders while the recommend request runs.
     */
    private void showMusicLoading() {
        datas.clear();
        if (isSupportMoreMusic) {
            SnArMusicModel viewMoreMusicModel = new SnArMusicModel(false);
            viewMoreMusicModel.isViewMore = true;
            datas.add(viewMoreMusicModel);
        }
        for (int i = 0; i < 5; i++) {
            SnArMusicModel model = new SnArMusicModel(false);
            model.isEmpty = true;
            datas.add(model);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 更新标签视图中字体大小等
     *
     * @param position 位置
     */
    private void updateTabUI(int position) {
        // 0 highlights the recommend tab and 1 the collection tab: bold white size 15 with a
        // visible underline for the active one, default colour size 14 with an invisible underline
        // for the other; any other position changes nothing.
        if (position == 0) {
            //推荐
            tvMusicList.setTextSize(15);
            tvMusicList.setTextColor(Color.WHITE);
            tvMusicList.setTypeface(Typeface.DEFAULT_BOLD);
            viewMusicList.setVisibility(VISIBLE);

            tvTabMusicCollectList.setTextSize(14);
            tvTabMusicCollectList.setTextColor(mActivity.getResources().getColor(R.color.az_music_editor_tab_default));
            tvTabMusicCollectList.setTypeface(Typeface.DEFAULT);
            viewMusicCollectList.setVisibility(INVISIBLE);
        } else if (position == 1) {
            tvMusicList.setTextSize(14);
            tvMusicList.setTextColor(mActivity.getResources().getColor(R.color.az_music_editor_tab_default));
            tvMusicList.setTypeface(Typeface.DEFAULT);
            viewMusicList.setVisibility(INVISIBLE);

            tvTabMusicCollectList.setTextSize(15);
            tvTabMusicCollectList.setTextColor(Color.WHITE);
            tvTabMusicCollectList.setTypeface(Typeface.DEFAULT_BOLD);
            viewMusicCollectList.setVisibility(VISIBLE);
        }
    }

    /**
     * Reloads the recommend list: selects the recommend tab and shows placeholders before sending
     * the request, with paging from page, pageSize and musicType.
     */
    public void requestData() {
        updateTabUI(0);
        showMusicLoading();
        final int requestId = ++mListRequestId;
        new QueryVideoMusicListUseCase().execute(new QueryVideoMusicListUseCase.Req(VideoUtil.getCustNum(), "" + page, "" + pageSize, "" + musicType), new QueryVideoMusicListUseCase.Callback() {
            @Override
            public void queryMusicListError(String msg) {
                // A failed request is logged, and the list is hidden behind the retry message.
                LogUtil.e(TAG, msg);
                showListError(requestId);
            }

            @Override
            public void queryMusicListSuccess(List<SnArMusicModel> musicModels) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (requestId != mListRequestId) {
                            return;
                        }
                        // Resets the adapter flag on every accepted reply before rebuilding the
                        // list.
                        adapter.setFromSelectActivity(false);
                        if (musicModels != null) {
                            if (page == 1) {
                                datas.clear();
                                if (isSupportMoreMusic) {
                                    SnArMusicModel snArMusicModel = new SnArMusicModel(false);
                                    snArMusicModel.isViewMore = true;
                                    datas.add(snArMusicModel);
                                }
                                // Unlike the collection list, an empty recommend first page shows
                                // the retry message.
                                if (musicModels == null || musicModels.size() == 0) {
                                    layoutEmpty.setVisibility(VISIBLE);
                                    tvEmpty.setText("网络不给力、请点击重试");
                                    rvMusicList.setVisibility(GONE);
                                } else {
                                    layoutEmpty.setVisibility(GONE);
                                    rvMusicList.setVisibility(VISIBLE);
                                    datas.addAll(musicModels);
                                    adapter.notifyDataSetChanged();
                                    if (mSelectedMusicModel != null) {
                                        adapter.setSelectedMusic(mSelectedMusicModel);
                                    }
                                }
                            } else {
                                // Later pages append; an empty later page adds only the trailing
                                // SnArMusicModel(true) entry.
                                if (musicModels != null && musicModels.size() > 0) {
                                    datas.addAll(musicModels);
                                    if (musicModels.size() < 10) {
                                        datas.add(new SnArMusicModel(true));
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    datas.add(new SnArMusicModel(true));
                                }
                            }
                        } else {
                            if (page == 1) {
                                layoutEmpty.setVisibility(VISIBLE);
                                tvEmpty.setText("网络不给力、请点击重试");
                                rvMusicList.setVisibility(GONE);
                            }
                        }

                    }
                });
            }
        });
    }

    /**
     * Hides the collect icon until a music is tapped or set again, reloads the recommend list and
     * switches to list mode.
     */
    public void showMusicList() {
        ivCollect.setVisibility(View.GONE);
        requestData();
        showCustomView(VIEW_TYPE_MUSIC_LIST);
    }

    public void showVolumeEdit() {
        showCustomView(VIEW_TYPE_VOLUME);
    }

    public void setMusicVolumeEnabled(boolean enabled) {
        if (vlVolume != null) {
            vlVolume.setMusicVolumeEnabled(enabled);
        }
    }

    /**
     * Delegates to the volume panel and does nothing before init has bound it.
     */
    public void setOrignVolumeEnabled(boolean enabled) {
        if (vlVolume != null) {
            vlVolume.setOrignVolumeEnabled(enabled);
        }
    }

    /**
     * Sets the selection from outside, mirrors it into mCurrentMusicModel and updates the clip and
     * collect buttons by the same rules as an item tap, but without notifying the listener.
     */
    public void setSelectedMusic(BgMusicModel model) {
        mSelectedMusicModel = model;
        if (adapter != null) {
            adapter.setSelectedMusic(model);
        }
        // mCurrentMusicModel is created if absent even when model is null; in that case its fields
        // are left as they were.
        if (mCurrentMusicModel == null) {
            mCurrentMusicModel = new SnArMusicModel(false);
        }
        if (mSelectedMusicModel != null) {
            mCurrentMusicModel.musicDuration = mSelectedMusicModel.musicDuration;
            mCurrentMusicModel.collection = mSelectedMusicModel.collection;
            mCurrentMusicModel.musicName = mSelectedMusicModel.musicName;
            mCurrentMusicModel.musicUrl = mSelectedMusicModel.musicUrl;
            mCurrentMusicModel.id = mSelectedMusicModel.musicId;
        }
        if (ivMusicClip != null) {
            ivMusicClip.setVisibility(model == null ? INVISIBLE : VISIBLE);
            // Same rule as onMusicItemClick, using the BgMusicModel's own duration.
            if (mCurVideoDuration > 0 && model != null && (model.musicDuration > mCurVideoDuration / 1000)) {
                ivMusicClip.setEnabled(true);
            } else {
                ivMusicClip.setEnabled(false);
            }
        }

        if (ivCollect != null && SnArVideoConfig.isSupportMusicCollection) {
            if (model == null) {
                //清空状态
                ivCollect.setVisibility(GONE);
            } else {
                ivCollect.setVisibility(VISIBLE);
                ivCollect.setImageResource(model.collection == 0 ? R.drawable.az_music_list_uncollect : R.drawable.az_music_list_collect);
            }
        }
    }

    /**
     * Read only when a music is tapped or set, so a change applies from the next tap or
     * setSelectedMusic call.
     */
    public void setVideoDuration(int videoDuration) {
        this.mCurVideoDuration = videoDuration;
    }

    /**
     * Loads total, end and start into the clip panel, resets its value to 0 and switches to clip
     * mode; returns false only when the clip layout is not bound.
     */
    public boolean showClipMusic(int myTotal, int myEnd, int myStart) {
        if (clClipMusic != null) {
            clClipMusic.setmTotal(myTotal);
            clClipMusic.setMyEnd(myEnd);
            clClipMusic.setMyStart(myStart);
            clClipMusic.setMyValue(0);
            showCustomView(VIEW_TYPE_MUSIC_CLIP);
            return true;
        }
        return false;
    }


    /**
     * The animation starts only while the clip panel is on screen.
     */
    public void startPlayAnim() {
        if (clClipMusic != null && clClipMusic.isShown()) {
            clClipMusic.startPlayAnim();
        }
    }

    public void resetClipStartTime() {
        if (clClipMusic != null) {
            clClipMusic.resetClipStartTime();
        }
    }

    /**
     * 更新弹窗隐藏前的选中音乐item view 状态
     */
    public void selectMusicOnDismiss() {
        if (adapter != null) {
            adapter.selectMusicOnDismiss();
        }
    }

    /**
     * Passes the flag to the clip panel as its editor state.
     */
    public void setClipMusicEnable(boolean isEnable) {
        if (clClipMusic != null) {
            clClipMusic.setIsEditor(isEnable);
        }
    }

    /**
     * Callbacks to the host for list and tap events, closing, volume changes and clip ranges.
     */
    public interface MusicEditorListener {

        void goViewMoreMusic();

        void goMusicClip();

        void onMusicClick(SnArMusicModel musicModel);

        void onClose();

        void onOriginalVolumeChanged(int value);

        void onMusicVolumeChanged(int floatValue);

        void onConfirmClipMusic(long startTime, long endTime);

        void onClipMusic(long startTime, long endTime);

        void onMusicSelect(SnArMusicModel musicModel);
    }
}
