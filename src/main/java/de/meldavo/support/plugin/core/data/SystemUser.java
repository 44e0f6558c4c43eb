package de.meldavo.support.plugin.core.data;

public class SystemUser extends PersonUser {

	/**
	 * @uml.property  name="serialVersionUID"
	 */
	private static final long serialVersionUID = 1L;

	//SQL Beginn Attribute

	/**
	 * @uml.property  name="innendienst"
	 */
	public Boolean innendienst;
	//SQL Ende Attribute

	/**
	 * @uml.property  name="acl"
	 * @uml.associationEnd  readOnly="true"
	 */
	public ACL acl;

	//SQL Beginn Setter und Getter

	public void setInnendienst$SQL$(final Boolean innendienst) {
		this.innendienst = innendienst;
	}

	/**
	 * Maps the system_user_id column onto the inherited user_id.
	 */
	public void setSystem_user_id$SQL$(final Integer id) {
		super.user_id = id;
	}

	//SQL Ende Setter und Getter

	public boolean hasUserEditRight(final User userToEdit) {
		// Apart from this null check, the user being edited is not looked at. The right depends
		// only on this user's acl.
		if (userToEdit == null) {
			return false;
		}
		if (acl.system_user_admin) {
			return true;
		}
		return false;
	}

	public boolean hasUserDeleteRight(final User userToDelete) {
		if (userToDelete == null) {
			return false;
		}
		// innendienst is a Boolean that is unboxed here, so a null value throws
		// NullPointerException instead of returning false.
		if (innendienst) {
			return true;
		}
		return false;
	}

}
