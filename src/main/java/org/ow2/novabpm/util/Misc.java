package org.ow2.novabpm.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Misc {

	/**
	 * Reads the stream to its end; the caller keeps it and closes it.
	 */
	public static byte[] getAllContentFrom(InputStream is) throws IOException {
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int read;
		while ((read = is.read(buffer)) != -1) {
			content.write(buffer, 0, read);
		}
		return content.toByteArray();
	}
}
