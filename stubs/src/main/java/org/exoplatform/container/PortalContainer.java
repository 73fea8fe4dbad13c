// Stand-in for the eXo portal container: one per JVM, holding the portal's own services and the
// components of conf/portal/configuration.xml, started on first use.
package org.exoplatform.container;

import org.exoplatform.portal.config.DataStorage;
import org.exoplatform.services.cache.CacheService;
import org.exoplatform.services.organization.OrganizationService;
import org.exoplatform.services.organization.auth.AuthenticationService;

public class PortalContainer extends ExoContainer {

	private static final long serialVersionUID = 1L;

	private static PortalContainer instance;

	public static synchronized PortalContainer getInstance() {
		if (instance == null) {
			instance = new PortalContainer();
			instance.registerComponentImplementation(DataStorage.class);
			instance.registerComponentImplementation(CacheService.class);
			instance.registerComponentImplementation(OrganizationService.class);
			instance.registerComponentImplementation(AuthenticationService.class);
			try {
				instance.load();
			} catch (Exception e) {
				throw new IllegalStateException("Cannot read conf/portal/configuration.xml", e);
			}
			instance.start();
		}
		return instance;
	}
}
