/*
 * Client-side proxy for the Core remote service. Each interface method packs its arguments into an
 * Object array and hands them to the inherited RemoteRef, together with a cached
 * java.lang.reflect.Method and a fixed long operation hash, then casts or unboxes the reply. The
 * static initializer resolves every Method object once, when the class is initialized. Most come
 * from RemoteMethods; the three getAnreden, getAnsprechpartnerArten and getKundenArten lookups use
 * Core, and the Class objects are cached in static fields through classForName. Instances are
 * built from a RemoteRef passed to the constructor and share only these static tables. Unchecked
 * exceptions, RemoteException and the checked types a method catches by name pass through
 * unchanged; any other checked exception is wrapped in UnexpectedException.
 */
package de.meldavo.support.plugin.core.server;

import de.meldavo.support.utils.sql.SQLForeignKeyReferences;

import java.lang.reflect.Method;
import java.rmi.server.RemoteStub;

/**
 * Implements Core by forwarding every call through the RemoteRef held by RemoteStub, so a client
 * holding this object calls the server as if it were local. Because the class is final, the
 * mapping from interface methods to their Method fields cannot be overridden.
 */
public final class CoreServer_Stub extends RemoteStub implements Core
{
	/**
	 * The stub is serialized when it is handed to clients, so both sides need classes that agree
	 * on this value. If it differs, deserializing the stub fails with InvalidClassException.
	 */
	private static final long serialVersionUID = 2L;

    
	// methods
	private static Method methodAddCustomer0;
	/**
	 * methodAddCustomer0 above and this field hold the two addCustomer overloads:
	 * addCustomer(Customer) and addCustomer(Customer, CustomerUser). The numeric suffix only keeps
	 * overloads apart. Every field in this group is filled once in the static block and read only
	 * by its matching forwarding method.
	 */
	private static Method methodAddCustomer1;
	private static Method methodAddCustomerUser2;
	private static Method methodAddSystemUser3;
	private static Method methodDeleteCustomer4;
	private static Method methodDeleteCustomerUser5;
	private static Method methodGetAnreden6;
	private static Method methodGetAnsprechpartnerArten7;
	private static Method methodGetContactPerson8;
	private static Method methodGetCustomer9;
	private static Method methodGetCustomerCount10;
	private static Method methodGetCustomerUser11;
	private static Method methodGetCustomerUsers12;
	private static Method methodGetCustomers13;
	private static Method methodGetCustomers14;
	private static Method methodGetKundenArten15;
	private static Method methodGetLoggedSystemUsers16;
	private static Method methodGetSystemUser17;
	private static Method methodGetSystemUserCount18;
	private static Method methodGetSystemUsers19;
	/**
	 * This field and the next hold two separate remote methods, loginCustomerUser1 and
	 * loginCustomerUser2. The digit before the underscore belongs to the method name, and the
	 * number after it is the field's index.
	 */
	private static Method methodLoginCustomerUser1_20;
	private static Method methodLoginCustomerUser2_21;
	private static Method methodLoginSystemUser22;
	private static Method methodLogoff23;
	private static Method methodRegisterAsContactPersonListener24;
	private static Method methodRegisterAsCustomerListener25;
	private static Method methodRegisterAsCustomerUserListener26;
	private static Method methodRemoveAsContactPersonListener27;
	private static Method methodRemoveAsCustomerListener28;
	private static Method methodRemoveAsCustomerUserListener29;
	private static Method methodRemoveContactPerson30;
	private static Method methodSetContactPerson31;
	private static Method methodSetCustomer32;
	private static Method methodSetCustomerUser33;
	private static Method methodSetSystemUser34;

	// cached class references, loaded lazily while the method fields are initialized
	static Class classRemoteMethods;
	/**
	 * classRemoteMethods above and these fields stay null until the static block first needs them.
	 * Each lookup expression checks its field and calls classForName only while it is still null,
	 * so each class name is resolved once.
	 */
	static Class classCustomer;
	static Class classCustomerUser;
	static Class classSystemUser;
	static Class classCore;
	static Class classString;
	static {
		// Runs once during class initialization, before any constructor can run, so every
		// forwarding method can rely on its Method field being non-null.
		try {
			// Resolves addCustomer(Customer) on RemoteMethods. getMethod matches exact parameter
			// types in order, so the Class array must follow the declared signature or
			// NoSuchMethodException is raised. This first expression also fills classRemoteMethods
			// and classCustomer.
			methodAddCustomer0 = (classRemoteMethods!=null?classRemoteMethods:(classRemoteMethods=classForName("de.meldavo.support.plugin.core.server.RemoteMethods"))).getMethod("addCustomer", new Class[] { (classCustomer!=null?classCustomer:(classCustomer=classForName("de.meldavo.support.plugin.core.data.Customer"))) });
			// Uses the same name as the previous lookup but a two-element parameter array, so
			// getMethod returns the other addCustomer overload. Here classRemoteMethods and
			// classCustomer are already cached, and only classCustomerUser is loaded.
			methodAddCustomer1 = (classRemoteMethods!=null?classRemoteMethods:(classRemoteMethods=classForName("de.meldavo.support.plugin.core.server.RemoteMethods"))).getMethod("addCustomer", new Class[] { (classCustomer!=null?classCustomer:(classCustomer=classForName("de.meldavo.support.plugin.core.data.Customer"))), (classCustomerUser!=null?classCustomerUser:(classCustomerUser=classForName("de.meldavo.support.plugin.core.data.CustomerUser"))) });
			methodAddCustomerUser2 = (classRemoteMethods!=null?classRemoteMethods:(classRemoteMethods=classForName("de.meldavo.support.plugin.core.server.RemoteMethods"))).getMethod("addCustomerUser", new Class[] { (classCustomerUser!=null?classCustomerUser:(classCustomerUser=classForName("de.meldavo.support.plugin.core.data.CustomerUser"))) });
			// Integer.TYPE is the Class for primitive int, not java.lang.Integer. Passing the
			// wrapper class would make the lookup fail, because addSystemUser takes an int.
			methodAddSystemUser3 = (classRemoteMethods!=null?classRemoteMethods:(classRemoteMethods=classForName("de.meldavo.support.plugin.core.server.RemoteMethods"))).getMethod("addSystemUser", new Class[] { Integer.TYPE, (classSystemUser!=null?classSystemUser:(classSystemUser=classForName("de.meldavo.support.plugin.core.data.SystemUser"))) });
			methodDeleteCustomer4 = (classRemoteMethods!=null?classRemoteMethods:(classRemoteMethods=classForName("de.meldavo.support.plugin.core.server.RemoteMethods"))).getMethod("deleteCustomer", new Class[] { (classCustomer!=null?classCustomer:(classCustomer=classForName("de.meldavo.support.plugin.core.data.Customer"))) });
			methodDeleteCustomerUser5 = (classRemoteMethods!=null?classRemoteMethods:(classRemoteMethods=classForName("de.meldavo.support.plugin.core.server.RemoteMethods"))).getMethod("deleteCustomerUser", new Class[] { (classCustomerUser!=null?classCustomerUser:(classCustomerUser=classForName("de.meldavo.support.plugin.core.data.CustomerUser"))) });
			// getAnreden, like getAnsprechpartnerArten and getKundenArten, is looked up on Core
			// instead of RemoteMethods, which fills classCore. The empty Class array selects the
			// no-argument form.
			methodGetAnreden6 = (classCore!=null?classCore:(classCore=classForName("de.meldavo.support.plugin.core.server.Core"))).getMethod("getAnreden", new Class[] {});
			methodGetAnsprechpartnerArten7 = (classCore!=null?classCore:(classCore=classForName("de.meldavo.support.plugin.core.server.Core"))).getMethod("getAnsprechpartnerArten", new Class[] {});
			// Boolean.TYPE stands for primitive boolean and matches the two boolean parameters of
			// getContactPerson(int, boolean, boolean).
			methodGetContactPerson8 = (classRemoteMethods!=null?classRemoteMethods:(classRemoteMethods=classForName("de.meldavo.support.plugin.core.server.RemoteMethods"))).getMethod("getContactPerson", new Class[] { Integer.TYPE, Boolean.TYPE, Boolean.TYPE });
			methodGetCustomer9 = (classRemoteMethods!=null?classRemoteMethods:(classRemoteMethods=classForName("de.meldavo.support.plugin.core.server.RemoteMethods"))).getMethod("getCustomer", new Class[] { Integer.TYPE });
			methodGetCustomerCount10 = (classRemoteMethods!=null?classRemoteMethods:(classRemoteMethods=classForName("de.meldavo.support.plugin.core.server.RemoteMethods"))).getMethod("getCustomerCount", new Class[] {});
			methodGetCustomerUser11 = (classRemoteMethods!=null?classRemoteMethods:(classRemoteMethods=classForName("de.meldavo.support.plugin.core.server.RemoteMethods"))).getMethod("getCustomerUser", new Class[] { Integer.TYPE });
			methodGetCustomerUsers12 = (classRemoteMethods!=null?classRemoteMethods:(classRemoteMethods=classForName("de.meldavo.support.plugin.core.server.RemoteMethods"))).getMethod("getCustomerUsers", new Class[] { Integer.TYPE });
			// String is loaded through classForName and cached in classString. The three login
			// lookups below reuse it instead of resolving it again.
			methodGetCustomers13 = (classRemoteMethods!=null?classRemoteMethods:(classRemoteMethods=classForName("de.meldavo.support.plugin.core.server.RemoteMethods"))).getMethod("getCustomers", new Class[] { Integer.TYPE, Integer.TYPE, (classString!=null?classString:(classString=classForName("java.lang.String"))), Boolean.TYPE });
			// This one-Customer form of getCustomers is distinct from the four-parameter form
			// above, and each form gets its own field and its own operation hash.
			methodGetCustomers14 = (classRemoteMethods!=null?classRemoteMethods:(classRemoteMethods=classForName("de.meldavo.support.plugin.core.server.RemoteMethods"))).getMethod("getCustomers", new Class[] { (classCustomer!=null?classCustomer:(classCustomer=classForName("de.meldavo.support.plugin.core.data.Customer"))) });
			methodGetKundenArten15 = (classCore!=null?classCore:(classCore=classForName("de.meldavo.support.plugin.core.server.Core"))).getMethod("getKundenArten", new Class[] {});
			methodGetLoggedSystemUsers16 = (classRemoteMethods!=null?classRemoteMethods:(classRemoteMethods=classForName("de.meldavo.support.plugin.core.server.RemoteMethods"))).getMethod("getLoggedSystemUsers", new Class[] {});
			methodGetSystemUser17 = (classRemoteMethods!=null?classRemoteMethods:(classRemoteMethods=classForName("de.meldavo.support.plugin.core.server.RemoteMethods"))).getMethod("getSystemUser", new Class[] { Integer.TYPE });
			methodGetSystemUserCount18 = (classRemoteMethods!=null?classRemoteMethods:(classRemoteMethods=classForName("de.meldavo.support.plugin.core.server.RemoteMethods"))).getMethod("getSystemUserCount", new Class[] {});
			methodGetSystemUsers19 = (classRemoteMethods!=null?classRemoteMethods:(classRemoteMethods=classForName("de.meldavo.support.plugin.core.server.RemoteMethods"))).getMethod("getSystemUsers", new Class[] { Integer.TYPE, Integer.TYPE });
			// loginCustomerUser1 and loginCustomerUser2 share the parameter list (int, String,
			// String) but differ in name, so each resolves to a separate Method.
			methodLoginCustomerUser1_20 = (classRemoteMethods!=null?classRemoteMethods:(classRemoteMethods=classForName("de.meldavo.support.plugin.core.server.RemoteMethods"))).getMethod("loginCustomerUser1", new Class[] { Integer.TYPE, (classString!=null?classString:(classString=classForName("java.lang.String"))), (classString!=null?classString:(classString=classForName("java.lang.String"))) });
			methodLoginCustomerUser2_21 = (classRemoteMethods!=null?classRemoteMethods:(classRemoteMethods=classForName("de.meldavo.support.plugin.core.server.RemoteMethods"))).getMethod("loginCustomerUser2", new Class[] { Integer.TYPE, (classString!=null?classString:(classString=classForName("java.lang.String"))), (classString!=null?classString:(classString=classForName("java.lang.String"))) });
			methodLoginSystemUser22 = (classRemoteMethods!=null?classRemoteMethods:(classRemoteMethods=classForName("de.meldavo.support.plugin.core.server.RemoteMethods"))).getMethod("loginSystemUser", new Class[] { (classString!=null?classString:(classString=classForName("java.lang.String"))), (classString!=null?classString:(classString=classForName("java.lang.String"))) });
			methodLogoff23 = (classRemoteMethods!=null?classRemoteMethods:(classRemoteMethods=classForName("de.meldavo.support.plugin.core.server.RemoteMethods"))).getMethod("logoff", new Class[] {});
			// All six listener register and remove methods take no arguments, so their forwarding
			// methods pass null as the argument array.
			methodRegisterAsContactPersonListener24 = (classRemoteMethods!=null?classRemoteMethods:(classRemoteMethods=classForName("de.meldavo.support.plugin.core.server.RemoteMethods"))).getMethod("registerAsContactPersonListener", new Class[] {});
			methodRegisterAsCustomerListener25 = (classRemoteMethods!=null?classRemoteMethods:(classRemoteMethods=classForName("de.meldavo.support.plugin.core.server.RemoteMethods"))).getMethod("registerAsCustomerListener", new Class[] {});
			methodRegisterAsCustomerUserListener26 = (classRemoteMethods!=null?classRemoteMethods:(classRemoteMethods=classForName("de.meldavo.support.plugin.core.server.RemoteMethods"))).getMethod("registerAsCustomerUserListener", new Class[] {});
			methodRemoveAsContactPersonListener27 = (classRemoteMethods!=null?classRemoteMethods:(classRemoteMethods=classForName("de.meldavo.support.plugin.core.server.RemoteMethods"))).getMethod("removeAsContactPersonListener", new Class[] {});
			methodRemoveAsCustomerListener28 = (classRemoteMethods!=null?classRemoteMethods:(classRemoteMethods=classForName("de.meldavo.support.plugin.core.server.RemoteMethods"))).getMethod("removeAsCustomerListener", new Class[] {});
			methodRemoveAsCustomerUserListener29 = (classRemoteMethods!=null?classRemoteMethods:(classRemoteMethods=classForName("de.meldavo.support.plugin.core.server.RemoteMethods"))).getMethod("removeAsCustomerUserListener", new Class[] {});
			// Both contact-person lookups take only primitive ints, so they differ from each other
			// only by name and by array length (two versus three).
			methodRemoveContactPerson30 = (classRemoteMethods!=null?classRemoteMethods:(classRemoteMethods=classForName("de.meldavo.support.plugin.core.server.RemoteMethods"))).getMethod("removeContactPerson", new Class[] { Integer.TYPE, Integer.TYPE });
			methodSetContactPerson31 = (classRemoteMethods!=null?classRemoteMethods:(classRemoteMethods=classForName("de.meldavo.support.plugin.core.server.RemoteMethods"))).getMethod("setContactPerson", new Class[] { Integer.TYPE, Integer.TYPE, Integer.TYPE });
			methodSetCustomer32 = (classRemoteMethods!=null?classRemoteMethods:(classRemoteMethods=classForName("de.meldavo.support.plugin.core.server.RemoteMethods"))).getMethod("setCustomer", new Class[] { (classCustomer!=null?classCustomer:(classCustomer=classForName("de.meldavo.support.plugin.core.data.Customer"))) });
			methodSetCustomerUser33 = (classRemoteMethods!=null?classRemoteMethods:(classRemoteMethods=classForName("de.meldavo.support.plugin.core.server.RemoteMethods"))).getMethod("setCustomerUser", new Class[] { (classCustomerUser!=null?classCustomerUser:(classCustomerUser=classForName("de.meldavo.support.plugin.core.data.CustomerUser"))) });
			methodSetSystemUser34 = (classRemoteMethods!=null?classRemoteMethods:(classRemoteMethods=classForName("de.meldavo.support.plugin.core.server.RemoteMethods"))).getMethod("setSystemUser", new Class[] { (classSystemUser!=null?classSystemUser:(classSystemUser=classForName("de.meldavo.support.plugin.core.data.SystemUser"))) });
		} catch (java.lang.NoSuchMethodException nsme) {
			// NoSuchMethodError is an Error, so it leaves the static initializer unwrapped. The
			// class is then marked as failed, and any later use of CoreServer_Stub raises
			// NoClassDefFoundError. This happens when a name or parameter list here does not match
			// RemoteMethods or Core.
			throw new java.lang.NoSuchMethodError("stub class initialization failed");
		}
	}

    /** Create a new RemoteStub from a RemoteRef. */
    public CoreServer_Stub(java.rmi.server.RemoteRef p)
    {
		// RemoteStub stores the reference in the inherited ref field, and every method below
		// invokes through that field.
		super(p);
    }

    /** Implementation of the interface method. */
    public de.meldavo.support.plugin.core.data.NewCustomerInfo addCustomer(de.meldavo.support.plugin.core.data.Customer c1) throws java.rmi.RemoteException, de.meldavo.support.plugin.core.server.exception.SecurityException, de.meldavo.support.plugin.core.server.exception.StateException, de.meldavo.support.plugin.core.server.exception.ExecutionException
    {
        try {
            // ref.invoke receives this stub, the cached Method, the boxed arguments and a long
            // hash that identifies the operation to the server. That hash has to agree with the
            // server's hash for this exact signature. The result arrives as a plain Object.
            Object retVal = ref.invoke(this, methodAddCustomer0, new Object[] { c1 }, 7597274719080764165L);
            // The cast expects a NewCustomerInfo or null. Any other type raises
            // ClassCastException, which as a RuntimeException leaves unchanged through the next
            // catch.
            return((de.meldavo.support.plugin.core.data.NewCustomerInfo)retVal);
        } catch (java.lang.RuntimeException re) {
            // Unchecked exceptions, whether raised by the server or by the cast above, are
            // rethrown before the catch-all so they are not wrapped. Catch order matters: a
            // broader Exception clause placed first would make the later clauses unreachable and
            // fail to compile.
            throw re;
        } catch (java.rmi.RemoteException e) {
            // RemoteException covers failures of the remote call itself and is declared by every
            // method here, so it passes through as is.
            throw e;
        } catch (de.meldavo.support.plugin.core.server.exception.StateException e) {
			// StateException and ExecutionException are listed in addCustomer's throws clause.
			// They are rethrown with their original type so callers can catch them specifically.
			throw e;
		} catch (de.meldavo.support.plugin.core.server.exception.ExecutionException e) {
			throw e;
		} catch (java.lang.Exception e) {
            // Any other checked exception from the invocation is not permitted by this method's
            // throws clause. It is wrapped in UnexpectedException, itself a RemoteException, with
            // the original kept as the cause.
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /** Implementation of the interface method. */
    public int addCustomer(de.meldavo.support.plugin.core.data.Customer c1, de.meldavo.support.plugin.core.data.CustomerUser cu1) throws java.rmi.RemoteException, de.meldavo.support.plugin.core.server.exception.SecurityException, de.meldavo.support.plugin.core.server.exception.StateException, de.meldavo.support.plugin.core.server.exception.ExecutionException
    {
        try {
            // Performs the same operation name as the one-argument overload but uses its own
            // Method and hash. The array order c1, cu1 must match the parameter order used in the
            // lookup.
            Object retVal = ref.invoke(this, methodAddCustomer1, new Object[] { c1, cu1 }, -6158075840193696141L);
            // The int result comes back boxed, so the reply is cast to Integer and unboxed; for
            // example, a reply of Integer 17 yields 17.
            return((Integer)retVal).intValue();
        } catch (java.lang.RuntimeException re) {
            throw re;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (de.meldavo.support.plugin.core.server.exception.StateException e) {
			throw e;
		} catch (de.meldavo.support.plugin.core.server.exception.ExecutionException e) {
			throw e;
		} catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /** Implementation of the interface method. */
    public int addCustomerUser(de.meldavo.support.plugin.core.data.CustomerUser cu1) throws java.rmi.RemoteException, de.meldavo.support.plugin.core.server.exception.SecurityException, de.meldavo.support.plugin.core.server.exception.StateException, de.meldavo.support.plugin.core.server.exception.ExecutionException
    {
        try {
            // The single CustomerUser travels as the only array element. The server's int reply is
            // unboxed the same way as in the two-argument addCustomer.
            Object retVal = ref.invoke(this, methodAddCustomerUser2, new Object[] { cu1 }, 1889716723832388500L);
            return((Integer)retVal).intValue();
        } catch (java.lang.RuntimeException re) {
            throw re;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (de.meldavo.support.plugin.core.server.exception.StateException e) {
			throw e;
		} catch (de.meldavo.support.plugin.core.server.exception.ExecutionException e) {
			throw e;
		} catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /** Implementation of the interface method. */
    public void addSystemUser(int i1, de.meldavo.support.plugin.core.data.SystemUser su1) throws java.rmi.RemoteException, de.meldavo.support.plugin.core.server.exception.SecurityException, de.meldavo.support.plugin.core.server.exception.StateException, de.meldavo.support.plugin.core.server.exception.ExecutionException
    {
        try {
            // The primitive int is boxed into an Integer so it fits the Object array; for example,
            // addSystemUser(3, su) sends { Integer 3, su }. The method is void, so the value
            // returned by invoke is ignored.
            ref.invoke(this, methodAddSystemUser3, new Object[] { new Integer(i1), su1 }, -7402167360147696428L);
        } catch (java.lang.RuntimeException re) {
            throw re;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (de.meldavo.support.plugin.core.server.exception.StateException e) {
			throw e;
		} catch (de.meldavo.support.plugin.core.server.exception.ExecutionException e) {
			throw e;
		} catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

	
    /**
     * Loads each class by name for the static block. A missing class becomes NoClassDefFoundError,
     * an Error that escapes the static block's catch of NoSuchMethodException and fails class
     * initialization. The conversion is needed because a static initializer cannot let the checked
     * ClassNotFoundException propagate.
     */
    static Class classForName(String className)
    {
	  try {
		// Class.forName(String) uses the class loader that defined the calling class, which here
		// is the loader of this stub.
		return Class.forName(className);
	  } catch (ClassNotFoundException e) {
		// Only the message of the ClassNotFoundException is carried over; that exception is not
		// attached as the cause of the error.
		throw new NoClassDefFoundError(e.getMessage());
	  }
	}


    /** Implementation of the interface method. */
    public void deleteCustomer(de.meldavo.support.plugin.core.data.Customer c1) throws java.rmi.RemoteException, de.meldavo.support.plugin.core.server.exception.SecurityException, de.meldavo.support.plugin.core.server.exception.StateException, de.meldavo.support.plugin.core.server.exception.ExecutionException
    {
        try {
            // Sends the Customer as the sole argument and discards the reply, since the method is
            // void.
            ref.invoke(this, methodDeleteCustomer4, new Object[] { c1 }, -8697297018607903211L);
        } catch (java.lang.RuntimeException re) {
            throw re;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (de.meldavo.support.plugin.core.server.exception.StateException e) {
			throw e;
		} catch (de.meldavo.support.plugin.core.server.exception.ExecutionException e) {
			throw e;
		} catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /** Implementation of the interface method. */
    public void deleteCustomerUser(de.meldavo.support.plugin.core.data.CustomerUser cu1) throws java.rmi.RemoteException, de.meldavo.support.plugin.core.server.exception.SecurityException, de.meldavo.support.plugin.core.server.exception.StateException, de.meldavo.support.plugin.core.server.exception.ExecutionException
    {
        try {
            // Follows the same void pattern as deleteCustomer, with a CustomerUser as the single
            // argument.
            ref.invoke(this, methodDeleteCustomerUser5, new Object[] { cu1 }, -4193443583891000779L);
        } catch (java.lang.RuntimeException re) {
            throw re;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (de.meldavo.support.plugin.core.server.exception.StateException e) {
			throw e;
		} catch (de.meldavo.support.plugin.core.server.exception.ExecutionException e) {
			throw e;
		} catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /** Implementation of the interface method. */
    public SQLForeignKeyReferences getAnreden() throws java.rmi.RemoteException
    {
        try {
            // With no arguments, null is passed instead of an argument array, matching the empty
            // Class array used in the lookup. The reply is cast to SQLForeignKeyReferences.
            Object retVal = ref.invoke(this, methodGetAnreden6, null, 5151224224176598579L);
            return((SQLForeignKeyReferences)retVal);
        } catch (java.lang.RuntimeException re) {
            throw re;
        } catch (java.rmi.RemoteException e) {
            // getAnreden declares only RemoteException, so every other checked exception from the
            // call is wrapped in UnexpectedException by the next clause.
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /** Implementation of the interface method. */
    public SQLForeignKeyReferences getAnsprechpartnerArten() throws java.rmi.RemoteException
    {
        try {
            // Has the same shape as getAnreden, and its Method was also resolved on Core; only the
            // field and the hash differ.
            Object retVal = ref.invoke(this, methodGetAnsprechpartnerArten7, null, -4603347400361055674L);
            return((SQLForeignKeyReferences)retVal);
        } catch (java.lang.RuntimeException re) {
            throw re;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /** Implementation of the interface method. */
    public de.meldavo.support.plugin.core.data.ContactPerson[] getContactPerson(int i1, boolean b1, boolean b2) throws java.rmi.RemoteException, de.meldavo.support.plugin.core.server.exception.SecurityException, de.meldavo.support.plugin.core.server.exception.StateException
    {
        try {
            // Booleans are mapped to the shared Boolean.TRUE and Boolean.FALSE constants instead
            // of new objects. For example, getContactPerson(12, true, false) sends { Integer 12,
            // Boolean.TRUE, Boolean.FALSE }.
            Object retVal = ref.invoke(this, methodGetContactPerson8, new Object[] { new Integer(i1), (b1 ? Boolean.TRUE : Boolean.FALSE), (b2 ? Boolean.TRUE : Boolean.FALSE) }, 6456853082717212000L);
            // The reply is cast to a ContactPerson array. An array with a different component type
            // fails this cast with ClassCastException, which the next clause rethrows unwrapped.
            return((de.meldavo.support.plugin.core.data.ContactPerson[])retVal);
        } catch (java.lang.RuntimeException re) {
            throw re;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (de.meldavo.support.plugin.core.server.exception.StateException e) {
			throw e;
		} catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /** Implementation of the interface method. */
    public de.meldavo.support.plugin.core.data.Customer getCustomer(int i1) throws java.rmi.RemoteException, de.meldavo.support.plugin.core.server.exception.SecurityException, de.meldavo.support.plugin.core.server.exception.StateException
    {
        try {
            // The int key is boxed into an Integer. The reply is cast to Customer, and a null
            // reply is returned as null.
            Object retVal = ref.invoke(this, methodGetCustomer9, new Object[] { new Integer(i1) }, 8628973755070014281L);
            return((de.meldavo.support.plugin.core.data.Customer)retVal);
        } catch (java.lang.RuntimeException re) {
            throw re;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (de.meldavo.support.plugin.core.server.exception.StateException e) {
			throw e;
		} catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /** Implementation of the interface method. */
    public int getCustomerCount() throws java.rmi.RemoteException, de.meldavo.support.plugin.core.server.exception.SecurityException, de.meldavo.support.plugin.core.server.exception.StateException
    {
        try {
            // For this argument-free call returning int, a null argument array goes out and a
            // boxed Integer comes back, which is unboxed to the count.
            Object retVal = ref.invoke(this, methodGetCustomerCount10, null, -6286544297139898581L);
            return((Integer)retVal).intValue();
        } catch (java.lang.RuntimeException re) {
            throw re;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (de.meldavo.support.plugin.core.server.exception.StateException e) {
			throw e;
		} catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /** Implementation of the interface method. */
    public de.meldavo.support.plugin.core.data.CustomerUser getCustomerUser(int i1) throws java.rmi.RemoteException, de.meldavo.support.plugin.core.server.exception.SecurityException, de.meldavo.support.plugin.core.server.exception.StateException
    {
        try {
            // A single boxed int goes out and the reply is cast to one CustomerUser.
            // getCustomerUsers below takes the same kind of argument but expects an array.
            Object retVal = ref.invoke(this, methodGetCustomerUser11, new Object[] { new Integer(i1) }, -3097398159084667601L);
            return((de.meldavo.support.plugin.core.data.CustomerUser)retVal);
        } catch (java.lang.RuntimeException re) {
            throw re;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (de.meldavo.support.plugin.core.server.exception.StateException e) {
			throw e;
		} catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /** Implementation of the interface method. */
    public de.meldavo.support.plugin.core.data.CustomerUser[] getCustomerUsers(int i1) throws java.rmi.RemoteException, de.meldavo.support.plugin.core.server.exception.SecurityException, de.meldavo.support.plugin.core.server.exception.StateException
    {
        try {
            // The reply is cast to CustomerUser[], and an empty array or null is handed to the
            // caller unchanged.
            Object retVal = ref.invoke(this, methodGetCustomerUsers12, new Object[] { new Integer(i1) }, -7234032432230497663L);
            return((de.meldavo.support.plugin.core.data.CustomerUser[])retVal);
        } catch (java.lang.RuntimeException re) {
            throw re;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (de.meldavo.support.plugin.core.server.exception.StateException e) {
			throw e;
		} catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /** Implementation of the interface method. */
    public de.meldavo.support.plugin.core.data.Customer[] getCustomers(int i1, int i2, String s1, boolean b1) throws java.rmi.RemoteException, de.meldavo.support.plugin.core.server.exception.SecurityException, de.meldavo.support.plugin.core.server.exception.StateException
    {
        try {
            // Packs four arguments in parameter order: two boxed ints, the String as is (a null
            // String is sent as null) and the boolean as a shared constant. For example,
            // getCustomers(0, 50, "x", true) sends { Integer 0, Integer 50, "x", Boolean.TRUE }.
            Object retVal = ref.invoke(this, methodGetCustomers13, new Object[] { new Integer(i1), new Integer(i2), s1, (b1 ? Boolean.TRUE : Boolean.FALSE) }, 1406264346022756274L);
            return((de.meldavo.support.plugin.core.data.Customer[])retVal);
        } catch (java.lang.RuntimeException re) {
            throw re;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (de.meldavo.support.plugin.core.server.exception.StateException e) {
			throw e;
		} catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /** Implementation of the interface method. */
    public de.meldavo.support.plugin.core.data.Customer[] getCustomers(de.meldavo.support.plugin.core.data.Customer c1) throws java.rmi.RemoteException, de.meldavo.support.plugin.core.server.exception.SecurityException, de.meldavo.support.plugin.core.server.exception.StateException, de.meldavo.support.plugin.core.server.exception.ExecutionException
    {
        try {
            // This overload is selected by a Customer argument. Unlike the four-argument form, it
            // also rethrows ExecutionException by type.
            Object retVal = ref.invoke(this, methodGetCustomers14, new Object[] { c1 }, -7587973767997527919L);
            return((de.meldavo.support.plugin.core.data.Customer[])retVal);
        } catch (java.lang.RuntimeException re) {
            throw re;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (de.meldavo.support.plugin.core.server.exception.StateException e) {
			throw e;
		} catch (de.meldavo.support.plugin.core.server.exception.ExecutionException e) {
			throw e;
		} catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /** Implementation of the interface method. */
    public SQLForeignKeyReferences getKundenArten() throws java.rmi.RemoteException
    {
        try {
            // Resolved on Core like getAnreden, and likewise declares only RemoteException, so all
            // other checked exceptions get wrapped.
            Object retVal = ref.invoke(this, methodGetKundenArten15, null, 4278770478899361602L);
            return((SQLForeignKeyReferences)retVal);
        } catch (java.lang.RuntimeException re) {
            throw re;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /** Implementation of the interface method. */
    public int[] getLoggedSystemUsers() throws java.rmi.RemoteException, de.meldavo.support.plugin.core.server.exception.SecurityException, de.meldavo.support.plugin.core.server.exception.StateException
    {
        try {
            // The reply is cast straight to int[]; the whole primitive array is a single object,
            // so nothing needs unboxing element by element.
            Object retVal = ref.invoke(this, methodGetLoggedSystemUsers16, null, 6302159639512689841L);
            return((int[])retVal);
        } catch (java.lang.RuntimeException re) {
            throw re;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (de.meldavo.support.plugin.core.server.exception.StateException e) {
			throw e;
		} catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /** Implementation of the interface method. */
    public de.meldavo.support.plugin.core.data.SystemUser getSystemUser(int i1) throws java.rmi.RemoteException, de.meldavo.support.plugin.core.server.exception.SecurityException, de.meldavo.support.plugin.core.server.exception.StateException
    {
        try {
            // A boxed int goes out and a SystemUser comes back. As with the other single-object
            // getters, a null reply is returned as null.
            Object retVal = ref.invoke(this, methodGetSystemUser17, new Object[] { new Integer(i1) }, 9210189558144866749L);
            return((de.meldavo.support.plugin.core.data.SystemUser)retVal);
        } catch (java.lang.RuntimeException re) {
            throw re;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (de.meldavo.support.plugin.core.server.exception.StateException e) {
			throw e;
		} catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /** Implementation of the interface method. */
    public int getSystemUserCount() throws java.rmi.RemoteException, de.meldavo.support.plugin.core.server.exception.SecurityException, de.meldavo.support.plugin.core.server.exception.StateException
    {
        try {
            // Unboxes the Integer reply into the count, the same way getCustomerCount does.
            Object retVal = ref.invoke(this, methodGetSystemUserCount18, null, -1585244575513309877L);
            return((Integer)retVal).intValue();
        } catch (java.lang.RuntimeException re) {
            throw re;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (de.meldavo.support.plugin.core.server.exception.StateException e) {
			throw e;
		} catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /** Implementation of the interface method. */
    public de.meldavo.support.plugin.core.data.SystemUser[] getSystemUsers(int i1, int i2) throws java.rmi.RemoteException, de.meldavo.support.plugin.core.server.exception.SecurityException, de.meldavo.support.plugin.core.server.exception.StateException
    {
        try {
            // Sends two boxed ints in the order i1, i2; for example, getSystemUsers(10, 20) sends
            // { Integer 10, Integer 20 }.
            Object retVal = ref.invoke(this, methodGetSystemUsers19, new Object[] { new Integer(i1), new Integer(i2) }, -272183565985125195L);
            return((de.meldavo.support.plugin.core.data.SystemUser[])retVal);
        } catch (java.lang.RuntimeException re) {
            throw re;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (de.meldavo.support.plugin.core.server.exception.StateException e) {
			throw e;
		} catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /** Implementation of the interface method. */
    public de.meldavo.support.plugin.core.data.CustomerUser loginCustomerUser1(int i1, String s1, String s2) throws de.meldavo.support.plugin.core.server.exception.LoginException, java.rmi.RemoteException, de.meldavo.support.plugin.core.server.exception.StateException
    {
        try {
            // Sends the int and both Strings in order. LoginException is rethrown with its own
            // type, so callers can tell it apart from a RemoteException.
            Object retVal = ref.invoke(this, methodLoginCustomerUser1_20, new Object[] { new Integer(i1), s1, s2 }, 1160287645058156124L);
            return((de.meldavo.support.plugin.core.data.CustomerUser)retVal);
        } catch (java.lang.RuntimeException re) {
            throw re;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (de.meldavo.support.plugin.core.server.exception.LoginException e) {
			throw e;
		} catch (de.meldavo.support.plugin.core.server.exception.StateException e) {
			throw e;
		} catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /** Implementation of the interface method. */
    public de.meldavo.support.plugin.core.data.CustomerUser loginCustomerUser2(int i1, String s1, String s2) throws java.rmi.RemoteException, de.meldavo.support.plugin.core.server.exception.LoginException, de.meldavo.support.plugin.core.server.exception.StateException
    {
        try {
            // Packs its arguments like loginCustomerUser1 but passes a different Method and hash,
            // so the server runs loginCustomerUser2.
            Object retVal = ref.invoke(this, methodLoginCustomerUser2_21, new Object[] { new Integer(i1), s1, s2 }, 2126606740042082203L);
            return((de.meldavo.support.plugin.core.data.CustomerUser)retVal);
        } catch (java.lang.RuntimeException re) {
            throw re;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (de.meldavo.support.plugin.core.server.exception.LoginException e) {
			throw e;
		} catch (de.meldavo.support.plugin.core.server.exception.StateException e) {
			throw e;
		} catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /** Implementation of the interface method. */
    public de.meldavo.support.plugin.core.data.SystemUser loginSystemUser(String s1, String s2) throws java.rmi.RemoteException, de.meldavo.support.plugin.core.server.exception.LoginException, de.meldavo.support.plugin.core.server.exception.StateException
    {
        try {
            // Sends two Strings and no int, and casts the reply to SystemUser.
            Object retVal = ref.invoke(this, methodLoginSystemUser22, new Object[] { s1, s2 }, 150197942099101484L);
            return((de.meldavo.support.plugin.core.data.SystemUser)retVal);
        } catch (java.lang.RuntimeException re) {
            throw re;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (de.meldavo.support.plugin.core.server.exception.LoginException e) {
			throw e;
		} catch (de.meldavo.support.plugin.core.server.exception.StateException e) {
			throw e;
		} catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /** Implementation of the interface method. */
    public void logoff() throws java.rmi.RemoteException, de.meldavo.support.plugin.core.server.exception.StateException
    {
        try {
            // This void call sends a null argument array and ignores the reply. Apart from
            // RemoteException and unchecked exceptions, only StateException is rethrown by type.
            ref.invoke(this, methodLogoff23, null, 9108702593057026131L);
        } catch (java.lang.RuntimeException re) {
            throw re;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (de.meldavo.support.plugin.core.server.exception.StateException e) {
			throw e;
		} catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /** Implementation of the interface method. */
    public void registerAsContactPersonListener() throws java.rmi.RemoteException, de.meldavo.support.plugin.core.server.exception.SecurityException, de.meldavo.support.plugin.core.server.exception.StateException
    {
        try {
            // Registration sends no arguments from this stub. The three register methods differ
            // only in their Method field and hash.
            ref.invoke(this, methodRegisterAsContactPersonListener24, null, 3140203110048740455L);
        } catch (java.lang.RuntimeException re) {
            throw re;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (de.meldavo.support.plugin.core.server.exception.StateException e) {
			throw e;
		} catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /** Implementation of the interface method. */
    public void registerAsCustomerListener() throws java.rmi.RemoteException, de.meldavo.support.plugin.core.server.exception.SecurityException, de.meldavo.support.plugin.core.server.exception.StateException
    {
        try {
            ref.invoke(this, methodRegisterAsCustomerListener25, null, -3083398777038227701L);
        } catch (java.lang.RuntimeException re) {
            throw re;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (de.meldavo.support.plugin.core.server.exception.StateException e) {
			throw e;
		} catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /** Implementation of the interface method. */
    public void registerAsCustomerUserListener() throws java.rmi.RemoteException, de.meldavo.support.plugin.core.server.exception.SecurityException, de.meldavo.support.plugin.core.server.exception.StateException
    {
        try {
            ref.invoke(this, methodRegisterAsCustomerUserListener26, null, -8030042964282210313L);
        } catch (java.lang.RuntimeException re) {
            throw re;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (de.meldavo.support.plugin.core.server.exception.StateException e) {
			throw e;
		} catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /** Implementation of the interface method. */
    public void removeAsContactPersonListener() throws java.rmi.RemoteException, de.meldavo.support.plugin.core.server.exception.StateException
    {
        try {
            // The remove methods mirror the register methods and also send no arguments, but their
            // throws clauses do not list SecurityException.
            ref.invoke(this, methodRemoveAsContactPersonListener27, null, 3769896672558521051L);
        } catch (java.lang.RuntimeException re) {
            throw re;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (de.meldavo.support.plugin.core.server.exception.StateException e) {
			throw e;
		} catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /** Implementation of the interface method. */
    public void removeAsCustomerListener() throws java.rmi.RemoteException, de.meldavo.support.plugin.core.server.exception.StateException
    {
        try {
            ref.invoke(this, methodRemoveAsCustomerListener28, null, -2366164364082979636L);
        } catch (java.lang.RuntimeException re) {
            throw re;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (de.meldavo.support.plugin.core.server.exception.StateException e) {
			throw e;
		} catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /** Implementation of the interface method. */
    public void removeAsCustomerUserListener() throws java.rmi.RemoteException, de.meldavo.support.plugin.core.server.exception.StateException
    {
        try {
            ref.invoke(this, methodRemoveAsCustomerUserListener29, null, -1778653097121182845L);
        } catch (java.lang.RuntimeException re) {
            throw re;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (de.meldavo.support.plugin.core.server.exception.StateException e) {
			throw e;
		} catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /** Implementation of the interface method. */
    public void removeContactPerson(int i1, int i2) throws java.rmi.RemoteException, de.meldavo.support.plugin.core.server.exception.SecurityException, de.meldavo.support.plugin.core.server.exception.StateException
    {
        try {
            // Sends two boxed ints in the order i1, i2. Since both are int, swapping them at the
            // call site would go unnoticed here.
            ref.invoke(this, methodRemoveContactPerson30, new Object[] { new Integer(i1), new Integer(i2) }, -8505193276654579746L);
        } catch (java.lang.RuntimeException re) {
            throw re;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (de.meldavo.support.plugin.core.server.exception.StateException e) {
			throw e;
		} catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /** Implementation of the interface method. */
    public void setContactPerson(int i1, int i2, int i3) throws java.rmi.RemoteException, de.meldavo.support.plugin.core.server.exception.SecurityException, de.meldavo.support.plugin.core.server.exception.StateException, de.meldavo.support.plugin.core.server.exception.ExecutionException
    {
        try {
            // Sends three boxed ints in order; for example, setContactPerson(1, 2, 3) sends {
            // Integer 1, Integer 2, Integer 3 }. ExecutionException is rethrown along with
            // StateException.
            ref.invoke(this, methodSetContactPerson31, new Object[] { new Integer(i1), new Integer(i2), new Integer(i3) }, 3770567746112974176L);
        } catch (java.lang.RuntimeException re) {
            throw re;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (de.meldavo.support.plugin.core.server.exception.StateException e) {
			throw e;
		} catch (de.meldavo.support.plugin.core.server.exception.ExecutionException e) {
			throw e;
		} catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /** Implementation of the interface method. */
    public void setCustomer(de.meldavo.support.plugin.core.data.Customer c1) throws java.rmi.RemoteException, de.meldavo.support.plugin.core.server.exception.SecurityException, de.meldavo.support.plugin.core.server.exception.StateException, de.meldavo.support.plugin.core.server.exception.ExecutionException
    {
        try {
            // Sends the Customer as the only argument. Like the add and delete methods, the set
            // methods rethrow both StateException and ExecutionException by type.
            ref.invoke(this, methodSetCustomer32, new Object[] { c1 }, -464180247965789897L);
        } catch (java.lang.RuntimeException re) {
            throw re;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (de.meldavo.support.plugin.core.server.exception.StateException e) {
			throw e;
		} catch (de.meldavo.support.plugin.core.server.exception.ExecutionException e) {
			throw e;
		} catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /** Implementation of the interface method. */
    public void setCustomerUser(de.meldavo.support.plugin.core.data.CustomerUser cu1) throws java.rmi.RemoteException, de.meldavo.support.plugin.core.server.exception.SecurityException, de.meldavo.support.plugin.core.server.exception.StateException, de.meldavo.support.plugin.core.server.exception.ExecutionException
    {
        try {
            // Has the same shape as setCustomer, with a CustomerUser as the argument.
            ref.invoke(this, methodSetCustomerUser33, new Object[] { cu1 }, -4480829088791292029L);
        } catch (java.lang.RuntimeException re) {
            throw re;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (de.meldavo.support.plugin.core.server.exception.StateException e) {
			throw e;
		} catch (de.meldavo.support.plugin.core.server.exception.ExecutionException e) {
			throw e;
		} catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /** Implementation of the interface method. */
    public void setSystemUser(de.meldavo.support.plugin.core.data.SystemUser su1) throws java.rmi.RemoteException, de.meldavo.support.plugin.core.server.exception.SecurityException, de.meldavo.support.plugin.core.server.exception.StateException, de.meldavo.support.plugin.core.server.exception.ExecutionException
    {
        try {
            // Has the same shape, with a SystemUser as the argument. Like every method in this
            // class, it ends with the catch-all that wraps undeclared checked exceptions in
            // UnexpectedException.
            ref.invoke(this, methodSetSystemUser34, new Object[] { su1 }, 4723204549823638465L);
        } catch (java.lang.RuntimeException re) {
            throw re;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (de.meldavo.support.plugin.core.server.exception.StateException e) {
			throw e;
		} catch (de.meldavo.support.plugin.core.server.exception.ExecutionException e) {
			throw e;
		} catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
}
