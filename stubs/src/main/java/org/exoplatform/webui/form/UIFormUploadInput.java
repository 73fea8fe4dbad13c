// Stand-in for the eXo webui upload input: the host hands it the uploaded file.
package org.exoplatform.webui.form;

import org.exoplatform.upload.UploadResource;
import org.exoplatform.webui.core.UIComponent;

public class UIFormUploadInput extends UIComponent {

	private UploadResource uploadResource;

	public UIFormUploadInput(String name, String bindingExpression) {
		setId(name);
	}

	public UploadResource getUploadResource() {
		return uploadResource;
	}

	public void setUploadResource(UploadResource uploadResource) {
		this.uploadResource = uploadResource;
	}
}
