// Stand-in for the eXo cache service: one named cache per name, made on first use.
package org.exoplatform.services.cache;

import java.util.HashMap;
import java.util.Map;

public class CacheService {

	private Map<String, ExoCache> caches = new HashMap<String, ExoCache>();

	public synchronized ExoCache getCacheInstance(String name) {
		if (!caches.containsKey(name)) {
			caches.put(name, new ExoCache());
		}
		return caches.get(name);
	}
}
