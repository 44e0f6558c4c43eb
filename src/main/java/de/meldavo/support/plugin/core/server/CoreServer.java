/*
 * Handles one client session's core operations. The lookup tables (salutations, customer kinds,
 * contact person types) are read straight from the database through the shared connection pool.
 * Every other Core call is forwarded unchanged to the current State object, which starts as a
 * ConnectState wrapped around this instance and can be replaced through setState. The same object
 * also receives customer, customer-user and contact-person events and queues each one as a message
 * on its own user session. It registers with the server model when constructed and deregisters in
 * logoff, which disconnect triggers when this session's connection drops while a user is set.
 */
package de.meldavo.support.plugin.core.server;

import de.meldavo.support.plugin.core.data.ContactPerson;
import de.meldavo.support.plugin.core.data.Customer;
import de.meldavo.support.plugin.core.data.CustomerUser;
import de.meldavo.support.plugin.core.data.NewCustomerInfo;
import de.meldavo.support.plugin.core.data.PersonUser;
import de.meldavo.support.plugin.core.data.SystemUser;
import de.meldavo.support.plugin.core.message.ContactPersonEventMessage;
import de.meldavo.support.plugin.core.message.CustomerEventMessage;
import de.meldavo.support.plugin.core.message.CustomerUserEventMessage;
import de.meldavo.support.plugin.core.server.exception.ExecutionException;
import de.meldavo.support.plugin.core.server.exception.LoginException;
import de.meldavo.support.plugin.core.server.exception.SecurityException;
import de.meldavo.support.plugin.core.server.exception.StateException;
import de.meldavo.support.plugin.core.server.listener.ContactPersonEvent;
import de.meldavo.support.plugin.core.server.listener.ContactPersonEventListener;
import de.meldavo.support.plugin.core.server.listener.CustomerEvent;
import de.meldavo.support.plugin.core.server.listener.CustomerEventListener;
import de.meldavo.support.plugin.core.server.listener.CustomerUserEvent;
import de.meldavo.support.plugin.core.server.listener.CustomerUserEventListener;
import de.meldavo.support.server.ConnectionEvent;
import de.meldavo.support.server.ConnectionListener;
import de.meldavo.support.server.ConnectionPool;
import de.meldavo.support.server.ServerModel;
import de.meldavo.support.server.UserSessionImpl;
import de.meldavo.support.utils.logging.ExceptionMessage;
import de.meldavo.support.utils.logging.Logger;
import de.meldavo.support.utils.sql.SQLForeignKeyReferences;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Implements Core together with three event listener interfaces and ConnectionListener, so one
 * object both answers its client and receives the broadcasts and connection events meant for that
 * client.
 */
public class CoreServer implements Core,
        CustomerEventListener, CustomerUserEventListener,
        ConnectionListener, ContactPersonEventListener {

    private static final long serialVersionUID = 1L;

    /**
     * Receives every delegated Core operation, so the same call can behave differently depending
     * on which State is installed; the State's checked exceptions reach the caller untouched.
     */
    private State state;
    /**
     * Stays null until setLoggedUser is called; disconnect treats null as nothing to log off.
     */
    private PersonUser loggedUser;
    private UserSessionImpl userSession;
    private ServerModel serverModel;

    /**
     * Shared pool singleton; each lookup method borrows one connection per call and hands it back
     * in its finally block.
     */
    private ConnectionPool connectionPool = ConnectionPool.getInstance();

    /**
     * Per-session counts of event listener registrations, kept here and changed only through the
     * inkrement/dekrement methods below, which never let them drop under zero.
     */
    private int customerEventListenerCount = 0;
    private int customerUserEventListenerCount = 0;
    private int contactPersonEventListenerCount = 0;

    /**
     * By the time this object registers as a connection listener, userSession, state and
     * serverModel are already set, so a disconnect arriving at once finds a complete object.
     */
    public CoreServer(ServerModel serverModel, UserSessionImpl userSession) {
        this.userSession = userSession;
        this.state = new ConnectState(this);
        this.serverModel = serverModel;
        serverModel.addConnectionListener(this);
    }

    public UserSessionImpl getUserSession() {
        return this.userSession;
    }

    public PersonUser getLoggedUser() {
        return this.loggedUser;
    }

    public ServerModel getServerModel() {
        return this.serverModel;
    }

    /**
     * Maps column 1 (int key) to column 2 (text) for every row of anrede. An SQLException is only
     * logged, and the caller receives whatever rows were read before the failure, possibly an
     * empty map, instead of an exception.
     */
    public SQLForeignKeyReferences<Integer, String> getAnreden() throws RemoteException {
        SQLForeignKeyReferences<Integer, String> fkr = new SQLForeignKeyReferences<Integer, String>();
        Connection con = null;
        try {
            con = connectionPool.getConnection();
            ResultSet rs = con.createStatement().executeQuery("SELECT * FROM anrede");
            while (rs.next()) {
                fkr.put(rs.getInt(1), rs.getString(2));
            }
            // Closing the statement also closes its result set under JDBC; this step runs only
            // when reading finished without an exception.
            rs.getStatement().close();
        } catch (SQLException e) {
            Logger.writeMessage(new ExceptionMessage(e));
        } finally {
            // Runs on the success path and the error path alike, so the borrowed connection goes
            // back to the pool either way.
            connectionPool.recycleConnection(con);
        }
        return fkr;
    }

    /**
     * Same read-log-recycle pattern as getAnreden, applied to table kunde_art.
     */
    public SQLForeignKeyReferences<Integer, String> getKundenArten() throws RemoteException {
        SQLForeignKeyReferences<Integer, String> fkr = new SQLForeignKeyReferences<Integer, String>();
        Connection con = null;
        try {
            con = connectionPool.getConnection();
            ResultSet rs = con.createStatement().executeQuery("SELECT * FROM kunde_art");
            while (rs.next()) {
                fkr.put(rs.getInt(1), rs.getString(2));
            }
            rs.getStatement().close();
        } catch (SQLException e) {
            Logger.writeMessage(new ExceptionMessage(e));
        } finally {
            connectionPool.recycleConnection(con);
        }
        return fkr;
    }

    /**
     * Same pattern again for table ap_typen; a failed query still returns a map, empty or partly
     * filled.
     */
    public SQLForeignKeyReferences<Integer, String> getAnsprechpartnerArten() throws RemoteException {
        SQLForeignKeyReferences<Integer, String> fkr = new SQLForeignKeyReferences<Integer, String>();
        Connection con = null;
        try {
            con = connectionPool.getConnection();
            ResultSet rs = con.createStatement().executeQuery("SELECT * FROM ap_typen");
            while (rs.next()) {
                fkr.put(rs.getInt(1), rs.getString(2));
            }
            rs.getStatement().close();
        } catch (SQLException e) {
            Logger.writeMessage(new ExceptionMessage(e));
        } finally {
            connectionPool.recycleConnection(con);
        }
        return fkr;
    }


    /**
     * From here through setContactPerson each method is a one-line pass-through to state;
     * parameters, return values and checked exceptions are not touched here. This overload returns
     * a NewCustomerInfo, while the one below also takes a CustomerUser and returns an int.
     */
    public NewCustomerInfo addCustomer(Customer customer)
            throws RemoteException, SecurityException, StateException, ExecutionException {
        return this.state.addCustomer(customer);
    }

    public int addCustomer(Customer customer, CustomerUser customerUser)
            throws RemoteException, SecurityException, StateException, ExecutionException {
        return this.state.addCustomer(customer, customerUser);
    }

    public int addCustomerUser(CustomerUser kundeUser)
            throws RemoteException, SecurityException, StateException, ExecutionException {
        return this.state.addCustomerUser(kundeUser);
    }

    public void addSystemUser(int id, SystemUser systemUser)
            throws RemoteException, SecurityException, StateException, ExecutionException {
        this.state.addSystemUser(id, systemUser);
    }

    public Customer getCustomer(int id) throws RemoteException, SecurityException, StateException {
        return this.state.getCustomer(id);
    }

    public Customer[] getCustomers(Customer kunde)
            throws RemoteException, SecurityException, StateException, ExecutionException {
        return this.state.getCustomers(kunde);
    }

    public CustomerUser getCustomerUser(int id) throws RemoteException, SecurityException, StateException {
        return this.state.getCustomerUser(id);
    }

    public CustomerUser[] getCustomerUsers(int kdnr) throws RemoteException, SecurityException, StateException {
        return this.state.getCustomerUsers(kdnr);
    }

    /**
     * Paged overload: startRow, rowCount, the orderBy column and the sort direction all go to the
     * state unchanged, with no range check in this class.
     */
    public Customer[] getCustomers(int startRow, int rowCount, String orderBy, boolean ascending)
            throws RemoteException, SecurityException, StateException {
        return this.state.getCustomers(startRow, rowCount, orderBy, ascending);
    }

    public SystemUser getSystemUser(int id) throws RemoteException, SecurityException, StateException {
        return this.state.getSystemUser(id);
    }

    public SystemUser[] getSystemUsers(int startRow, int rowCount) throws RemoteException, SecurityException, StateException {
        return this.state.getSystemUsers(startRow, rowCount);
    }

    public int[] getLoggedSystemUsers() throws RemoteException, SecurityException, StateException {
        return this.state.getLoggedSystemUsers();
    }

    /**
     * Two customer-user login variants, one taking a key and one a password; whether a login
     * succeeds is decided entirely by the installed state.
     */
    public CustomerUser loginCustomerUser1(int kdnr, String kuerzel, String key) throws LoginException, RemoteException, StateException {
        return this.state.loginCustomerUser1(kdnr, kuerzel, key);
    }

    public CustomerUser loginCustomerUser2(int kdnr, String kuerzel, String passwort) throws RemoteException, LoginException, StateException {
        return this.state.loginCustomerUser2(kdnr, kuerzel, passwort);
    }

    public SystemUser loginSystemUser(String kuerzel, String passwort) throws RemoteException, LoginException, StateException {
        return this.state.loginSystemUser(kuerzel, passwort);
    }

    public int getCustomerCount() throws RemoteException, StateException, SecurityException {
        return this.state.getCustomerCount();
    }

    public int getSystemUserCount() throws RemoteException, StateException, SecurityException {
        return this.state.getSystemUserCount();
    }

    public void registerAsCustomerListener() throws RemoteException, StateException, SecurityException {
        this.state.registerAsCustomerListener();
    }

    public void removeAsCustomerListener() throws RemoteException, StateException {
        this.state.removeAsCustomerListener();
    }

    public void registerAsCustomerUserListener() throws RemoteException, StateException, SecurityException {
        this.state.registerAsCustomerUserListener();
    }

    public void removeAsCustomerUserListener() throws RemoteException, StateException {
        this.state.removeAsCustomerUserListener();
    }

    public void registerAsContactPersonListener() throws RemoteException, StateException, SecurityException {
        this.state.registerAsContactPersonListener();
    }

    public void removeAsContactPersonListener() throws RemoteException, StateException {
        this.state.removeAsContactPersonListener();
    }

    /**
     * The state's logoff runs first. Only after it returns is this object removed from the server
     * model's connection listeners and from every listener list in CoreServerModel. If
     * state.logoff throws, both removals are skipped and the exception reaches the caller.
     */
    public void logoff() throws RemoteException {
        this.state.logoff();
        this.serverModel.removeConnectionListener(this);
        CoreServerModel.getInstance().removeFromAllListenerLists(this);
    }

    public void setCustomer(Customer kunde) throws RemoteException, SecurityException, StateException, ExecutionException {
        this.state.setCustomer(kunde);
    }

    public void deleteCustomer(Customer kunde) throws RemoteException, SecurityException, StateException, ExecutionException {
        this.state.deleteCustomer(kunde);
    }

    public void deleteCustomerUser(CustomerUser kundeUser) throws RemoteException, SecurityException, StateException, ExecutionException {
        this.state.deleteCustomerUser(kundeUser);
    }

    public void setCustomerUser(CustomerUser kundeUser) throws RemoteException, SecurityException, StateException, ExecutionException {
        this.state.setCustomerUser(kundeUser);
    }

    public void setSystemUser(SystemUser systemUser) throws RemoteException, SecurityException, StateException, ExecutionException {
        this.state.setSystemUser(systemUser);
    }

    public ContactPerson[] getContactPerson(int kdnr, boolean resolveContactPersonTypes, boolean resolveCustomerUsers) throws RemoteException, SecurityException, StateException {
        return this.state.getContactPerson(kdnr, resolveContactPersonTypes, resolveCustomerUsers);
    }

    public void removeContactPerson(int kdnr, int ap_typ) throws RemoteException, SecurityException, StateException {
        this.state.removeContactPerson(kdnr, ap_typ);
    }

    public void setContactPerson(int kdnr, int ap_typ, int kunde_user_id) throws RemoteException, SecurityException, StateException, ExecutionException {
        this.state.setContactPerson(kdnr, ap_typ, kunde_user_id);
    }

    public State getState() {
        return state;
    }

    /**
     * Replaces the object that receives all later delegated calls; calls already running keep the
     * state they started with.
     */
    public void setState(State state) {
        this.state = state;
    }

    /**
     * Each event is wrapped in its matching message type and queued on this session's userSession;
     * no check against the listener counts happens here.
     */
    public void customerEventRaised(CustomerEvent e) {
        this.userSession.putMessage(new CustomerEventMessage(e));
    }

    public void customerUserEventRaised(CustomerUserEvent e) {
        this.userSession.putMessage(new CustomerUserEventMessage(e));
    }

    public void contactPersonChanged(ContactPersonEvent e) {
        this.userSession.putMessage(new ContactPersonEventMessage(e));
    }

    /**
     * Deliberately empty: new connections need no action, only disconnects are handled.
     */
    public void newConnection(ConnectionEvent e) {
    }

    /**
     * Meldet den Benutzer ab, wenn die Verbindung dieser Session getrennt wird.
     *
     * @param e
     */
    public void disconnect(ConnectionEvent e) {
        // Reference comparison: only a disconnect event carrying this exact session object leads
        // to logoff, and events for other sessions are ignored.
        if (e.getUserSession() == this.userSession) {
            try {
                // Without a logged user there is nothing to log off, so the server model and
                // listener registrations stay untouched in that case.
                if (this.loggedUser != null)
                    logoff();
            } catch (Exception e1) {
                // Any exception from logoff is printed and swallowed, so disconnect itself never
                // throws back to the code that notifies listeners.
                e1.printStackTrace();
            }
        }

    }

    /**
     * Setzt den jeweiligen Benutzer, dem diese Session zugeordnet wird.
     *
     * @param loggedUser Der Benutzer, welcher gerade eingeloggt ist.
     */
    public void setLoggedUser(PersonUser loggedUser) {
        this.loggedUser = loggedUser;
    }

    public int getContactPersonEventListenerCount() {
        return this.contactPersonEventListenerCount;
    }

    /**
     * Increments without an upper bound; callers are responsible for pairing each increment with a
     * dekrement.
     */
    public void inkrementContactPersonEventListenerCount() {
        this.contactPersonEventListenerCount++;
    }

    /**
     * Clamp at zero: with the count at 0, a decrement gives -1, which is immediately reset to 0,
     * so extra removals cannot drive the count negative.
     */
    public void dekrementContactPersonEventListenerCount() {
        this.contactPersonEventListenerCount--;
        if (this.contactPersonEventListenerCount < 0) this.contactPersonEventListenerCount = 0;
    }

    public int getCustomerEventListenerCount() {
        return this.customerEventListenerCount;
    }

    public void inkrementCustomerEventListenerCount() {
        this.customerEventListenerCount++;
    }

    /**
     * Same clamp as the contact-person counter: a count of 0 stays 0 after a decrement.
     */
    public void dekrementCustomerEventListenerCount() {
        this.customerEventListenerCount--;
        if (this.customerEventListenerCount < 0) this.customerEventListenerCount = 0;
    }

    public int getCustomerUserEventListenerCount() {
        return this.customerUserEventListenerCount;
    }

    public void inkrementCustomerUserEventListenerCount() {
        this.customerUserEventListenerCount++;
    }

    /**
     * Same clamp for customer-user registrations; repeated removals leave the count at 0.
     */
    public void dekrementCustomerUserEventListenerCount() {
        this.customerUserEventListenerCount--;
        if (this.customerUserEventListenerCount < 0) this.customerUserEventListenerCount = 0;
    }


}
