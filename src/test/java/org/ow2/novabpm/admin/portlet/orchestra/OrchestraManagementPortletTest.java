/*
 * Drives the Orchestra management portlet the way the host does. setUp builds a fresh portlet,
 * finds its UINovaViewManagement and logs in john. fire broadcasts an event to a component by id
 * with a request context that carries the given parameters, and row refreshes a view before
 * searching its grid. Each test deploys its own process through the shared OrchestraService,
 * checks rows, rendered markup and which views are shown, and removes the process again by the
 * end.
 */
package org.ow2.novabpm.admin.portlet.orchestra;

import static org.junit.Assert.*;
import static org.ow2.novabpm.admin.service.orchestra.OrchestraServiceTest.NS;
import static org.ow2.novabpm.admin.service.orchestra.OrchestraServiceTest.bar;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.security.auth.Subject;
import javax.xml.namespace.QName;

import org.exoplatform.container.PortalContainer;
import org.exoplatform.services.organization.auth.AuthenticationService;
import org.exoplatform.services.organization.auth.Identity;
import org.exoplatform.upload.UploadResource;
import org.exoplatform.webui.application.WebuiRequestContext;
import org.junit.Before;
import org.junit.Test;
import org.ow2.novabpm.admin.service.orchestra.OrchestraService;
import org.ow2.novabpm.admin.service.orchestra.OrchestraServiceTest;
import org.ow2.novabpm.admin.webui.commons.NovaData;
import org.ow2.novabpm.admin.webui.commons.UINovaUploadInput;
import org.ow2.novabpm.admin.webui.novaview.UINovaView;
import org.ow2.novabpm.admin.webui.novaview.UINovaViewManagement;

public class OrchestraManagementPortletTest {

	private OrchestraService service;
	private OrchestraManagementPortlet portlet;
	private UINovaViewManagement viewMgt;

	@Before
	public void setUp() throws Exception {
		service = OrchestraServiceTest.service();
		portlet = new OrchestraManagementPortlet();
		// Taken from the portlet built for this test, so views that one test opens stay out of the
		// next.
		viewMgt = portlet.findFirstComponentOfType(UINovaViewManagement.class);
		login("john");
	}

	private void login(String user) {
		((AuthenticationService) PortalContainer.getInstance().getComponentInstanceOfType(AuthenticationService.class))
				.setCurrentIdentity(new Identity(user, new Subject()));
	}

	// Fires the event on the component as the host does for a request with these parameters.
	private void fire(String componentId, String op, String... params) throws Exception {
		HashMap<String, String> parameters = new HashMap<String, String>();
		// params alternate name and value; an odd count throws ArrayIndexOutOfBoundsException when
		// reading the value of the last name.
		for (int i = 0; i < params.length; i += 2) {
			parameters.put(params[i], params[i + 1]);
		}
		WebuiRequestContext context = new WebuiRequestContext("john", parameters);
		// Made current before the broadcast, so code reading WebuiRequestContext's current
		// instance sees these parameters.
		WebuiRequestContext.setCurrentInstance(context);
		portlet.findComponentById(componentId).broadcast(op, context);
	}

	private void viewProcess(String name) throws Exception {
		// Sends what a factory link sends: the process name as objectId, plus its namespace and
		// prefix.
		fire("Factory", "ViewProcess", "objectId", name, "namespaceURI", NS, "prefix", "");
	}

	private NovaData row(String viewId, String field, String value) {
		UINovaView view = (UINovaView) portlet.findComponentById(viewId);
		// Refreshes first, because the data are otherwise filled only on render.
		view.updateData();
		for (NovaData row : view.getGrid().getData()) {
			// Calling equals on value skips rows whose field is null; when no row matches, the
			// result is null.
			if (value.equals(row.get(field))) {
				return row;
			}
		}
		return null;
	}

	private boolean shown(String id) {
		return portlet.findComponentById(id).isRendered();
	}

	@Test
	public void testProcessesWithDeleteForUndeployers() throws Exception {
		service.deployProcess(new ByteArrayInputStream(bar("Listed")));
		// john may undeploy, so his row carries DeleteProcess first; jack gets no actions and no
		// delete link in the markup.
		assertEquals("DeleteProcess", row("Processes", "name", "Listed").getActions().get(0).getEvent());
		assertTrue(portlet.render().contains("op=ViewProcess&objectId=Listed"));
		login("jack");
		assertTrue(row("Processes", "name", "Listed").getActions().isEmpty());
		assertFalse(portlet.render().contains("op=DeleteProcess"));
		service.undeployProcess("Listed", NS, "");
	}

	@Test
	public void testDeployThroughTheUploadForm() throws Exception {
		ResourceBundle bundle = ResourceBundle.getBundle("locale/OrchestraManagementPortlet");
		// Saving with no file gives the localized file-name error as the first portlet message.
		fire("UIOrchestraUploadProcess", "Save");
		assertEquals(bundle.getString("UIUploadProcess.msg.fileName-error"), portlet.getMessages().get(0).getMessage(bundle));
		UINovaUploadInput input = ((UIUploadProcess) portlet.findComponentById("UIOrchestraUploadProcess")).getUIInput("upload");
		// Invalid content is uploaded first, then a valid archive under the same file name.
		// Message two is therefore the deployment error, and the second save adds no message.
		byte[][] contents = { "no zip".getBytes(), bar("Uploaded") };
		for (byte[] content : contents) {
			File file = File.createTempFile("upload", ".bar");
			file.deleteOnExit();
			Files.write(file.toPath(), content);
			input.setUploadResource(new UploadResource("Uploaded.bar", file.getPath()));
			fire("UIOrchestraUploadProcess", "Save");
		}
		assertEquals("Error during deploying a barFile", portlet.getMessages().get(1).getMessage(bundle));
		assertEquals(2, portlet.getMessages().size());
		assertNotNull(row("Processes", "name", "Uploaded"));
		// A successful save leaves the input without a resource, the state that
		// UINovaUpload.updateComponent sets.
		assertNull(input.getUploadResource());
		service.undeployProcess("Uploaded", NS, "");
	}

	@Test
	public void testUndeployClosesItsTab() throws Exception {
		service.deployProcess(new ByteArrayInputStream(bar("Removed")));
		viewProcess("Removed");
		// o-Removed is the tab that viewProcess opened inside the Removed container; deleting from
		// it must also close that container view.
		fire("o-Removed", "DeleteProcess", "objectId", "Removed", "namespaceURI", NS, "prefix", "");
		assertNull(service.getProcess("Removed", NS, ""));
		assertFalse(viewMgt.hasView("Removed"));
		assertTrue(shown("Processes"));
		assertNull(row("Processes", "name", "Removed"));
	}

	@Test
	public void testProcessDetailTabAndStartForm() throws Exception {
		service.deployProcess(new ByteArrayInputStream(bar("Detailed")));
		String id = OrchestraServiceTest.startEngine().startInstance(new QName(NS, "Detailed"));
		viewProcess("Detailed");
		// Opening a process shows a container named after it with its o- view selected and its i-
		// view hidden, and Processes is no longer shown.
		assertTrue(shown("Detailed") && shown("o-Detailed") && !shown("i-Detailed") && !shown("Processes"));
		assertNotNull(row("o-Detailed", "name", "Detailed"));
		fire("Detailed", "ViewChild", "objectId", "i-Detailed");
		assertTrue(shown("i-Detailed") && !shown("o-Detailed"));
		assertNotNull(row("i-Detailed", "id", id));
		fire("o-Detailed", "StartProcess", "objectId", "Detailed");
		UINovaView form = (UINovaView) portlet.findComponentById("Start-Detailed");
		assertEquals("Start Detailed Form", form.getDisplayName());
		// The start form is a view whose title comes from the process name, and it renders a
		// soapmessage field.
		assertTrue(shown("Start-Detailed") && portlet.render().contains("name=\"soapmessage\""));
		// Each close falls back as CloseViewActionListener decides; after both closes, Processes
		// must be the view shown.
		fire("Tabs", "CloseView", "objectId", "Start-Detailed");
		fire("Tabs", "CloseView", "objectId", "Detailed");
		assertFalse(viewMgt.hasView("Detailed"));
		assertTrue(shown("Processes"));
		service.undeployProcess("Detailed", NS, "");
	}

	@Test
	public void testInstancesAndInstanceDetail() throws Exception {
		service.deployProcess(new ByteArrayInputStream(bar("Running")));
		OrchestraServiceTest.startEngine().startInstance(new QName(NS, "Running"));
		String id = OrchestraServiceTest.startEngine().startInstance(new QName(NS, "Running"));
		// Two instances run, and the second one's row is found by its id, so the grid must list
		// each instance on its own row.
		NovaData row = row("Instances", "id", id);
		assertEquals("Running", row.get("process"));
		assertEquals("order", row.get("nodeName"));
		assertEquals("running", row.get("state"));
		// Instances is shown first so that its ViewInstance links appear in the render.
		fire("Navigation", "ViewChild", "objectId", "Instances");
		assertTrue(portlet.render().contains("op=ViewInstance&objectId=" + id));
		fire("Factory", "ViewInstance", "objectId", id);
		// The detail view's id is o- plus the instance id, and its grid holds exactly that
		// instance.
		UINovaView detail = (UINovaView) portlet.findComponentById("o-" + id);
		detail.updateData();
		assertEquals(1, detail.getGrid().getData().size());
		assertEquals(id, detail.getGrid().getData().get(0).get("id"));
		fire("o-" + id, "DeleteInstance", "objectId", id);
		assertFalse(viewMgt.hasView(id));
		assertTrue(shown("Instances"));
		service.undeployProcess("Running", NS, "");
	}
}
