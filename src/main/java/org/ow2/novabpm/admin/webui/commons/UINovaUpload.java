package org.ow2.novabpm.admin.webui.commons;

import org.exoplatform.webui.form.UIForm;

/**
 * A form holding one upload input, named "upload".
 */
public class UINovaUpload extends UIForm {

	public UINovaUpload() {
		addUIFormInput(new UINovaUploadInput("upload"));
	}

	/**
	 * Clears the uploaded file.
	 */
	public void updateComponent() {
		UINovaUploadInput input = getUIInput("upload");
		input.setUploadResource(null);
	}
}
