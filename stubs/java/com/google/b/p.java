/*
 * Stand-in for com.google.b.p, the obfuscated name of ZXing core's Result, not the real library:
 * only what this app calls. ZXing core 3.5.4's com.google.zxing.Result is final, so this class
 * wraps one and hands it on to com.google.zxing.
 */
package com.google.b;

import com.google.zxing.Result;

/**
 * A decoded barcode, holding the ZXing core result it was built from.
 */
public final class p {

	private final Result result;

	public p(Result result) {
		this.result = result;
	}

	/**
	 * The ZXing core result this one wraps.
	 */
	public Result getResult() {
		return result;
	}
}
