// Stand-in for the eXo portal host (a host program, not rebuilt): it starts the process engine
// stand-in, the portal container and an HTTP server on localhost (port from the system property
// "portal.port", default 8080). Each request: the user from HTTP Basic (the password is not checked),
// the request context and identity set, the navigation filter called, any event fired in the user's
// management portlet, then the user's pages as the Page cache holds them, with the portlet's messages.
package org.exoplatform.portal.host;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.security.auth.Subject;

import org.exoplatform.container.PortalContainer;
import org.exoplatform.portal.application.PortalApplication;
import org.exoplatform.portal.config.DataStorage;
import org.exoplatform.portal.config.Query;
import org.exoplatform.portal.config.model.Application;
import org.exoplatform.portal.config.model.Page;
import org.exoplatform.portal.config.model.PageNavigation;
import org.exoplatform.portal.webui.portal.UIPortal;
import org.exoplatform.services.cache.CacheService;
import org.exoplatform.services.cache.ExoCache;
import org.exoplatform.services.organization.auth.AuthenticationService;
import org.exoplatform.services.organization.auth.Identity;
import org.exoplatform.services.security.impl.CredentialsImpl;
import org.exoplatform.upload.UploadResource;
import org.exoplatform.web.application.ApplicationMessage;
import org.exoplatform.webui.application.WebuiRequestContext;
import org.exoplatform.webui.core.UIComponent;
import org.exoplatform.webui.form.UIForm;
import org.exoplatform.webui.form.UIFormTextAreaInput;
import org.exoplatform.webui.form.UIFormUploadInput;
import org.ow2.novabpm.admin.navigation.PortalViewLifecycle;
import org.ow2.novabpm.admin.portlet.orchestra.OrchestraManagementPortlet;
import org.ow2.orchestra.jmx.Engine;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class PortalHost implements HttpHandler {

	private PortalContainer container = PortalContainer.getInstance();
	private PortalApplication application = new PortalApplication();
	private PortalViewLifecycle lifecycle = new PortalViewLifecycle();
	private Map<String, OrchestraManagementPortlet> portlets = new HashMap<String, OrchestraManagementPortlet>();
	private ResourceBundle bundle = ResourceBundle.getBundle("locale/OrchestraManagementPortlet");

	public static void main(String[] args) throws Exception {
		Engine.start();
		int port = Integer.getInteger("portal.port", 8080);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new PortalHost());
		server.start();
		System.out.println("Portal on http://localhost:" + port + "/");
	}

	public void handle(HttpExchange exchange) throws IOException {
		try {
			String authorization = exchange.getRequestHeaders().getFirst("Authorization");
			if (authorization == null || !authorization.startsWith("Basic ")) {
				exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"portal\"");
				send(exchange, 401, "Log in");
				return;
			}
			String user = new String(Base64.getDecoder().decode(authorization.substring(6)), "UTF-8").split(":")[0];
			Map<String, String> params = new HashMap<String, String>();
			Map<String, UploadResource> uploads = new HashMap<String, UploadResource>();
			decode(exchange.getRequestURI().getRawQuery(), params);
			byte[] body = exchange.getRequestBody().readAllBytes();
			String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
			if (contentType != null && contentType.startsWith("multipart/form-data")) {
				decodeMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), params, uploads);
			} else {
				decode(new String(body, "UTF-8"), params);
			}
			WebuiRequestContext context = new WebuiRequestContext(user, params);
			WebuiRequestContext.setCurrentInstance(context);
			Subject subject = new Subject();
			subject.getPublicCredentials().add(new CredentialsImpl(user));
			((AuthenticationService) container.getComponentInstanceOfType(AuthenticationService.class))
					.setCurrentIdentity(new Identity(user, subject));
			lifecycle.onStartRequest(application, context);
			List<Page> pages = pages(context);
			if (!portlets.containsKey(user)) {
				portlets.put(user, new OrchestraManagementPortlet());
			}
			OrchestraManagementPortlet portlet = portlets.get(user);
			String componentId = params.get("portal:componentId");
			if (componentId != null) {
				UIComponent target = portlet.findComponentById(componentId);
				if (target != null && holdsPortlet(pages)) {
					if (target instanceof UIForm) {
						decodeForm((UIForm) target, params, uploads);
					}
					target.broadcast(params.get("op"), context);
				}
				exchange.getResponseHeaders().set("Location", "/");
				send(exchange, 303, "");
				return;
			}
			send(exchange, 200, render(user, pages, portlet));
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, "Error: " + e);
		} finally {
			try {
				lifecycle.onEndRequest(application, WebuiRequestContext.getCurrentInstance());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// The pages of each navigation of the portal, as the Page cache holds them, else as stored.
	private List<Page> pages(WebuiRequestContext context) throws Exception {
		DataStorage dataStorage = (DataStorage) container.getComponentInstanceOfType(DataStorage.class);
		ExoCache pageCache = ((CacheService) container.getComponentInstanceOfType(CacheService.class))
				.getCacheInstance(Page.class.getName());
		UIPortal portal = application.getStateManager().restoreUIRootComponent(context).findFirstComponentOfType(UIPortal.class);
		List<Page> pages = new ArrayList<Page>();
		for (PageNavigation navigation : portal.getNavigations()) {
			for (Object stored : dataStorage.find(new Query<Page>(navigation.getOwnerType(), navigation.getOwnerId(), null, Page.class)).getAll()) {
				Page cached = (Page) pageCache.get(((Page) stored).getPageId());
				pages.add(cached != null ? cached : (Page) stored);
			}
		}
		return pages;
	}

	private static boolean holdsPortlet(List<Page> pages) {
		for (Page page : pages) {
			for (Object child : page.getChildren()) {
				if (((Application) child).getInstanceId().contains("OrchestraManagementPortlet")) {
					return true;
				}
			}
		}
		return false;
	}

	private String render(String user, List<Page> pages, OrchestraManagementPortlet portlet) throws Exception {
		StringBuilder html = new StringBuilder("<html><head><title>Portal</title></head><body><h1>Portal: " + user + "</h1>\n");
		for (Page page : pages) {
			html.append("<h2>" + page.getOwnerId() + " / " + page.getName() + "</h2>\n");
			for (Object child : page.getChildren()) {
				String instanceId = ((Application) child).getInstanceId();
				html.append(instanceId.contains("OrchestraManagementPortlet") ? portlet.render()
						: "<div class=\"box\" style=\"border:1px solid gray\">" + instanceId + "</div>").append("\n");
			}
		}
		for (ApplicationMessage message : portlet.getMessages()) {
			html.append("<p class=\"message\">" + message.getMessage(bundle) + "</p>\n");
		}
		portlet.getMessages().clear();
		return html.append("</body></html>").toString();
	}

	private static void decodeForm(UIForm form, Map<String, String> params, Map<String, UploadResource> uploads) {
		for (UIComponent input : form.getChildren()) {
			if (input instanceof UIFormUploadInput) {
				((UIFormUploadInput) input).setUploadResource(uploads.get(input.getId()));
			} else if (input instanceof UIFormTextAreaInput && params.containsKey(input.getId())) {
				((UIFormTextAreaInput) input).setValue(params.get(input.getId()));
			}
		}
	}

	private static void decode(String encoded, Map<String, String> params) throws IOException {
		if (encoded == null) {
			return;
		}
		for (String pair : encoded.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	// Text parts become parameters; a file part is stored in a temporary file.
	private static void decodeMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, UploadResource> uploads) throws IOException {
		for (String part : new String(body, "ISO-8859-1").split(Pattern.quote("--" + boundary))) {
			int headerEnd = part.indexOf("\r\n\r\n");
			if (headerEnd < 0 || part.length() < headerEnd + 6) {
				continue;
			}
			String headers = part.substring(0, headerEnd);
			byte[] content = part.substring(headerEnd + 4, part.length() - 2).getBytes("ISO-8859-1");
			String name = attribute(headers, "name");
			String fileName = attribute(headers, "filename");
			if (fileName == null) {
				params.put(name, new String(content, "UTF-8"));
			} else if (fileName.length() > 0) {
				File file = File.createTempFile("upload", ".bar");
				file.deleteOnExit();
				Files.write(file.toPath(), content);
				uploads.put(name, new UploadResource(fileName, file.getPath()));
			}
		}
	}

	private static String attribute(String headers, String name) {
		Matcher matcher = Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
		return matcher.find() ? matcher.group(1) : null;
	}

	private static void send(HttpExchange exchange, int status, String text) throws IOException {
		byte[] bytes = text.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}
}
