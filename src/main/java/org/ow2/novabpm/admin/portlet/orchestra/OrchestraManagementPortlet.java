/*
 * Builds the fixed layout of the Orchestra admin portlet in its constructor: a view manager
 * holding a navigation container and a tab container, with the process list and the instance list
 * as navigation views. The component configurations on the class are looked up by their string
 * ids. "Factory" carries the listeners that open process and instance tabs, while the navigation
 * and tabulation entries supply the templates and events for those containers and views.
 */
package org.ow2.novabpm.admin.portlet.orchestra;

import org.exoplatform.portal.webui.portal.UIPortalComponentActionListener;
import org.exoplatform.webui.config.annotation.ComponentConfig;
import org.exoplatform.webui.config.annotation.ComponentConfigs;
import org.exoplatform.webui.config.annotation.EventConfig;
import org.exoplatform.webui.core.lifecycle.UIApplicationLifecycle;
import org.ow2.novabpm.admin.webui.commons.UINovaPortlet;
import org.ow2.novabpm.admin.webui.novaview.UINovaViewContainer;
import org.ow2.novabpm.admin.webui.novaview.UINovaViewManagement;
import org.ow2.novabpm.admin.webui.novaview.UINovaViewTabulation;

/**
 * Each id here must match a string passed to setConfigFactory, addViewContainer or addView, or the
 * matching template and events are not applied.
 */
@ComponentConfigs({ 
	@ComponentConfig(id="Factory",events = {
			@EventConfig(listeners = OrchestraManagementListener.ViewProcessActionListener.class),
			@EventConfig(listeners = OrchestraManagementListener.ViewInstanceActionListener.class)
	}),
	@ComponentConfig(id="Tabulation",
			template = "system:/groovy/novabpm/commons/webui/Tabulation.gtmpl",
			events = {
					@EventConfig(listeners = UINovaViewManagement.ViewChildActionListener.class),
					@EventConfig(listeners = UINovaViewManagement.CloseViewActionListener.class)
			}),
	@ComponentConfig(id="SimpleNavigation",
			template = "system:/groovy/novabpm/commons/webui/SimpleNavigation.gtmpl",
			events = {
					@EventConfig(listeners = UINovaViewManagement.ViewChildActionListener.class)
			}),
	@ComponentConfig(id="SimpleNavigationHeader",
			template = "system:/groovy/novabpm/commons/webui/SimpleNavigationHeader.gtmpl",
			events = {
					@EventConfig(listeners = UINovaViewManagement.ViewChildActionListener.class)
			}),
	@ComponentConfig(id="CompleteNavigation",
			template = "system:/groovy/novabpm/commons/webui/CompleteNavigation.gtmpl",
			events = {
					@EventConfig(listeners = UIPortalComponentActionListener.ViewChildActionListener.class)
			}),
	@ComponentConfig(
		    lifecycle = UIApplicationLifecycle.class
	)
})
public class OrchestraManagementPortlet extends UINovaPortlet {
	public OrchestraManagementPortlet() throws Exception {
		// Containers are created before any view, because addView names its target container
		// ("Navigation") by id.
		UINovaViewManagement viewMgt = addChild(UINovaViewManagement.class,null,"ViewManagement");
		//Set the configuration of the factory
		viewMgt.setConfigFactory("Factory");	
		//Add the main navigation as view container 
		viewMgt.addViewContainer(UINovaViewContainer.class, "SimpleNavigationHeader","Navigation"); 
		//Add the container for tabs
		viewMgt.addViewContainer(UINovaViewTabulation.class, "Tabulation","Tabs");
		//Add the first view in the navigation 
		UIProcess uiProcess = viewMgt.addView(UIProcess.class,null,"Processes",null,"Navigation");
		// The upload form is nested inside the Processes view, so a deploy refreshes and re-shows
		// that same view.
		uiProcess.addChild(UIUploadProcess.class, null, "UIOrchestraUploadProcess");
		//Add the second view in the navigation
		viewMgt.addView(UIInstance.class,null,"Instances",null,"Navigation");
		//Show the view Processes
		viewMgt.showView("Processes");		
	}
}
