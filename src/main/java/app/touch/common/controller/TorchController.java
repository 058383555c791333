/*
 * Turns the first listed camera's torch on or off and records the assumed torch state in a static
 * flag that all instances share.
 */
package app.touch.common.controller;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

public class TorchController {
    public static boolean flashOn;
    public CameraManager cameraManager;

    public TorchController(Context context) {
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    public void toggle() throws CameraAccessException {
        // The flag flips only after setTorchMode returns, so a thrown CameraAccessException leaves
        // it unchanged.
        cameraManager.setTorchMode(cameraManager.getCameraIdList()[0], !flashOn);
        flashOn = !flashOn;
    }
}
