/*
 * Serves an array of values to a remote client through a forward-only cursor or by index range,
 * and exports itself for RMI on construction. The cursor starts at -1, before the first element;
 * next advances it, and getValue reads the element under it.
 */
package de.meldavo.support.shared;

import de.meldavo.support.server.ServerModel;

import java.rmi.RemoteException;

public class DefaultRemoteResultSet implements RemoteResultSet {
	private Object[] values;
	private int cursor = -1;
	
	public DefaultRemoteResultSet() throws RemoteException {
		//with this call the Remote-Object get exported and so it will be available for the client
		ServerModel.exportRemoteObject(this);
	}
	public DefaultRemoteResultSet(Object[] values) throws RemoteException{
		this.values = values;
		//with this call the Remote-Object get exported and so it will be available for the client
		ServerModel.exportRemoteObject(this);
	}
	
	@Override
	public Object getValue() throws RemoteException {
		// Returns null both before the first call to next and once the cursor has run past the
		// end.
		if(cursor == -1 || cursor >= values.length) {
			return null;
		}
		return values[cursor];
	}
	@Override
	public Object[] getValues(int beginIndex,int endIndex) throws RemoteException{
		if(beginIndex < 0) {
			beginIndex = 0;
		}
		if(beginIndex > (values.length - 1)) {
			beginIndex = Math.max(values.length - 1, 0);
		}
		if(endIndex < beginIndex) {
			endIndex = beginIndex;
		}
		if(endIndex > (values.length)) {
			endIndex = values.length;
		}
		Object[] array = new Object[endIndex - beginIndex];
		int index = 0;
		for(int i = beginIndex;i < endIndex;i++,index++) {
			array[index] = values[i];
		}
		return array;
	}
	@Override
	public Object[] getValues() throws RemoteException{
		// Moving the cursor to the end makes later next calls return false and getValue return
		// null.
		this.cursor = values.length;
		return values;
	}
	@Override
	public boolean next() throws RemoteException {
		// The cursor stops at values.length, so further calls past the end keep returning false.
		if(cursor < values.length) {
			cursor++;
		}
		if(cursor < values.length) {
			return true;
		}
		return false;
	}
	@Override
	public int size() throws RemoteException{
		return values.length;
	}
	public int getCursor() {
		return cursor;
	}
	public void setValues(Object[] values) {
		this.values = values;
	}
}
