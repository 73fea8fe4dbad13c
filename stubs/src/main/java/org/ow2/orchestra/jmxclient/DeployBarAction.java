// Stand-in for the process engine's deploy action: the deployed process, or null when refused.
package org.ow2.orchestra.jmxclient;

import javax.xml.namespace.QName;

public class DeployBarAction {

	public static QName deployBar(byte[] bar, String url, String objectName) {
		return (QName) EngineConnection.invoke(url, objectName, "deploy", new Object[] { bar }, new String[] { byte[].class.getName() });
	}
}
