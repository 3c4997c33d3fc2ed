package org.lornetia.connection;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Base64 encoding of texts, such as the credentials of the proxy authentication.
 */
public final class Base64Encoder {

	/**
	 * Returns the Base64 text of the UTF-8 bytes of value, broken into lines of
	 * 76 characters when wrapLines is true.
	 */

	public static String encode(String value, boolean wrapLines) {

		byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
		return (wrapLines ? Base64.getMimeEncoder() : Base64.getEncoder())
				.encodeToString(bytes);
	}

}
