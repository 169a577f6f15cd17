package com.lanleto.connect.barcode.client.android.capture.result;

import com.google.zxing.Result;
import com.lanleto.connect.ScanResult;
import com.lanleto.connect.result.ResultFactory;

/**
 * Turns a decoded ZXing result into a {@link ScanResult} through {@link ResultFactory}.
 */
public final class ScanResultParser {

	private ScanResultParser() {
	}

	public static ScanResult parse(Result rawResult) {
		return ResultFactory.wrapResult(rawResult);
	}
}
