// Stand-in for the eXo webui request context: the remote user and the parameters of one request.
package org.exoplatform.webui.application;

import java.util.Map;

import org.exoplatform.webui.core.UIComponent;

public class WebuiRequestContext {

	private static ThreadLocal<WebuiRequestContext> current = new ThreadLocal<WebuiRequestContext>();

	private String remoteUser;
	private Map<String, String> parameters;

	public WebuiRequestContext(String remoteUser, Map<String, String> parameters) {
		this.remoteUser = remoteUser;
		this.parameters = parameters;
	}

	public static WebuiRequestContext getCurrentInstance() {
		return current.get();
	}

	public static void setCurrentInstance(WebuiRequestContext context) {
		current.set(context);
	}

	public String getRemoteUser() {
		return remoteUser;
	}

	public String getRequestParameter(String name) {
		return parameters.get(name);
	}

	public void addUIComponentToUpdateByAjax(UIComponent component) {
		// The host renders the whole page after each event, so every component is updated.
	}
}
