/*
 * Maps membership ids of the form type:groupId to sets of profile names, and resolves a user's
 * profiles from the user's memberships in the portal's OrganizationService. Profiles are bound
 * with addProfile or addProfiles, and getProfiles returns the union of the sets for every
 * membership id that has bindings.
 */
package org.ow2.novabpm.admin.security;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import org.exoplatform.container.PortalContainer;
import org.exoplatform.services.organization.Membership;
import org.exoplatform.services.organization.OrganizationService;

public class ProfileManager {
	private Map<String, Collection<String>> profilesMap;
	
	public ProfileManager(){
		profilesMap = new HashMap<String, Collection<String>>();
	}
	
	public void addProfile(String id, String profile) {
		if(!profilesMap.containsKey(id)){
			profilesMap.put(id, new HashSet<String>());
		}
		profilesMap.get(id).add(profile);
	}
	
	/**
	 * When the id is new, the given collection itself is stored, and later additions for that id
	 * go into that same collection.
	 */
	public void addProfiles(String id, Collection<String> profiles) {
		if(!profilesMap.containsKey(id)){
			profilesMap.put(id, profiles);
		}
		else{
			profilesMap.get(id).addAll(profiles);
		}
	}
	
	public void removeProfiles(String id, Collection<String> profiles) {
		if(profilesMap.containsKey(id)){
			profilesMap.get(id).removeAll(profiles);
		}
	}
	
	public Collection<String> getProfiles(String userName) {

		PortalContainer portalContainer = PortalContainer.getInstance() ;
	    OrganizationService organisationService =  (OrganizationService)portalContainer.getComponentInstanceOfType(OrganizationService.class) ;

		Collection<Membership> userMemberships = null;
	    
	    try {
			// If this lookup throws, the memberships stay null and the method returns an empty
			// set.
			userMemberships = organisationService.getMembershipHandler().findMembershipsByUser(userName);
		} catch (Exception e) {
			System.err.println("Impossible to get the memberships list");
			e.printStackTrace();
		}

		Collection<String> profiles = new HashSet<String>();
		if(userMemberships != null){
			Iterator<Membership> iter = userMemberships.iterator();
			while(iter.hasNext()){
				Membership membership = iter.next();
				
				// For example, membership type operator in group /console/bonita gives
				// operator:/console/bonita.
				String id = membership.getMembershipType()+":"+membership.getGroupId();
				
				if(profilesMap.get(id) != null){
					profiles.addAll(profilesMap.get(id));
				}
			}
		}

		return profiles;
	}
	
	public Collection<String> getProfilesById(String id) {
		return profilesMap.get(id);
	}
	
	public void commit() {
	}

}
