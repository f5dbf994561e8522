package com.mivaro.ucpslibrary;

/**
 * What the native uploader fills in after a video upload: result code, server response and the
 * ids the video got.
 */
public class uploadResult {
    public int result;
    public String response;
    public long contentId;
    public String channelWebId;
}
