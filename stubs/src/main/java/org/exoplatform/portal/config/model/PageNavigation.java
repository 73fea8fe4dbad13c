// Stand-in for an eXo page navigation: the navigation of one owner.
package org.exoplatform.portal.config.model;

public class PageNavigation {

	private String ownerType;
	private String ownerId;

	public PageNavigation(String ownerType, String ownerId) {
		this.ownerType = ownerType;
		this.ownerId = ownerId;
	}

	public String getId() {
		return ownerType + "::" + ownerId;
	}

	public String getOwnerType() {
		return ownerType;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public PageNavigation clone() {
		return new PageNavigation(ownerType, ownerId);
	}
}
