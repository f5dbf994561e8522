package com.zalnera.editersdk;

import java.util.ArrayList;

/**
 * Thumbnail extraction callback: the paths so far while extracting, then a status (0 success)
 * with all paths.
 */
public interface ThumbResultCallack {
	default void progress(ArrayList<String> paths) {
	}

	void result(int resultCode, ArrayList<String> paths);
}
