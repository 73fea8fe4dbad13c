// Stand-in for the eXo portal application: the host's one application, with its state manager.
package org.exoplatform.portal.application;

import org.exoplatform.web.application.Application;
import org.exoplatform.webui.application.StateManager;

public class PortalApplication extends Application {

	private StateManager stateManager = new StateManager();

	public StateManager getStateManager() {
		return stateManager;
	}
}
