package com.zalnera.editersdk;

import java.io.Serializable;

/**
 * One dubbing recording laid over the video: its file, where it plays in the video (ms) and its
 * volume in percent.
 */
public class DubInfo implements Serializable {
	public String path;
	public long startPosition;
	public long endPosition;
	public int volume = 100;
}
