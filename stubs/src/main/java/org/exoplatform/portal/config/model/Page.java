// Stand-in for an eXo portal page: its owner, its name and the applications it holds.
package org.exoplatform.portal.config.model;

import java.util.ArrayList;

/**
 * No title or access and edit permissions here, unlike eXo's Page.
 */
public class Page {

	private String ownerType;
	private String ownerId;
	private String name;
	private ArrayList<Object> children;

	public Page(String ownerType, String ownerId, String name, ArrayList<Object> children) {
		this.ownerType = ownerType;
		this.ownerId = ownerId;
		this.name = name;
		this.children = children;
	}

	public String getPageId() {
		return ownerType + "::" + ownerId + "::" + name;
	}

	public String getOwnerType() {
		return ownerType;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public String getName() {
		return name;
	}

	public ArrayList<Object> getChildren() {
		return children;
	}

	public void setChildren(ArrayList<Object> children) {
		this.children = children;
	}
}
