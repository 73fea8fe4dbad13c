// Stand-in for the eXo portal data storage: navigations and pages read from portal-data.properties,
// each line "ownerType/ownerId=page=instanceId,instanceId;page=...". Queries return copies.
package org.exoplatform.portal.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

import org.exoplatform.commons.utils.PageList;
import org.exoplatform.portal.config.model.Application;
import org.exoplatform.portal.config.model.Page;
import org.exoplatform.portal.config.model.PageNavigation;

/**
 * Read-only: pages and navigations come from portal-data.properties once, with no save or remove,
 * unlike eXo's DataStorage, which also creates, saves and removes them.
 */
public class DataStorage {

	private List<PageNavigation> navigations = new ArrayList<PageNavigation>();
	private List<Page> pages = new ArrayList<Page>();

	public DataStorage() throws Exception {
		Properties data = new Properties();
		data.load(getClass().getResourceAsStream("/portal-data.properties"));
		for (String owner : new TreeSet<String>(data.stringPropertyNames())) {
			String[] ownerParts = owner.split("/", 2);
			navigations.add(new PageNavigation(ownerParts[0], ownerParts[1]));
			for (String page : data.getProperty(owner).split(";")) {
				String[] pageParts = page.split("=", 2);
				ArrayList<Object> applications = new ArrayList<Object>();
				for (String instanceId : pageParts[1].split(",")) {
					applications.add(new Application(instanceId.trim()));
				}
				pages.add(new Page(ownerParts[0], ownerParts[1], pageParts[0].trim(), applications));
			}
		}
	}

	public List<PageNavigation> getNavigations() {
		List<PageNavigation> copies = new ArrayList<PageNavigation>();
		for (PageNavigation navigation : navigations) {
			copies.add(navigation.clone());
		}
		return copies;
	}

	public PageList find(Query<Page> query) throws Exception {
		List<Page> found = new ArrayList<Page>();
		for (Page page : pages) {
			if (query.matches(page)) {
				found.add(new Page(page.getOwnerType(), page.getOwnerId(), page.getName(),
						new ArrayList<Object>(page.getChildren())));
			}
		}
		return new PageList(found);
	}
}
