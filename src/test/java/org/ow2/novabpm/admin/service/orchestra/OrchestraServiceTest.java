/*
 * Tests OrchestraService against a JMX engine and provides helpers that the portlet tests share.
 * startEngine fixes the JMX URL once, bar builds a minimal process archive in memory, and service
 * starts the engine before fetching the service from the portal container. The tests cover
 * deploying, looking up and undeploying by name, namespace and prefix, refusing bad archives, and
 * listing instances per process and overall.
 */
package org.ow2.novabpm.admin.service.orchestra;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.ServerSocket;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.namespace.QName;

import org.exoplatform.container.PortalContainer;
import org.junit.Test;
import org.ow2.orchestra.jmx.Engine;
import org.ow2.orchestra.jmx.InstanceInfo;

public class OrchestraServiceTest {

	/**
	 * Every process that bar builds uses this namespace, so lookups pass it along with the name.
	 */
	public static final String NS = "http://example.com/test";

	// The engine stand-in on a free port, once per JVM.
	public static synchronized Engine startEngine() throws Exception {
		if (System.getProperty("orchestra.jmx.url") == null) {
			// Port 0 lets the system pick a free port. The socket is closed at once so the engine
			// can bind the port, and the URL stays in a system property so later calls reuse it.
			ServerSocket socket = new ServerSocket(0);
			System.setProperty("orchestra.jmx.url", "service:jmx:rmi:///jndi/rmi://localhost:" + socket.getLocalPort() + "/orchestra");
			socket.close();
		}
		return Engine.start();
	}

	public static byte[] bar(String name) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		zip.putNextEntry(new ZipEntry(name + ".bpel"));
		// The archive has one .bpel entry named after the process, whose receive named order
		// creates instances; the tests expect order as each instance's node name.
		zip.write(("<process name=\"" + name + "\" targetNamespace=\"" + NS + "\" xmlns=\"urn:bpel\">"
				+ "<sequence><receive name=\"order\" createInstance=\"yes\"/></sequence></process>").getBytes("UTF-8"));
		zip.close();
		return bytes.toByteArray();
	}

	public static OrchestraService service() throws Exception {
		startEngine();
		return (OrchestraService) PortalContainer.getInstance().getComponentInstanceOfType(OrchestraService.class);
	}

	@Test
	public void testDeployListGetUndeploy() throws Exception {
		OrchestraService os = service();
		os.deployProcess(new ByteArrayInputStream(bar("Deployed")));
		assertTrue(os.getProcesses().contains(new QName(NS, "Deployed")));
		assertEquals(new QName(NS, "Deployed"), os.getProcess("Deployed", NS, "").getQname());
		os.undeployProcess("Deployed", NS, "");
		assertFalse(os.getProcesses().contains(new QName(NS, "Deployed")));
		assertNull(os.getProcess("Deployed", NS, ""));
	}

	@Test
	public void testRefusedStreams() throws Exception {
		OrchestraService os = service();
		ByteArrayOutputStream noBpel = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(noBpel);
		zip.putNextEntry(new ZipEntry("readme.txt"));
		zip.close();
		// Neither plain bytes nor a zip without a .bpel entry may deploy; both must fail with the
		// same message.
		byte[][] refused = { "no zip".getBytes(), noBpel.toByteArray() };
		for (byte[] stream : refused) {
			try {
				os.deployProcess(new ByteArrayInputStream(stream));
				fail("deployed");
			} catch (DeploymentException e) {
				assertEquals("Error during deploying a barFile", e.getMessage());
			}
		}
	}

	@Test
	public void testInstances() throws Exception {
		OrchestraService os = service();
		os.deployProcess(new ByteArrayInputStream(bar("Started")));
		os.deployProcess(new ByteArrayInputStream(bar("Idle")));
		String id = startEngine().startInstance(new QName(NS, "Started"));
		List<InstanceInfo> started = os.getInstances("Started", NS, "");
		assertEquals(1, started.size());
		assertEquals(id, started.get(0).getInstanceUId());
		assertEquals("order", started.get(0).getNodeName());
		assertEquals("running", started.get(0).getState());
		// A deployed process with no instances maps to an empty list, while after undeploying,
		// getInstances by name returns null.
		assertTrue(os.getInstances().get(new QName(NS, "Idle")).isEmpty());
		assertEquals(id, os.getInstances().get(new QName(NS, "Started")).get(0).getInstanceUId());
		os.undeployProcess("Started", NS, "");
		os.undeployProcess("Idle", NS, "");
		assertNull(os.getInstances("Started", NS, ""));
	}
}
