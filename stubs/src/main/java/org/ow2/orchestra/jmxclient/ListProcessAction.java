// Stand-in for the process engine's action listing the deployed processes.
package org.ow2.orchestra.jmxclient;

import java.util.List;

import javax.xml.namespace.QName;

public class ListProcessAction {

	@SuppressWarnings("unchecked")
	public static List<QName> list(String url, String objectName) {
		return (List<QName>) EngineConnection.invoke(url, objectName, "listProcesses", null, null);
	}
}
