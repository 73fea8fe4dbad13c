// Stand-in for the eXo credentials held among a subject's public credentials.
package org.exoplatform.services.security.impl;

public class CredentialsImpl {

	private String userID;

	public CredentialsImpl(String userID) {
		this.userID = userID;
	}

	public String getUserID() {
		return userID;
	}
}
