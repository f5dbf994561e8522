package com.zalnera.editersdk;

import java.io.Serializable;
import java.util.UUID;

/**
 * One dubbing recording laid over the video: its own id, its file, where it plays in the video
 * (ms) and its volume in percent.
 */
public class DubInfo implements Serializable {
	public String id = UUID.randomUUID().toString();
	public String path;
	public long startPosition;
	public long endPosition;
	public int volume = 100;
}
