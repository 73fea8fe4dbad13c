package org.ow2.novabpm.admin.navigation;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.exoplatform.container.PortalContainer;
import org.exoplatform.portal.application.PortalApplication;
import org.exoplatform.portal.config.model.Application;
import org.exoplatform.portal.config.model.Page;
import org.exoplatform.portal.config.model.PageNavigation;
import org.exoplatform.services.cache.CacheService;
import org.exoplatform.services.cache.ExoCache;
import org.exoplatform.webui.application.WebuiRequestContext;
import org.junit.Test;

public class PortalViewLifecycleTest {

	private PortalApplication portal = new PortalApplication();
	private CacheService caches = (CacheService) PortalContainer.getInstance().getComponentInstanceOfType(CacheService.class);

	// The instances of the page as the Page cache holds it after the user's request.
	private List<String> seen(String user, String pageId) throws Exception {
		new PortalViewLifecycle().onStartRequest(portal, new WebuiRequestContext(user, new HashMap<String, String>()));
		List<String> instances = new ArrayList<String>();
		for (Object child : ((Page) caches.getCacheInstance(Page.class.getName()).get(pageId)).getChildren()) {
			instances.add(((Application) child).getInstanceId());
		}
		return instances;
	}

	@Test
	public void testPagesFilteredByMembership() throws Exception {
		List<String> operator = seen("john", "group::console/bonita::bonita");
		assertTrue(operator.contains("bonita/BonitaManagementPortlet"));
		assertTrue(operator.contains("bonita/BonitaUserToolPortlet"));
		assertEquals(1, seen("john", "group::console/orchestra::orchestra").size());
		assertEquals(1, seen("mary", "portal::site::home").size());
		assertEquals(0, seen("mary", "group::console/orchestra::orchestra").size());
		List<String> user = seen("mary", "group::console/bonita::bonita");
		assertEquals(1, user.size());
		assertEquals("bonita/BonitaUserToolPortlet", user.get(0));
		assertEquals(0, seen("root", "group::console/bonita::bonita").size());
		ExoCache navigations = caches.getCacheInstance(PageNavigation.class.getName());
		assertEquals("console/orchestra", ((PageNavigation) navigations.get("group::console/orchestra")).getOwnerId());
	}
}
