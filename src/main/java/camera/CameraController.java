package camera;

import android.hardware.Camera;

/**
 * Controls the camera the scanner previews from; setTorch switches its flash light on or off
 * while the camera is open.
 */
public final class CameraController {

    public Camera camera;

    public CameraController(Camera camera) {
        this.camera = camera;
    }

    public void setTorch(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        if (parameters.getSupportedFlashModes() != null
                && parameters.getSupportedFlashModes().contains(mode)
                && !mode.equals(parameters.getFlashMode())) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }
}
