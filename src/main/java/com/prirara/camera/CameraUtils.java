/*
 * Holds helpers for the legacy Camera API. They choose a preview size from the supported list,
 * build a focus rectangle from a tap, and hold shared event and on/off codes. Both size pickers
 * return null when given no parameters. Otherwise they sort the supported sizes with
 * CameraPictureSizeComparator and log every entry before choosing. The tap helper maps view pixels
 * into the -1000..1000 space that Camera.Area uses.
 */
package com.prirara.camera;

import android.graphics.Rect;
import android.hardware.Camera;
import android.util.Log;
import android.view.View;

import java.util.Collections;
import java.util.List;

class CameraUtils {

    private static final int WIDTH_RATIO = 16;

    private static final int HEIGHT_RATIO = 9;
    static final float RATIO = 1.3333334F;

    static final String FLASH_MODE_OFF = "off";

    /**
     * HEIGHT_MAX bounds the vertical focus coordinates in calculateTapArea.
     */
    private static final int HEIGHT_MAX = 1000;
    private static final int HEIGHT_MIN = 300;


    /* 摄像头事件 */
    static final int EVENT_INIT = 0;
    static final int EVENT_SWITCH = 1;
    static final int EVENT_FOCUS = 2;
    static final int EVENT_RESOLUTION = 3;

    /* 开关状态 */
    static final int TURN_ON = 0;
    static final int TURN_OFF = 1;


    /**
     * In portrait (width < height) it picks the widest supported size. Otherwise it picks the size
     * whose aspect ratio is closest to the screen by cross-multiplying, so 1280x720 on a 1920x1080
     * screen scores |1280*1080 - 720*1920| = 0.
     */
    static Camera.Size getOptimalPreviewSize(Camera.Parameters parameters, int screenWidth, int screenHeight, int aspectX, int aspectY) {
        if (parameters == null) {
            return null;
        }
        Camera.Size optimalPreviewSize = null;

        Log.e("Camera", "Camera(2)||I have found the optimal resolution(viewWidth:" + screenWidth
                + ", viewHeight: " + screenHeight
                + ").");

        int ratioWidth = WIDTH_RATIO * aspectX;
        int ratioHeight = HEIGHT_RATIO * aspectY;
        List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();

        Collections.sort(supportedPreviewSizes, new CameraPictureSizeComparator());
        String resolution = "Camera||resolutions of the camera are:" + "\n";
        for (int i = 0; i < supportedPreviewSizes.size(); i++) {
            Camera.Size curSize = supportedPreviewSizes.get(i);
            String targetSize = "width = " + curSize.width + " height = " + curSize.height;
            resolution += targetSize;
            resolution += "\n";
        }
        Log.e("Camera", resolution);
        int maxValue = -1;
        int maxIndex = 0;
        for (int i = 0; i < supportedPreviewSizes.size(); i++) {
            Camera.Size curSize = supportedPreviewSizes.get(i);
            int tempValue;
            if (screenWidth < screenHeight) {
                if (maxValue == -1) {
                    maxValue = curSize.width;
                    maxIndex = i;
                } else if (maxValue < curSize.width) {
                    maxValue = curSize.width;
                    maxIndex = i;
                }
            } else {
                if (maxValue == -1) {
                    maxValue = Math.abs(curSize.width * screenHeight - curSize.height * screenWidth);
                    maxIndex = i;
                } else {
                    tempValue = Math.abs(curSize.width * screenHeight - curSize.height * screenWidth);
                    // Using >= lets a later entry in sorted order win when scores tie.
                    if (maxValue >= tempValue) {
                        maxValue = tempValue;
                        maxIndex = i;
                    }
                }
            }
        }
        optimalPreviewSize = supportedPreviewSizes.get(maxIndex);
        Log.e("Camera", "Camera(2)||I have found the optimal resolution(width:" + optimalPreviewSize.width
                + ", height: " + optimalPreviewSize.height
                + ").");


        return optimalPreviewSize;
    }

    /**
     * 返回想要支持的分辨率，找不到时返回640x480
     */
    static Camera.Size getDesiredPreviewSize(Camera.Parameters parameters, int width, int height, int resultWidth, int resultHeight) {
        if (parameters == null) {
            return null;
        }
        Camera.Size desiredSize = null;
        List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
        Collections.sort(supportedPreviewSizes, new CameraPictureSizeComparator());
        String resolution = "Camera||resolutions of the camera are:" + "\n";
        for (int i = 0; i < supportedPreviewSizes.size(); i++) {
            Camera.Size curSize = supportedPreviewSizes.get(i);
            String targetSize = "width = " + curSize.width + " height = " + curSize.height;
            resolution += targetSize;
            resolution += "\n";
        }
        Log.e("Camera", resolution);
        boolean isExist = false;
        int finalIndex = 0;
        // Only an exact width and height match counts, and the first match in sorted order is
        // taken.
        for (int i = 0; i < supportedPreviewSizes.size(); i++) {
            Camera.Size curSize = supportedPreviewSizes.get(i);
            if (curSize.width == width && curSize.height == height) {
                isExist = true;
                finalIndex = i;
                break;
            }
        }

        if (isExist) {
            desiredSize = supportedPreviewSizes.get(finalIndex);
        } else {
            desiredSize = supportedPreviewSizes.get(finalIndex);
            desiredSize.width = 640;
            desiredSize.height = 480;
        }
        return desiredSize;
    }


    /**
     * Bounds x to [min, max]; for example, clamp(1150, -1000, 1000) gives 1000.
     */
    private static int clamp(int x, int min, int max) {
        if (x > max) {
            return max;
        }
        if (x < min) {
            return min;
        }
        return x;
    }

    /**
     * Parameters come as y then x. The tap is scaled to -1000..1000 on each axis, with the
     * vertical axis flipped so the top of the view (y = 0) maps to +1000. In a 1080-wide view, x =
     * 540 gives centerX 0, and coefficient 1 then gives left -150 and right 150.
     */
    static Rect calculateTapArea(View view, float y, float x, float coefficient) {
        float focusAreaSize = 300;
        // intValue truncates toward zero; coefficient 1.5 gives 450.
        float areaSize = Float.valueOf(focusAreaSize * coefficient).intValue();
        int centerX = (int) (x / view.getWidth() * 2000 - 1000);
        int centerY = (int) (((view.getHeight() - y) / view.getHeight()) * 2000 - 1000);
        int left = clamp(centerX - (int) areaSize / 2, -1000, 1000);
        // Right and bottom are built from the already clamped left and top. At x = 1080 in a
        // 1080-wide view, left becomes 850 and right is clamped from 1150 to 1000, so the
        // rectangle shrinks at the edge instead of shifting.
        int right = clamp(left + (int) areaSize, -1000, 1000);
        int top = clamp(centerY - (int) areaSize / 2, -HEIGHT_MAX, HEIGHT_MAX);
        int bottom = clamp(top + (int) areaSize, -HEIGHT_MAX, HEIGHT_MAX);
        return new Rect(left, top, right, bottom);
    }
}
