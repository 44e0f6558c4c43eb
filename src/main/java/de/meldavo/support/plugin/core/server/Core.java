package de.meldavo.support.plugin.core.server;

import de.meldavo.support.plugin.core.data.ContactPerson;
import de.meldavo.support.plugin.core.data.Customer;
import de.meldavo.support.plugin.core.data.CustomerUser;
import de.meldavo.support.plugin.core.data.NewCustomerInfo;
import de.meldavo.support.plugin.core.data.SystemUser;
import de.meldavo.support.plugin.core.server.exception.ExecutionException;
import de.meldavo.support.plugin.core.server.exception.LoginException;
import de.meldavo.support.plugin.core.server.exception.SecurityException;
import de.meldavo.support.plugin.core.server.exception.StateException;
import de.meldavo.support.utils.sql.SQLForeignKeyReferences;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote interface of the CoreServer.
 */
public interface Core extends RemoteMethods, Remote {

	/**
	 * Logs a CustomerUser in.
	 * @param customerId CustomerID.
	 * @param username Username.
	 * @param password Password as sent from client.
	 * @return CustomerUser on success, null otherwise.
	 */
	public CustomerUser loginCustomerUser1(int customerId, String username, String password) throws LoginException, RemoteException, StateException;

	/**
	 * Logs a CustomerUser in, checking the password.
	 */
	public CustomerUser loginCustomerUser2(int customerId, String username, String password) throws RemoteException, LoginException, StateException;

	/**
	 * Logs a SystemUser in.
	 * @param username Username.
	 * @param password Password.
	 * @return SystemUser on success, null otherwise.
	 */
	public SystemUser loginSystemUser(String username, String password) throws RemoteException, LoginException, StateException;

	
	/**
	 * The data methods from here on declare SecurityException besides StateException. The three
	 * login methods above declare LoginException instead and no SecurityException.
	 */
	public CustomerUser getCustomerUser(int customerUserId) throws RemoteException, SecurityException, StateException;

	public CustomerUser[] getCustomerUsers(int customerId) throws RemoteException, SecurityException, StateException;

	/**
	 * Writes also declare ExecutionException. addCustomerUser returns an int, while
	 * setCustomerUser returns nothing.
	 */
	public int addCustomerUser(CustomerUser user) throws RemoteException, SecurityException, StateException, ExecutionException;

	public void setCustomerUser(CustomerUser user) throws RemoteException, SecurityException, StateException, ExecutionException;

	/**
	 * Gibt den Kunden mit der Kundennummer kdnr zurück.
	 * @param kdnr Kundennummer
	 * @return Objekt vom Typ Kunde.
	 */
	public Customer getCustomer(int kdnr) throws RemoteException, SecurityException, StateException;

	/**
	 * @param filter
	 * @return List of customers that fulfills the filter
	 * @throws StateException
	 * @throws SecurityException
	 * @throws ExecutionException
	 * @throws RemoteException
	 */
	public Customer[] getCustomers(Customer filter) throws RemoteException, 
			SecurityException, StateException, ExecutionException;
	
	/**
	 * These lookups declare only RemoteException, neither StateException nor SecurityException.
	 */
	public SQLForeignKeyReferences<Integer, String> getAnreden() throws RemoteException;
	
	public SQLForeignKeyReferences<Integer, String> getKundenArten() throws RemoteException;
	
	public SQLForeignKeyReferences<Integer, String> getAnsprechpartnerArten() throws RemoteException;

	/**
	 * The two counts give the totals against which offset and count of getCustomers and
	 * getSystemUsers can be paged.
	 */
	public int getCustomerCount() throws RemoteException, SecurityException, StateException;

	public int getSystemUserCount() throws RemoteException, SecurityException, StateException;

	/**
	 * offset and count select a slice. For example, offset 40 with count 20 asks for the 41st to
	 * 60th entry.
	 */
	public SystemUser[] getSystemUsers(int offset, int count) throws RemoteException, SecurityException, StateException;

	/**
	 * Returns an array of customers.
	 * @throws StateException 
	 */
	public Customer[] getCustomers(int offset, int count, String orderBy, boolean ascending) throws RemoteException, SecurityException, StateException;

	/**
	 * Returns an array of userIds of all logged in SystemUsers.
	 * @throws SecurityException 
	 * @throws StateException
	 */
	public int[] getLoggedSystemUsers() throws RemoteException, SecurityException, StateException;

	/**
	 * Creates a new uniq customer.
	 * @param cd customer date to write in the database
	 * @return info about the new customer
	 * @throws StateException
	 * @throws SecurityException
	 * @throws ExecutionException 
	 * @throws RemoteException
	 */
	public NewCustomerInfo addCustomer(Customer cd) throws RemoteException, SecurityException, StateException, ExecutionException;

	/**
	 * Adds a new customer with one user.
	 * @param newCustomer
	 * @param customerUser
	 * @return
	 * @throws StateException
	 * @throws SecurityException
	 * @throws RemoteException
	 */
	public int addCustomer(Customer newCustomer, CustomerUser customerUser) throws RemoteException, SecurityException, StateException, ExecutionException;

	/**
	 * Update and delete receive the whole Customer object, not only its kdnr.
	 */
	public void setCustomer(Customer customer) throws RemoteException, SecurityException, StateException, ExecutionException;

	public void deleteCustomer(Customer customer) throws RemoteException, SecurityException, StateException, ExecutionException;
	
	public void deleteCustomerUser(CustomerUser user) throws RemoteException, SecurityException, StateException, ExecutionException;

	/**
	 * Gibt User-Objekt zurück.
	 * @param userId
	 * @return user: User-Objekt.
	 * @throws StateException 
	 */
	public SystemUser getSystemUser(int userId) throws RemoteException, SecurityException, StateException;
	
	/**
	 * Adds a new SystemUser.
	 * @param userId
	 * @param sud
	 * @throws StateException 
	 */
	public void addSystemUser(int userId, SystemUser sud) throws RemoteException, SecurityException, StateException, ExecutionException;

	/**
	 * Updates the data of a SystemUser in the database.
	 * @throws StateException 
	 */
	public void setSystemUser(SystemUser systemUser) throws RemoteException, SecurityException, StateException, ExecutionException;
	
	/**
	 * A client must register itself with this method to receive events from the server that
	 * it is notified about changes in the data structures from customer users. 
	 * After a call of removeAsListener a client will not get any events.
	 * @throws StateException 
	 */
	public void registerAsCustomerUserListener() throws RemoteException, SecurityException, StateException;
	
	/**
	 * This and the other remove...Listener methods declare no SecurityException, unlike the
	 * matching register methods.
	 */
	public void removeAsCustomerUserListener() throws RemoteException, StateException;
	
	/**
	 * A client must register itself with this method to receive events from the server that
	 * it is notified about changes in the data structures from customers. 
	 * After a call of removeAsListener a client will not get any events.
	 * @throws StateException 
	 */
	public void registerAsCustomerListener() throws RemoteException, SecurityException, StateException;
	
	public void removeAsCustomerListener() throws RemoteException, StateException;

	/**
	 * A client must register itself with this method to receive events from the server that
	 * it is notified about changes in the data structures from contactpersons. 
	 * After a call of removeAsListener a client will not get any events.
	 * @throws StateException 
	 */
	public void registerAsContactPersonListener() throws RemoteException, SecurityException, StateException;
	
	public void removeAsContactPersonListener() throws RemoteException, StateException;
	
	/**
	 * The two flags decide whether contact person types and customer users are resolved in the
	 * returned entries.
	 */
	public ContactPerson[] getContactPerson(int kdnr, boolean resolveContactPersonTypes, boolean resolveCustomerUsers) throws RemoteException, SecurityException, StateException;
	
	/**
	 * An entry is addressed by kdnr and typeId, and userId is what gets assigned to it.
	 * removeContactPerson needs only the first two.
	 */
	public void setContactPerson(int kdnr, int typeId, int userId) throws RemoteException, SecurityException, StateException, ExecutionException;
	
	/**
	 * Declares no ExecutionException, unlike setContactPerson.
	 */
	public void removeContactPerson(int kdnr, int typeId) throws RemoteException, SecurityException, StateException;

	/**
	 * Abmelden.
	 * @throws StateException 
	 */
	public void logoff() throws RemoteException, StateException;
}
