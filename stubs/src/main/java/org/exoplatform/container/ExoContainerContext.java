// Stand-in for the eXo container context: the current container is the portal container.
package org.exoplatform.container;

public class ExoContainerContext {

	public static ExoContainer getCurrentContainer() {
		return PortalContainer.getInstance();
	}
}
