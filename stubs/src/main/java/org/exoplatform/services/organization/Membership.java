// Stand-in for an eXo membership: a membership type in a group.
package org.exoplatform.services.organization;

public class Membership {

	private String membershipType;
	private String groupId;

	public Membership(String membershipType, String groupId) {
		this.membershipType = membershipType;
		this.groupId = groupId;
	}

	public String getMembershipType() {
		return membershipType;
	}

	public String getGroupId() {
		return groupId;
	}
}
