package org.ow2.novabpm.admin.navigation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import org.exoplatform.commons.utils.PageList;
import org.exoplatform.container.PortalContainer;
import org.exoplatform.portal.application.PortalApplication;
import org.exoplatform.portal.config.DataStorage;
import org.exoplatform.portal.config.Query;
import org.exoplatform.portal.config.model.Page;
import org.exoplatform.portal.config.model.PageNavigation;
import org.exoplatform.portal.webui.portal.UIPortal;
import org.exoplatform.services.cache.CacheService;
import org.exoplatform.services.cache.ExoCache;
import org.exoplatform.services.cache.ExpireKeyStartWithSelector;
import org.exoplatform.services.organization.Membership;
import org.exoplatform.services.organization.MembershipHandler;
import org.exoplatform.services.organization.OrganizationService;
import org.exoplatform.web.application.Application;
import org.exoplatform.web.application.ApplicationLifecycle;
import org.exoplatform.webui.application.WebuiRequestContext;
import org.exoplatform.webui.core.UIApplication;

public class PortalViewLifecycle implements ApplicationLifecycle<WebuiRequestContext> {

	private Application app_;
	private CacheService cacheService_;
	private DataStorage dataStorage_;
	private WebuiRequestContext rcontext_;
	private PortalContainer container_;
	private OrganizationService organisationService_;
	// One request at a time: its filtered pages stay in the shared cache until it ends
	private ReentrantLock requestLock_ = new ReentrantLock();

	// Group
	private String bonitaGroup = "console/bonita";
	private PageNavigation bonitaNavigation_;
	private ArrayList<Page> pagesBonita_;

	private String orchestraGroup = "console/orchestra";
	private PageNavigation orchestraNavigation_;
	private ArrayList<Page> pagesOrchestra_;

	private String portalOverview = "site";
	private PageNavigation portalOverviewNavigation_;
	private ArrayList<Page> pagesPortalOverview_;

	// Portlet association with membership
	private Map<String, List<String>> accessiblePortlets = new HashMap<String, List<String>>();

	public void setAccessiblePortletsByMembership(Map<String, List<String>> accessibilityMap) {
		this.accessiblePortlets = accessibilityMap;
	}

	public void onStartRequest(Application app, WebuiRequestContext rcontext) throws Exception {
		requestLock_.lock();
		container_ = PortalContainer.getInstance();
		startRequest(app, rcontext);
	}

	public void startRequest(Application app, WebuiRequestContext rcontext) throws Exception {

		HashMap<String, List<String>> map = new HashMap<String, List<String>>();
		// Portlets for administrator membership
		List<String> administratorPortletsList = new ArrayList<String>();
		map.put("administrator", administratorPortletsList);
		// Portlets for operator membership
		List<String> operatorPortletsList = new ArrayList<String>();
		operatorPortletsList.add("BonitaManagementPortlet");
		operatorPortletsList.add("BonitaUserToolPortlet");
		operatorPortletsList.add("OrchestraManagementPortlet");
		map.put("operator", operatorPortletsList);
		// Portlets for user membership
		List<String> userPortletsList = new ArrayList<String>();
		userPortletsList.add("BonitaUserToolPortlet");
		map.put("user", userPortletsList);

		setAccessiblePortletsByMembership(map);
		// Nothing of an earlier request is committed again
		bonitaNavigation_ = orchestraNavigation_ = portalOverviewNavigation_ = null;
		pagesBonita_ = pagesOrchestra_ = pagesPortalOverview_ = null;

		app_ = app;
		rcontext_ = rcontext;
		container_ = PortalContainer.getInstance();
		dataStorage_ = (DataStorage) container_.getComponentInstanceOfType(DataStorage.class);
		cacheService_ = (CacheService) container_.getComponentInstanceOfType(CacheService.class);
		organisationService_ = (OrganizationService) container_
				.getComponentInstanceOfType(OrganizationService.class);

		String userName = rcontext.getRemoteUser();

		MembershipHandler membershipHandler = organisationService_.getMembershipHandler();
		List<Membership> userMembershipList = (List<Membership>) membershipHandler
				.findMembershipsByUser(userName);

		// The list of portlets to add
		Set<String> portletList = new HashSet<String>();

		if (userMembershipList != null) {
			Iterator<Membership> iter = userMembershipList.iterator();
			while (iter.hasNext()) {
				Membership membership = iter.next();
				Collection<String> portlets = accessiblePortlets.get(membership
						.getMembershipType());
				if (portlets != null) {
					portletList.addAll(portlets);
				}
			}
		}

		HashMap<String, PageNavigation> consoleNavigation = getConsoleNavigations();

		// end retrieving all consoles navigations (portal overview, bonita, orchestra)
		PageNavigation bonitaNavigation = consoleNavigation.get(bonitaGroup);
		PageNavigation orchestraNavigation = consoleNavigation.get(orchestraGroup);
		PageNavigation portalOverviewNavigation = consoleNavigation.get(portalOverview);

		// If we have a bonita navigation
		if (bonitaNavigation != null) {
			bonitaNavigation_ = bonitaNavigation.clone();
			// Get the list of pages for a console
			ArrayList<Page> bonitaPages = this.getPages(bonitaNavigation.getOwnerId(),
					bonitaNavigation.getOwnerType(), null);

			// the list of 'dashboard' pages
			for (Page pModel : bonitaPages) {
				// For each page, retrieve the list of portlets
				ArrayList<Object> children = pModel.getChildren();
				// List where we put the portlets we keep
				ArrayList<Object> newChildren = new ArrayList<Object>();
				// Check each child of the page
				for (Object child : children) {
					if (child instanceof org.exoplatform.portal.config.model.Application) {
						// If we have an Object of type Application
						org.exoplatform.portal.config.model.Application appChild = (org.exoplatform.portal.config.model.Application) child;
						// Iterate through the list of portlets which must be in the page
						Iterator<String> iter = portletList.iterator();
						while (iter.hasNext()) {
							// If the user must have this portlet
							if (appChild.getInstanceId().contains(iter.next())) {
								// We keep it in the children list
								newChildren.add(child);
							}
						}
					} else {
						System.err.println(" Object type error during bonita page process ");
						throw new Exception();
					}
				}

				// Set the new list of portlets to the page
				pModel.setChildren(newChildren);
			}
			// update the children where needed
			pagesBonita_ = bonitaPages;
		}

		// If we have an orchestra navigation
		if (orchestraNavigation != null) {
			orchestraNavigation_ = orchestraNavigation.clone();
			// Get the list of pages for a console
			ArrayList<Page> orchestraPages = this.getPages(orchestraNavigation.getOwnerId(),
					orchestraNavigation.getOwnerType(), null);

			// the list of 'dashboard' pages
			for (Page pModel : orchestraPages) {
				// For each page, retrieve the list of portlets
				ArrayList<Object> children = pModel.getChildren();
				// List where we put the portlets we keep
				ArrayList<Object> newChildren = new ArrayList<Object>();
				// Check each child of the page
				for (Object child : children) {
					if (child instanceof org.exoplatform.portal.config.model.Application) {
						// If we have an Object of type Application
						org.exoplatform.portal.config.model.Application appChild = (org.exoplatform.portal.config.model.Application) child;
						// Iterate through the list of portlets which must be in the page
						Iterator<String> iter = portletList.iterator();
						while (iter.hasNext()) {
							// If the user must have this portlet
							if (appChild.getInstanceId().contains(iter.next())) {
								// We keep it in the children list
								newChildren.add(child);
							}
						}
					} else {
						System.err.println(" Object type error during orchestra page process ");
						throw new Exception();
					}
				}

				// Set the new list of portlets to the page
				pModel.setChildren(newChildren);
			}
			// update the children where needed
			pagesOrchestra_ = orchestraPages;
		}

		// If we have a Portal Overview page
		if (portalOverviewNavigation != null) {
			portalOverviewNavigation_ = portalOverviewNavigation.clone();
			// Get the list of pages in the dashboard
			ArrayList<Page> portalOverviewPages = this.getPages(
					portalOverviewNavigation.getOwnerId(),
					portalOverviewNavigation.getOwnerType(), null);

			// For each page
			for (Page pModel : portalOverviewPages) {
				// Get the children of the page
				ArrayList<Object> children = pModel.getChildren();
				// List where we put the portlets we keep
				ArrayList<Object> newChildren = new ArrayList<Object>();
				// Check each child of the page
				for (Object child : children) {
					if (child instanceof org.exoplatform.portal.config.model.Application) {
						// If we have an Object of type Application
						org.exoplatform.portal.config.model.Application appChild = (org.exoplatform.portal.config.model.Application) child;
						// Iterate through the list of portlets which must be in the page
						Iterator<String> iter = portletList.iterator();
						while (iter.hasNext()) {
							// If the user must have this portlet
							if (appChild.getInstanceId().contains(iter.next())) {
								// We keep it in the children list
								newChildren.add(child);
							}
						}
					} else {
						System.err.println(" Object type error during portal overview page process ");
						throw new Exception();
					}
				}
				// Set the new list of portlets to the page
				pModel.setChildren(newChildren);
			}

			pagesPortalOverview_ = portalOverviewPages;
		}
		commit();
	}

	public void commit() throws Exception {
		ExoCache pageNavigationCache = cacheService_.getCacheInstance(PageNavigation.class
				.getName());

		// Commit BONITA SYSTEM
		// Test if navigation not already in cache ,and if not put it
		if (bonitaNavigation_ != null) {
			PageNavigation nav = (PageNavigation) pageNavigationCache.get(bonitaNavigation_.getId());
			if (nav == null) {
				pageNavigationCache.put(bonitaNavigation_.getId(), bonitaNavigation_);
			} else {
				pageNavigationCache.select(new ExpireKeyStartWithSelector(bonitaNavigation_
						.getId()));
				pageNavigationCache.put(bonitaNavigation_.getId(), bonitaNavigation_);
			}
		}

		// Commit ORCHESTRA
		// Test if navigation not already in cache, and if not add for commit
		if (orchestraNavigation_ != null) {
			PageNavigation orchestraNav = (PageNavigation) pageNavigationCache
					.get(orchestraNavigation_.getId());
			if (orchestraNav == null) {
				pageNavigationCache.put(orchestraNavigation_.getId(), orchestraNavigation_);
			} else {
				pageNavigationCache.select(new ExpireKeyStartWithSelector(orchestraNavigation_
						.getId()));
				pageNavigationCache.put(orchestraNavigation_.getId(), orchestraNavigation_);
			}
		}

		// Commit PORTAL OVERVIEW
		// Test if navigation not already in cache, and if not add for commit
		if (portalOverviewNavigation_ != null) {
			PageNavigation portalOverviewNav = (PageNavigation) pageNavigationCache
					.get(portalOverviewNavigation_.getId());
			if (portalOverviewNav == null) {
				pageNavigationCache.put(portalOverviewNavigation_.getId(),
						portalOverviewNavigation_);
			} else {
				pageNavigationCache.select(new ExpireKeyStartWithSelector(portalOverviewNavigation_
						.getId()));
				pageNavigationCache.put(portalOverviewNavigation_.getId(), portalOverviewNavigation_);
			}
		}

		// Cache commit to override the Page cache
		ExoCache pageConfigCache = cacheService_.getCacheInstance(Page.class.getName());
		if (pagesBonita_ != null) {
			for (Page p : pagesBonita_) {
				Page pageTmp = (Page) pageConfigCache.get(p.getPageId());
				if (pageTmp == null) {
					pageConfigCache.put(p.getPageId(), p);
				} else {
					pageConfigCache.select(new ExpireKeyStartWithSelector(p.getPageId()));
					pageConfigCache.put(p.getPageId(), p);
				}
			}
		}

		if (pagesOrchestra_ != null) {
			for (Page p : pagesOrchestra_) {
				Page pageTmp = (Page) pageConfigCache.get(p.getPageId());
				if (pageTmp == null) {
					pageConfigCache.put(p.getPageId(), p);
				} else {
					pageConfigCache.select(new ExpireKeyStartWithSelector(p.getPageId()));
					pageConfigCache.put(p.getPageId(), p);
				}
			}
		}

		if (pagesPortalOverview_ != null) {
			for (Page p : pagesPortalOverview_) {
				Page pageTmp = (Page) pageConfigCache.get(p.getPageId());
				if (pageTmp == null) {
					pageConfigCache.put(p.getPageId(), p);
				} else {
					pageConfigCache.select(new ExpireKeyStartWithSelector(p.getPageId()));
					pageConfigCache.put(p.getPageId(), p);
				}
			}
		}
	}

	/**
	 * 
	 * @param owner
	 *          id of an owner
	 * @param ownerType
	 *          type of an owner
	 * @param name
	 *          name of the page
	 * @return the list of dashboard
	 * @throws Exception
	 */
	private ArrayList<Page> getPages(String owner, String ownerType, String name)
			throws Exception {
		ArrayList<Page> pages = new ArrayList<Page>();
		Query<Page> query = new Query<Page>(null, null, null, Page.class);
		query.setOwnerType(ownerType);
		query.setOwnerId(owner);
		query.setName(name);

		PageList pageList = dataStorage_.find(query);
		List pagesListe = pageList.getAll();
		for (int i = 0; i < pagesListe.size(); i++) {
			pages.add((Page) pagesListe.get(i));
		}
		return pages;
	}

	/**
	 * To recover all system navigation
	 * 
	 * @return a map with all console's navigation
	 * @throws Exception
	 */
	public HashMap<String, PageNavigation> getConsoleNavigations() throws Exception {
		HashMap<String, PageNavigation> consoleNavigation = new HashMap<String, PageNavigation>();
		UIPortal portal = this.getCurrentUIPortal();
		List<PageNavigation> navigations = portal.getNavigations();
		for (PageNavigation nav : navigations) {
			if (nav.getOwnerId().equalsIgnoreCase(bonitaGroup)) {
				consoleNavigation.put(bonitaGroup, nav);
			}
			if (nav.getOwnerId().equalsIgnoreCase(orchestraGroup)) {
				consoleNavigation.put(orchestraGroup, nav);
			}
			if (nav.getOwnerId().equalsIgnoreCase(portalOverview)) {
				consoleNavigation.put(portalOverview, nav);
			}
		}
		return consoleNavigation;
	}

	public UIPortal getCurrentUIPortal() throws Exception {
		PortalApplication portalApp = (PortalApplication) app_;
		UIApplication uiapp = portalApp.getStateManager().restoreUIRootComponent(rcontext_);
		return uiapp.findFirstComponentOfType(UIPortal.class);
	}

	public void onDestroy(Application app) throws Exception {
	}

	public void onEndRequest(Application app, WebuiRequestContext context) throws Exception {
		if (requestLock_.isHeldByCurrentThread()) {
			requestLock_.unlock();
		}
	}

	public void onInit(Application app) throws Exception {
	}
}
