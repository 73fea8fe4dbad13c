// Stand-in for the eXo webui container: its children, of which the rendered ones are shown.
package org.exoplatform.webui.core;

import java.util.ArrayList;
import java.util.List;

public class UIContainer extends UIComponent {

	private List<UIComponent> children = new ArrayList<UIComponent>();

	/**
	 * In this stub the child comes only from the type's no-argument constructor, and configId is
	 * only stored; eXo builds the child from the application's component configuration for
	 * configId.
	 */
	public <T extends UIComponent> T addChild(Class<T> type, String configId, String id) throws Exception {
		T child = type.getDeclaredConstructor().newInstance();
		child.setId(id);
		child.setConfigId(configId);
		addChild(child);
		return child;
	}

	public void addChild(UIComponent child) {
		child.setParent(this);
		children.add(child);
	}

	public List<UIComponent> getChildren() {
		return children;
	}

	public UIComponent getChildById(String id) {
		for (UIComponent child : children) {
			if (child.getId().equals(id)) {
				return child;
			}
		}
		return null;
	}

	public <T> T findFirstComponentOfType(Class<T> type) {
		if (type.isInstance(this)) {
			return type.cast(this);
		}
		for (UIComponent child : children) {
			T found = child instanceof UIContainer ? ((UIContainer) child).findFirstComponentOfType(type)
					: type.isInstance(child) ? type.cast(child) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public UIComponent findComponentById(String id) {
		if (id.equals(getId())) {
			return this;
		}
		for (UIComponent child : children) {
			UIComponent found = child instanceof UIContainer ? ((UIContainer) child).findComponentById(id)
					: id.equals(child.getId()) ? child : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public void setRenderedChild(String id) {
		for (UIComponent child : children) {
			child.setRendered(child.getId().equals(id));
		}
	}

	public String renderChildren() throws Exception {
		StringBuilder html = new StringBuilder();
		for (UIComponent child : children) {
			if (child.isRendered()) {
				html.append(child.render());
			}
		}
		return html.toString();
	}

	public String render() throws Exception {
		return getTemplate() == null ? renderChildren() : super.render();
	}
}
