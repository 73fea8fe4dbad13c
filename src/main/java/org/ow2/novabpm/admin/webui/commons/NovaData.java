/*
 * Serves one grid row's values: a value given to set wins, even a null one, and any other key
 * falls back to a getter on the bean found by reflection. The row's actions keep the order in
 * which they were added.
 */
package org.ow2.novabpm.admin.webui.commons;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A grid row: the values set on it, else the bean's properties, and the row's actions.
 */
public class NovaData {

	private Object bean;
	private Map<String, Object> values = new HashMap<String, Object>();
	private List<NovaAction> actions = new ArrayList<NovaAction>();

	public NovaData(Object bean) {
		this.bean = bean;
	}

	public void set(String key, Object value) {
		values.put(key, value);
	}

	public Object get(String key) {
		if (values.containsKey(key)) {
			return values.get(key);
		}
		try {
			// Key "name" calls getName(); a missing public getter, a null bean or key, an empty
			// key or a failing getter all give null.
			return bean.getClass().getMethod("get" + Character.toUpperCase(key.charAt(0)) + key.substring(1)).invoke(bean);
		} catch (Exception e) {
			return null;
		}
	}

	public void addAction(NovaAction action) {
		actions.add(action);
	}

	public List<NovaAction> getActions() {
		return actions;
	}
}
