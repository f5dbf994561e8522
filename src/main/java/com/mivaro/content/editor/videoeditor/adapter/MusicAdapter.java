/*
 * Binds a list of SnArMusicModel rows into one row view built in code, shown either as a state row
 * or as a track row. Two urls drive the marks: mCurrentUrl is the track being previewed and
 * highlighted, and mSelectedUrl is the music already in use, restored when the panel closes. Taps
 * go through clickMusic, which resets or keeps the clip range, asks the MediaServer to play a
 * preview and then notifies the host through MusicSelectCallback. Every state change redraws the
 * whole list.
 */
package com.mivaro.content.editor.videoeditor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mivaro.content.editor.videoeditor.model.BgMusicModel;
import com.mivaro.content.editor.videoeditor.model.SnArMusicModel;
import com.mivaro.content.editor.videoeditor.server.MediaServer;

import java.util.List;
import java.util.Locale;

/**
 * The music list. Tapping a track plays its preview (from the chosen clip start, for the video's
 * length) and marks it; the marked track shows "使用" (use it) and, where clipping is offered,
 * "剪辑" (clip it). Rows flagged isViewMore open the full list, isLoading / isEmpty / isBottom rows
 * show the list's state.
 */
public class MusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Host hooks: a track tap reports onMusicClick and then refreshCollectState, the use button
     * reports onMusicSelect, the clip button goMusicClip, and a view-more row goViewMoreMusic.
     */
    public interface MusicSelectCallback {
        void goMusicClip();

        void onMusicSelect(SnArMusicModel musicModel);

        void goViewMoreMusic();

        void onMusicClick(SnArMusicModel musicModel);

        void refreshCollectState();
    }

    private final Context mContext;
    private List<SnArMusicModel> mDatas;
    /**
     * May be null until initMediaServer; every playback call checks it first.
     */
    private MediaServer mMediaServer;
    private final MusicSelectCallback mCallback;

    /**
     * When true, tapping the marked track plays its preview again even while it is already
     * playing.
     */
    private boolean mNeedUpdatePlay;
    private boolean mFromSelectActivity;
    private boolean mShowClip;
    /**
     * Preview length used when no clip range is set.
     */
    private long mVideoDuration;
    /**
     * Clip range of the marked track; -1 means none, and a tap on a different track resets both
     * values to -1.
     */
    private int mClipStart = -1;
    private int mClipEnd = -1;
    /** Url of the marked (playing) track. */
    private String mCurrentUrl;
    /** Url of the music in use (chosen before). */
    private String mSelectedUrl;

    public MusicAdapter(Context context, List<SnArMusicModel> datas, MediaServer mediaServer, MusicSelectCallback callback) {
        mContext = context;
        mDatas = datas;
        mMediaServer = mediaServer;
        mCallback = callback;
    }

    public void setNeedUpdatePlay(boolean needUpdatePlay) {
        mNeedUpdatePlay = needUpdatePlay;
    }

    public void setFromSelectActivity(boolean fromSelectActivity) {
        mFromSelectActivity = fromSelectActivity;
    }

    public void setShowClip(boolean showClip) {
        mShowClip = showClip;
    }

    public void setVideoDuration(long videoDuration) {
        mVideoDuration = videoDuration;
    }

    public void initMediaServer(MediaServer mediaServer) {
        mMediaServer = mediaServer;
    }

    /**
     * Only stores the range, with no redraw; a preview started later uses it.
     */
    public void updateClipState(int start, int end) {
        mClipStart = start;
        mClipEnd = end;
    }

    /**
     * Takes the caller's list as it is and redraws every row.
     */
    public void updateAllData(List<SnArMusicModel> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    /**
     * Marks the music in use; null clears the mark and stops the preview.
     */
    public void setSelectedMusic(BgMusicModel music) {
        // The music in use is also marked, and its stored start becomes the clip start; the clip
        // end is left as it was.
        mSelectedUrl = music == null ? null : music.musicUrl;
        if (music == null) {
            mCurrentUrl = null;
            if (mMediaServer != null) {
                mMediaServer.stopMusic();
            }
        } else {
            mCurrentUrl = music.musicUrl;
            mClipStart = (int) music.start;
        }
        notifyDataSetChanged();
    }

    /**
     * The panel closes: the preview stops and the mark goes back to the music in use.
     */
    public void selectMusicOnDismiss() {
        if (mMediaServer != null) {
            mMediaServer.stopMusic();
        }
        // The mark falls back to the music in use, or to no track if nothing was chosen.
        mCurrentUrl = mSelectedUrl;
        notifyDataSetChanged();
    }

    public void onPause() {
        if (mMediaServer != null) {
            mMediaServer.stopMusic();
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return mDatas == null ? 0 : mDatas.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is a single view type; every row is built in code by Holder and reshaped when it
        // is bound.
        return new Holder(mContext);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        Holder holder = (Holder) viewHolder;
        final SnArMusicModel music = mDatas.get(position);
        // State flags are checked in order: view-more first, then loading, then empty, and
        // otherwise the bottom text. Such rows end binding here.
        if (music.isViewMore || music.isLoading || music.isEmpty || music.isBottom) {
            holder.bindState(music.isViewMore ? "查看更多" : music.isLoading ? "加载中..."
                    : music.isEmpty ? "暂无音乐" : "没有更多了");
            // Non-view-more state rows get a null listener, so a reused holder does not keep a
            // track row's click handler.
            holder.itemView.setOnClickListener(music.isViewMore ? new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null) {
                        mCallback.goViewMoreMusic();
                    }
                }
            } : null);
            return;
        }
        // A track with no url is never marked, even when mCurrentUrl is also empty.
        boolean current = !TextUtils.isEmpty(music.musicUrl) && TextUtils.equals(music.musicUrl, mCurrentUrl);
        // The clip button shows only on the marked row, and only when clipping is offered.
        holder.bindMusic(music, current, current && mShowClip);
        // Listeners are set on every bind because holders are reused for other positions.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickMusic(music);
            }
        });
        holder.use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onMusicSelect(music);
                }
            }
        });
        holder.clip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.goMusicClip();
                }
            }
        });
    }

    private void clickMusic(SnArMusicModel music) {
        // This is a null-safe comparison, so two null urls count as the same track.
        boolean sameMusic = TextUtils.equals(music.musicUrl, mCurrentUrl);
        if (!sameMusic) {
            mClipStart = -1;
            mClipEnd = -1;
        }
        mCurrentUrl = music.musicUrl;
        // Plays when the track changes, when a replay is forced, or when nothing is playing;
        // otherwise, tapping the playing track again leaves playback untouched.
        if (mMediaServer != null && !TextUtils.isEmpty(music.musicUrl) && (!sameMusic || mNeedUpdatePlay || !mMediaServer.isPlaying())) {
            // Start is the clip start only when it is above 0, else the track's startTag; length
            // is the clip span when the range is valid, else the video length. With a clip of 5000
            // to 20000, playback starts at 5000 for 15000. With no clip (-1, -1), it starts at
            // startTag for mVideoDuration.
            int start = mClipStart > 0 ? mClipStart : (int) music.startTag;
            long length = mClipEnd > mClipStart && mClipStart >= 0 ? mClipEnd - mClipStart : mVideoDuration;
            mMediaServer.setSourceAndPlay(music.musicUrl, start, length);
        }
        if (mCallback != null) {
            mCallback.onMusicClick(music);
            mCallback.refreshCollectState();
        }
        // The full redraw moves the highlight and the use button from the old row to the new one.
        notifyDataSetChanged();
    }

    private static String duration(int seconds) {
        // Minutes and seconds from whole seconds: 125 gives "02:05". Minutes are not capped at 59,
        // so 3725 gives "62:05".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name;
        final TextView info;
        final TextView use;
        final TextView clip;

        Holder(Context context) {
            // The row is a horizontal LinearLayout: a 48dp cover, then name and info stacked in a
            // weighted column, then the clip and use buttons.
            super(new LinearLayout(context));
            LinearLayout row = (LinearLayout) itemView;
            float density = context.getResources().getDisplayMetrics().density;
            int pad = (int) (10 * density);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            cover = new ImageView(context);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(cover, new LinearLayout.LayoutParams((int) (48 * density), (int) (48 * density)));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(pad, 0, pad, 0);
            name = new TextView(context);
            name.setTextColor(Color.WHITE);
            name.setSingleLine(true);
            info = new TextView(context);
            info.setTextColor(0xFF999999);
            info.setSingleLine(true);
            texts.addView(name);
            texts.addView(info);
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            clip = new TextView(context);
            clip.setText("剪辑");
            clip.setTextColor(Color.WHITE);
            clip.setPadding(pad, pad / 2, pad, pad / 2);
            row.addView(clip);
            use = new TextView(context);
            use.setText("使用");
            use.setTextColor(Color.WHITE);
            use.setBackgroundColor(0xFFFF6600);
            use.setPadding(pad, pad / 2, pad, pad / 2);
            row.addView(use);
        }

        /**
         * State rows show only the name text; the other views are hidden here and restored by
         * bindMusic.
         */
        void bindState(String text) {
            cover.setVisibility(View.GONE);
            name.setText(text);
            info.setVisibility(View.GONE);
            use.setVisibility(View.GONE);
            clip.setVisibility(View.GONE);
        }

        void bindMusic(SnArMusicModel music, boolean current, boolean showClip) {
            cover.setVisibility(View.VISIBLE);
            info.setVisibility(View.VISIBLE);
            name.setText(music.musicName);
            // The marked track's name is orange and the others are white.
            name.setTextColor(current ? 0xFFFF6600 : Color.WHITE);
            info.setText((TextUtils.isEmpty(music.author) ? "" : music.author + "  ") + duration(music.musicDuration));
            if (!TextUtils.isEmpty(music.imageUrl)) {
                Glide.with(itemView.getContext()).load(music.imageUrl).into(cover);
            } else {
                // Clears any pending or earlier image load on this reused view before showing the
                // plain grey box.
                Glide.clear(cover);
                cover.setImageDrawable(null);
                cover.setBackgroundColor(0xFF444444);
            }
            use.setVisibility(current ? View.VISIBLE : View.GONE);
            clip.setVisibility(showClip ? View.VISIBLE : View.GONE);
        }
    }
}
