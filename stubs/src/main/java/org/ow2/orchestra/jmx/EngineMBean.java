// Stand-in for the process engine's management interface.
package org.ow2.orchestra.jmx;

import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

public interface EngineMBean {

	QName deploy(byte[] bar);

	void undeploy(QName process);

	List<QName> listProcesses();

	ProcessInfo getProcess(QName process);

	Map<QName, List<InstanceInfo>> listInstances();

	String startInstance(QName process);
}
