/*
 * Declares the operations the core server offers to clients: logging in customer and system users,
 * reading, adding, changing and deleting customers, customer users and system users, managing
 * contact persons per kdnr, paging and counting lists, registering and removing change listeners,
 * and logging off. Every method declares Throwable, so callers must be ready to handle any failure
 * at all, checked or unchecked, from each call.
 */
package de.meldavo.support.plugin.core.server;

import de.meldavo.support.plugin.core.data.ContactPerson;
import de.meldavo.support.plugin.core.data.Customer;
import de.meldavo.support.plugin.core.data.CustomerUser;
import de.meldavo.support.plugin.core.data.NewCustomerInfo;
import de.meldavo.support.plugin.core.data.SystemUser;

public interface RemoteMethods {
	public CustomerUser loginCustomerUser1(int kdnr, String user, String passwort) throws Throwable;
	public CustomerUser loginCustomerUser2(int kdnr, String user, String passwort) throws Throwable;
	public SystemUser loginSystemUser(String user, String passwort) throws Throwable;
	public CustomerUser getCustomerUser(int kundeUserId) throws Throwable;

	public CustomerUser[] getCustomerUsers(int kdnr) throws Throwable;

	public int addCustomerUser(CustomerUser user) throws Throwable;

	public void setCustomerUser(CustomerUser user) throws Throwable;


	public Customer getCustomer(int kdnr) throws Throwable;


	public Customer[] getCustomers(Customer query) throws Throwable;
	public int getCustomerCount() throws Throwable;


	public int getSystemUserCount() throws Throwable;
	public SystemUser[] getSystemUsers(int startRow, int count) throws Throwable;


	/**
	 * Overload of getCustomers that takes paging and sort arguments instead of a query Customer.
	 */
	public Customer[] getCustomers(int startRow, int rowCount,
			String orderBy, boolean ascending) throws Throwable;
	public int[] getLoggedSystemUsers() throws Throwable;


	public NewCustomerInfo addCustomer(Customer kunde) throws Throwable;
	/**
	 * Second addCustomer overload: takes a sammelkonto CustomerUser along with the Customer and
	 * returns an int rather than a NewCustomerInfo.
	 */
	public int addCustomer(Customer kunde, CustomerUser sammelkonto) throws Throwable;

	public void setCustomer(Customer kunde) throws Throwable;

	public void deleteCustomer(Customer kunde) throws Throwable;

	public void deleteCustomerUser(CustomerUser kundeUser) throws Throwable;

	public SystemUser getSystemUser(int user_id) throws Throwable;

	public void addSystemUser(int userId, SystemUser user) throws Throwable;

	public void setSystemUser(SystemUser user) throws Throwable;

	public void registerAsCustomerUserListener() throws Throwable;

	public void removeAsCustomerUserListener() throws Throwable;

	public void registerAsCustomerListener() throws Throwable;

	public void removeAsCustomerListener() throws Throwable;

	public void registerAsContactPersonListener() throws Throwable;

	public void removeAsContactPersonListener() throws Throwable;

	public ContactPerson[] getContactPerson(int kdnr, boolean resolveContactPersonTypes,
			boolean resolveCustomerUsers) throws Throwable;

	public void setContactPerson(int kdnr,
			int ap_typ, int kunde_user_id) throws Throwable;

	public void removeContactPerson(int kdnr, int ap_typ)
			throws Throwable;

	public void logoff() throws Throwable;

}
