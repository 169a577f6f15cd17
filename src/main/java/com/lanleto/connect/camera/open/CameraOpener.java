package com.lanleto.connect.camera.open;

import android.hardware.Camera;

/**
 * Opens the device camera.
 */
public interface CameraOpener {
    /**
     * The caller holds the returned Camera and must release it when done.
     */
    Camera open();
}
