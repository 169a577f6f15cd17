package com.lanleto.connect.encode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.nio.charset.Charset;
import java.util.EnumMap;
import java.util.Map;

/**
 * Draws the barcode that an intent describes: ENCODE_FORMAT (a ZXing BarcodeFormat name, QR_CODE
 * when missing), ENCODE_DATA (the text) and ENCODE_TYPE (only plain text, "TEXT_TYPE", is used by
 * this app).
 */
public final class QrCodeEncoder {

	private static final String TEXT_TYPE = "TEXT_TYPE";
	private final String contents;
	private final BarcodeFormat format;
	private final int dimension;

	/**
	 * @param activity the caller (the intent is usually its own)
	 * @param dimension side of the square bitmap, in pixels
	 * @param useVCard only matters for contact data, which this app does not encode
	 * @throws IllegalArgumentException when there is no data, the format is unknown or the type is
	 *             not text
	 */
	public QrCodeEncoder(Activity activity, Intent intent, int dimension, boolean useVCard) {
		this.dimension = dimension;
		String formatName = intent.getStringExtra("ENCODE_FORMAT");
		format = formatName == null ? BarcodeFormat.QR_CODE : BarcodeFormat.valueOf(formatName);
		String type = intent.getStringExtra("ENCODE_TYPE");
		if (type != null && !TEXT_TYPE.equals(type)) {
			throw new IllegalArgumentException("Unsupported type " + type);
		}
		contents = intent.getStringExtra("ENCODE_DATA");
		if (contents == null || contents.length() == 0) {
			throw new IllegalArgumentException("No data to encode");
		}
	}

	/**
	 * Black modules on white, dimension x dimension pixels.
	 */
	public Bitmap encodeAsBitmap() throws WriterException {
		Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
		if (!Charset.forName("ISO-8859-1").newEncoder().canEncode(contents)) {
			hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		}
		BitMatrix matrix = new MultiFormatWriter().encode(contents, format, dimension, dimension, hints);
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
