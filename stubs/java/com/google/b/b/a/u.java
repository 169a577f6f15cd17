/*
 * Stand-in for com.google.b.b.a.u, the obfuscated name of ZXing core's ResultParser, not the real
 * library: only what this app calls. It hands the work on to
 * com.google.zxing.client.result.ResultParser.
 */
package com.google.b.b.a;

import com.google.b.p;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;

/**
 * Parses a decoded barcode into a typed result (URI, address book, text...).
 */
public final class u {

	private u() {
	}

	/**
	 * Same as ResultParser.parseResult on the wrapped ZXing result.
	 */
	public static ParsedResult d(p result) {
		return ResultParser.parseResult(result.getResult());
	}
}
