// Stand-in for the eXo organization service (a sign-in service): users and their memberships are
// read from users.properties on the classpath, or from the file the system property
// "exo.organization.users" names.
package org.exoplatform.services.organization;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

public class OrganizationService {

	private MembershipHandler membershipHandler;

	public OrganizationService() throws Exception {
		Properties users = new Properties();
		String file = System.getProperty("exo.organization.users");
		InputStream in = file != null ? new FileInputStream(file) : getClass().getResourceAsStream("/users.properties");
		try {
			users.load(in);
		} finally {
			in.close();
		}
		membershipHandler = new MembershipHandler(users);
	}

	public MembershipHandler getMembershipHandler() {
		return membershipHandler;
	}
}
