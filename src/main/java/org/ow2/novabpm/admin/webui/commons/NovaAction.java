package org.ow2.novabpm.admin.webui.commons;

import org.exoplatform.webui.core.UIComponent;

/**
 * An action of a grid row: it fires the event with the row's value of the field as objectId, and
 * the row's value of each param.
 */
public class NovaAction {

	private String event;
	private String field;
	private String[] params;

	public NovaAction(String event, String field) {
		this(event, field, null);
	}

	public NovaAction(String event, String field, String[] params) {
		this.event = event;
		this.field = field;
		this.params = params;
	}

	public String getEvent() {
		return event;
	}

	public String getHref(UIComponent target, NovaData row) throws Exception {
		String[] values = new String[params == null ? 0 : params.length * 2];
		for (int i = 0; i < values.length; i += 2) {
			values[i] = params[i / 2];
			Object value = row.get(params[i / 2]);
			values[i + 1] = value == null ? null : value.toString();
		}
		return target.url(event, String.valueOf(row.get(field)), values);
	}
}
