// Stand-in for the eXo state manager: it keeps the portal's root component, which holds the UIPortal.
package org.exoplatform.webui.application;

import org.exoplatform.portal.webui.portal.UIPortal;
import org.exoplatform.webui.core.UIApplication;

public class StateManager {

	private UIApplication root;

	public synchronized UIApplication restoreUIRootComponent(WebuiRequestContext context) throws Exception {
		if (root == null) {
			root = new UIApplication();
			root.addChild(UIPortal.class, null, "UIPortal");
		}
		return root;
	}
}
