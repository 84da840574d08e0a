/*
 * Reports whether the device has at least one camera facing the given direction, by scanning the
 * legacy Camera API's camera list for a matching facing value.
 */
package unnamed;

import android.hardware.Camera;

public class CameraUtils {
    public static boolean hasCameraFacing(int cameraFacing) {
        // With zero cameras the loop never runs and false is returned.
        int numberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        boolean hasFacing = false;
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraFacing == cameraInfo.facing) {
                hasFacing = true;
                break;
            }
        }
        return hasFacing;
    }
}
