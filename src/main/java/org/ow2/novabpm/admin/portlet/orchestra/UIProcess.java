/*
 * Shows deployed Orchestra processes in a grid, either all of them or, in detail mode, the one
 * named by the view's parameters. init sets the single name column and the DeleteProcess action.
 * updateData queries the Orchestra service, builds one row per process QName and attaches the
 * delete action only for users whose ACL allows undeploy. The listeners open a tab holding a SOAP
 * message form for a process, or undeploy a process, close its tab and return to the Processes
 * list.
 */
package org.ow2.novabpm.admin.portlet.orchestra;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.xml.namespace.QName;

import org.exoplatform.container.ExoContainer;
import org.exoplatform.container.ExoContainerContext;
import org.exoplatform.services.organization.auth.AuthenticationService;
import org.exoplatform.webui.config.annotation.ComponentConfig;
import org.exoplatform.webui.config.annotation.EventConfig;
import org.exoplatform.webui.event.Event;
import org.exoplatform.webui.event.EventListener;
import org.ow2.novabpm.admin.security.ACLKeyManager;
import org.ow2.novabpm.admin.security.NovaACL;
import org.ow2.novabpm.admin.security.SecurityService;
import org.ow2.novabpm.admin.service.orchestra.OrchestraService;
import org.ow2.novabpm.admin.webui.commons.NovaAction;
import org.ow2.novabpm.admin.webui.commons.NovaData;
import org.ow2.novabpm.admin.webui.commons.NovaLink;
import org.ow2.novabpm.admin.webui.commons.UINovaGrid;
import org.ow2.novabpm.admin.webui.novaview.UINovaView;
import org.ow2.novabpm.admin.webui.novaview.UINovaViewManagement;
import org.ow2.orchestra.jmx.ProcessInfo;

@ComponentConfig(template = "app:/groovy/UIProcess.gtmpl",
events = {
        @EventConfig(listeners = UIProcess.DeleteProcessActionListener.class),
        @EventConfig(listeners = UIProcess.StartProcessActionListener.class)
	 })
public class UIProcess extends UINovaView {

	public UIProcess() throws Exception {
		
	}
	public void init()
	{
		//Fill the UINovaGrid.
		UINovaGrid grid = this.getGrid();
		//Add The name of Column in the Grid.
		String[] header = { "name"};
		String[] actions = {"DeleteProcess"};
		grid.setHeader(header);
		grid.setVisibleAction(actions);
		
	}
	public void updateData() {
		UINovaGrid grid = this.getGrid();
		// These names must match what ViewProcessActionListener reads as request parameters.
		String[] params = {"namespaceURI","prefix"};
		OrchestraService os = this.getApplicationComponent(OrchestraService.class);
		List<QName> processes = null;
		// Detail mode looks up one process by name, namespace and prefix; a null result leaves an
		// empty grid rather than failing.
		if(this.isDetail())
		{
			ProcessInfo p= os.getProcess(this.getParam("name"), this.getParam("namespaceURI"), this.getParam("prefix"));
			processes = new ArrayList<QName>();
			if(p != null)processes.add(p.getQname());
		}
		else 
		{
			processes = os.getProcesses();
			HashMap<String,NovaLink> links = new HashMap<String,NovaLink>();
			// Only list mode sets the name link here, pointing at the factory's ViewProcess event.
			links.put("name",new NovaLink("name",getFactory(),"ViewProcess",params));
			grid.setLink(links);
		}
		
		NovaData d;
		ArrayList<NovaData> data = new ArrayList<NovaData>();
		Iterator<QName> ite = processes.iterator();
		while(ite.hasNext())
		{
			QName q = ite.next();
			d = new NovaData(q);
			d.set("name", q.getLocalPart());
			// Actions are attached per row, so the permission check in addActions runs once for
			// each process.
			addActions(d);
			data.add(d);
		}
		grid.setData(data);
		
	}

	public void addActions(NovaData d)
	{
		String[] params = {"namespaceURI","prefix"};
		NovaAction deleteAction = new NovaAction("DeleteProcess","name",params);
		SecurityService securityService = getApplicationComponent(SecurityService.class);
		ExoContainer container = ExoContainerContext.getCurrentContainer();
		// The authentication service is taken from the current container rather than from the
		// application components.
		AuthenticationService authenticationService = (AuthenticationService) container.getComponentInstanceOfType(AuthenticationService.class);
		// userName stays empty when there is no current identity, and the permission check runs
		// with that value.
		String userName = "";
		if(authenticationService.getCurrentIdentity() != null)
		userName = authenticationService.getCurrentIdentity().getUsername();
		NovaACL acl = securityService.getUserACL();
		// The key is built from the "orchestra", "process" and "undeploy" parts; only users
		// granted it get the delete action on the row.
		ACLKeyManager keyManager = securityService.getACLKeyManager();
		//Only users allowed to undeploy get the delete action
		if(acl.hasPermission(userName, keyManager.generateActionKey("orchestra", "process", "undeploy")))
		{
			d.addAction(deleteAction);
		}
	}
	public static class StartProcessActionListener
			extends
			EventListener<UIProcess> {

		public void execute(
				Event<UIProcess> event)
				throws Exception {

			UIProcess uip = event.getSource();
			UINovaViewManagement viewMgt = uip
					.getAncestorOfType(UINovaViewManagement.class);
			String processId = event.getRequestContext().getRequestParameter(
					"objectId");

			// The prefix keeps the form tab apart from the process's own tab: for process "order"
			// the form tab is "Start-order", titled "Start order Form", while its detail tab is
			// "order".
			String viewId = "Start-" + processId;
			// An existing form tab is reused, so repeated clicks only re-show it.
			if (!viewMgt.hasView(viewId)) {
				UINovaView view = viewMgt.addView(UINovaView.class, null,
						viewId, "Start " + processId + " Form", "Tabs");
				view.addChild(SOAPForm.class, null, "soapform");
			}
			 viewMgt.showView(viewId);
			
		}
	}

	public static class DeleteProcessActionListener
			extends
			EventListener<UIProcess> {

		public void execute(
				Event<UIProcess> event)
				throws Exception {
			UIProcess uip = event.getSource();
			UINovaViewManagement viewMgt = uip
					.getAncestorOfType(UINovaViewManagement.class);
			String processId = event.getRequestContext().getRequestParameter(
					"objectId");
			String namespaceURI = event.getRequestContext().getRequestParameter(
					"namespaceURI");
			String prefix = event.getRequestContext().getRequestParameter(
					"prefix");
			OrchestraService os = uip
					.getApplicationComponent(OrchestraService.class);
			
			// The process is undeployed before its tab is closed; if undeployProcess throws, the
			// tab stays open and the list is not re-shown.
			os.undeployProcess(processId, namespaceURI, prefix);
			// The process detail tab was registered under the process id, so this removes it when
			// it is open.
			viewMgt.closeView(processId);
			viewMgt.showView("Processes");
			
		}
	}
	
}
