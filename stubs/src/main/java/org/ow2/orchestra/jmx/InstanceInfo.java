// Stand-in for the process engine's description of a process instance.
package org.ow2.orchestra.jmx;

import java.io.Serializable;

public class InstanceInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String instanceUId;
	private String nodeName;
	private String state;

	public InstanceInfo(String instanceUId, String nodeName, String state) {
		this.instanceUId = instanceUId;
		this.nodeName = nodeName;
		this.state = state;
	}

	public String getInstanceUId() {
		return instanceUId;
	}

	public String getNodeName() {
		return nodeName;
	}

	public String getState() {
		return state;
	}
}
