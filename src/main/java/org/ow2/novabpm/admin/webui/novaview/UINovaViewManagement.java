/*
 * Arranges the console's views on two levels: its children are the view factory and the view
 * containers. Each container holds, by id, views or containers added as views. Views are found,
 * shown, closed and refreshed by id. Both listeners read that id from the objectId request
 * parameter that NovaAction links send.
 */
package org.ow2.novabpm.admin.webui.novaview;

import java.util.List;

import org.exoplatform.webui.core.UIComponent;
import org.exoplatform.webui.core.UIContainer;
import org.exoplatform.webui.event.Event;
import org.exoplatform.webui.event.EventListener;

/**
 * Holds the view factory and the view containers, and shows one view at a time.
 */
public class UINovaViewManagement extends UIContainer {

	public void setConfigFactory(String configId) throws Exception {
		addChild(UINovaViewFactory.class, configId, configId);
	}

	public UINovaViewFactory getFactory() {
		return findFirstComponentOfType(UINovaViewFactory.class);
	}

	public void addViewContainer(Class<? extends UINovaViewContainer> type, String configId, String id) throws Exception {
		addChild(type, configId, id);
	}

	public <T extends UINovaView> T addView(Class<T> type, String configId, String viewId, String title, String containerId) throws Exception {
		// A child with containerId must already exist here, so addViewContainer has to run first.
		T view = ((UIContainer) getChildById(containerId)).addChild(type, configId, viewId);
		view.setDisplayName(title);
		// init runs only after the view is attached and titled.
		view.init();
		return view;
	}

	public <T extends UINovaViewContainer> T addViewContainerAsView(Class<T> type, String configId, String viewId, String title, String containerId) throws Exception {
		T view = ((UIContainer) getChildById(containerId)).addChild(type, configId, viewId);
		view.setDisplayName(title);
		return view;
	}

	private UIComponent getView(String viewId) {
		for (UIComponent container : getChildren()) {
			// Searches one level into each view container, so a view inside a nested container is
			// not found here. The first container that holds the id wins.
			if (container instanceof UINovaViewContainer && ((UIContainer) container).getChildById(viewId) != null) {
				return ((UIContainer) container).getChildById(viewId);
			}
		}
		return null;
	}

	public boolean hasView(String viewId) {
		return getView(viewId) != null;
	}

	/**
	 * Shows the view in its container; the views of the other containers are hidden.
	 */
	public void showView(String viewId) {
		for (UIComponent container : getChildren()) {
			if (container instanceof UINovaViewContainer) {
				((UIContainer) container).setRenderedChild(viewId);
			}
		}
	}

	public void closeView(String viewId) {
		UIComponent view = getView(viewId);
		// An unknown id does nothing.
		if (view != null) {
			((UIContainer) view.getParent()).getChildren().remove(view);
		}
	}

	public void updateView(String viewId) {
		UIComponent view = getView(viewId);
		if (view instanceof UINovaView) {
			((UINovaView) view).updateData();
		}
	}

	public static class ViewChildActionListener extends EventListener<UINovaViewContainer> {
		public void execute(Event<UINovaViewContainer> event) throws Exception {
			UINovaViewManagement viewMgt = event.getSource().getAncestorOfType(UINovaViewManagement.class);
			viewMgt.showView(event.getRequestContext().getRequestParameter("objectId"));
		}
	}

	/**
	 * Closes the view and shows the last one left in its container, else the first view.
	 */
	public static class CloseViewActionListener extends EventListener<UINovaViewContainer> {
		public void execute(Event<UINovaViewContainer> event) throws Exception {
			UINovaViewManagement viewMgt = event.getSource().getAncestorOfType(UINovaViewManagement.class);
			viewMgt.closeView(event.getRequestContext().getRequestParameter("objectId"));
			List<UIComponent> left = event.getSource().getChildren();
			// Example: with tabs A, B and C, closing B shows C; when the container is left empty,
			// the first child of the first view container is shown instead.
			viewMgt.showView(left.isEmpty() ? viewMgt.findFirstComponentOfType(UINovaViewContainer.class).getChildren().get(0).getId()
					: left.get(left.size() - 1).getId());
		}
	}
}
