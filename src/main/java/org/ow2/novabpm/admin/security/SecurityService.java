/*
 * Creates the key manager, profile table and access list on start and hands them to callers
 * through its getters.
 */
package org.ow2.novabpm.admin.security;

import org.picocontainer.Startable;

public class SecurityService implements Startable{
	private ACLKeyManager aclKeyManager;
	private ProfileManager profileManager;
	private NovaACL acl;
	
	public void start() {

		this.aclKeyManager = new ACLKeyManager();
		this.profileManager = new ProfileManager();
		this.acl = new NovaACL(profileManager);
		
		// Runs after the three fields are set, because the configuration reads them back through
		// the service's getters.
		SecurityConfiguration securityConf = new SecurityConfiguration();
		securityConf.setDefaultConfiguration();
	}
	
	public ACLKeyManager getACLKeyManager() {
		return aclKeyManager;
	}
	
	public NovaACL getUserACL() {
		return acl;
	}
	
	public ProfileManager getProfileManager() {
		return profileManager;
	}

	public void stop() {
	}

}
