package org.ow2.novabpm.admin.webui.commons;

import org.ow2.novabpm.admin.webui.novaview.UINovaViewFactory;

/**
 * Links the value of a grid column to an event of the view factory.
 */
public class NovaLink extends NovaAction {

	private UINovaViewFactory factory;

	public NovaLink(String field, UINovaViewFactory factory, String event, String[] params) {
		super(event, field, params);
		this.factory = factory;
	}

	public String getHref(NovaData row) throws Exception {
		return getHref(factory, row);
	}
}
