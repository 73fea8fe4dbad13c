/*
 * Loads the default bindings into the security service's shared managers: membership ids are bound
 * to profile names, then each profile is granted action keys. It fetches SecurityService from the
 * portal container, so that service's managers must already exist when setDefaultConfiguration
 * runs.
 */
package org.ow2.novabpm.admin.security;

import org.exoplatform.container.PortalContainer;

public class SecurityConfiguration {

	
	public SecurityConfiguration(){

	}
	
	public void setDefaultConfiguration(){
		PortalContainer portalContainer = PortalContainer.getInstance() ;
	    SecurityService securityService =  (SecurityService)portalContainer.getComponentInstanceOfType(SecurityService.class) ;
		
	    ACLKeyManager keyManager = securityService.getACLKeyManager();
		NovaACL accessList = securityService.getUserACL();
		ProfileManager profileManager = securityService.getProfileManager();

		// Binds profiles:
	    profileManager.addProfile("operator:/console/orchestra", "orchestra.operator.process");
		profileManager.addProfile("operator:/console/bonita", "bonita.operator.process");
		profileManager.addProfile("operator:/console/bonita", "bonita.user.task");
		profileManager.addProfile("user:/console/bonita", "bonita.user.task");
		
		// Binds permissions to profiles
		accessList.givePermission("orchestra.operator.process", keyManager.generateActionKey(ACLKeyManager.ORCHESTRA_GROUP, "process", "undeploy"));

		accessList.givePermission("bonita.operator.process", keyManager.generateActionKey(ACLKeyManager.BONITA_GROUP, "process", "undeploy"));
		accessList.givePermission("bonita.operator.process", keyManager.generateActionKey(ACLKeyManager.BONITA_GROUP, "process", "start"));
	    accessList.givePermission("bonita.operator.process", keyManager.generateActionKey(ACLKeyManager.BONITA_GROUP, "activity", "perform"));
	    accessList.givePermission("bonita.operator.process", keyManager.generateActionKey(ACLKeyManager.BONITA_GROUP, "activity", "pause"));
	    accessList.givePermission("bonita.operator.process", keyManager.generateActionKey(ACLKeyManager.BONITA_GROUP, "activity", "resume"));
	    
	    // A user holding only bonita.user.task thus passes checks for bonita.action.task.perform,
	    // resume and pause, and for nothing under process or activity.
	    accessList.givePermission("bonita.user.task", keyManager.generateActionKey(ACLKeyManager.BONITA_GROUP, "task", "perform"));
	    accessList.givePermission("bonita.user.task", keyManager.generateActionKey(ACLKeyManager.BONITA_GROUP, "task", "resume"));
	    accessList.givePermission("bonita.user.task", keyManager.generateActionKey(ACLKeyManager.BONITA_GROUP, "task", "pause"));
		
	}
	
}
