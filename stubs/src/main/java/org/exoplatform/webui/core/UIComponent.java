// Stand-in for the eXo webui component: its place in the tree, its configuration (found by config id
// on its class, then, for a named config, on its ancestors' classes), its events and its rendering
// through a Groovy template ("system:" and "app:" paths are read from the classpath).
package org.exoplatform.webui.core;

import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.exoplatform.container.ExoContainerContext;
import org.exoplatform.webui.application.WebuiRequestContext;
import org.exoplatform.webui.config.annotation.ComponentConfig;
import org.exoplatform.webui.config.annotation.ComponentConfigs;
import org.exoplatform.webui.config.annotation.EventConfig;
import org.exoplatform.webui.event.Event;
import org.exoplatform.webui.event.EventListener;

import groovy.text.SimpleTemplateEngine;
import groovy.text.Template;

public class UIComponent {

	private static Map<String, Template> templates = new HashMap<String, Template>();

	private String id;
	private String configId;
	private UIComponent parent;
	private boolean rendered = true;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	void setConfigId(String configId) {
		this.configId = configId;
	}

	public UIComponent getParent() {
		return parent;
	}

	void setParent(UIComponent parent) {
		this.parent = parent;
	}

	public boolean isRendered() {
		return rendered;
	}

	public void setRendered(boolean rendered) {
		this.rendered = rendered;
	}

	public <T> T getAncestorOfType(Class<T> type) {
		for (UIComponent c = parent; c != null; c = c.getParent()) {
			if (type.isInstance(c)) {
				return type.cast(c);
			}
		}
		return null;
	}

	public <T> T getApplicationComponent(Class<T> type) {
		return type.cast(ExoContainerContext.getCurrentContainer().getComponentInstanceOfType(type));
	}

	public ComponentConfig getConfig() {
		String wanted = configId == null ? "" : configId;
		for (UIComponent c = this; c != null; c = configId == null ? null : c.getParent()) {
			for (Class<?> type = c.getClass(); type != null; type = type.getSuperclass()) {
				ComponentConfigs configs = type.getAnnotation(ComponentConfigs.class);
				ComponentConfig[] all = configs != null ? configs.value()
						: type.isAnnotationPresent(ComponentConfig.class) ? new ComponentConfig[] { type.getAnnotation(ComponentConfig.class) }
						: new ComponentConfig[0];
				for (ComponentConfig config : all) {
					if (config.id().equals(wanted)) {
						return config;
					}
				}
			}
		}
		return null;
	}

	public String getTemplate() {
		ComponentConfig config = getConfig();
		return config == null || config.template().length() == 0 ? null : config.template();
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void broadcast(String name, WebuiRequestContext context) throws Exception {
		ComponentConfig config = getConfig();
		if (config == null) {
			return;
		}
		for (EventConfig event : config.events()) {
			for (Class<? extends EventListener> listener : event.listeners()) {
				if (listener.getSimpleName().equals(name + "ActionListener")) {
					listener.getDeclaredConstructor().newInstance().execute(new Event(this, context));
				}
			}
		}
	}

	// The link that fires the event "name" on this component; params are name and value pairs.
	public String url(String name, String objectId, String... params) throws Exception {
		StringBuilder url = new StringBuilder("?portal:componentId=" + URLEncoder.encode(id, "UTF-8") + "&op=" + name);
		if (objectId != null) {
			url.append("&objectId=").append(URLEncoder.encode(objectId, "UTF-8"));
		}
		for (int i = 0; i + 1 < params.length; i += 2) {
			if (params[i + 1] != null) {
				url.append("&" + params[i] + "=").append(URLEncoder.encode(params[i + 1], "UTF-8"));
			}
		}
		return url.toString();
	}

	public String render() throws Exception {
		String path = getTemplate();
		return path == null ? "" : renderTemplate(path);
	}

	protected String renderTemplate(String path) throws Exception {
		Template template;
		synchronized (templates) {
			template = templates.get(path);
			if (template == null) {
				String resource = path.substring(path.indexOf(":/") + 2);
				template = new SimpleTemplateEngine().createTemplate(
						new InputStreamReader(getClass().getClassLoader().getResourceAsStream(resource), "UTF-8"));
				templates.put(path, template);
			}
		}
		// Only uicomponent is bound in this stub, while eXo's template rendering also binds other
		// names such as _ctx.
		Map<String, Object> binding = new HashMap<String, Object>();
		binding.put("uicomponent", this);
		return template.make(binding).toString();
	}
}
