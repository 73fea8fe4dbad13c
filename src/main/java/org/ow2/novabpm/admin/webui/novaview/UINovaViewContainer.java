/*
 * Groups views under a UINovaViewManagement; its title falls back to the component id while no
 * display name is set.
 */
package org.ow2.novabpm.admin.webui.novaview;

import org.exoplatform.webui.core.UIContainer;

/**
 * Holds views and shows one of them.
 */
public class UINovaViewContainer extends UIContainer {

	private String displayName;

	public String getDisplayName() {
		return displayName == null ? getId() : displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
}
