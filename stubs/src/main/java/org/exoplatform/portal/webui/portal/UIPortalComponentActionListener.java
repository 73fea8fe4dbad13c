// Stand-in for the eXo portal's component listeners.
package org.exoplatform.portal.webui.portal;

import org.exoplatform.webui.core.UIContainer;
import org.exoplatform.webui.event.Event;
import org.exoplatform.webui.event.EventListener;

public class UIPortalComponentActionListener {

	// Shows the child that objectId names.
	public static class ViewChildActionListener extends EventListener<UIContainer> {
		public void execute(Event<UIContainer> event) throws Exception {
			event.getSource().setRenderedChild(event.getRequestContext().getRequestParameter("objectId"));
		}
	}
}
