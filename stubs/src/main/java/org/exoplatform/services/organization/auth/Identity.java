// Stand-in for an eXo identity: a user name and its JAAS subject.
package org.exoplatform.services.organization.auth;

import javax.security.auth.Subject;

public class Identity {

	private String username;
	private Subject subject;

	public Identity(String username, Subject subject) {
		this.username = username;
		this.subject = subject;
	}

	public String getUsername() {
		return username;
	}

	public Subject getSubject() {
		return subject;
	}
}
