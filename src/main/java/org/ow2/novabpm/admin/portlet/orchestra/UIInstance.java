/*
 * Lists Orchestra process instances in a grid: all of them, those of one process, or a single
 * instance. init must run before updateData, since it sets the columns and turns the process and
 * id cells into links that fire the factory's ViewProcess and ViewInstance events. updateData
 * picks its source from the detail flag and the view's parameters, then flattens the per-process
 * map into one row per instance.
 */
package org.ow2.novabpm.admin.portlet.orchestra;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

import org.exoplatform.webui.config.annotation.ComponentConfig;
import org.exoplatform.webui.config.annotation.EventConfig;
import org.exoplatform.webui.event.Event;
import org.exoplatform.webui.event.EventListener;
import org.ow2.novabpm.admin.service.orchestra.OrchestraService;
import org.ow2.novabpm.admin.webui.commons.NovaData;
import org.ow2.novabpm.admin.webui.commons.NovaLink;
import org.ow2.novabpm.admin.webui.commons.UINovaGrid;
import org.ow2.novabpm.admin.webui.novaview.UINovaView;
import org.ow2.novabpm.admin.webui.novaview.UINovaViewManagement;
import org.ow2.orchestra.jmx.InstanceInfo;

@ComponentConfig(template = "system:/groovy/novabpm/commons/webui/UINovaView.gtmpl",
events = {
        @EventConfig(listeners = UIInstance.DeleteInstanceActionListener.class)
	 })
public class UIInstance extends UINovaView {

	public UIInstance() throws Exception {
		
	}
	public void init()
	{
		//Fill the UINovaGrid.
		UINovaGrid grid = this.getGrid();
		//Add The name of Column in the Grid.
		String[] header = { "id","process","nodeName","state"};
		grid.setHeader(header);
		grid.setShowAction(false);
		HashMap<String,NovaLink> links = new HashMap<String,NovaLink>();
		// The process link forwards the row's namespaceURI and prefix values, which
		// ViewProcessActionListener reads back as request parameters of the same names.
		String[] params = {"namespaceURI","prefix"};
		links.put("process",new NovaLink("process",getFactory(),"ViewProcess",params));
		links.put("id",new NovaLink("id",getFactory(),"ViewInstance",null));
		grid.setLink(links);
	}
	public void updateData() {
		OrchestraService os = getApplicationComponent(OrchestraService.class);
		Map<QName,List<InstanceInfo>> instances = null;
		if(!this.isDetail())
		{
			// A list view with a "name" parameter, like the instance tab opened for a process,
			// fetches only that process's instances and keys them by a QName rebuilt from the
			// three parameters.
			if(this.hasParam("name"))
			{
				instances = new HashMap<QName,List<InstanceInfo>>();
				// QName rejects a null local name or prefix with IllegalArgumentException, so both
				// parameters must be set whenever "name" is.
				instances.put(new QName(this.getParam("namespaceURI"),this.getParam("name"),this.getParam("prefix")), os.getInstances(this.getParam("name"),this.getParam("namespaceURI"),this.getParam("prefix")));
			}
			else
			{
				instances = os.getInstances();
			}
		}
		else
		{
			// Detail mode fetches every instance and relies on the id filter in the loop below.
			instances = os.getInstances();
		}
		NovaData d;
		ArrayList<NovaData> data = new ArrayList<NovaData>();

		Iterator<QName> ite;
		Iterator<InstanceInfo> itei;
		Set<QName> keys = instances.keySet();
		ite = keys.iterator();
		while(ite.hasNext())
		{
			QName p = ite.next();
			List<InstanceInfo> is = instances.get(p);
			itei = is.iterator();
			while(itei.hasNext())
			{
				InstanceInfo i = itei.next();
				// In detail mode only the row whose instance id equals the "id" parameter is kept;
				// for id "42" every other instance is skipped.
				if(this.isDetail() && !i.getInstanceUId().equals(this.getParam("id"))) continue;
				d = new NovaData(i);
				d.set("id", i.getInstanceUId());
				// Each row carries its process's namespace and prefix so the process link can pass
				// them on.
				d.set("namespaceURI", p.getNamespaceURI());
				d.set("prefix", p.getPrefix());
				d.set("process", p.getLocalPart());
				data.add(d);
			}
		}
		UINovaGrid grid = this.getGrid();
		grid.setData(data);
	}

	public static class DeleteInstanceActionListener
			extends
			EventListener<UIInstance> {

		public void execute(
				Event<UIInstance> event)
				throws Exception {
			UIInstance uii = event.getSource();
			UINovaViewManagement viewMgt = uii
					.getAncestorOfType(UINovaViewManagement.class);
			String instanceId = event.getRequestContext().getRequestParameter(
					"objectId");
			// The instance view was registered under its id, so closing by objectId removes that
			// tab before returning to the Instances list.
			viewMgt.closeView(instanceId);
			viewMgt.showView("Instances");
		}

	}
}
