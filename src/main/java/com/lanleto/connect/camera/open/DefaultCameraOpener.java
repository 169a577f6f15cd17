/*
 * Opens a camera by delegating straight to the platform's Camera.open().
 */
package com.lanleto.connect.camera.open;

import android.hardware.Camera;

final class DefaultCameraOpener implements CameraOpener {

    @Override
    public Camera open() {
        return Camera.open();
    }
}
