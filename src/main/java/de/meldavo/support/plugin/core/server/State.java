/*
 * Abstract base for the core server's per-session states. Each state is a RemoteMethods
 * implementation that the CoreServer swaps through setState. Every operation shown here except
 * logoff throws a StateException, so a subclass enables an operation by overriding it and leaves
 * the rest refused. A state captures the core and its user session when it is built and shares the
 * singleton connection pool. logoff is the one operation with a working default. It logs the user
 * out and moves the core into a LogoffState.
 */
package de.meldavo.support.plugin.core.server;

import de.meldavo.support.plugin.core.data.ContactPerson;
import de.meldavo.support.plugin.core.data.Customer;
import de.meldavo.support.plugin.core.data.CustomerUser;
import de.meldavo.support.plugin.core.data.NewCustomerInfo;
import de.meldavo.support.plugin.core.data.PersonUser;
import de.meldavo.support.plugin.core.data.SystemUser;
import de.meldavo.support.plugin.core.server.exception.ExecutionException;
import de.meldavo.support.plugin.core.server.exception.LoginException;
import de.meldavo.support.plugin.core.server.exception.SecurityException;
import de.meldavo.support.plugin.core.server.exception.StateException;
import de.meldavo.support.server.ConnectionPool;
import de.meldavo.support.server.UserSessionImpl;
import de.meldavo.support.utils.logging.Logger;
import de.meldavo.support.utils.logging.VerboseMessage;

/**
 * Subclasses override only the operations their state permits. Any call they leave alone fails
 * with "Not supported in current state".
 */
public abstract class State implements RemoteMethods {


	/**
	 * Server whose state this object stands for. logoff calls setState on it to replace this
	 * state.
	 */
	protected CoreServer core;
	/**
	 * Fetched from the singleton when each state is created, so all states share one pool.
	 */
	protected ConnectionPool connectionPool = ConnectionPool.getInstance();
	/**
	 * The session the core had when this state was built. It is not looked up again, so later
	 * session changes on the core are not seen here.
	 */
	protected UserSessionImpl session;

	/**
	 * core must not be null, because its session is read at once.
	 */
	protected State(CoreServer core) {
		this.core = core;
		this.session = core.getUserSession();
	}

	/**
	 * Like every refusing method in this base, it throws StateException rather than
	 * SecurityException or ExecutionException, so callers can tell a refusal by state apart from
	 * other failures.
	 */
	@Override
	public NewCustomerInfo addCustomer(Customer customer) throws SecurityException, StateException, ExecutionException {
		throw new StateException("Not supported in current state");
	}

	@Override
	public int addCustomer(Customer customer, CustomerUser customerUser) throws SecurityException, StateException,
			ExecutionException {
		throw new StateException("Not supported in current state");
	}



	@Override
	public int addCustomerUser(CustomerUser kundeUser) throws SecurityException, StateException, ExecutionException {
		throw new StateException("Not supported in current state");
	}

	@Override
	public void addSystemUser(int userId, SystemUser systemUser) throws SecurityException, StateException, ExecutionException {
		throw new StateException("Not supported in current state");
	}

	/**
	 * startRow and rowCount page through the system users, matching getSystemUserCount. The base
	 * refuses both.
	 */
	@Override
	public SystemUser[] getSystemUsers(int startRow, int rowCount) throws SecurityException, StateException {
		throw new StateException("Not supported in current state");
	}

	@Override
	public Customer getCustomer(int kdnr) throws SecurityException, StateException {
		throw new StateException("Not supported in current state");
	}

	@Override
	public Customer[] getCustomers(Customer kunde) throws SecurityException, StateException, ExecutionException {
		throw new StateException("Not supported in current state");
	}

	/**
	 * Paged and sorted variant of the customer listing. orderBy and ascending are only passed on
	 * by states that override it.
	 */
	@Override
	public Customer[] getCustomers(int startRow, int rowCount, String orderBy, boolean ascending)
			throws SecurityException, StateException {
		throw new StateException("Not supported in current state");
	}

	@Override
	public CustomerUser getCustomerUser(int userID) throws SecurityException, StateException {
		throw new StateException("Not supported in current state");
	}

	@Override
	public int[] getLoggedSystemUsers() throws SecurityException, StateException {
		throw new StateException("Not supported in current state");
	}

	@Override
	public CustomerUser[] getCustomerUsers(int kdnr) throws SecurityException, StateException {
		throw new StateException("Not supported in current state");
	}

	@Override
	public SystemUser getSystemUser(int userId) throws StateException {
		throw new StateException("Not supported in current state");
	}

	/**
	 * The two customer-user logins differ only in taking a key or a passwort. Login methods are
	 * also refused until a state that accepts logins overrides them.
	 */
	@Override
	public CustomerUser loginCustomerUser1(int kdnr, String kuerzel, String key) throws LoginException,
			StateException {
		throw new StateException("Not supported in current state");
	}

	@Override
	public CustomerUser loginCustomerUser2(int kdnr, String kuerzel, String passwort) throws LoginException,
			StateException {
		throw new StateException("Not supported in current state");
	}

	@Override
	public SystemUser loginSystemUser(String kuerzel, String passwort) throws LoginException, StateException {
		throw new StateException("Not supported in current state");
	}

	/**
	 * Inherited by states that do not override it. It needs a user to be logged in on the core,
	 * because the user's fields are read to build the log line.
	 */
	@Override
	public void logoff() {
		PersonUser user = core.getLoggedUser();
		String message = "";

		// Any user that is not a SystemUser is cast to CustomerUser, so another PersonUser type
		// would fail here with a ClassCastException. Customer users are logged by their kdnr, and
		// system users by their id.
		if (user instanceof SystemUser) {
			message = "Der SystemUser " + user.kuerzel + " (ID: " + user.user_id + ") hat sich ausgeloggt";
		} else {
			CustomerUser k = (CustomerUser) user;
			message = "Der CustomerUser " + k.kuerzel + " (KDNR: " + k.kunde_kdnr_fk + ") hat sich ausgeloggt";
		}
		VerboseMessage msg = new VerboseMessage(new Throwable(), message); // Um den aufrufenden Ort
																			// zu speichern
		Logger.writeMessage(msg);

		// The order of the following steps matters. The state is switched first, so further remote
		// calls already hit LogoffState. Then the session entry and the model entry are removed,
		// and only then is the event fired, so listeners see the user already gone.
		core.setState(new LogoffState(core));
		core.getUserSession().removeSessionObject("de.meldavo.support.plugin.core#LoggedUser");
		CoreServerModel.getInstance().removeLoggedUser(user);
		// The false flag marks this event as a logout rather than a login.
		CoreServerModel.getInstance().fireUserLoginEvent(user, false);
	}

	@Override
	public void setCustomer(Customer kunde) throws SecurityException, StateException, ExecutionException {
		throw new StateException("Not supported in current state");
	}

	@Override
	public void deleteCustomer(Customer kunde) throws SecurityException, StateException, ExecutionException {
		throw new StateException("Not supported in current state");
	}

	@Override
	public void deleteCustomerUser(CustomerUser kundeUser) throws SecurityException, StateException, ExecutionException {
		throw new StateException("Not supported in current state");
	}

	@Override
	public void setCustomerUser(CustomerUser kundeUser) throws SecurityException, StateException, ExecutionException {
		throw new StateException("Not supported in current state");
	}

	@Override
	public void setSystemUser(SystemUser systemUser) throws SecurityException, StateException, ExecutionException {
		throw new StateException("Not supported in current state");
	}

	@Override
	public int getCustomerCount() throws SecurityException, StateException {
		throw new StateException("Not supported in current state");

	}

	@Override
	public int getSystemUserCount() throws SecurityException, StateException {
		throw new StateException("Not supported in current state");
	}

	/**
	 * The register and remove calls for customer, customer-user and contact-person listeners come
	 * in pairs. A state that allows one of a pair would override both.
	 */
	@Override
	public void registerAsCustomerListener() throws SecurityException, StateException {
		throw new StateException("Not supported in current state");
	}

	@Override
	public void removeAsCustomerUserListener() throws StateException {
		throw new StateException("Not supported in current state");
	}

	@Override
	public void registerAsCustomerUserListener() throws SecurityException, StateException {
		throw new StateException("Not supported in current state");
	}

	@Override
	public void removeAsCustomerListener() throws StateException {
		throw new StateException("Not supported in current state");
	}
	
	@Override
	public void registerAsContactPersonListener() throws SecurityException, StateException {
		throw new StateException("Not supported in current state");
	}
	
	@Override
	public void removeAsContactPersonListener() throws StateException {
		throw new StateException("Not supported in current state");
	}
	
	/**
	 * The two flags choose whether contact-person types and customer users are resolved into the
	 * result. The base ignores them.
	 */
	@Override
	public ContactPerson[] getContactPerson(int kdnr, boolean resolveContactPersonTypes,
			boolean resolveCustomerUsers) throws SecurityException, StateException {
		throw new StateException("Not supported in current state");
	}

	@Override
	public void removeContactPerson(int kdnr, int ap_typ) throws SecurityException, StateException {
		throw new StateException("Not supported in current state");
	}

	@Override
	public void setContactPerson(int kdnr, int ap_typ, int kunde_user_id) throws SecurityException, StateException,
			ExecutionException {
		throw new StateException("Not supported in current state");
	}

}
