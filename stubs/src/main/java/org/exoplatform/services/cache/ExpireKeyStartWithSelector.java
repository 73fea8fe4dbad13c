// Stand-in for the eXo cache selector that expires the keys starting with a prefix.
package org.exoplatform.services.cache;

public class ExpireKeyStartWithSelector {

	private String prefix;

	public ExpireKeyStartWithSelector(String prefix) {
		this.prefix = prefix;
	}

	public boolean select(Object key) {
		return key.toString().startsWith(prefix);
	}
}
