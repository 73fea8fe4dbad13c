/*
 * Keeps, for each profile name, the set of permission keys granted to it, and answers permission
 * checks by expanding a user into profiles through the ProfileManager. Grants and removals change
 * the per-profile sets in place.
 */
package org.ow2.novabpm.admin.security;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public class NovaACL {
	
	/**
	 * Maps a profile name to its granted keys; a profile's set is created on its first grant.
	 */
	Map<String, Collection<String>> accessList;
	
	ProfileManager profileManager;
	
	public NovaACL(ProfileManager profileManager){
		accessList = new HashMap<String, Collection<String>>();
		this.profileManager = profileManager;
	}
	
	/**
	 * Returns true if any of the user's profiles holds the key, matched as an exact string; a user
	 * with no profiles, or whose profiles hold no grants, gets false.
	 */
	public boolean hasPermission(String userName, String key){
		boolean hasPermission = false;
		Collection<String> profiles =  profileManager.getProfiles(userName);
		Iterator<String> iter = profiles.iterator();
		while(iter.hasNext()){
			String profile = iter.next();
			if(accessList.containsKey(profile)){
				// TODO: Manages the "*" char (give all permissions)
				hasPermission = hasPermission || accessList.get(profile).contains(key);
			}
		}
		return hasPermission;
	}
	
	public void givePermission(String profile, String key){
		if(!accessList.containsKey(profile)){
			accessList.put(profile, new HashSet<String>());
		}
		accessList.get(profile).add(key);
	}
	
	public void givePermissions(String profile, Collection<String> keys){
		if(!accessList.containsKey(profile)){
			accessList.put(profile, new HashSet<String>());
		}
		accessList.get(profile).addAll(keys);
	}
	
	public void removePermissions(String profile, Collection<String> keys){
		if(accessList.containsKey(profile)){
			accessList.get(profile).removeAll(keys);
		}
	}
	
	public void commit(){
	}
	
}
