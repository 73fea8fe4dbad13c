// Stand-in for the eXo UIPortal: the navigations that the portal data storage holds.
package org.exoplatform.portal.webui.portal;

import java.util.List;

import org.exoplatform.container.PortalContainer;
import org.exoplatform.portal.config.DataStorage;
import org.exoplatform.portal.config.model.PageNavigation;
import org.exoplatform.webui.core.UIContainer;

public class UIPortal extends UIContainer {

	public List<PageNavigation> getNavigations() {
		DataStorage dataStorage = (DataStorage) PortalContainer.getInstance().getComponentInstanceOfType(DataStorage.class);
		return dataStorage.getNavigations();
	}
}
