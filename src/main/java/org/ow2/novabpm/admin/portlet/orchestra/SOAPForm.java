package org.ow2.novabpm.admin.portlet.orchestra;

import org.exoplatform.webui.form.UIForm;
import org.exoplatform.webui.form.UIFormTextAreaInput;

public class SOAPForm extends UIForm {

	/*
	 * The SOAPForm Constructor. 
	 */
	public SOAPForm() {
		//Add an UIFormTextAreaInput to write a soap message. 
		UIFormTextAreaInput input = new UIFormTextAreaInput("soapmessage",null ,"");
		input.setLabel("soapmessage");
		addUIFormInput(input);
		//Set that the SendSOAP action will be triggered by the submit action of the form.
		setSubmitAction("SendSOAP");
	}
}
