/*
 * Client-side RMI proxy for the TicketServer remote interface. Each interface method packs its
 * arguments into an Object array and hands them to the RemoteRef received in the constructor,
 * together with a reflected Method and a fixed method hash. It then converts the reply back to the
 * declared return type. The static initializer looks up every Method object on TicketServer by
 * name and exact parameter types, and stores it in the static fields the calls read. That
 * initializer runs before any instance exists, so the lookup table is always complete when a call
 * runs. Every call sorts exceptions the same way: runtime exceptions and the method's declared
 * exceptions are rethrown unchanged, and any other checked exception is wrapped in
 * UnexpectedException.
 */
package de.meldavo.support.plugin.ticket.server;

import de.meldavo.support.plugin.ticket.data.Attachment;
import de.meldavo.support.plugin.ticket.data.Ticket;
import de.meldavo.support.plugin.ticket.data.TicketData;
import de.meldavo.support.plugin.ticket.data.TicketKommentar;
import de.meldavo.support.plugin.ticket.data.TicketLockInfo;
import de.meldavo.support.plugin.ticket.data.TicketLog;
import de.meldavo.support.plugin.ticket.data.search.ConstraintTupels;
import de.meldavo.support.plugin.ticket.server.exception.ExecutionException;
import de.meldavo.support.plugin.ticket.server.exception.SecurityException;
import de.meldavo.support.utils.Version;
import de.meldavo.support.utils.sql.SQLForeignKeyReferences;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.HashMap;

/**
 * StubClass
 * 
 * 
 */
public final class TicketServerImpl_Stub
	extends RemoteStub
	implements TicketServer
{
	/**
	 * Fixed serialization version of the stub class. A serialized stub whose class carries a
	 * different value fails to deserialize with InvalidClassException, so this value must stay the
	 * same on every peer that exchanges these stubs.
	 */
	private static final long serialVersionUID = 2;
	
	/**
	 * Reflected TicketServer methods, one per remote operation, passed to ref.invoke to name the
	 * operation being called. They are assigned only in the static initializer and never again, so
	 * every call method depends on class initialization having succeeded.
	 */
	private static java.lang.reflect.Method addAttachmentMethod;
	private static java.lang.reflect.Method addTicketMethod;
	private static java.lang.reflect.Method addTicketCommentMethod;
	private static java.lang.reflect.Method closeTicketMethod;
	private static java.lang.reflect.Method forwardTicketMethod;
	private static java.lang.reflect.Method getCustomerTicketsMethod;
	private static java.lang.reflect.Method getCustomerUserTicketsMethod;
	private static java.lang.reflect.Method getModuleMethod;
	private static java.lang.reflect.Method getPrioritaetenMethod;
	private static java.lang.reflect.Method getStadienMethod;
	private static java.lang.reflect.Method getTicketMethod;
	private static java.lang.reflect.Method getTicketArtenMethod;
	private static java.lang.reflect.Method getTicketAttachmentDataMethod;
	private static java.lang.reflect.Method getTicketAttachmentsMethod;
	private static java.lang.reflect.Method getTicketCommentsMethod;
	private static java.lang.reflect.Method getTicketDataMethod;
	private static java.lang.reflect.Method getTicketInboxMethod;
	private static java.lang.reflect.Method getTicketKategorienMethod;
	private static java.lang.reflect.Method getTicketLogMethod;
	private static java.lang.reflect.Method getTicketLogInfoMethod;
	private static java.lang.reflect.Method getTicketsWithStatusMethod;
	private static java.lang.reflect.Method lockTicketMethod;
	private static java.lang.reflect.Method releaseLockMethod;
	private static java.lang.reflect.Method removeTicketMethod;
	private static java.lang.reflect.Method searchTicketsMethod;
	private static java.lang.reflect.Method setTicketMethod;
	private static java.lang.reflect.Method setTicketPriorityMethod;
	private static java.lang.reflect.Method setTicketStatusMethod;
	
	/* (non-Javadoc)
	 * @see java.rmi.server.RemoteStub#RemoteStub(RemoteRef)
	 */
	public TicketServerImpl_Stub(RemoteRef ref)
	{
		// RemoteStub keeps the reference in the inherited field ref, which every call method
		// reads. The stub holds no other per-instance state.
		super(ref);
	}
	
	/* (non-Javadoc)
	 * @see de.meldavo.support.plugin.ticket.server.TicketServer
	 * #addAttachment(Attachment)
	 */
	public int addAttachment(Attachment attachment)
		throws ExecutionException, SecurityException, RemoteException
	{
		// Every call method has the same shape: invoke remotely, convert the reply, then sort
		// exceptions. The catch order matters, because the final catch of Exception would
		// otherwise also capture RemoteException and the declared application exceptions and wrap
		// them.
		try
		{
			// The argument travels in an Object array, in the order of the parameter types the
			// static initializer used for the lookup. The long is the method hash the server uses
			// to pick the operation. It has to match the hash of this exact signature on the
			// server, so changing the method name or a parameter type needs a matching value.
			Object result =
				ref.invoke(this, addAttachmentMethod, new Object[]
			{
				attachment
			}, -7028834829261069410L);
			
			// The reply arrives as an Object, here a boxed Integer that is unboxed. A null reply
			// would throw NullPointerException, and a reply of another type would throw
			// ClassCastException. The RuntimeException catch rethrows both unchanged.
			return ((Integer) result).intValue();
		}
		catch (RuntimeException e)
		{
			// Unchecked exceptions, including those raised by the cast above, pass through
			// untouched instead of being wrapped by the last catch.
			throw e;
		}
		catch (RemoteException e)
		{
			throw e;
		}
		catch (ExecutionException e)
		{
			throw e;
		}
		catch (SecurityException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			// Reached only for a checked exception outside the throws clause. UnexpectedException
			// is a RemoteException subclass, so the exception can leave through the declared
			// RemoteException, with the original kept as its cause.
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
	
	/* (non-Javadoc)
	 * @see de.meldavo.support.plugin.ticket.server.TicketServer
	 * #addTicket(Ticket)
	 */
	public int addTicket(Ticket ticket)
		throws ExecutionException, SecurityException, RemoteException
	{
		// Differs from addAttachment only in its argument, its reflected method and its hash. The
		// int result is unboxed the same way.
		try
		{
			Object result =
				ref.invoke(this, addTicketMethod, new Object[]
			{
				ticket
			}, -8896056195214321667L);
			
			return ((Integer) result).intValue();
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw e;
		}
		catch (ExecutionException e)
		{
			throw e;
		}
		catch (SecurityException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
	
	/* (non-Javadoc)
	 * @see de.meldavo.support.plugin.ticket.server.TicketServer
	 * #addTicketComment(TicketKommentar)
	 */
	public int addTicketComment(TicketKommentar comment)
		throws SecurityException, RemoteException
	{
		// addTicketComment declares no ExecutionException, so its catch list has one case fewer.
		// Any checked exception other than SecurityException and RemoteException ends in the
		// UnexpectedException wrapper.
		try
		{
			Object result =
				ref.invoke(this, addTicketCommentMethod, new Object[]
			{
				comment
			}, 7903559049781839916L);
			
			return ((Integer) result).intValue();
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw e;
		}
		catch (SecurityException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
	
	/**
	 * Laedt die Klasse mit dem angegebenen Namen
	 * 
	 * @param name class name
	 * @return Class-Object
	 */
	static Class loadClass(String name)
	{
		try
		{
			// Class.forName with one argument resolves the name through the class loader that
			// defined this stub, so every named class must be visible to that loader.
			return Class.forName(name);
		}
		catch (ClassNotFoundException e)
		{
			// Turns the checked ClassNotFoundException into an Error, carrying over only its
			// message. The static initializer catches nothing but NoSuchMethodException, so a
			// missing class aborts initialization of the stub class.
			throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
	}
	
	/* (non-Javadoc)
	 * @see de.meldavo.support.plugin.ticket.server.TicketServer
	 * #closeTicket(int, String, Version, String)
	 */
	public void closeTicket(
		int ticketID,
		String kommentar,
		Version version,
		String taetigkeitId)
		throws SecurityException, RemoteException
	{
		try
		{
			// The int ID is boxed because the argument list is an Object array. The four values
			// must stay in the order int, String, Version, String, which is the order the static
			// initializer used to look up closeTicketMethod. The return value of invoke is ignored
			// because the method is void.
			ref.invoke(this, closeTicketMethod, new Object[]
			{
				new Integer(ticketID),
				kommentar,
				version,
				taetigkeitId
			}, 3342288728839093680L);
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw e;
		}
		catch (SecurityException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
	
	/* (non-Javadoc)
	 * @see de.meldavo.support.plugin.ticket.server.TicketServer
	 * #forwardTicket(int, int, String, boolean)
	 */
	public void forwardTicket(
		int ticketID,
		int personenNr,
		String kommentar,
		boolean locken)
		throws SecurityException, RemoteException
	{
		try
		{
			// Primitive arguments are boxed to fit the Object array. Both ints become Integer, and
			// the boolean flag becomes a shared Boolean constant, so true gives Boolean.TRUE. The
			// order matches the lookup types int, int, String, boolean.
			ref.invoke(this, forwardTicketMethod, new Object[]
			{
				new Integer(ticketID),
				new Integer(personenNr),
				kommentar,
				locken ? Boolean.TRUE : Boolean.FALSE
			}, 5743097568815218148L);
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw e;
		}
		catch (SecurityException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
	
	/* (non-Javadoc)
	 * @see de.meldavo.support.plugin.ticket.server.TicketServer
	 * #getCustomerTickets(int)
	 */
	public Ticket[] getCustomerTickets(int kundenNr)
		throws SecurityException, RemoteException
	{
		try
		{
			Object result =
				ref.invoke(
					this,
					getCustomerTicketsMethod,
					new Object[] { new Integer(kundenNr) },
					5537374194492207848L);
			
			// Array replies come back as a single Object and are cast to Ticket[]. A null reply
			// stays null, because casting null never throws, so callers must handle a missing
			// array themselves.
			return (Ticket[]) result;
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw e;
		}
		catch (SecurityException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
	
	/* (non-Javadoc)
	 * @see de.meldavo.support.plugin.ticket.server.TicketServer
	 * #getCustomerUserTickets(int)
	 */
	public Ticket[] getCustomerUserTickets(int personenId)
		throws SecurityException, RemoteException
	{
		try
		{
			// Works like getCustomerTickets, with the person ID as the only argument and its own
			// method hash.
			Object result =
				ref.invoke(
					this,
					getCustomerUserTicketsMethod,
					new Object[] { new Integer(personenId)},
					5975202613385703201L);
			
			return (Ticket[]) result;
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw e;
		}
		catch (SecurityException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
	
	/* (non-Javadoc)
	 * @see de.meldavo.support.plugin.ticket.server.TicketServer
	 * #getModule()
	 */
	public SQLForeignKeyReferences getModule()
		throws RemoteException
	{
		// Lookup methods without parameters declare only RemoteException, so their catch lists
		// have no application exception cases.
		try
		{
			// A method without parameters passes null as its argument array. The matching lookup
			// in the static initializer used an empty Class array.
			Object result =
				ref.invoke(this, getModuleMethod, null, -2811562386224528629L);
			
			return (SQLForeignKeyReferences) result;
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
	
	/* (non-Javadoc)
	 * @see de.meldavo.support.plugin.ticket.server.TicketServer
	 * #getPrioritaeten()
	 */
	public SQLForeignKeyReferences getPrioritaeten()
		throws RemoteException
	{
		try
		{
			Object result =
				ref.invoke(
					this,
					getPrioritaetenMethod,
					null,
					-3987827978934878348L);
			
			return (SQLForeignKeyReferences) result;
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
	
	/* (non-Javadoc)
	 * @see de.meldavo.support.plugin.ticket.server.TicketServer
	 * #getStadien()
	 */
	public HashMap getStadien()
		throws RemoteException
	{
		try
		{
			Object result =
				ref.invoke(this, getStadienMethod, null, -6230532299082214235L);
			
			// The reply is cast to the raw HashMap type. Its key and value types are not checked
			// here, so wrong entries show up only when a caller reads them.
			return (HashMap)result;
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
	
	/* (non-Javadoc)
	 * @see de.meldavo.support.plugin.ticket.server.TicketServer
	 * #getTicket(int)
	 */
	public Ticket getTicket(int ticketId)
		throws SecurityException, RemoteException
	{
		try
		{
			// Fetches one ticket by its int ID. Like the other single-int methods, it boxes the ID
			// into a one-element argument array.
			Object result =
				ref.invoke(
					this,
					getTicketMethod,
					new Object[] { new Integer(ticketId)},
					8039544453434483280L);
			
			// A null reply is returned as null rather than raising an exception.
			return (Ticket) result;
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw e;
		}
		catch (SecurityException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
	
	/* (non-Javadoc)
	 * @see de.meldavo.support.plugin.ticket.server.TicketServer
	 * #getTicketArten()
	 */
	public SQLForeignKeyReferences getTicketArten()
		throws RemoteException
	{
		try
		{
			Object result =
				ref.invoke(
					this,
					getTicketArtenMethod,
					null,
					4261425873675840363L);
			
			return (SQLForeignKeyReferences) result;
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
	
	/* (non-Javadoc)
	 * @see de.meldavo.support.plugin.ticket.server.TicketServer
	 * #getTicketAttachmentData(int)
	 */
	public Attachment getTicketAttachmentData(int id)
		throws SecurityException, RemoteException
	{
		try
		{
			// Sends one int and casts the reply to a single Attachment. getTicketAttachments below
			// takes the same kind of argument but returns an array.
			Object result =
				ref.invoke(
					this,
					getTicketAttachmentDataMethod,
					new Object[] { new Integer(id) },
					-1954352748929970776L);
			
			return (Attachment) result;
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw e;
		}
		catch (SecurityException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
	
	/* (non-Javadoc)
	 * @see de.meldavo.support.plugin.ticket.server.TicketServer
	 * #getTicketAttachments(int)
	 */
	public Attachment[] getTicketAttachments(int id)
		throws SecurityException, RemoteException
	{
		try
		{
			Object result =
				ref.invoke(
					this,
					getTicketAttachmentsMethod,
					new Object[] { new Integer(id)},
					3705082991566822250L);
			
			return (Attachment[]) result;
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw e;
		}
		catch (SecurityException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
	
	/* (non-Javadoc)
	 * @see de.meldavo.support.plugin.ticket.server.TicketServer
	 * #getTicketComments(int)
	 */
	public TicketKommentar[] getTicketComments(int id)
		throws SecurityException, RemoteException
	{
		try
		{
			Object result =
				ref.invoke(
					this,
					getTicketCommentsMethod,
					new Object[] { new Integer(id)},
					-2416317047644824434L);
			
			// The reply is cast to TicketKommentar[], the same element type that addTicketComment
			// sends.
			return (TicketKommentar[]) result;
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw e;
		}
		catch (SecurityException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
	
	/* (non-Javadoc)
	 * @see de.meldavo.support.plugin.ticket.server.TicketServer
	 * #getTicketData(int)
	 */
	public TicketData getTicketData(int id)
		throws SecurityException, RemoteException
	{
		try
		{
			Object result =
				ref.invoke(
					this,
					getTicketDataMethod,
					new Object[] { new Integer(id)},
					-7097659706181917424L);
			
			return (TicketData) result;
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw e;
		}
		catch (SecurityException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
	
	/* (non-Javadoc)
	 * @see de.meldavo.support.plugin.ticket.server.TicketServer
	 * #getTicketInbox(int)
	 */
	public Ticket[] getTicketInbox(int icId)
		throws SecurityException, RemoteException
	{
		try
		{
			// The int parameter is forwarded exactly as given; the stub checks neither its range
			// nor its sign.
			Object result =
				ref.invoke(
					this,
					getTicketInboxMethod,
					new Object[] { new Integer(icId) },
					-9056883311793879245L);
			
			return (Ticket[]) result;
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw e;
		}
		catch (SecurityException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
	
	/* (non-Javadoc)
	 * @see de.meldavo.support.plugin.ticket.server.TicketServer
	 * #getTicketKategorien()
	 */
	public SQLForeignKeyReferences getTicketKategorien()
		throws RemoteException
	{
		try
		{
			Object result =
				ref.invoke(
					this,
					getTicketKategorienMethod,
					null,
					7434078782667503911L);
			
			return (SQLForeignKeyReferences) result;
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
	
	/* (non-Javadoc)
	 * @see de.meldavo.support.plugin.ticket.server.TicketServer
	 * #getTicketLog(int)
	 */
	public TicketLog[] getTicketLog(int ticketId)
		throws SecurityException, RemoteException
	{
		try
		{
			Object result =
				ref.invoke(
					this,
					getTicketLogMethod,
					new Object[] { new Integer(ticketId) },
					1403277228423973655L);
			
			return (TicketLog[]) result;
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw e;
		}
		catch (SecurityException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
	
	/* (non-Javadoc)
	 * @see de.meldavo.support.plugin.ticket.server.TicketServer
	 * #getTicketLogInfo(int)
	 */
	public TicketLockInfo getTicketLogInfo(int ticketId)
		throws SecurityException, RemoteException
	{
		try
		{
			Object result =
				ref.invoke(
					this,
					getTicketLogInfoMethod,
					new Object[] { new Integer(ticketId) },
					6890768616768881993L);
			
			// Casts the reply to TicketLockInfo, the type this method returns, whereas
			// getTicketLog above returns TicketLog[].
			return (TicketLockInfo) result;
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw e;
		}
		catch (SecurityException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
	
	/* (non-Javadoc)
	 * @see de.meldavo.support.plugin.ticket.server.TicketServer
	 * #getTicketsWithStatus(int)
	 */
	public Ticket[] getTicketsWithStatus(int status)
		throws SecurityException, RemoteException
	{
		try
		{
			// The status value is forwarded as a boxed int, with no range check in the stub.
			Object result =
				ref.invoke(
					this,
					getTicketsWithStatusMethod,
					new Object[] { new Integer(status) },
					3851151434966947380L);
			
			return (Ticket[]) result;
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw e;
		}
		catch (SecurityException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
	
	/* (non-Javadoc)
	 * @see de.meldavo.support.plugin.ticket.server.TicketServer
	 * #lockTicket(int)
	 */
	public boolean lockTicket(int ticketId)
		throws SecurityException, RemoteException
	{
		try
		{
			Object result =
				ref.invoke(
					this,
					lockTicketMethod,
					new Object[] { new Integer(ticketId) },
					5337880227419014598L);
			
			// The boolean answer comes back boxed and is unboxed here. A null reply would raise
			// NullPointerException, which the RuntimeException catch rethrows.
			return ((Boolean) result).booleanValue();
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw e;
		}
		catch (SecurityException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
	
	/* (non-Javadoc)
	 * @see de.meldavo.support.plugin.ticket.server.TicketServer
	 * #releaseLock(int)
	 */
	public void releaseLock(int ticketId)
		throws SecurityException, RemoteException
	{
		try
		{
			// No reply value is read; the call is finished once invoke returns or throws.
			ref.invoke(
				this,
				releaseLockMethod,
				new Object[] { new Integer(ticketId) },
				6770882375722340314L);
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw e;
		}
		catch (SecurityException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
	
	/* (non-Javadoc)
	 * @see de.meldavo.support.plugin.ticket.server.TicketServer
	 * #removeTicket(int, String)
	 */
	public void removeTicket(int ticketId, String reason)
		throws SecurityException, RemoteException
	{
		try
		{
			// The arguments go as the int ID followed by the reason String, matching the lookup
			// types int and String.
			ref.invoke(
				this,
				removeTicketMethod,
				new Object[] { new Integer(ticketId), reason },
				-42127738987414858L);
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw e;
		}
		catch (SecurityException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
	
	/* (non-Javadoc)
	 * @see de.meldavo.support.plugin.ticket.server.TicketServer
	 * #searchTickets(ConstraintTupels)
	 */
	public Ticket[] searchTickets(ConstraintTupels constraints)
		throws ExecutionException, SecurityException, RemoteException
	{
		try
		{
			// The ConstraintTupels object is the only argument. Like every RMI argument it is
			// marshalled for the call, so it must be serializable or remote.
			Object result =
				ref.invoke(
					this,
					searchTicketsMethod,
					new Object[] { constraints },
					6168012952937758716L);
			
			return (Ticket[]) result;
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw e;
		}
		catch (ExecutionException e)
		{
			// searchTickets declares ExecutionException and rethrows it unchanged, as
			// addAttachment, addTicket, setTicket and setTicketStatus do.
			throw e;
		}
		catch (SecurityException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
	
	/* (non-Javadoc)
	 * @see de.meldavo.support.plugin.ticket.server.TicketServer
	 * #setTicket(Ticket)
	 */
	public void setTicket(Ticket ticket)
		throws ExecutionException, SecurityException, RemoteException
	{
		try
		{
			// Sends the whole Ticket as the only argument; no reply value is read.
			ref.invoke(this, setTicketMethod, new Object[]
			{
				ticket
			}, 153263602630572542L);
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw e;
		}
		catch (ExecutionException e)
		{
			throw e;
		}
		catch (SecurityException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			// Wraps any checked exception that setTicket does not declare, that is, anything
			// beyond ExecutionException, SecurityException and RemoteException.
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Setzen der Prioritaet
	 * 
	 * @param id Ticket-ID
	 * @param priorityId Prioritaet-ID
	 */
	public void setTicketPriority(int id, int priorityId) throws SecurityException, RemoteException
	{
		try
		{
			// Both IDs are boxed into Integer in the order ticket ID, then priority ID, matching
			// the lookup types int, int.
			ref.invoke(this, setTicketPriorityMethod, new Object[]
			{ new Integer(id), new Integer(priorityId) }, -7739004187328453843L);
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw e;
		}
		catch (SecurityException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
	
	/**
	 * Setzen des Tickets in ein neues Stadium
	 * 
	 * @param id ID des Tickets
	 * @param status Einzutragender Status
	 * @exception ExecutionException
	 * @exception RemoteException
	 */
	public void setTicketStatus(int id, int status) throws ExecutionException, RemoteException
	{
		try
		{
			// setTicketStatus declares ExecutionException but not SecurityException, unlike most
			// methods here, so its catch list differs. A SecurityException raised by the call is
			// handled by whichever of the remaining catches matches its type.
			ref.invoke(this, setTicketStatusMethod,
				new Object[] { new Integer(id), new Integer(status) }, -2423526097375719087L);
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw e;
		}
 		catch (ExecutionException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Cached Class objects used only while the static initializer looks up methods. They have no
	 * initializer, so each starts as null and is filled by the first loadClass in the block that
	 * needs it. Later expressions reuse the cached value; for example, stringClass is loaded once
	 * and reused for closeTicket, forwardTicket and removeTicket.
	 */
	static Class ticketServerClass;
	static Class attachmentClass;
	static Class ticketClass;
	static Class ticketKommentarClass;
	static Class stringClass;
	static Class versionClass;
	static Class constraintTupelsClass;

	// Ermittelt die entfernten Methoden der Schnittstelle TicketServer
	static
	{
		// Runs once when the stub class initializes, before any constructor call, so every Method
		// field is set before a call method can run.
		try
		{
			// Each statement loads TicketServer on first use, then asks for a public method by
			// name and exact parameter types. getMethod throws NoSuchMethodException if the
			// interface lacks that exact signature.
			addAttachmentMethod = (ticketServerClass != null ? ticketServerClass : ( ticketServerClass = loadClass("de.meldavo.support.plugin.ticket.server.TicketServer") )).getMethod("addAttachment", new Class[]
			{
				(attachmentClass != null ? attachmentClass : ( attachmentClass = loadClass("de.meldavo.support.plugin.ticket.data.Attachment") ))
			});
			addTicketMethod = (ticketServerClass != null ? ticketServerClass : ( ticketServerClass = loadClass("de.meldavo.support.plugin.ticket.server.TicketServer") )).getMethod("addTicket", new Class[]
			{
				(ticketClass != null ? ticketClass : ( ticketClass = loadClass("de.meldavo.support.plugin.ticket.data.Ticket") ))
			});
			addTicketCommentMethod = (ticketServerClass != null ? ticketServerClass : ( ticketServerClass = loadClass("de.meldavo.support.plugin.ticket.server.TicketServer") )).getMethod("addTicketComment", new Class[]
			{
				(ticketKommentarClass != null ? ticketKommentarClass : ( ticketKommentarClass = loadClass("de.meldavo.support.plugin.ticket.data.TicketKommentar") ))
			});
			// The parameter types int, String, Version, String must match both the interface and
			// the argument array built in closeTicket. Integer.TYPE stands for the primitive int,
			// not for Integer.
			closeTicketMethod = (ticketServerClass != null ? ticketServerClass : ( ticketServerClass = loadClass("de.meldavo.support.plugin.ticket.server.TicketServer") )).getMethod("closeTicket", new Class[]
			{
				Integer.TYPE, (stringClass != null ? stringClass : ( stringClass = loadClass("java.lang.String") )), (versionClass != null ? versionClass : ( versionClass = loadClass("de.meldavo.support.utils.Version") )), (stringClass != null ? stringClass : ( stringClass = loadClass("java.lang.String") ))
			});
			// Boolean.TYPE names the primitive boolean, which matches forwardTicket's parameter
			// even though the call sends a boxed Boolean.
			forwardTicketMethod = (ticketServerClass != null ? ticketServerClass : ( ticketServerClass = loadClass("de.meldavo.support.plugin.ticket.server.TicketServer") )).getMethod("forwardTicket", new Class[]
			{
				Integer.TYPE, Integer.TYPE, (stringClass != null ? stringClass : ( stringClass = loadClass("java.lang.String") )), Boolean.TYPE
			});
			getCustomerTicketsMethod = (ticketServerClass != null ? ticketServerClass : ( ticketServerClass = loadClass("de.meldavo.support.plugin.ticket.server.TicketServer") )).getMethod("getCustomerTickets", new Class[]
			{
				Integer.TYPE
			});
			getCustomerUserTicketsMethod = (ticketServerClass != null ? ticketServerClass : ( ticketServerClass = loadClass("de.meldavo.support.plugin.ticket.server.TicketServer") )).getMethod("getCustomerUserTickets", new Class[]
			{
				Integer.TYPE
			});
			// Lookups for methods without parameters pass an empty Class array.
			getModuleMethod = (ticketServerClass != null ? ticketServerClass : ( ticketServerClass = loadClass("de.meldavo.support.plugin.ticket.server.TicketServer") )).getMethod("getModule", new Class[]{});
			getPrioritaetenMethod = (ticketServerClass != null ? ticketServerClass : ( ticketServerClass = loadClass("de.meldavo.support.plugin.ticket.server.TicketServer") )).getMethod("getPrioritaeten", new Class[]{});
			getStadienMethod = (ticketServerClass != null ? ticketServerClass : ( ticketServerClass = loadClass("de.meldavo.support.plugin.ticket.server.TicketServer") )).getMethod("getStadien", new Class[]{});
			getTicketMethod = (ticketServerClass != null ? ticketServerClass : ( ticketServerClass = loadClass("de.meldavo.support.plugin.ticket.server.TicketServer") )).getMethod("getTicket", new Class[]
			{
				Integer.TYPE
			});
			getTicketArtenMethod = (ticketServerClass != null ? ticketServerClass : ( ticketServerClass = loadClass("de.meldavo.support.plugin.ticket.server.TicketServer") )).getMethod("getTicketArten", new Class[]{});
			getTicketAttachmentDataMethod = (ticketServerClass != null ? ticketServerClass : ( ticketServerClass = loadClass("de.meldavo.support.plugin.ticket.server.TicketServer") )).getMethod("getTicketAttachmentData", new Class[]
			{
				Integer.TYPE
			});
			getTicketAttachmentsMethod = (ticketServerClass != null ? ticketServerClass : ( ticketServerClass = loadClass("de.meldavo.support.plugin.ticket.server.TicketServer") )).getMethod("getTicketAttachments", new Class[]
			{
				Integer.TYPE
			});
			getTicketCommentsMethod = (ticketServerClass != null ? ticketServerClass : ( ticketServerClass = loadClass("de.meldavo.support.plugin.ticket.server.TicketServer") )).getMethod("getTicketComments", new Class[]
			{
				Integer.TYPE
			});
			getTicketDataMethod = (ticketServerClass != null ? ticketServerClass : ( ticketServerClass = loadClass("de.meldavo.support.plugin.ticket.server.TicketServer") )).getMethod("getTicketData", new Class[]
			{
				Integer.TYPE
			});
			getTicketInboxMethod = (ticketServerClass != null ? ticketServerClass : ( ticketServerClass = loadClass("de.meldavo.support.plugin.ticket.server.TicketServer") )).getMethod("getTicketInbox", new Class[]
			{
				Integer.TYPE
			});
			getTicketKategorienMethod = (ticketServerClass != null ? ticketServerClass : ( ticketServerClass = loadClass("de.meldavo.support.plugin.ticket.server.TicketServer") )).getMethod("getTicketKategorien", new Class[]{});
			getTicketLogMethod = (ticketServerClass != null ? ticketServerClass : ( ticketServerClass = loadClass("de.meldavo.support.plugin.ticket.server.TicketServer") )).getMethod("getTicketLog", new Class[]
			{
				Integer.TYPE
			});
			getTicketLogInfoMethod = (ticketServerClass != null ? ticketServerClass : ( ticketServerClass = loadClass("de.meldavo.support.plugin.ticket.server.TicketServer") )).getMethod("getTicketLogInfo", new Class[]
			{
				Integer.TYPE
			});
			getTicketsWithStatusMethod = (ticketServerClass != null ? ticketServerClass : ( ticketServerClass = loadClass("de.meldavo.support.plugin.ticket.server.TicketServer") )).getMethod("getTicketsWithStatus", new Class[]
			{
				Integer.TYPE
			});
			lockTicketMethod = (ticketServerClass != null ? ticketServerClass : ( ticketServerClass = loadClass("de.meldavo.support.plugin.ticket.server.TicketServer") )).getMethod("lockTicket", new Class[]
			{
				Integer.TYPE
			});
			releaseLockMethod = (ticketServerClass != null ? ticketServerClass : ( ticketServerClass = loadClass("de.meldavo.support.plugin.ticket.server.TicketServer") )).getMethod("releaseLock", new Class[]
			{
				Integer.TYPE
			});
			removeTicketMethod = (ticketServerClass != null ? ticketServerClass : ( ticketServerClass = loadClass("de.meldavo.support.plugin.ticket.server.TicketServer") )).getMethod("removeTicket", new Class[]
			{
				Integer.TYPE, (stringClass != null ? stringClass : ( stringClass = loadClass("java.lang.String") ))
			});
			// If the search class name does not resolve, the lookup fails with
			// NoClassDefFoundError from loadClass, not with NoSuchMethodException.
			searchTicketsMethod = (ticketServerClass != null ? ticketServerClass : ( ticketServerClass = loadClass("de.meldavo.support.plugin.ticket.server.TicketServer") )).getMethod("searchTickets", new Class[]
			{
				(constraintTupelsClass != null ? constraintTupelsClass : ( constraintTupelsClass = loadClass("de.meldavo.support.plugin.ticket.data.search.ConstraintTupels") ))
			});
			setTicketMethod = (ticketServerClass != null ? ticketServerClass : ( ticketServerClass = loadClass("de.meldavo.support.plugin.ticket.server.TicketServer") )).getMethod("setTicket", new Class[]
			{
				(ticketClass != null ? ticketClass : ( ticketClass = loadClass("de.meldavo.support.plugin.ticket.data.Ticket") ))
			});
			// setTicketPriority and setTicketStatus are both looked up with two primitive int
			// parameters, the same types their call methods box.
			setTicketPriorityMethod = (ticketServerClass != null ? ticketServerClass : ( ticketServerClass = loadClass("de.meldavo.support.plugin.ticket.server.TicketServer") )).getMethod("setTicketPriority", new Class[]
			{
				Integer.TYPE, Integer.TYPE
			});
			setTicketStatusMethod = (ticketServerClass != null ? ticketServerClass : ( ticketServerClass = loadClass("de.meldavo.support.plugin.ticket.server.TicketServer") )).getMethod("setTicketStatus", new Class[]
			{
				Integer.TYPE, Integer.TYPE
			});
		}
		catch (NoSuchMethodException e)
		{
			// NoSuchMethodError is an Error, so it leaves the static initializer as it is instead
			// of being wrapped in ExceptionInInitializerError. The class is then unusable, and
			// later uses fail with NoClassDefFoundError. The message does not name the missing
			// method.
			throw new NoSuchMethodError("stub class initialization failed");
		}
	}
}
