/*
 * Handles the two factory events that open detail tabs, one for a process and one for an instance.
 * Each listener reads the object id from the request and takes the view manager as the factory's
 * parent. It builds a view under that id in the "Tabs" container only when none exists, then shows
 * it, so a second click on the same object re-shows the existing tab instead of building another.
 */
package org.ow2.novabpm.admin.portlet.orchestra;

import java.util.HashMap;

import org.exoplatform.webui.event.Event;
import org.exoplatform.webui.event.EventListener;
import org.ow2.novabpm.admin.webui.novaview.UINovaView;
import org.ow2.novabpm.admin.webui.novaview.UINovaViewContainer;
import org.ow2.novabpm.admin.webui.novaview.UINovaViewFactory;
import org.ow2.novabpm.admin.webui.novaview.UINovaViewManagement;

public class OrchestraManagementListener {

	public static class ViewProcessActionListener
			extends
			EventListener<UINovaViewFactory> {

		public void execute(
				Event<UINovaViewFactory> event)
				throws Exception {
			String processId = event.getRequestContext().getRequestParameter(
					"objectId");
			String namespaceURI = event.getRequestContext().getRequestParameter(
					"namespaceURI");
			String prefix = event.getRequestContext().getRequestParameter(
					"prefix");
			
			UINovaViewFactory factory = event.getSource();
			// The cast relies on the factory being a direct child of the view manager; any other
			// parent makes it throw ClassCastException.
			UINovaViewManagement viewMgt = (UINovaViewManagement) factory
					.getParent();

			if (!viewMgt.hasView(processId)) {
				UINovaViewContainer view = viewMgt.addViewContainerAsView(
						UINovaViewContainer.class, "CompleteNavigation",
						processId, null, "Tabs");
				// Children get "o-" and "i-" prefixed ids, so for process "p" the overview is
				// "o-p" and the instance list is "i-p", apart from the view id "p" itself.
				UIProcess process = view.addChild(UIProcess.class, null,
						"o-" + processId);
				process.setDisplayName("Overview");
				UIInstance instances = view.addChild(UIInstance.class, null,
						"i-" + processId);
				// The instance list starts hidden, so only the overview renders when the tab first
				// opens.
				instances.setRendered(false);
				instances.setDisplayName("Instances");
				process.init();
				instances.init();
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("name", processId);
				params.put("namespaceURI",namespaceURI);
				params.put("prefix",prefix);
				process.setParams(params);
				// The overview is switched to detail mode, so its updateData looks up only this
				// process instead of listing all of them.
				process.setDetail();
				// A fresh map with the same three entries is shared by the overview and the
				// instance list; the list is not in detail mode, so its updateData keeps only the
				// instances of this process.
				params = new HashMap<String, String>();
				params.put("name", processId);
				params.put("namespaceURI",namespaceURI);
				params.put("prefix",prefix);
				process.setParams(params);
				instances.setParams(params);
			}

			viewMgt.showView(processId);
		}
	}

	public static class ViewInstanceActionListener
			extends
			EventListener<UINovaViewFactory> {

		public void execute(
				Event<UINovaViewFactory> event)
				throws Exception {
			String instanceId = event.getRequestContext().getRequestParameter(
					"objectId");

			UINovaViewFactory factory = event.getSource();
			UINovaViewManagement viewMgt = (UINovaViewManagement) factory
					.getParent();

			if (!viewMgt.hasView(instanceId)) {
				UINovaView view = viewMgt.addView(UINovaView.class, "CompleteNavigation",
						instanceId, null, "Tabs");
				UIInstance instance = view.addChild(UIInstance.class, null,
						"o-" + instanceId);
				instance.setDisplayName("Overview");

				instance.init();

				HashMap<String, String> params = new HashMap<String, String>();
				// Only an "id" parameter is passed, which the detail-mode UIInstance uses to keep
				// the single matching row.
				params.put("id", instanceId);

				instance.setParams(params);
				instance.setDetail();

			}
			viewMgt.showView(instanceId);
		}
	}
}
