// Stand-in for the process engine's JMX address: the system properties "orchestra.jmx.url" and
// "orchestra.jmx.name", by default an RMI connector on localhost.
package org.ow2.orchestra.jmx;

public class JMXConfiguration {

	public static JMXConfiguration getInstance() {
		return new JMXConfiguration();
	}

	public String getServiceUrl() {
		return System.getProperty("orchestra.jmx.url", "service:jmx:rmi:///jndi/rmi://localhost:9999/orchestra");
	}

	public String getObjectName() {
		return System.getProperty("orchestra.jmx.name", "orchestra:type=Engine");
	}
}
