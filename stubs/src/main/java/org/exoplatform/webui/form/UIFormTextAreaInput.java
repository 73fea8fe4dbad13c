// Stand-in for the eXo webui text area input.
package org.exoplatform.webui.form;

import org.exoplatform.webui.core.UIComponent;

public class UIFormTextAreaInput extends UIComponent {

	private String label;
	private String value;

	/**
	 * This stub drops bindingExpression, whereas eXo keeps it as the input's binding field.
	 */
	public UIFormTextAreaInput(String name, String bindingExpression, String value) {
		setId(name);
		this.value = value;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
