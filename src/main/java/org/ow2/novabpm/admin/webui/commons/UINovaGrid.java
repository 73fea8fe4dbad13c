/*
 * Holds what the grid template reads: the column headers, the rows as NovaData, the NovaLink for
 * each column field, and which row actions to show. Every field starts empty rather than null, so
 * the getters work before any setter runs. Each setter replaces the whole array or map instead of
 * merging into it.
 */
package org.ow2.novabpm.admin.webui.commons;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.exoplatform.webui.config.annotation.ComponentConfig;
import org.exoplatform.webui.core.UIComponent;

/**
 * A table of rows: a column per header, values linked where a NovaLink names the column, and unless
 * hidden, the row's visible actions.
 */
@ComponentConfig(template = "system:/groovy/novabpm/commons/webui/UINovaGrid.gtmpl")
public class UINovaGrid extends UIComponent {

	private String[] header = {};
	private boolean showAction = true;
	private String[] visibleAction = {};
	private HashMap<String, NovaLink> link = new HashMap<String, NovaLink>();
	private ArrayList<NovaData> data = new ArrayList<NovaData>();

	public String[] getHeader() {
		return header;
	}

	public void setHeader(String[] header) {
		this.header = header;
	}

	public boolean isShowAction() {
		return showAction;
	}

	public void setShowAction(boolean showAction) {
		this.showAction = showAction;
	}

	public void setVisibleAction(String[] visibleAction) {
		this.visibleAction = visibleAction;
	}

	public boolean isVisible(NovaAction action) {
		// An action shows only when its event name is listed in visibleAction, so with the default
		// empty array no action is visible, even when showAction is true.
		return Arrays.asList(visibleAction).contains(action.getEvent());
	}

	public NovaLink getLink(String field) {
		return link.get(field);
	}

	public void setLink(HashMap<String, NovaLink> link) {
		this.link = link;
	}

	public ArrayList<NovaData> getData() {
		return data;
	}

	public void setData(ArrayList<NovaData> data) {
		this.data = data;
	}
}
