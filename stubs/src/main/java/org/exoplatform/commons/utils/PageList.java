// Stand-in for the eXo page list: the whole result of a query.
package org.exoplatform.commons.utils;

import java.util.List;

public class PageList {

	private List<?> all;

	public PageList(List<?> all) {
		this.all = all;
	}

	public List<?> getAll() {
		return all;
	}
}
