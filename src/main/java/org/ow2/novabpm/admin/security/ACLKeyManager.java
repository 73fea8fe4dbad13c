/*
 * Builds dot-separated permission key strings from a group, an entity and, for actions, an action
 * name.
 */
package org.ow2.novabpm.admin.security;

public class ACLKeyManager {
	
// Statics keys
	public final static String  BONITA_GROUP = "bonita";
	public final static String  ORCHESTRA_GROUP = "orchestra";

	public final static String ALL = "*";
	private static String actionString = "action";
	private static String viewString = "view";
	
	/**
	 * For example bonita, process, start gives bonita.action.process.start.
	 */
	public String generateActionKey(String group, String entity, String action){
		return group+"."+actionString+"."+entity+"."+action;
	}
	
	public String generateViewKey(String group, String entity){
		return group+"."+viewString+"."+entity;
	}
	
}
