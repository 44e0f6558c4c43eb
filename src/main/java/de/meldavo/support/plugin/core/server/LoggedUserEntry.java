/*
 * Pairs a logged-in PersonUser with its UserSessionImpl, and its equals accepts several kinds of
 * object so CoreServerModel can look entries up by user, session or id.
 */
package de.meldavo.support.plugin.core.server;

import de.meldavo.support.plugin.core.data.PersonUser;
import de.meldavo.support.server.UserSessionImpl;

public class LoggedUserEntry {
	private PersonUser loggedUser;

	private UserSessionImpl userSession;

	public LoggedUserEntry(PersonUser loggedUser, UserSessionImpl userSession) {
		this.loggedUser = loggedUser;
		this.userSession = userSession;
	}

	public PersonUser getLoggedUser() {
		return loggedUser;
	}

	public void setLoggedUser(PersonUser loggedUser) {
		this.loggedUser = loggedUser;
	}

	public UserSessionImpl getUserSession() {
		return userSession;
	}

	public void setUserSession(UserSessionImpl userSession) {
		this.userSession = userSession;
	}

	/**
	 * Matching depends on obj's type: another entry by user id alone, a PersonUser by exact class
	 * plus id, a UserSessionImpl by session identity, an Integer by id. Example: an entry for
	 * CustomerUser 7 equals Integer 7 and CustomerUser 7, but not SystemUser 7.
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj instanceof LoggedUserEntry) {
			LoggedUserEntry eq = (LoggedUserEntry) obj;
			return this.loggedUser.getUser_id()
					.equals(eq.loggedUser.getUser_id());
		} else if (obj instanceof PersonUser) {
			PersonUser user = (PersonUser) obj;
			return this.loggedUser.getClass() == user.getClass()
					&& this.loggedUser.getUser_id().equals(user.getUser_id());
		} else if (obj instanceof UserSessionImpl) {
			UserSessionImpl session = (UserSessionImpl) obj;
			if (userSession == session) {
				return true;
			} else {
				return false;
			}
		} else if (obj instanceof Integer) {
			Integer userId = (Integer) obj;
			return this.loggedUser.getUser_id().equals(userId);
		} else {
			return false;
		}
	}
}
