/*
 * Remote view of a value array that a client steps through with next and getValue, or fetches
 * whole or by index range.
 */
package de.meldavo.support.shared;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RemoteResultSet extends Remote {
	boolean next() throws RemoteException;
	int size() throws RemoteException;
	Object getValue() throws RemoteException;
	Object[] getValues(int beginIndex,int endIndex) throws RemoteException;
	Object[] getValues() throws RemoteException;
}
