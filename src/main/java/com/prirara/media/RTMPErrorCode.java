/*
 * Converts the negative codes from an RTMP connection into the media layer's own negative error
 * codes, which a caller gets from the single lookup method.
 */
package com.prirara.media;

class RTMPErrorCode {
    static final int ERROR_NEW_FAIL = -2;
    static final int ERROR_COMMON = -1;//common error
    static final int ERROR_START_THREAD_FAIL = -3;
    static final int ERROR_RTMP_CREATE_FAIL = -1000;
    static final int ERROR_RTMP_HANDSHAKE_FAIL = -1001;
    static final int ERROR_RTMP_CONNECT_APP_FAIL = -1002;
    static final int ERROR_RTMP_PUBLISH_STREAM_FAIL = -1003;
    static final int ERROR_RTMP_PLAY_STREAM_FAIL = -1004;
    static final int ERROR_RTMP_SEND_AUDIO_FAIL = -1005;
    static final int ERROR_RTMP_SEND_VIDEO_FAIL = -1006;
    static final int ERROR_RTMP_ALREADY_PUBLISH = -1007;

    /**
     * Maps an RTMP error code to the media error code; unknown codes map to -1003.
     *
     * @param errorCode the RTMP error code
     * @return mapped error code
     */
    static int getErrorCode(int errorCode) {
        int result;
        // Each known code maps to a fixed value, so a handshake failure of -1001 becomes -16. The
        // returned -1003 for common and unknown codes has the same value as the publish failure
        // input, which itself maps to -18, so mapping an already mapped code can change it again.
        switch (errorCode) {
            case ERROR_NEW_FAIL:
                result = -13;
                break;
            case ERROR_COMMON:
                result = -1003;
                break;
            case ERROR_START_THREAD_FAIL:
                result = -14;
                break;
            case ERROR_RTMP_CONNECT_APP_FAIL:
                result = -17;
                break;
            case ERROR_RTMP_CREATE_FAIL:
                result = -15;
                break;
            case ERROR_RTMP_HANDSHAKE_FAIL:
                result = -16;
                break;
            case ERROR_RTMP_PUBLISH_STREAM_FAIL:
                result = -18;
                break;
            case ERROR_RTMP_PLAY_STREAM_FAIL:
                result = -19;
                break;
            case ERROR_RTMP_SEND_AUDIO_FAIL:
                result = -20;
                break;
            case ERROR_RTMP_SEND_VIDEO_FAIL:
                result = -21;
                break;
            case ERROR_RTMP_ALREADY_PUBLISH:
                result = -23;
                break;
            default:
                result = -1003;
                break;
        }
        return result;
    }

}
