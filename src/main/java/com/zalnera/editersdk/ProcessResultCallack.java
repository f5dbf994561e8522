package com.zalnera.editersdk;

/**
 * Merge callback: progress in percent, then a status (0 success) with the output video's path.
 */
public interface ProcessResultCallack {
	void progress(int percent);

	void result(int resultCode, String path);
}
