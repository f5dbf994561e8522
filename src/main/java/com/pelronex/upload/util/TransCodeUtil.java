/*
 * Transcodes one media file through the MediaMerger library into a new file under a fixed /sdcard
 * output directory. The output size and bitrate are chosen one of three ways: keep the source's
 * display size and bitrate (transCode), pick a resolution tier from the source size
 * (transCodeAuto), or cap the size at a caller-chosen tier (transCodeResolution). Each constructor
 * starts a job at once. Every path reads source details with MediaInfo, fills one MediaMaterial
 * and a MediaProduct, and calls Start; this object, as the merger's listener, then forwards
 * progress, success or failure to the TransCodeListener and stops and releases the merger. The
 * tier tables must be filled by initResolution before setVideoResolution runs.
 */
package com.pelronex.upload.util;

import android.slkmedia.mediaprocesser.MediaEffect;
import android.slkmedia.mediaprocesser.MediaInfo;
import android.slkmedia.mediaprocesser.MediaMaterial;
import android.slkmedia.mediaprocesser.MediaMerger;
import android.slkmedia.mediaprocesser.MediaProcesserListener;
import android.slkmedia.mediaprocesser.MediaProduct;

import com.pelronex.upload.bean.VIDEO_RESOLUTION_TYPE;
import com.pelronex.upload.bean.VideoSize;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述:转码
 */
public class TransCodeUtil implements MediaProcesserListener {
    /**
     * Created fresh by each transcode method and set back to null once the end or error callback
     * has stopped and released it, so the null check there keeps a second callback from releasing
     * it again.
     */
    private MediaMerger mediaMerger = null;
    private MediaMaterial[] mediaMaterials = null;
    private MediaEffect[] mediaEffects = null;
    /**
     * Output description built by the transcode methods; onMediaProcesserEnd reads its url to
     * report the produced file, so it must stay set until the job ends.
     */
    private MediaProduct mediaProduct = null;
    private int mediaMergeAlgorithm = 0;
    /**
     * Source details from the latest MediaInfo lookup; onMediaProcesserInfo passes its durationMs
     * to StringUtil.Percent, so it has to be non-null while the merger runs.
     */
    private MediaInfo.MediaDetailInfo detailInfo;

    /**
     * Bitrate of the chosen tier, copied from mDefaultVideoBitrate by setVideoResolution;
     * transCodeAuto and transCodeResolution write it into the product's bps, and it stays 0 until
     * a tier is set.
     */
    private int videoBitrate = 0;
    /**
     * Output directory passed to FileUtil.generateRecordVideoName by all three transcode methods.
     */
    private static final String PPTV_PRODUCT = "/sdcard/pptv_transcode/pptv_product/";
    private static final String PPTV_PRODUCT_REMUX = "/sdcard/pptv_transcode/pptv_product_remux/";
    private VIDEO_RESOLUTION_TYPE videoResolution;
    /**
     * Tier tables keyed by the five VIDEO_RESOLUTION_TYPE values; they stay empty until
     * initResolution fills them, which the isauto=false constructor never does.
     */
    private Map<VIDEO_RESOLUTION_TYPE, Integer> mDefaultVideoBitrate = new HashMap<>();
    private Map<VIDEO_RESOLUTION_TYPE, VideoSize> mDefaultVideoSize = new HashMap<>();
    private TransCodeListener mListener;

    /**
     * Set only by setVideoResolution and null before that; the auto and capped paths read its
     * width and height fields.
     */
    private VideoSize videoSize = null;

    /**
     * Receives the results of one job: progress strings built by StringUtil.Percent, the output
     * path with the size FileUtil.getVideoFileSize finds on success, and a bare failure signal
     * when the source can't be read or the merger reports an error.
     */
    public interface TransCodeListener {
        void onTransCodeProgress(String progress);

        void onTransCodeSuccess(String videoFile, long videoSIze);

        void onTransCodeFail();
    }

    /**
     * Looks up both tables for the given type, so initResolution must already have run and the
     * type must be one of its five keys; otherwise get returns null and unboxing it into the int
     * field throws NullPointerException. Example: 720P sets videoBitrate to 2400 and videoSize to
     * the VideoSize stored for that key.
     */
    public void setVideoResolution(VIDEO_RESOLUTION_TYPE videoResolution) {
        this.videoResolution = videoResolution;
        videoBitrate = mDefaultVideoBitrate.get(videoResolution);
        videoSize = mDefaultVideoSize.get(videoResolution);
    }

    /**
     * Fills both tables with five entries each; bitrate rises from 800 for 360P to 3000 for 1080P.
     * Calling it again only overwrites the same keys with equal values.
     */
    private void initResolution() {
        mDefaultVideoBitrate.put(VIDEO_RESOLUTION_TYPE.VIDEO_RESOLUTION_360P, 800);
        mDefaultVideoBitrate.put(VIDEO_RESOLUTION_TYPE.VIDEO_RESOLUTION_480P, 1200);

        mDefaultVideoBitrate.put(VIDEO_RESOLUTION_TYPE.VIDEO_RESOLUTION_540P, 1800);
        mDefaultVideoBitrate.put(VIDEO_RESOLUTION_TYPE.VIDEO_RESOLUTION_720P, 2400);
        mDefaultVideoBitrate.put(VIDEO_RESOLUTION_TYPE.VIDEO_RESOLUTION_1080P, 3000);

        mDefaultVideoSize.put(VIDEO_RESOLUTION_TYPE.VIDEO_RESOLUTION_360P, new VideoSize(480,360));
        mDefaultVideoSize.put(VIDEO_RESOLUTION_TYPE.VIDEO_RESOLUTION_480P, new VideoSize(640,480));

        mDefaultVideoSize.put(VIDEO_RESOLUTION_TYPE.VIDEO_RESOLUTION_540P, new VideoSize(960,540));
        mDefaultVideoSize.put(VIDEO_RESOLUTION_TYPE.VIDEO_RESOLUTION_720P, new VideoSize(1280,720));
        mDefaultVideoSize.put(VIDEO_RESOLUTION_TYPE.VIDEO_RESOLUTION_1080P, new VideoSize(1920,1080));
    }


    /**
     * Starts the job inside the constructor, so the listener must be ready before construction: a
     * source MediaInfo can't read calls onTransCodeFail before the constructor returns. Only the
     * isauto path fills the tier tables; transCode keeps the source size and bitrate and does not
     * need them.
     */
    public TransCodeUtil(String videoPath, boolean isauto,TransCodeListener listener) {
        mListener = listener;

        if(isauto) {
            initResolution();
            transCodeAuto(videoPath);
        }else {
            transCode(videoPath);
        }
    }


    /**
     * Sets the cap tier before starting, which transCodeResolution depends on because it reads
     * videoSize and videoBitrate without setting them.
     */
    public TransCodeUtil(String videoPath, VIDEO_RESOLUTION_TYPE videoResolution, TransCodeListener listener) {
        mListener = listener;
        initResolution();
        setVideoResolution(videoResolution);
        transCodeResolution(videoPath);
    }


    /**
     * Reports success before tearing down, passing the product's path and its file size; the
     * merger is then stopped, released and nulled so a later callback skips the teardown.
     */
    @Override
    public void onMediaProcesserEnd() {
        mListener.onTransCodeSuccess(mediaProduct.url, FileUtil.getVideoFileSize(mediaProduct.url));

        if (mediaMerger != null) {
            mediaMerger.Stop();
            mediaMerger.Release();
            mediaMerger = null;
        }
    }

    /**
     * Failure carries no code: the merger's error value is dropped, and teardown matches the end
     * callback.
     */
    @Override
    public void onMediaProcesserError(int error) {
        mListener.onTransCodeFail();

        if (mediaMerger != null) {
            mediaMerger.Stop();
            mediaMerger.Release();
            mediaMerger = null;
        }
    }

    /**
     * The info type is only logged; extra and the source's durationMs go to StringUtil.Percent,
     * and its string is forwarded as progress.
     */
    @Override
    public void onMediaProcesserInfo(int info, int extra) {
        LogUtils.error("onMediaProcesserInfo infoType : " + String.valueOf(info) + " infoValue : " + String.valueOf(extra));
        mListener.onTransCodeProgress(StringUtil.Percent(extra, detailInfo.durationMs));
    }

    /**
     * Empty: the transcode methods take duration and size from MediaInfo.getMediaDetailInfo
     * instead of this callback.
     */
    @Override
    public void onMediaProcesserMediaDetailInfo(long duration, int width, int height) {

    }

    @Override
    public void onMediaProcesserMediaThumbnail(String s) {

    }

    /**
     * 转码
     */

    public void transCode(String srcVideo) {

        // If this returns null, a log line is written and the listener is told the transcode
        // failed.
        detailInfo = MediaInfo.getMediaDetailInfo(srcVideo);
        if (detailInfo != null) {
            LogUtils.error("MediaDetailInfo hasVideo : " + String.valueOf(detailInfo.hasVideo));
            LogUtils.error("MediaDetailInfo hasAudio : " + String.valueOf(detailInfo.hasAudio));
            LogUtils.error("MediaDetailInfo videoWidth : " + String.valueOf(detailInfo.videoWidth));
            LogUtils.error("MediaDetailInfo videoHeight : " + String.valueOf(detailInfo.videoHeight));
            LogUtils.error("MediaDetailInfo videoFps : " + String.valueOf(detailInfo.videoFps));
            LogUtils.error("MediaDetailInfo kbps : " + String.valueOf(detailInfo.kbps));
            LogUtils.error("MediaDetailInfo durationMs : " + String.valueOf(detailInfo.durationMs));
            LogUtils.error("MediaDetailInfo rotate : " + String.valueOf(detailInfo.rotate));
            LogUtils.error("MediaDetailInfo isH264Codec : " + String.valueOf(detailInfo.isH264Codec));
            LogUtils.error("MediaDetailInfo isAACCodec : " + String.valueOf(detailInfo.isAACCodec));

            // The only input is one material spanning the whole source, from 0 to durationMs, at
            // volume and speed 1.0; mediaEffects is passed as null.
            mediaMerger = new MediaMerger();
            mediaMaterials = new MediaMaterial[1];

            mediaMaterials[0] = new MediaMaterial();
            mediaMaterials[0].url = srcVideo;
            // Material type is 1 for video without audio, 2 for audio without video, and 0
            // otherwise, which covers both tracks present and neither present.
            if (detailInfo.hasVideo && !detailInfo.hasAudio) {
                mediaMaterials[0].media_material_type = 1;
            } else if (!detailInfo.hasVideo && detailInfo.hasAudio) {
                mediaMaterials[0].media_material_type = 2;
            } else {
                mediaMaterials[0].media_material_type = 0;
            }
            mediaMaterials[0].startPos = 0;
            mediaMaterials[0].endPos = detailInfo.durationMs;
            mediaMaterials[0].volume = 1.0f;
            mediaMaterials[0].speed = 1.0f;

            mediaEffects = null;

            // The output name takes the text after the last '/' and drops its final four
            // characters, so '/x/y/clip.mp4' gives 'clip'; a name shorter than four characters
            // after the slash makes substring throw StringIndexOutOfBoundsException.
            mediaProduct = new MediaProduct();

            //生成输出视频名称
            mediaProduct.url = FileUtil.generateRecordVideoName(PPTV_PRODUCT, srcVideo.substring(srcVideo.lastIndexOf("/") + 1, srcVideo.length() - 4)).getAbsolutePath();


            mediaProduct.media_product_type = 0;
            mediaProduct.hasVideo = detailInfo.hasVideo;

            //获取旋转角度
            if (detailInfo.rotate == 90 || detailInfo.rotate == 270) {
                // Rotation 90 or 270 swaps the stored width and height so the product is sized in
                // display orientation, e.g. a 1920x1080 source with rotate 90 becomes 1080x1920;
                // any other rotate value keeps the order.
                mediaProduct.videoWidth = detailInfo.videoHeight;
                mediaProduct.videoHeight = detailInfo.videoWidth;
            } else {
                mediaProduct.videoWidth = detailInfo.videoWidth;
                mediaProduct.videoHeight = detailInfo.videoHeight;
            }

            mediaProduct.hasAudio = detailInfo.hasAudio;

            // This path keeps the source bitrate and never touches the tier tables, which is why
            // the isauto=false constructor can skip initResolution.
            mediaProduct.bps = detailInfo.kbps;

            LogUtils.error(" product_videoWidth : " + mediaProduct.videoWidth + " product_videoHeight : " + mediaProduct.videoHeight + "product_videoBitrate : " + mediaProduct.bps);

            mediaMergeAlgorithm = 0;
            mediaMerger.Start(mediaMaterials, mediaEffects, mediaMergeAlgorithm, mediaProduct);
            mediaMerger.setMediaProcesserListener(this);
        } else {
            LogUtils.error("getMediaDetailInfo Fail");
            mListener.onTransCodeFail();
        }
    }


    /**
     * 转码自动分辨率
     */

    public void transCodeAuto(String srcVideo) {

        // Material and output-name setup match transCode; only the choice of product size and
        // bitrate differs.
        detailInfo = MediaInfo.getMediaDetailInfo(srcVideo);
        if (detailInfo != null) {
            LogUtils.error("MediaDetailInfo hasVideo : " + String.valueOf(detailInfo.hasVideo));
            LogUtils.error("MediaDetailInfo hasAudio : " + String.valueOf(detailInfo.hasAudio));
            LogUtils.error("MediaDetailInfo videoWidth : " + String.valueOf(detailInfo.videoWidth));
            LogUtils.error("MediaDetailInfo videoHeight : " + String.valueOf(detailInfo.videoHeight));
            LogUtils.error("MediaDetailInfo videoFps : " + String.valueOf(detailInfo.videoFps));
            LogUtils.error("MediaDetailInfo kbps : " + String.valueOf(detailInfo.kbps));
            LogUtils.error("MediaDetailInfo durationMs : " + String.valueOf(detailInfo.durationMs));
            LogUtils.error("MediaDetailInfo rotate : " + String.valueOf(detailInfo.rotate));
            LogUtils.error("MediaDetailInfo isH264Codec : " + String.valueOf(detailInfo.isH264Codec));
            LogUtils.error("MediaDetailInfo isAACCodec : " + String.valueOf(detailInfo.isAACCodec));

            mediaMerger = new MediaMerger();
            mediaMaterials = new MediaMaterial[1];

            mediaMaterials[0] = new MediaMaterial();
            mediaMaterials[0].url = srcVideo;
            if (detailInfo.hasVideo && !detailInfo.hasAudio) {
                mediaMaterials[0].media_material_type = 1;
            } else if (!detailInfo.hasVideo && detailInfo.hasAudio) {
                mediaMaterials[0].media_material_type = 2;
            } else {
                mediaMaterials[0].media_material_type = 0;
            }
            mediaMaterials[0].startPos = 0;
            mediaMaterials[0].endPos = detailInfo.durationMs;
            mediaMaterials[0].volume = 1.0f;
            mediaMaterials[0].speed = 1.0f;

            mediaEffects = null;

            mediaProduct = new MediaProduct();

            //生成输出视频名称
            mediaProduct.url = FileUtil.generateRecordVideoName(PPTV_PRODUCT, srcVideo.substring(srcVideo.lastIndexOf("/") + 1, srcVideo.length() - 4)).getAbsolutePath();


            mediaProduct.media_product_type = 0;
            mediaProduct.hasVideo = detailInfo.hasVideo;
            mediaProduct.hasAudio = detailInfo.hasAudio;


            //视频宽或高小于360 直接copy源


            if (detailInfo.videoWidth < 360 || detailInfo.videoHeight < 360) {

                //获取旋转角度
                if (detailInfo.rotate == 90 || detailInfo.rotate == 270) {
                    // This branch runs when either raw, unrotated side is under 360: the
                    // display-oriented size and the source kbps pass through, e.g. 640x352 stays
                    // 640x352.
                    mediaProduct.videoWidth = detailInfo.videoHeight;
                    mediaProduct.videoHeight = detailInfo.videoWidth;
                } else {
                    mediaProduct.videoWidth = detailInfo.videoWidth;
                    mediaProduct.videoHeight = detailInfo.videoHeight;
                }

                // videoBitrate and videoSize are left untouched on this path, so the tier fields
                // keep whatever they held before.
                mediaProduct.bps = detailInfo.kbps;

            } else {

                //获取旋转角度
                if (detailInfo.rotate == 90 || detailInfo.rotate == 270) {
                    // Both raw sides are at least 360 here, so after the swap both display sides
                    // are too, which keeps the short-side bucket below from ever being 0.
                    mediaProduct.videoWidth = detailInfo.videoHeight;
                    mediaProduct.videoHeight = detailInfo.videoWidth;
                } else {
                    mediaProduct.videoWidth = detailInfo.videoWidth;
                    mediaProduct.videoHeight = detailInfo.videoHeight;
                }

                // Sizes are already in display orientation here. result always buckets the height
                // and result2 always buckets the width. The short side uses the 360–1080 table and
                // the long side uses the 480–1920 table, so the table each one uses flips with
                // orientation. A landscape long side below 480 takes the 480 bucket; a portrait
                // one leaves its bucket at 0.
                int videoWidth = mediaProduct.videoWidth;
                int videoHeight = mediaProduct.videoHeight;
                int result = 0;
                int result2 = 0;
                // A square frame takes the portrait branch because the test is strictly greater.
                if (videoWidth > videoHeight) {
                    // Example: a 1000x720 frame gets result 720 here and result2 960 below.
                    if (360 <= videoHeight && videoHeight < 480) {
                        result = 360;
                    } else if (480 <= videoHeight && videoHeight < 540) {
                        result = 480;
                    } else if (540 <= videoHeight && videoHeight < 720) {
                        result = 540;
                    } else if (720 <= videoHeight && videoHeight < 1080) {
                        result = 720;
                    } else if (1080 <= videoHeight) {
                        result = 1080;
                    }

                    if (videoWidth < 640) {
                        result2 = 480;
                    } else if (640 <= videoWidth && videoWidth < 960) {
                        result2 = 640;
                    } else if (960 <= videoWidth && videoWidth < 1280) {
                        result2 = 960;
                    } else if (1280 <= videoWidth && videoWidth < 1920) {
                        result2 = 1280;
                    } else if (1920 <= videoWidth) {
                        result2 = 1920;
                    }
                } else {
                    // A portrait height from 360 to 479 matches none of the height tests below and
                    // leaves result at 0.
                    if (360 <= videoWidth && videoWidth < 480) {
                        result2 = 360;
                    } else if (480 <= videoWidth && videoWidth < 540) {
                        result2 = 480;
                    } else if (540 <= videoWidth && videoWidth < 720) {
                        result2 = 540;
                    } else if (720 <= videoWidth && videoWidth < 1080) {
                        result2 = 720;
                    } else if (1080 <= videoWidth) {
                        result2 = 1080;
                    }

                    if (480 <= videoHeight && videoHeight < 640) {
                        result = 480;
                    } else if (640 <= videoHeight && videoHeight < 960) {
                        result = 640;
                    } else if (960 <= videoHeight && videoHeight < 1280) {
                        result = 960;
                    } else if (1280 <= videoHeight && videoHeight < 1920) {
                        result = 1280;
                    } else if (1920 <= videoHeight) {
                        result = 1920;
                    }
                }

                // Each side is divided by its bucket, so a side sitting on a bucket boundary gives
                // exactly 1. When result is 0 the float division gives positive infinity, so this
                // test is true. Example 1280x800: 1280/1280 = 1.0 is less than 800/720 ≈ 1.11, so
                // this branch runs. Example 1000x720: 1000/960 ≈ 1.04 is not less than 720/720 =
                // 1.0, so the else branch runs.
                if ((float) videoWidth / result2 < (float) videoHeight / result) {
                    // This branch picks the tier from the short-side bucket: result for landscape,
                    // result2 for portrait. Since the short side is at least 360, the bucket is
                    // one of the five cases, e.g. 720 gives 720P.
                    int targetWidth = result;
                    if (videoWidth > videoHeight) {
                        targetWidth = result;
                    } else {
                        targetWidth = result2;
                    }

                    switch (targetWidth) {
                        case 360:
                            setVideoResolution(VIDEO_RESOLUTION_TYPE.VIDEO_RESOLUTION_360P);
                            break;
                        case 480:
                            setVideoResolution(VIDEO_RESOLUTION_TYPE.VIDEO_RESOLUTION_480P);
                            break;
                        case 540:
                            setVideoResolution(VIDEO_RESOLUTION_TYPE.VIDEO_RESOLUTION_540P);
                            break;
                        case 720:
                            setVideoResolution(VIDEO_RESOLUTION_TYPE.VIDEO_RESOLUTION_720P);
                            break;
                        case 1080:
                            setVideoResolution(VIDEO_RESOLUTION_TYPE.VIDEO_RESOLUTION_1080P);
                            break;
                        default:

                            break;
                    }

                    // Landscape output takes videoSize.height as its width and scales the height
                    // by the same factor using integer division. Example: 1000x723 with a new
                    // width of 960 gives 723*960/1000 = 694, truncated from 694.08.
                    if (mediaProduct.videoWidth > mediaProduct.videoHeight) {
                        int new_videoWidth = videoSize.height;
                        int new_videoHeight = mediaProduct.videoHeight * new_videoWidth / mediaProduct.videoWidth;

                        mediaProduct.videoHeight = new_videoHeight;
                        // Rounding an odd result up keeps the dimension even, e.g. 695 becomes
                        // 696.
                        if (mediaProduct.videoHeight % 2 == 1) {
                            mediaProduct.videoHeight = mediaProduct.videoHeight + 1;
                        }
                        mediaProduct.videoWidth = new_videoWidth;
                    } else {

                        // Portrait output here sets the width to videoSize.width (held in the
                        // local new_videoHeight) and scales the height by that width over the
                        // source width, keeping the aspect ratio.
                        int new_videoHeight = videoSize.width;

                        mediaProduct.videoHeight = mediaProduct.videoHeight * new_videoHeight / mediaProduct.videoWidth;
                        if (mediaProduct.videoHeight % 2 == 1) {
                            mediaProduct.videoHeight = mediaProduct.videoHeight + 1;
                        }
                        mediaProduct.videoWidth = new_videoHeight;
                    }

                } else {
                    // This branch picks the tier from the long-side bucket, shifted one step: 480
                    // maps to 360P, 640 to 480P, up to 1920 to 1080P. A 0 bucket sends control to
                    // the first branch, so it is never seen here. Example 1000x720: result2 960
                    // gives 540P.
                    int targetLength = result2;
                    if (videoWidth > videoHeight) {
                        targetLength = result2;
                    } else {
                        targetLength = result;
                    }
                    switch (targetLength) {
                        case 480:
                            setVideoResolution(VIDEO_RESOLUTION_TYPE.VIDEO_RESOLUTION_360P);
                            break;
                        case 640:
                            setVideoResolution(VIDEO_RESOLUTION_TYPE.VIDEO_RESOLUTION_480P);
                            break;
                        case 960:
                            setVideoResolution(VIDEO_RESOLUTION_TYPE.VIDEO_RESOLUTION_540P);
                            break;
                        case 1280:
                            setVideoResolution(VIDEO_RESOLUTION_TYPE.VIDEO_RESOLUTION_720P);
                            break;
                        case 1920:
                            setVideoResolution(VIDEO_RESOLUTION_TYPE.VIDEO_RESOLUTION_1080P);
                            break;
                        default:

                            break;
                    }
                    // Landscape sizing matches the first branch: width from videoSize.height,
                    // height scaled and made even.
                    if (mediaProduct.videoWidth > mediaProduct.videoHeight) {
                        int new_videoWidth = videoSize.height;
                        int new_videoHeight = mediaProduct.videoHeight * new_videoWidth / mediaProduct.videoWidth;

                        mediaProduct.videoHeight = new_videoHeight;
                        if (mediaProduct.videoHeight % 2 == 1) {
                            mediaProduct.videoHeight = mediaProduct.videoHeight + 1;
                        }
                        mediaProduct.videoWidth = new_videoWidth;
                    } else {

                        // Portrait output here fixes the height to videoSize.height and scales the
                        // width by the same factor, rounding an odd width up. Example: 720x1280
                        // with a new height of 1280 keeps 720.
                        int new_videoHeight = videoSize.height;
                        int new_videoWidth = mediaProduct.videoWidth * new_videoHeight / mediaProduct.videoHeight;

                        mediaProduct.videoWidth = new_videoWidth;
                        if (mediaProduct.videoWidth % 2 == 1) {
                            mediaProduct.videoWidth = mediaProduct.videoWidth + 1;
                        }
                        mediaProduct.videoHeight = new_videoHeight;
                    }
                }

                // Both branches end with the tier's bitrate from the table replacing the source
                // kbps.
                mediaProduct.bps = videoBitrate;

                LogUtils.error(" videoWidth : " + videoSize.width + " videoHeight : " + videoSize.height + " videoBitrate : " + videoBitrate);

            }

            LogUtils.error(" product_videoWidth : " + mediaProduct.videoWidth + " product_videoHeight : " + mediaProduct.videoHeight + "product_videoBitrate : " + mediaProduct.bps);


            mediaMergeAlgorithm = 0;
            mediaMerger.Start(mediaMaterials, mediaEffects, mediaMergeAlgorithm, mediaProduct);
            mediaMerger.setMediaProcesserListener(this);
        } else {
            LogUtils.error("getMediaDetailInfo Fail");
            mListener.onTransCodeFail();
        }
    }


    /**
     * 设置最大分辨率转码
     */

    public void transCodeResolution(String srcVideo) {

        // Unlike transCodeAuto, this reads videoSize and videoBitrate without choosing them, so
        // setVideoResolution must have run first, as the second constructor ensures; otherwise
        // videoSize is null and the size checks below throw NullPointerException.
        detailInfo = MediaInfo.getMediaDetailInfo(srcVideo);
        if (detailInfo != null) {
            LogUtils.error("MediaDetailInfo hasVideo : " + String.valueOf(detailInfo.hasVideo));
            LogUtils.error("MediaDetailInfo hasAudio : " + String.valueOf(detailInfo.hasAudio));
            LogUtils.error("MediaDetailInfo videoWidth : " + String.valueOf(detailInfo.videoWidth));
            LogUtils.error("MediaDetailInfo videoHeight : " + String.valueOf(detailInfo.videoHeight));
            LogUtils.error("MediaDetailInfo videoFps : " + String.valueOf(detailInfo.videoFps));
            LogUtils.error("MediaDetailInfo kbps : " + String.valueOf(detailInfo.kbps));
            LogUtils.error("MediaDetailInfo durationMs : " + String.valueOf(detailInfo.durationMs));
            LogUtils.error("MediaDetailInfo rotate : " + String.valueOf(detailInfo.rotate));
            LogUtils.error("MediaDetailInfo isH264Codec : " + String.valueOf(detailInfo.isH264Codec));
            LogUtils.error("MediaDetailInfo isAACCodec : " + String.valueOf(detailInfo.isAACCodec));

            mediaMerger = new MediaMerger();
            mediaMaterials = new MediaMaterial[1];

            mediaMaterials[0] = new MediaMaterial();
            mediaMaterials[0].url = srcVideo;
            if (detailInfo.hasVideo && !detailInfo.hasAudio) {
                mediaMaterials[0].media_material_type = 1;
            } else if (!detailInfo.hasVideo && detailInfo.hasAudio) {
                mediaMaterials[0].media_material_type = 2;
            } else {
                mediaMaterials[0].media_material_type = 0;
            }
            mediaMaterials[0].startPos = 0;
            mediaMaterials[0].endPos = detailInfo.durationMs;
            mediaMaterials[0].volume = 1.0f;
            mediaMaterials[0].speed = 1.0f;

            mediaEffects = null;

            mediaProduct = new MediaProduct();

            //生成输出视频名称
            mediaProduct.url = FileUtil.generateRecordVideoName(PPTV_PRODUCT, srcVideo.substring(srcVideo.lastIndexOf("/") + 1, srcVideo.length() - 4)).getAbsolutePath();


            mediaProduct.media_product_type = 0;
            mediaProduct.hasVideo = detailInfo.hasVideo;
            mediaProduct.hasAudio = detailInfo.hasAudio;

            // The source kbps is the default and is replaced by the tier bitrate only when the
            // frame is scaled down below.
            mediaProduct.bps = detailInfo.kbps;

            //获取旋转角度
            if (detailInfo.rotate == 90 || detailInfo.rotate == 270) {
                mediaProduct.videoWidth = detailInfo.videoHeight;
                mediaProduct.videoHeight = detailInfo.videoWidth;
            } else {
                mediaProduct.videoWidth = detailInfo.videoWidth;
                mediaProduct.videoHeight = detailInfo.videoHeight;
            }


            int videoWidth = mediaProduct.videoWidth;
            int videoHeight = mediaProduct.videoHeight;

            // A landscape frame is capped only when its width exceeds videoSize.height, and a
            // portrait or square one only when its width exceeds videoSize.width; otherwise the
            // display size and source bitrate pass through unchanged.
            if (videoWidth > videoHeight) {
                if (videoWidth > videoSize.height) {
                    // The smaller of two scale factors is applied, videoSize.height over the width
                    // or videoSize.width over the height, so the frame fits both limits before
                    // even rounding. Example with videoSize.height 1280 and videoSize.width 720
                    // for 1920x1200: 1280/1920 ≈ 0.667 is not less than 720/1200 = 0.6, so the
                    // else branch sets height 720 and width 1920*720/1200 = 1152.
                    if ((float) videoSize.height / videoWidth < (float) videoSize.width / videoHeight) {

                        int new_videoWidth = videoSize.height;
                        int new_videoHeight = videoHeight * new_videoWidth / videoWidth;

                        mediaProduct.videoHeight = new_videoHeight;
                        if (mediaProduct.videoHeight % 2 == 1) {
                            mediaProduct.videoHeight = mediaProduct.videoHeight + 1;
                        }
                        mediaProduct.videoWidth = new_videoWidth;
                    } else {
                        int new_videoHeight = videoSize.width;
                        int new_videoWidth = videoWidth * new_videoHeight / videoHeight;

                        mediaProduct.videoWidth = new_videoWidth;
                        if (mediaProduct.videoWidth % 2 == 1) {
                            mediaProduct.videoWidth = mediaProduct.videoWidth + 1;
                        }
                        mediaProduct.videoHeight = new_videoHeight;
                    }

                    // Only a scaled frame switches to the tier bitrate.
                    mediaProduct.bps = videoBitrate;
                }
            } else {
                if (videoWidth > videoSize.width) {
                    // Portrait uses the same smaller-factor choice with the limits swapped:
                    // videoSize.width against the width and videoSize.height against the height.
                    if ((float) videoSize.width / videoWidth < (float) videoSize.height / videoHeight) {
                        int new_videoWidth = videoSize.width;
                        int new_videoHeight = videoHeight * new_videoWidth / videoWidth;

                        mediaProduct.videoHeight = new_videoHeight;
                        if (mediaProduct.videoHeight % 2 == 1) {
                            mediaProduct.videoHeight = mediaProduct.videoHeight + 1;
                        }
                        mediaProduct.videoWidth = new_videoWidth;
                    } else {
                        int new_videoHeight = videoSize.height;
                        int new_videoWidth = videoWidth * new_videoHeight / videoHeight;

                        mediaProduct.videoWidth = new_videoWidth;
                        if (mediaProduct.videoWidth % 2 == 1) {
                            mediaProduct.videoWidth = mediaProduct.videoWidth + 1;
                        }
                        mediaProduct.videoHeight = new_videoHeight;
                    }


                    mediaProduct.bps = videoBitrate;
                }
            }

            // This log reads videoSize on every path, so a tier must be set even when no scaling
            // happened.
            LogUtils.error(" videoWidth : " + videoSize.width + " videoHeight : " + videoSize.height + " videoBitrate : " + videoBitrate);

            LogUtils.error(" product_videoWidth : " + mediaProduct.videoWidth + " product_videoHeight : " + mediaProduct.videoHeight + "product_videoBitrate : " + mediaProduct.bps);

            mediaMergeAlgorithm = 0;
            mediaMerger.Start(mediaMaterials, mediaEffects, mediaMergeAlgorithm, mediaProduct);
            mediaMerger.setMediaProcesserListener(this);
        } else {
            LogUtils.error("getMediaDetailInfo Fail");
            // No merger was created, so this failure is the only callback the listener gets for
            // this job.
            mListener.onTransCodeFail();
        }
    }

}
