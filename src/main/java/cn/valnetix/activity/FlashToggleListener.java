/*
 * Toggles the camera flash between torch and off on each click. It reads the current parameters
 * from the shared CameraManager camera, changes the mode and writes them back.
 */
package cn.valnetix.activity;

import android.view.View;

import com.zxing.camera.CameraManager;

class FlashToggleListener implements View.OnClickListener {
    private final CaptureActivity activity;

    FlashToggleListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // The parameters are fetched fresh on each click and also kept in the activity's
            // cameraParameters field.
            this.activity.cameraParameters = CameraManager.camera.getParameters();
            // Any mode other than "torch" counts as off, so the first click turns the torch on.
            if (!this.activity.cameraParameters.getFlashMode().equals("torch")) {
                this.activity.cameraParameters.setFlashMode("torch");
                CameraManager.camera.setParameters(this.activity.cameraParameters);
            } else {
                this.activity.cameraParameters.setFlashMode("off");
                CameraManager.camera.setParameters(this.activity.cameraParameters);
            }
        } catch (Exception e) {
            // Any failure, including a null camera or flash mode, is only logged, and the flash
            // keeps its state.
            e.printStackTrace();
        }
    }

}
