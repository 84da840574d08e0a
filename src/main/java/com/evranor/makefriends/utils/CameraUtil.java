package com.evranor.makefriends.utils;

import android.hardware.Camera;

/**
 * Camera helpers.
 */
public class CameraUtil {

    /**
     * Whether the device has a camera facing the given way (Camera.CameraInfo.CAMERA_FACING_*).
     */
    public static boolean checkCameraFacing(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return true;
            }
        }
        return false;
    }
}
