// Stand-in for the process engine's action describing one process, null when not deployed.
package org.ow2.orchestra.jmxclient;

import javax.xml.namespace.QName;

import org.ow2.orchestra.jmx.ProcessInfo;

public class GetProcessAction {

	public static ProcessInfo get(String url, String objectName, QName process) {
		return (ProcessInfo) EngineConnection.invoke(url, objectName, "getProcess", new Object[] { process }, new String[] { QName.class.getName() });
	}
}
