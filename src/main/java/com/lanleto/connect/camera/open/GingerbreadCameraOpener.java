/*
 * Hands PlatformInterfaceBase the CameraOpener interface together with a DefaultCameraOpener
 * instance, then adds a class name tied to API level 9.
 */
package com.lanleto.connect.camera.open;

import com.lanleto.connect.scanner.barcode.client.android.common.PlatformInterfaceBase;

public final class GingerbreadCameraOpener extends PlatformInterfaceBase {

    public GingerbreadCameraOpener() {
        super(CameraOpener.class, new DefaultCameraOpener());

        // Registers the implementation available from API level 9 on.
        addImplementationClass(9, "com.google.zxing.client.android.camera.open.GingerbreadOpenCameraInterface");
    }
}
