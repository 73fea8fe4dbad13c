// Stand-in for an application instance placed on an eXo portal page.
package org.exoplatform.portal.config.model;

public class Application {

	private String instanceId;

	public Application(String instanceId) {
		this.instanceId = instanceId;
	}

	public String getInstanceId() {
		return instanceId;
	}
}
