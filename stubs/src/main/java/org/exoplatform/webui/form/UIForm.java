// Stand-in for the eXo webui form: its inputs, and the event its submit fires. A form with no
// template of its own is shown through the default one in stubs/.
package org.exoplatform.webui.form;

import org.exoplatform.webui.core.UIComponent;
import org.exoplatform.webui.core.UIContainer;

public class UIForm extends UIContainer {

	private String submitAction;

	public void addUIFormInput(UIComponent input) {
		addChild(input);
	}

	@SuppressWarnings("unchecked")
	public <T extends UIComponent> T getUIInput(String name) {
		return (T) getChildById(name);
	}

	public String getSubmitAction() {
		return submitAction;
	}

	public void setSubmitAction(String submitAction) {
		this.submitAction = submitAction;
	}

	public String getTemplate() {
		String template = super.getTemplate();
		return template == null ? "system:/groovy/webui/form/UIForm.gtmpl" : template;
	}
}
