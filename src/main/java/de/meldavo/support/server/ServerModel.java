/*
 * Central remote object that RMI clients call first. connect creates and exports a UserSessionImpl
 * for each client and tracks it, and disconnect drops it again. Connection listeners are told
 * about both through fireConnectionModelChanged. The class also owns the server plugins: init
 * starts them in the loader's init order, and shutdown, triggered by a JVM shutdown hook, stops
 * them in reverse. Listener and session lists are Vectors walked over array snapshots, so
 * callbacks may add or remove entries without disturbing a running loop.
 */
package de.meldavo.support.server;

import de.meldavo.support.server.plugin.ServerPlugin;
import de.meldavo.support.server.plugin.ServerPluginEvent;
import de.meldavo.support.server.plugin.ServerPluginListener;
import de.meldavo.support.shared.Config;
import de.meldavo.support.shared.RMISSLClientSocketFactory;
import de.meldavo.support.shared.RMISSLServerSocketFactory;
import de.meldavo.support.shared.message.AbstractMessage;
import de.meldavo.support.shared.plugin.InitException;
import de.meldavo.support.shared.plugin.PluginInformation;
import de.meldavo.support.shared.plugin.PluginLoader;
import de.meldavo.support.utils.logging.ExceptionMessage;
import de.meldavo.support.utils.logging.InfoMessage;
import de.meldavo.support.utils.logging.Logger;
import de.meldavo.support.utils.logging.VerboseMessage;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;
import java.util.Properties;
import java.util.Vector;

public class ServerModel implements ConnectServer {
	
	/**
	 * Created when the class loads, from whatever ServerMain.getConfigDir returns at that moment.
	 * A config directory set afterwards never reaches it.
	 */
	public final static Config Config = new ServerConfig("de.meldavo.support.server.properties", ServerMain.getConfigDir());

	/**
	 * Vector mit angemeldeten Benutzern
	 */
	private Vector<UserSessionImpl> userSessions;
	
	/**
	 * Vector mit {@link ConnectionListener}n
	 */
	private Vector<ConnectionListener> connectionListeners;
	
	/**
	 * Set in init, so server.startup reports 0 until init has run.
	 */
	private long startingTime;
	
	/**
	 * Counts every connect since start, unlike userSessions, which shrinks on disconnect. It is
	 * only incremented under the instance lock.
	 */
	private int connectCount = 0;
	
	/**
	 * Static, so the arguments set by ServerMain can be read without a ServerModel instance.
	 */
	private static String[] args;
	
	/**
	 * Der Plugin-Loader zum Laden der Server-Plugins
	 */
	private PluginLoader<ServerPlugin> pluginLoader;
	
	/**
	 * Vector mit {@link ServerPluginListener}n
	 */
	private Vector<ServerPluginListener> pluginListeners = new Vector<ServerPluginListener>();
	
	public void addServerPluginListener(ServerPluginListener listener) {
		pluginListeners.add(listener);
	}
	
	/**
	 * Benachrichtigt alle ServerPluginListener, wenn ein Plugin aktiviert oder deaktiviert wurde
	 */
	private void firePluginStateChanged(final PluginInformation<ServerPlugin> pluginInfo, final int previousState) {
		// The event reads the plugin and its state from pluginInfo at call time. Only
		// previousState is fixed when the event is created.
		ServerPluginEvent e = new ServerPluginEvent() {
			public ServerPlugin getServerPlugin() { return pluginInfo.getPlugin(); }
			public int getCurrentState() { return pluginInfo.getCurrentState(); }
			public int getPreviousState() { return previousState; }
			public String getPluginName() { return pluginInfo.getPluginName(); }
		};
		// A snapshot lets a listener register further listeners during its callback without a
		// ConcurrentModificationException.
		for(ServerPluginListener listener : pluginListeners.toArray(new ServerPluginListener[0])) {
			// Only STATE_LOADED is reported as enabled; every other state goes to pluginDisabled.
			if(pluginInfo.getCurrentState() == PluginInformation.STATE_LOADED) listener.pluginEnabled(e); else listener.pluginDisabled(e);
		}
	}
	
	public PluginLoader<ServerPlugin> getPluginLoader() {
		return pluginLoader;
	}
	
	/**
	 * Builds a fresh Properties object whose values are all strings. memory.used is total minus
	 * free: total 268435456 and free 104857600 give 163577856.
	 */
	public Properties getServerInformations() {
		Runtime runtime = Runtime.getRuntime();
		Properties sysProp = System.getProperties();
		Properties prop = new Properties();
		prop.setProperty("connection.current.count", userSessions.size() + "");
		prop.setProperty("database.connections", ConnectionPool.getInstance().getDatabaseConnectionCount()+"");
		prop.setProperty("server.startup", startingTime+"");
		prop.setProperty("server.time", System.currentTimeMillis()+"");
		prop.setProperty("connection.allover.count", connectCount+"");
		prop.setProperty("memory.max", runtime.maxMemory()+"");
		prop.setProperty("memory.free", runtime.freeMemory()+"");
		prop.setProperty("memory.total", runtime.totalMemory()+"");
		prop.setProperty("memory.used", (runtime.totalMemory() - runtime.freeMemory())+"");
		
		// Walks a snapshot of the sessions. Two sessions produce "[[hostA,1000], [hostB,2000]]",
		// and a session whose host lookup failed shows null as its host.
		UserSessionImpl[] sessions = userSessions.toArray(new UserSessionImpl[0]);
		String[] ips = new String[sessions.length];
		
		for(int count = 0; count < sessions.length; count++) {
			UserSessionImpl s = sessions[count];
			ips[count] = "[" + s.getHost() + "," + s.getCreateTime() + "]";
		}
		
		prop.setProperty("connection.current.clients", Arrays.toString(ips));
		
		// Properties.setProperty throws on a null value, so a missing system property among these
		// would abort the call.
		prop.setProperty("java.vm.version", sysProp.getProperty("java.vm.version"));
		prop.setProperty("os.name", sysProp.getProperty("os.name"));
		prop.setProperty("os.version", sysProp.getProperty("os.version"));
		prop.setProperty("user.name", sysProp.getProperty("user.name"));
		prop.setProperty("java.version", sysProp.getProperty("java.version"));
		return prop;
	}

	/**
	 * Legt eine {@link AbstractMessage} in die Queue aller angemeldeten Clients
	 * @param message die {@link AbstractMessage}
	 */
	public void enqueueClientMessage(AbstractMessage message) {
		// Also reaches the sending session, because a session's writeMessage calls this method
		// directly.
		for(UserSessionImpl session : userSessions.toArray(new UserSessionImpl[0])) {
			session.putMessage(message);
		}
	}
	
	/**
	 * The model exports itself over SSL before ServerMain binds it. An export failure is only
	 * logged, and the model stays unexported.
	 */
	public ServerModel() {
		userSessions = new Vector<UserSessionImpl>();
		connectionListeners = new Vector<ConnectionListener>();
		pluginLoader = new PluginLoader<ServerPlugin>(ServerModel.Config.getProperty("de.meldavo.support.server#plugin.dir"), "server");
		
		// The configured truststore path is published as a system property under the same key.
		System.setProperty("de.meldavo.support.server#truststore.path", Config.getProperty("de.meldavo.support.server#truststore.path"));
		
		try {
			exportRemoteObject(this);
		} catch (RemoteException e) {
			Logger.writeMessage(new ExceptionMessage(e));
		}
		
		// The hook calls shutdown on a normal JVM exit, including System.exit from ServerMain's
		// window handler.
		Runtime.getRuntime().addShutdownHook(new ShutdownHook());
	}

	/**
	 * F&uuml;g einen neuen {@link ConnectionListener} hinzu
	 * @param listener der {@link ConnectionListener}
	 */
	public void addConnectionListener(ConnectionListener listener) {
		connectionListeners.add(listener);
	}

	/**
	 * Entfernt einen {@link ConnectionListener}
	 * @param listener der {@link ConnectionListener}
	 */
	public void removeConnectionListener(ConnectionListener listener) {
		connectionListeners.remove(listener);
	}
	
	/**
	 * @see Config
	 * @return eine RMISSLClientSocketFactory
	 */
	public static RMISSLClientSocketFactory getRMISSLClientSocketFactory() {
		// Built without arguments. Being a client socket factory, it travels with each exported
		// stub to the client.
		return new RMISSLClientSocketFactory(null);
	}
	
	/**
	 * @return eine RMISSLServerSocketFactory
	 */
	public static RMISSLServerSocketFactory getRMISSLServerSocketFactory() {
		// The keystore path and password are read from Config again on every call.
		String keystoreUrl = Config.getProperty("de.meldavo.support.server#keystore.path");
		return new RMISSLServerSocketFactory(keystoreUrl, Config.getProperty("de.meldavo.support.server#keystore.password"));
	}
	
	/**
	 * Exportiert den mitgegebenen RemoteObject
	 * @param remoteObject das {@link Remote}-Objekt
	 * @throws RemoteException wenn der Export fehlschl&auml;gt
	 */
	public static void exportRemoteObject(Remote remoteObject) throws RemoteException {
		// The model and every session are exported on the same configured port that the registry
		// uses. A non-numeric port throws NumberFormatException here.
		int port = Integer.parseInt(Config.getProperty("de.meldavo.support.server#server.port"));
		UnicastRemoteObject.exportObject(remoteObject, port, getRMISSLClientSocketFactory(), getRMISSLServerSocketFactory());
	}
	
	/**
	 * Benachrichtigt alle ConnectionListener bei An- und Abmeldungen
	 * @param e {@link ConnectionEvent}
	 * @param disconnect abgemeldet oder angemeldet
	 */
	void fireConnectionModelChanged(ConnectionEvent e, boolean disconnect) {
		// Listeners run before userSessions changes: on connect the new session is not yet in the
		// list, and on disconnect it is still there.
		if(disconnect) {
			for(ConnectionListener listener : connectionListeners.toArray(new ConnectionListener[0])) {
				listener.disconnect(e);
			}
		} else {
			for(ConnectionListener listener : connectionListeners.toArray(new ConnectionListener[0])) {
				listener.newConnection(e);
			}
		}
	}
	
	/**
	 * Must run after construction and after listeners are added. Each plugin receives this model
	 * before its init runs. A plugin whose init throws InitException keeps its previous state, so
	 * shutdown later skips it.
	 */
	public void init() {
		
			Logger.writeMessage(new InfoMessage("Server is going up"));
			
			startingTime = System.currentTimeMillis();
			ConnectionPool.getInstance();
			
			pluginLoader.loadPlugins();
			Vector<PluginInformation<ServerPlugin>> initOrder = pluginLoader.getInitOrder();
			
			Logger.writeMessage(new VerboseMessage(new Throwable(), "about to initialize loaded plugins"));
			
			for(PluginInformation<ServerPlugin> pluginInfo : initOrder) {
				ServerPlugin plugin = pluginInfo.getPlugin();
				
				plugin.setBaseSystem(this);
				try {
					Logger.writeMessage(new VerboseMessage(new Throwable(), "Initialisieren des Plugins: " + pluginInfo.getPluginName()));
					plugin.init();
					pluginInfo.setCurrentState(PluginInformation.STATE_LOADED);
					// The previous state is always reported as unloaded, whatever it actually was.
					firePluginStateChanged(pluginInfo, PluginInformation.STATE_UNLOADED);
				} catch (InitException e1) {
					Logger.writeMessage(new ExceptionMessage("Fehler beim initialisieren des Plugins: " + pluginInfo.getPluginName() + ": " + e1.getMessage(), e1));
				}
			}
			
			Logger.writeMessage(new InfoMessage("Server is up and running... awaiting user-connections"));
	}
	
	/**
	 * Stops only loaded plugins, starting from the last one initialised. It then stops the
	 * connection pool, waits for the pool thread to end and writes the config.
	 */
	public void shutdown() {
		Logger.writeMessage(new InfoMessage("Server shutting down"));
		
		Vector<PluginInformation<ServerPlugin>> initOrder = pluginLoader.getInitOrder();
		
		for(int i = initOrder.size() - 1; i >= 0; i--) {
			PluginInformation<ServerPlugin> pInfo = initOrder.get(i);
			
			if(pInfo.getCurrentState() == PluginInformation.STATE_LOADED) {
				ServerPlugin plugin = pInfo.getPlugin();

				// A RuntimeException from a plugin is not caught here and would skip the remaining
				// plugins, the pool stop and the config write.
				plugin.shutdown();
				pInfo.setCurrentState(PluginInformation.STATE_UNLOADED);
				firePluginStateChanged(pInfo, PluginInformation.STATE_LOADED);
			}
		}
		
		ConnectionPool pool = ConnectionPool.getInstance();
		pool.setRunning(false);
		try {
			// An interrupt cuts the wait short, but the config is still written.
			pool.join();
		} catch (InterruptedException e) {}
		
		Config.writeConfig();
	}
	
	/**
	 * An inner class, so run can call this model's shutdown.
	 */
	private class ShutdownHook extends Thread {
		
		@Override
		public void run() {
			ServerModel.this.shutdown();
		}
	}
	
	private class ConnEvent implements ConnectionEvent {

		private UserSessionImpl userSession;
		
		public ConnEvent(UserSessionImpl userSession) {
			this.userSession = userSession;
		}
		
		@Override
		public UserSessionImpl getUserSession() {
			return userSession;
		}
	}
	
	/**
	 * Runs on an RMI thread. The session constructor records the calling client's host, which
	 * needs an active remote call. Export makes the client receive a stub, and an export failure
	 * reaches the client before anything is recorded or announced.
	 */
	@Override
	public UserSession connect() throws RemoteException {
		UserSessionImpl session = new UserSessionImpl(this);
		exportRemoteObject(session);
		ConnEvent e = new ConnEvent(session);
		fireConnectionModelChanged(e, false);
		userSessions.add(session);
		Logger.writeMessage(new VerboseMessage(session+" erstellt - " + userSessions.size() + " angemeldete Benutzer", VerboseMessage.VERBOSE_LEVEL_2));
		// connectCount++ is not atomic; the lock keeps concurrent connects from losing counts.
		synchronized (this) {
			connectCount++;
		}
		
		return session;
	}

	/**
	 * Reached from a session's disconnect or from unreferenced when its client vanishes. Removing
	 * a session that is no longer listed leaves the list unchanged.
	 */
	public void disconnect(UserSessionImpl userSession) {
		ConnEvent e = new ConnEvent(userSession);
		fireConnectionModelChanged(e, true);
		userSessions.remove(userSession);
		Logger.writeMessage(new VerboseMessage(userSession + " abgemeldet - " + userSessions.size() + " verbleibende Verbindungen", VerboseMessage.VERBOSE_LEVEL_2));
	}

	protected static void setArgs(String[] args) {
		ServerModel.args = args;

	}

	public static String[] getArgs() {
		return args;
	}
}
