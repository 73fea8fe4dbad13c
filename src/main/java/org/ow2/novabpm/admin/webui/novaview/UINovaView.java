/*
 * Base view of the console: render first calls updateData, so a subclass that overrides it refills
 * its data on every render. UINovaViewManagement calls init once, when it adds the view. The grid
 * is created lazily as a child, and the params are whatever the opener passed. The factory is
 * reached through the enclosing UINovaViewManagement.
 */
package org.ow2.novabpm.admin.webui.novaview;

import java.util.Map;

import org.exoplatform.webui.config.annotation.ComponentConfig;
import org.exoplatform.webui.core.UIContainer;
import org.ow2.novabpm.admin.webui.commons.UINovaGrid;

/**
 * A view of the console: its data are refreshed each time it is rendered.
 */
@ComponentConfig(template = "system:/groovy/novabpm/commons/webui/UINovaView.gtmpl")
public class UINovaView extends UIContainer {

	private Map<String, String> params;
	private boolean detail = false;
	private String displayName;

	public void init() {
	}

	public void updateData() {
	}

	public String render() throws Exception {
		updateData();
		return super.render();
	}

	public UINovaGrid getGrid() {
		UINovaGrid grid = findFirstComponentOfType(UINovaGrid.class);
		if (grid == null) {
			try {
				// The child's id is the view's id plus "-grid", and any failure to create it
				// surfaces as an unchecked IllegalStateException.
				grid = addChild(UINovaGrid.class, null, getId() + "-grid");
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		return grid;
	}

	public UINovaViewFactory getFactory() {
		return getAncestorOfType(UINovaViewManagement.class).getFactory();
	}

	public void setParams(Map<String, String> params) {
		this.params = params;
	}

	public boolean hasParam(String name) {
		return params != null && params.containsKey(name);
	}

	public String getParam(String name) {
		return params == null ? null : params.get(name);
	}

	public void setDetail() {
		detail = true;
	}

	public boolean isDetail() {
		return detail;
	}

	public String getDisplayName() {
		return displayName == null ? getId() : displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
}
