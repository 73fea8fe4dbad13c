/*
 * Wraps static Orchestra JMX client actions to deploy and undeploy process archives and to list
 * processes and their instances. Every public method first calls init(), which reads the JMX
 * service URL and object name once and shares them with all later calls. Processes are addressed
 * by a QName built from a name, a namespace URI and a prefix.
 */
package org.ow2.novabpm.admin.service.orchestra;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.ow2.novabpm.util.Misc;
import org.ow2.orchestra.jmx.InstanceInfo;
import org.ow2.orchestra.jmx.JMXConfiguration;
import org.ow2.orchestra.jmx.ProcessInfo;
import org.ow2.orchestra.jmxclient.DeployBarAction;
import org.ow2.orchestra.jmxclient.GetProcessAction;
import org.ow2.orchestra.jmxclient.ListInstanceAction;
import org.ow2.orchestra.jmxclient.ListProcessAction;
import org.ow2.orchestra.jmxclient.UndeployAction;
import org.picocontainer.Startable;

public class OrchestraService implements Startable {

	//
	// Fields
	//
    
    protected String jmxServiceUrl;
    protected String jmxObjectName;
	/**
	 * Read and written only inside synchronized init(); the two address fields stay null until the
	 * first public call.
	 */
	private boolean started = false;

    //
    // Startable implementation
    //
    
	public void start() {
	}

	/**
	 * Lazily reads the JMX address once; every public method calls this first, since start() does
	 * nothing. Synchronized, so a concurrent first call waits until the address is read.
	 */
	public synchronized void init() {
	    if(!started) {
	        started = true;
	        jmxServiceUrl = JMXConfiguration.getInstance().getServiceUrl();
	        jmxObjectName = JMXConfiguration.getInstance().getObjectName();
	    }
	}


	public void stop() {
	}
	
	//
    // Public API
    //

	public void deployProcess(InputStream is) throws IOException, DeploymentException {
	    init();
		// The whole stream is read into memory because deployBar takes the archive as a byte
		// array.
		byte[] barFile = Misc.getAllContentFrom(is);
		QName name = DeployBarAction.deployBar(barFile, jmxServiceUrl, jmxObjectName);
		// A null QName from deployBar signals failure and becomes a checked exception; a non-null
		// name is discarded.
		if (name == null) {
			throw new DeploymentException("Error during deploying a barFile");
		}
	}

	public void undeployProcess(String name, String namespaceURI, String prefix) {
	    init();
		// The QName constructor takes namespace, local name, prefix, which is a different order
		// from this method's parameters.
		UndeployAction.undeploy(new QName(namespaceURI, name, prefix), jmxServiceUrl, jmxObjectName);
	}

	public List<QName> getProcesses() {
	    init();
		return ListProcessAction.list(jmxServiceUrl, jmxObjectName);
	}

	public ProcessInfo getProcess(String name, String namespaceURI, String prefix) {
	    init();
		return GetProcessAction.get(jmxServiceUrl, jmxObjectName, new QName(namespaceURI, name, prefix));
	}

	public Map<QName, List<InstanceInfo>> getInstances() {
	    init();
		return ListInstanceAction.list(jmxServiceUrl, jmxObjectName);
	}

	public List<InstanceInfo> getInstances(String name, String namespaceURI, String prefix) {
	    init();
		Map<QName, List<InstanceInfo>> instances = getInstances();
		// QName equality ignores the prefix, so only name and namespace must match; returns null
		// if no entry is found.
		return instances.get(new QName(namespaceURI, name, prefix));
	}


}
