package com.lanleto.connect.executor;

import com.lanleto.connect.scanner.barcode.client.android.common.PlatformInterfaceBase;

/**
 * {@code AsyncTaskExecutor} holder class to instantiate the one suited for current platform
 */
public final class HoneycombExecutorHolder extends PlatformInterfaceBase {


    public HoneycombExecutorHolder() {
        // Gives the base the AsyncTaskExecutor type and a HoneycombAsyncTaskExecutor as the
        // instance built here, before any API-level registration.
        super(AsyncTaskExecutor.class, new HoneycombAsyncTaskExecutor());

        // Registers the implementation available from API level 11 on.
        addImplementationClass(11, "com.google.zxing.client.android.common.executor.HoneycombAsyncTaskExecInterface");

    }
}
