package com.lanleto.connect.result;

import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.lanleto.connect.ScanResult;

public final class ResultFactory {
    public static ScanResult wrapResult(Result result) {
        // ScanResult receives both ResultParser.parseResult applied to result and the result object itself.
        return new ScanResult(ResultParser.parseResult(result), result);
    }
}
