/*
 * Orders camera sizes by ascending height alone; findCameraSupportValue sorts with it.
 */
package com.prirara.camera;

import android.hardware.Camera.Size;

import java.util.Comparator;

class CameraPictureSizeComparator implements Comparator<Size> 
{
	@Override
	public int compare(Size arg0, Size arg1) 
	{
		return arg0.height - arg1.height;
	}
}
