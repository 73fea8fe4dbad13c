/*
 * Makes an upload input that passes its name as both constructor arguments, and reads the stored
 * upload back from its store location.
 */
package org.ow2.novabpm.admin.webui.commons;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.exoplatform.webui.form.UIFormUploadInput;

public class UINovaUploadInput extends UIFormUploadInput {

	public UINovaUploadInput(String name) {
		super(name, name);
	}

	/**
	 * The content of the uploaded file.
	 */
	public InputStream getUploadDataAsStream() throws Exception {
		// Reads the whole stored file into memory at once.
		return new ByteArrayInputStream(Files.readAllBytes(Paths.get(getUploadResource().getStoreLocation())));
	}
}
