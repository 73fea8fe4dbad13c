// Stand-in for the eXo authentication service: the host sets the identity of each request.
package org.exoplatform.services.organization.auth;

public class AuthenticationService {

	private ThreadLocal<Identity> currentIdentity = new ThreadLocal<Identity>();

	public Identity getCurrentIdentity() {
		return currentIdentity.get();
	}

	public void setCurrentIdentity(Identity identity) {
		currentIdentity.set(identity);
	}
}
