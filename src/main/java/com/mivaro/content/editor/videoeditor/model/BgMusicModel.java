package com.mivaro.content.editor.videoeditor.model;

import java.io.Serializable;

/**
 * The background music chosen for a recording or an edit: the music's data (from SnArMusicModel),
 * its downloaded file, and the clip range start..end in ms (end -1: to the end).
 */
public class BgMusicModel implements Serializable {

    public long musicId;
    public int musicType;
    public String audioId;
    public String musicUrl;
    public String musicName;
    public String author;
    public String imgUrl;
    public int collection;
    /** Duration in ms. */
    public int musicDuration;
    public String filePath;
    public long start;
    public long end;
}
