/*
 * Checks how the current identity reaches StorageLoginModule's thread-local subject.
 * PVMSecurityManager.commit takes the subject of the current AuthenticationService identity, and
 * ExoStorageLoginModule does the same through a JAAS LoginContext. Either way, the subject gains a
 * JMXPrincipal named after the user id in its credentials. The After step clears both the identity
 * and the thread-local, so each test starts with no subject on this thread.
 */
package org.ow2.novabpm.admin.service.commons;

import static org.junit.Assert.*;

import java.util.HashMap;

import javax.management.remote.JMXPrincipal;
import javax.security.auth.Subject;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.LoginContext;

import org.exoplatform.container.PortalContainer;
import org.exoplatform.services.organization.auth.AuthenticationService;
import org.exoplatform.services.organization.auth.Identity;
import org.exoplatform.services.security.impl.CredentialsImpl;
import org.junit.After;
import org.junit.Test;
import org.ow2.novabpm.identity.auth.StorageLoginModule;

public class IdentityTest {

	private AuthenticationService authentication = (AuthenticationService) PortalContainer.getInstance()
			.getComponentInstanceOfType(AuthenticationService.class);

	private static Subject subjectOf(String userId) {
		Subject subject = new Subject();
		subject.getPublicCredentials().add(new CredentialsImpl(userId));
		return subject;
	}

	@After
	public void clear() throws Exception {
		authentication.setCurrentIdentity(null);
		// A fresh module is enough, since logout removes the static thread-local that all
		// instances share.
		new StorageLoginModule().logout();
	}

	@Test
	public void testCommitOfTheCurrentIdentity() {
		// With no current identity, commit must store nothing.
		new PVMSecurityManager().commit();
		assertNull(StorageLoginModule.getAuthenticatedSubject());
		Subject subject = subjectOf("john");
		authentication.setCurrentIdentity(new Identity("john", subject));
		new PVMSecurityManager().commit();
		assertSame(subject, StorageLoginModule.getAuthenticatedSubject());
		assertTrue(subject.getPrincipals().contains(new JMXPrincipal("john")));
	}

	@Test
	public void testLoginModuleThroughJaas() throws Exception {
		Configuration configuration = new Configuration() {
			public AppConfigurationEntry[] getAppConfigurationEntry(String name) {
				// A single REQUIRED entry for ExoStorageLoginModule is returned for every
				// configuration name, so the login context named exo needs no configuration file.
				return new AppConfigurationEntry[] { new AppConfigurationEntry(ExoStorageLoginModule.class.getName(),
						AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, new HashMap<String, Object>()) };
			}
		};
		Subject subject = subjectOf("mary");
		LoginContext login = new LoginContext("exo", subject, null, configuration);
		login.login();
		assertSame(subject, StorageLoginModule.getAuthenticatedSubject());
		assertTrue(subject.getPrincipals().contains(new JMXPrincipal("mary")));
		login.logout();
		assertNull(StorageLoginModule.getAuthenticatedSubject());
	}

	@Test
	public void testSubjectWithoutCredentials() throws Exception {
		Subject subject = new Subject();
		new ExoStorageLoginModule().commitSubject(subject);
		assertEquals(new JMXPrincipal(""), subject.getPrincipals().iterator().next());
	}
}
