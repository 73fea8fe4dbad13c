/*
 * Checks PortalViewLifecycle through the portal container's Page and PageNavigation caches. Each
 * request start should leave in the cached page only the applications that the user's memberships
 * allow, and the test reads the cached page back by its id. The second test expects one lifecycle
 * to serve one request at a time, holding a second request until onEndRequest.
 */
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
	/**
	 * Fetched from the same portal container the lifecycle runs in, so the assertions read what
	 * the lifecycle cached.
	 */
	private CacheService caches = (CacheService) PortalContainer.getInstance().getComponentInstanceOfType(CacheService.class);

	// The instances of the page as the Page cache holds it after the user's request.
	private List<String> seen(String user, String pageId) throws Exception {
		new PortalViewLifecycle().onStartRequest(portal, new WebuiRequestContext(user, new HashMap<String, String>()));
		return cached(pageId);
	}

	private List<String> cached(String pageId) {
		List<String> instances = new ArrayList<String>();
		// Throws when the page id is not cached, because the null returned by get is cast and then
		// dereferenced.
		for (Object child : ((Page) caches.getCacheInstance(Page.class.getName()).get(pageId)).getChildren()) {
			instances.add(((Application) child).getInstanceId());
		}
		return instances;
	}

	@Test
	public void testPagesFilteredByMembership() throws Exception {
		// Expected results: john gets both bonita portlets, mary only the user tool, and root
		// none, so membership decides for each application rather than for each page.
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

	@Test
	public void testRequestsOfOneLifecycleOneAtATime() throws Exception {
		final PortalViewLifecycle lifecycle = new PortalViewLifecycle();
		lifecycle.onStartRequest(portal, new WebuiRequestContext("john", new HashMap<String, String>()));
		Thread mary = new Thread() {
			public void run() {
				try {
					lifecycle.onStartRequest(portal, new WebuiRequestContext("mary", new HashMap<String, String>()));
					lifecycle.onEndRequest(portal, null);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		};
		mary.start();
		// join(500) only gives mary's thread time to block; the test does not need it to finish
		// here.
		mary.join(500);
		// mary's request waits while john's pages are served
		assertEquals(2, cached("group::console/bonita::bonita").size());
		lifecycle.onEndRequest(portal, null);
		mary.join();
		// Once john's request ends, mary's runs and filters the page down to her single
		// application.
		assertEquals(1, cached("group::console/bonita::bonita").size());
	}
}
