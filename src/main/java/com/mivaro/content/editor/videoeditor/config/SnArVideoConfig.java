/*
 * Holds app-wide constants and mutable static switches for the video and note editor: duration
 * limits, string keys, message codes, storage folder names, environment names and feature toggles.
 * The switches are plain public statics that every caller shares, so they must be set before any
 * screen reads them. getPageIndex and getMaxPic read them on each call to decide which home tabs
 * exist and how many pictures may be picked.
 */
package com.mivaro.content.editor.videoeditor.config;

import com.mivaro.content.editor.videoeditor.net.MagicEditorRepositoryImpl;

import java.util.ArrayList;
import java.util.List;

public class SnArVideoConfig {

    public static final int MIN_DURATION = 5000;
    public static final int MAX_DURATION = 60000;
    public static final int MAX_DURATION_SELECT_VIDEO = 300000;

    public static final String KEY_VIDEO_PATH = "video_path";
    public static final String KEY_VIDEO_DURATION = "key_video_duration";
    public static final String KEY_VIDEO_COVER_POSITION = "video_cover_position";
    public static final String KEY_BG_MUSIC = "bg_music_path";
    public static final String KEY_COVER_PATH = "cover_path";
    public static final String PIC_LIST = "pic_list";
    public static final String KEY_WEBVIEW_URL = "webview_url";
    public static final String KEY_BG_ISEDIT = "bg_music_edit";
    public static final String KEY_STORE_PLUS_IS_MAIJIAXIU = "store_plus_is_maijiaxiu";


    public static final String KEY_IMAGE = "sn_ar_upload_img.jpg";

    public static final String VIDEO_FROM_TYPE = "video_from_type";

    public static final String TOPIC_NAME = "topicName";
    public static final String TOPIC_ID = "topicId";


    public static final int STORE_PLUS = 1;

    /**
     * Shared by every reader at runtime; changing it affects all later getMaxPic calls.
     */
    public static boolean isMaiJiaXiu = false;

    public static final int MSG_PROGRESS_UPDATE = 0x11104;
    public static final int MSG_VIDEO_ENCODE_SUCCESS = 0x11106;
    public static final int MSG_VIDEO_ENCODE_FAILER = 0x11107;
    public static final int MSG_HIDE_SUCCESS_TIP = 0x11108;
    public static final int MSG_HIDE_FAIL_TIP = 0x11109;
    public static final String AR_MUSIC_PATH = "ebuy_ar_music";//背景音乐存储路径
    public static final String AR_COVER_PIC_PATH = "content_ar_cover";//视频封面存储路径
    public static final String NOTE_CROP_PIC_PATH = "content_note_crop_pic";//裁剪后的笔记图片存储路径
    public static final String STICKER_PIC_PATH = "sticker_pic";//贴纸图片存储路径

    public static final String SIT = "sit";
    public static final String PRE = "pre";
    public static final String PRD = "prd";
    public static final String PREXG = "xgpre";

    public static final int ORIGINAL_SDK = 0;

    /**
     * Mutable selector that starts at -1; isEnableMergePhoto reads it.
     */
    public static int PRD_LINE = -1;

    public static boolean isSupportMusicCollection = true;
    public static boolean isSupportVideoPublish = true;
    public static boolean isSupportNotePublish = true;
    public static boolean isSupportGallery = true;//是否整个展示画廊页
    public static boolean isSupportTemplates = false;//是否整个展示模版页
    public static boolean isSupportVideo = true;//是否展示视频
    public static boolean isSupportPhoto = true;//是否展示拍照
    public static boolean isSupportGalleryVideo = true;//是否展示画廊视频tab
    public static boolean isSupportGalleryPic = true;//是否展示画廊图片笔记tab
    public static boolean isSupportGalleryAll = false;//是否展示画廊综合tab

    public static final int UPLOAD_VIDEO_SUCCESS = 0;
    /**
     * 0x7FFFFFFF is Integer.MAX_VALUE, so this start code cannot collide with the success code 0.
     */
    public static final int UPLOAD_VIDEO_START = 0x7FFFFFFF;
    /**
     * Computed once when the class initializes, so a later change to the base URL does not update
     * this value.
     */
    public static final String VIDEO_DISCLAIMER_URL = MagicEditorRepositoryImpl.getCuXiaoUrl() + "scms/llspyhxycopy1.html";
    public static final int PRODUCT_PAGE_SIZE = 10;

    /**
     * 首页页面索引
     */
    public static final int INDEX_PAGE_GALLERY = 0;
    public static final int INDEX_PAGE_TEMPLATES = 1;
    public static final int INDEX_PAGE_VIDEO = 2;
    public static final int INDEX_PAGE_PHOTO = 3;

    /**
     * 商户号
     */
    public static final long TENANT_ID = 300013L;

    /**
     * 默认相机镜头
     */
    public static int DEFAULT_CAMERA = 1;

    /**
     * 默认首页
     * INDEX_PAGE_GALLERY   = 0; // 画廊页
     * INDEX_PAGE_TEMPLATES = 1; // 模版页
     * INDEX_PAGE_VIDEO     = 2; // 视频页
     * INDEX_PAGE_PHOTO     = 3; // 拍照页
     */
    public static int DEFAULT_INDEX_PAGE = 3;

    //管理首页tab 有哪些页面; 拍照页与视频页共用同一个tab
    public static int getPageIndex(int itab) {
        if (itab == INDEX_PAGE_PHOTO){
            itab = INDEX_PAGE_VIDEO;
        }
        // Rebuilt on every call, so changes to the static switches take effect at once.
        List<Integer> indexPageList = new ArrayList<>();
        if (SnArVideoConfig.isSupportGallery) indexPageList.add(INDEX_PAGE_GALLERY);
        if (SnArVideoConfig.isSupportTemplates) indexPageList.add(INDEX_PAGE_TEMPLATES);
        if (SnArVideoConfig.isSupportVideo || SnArVideoConfig.isSupportPhoto)
            indexPageList.add(INDEX_PAGE_VIDEO);
        // Example: with gallery and templates off and video on, the list is [2]; an argument of 3
        // maps to 2 and returns 0, and an argument of 1 is absent, so it also returns 0.
        return !indexPageList.contains(itab) ? 0 : indexPageList.indexOf(itab);
    }

    private static final boolean isEnableMergePhoto = true;

    /**
     * Returns true for every PRD_LINE value except 1, including the default -1.
     */
    public static boolean isEnableMergePhoto() {
        return PRD_LINE != 1;
    }


    /**
     * --------------------------- 功能开关 ------------------------------
     */

    /**
     * 是否展示背景音乐
     */
    public static boolean isSupportMusic = true;
    /**
     * 延时录制
     */
    public static final boolean isEnableDelayRecord = true;
    /**
     * 音乐裁剪
     */
    public static final boolean isEnableClipMusic = true;


    /**
     * 默认的线ID,传空
     */
    public static final String LINE_ID = "";

    /**
     * Always returns MAX_DURATION; no switch changes it.
     */
    public static int getMaxDuration() {
        return MAX_DURATION;
    }

    /**
     * Example: isMaiJiaXiu true allows 5 pictures; false, the default, allows 20.
     */
    public static int getMaxPic() {
        if (SnArVideoConfig.isMaiJiaXiu) {
            return 5;
        } else {
            return 20;
        }
    }

}
