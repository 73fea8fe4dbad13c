/*
 * Provides a JAAS login module that accepts every login. On commit it stores the subject received
 * in initialize for the calling thread, and both abort and logout clear it.
 * getAuthenticatedSubject therefore sees only a subject committed on the same thread.
 */
package org.ow2.novabpm.identity.auth;

import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

/**
 * Keeps the committed subject as the authenticated subject of the current thread.
 */
public class StorageLoginModule implements LoginModule {

	/**
	 * Static, so all instances on a thread share one slot: a new module's logout clears what
	 * another module committed.
	 */
	private static ThreadLocal<Subject> authenticatedSubject = new ThreadLocal<Subject>();

	protected Subject subject;

	public static Subject getAuthenticatedSubject() {
		return authenticatedSubject.get();
	}

	public void initialize(Subject subject, CallbackHandler callbackHandler, Map<String, ?> sharedState, Map<String, ?> options) {
		this.subject = subject;
	}

	public boolean login() throws LoginException {
		return true;
	}

	public boolean commit() throws LoginException {
		authenticatedSubject.set(subject);
		return true;
	}

	public boolean abort() throws LoginException {
		authenticatedSubject.remove();
		return true;
	}

	public boolean logout() throws LoginException {
		authenticatedSubject.remove();
		return true;
	}
}
