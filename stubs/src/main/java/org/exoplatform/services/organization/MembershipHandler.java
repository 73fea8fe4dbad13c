// Stand-in for the eXo membership handler: memberships of the users file, each "type:group".
package org.exoplatform.services.organization;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Properties;

/**
 * Read-only here, unlike eXo's MembershipHandler, which also links and removes memberships.
 */
public class MembershipHandler {

	private Properties users;

	MembershipHandler(Properties users) {
		this.users = users;
	}

	public Collection<Membership> findMembershipsByUser(String userName) throws Exception {
		List<Membership> memberships = new ArrayList<Membership>();
		String value = userName == null ? null : users.getProperty(userName);
		if (value != null) {
			for (String membership : value.split(",")) {
				int colon = membership.indexOf(':');
				if (colon > 0) {
					memberships.add(new Membership(membership.substring(0, colon).trim(), membership.substring(colon + 1).trim()));
				}
			}
		}
		return memberships;
	}
}
