/*
 * Draws subtitle stickers over the video, with one StickerImageView per subtitle, drawn from a
 * reusable pool of views. updateSubtitles orders the given subtitles by creation time, shrinks the
 * pool when fewer views are needed, then binds each subtitle to a view and applies the model's
 * status to it. Sticker callbacks write currentSubtitle or backupSubtitle on the shared
 * SubtitleViewModel and move it to another status. setStatus re-applies a status to every pooled
 * view. Touches that reach this layout hide text editing and drop SingleSelected back to Normal.
 */
package com.zalnera.editeruisdk.activity.view.subtitles;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnera.editersdk.SubtitleInfo;
import com.zalnera.editeruisdk.activity.subtitle.SubtitleViewModel;
import com.zalnera.editeruisdk.activity.subtitle.SubtitleViewsStatus;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

public class VideoSubtitlesRevealView extends FrameLayout {
    private SubtitleViewModel subtitleViewModel;
    private ArrayList<StickerImageView> stickerViews = new ArrayList<>();
    /**
     * The comparator orders by creation time and never returns 0, so no two entries count as equal
     * and each added entry is kept.
     */
    private TreeSet<SubtitleInfo> sortedSubtitles = new TreeSet<>(new Comparator<SubtitleInfo>() {
        @Override
        public int compare(SubtitleInfo o1, SubtitleInfo o2) {
            if (o1.createTimeMilliSeconds <= o2.createTimeMilliSeconds) return -1;
            else return 1;
        }
    });

    private StickerImageView.OperationListener operationListener = new StickerImageView.OperationListener() {

        @Override
        public void onDeleteClick(StickerImageView sticker) {

            removeSticker(sticker);

        }

        @Override
        public void onEdit(StickerImageView sticker) {
            // The current and backup slots both receive the same model object.
            subtitleViewModel.currentSubtitle = sticker.getModel();
            subtitleViewModel.backupSubtitle = sticker.getModel();
            subtitleViewModel.setStatus(SubtitleViewsStatus.SingleEdit);
        }

        @Override
        public void onSelected(StickerImageView sticker) {
            subtitleViewModel.currentSubtitle = sticker.getModel();
            subtitleViewModel.setStatus(SubtitleViewsStatus.SingleSelected);
        }

        @Override
        public void onTextEdit(StickerImageView sticker) {
            // The activity is used only while its reference is live and it is not finishing.
            if (subtitleViewModel.activityRef != null && subtitleViewModel.activityRef.get() != null &&
                    !subtitleViewModel.activityRef.get().isFinishing())
                subtitleViewModel.activityRef.get().setTextEditVisible(true);
        }
    };

    private void initView(Context context) {

    }

    public VideoSubtitlesRevealView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public VideoSubtitlesRevealView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoSubtitlesRevealView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Touch is re-enabled on every call before the status decides. isSelected matches by
     * identifier through the null-tolerant TextUtils.equals. Normal and DisplayOnly leave
     * controlsEnabled as it was. invalidate redraws the view with the new flags.
     */
    private void applyStatusToView(SubtitleViewsStatus status, StickerImageView view) {
        view.touchEnabled = true;
        boolean isSelected = view.getModel() != null && subtitleViewModel.currentSubtitle != null &&
                TextUtils.equals(view.getModel().identifier, subtitleViewModel.currentSubtitle.identifier);
        switch (status) {
            case DisplayOnly:
                view.selected = false;
                view.touchEnabled = false;
                break;

            case Normal:
                view.selected = false;
                break;

            case SingleNew:
            case SingleEdit:
                if (isSelected) {
                    view.selected = true;
                    view.controlsEnabled = false;
                } else {
                    view.selected = false;
                }
                view.touchEnabled = isSelected;
                break;

            case SingleSelected:
                if (isSelected) {
                    view.controlsEnabled = true;
                    view.selected = true;
                } else {
                    view.selected = false;
                }
                break;
            case SingleScrolling:
                view.controlsEnabled = false;
                view.selected = isSelected;
                view.touchEnabled = isSelected;
                break;
            default:
                break;
        }

        view.invalidate();
    }

    /**
     * The view is hidden and its bitmaps freed but stays pooled for reuse unless the pool holds
     * more than 20 views. The subtitle is removed from the model in either case, then the seek bar
     * area is redrawn and the status returns to Normal.
     */
    public void removeSticker(StickerImageView sticker) {
        sticker.setVisibility(View.GONE);
        SubtitleInfo delSubtitle = sticker.getModel();
        sticker.recycleBitmaps();
        if (stickerViews.size() > 20) { // beyond 20 cached views, drop this one entirely
            stickerViews.remove(sticker);
            removeView(sticker);
        }


        subtitleViewModel.subtitleModel.removeSubtitle(delSubtitle);

        if (subtitleViewModel.seekBarAreaRef != null && subtitleViewModel.seekBarAreaRef.get() != null)
            subtitleViewModel.seekBarAreaRef.get().invalidate();

        subtitleViewModel.setStatus(SubtitleViewsStatus.Normal);
    }

    public void updateSubtitles(@NonNull ArrayList<SubtitleInfo> subtitles) {
        sortedSubtitles.clear();
        sortedSubtitles.addAll(subtitles);
        int viewNum = sortedSubtitles.size();
        int created = stickerViews.size();

        // The pool is trimmed to no fewer than 20 views, or to the needed count if that is larger.
        // Example: with 30 pooled and 5 needed, clearEntry = 10, leaving 20. With 25 needed,
        // clearEntry = 5, leaving 25. The tail is copied first because removing from stickerViews
        // while iterating its own subList would throw ConcurrentModificationException.
        if (created > 20 && viewNum < created) {// clear some views..
            int clearEntry = viewNum < 20 ? created - 20 : created - viewNum;
            List<StickerImageView> subList = new ArrayList<>(stickerViews.subList(created - clearEntry, created));
            for (StickerImageView view : subList) {
                removeView(view);
                stickerViews.remove(view);
            }
            subList.clear();
            created = stickerViews.size();
        }


        // Stickers past the needed count are hidden and dropped from the reuse list and the layout.
        if (created > viewNum) {
            // Clearing this subList view removes those entries from stickerViews itself. Example:
            // 20 pooled and 5 needed removes indices 5 to 19.
            List<StickerImageView> subList = stickerViews.subList(viewNum, created);
            for (View view : subList) {
                view.setVisibility(GONE);
                removeView(view);
            }
            subList.clear();
        }

        created = stickerViews.size();
        SubtitleInfo currentSubtitle = subtitleViewModel.currentSubtitle;
        // A current subtitle with a negative start is shown regardless of the time passed in. It
        // is added after the pool sizing, so the loop below may have to create an extra view for
        // it.
        if (currentSubtitle != null && currentSubtitle.startTimeMilliSeconds < 0) {
            sortedSubtitles.add(currentSubtitle);
        }

        int index = 0;
        // Pooled views are reused by index in creation-time order. Any extra subtitles get new
        // full-size views appended to both the layout and the pool. The status is applied before
        // the listener and model are bound.
        for (SubtitleInfo subtitle : sortedSubtitles) {
            StickerImageView view;
            if (index < created) {
                view = stickerViews.get(index);
                view.setViewControllerModel(subtitleViewModel);
                view.setVisibility(View.VISIBLE);
            } else {
                view = new StickerImageView(getContext());
                view.setViewControllerModel(subtitleViewModel);
                addView(view);
                view.setLayoutParams(new LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                stickerViews.add(view);
            }

            applyStatusToView(subtitleViewModel.getStatus(), view);
            view.setOperationListener(operationListener);
            view.setModel(subtitle);
            index++;
        }
    }

    public void refreshViews() {
        // This includes pooled views that are currently hidden.
        for (StickerImageView view : stickerViews) {
            view.refreshModel();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In DisplayOnly the event is not consumed, so touches pass through to whatever lies
        // beneath.
        if (subtitleViewModel.getStatus() == SubtitleViewsStatus.DisplayOnly)
            return false;

        if (subtitleViewModel.activityRef != null && subtitleViewModel.activityRef.get() != null &&
                !subtitleViewModel.activityRef.get().isFinishing())
            subtitleViewModel.activityRef.get().setTextEditVisible(false);


        if (subtitleViewModel.getStatus() == SubtitleViewsStatus.SingleSelected)
            subtitleViewModel.setStatus(SubtitleViewsStatus.Normal);

        return super.onTouchEvent(event);
    }

    /**
     * Hidden pooled views get the status too, so they are already configured when reused.
     */
    public void setStatus(SubtitleViewsStatus status) {
        for (StickerImageView view : stickerViews)
            applyStatusToView(status, view);
    }

    public void setViewControllerModel(SubtitleViewModel m) {
        subtitleViewModel = m;
    }


}
