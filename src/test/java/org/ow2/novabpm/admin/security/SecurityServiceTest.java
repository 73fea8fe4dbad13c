/*
 * Checks the security layer two ways. Against the started portal container, permissions follow
 * each user's memberships. With a ProfileManager and NovaACL built by hand, profiles per
 * membership id and permissions per profile are added and removed directly. It also checks how
 * ACLKeyManager builds dotted keys from application, object and action.
 */
package org.ow2.novabpm.admin.security;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import org.exoplatform.container.PortalContainer;
import org.junit.Test;

public class SecurityServiceTest {

	@Test
	public void testStartedContainerGrantsByMembership() {
		SecurityService security = (SecurityService) PortalContainer.getInstance().getComponentInstanceOfType(SecurityService.class);
		NovaACL acl = security.getUserACL();
		assertTrue(acl.hasPermission("john", "orchestra.action.process.undeploy"));
		assertFalse(acl.hasPermission("jack", "orchestra.action.process.undeploy"));
		assertTrue(acl.hasPermission("mary", "bonita.action.task.perform"));
		assertFalse(acl.hasPermission("mary", "bonita.action.process.start"));
		assertTrue(acl.hasPermission("jack", "bonita.action.process.start"));
		assertFalse(acl.hasPermission("root", "bonita.action.task.perform"));
		assertFalse(acl.hasPermission("nobody", "bonita.action.task.perform"));
	}

	@Test
	public void testProfileAndAclRules() {
		ProfileManager profiles = new ProfileManager();
		NovaACL acl = new NovaACL(profiles);
		Collection<String> given = new ArrayList<String>(Arrays.asList("reader"));
		// addProfiles keeps the caller's collection itself, so writer, added afterwards, shows up
		// in given.
		profiles.addProfiles("user:/console/bonita", given);
		profiles.addProfile("user:/console/bonita", "writer");
		assertTrue(given.contains("writer"));
		profiles.removeProfiles("user:/console/bonita", Arrays.asList("reader"));
		assertEquals(Arrays.asList("writer"), new ArrayList<String>(profiles.getProfilesById("user:/console/bonita")));
		assertNull(profiles.getProfilesById("operator:/console/bonita"));

		// Giving "*" alone does not grant bonita.view.process, so hasPermission does not treat it
		// as a wildcard.
		acl.givePermission("writer", "*");
		assertFalse(acl.hasPermission("mary", "bonita.view.process"));
		acl.givePermissions("writer", Arrays.asList("bonita.view.process", "bonita.action.task.perform"));
		assertTrue(acl.hasPermission("mary", "bonita.view.process"));
		acl.removePermissions("writer", Arrays.asList("bonita.view.process"));
		// Removing permissions from an unknown profile must not throw.
		acl.removePermissions("unknown", Arrays.asList("bonita.view.process"));
		assertFalse(acl.hasPermission("mary", "bonita.view.process"));
		assertTrue(acl.hasPermission("mary", "bonita.action.task.perform"));
		// Only mary is granted here, so the grant follows her user:/console/bonita membership,
		// which john lacks.
		assertFalse(acl.hasPermission("john", "bonita.action.task.perform"));

		ACLKeyManager keys = new ACLKeyManager();
		assertEquals("bonita.action.process.start", keys.generateActionKey("bonita", "process", "start"));
		assertEquals("bonita.view.process", keys.generateViewKey("bonita", "process"));
	}
}
