/*
 * Abstract base holding permission fields and two int constants, for subclasses such as ACLGroup.
 * Every field is a public wrapper type with a $SQL$ setter that only assigns it, so each value
 * stays null until it is set.
 */
package de.meldavo.support.plugin.core.data;

import de.meldavo.support.utils.sql.SQLBean;

import java.io.Serializable;

public abstract class ACLRights implements Serializable, SQLBean {

	/**
	 * @uml.property  name="aLLE_KUNDEN"
	 */
	/*SQL Beginn Konstanten*/
	public static final int ALLE_KUNDEN = 1;
	/**
	 * @uml.property  name="zUGEWIESENE_KUNDEN"
	 */
	public static final int ZUGEWIESENE_KUNDEN = 2;


	/*SQL Ende Konstanten*/

	public Boolean kunde_admin;

	public Boolean system_user_admin;

	/**
	 * The three ticket_ fields hold Integer values, unlike the Boolean flags beside them, and are
	 * null until set.
	 */
	public Integer ticket_viewable;

	public Integer ticket_editable;

	public Integer ticket_comment;

	public Boolean ticket_close;

	public Boolean ticket_observe;

	public Boolean ticket_delete;

	/**
	 * Stores the argument unchanged, null included. No setter here checks or converts its input.
	 */
	public void setKunde_admin$SQL$(final Boolean kunde_admin) {
		this.kunde_admin = kunde_admin;
	}

	public void setSystem_user_admin$SQL$(final Boolean system_user_admin) {
		this.system_user_admin = system_user_admin;
	}

	public void setTicket_close$SQL$(final Boolean ticket_close) {
		this.ticket_close = ticket_close;
	}

	public void setTicket_comment$SQL$(final Integer ticket_comment) {
		this.ticket_comment = ticket_comment;
	}

	public void setTicket_delete$SQL$(final Boolean ticket_delete) {
		this.ticket_delete = ticket_delete;
	}

	public void setTicket_editable$SQL$(final Integer ticket_editable) {
		this.ticket_editable = ticket_editable;
	}

	public void setTicket_observe$SQL$(final Boolean ticket_observe) {
		this.ticket_observe = ticket_observe;
	}

	public void setTicket_viewable$SQL$(final Integer ticket_viewable) {
		this.ticket_viewable = ticket_viewable;
	}
}
