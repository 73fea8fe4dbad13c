// Stand-in for the process engine (the maker's product, not used here): it keeps the processes of
// the deployed bars and their instances, served as a standard MBean by a JMX RMI connector on the
// loopback address that JMXConfiguration names.
package org.ow2.orchestra.jmx;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.RMIServerSocketFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.management.ObjectName;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;
import javax.management.remote.rmi.RMIConnectorServer;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Engine implements EngineMBean {

	private static Engine started;

	private Map<QName, List<InstanceInfo>> instances = new LinkedHashMap<QName, List<InstanceInfo>>();
	private Map<QName, String> createInstanceNodes = new HashMap<QName, String>();
	private int lastInstance = 0;

	public static synchronized Engine start() throws Exception {
		if (started == null) {
			JMXConfiguration configuration = JMXConfiguration.getInstance();
			JMXServiceURL url = new JMXServiceURL(configuration.getServiceUrl());
			String registry = url.getURLPath().substring(url.getURLPath().indexOf("rmi://") + 6);
			int port = Integer.parseInt(registry.substring(registry.indexOf(':') + 1, registry.indexOf('/')));
			RMIServerSocketFactory loopback = new RMIServerSocketFactory() {
				public ServerSocket createServerSocket(int port) throws IOException {
					return new ServerSocket(port, 0, InetAddress.getLoopbackAddress());
				}
			};
			if (System.getProperty("java.rmi.server.hostname") == null) {
				System.setProperty("java.rmi.server.hostname", "localhost");
			}
			LocateRegistry.createRegistry(port, null, loopback);
			Engine engine = new Engine();
			ManagementFactory.getPlatformMBeanServer().registerMBean(engine, new ObjectName(configuration.getObjectName()));
			Map<String, Object> environment = new HashMap<String, Object>();
			environment.put(RMIConnectorServer.RMI_SERVER_SOCKET_FACTORY_ATTRIBUTE, loopback);
			JMXConnectorServerFactory.newJMXConnectorServer(url, environment, ManagementFactory.getPlatformMBeanServer()).start();
			started = engine;
		}
		return started;
	}

	// The process that the bar's .bpel entry names, or null for no zip or no .bpel.
	public synchronized QName deploy(byte[] bar) {
		try {
			ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bar));
			for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
				if (entry.getName().endsWith(".bpel")) {
					DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
					factory.setNamespaceAware(true);
					Element process = factory.newDocumentBuilder().parse(zip).getDocumentElement();
					QName name = new QName(process.getAttribute("targetNamespace"), process.getAttribute("name"));
					NodeList receives = process.getElementsByTagNameNS("*", "receive");
					for (int i = 0; i < receives.getLength(); i++) {
						Element receive = (Element) receives.item(i);
						if ("yes".equals(receive.getAttribute("createInstance"))) {
							createInstanceNodes.put(name, receive.getAttribute("name"));
						}
					}
					if (!instances.containsKey(name)) {
						instances.put(name, new ArrayList<InstanceInfo>());
					}
					return name;
				}
			}
		} catch (Exception e) {
			// not a bar
		}
		return null;
	}

	public synchronized void undeploy(QName process) {
		instances.remove(process);
		createInstanceNodes.remove(process);
	}

	public synchronized List<QName> listProcesses() {
		return new ArrayList<QName>(instances.keySet());
	}

	public synchronized ProcessInfo getProcess(QName process) {
		return instances.containsKey(process) ? new ProcessInfo(process) : null;
	}

	public synchronized Map<QName, List<InstanceInfo>> listInstances() {
		Map<QName, List<InstanceInfo>> copy = new LinkedHashMap<QName, List<InstanceInfo>>();
		for (QName process : instances.keySet()) {
			copy.put(process, new ArrayList<InstanceInfo>(instances.get(process)));
		}
		return copy;
	}

	// Starts an instance as a message arriving at the process's createInstance receive would.
	public synchronized String startInstance(QName process) {
		if (!instances.containsKey(process)) {
			throw new IllegalArgumentException("No process " + process + " is deployed");
		}
		// This stub executes no activity of the process: the instance waits at its createInstance
		// receive with state "running", and nothing here ever advances or ends it, whereas a real
		// process engine runs the process.
		String id = process.getLocalPart() + "-" + (++lastInstance);
		instances.get(process).add(new InstanceInfo(id, createInstanceNodes.get(process), "running"));
		return id;
	}
}
