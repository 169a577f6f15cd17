package com.lanleto.connect.result;

import com.google.b.b.a.u;
import com.google.b.p;
import com.lanleto.connect.ScanResult;

public final class ResultFactory {
    public static ScanResult wrapResult(p result) {
        // ScanResult receives both u.d applied to result and the result object itself.
        return new ScanResult(u.d(result), result);
    }
}
