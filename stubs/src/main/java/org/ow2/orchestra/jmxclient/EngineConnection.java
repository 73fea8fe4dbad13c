// Stand-in for the process engine's JMX client: one call to an operation of the engine's MBean.
package org.ow2.orchestra.jmxclient;

import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

class EngineConnection {

	static Object invoke(String url, String objectName, String operation, Object[] params, String[] signature) {
		try {
			JMXConnector connector = JMXConnectorFactory.connect(new JMXServiceURL(url));
			try {
				return connector.getMBeanServerConnection().invoke(new ObjectName(objectName), operation, params, signature);
			} finally {
				connector.close();
			}
		} catch (Exception e) {
			throw new IllegalStateException("The engine at " + url + " failed: " + operation, e);
		}
	}
}
