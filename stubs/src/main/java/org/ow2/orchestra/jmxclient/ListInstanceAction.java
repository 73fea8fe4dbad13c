// Stand-in for the process engine's action listing each deployed process with its instances.
package org.ow2.orchestra.jmxclient;

import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.ow2.orchestra.jmx.InstanceInfo;

public class ListInstanceAction {

	@SuppressWarnings("unchecked")
	public static Map<QName, List<InstanceInfo>> list(String url, String objectName) {
		return (Map<QName, List<InstanceInfo>>) EngineConnection.invoke(url, objectName, "listInstances", null, null);
	}
}
