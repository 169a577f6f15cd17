package com.lanleto.connect;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

/**
 * A scanned barcode: the parsed result and the raw ZXing result it came from.
 */
public final class ScanResult {

	private final ParsedResult parsedResult;
	private final Result rawResult;

	public ScanResult(ParsedResult parsedResult, Result rawResult) {
		this.parsedResult = parsedResult;
		this.rawResult = rawResult;
	}

	/**
	 * The raw ZXing result; getText() gives the scanned text.
	 */
	public Result getResult() {
		return rawResult;
	}
}
