// Stand-in for an eXo cache: a map whose entries a selector can expire.
package org.exoplatform.services.cache;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * No size limit or live time here, unlike eXo caches, which evict entries.
 */
public class ExoCache {

	private Map<Serializable, Object> entries = new HashMap<Serializable, Object>();

	public synchronized Object get(Serializable key) {
		return entries.get(key);
	}

	public synchronized void put(Serializable key, Object value) {
		entries.put(key, value);
	}

	public synchronized void select(ExpireKeyStartWithSelector selector) {
		Iterator<Serializable> keys = entries.keySet().iterator();
		while (keys.hasNext()) {
			if (selector.select(keys.next())) {
				keys.remove();
			}
		}
	}
}
