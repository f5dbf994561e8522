/*
 * Shared behaviour for group video messages, built on the image message view. initViews finds the
 * thumbnail, the play button and the progress ring, and routes taps on both the thumbnail and the
 * button to handleVideoClick. bindData reloads the thumbnail only when its URL differs from the
 * one stored in the view tag. A tap plays a file already on disk or a cached download; otherwise
 * it downloads the remote file. On a non-wifi network it asks first, unless the shared
 * ChatUtils.enabled flag is set.
 */
package com.mivaro.yuntai.groupchat.groupchatview.messageview.video;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.group.model.ConversationEntity;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.ui.activity.VideoPlayActivity;
import com.mivaro.yuntai.chat.ui.view.ProRoundImageView;
import com.mivaro.yuntai.chat.ui.view.RoundProgressBar;
import com.mivaro.yuntai.chat.utils.ChatUtils;
import com.mivaro.yuntai.chat.utils.FilesUtils;
import com.mivaro.yuntai.chat.utils.MD5Utils;
import com.mivaro.yuntai.chat.utils.NetworkUtil;
import com.mivaro.yuntai.chat.utils.ViewUtils;
import com.mivaro.yuntai.chat.utils.business.MessageUtils;
import com.mivaro.yuntai.chat.utils.business.SwitchUtils;
import com.mivaro.yuntai.chat.utils.download.DownloadUtils;
import com.mivaro.yuntai.chat.utils.download.OnDownloadListener;
import com.mivaro.yuntai.groupchat.R;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.groupimage.BaseGroupImageMessageView;

import java.io.File;
import java.util.List;

public abstract class BaseGroupVideoMessageView extends BaseGroupImageMessageView {

    /**
     * Thumbnail view; its tag holds the URL last bound to it, which bindData compares to avoid
     * reloading.
     */
    protected ProRoundImageView videoIcon;
    protected ImageView playButton;
    /**
     * Ring shown while downloadVideo runs; subclasses also toggle it for send progress.
     */
    protected RoundProgressBar progressBar2;

    /**
     * The offline check runs only when an activity is bound. Once past it, the ring replaces the
     * play button until a later bind resets them.
     */
    private void downloadVideo(final String url) {
        if (activity != null && !NetworkUtil.isNetworkConnected(activity)) {
            activity.showToast("网络连接失败，请检查网络设置");
            return;
        }
        ViewUtils.setVisibility(progressBar2, View.VISIBLE);
        ViewUtils.setVisibility(playButton, View.GONE);
        DownloadUtils.downloadVideo(context, url, new OnDownloadListener() {
            @Override
            public void onDownloadSuccess(String url, final String path) {
                if (videoIcon != null) {
                    // post runs playback on the UI thread through the thumbnail's queue; if
                    // videoIcon is null, the finished download is never played.
                    videoIcon.post(new Runnable() {
                        @Override
                        public void run() {
                            // Skips playback if the user has left the activity by the time the
                            // download finishes.
                            if (activity != null && activity.isActivityResumed()) {
                                playVideo(path);
                            }
                        }
                    });
                }
            }

            @Override
            public void onDownloadFailed() {
                if (activity != null && activity.isActivityResumed()) {
                    // runOnUiThread moves the toast onto the main thread. The resumed check is
                    // made when the failure arrives, not when the toast runs.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.showToast("下载文件失败");
                        }
                    });
                }
            }

            @Override
            public void onDownloadProgress(int progress) {
            }
        }
        );
    }

    protected void showPlayButton() {
        ViewUtils.setVisibility(playButton, View.VISIBLE);
        ViewUtils.setVisibility(progressBar2, View.GONE);
    }

    /**
     * Empty override, so video rows skip the header image binding the image base view would do.
     */
    @Override
    protected void bindHeaderImage(YunTaiChatBaseActivity activity, MsgEntity msgEntity) {
    }

    /**
     * Passes either a local path or a cache path as the fileUrl extra; needs a bound activity.
     */
    private void playVideo(String url) {
        Intent intent = new Intent(activity, VideoPlayActivity.class);
        intent.putExtra("fileUrl", url);
        activity.startActivity(intent);
    }

    private void handleVideoClick() {
        // When the video switch is off, a toast is shown and nothing is played or downloaded.
        if (context != null && !SwitchUtils.isVideoInviteEnabled(context)) {
            if (activity != null) {
                activity.showToast("小视频业务暂时关闭，无法播放视频");
            }
            return;
        }
        if (msgEntity == null) {
            return;
        }
        // The content URL is tried as a file path first; if a file exists there, it plays with no
        // network use.
        String localUrl = MessageUtils.getFileUrl(msgEntity.getMsgContent());

        if (new File(localUrl).exists()) {
            playVideo(localUrl);
        } else {
            final String remoteUrl = MessageUtils.getFileUrl(msgEntity.getMsgContent1());
            // The cache name depends only on the remote URL. For example, md5(U) + ".mp4" under
            // the video directory, so a second tap on the same message finds that file and plays
            // it.
            final String cacheUrl = FilesUtils.getVideoDirectory() + MD5Utils.md5(remoteUrl) + ".mp4";
            if (new File(cacheUrl).exists()) {
                playVideo(cacheUrl);
            } else if ("wifi".equals(NetworkUtil.getNetType(activity)) || ChatUtils.enabled) {
                downloadVideo(remoteUrl);
            } else {
                activity.showNetworkNoticeDialog("流量提醒", "当前为非wifi网络，即将消耗" + MessageUtils.getFileSizeText(msgEntity.getMsgContent1()) + "流量", "取消", null, "确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag stays set after confirming, so later taps on mobile data skip
                        // this dialog while it holds.
                        ChatUtils.enabled=true;
                        downloadVideo(remoteUrl);
                    }
                });
            }
        }
    }

    @Override
    public void bindData(YunTaiChatBaseActivity activity, MsgEntity msgEntity, ConversationEntity conversationEntity, List<MsgEntity> msgEntities, int position) {
        super.bindData(activity, msgEntity, conversationEntity, msgEntities, position);
        if (this.msgEntity != null && videoIcon != null) {
            String url = MessageUtils.getThumbnailUrl(this.msgEntity);
            if (url != null) {
                // With a null tag, or a tag that differs, the image loads. If the same URL is
                // bound again, the load is skipped.
                if (videoIcon.getTag() == null || !url.equals(videoIcon.getTag().toString())) {
                    // Without a context no image loads, yet the tag is still updated below, so a
                    // later bind with the same URL will not retry.
                    if (context != null) {
                        loadImage(videoIcon, url);
                    }
                }
            } else {
                // A missing thumbnail URL shows the default background and leaves the tag null, so
                // the next real URL always loads.
                videoIcon.setImageResource(R.drawable.default_background_small);
            }
            videoIcon.setTag(url);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        playButton = (ImageView) findViewById(R.id.play);
        videoIcon = (ProRoundImageView) findViewById(R.id.video_icon);
        progressBar2 = (RoundProgressBar) findViewById(R.id.downloadProgress);
        // Must run after the lookups above, since it sets listeners on those views.
        setupListeners();
    }

    private void setupListeners() {
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleVideoClick();
            }
        });
        videoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleVideoClick();
            }
        });
        playButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showMenu();
                // Returning true consumes the long press, so no click follows the menu.
                return true;
            }
        });

        videoIcon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showMenu();
                return true;
            }
        });
    }

    public BaseGroupVideoMessageView(Context context) {
        super(context);
    }

    public BaseGroupVideoMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
