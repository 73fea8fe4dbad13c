// Stand-in for an eXo portal data query; a null field matches any value.
package org.exoplatform.portal.config;

public class Query<T> {

	private String ownerType;
	private String ownerId;
	private String name;

	/**
	 * The type argument is ignored here; eXo's Query keeps it to pick which objects to search.
	 */
	public Query(String ownerType, String ownerId, String name, Class<T> type) {
		this.ownerType = ownerType;
		this.ownerId = ownerId;
		this.name = name;
	}

	public void setOwnerType(String ownerType) {
		this.ownerType = ownerType;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public void setName(String name) {
		this.name = name;
	}

	boolean matches(String value, String wanted) {
		return wanted == null || wanted.equals(value);
	}

	boolean matches(org.exoplatform.portal.config.model.Page page) {
		return matches(page.getOwnerType(), ownerType) && matches(page.getOwnerId(), ownerId) && matches(page.getName(), name);
	}
}
