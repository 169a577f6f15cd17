/*
 * Stand-in for a binary-to-text codec library (shared.codec.binary.text.encoding), not the real
 * library: only what this app calls. It hands on to java.util.Base64.
 */
package shared.codec.binary.text.encoding;

import java.util.Base64;

/**
 * Base64 encoding.
 */
public class BinaryEncoder {

	/**
	 * @return the Base64 encoding of data, without line breaks
	 */
	public static byte[] encode(byte[] data) {
		return Base64.getEncoder().encode(data);
	}
}
