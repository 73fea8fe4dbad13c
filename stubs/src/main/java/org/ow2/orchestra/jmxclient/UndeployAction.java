// Stand-in for the process engine's undeploy action.
package org.ow2.orchestra.jmxclient;

import javax.xml.namespace.QName;

public class UndeployAction {

	public static void undeploy(QName process, String url, String objectName) {
		EngineConnection.invoke(url, objectName, "undeploy", new Object[] { process }, new String[] { QName.class.getName() });
	}
}
