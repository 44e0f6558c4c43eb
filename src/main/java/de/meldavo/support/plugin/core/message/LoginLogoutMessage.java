package de.meldavo.support.plugin.core.message;

import de.meldavo.support.shared.message.AbstractMessage;

/**
 * Nachricht an die eingeloggten SystemUser, dass sich ein Benutzer an- oder abgemeldet hat
 */
public class LoginLogoutMessage extends AbstractMessage {

	private static final long serialVersionUID = 1L;

	private boolean login;
	private Integer userId;
	private boolean systemUser;

	public LoginLogoutMessage(boolean login, Integer userId, boolean systemUser) {
		this.login = login;
		this.userId = userId;
		this.systemUser = systemUser;
	}

	public boolean isLogin() {
		return login;
	}

	public Integer getUserId() {
		return userId;
	}

	public boolean isSystemUser() {
		return systemUser;
	}
}
