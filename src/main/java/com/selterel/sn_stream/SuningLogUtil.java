/*
 * Turns a numeric event type and its two integer arguments into one line of log text, "NAME:arg1 /
 * arg2", for a fixed set of codes between 516 and 541.
 */
package com.selterel.sn_stream;

public class SuningLogUtil {
    /**
     * For example, getLogInfo(518, 1, 0) returns "EVENT_SWITCH_CAMERA_RESULT:1 / 0". The codes are
     * not contiguous: 526, 527, 530, 531, 533, 538 and 540 have no entry.
     */
    public static String getLogInfo(int type, int arg1, int arg2){
        // Stays null for any type without a case, so callers must check the result before using
        // the text.
        String result = null;
        switch (type){
            case 516:
                result = "EVENT_ADD_VIDEO_FILTER_RESULT:" + arg1 + " / " + arg2;
                break;
            case 517:
                result = "EVENT_REMOVE_VIDEO_FILTER_RESULT:" + arg1 + " / " + arg2;
                break;
            case 518:
                result = "EVENT_SWITCH_CAMERA_RESULT:" + arg1 + " / " + arg2;
                break;
            case 519:
                result = "EVENT_PLAY_AUDIO_TO_LIVE_STREAM_RESULT:" + arg1 + " / " + arg2;
                break;
            case 520:
                result = "EVENT_STOP_PLAY_AUDIO_TO_LIVE_STREAM_RESULT:" + arg1 + " / " + arg2;
                break;
            case 521:
                result = "EVENT_TURN_LIGHT_RESULT:" + arg1 + " / " + arg2;
                break;
            case 522:
                result = "EVENT_PAUSE_SURFACE_VIEW_RESULT:" + arg1 + " / " + arg2;
                break;
            case 523:
                result = "EVENT_RESUME_SURFACE_VIEW_RESULT:" + arg1 + " / " + arg2;
                break;
            case 524:
                result = "EVENT_VIDEO_ENCODER_CONFIG_UPDATE:" + arg1 + " / " + arg2;
                break;
            case 525:
                result = "EVENT_STREAMINFO_UPDAATE:" + arg1 + " / " + arg2;
                break;
            case 528:
                result = "EVENT_RESOURCE_RELEASE:" + arg1 + " / " + arg2;
                break;
            case 529:
                result = "EVENT_UPDATE_URL:" + arg1 + " / " + arg2;
                break;
            case 532:
                result = "EVENT_FACE_DETECT_INIT_FINISHED:" + arg1 + " / " + arg2;
                break;
            case 534:
                result = "EVENT_CAMERA_FOCUS_COORDINATE:" + arg1 + " / " + arg2;
                break;
            case 535:
                result = "EVENT_MIRROR_RESULT:" + arg1 + " / " + arg2;
                break;
            case 536:
                result = "EVENT_ADD_IMAGE:" + arg1 + " / " + arg2;
                break;
            case 537:
                result = "EVENT_REMOVE_IMAGE:" + arg1 + " / " + arg2;
                break;
            case 539:
                result = "EVENT_UPDATE_FILTER:" + arg1 + " / " + arg2;
                break;
            case 541:
                result = "EVENT_STOP_CAMERA_RESULT:" + arg1 + " / " + arg2;
                break;
            default:
                break;

        }
        return result;
    }
}
