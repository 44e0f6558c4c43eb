package de.meldavo.support.shared.plugin;

import de.meldavo.support.utils.Version;
import de.meldavo.support.utils.logging.ErrorMessage;
import de.meldavo.support.utils.logging.ExceptionMessage;
import de.meldavo.support.utils.logging.Logger;
import de.meldavo.support.utils.logging.VerboseMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;

/**
 * L&auml;dt die Plugins aus dem Plugin-Verzeichnis. Jedes Plugin liegt in einem eigenen Unterverzeichnis mit der
 * Beschreibungsdatei {@value #DESCRIPTOR}:
 * <pre>
 * name=ticket
 * version=1.0.0
 * server=de.meldavo.support.plugin.ticket.TicketPluginServer
 * requires=core:1.0.0
 * </pre>
 * Der Schl&uuml;ssel des Typs (z.B. "server") nennt die zu ladende Klasse, "requires" die ben&ouml;tigten Plugins
 * mit ihrer Mindestversion (durch Kommas getrennt). Klassen und jar-Dateien im Plugin-Verzeichnis werden mitgeladen.
 * 
 * @param <P> der Typ der Plugins
 */
public class PluginLoader<P extends Plugin> {

	public static final String DESCRIPTOR = "plugin.properties";

	private File pluginDir;
	private String type;

	/**
	 * Die geladenen Plugins nach Namen
	 */
	private HashMap<String, PluginInformation<P>> plugins = new HashMap<String, PluginInformation<P>>();
	/**
	 * Keyed by the same names as plugins. Entries stay here after order removes a plugin.
	 */
	private HashMap<String, Version> versions = new HashMap<String, Version>();
	private HashMap<String, Vector<PluginDependency>> dependencies = new HashMap<String, Vector<PluginDependency>>();

	private Vector<PluginInformation<P>> initOrder = new Vector<PluginInformation<P>>();

	public PluginLoader(String pluginDir, String type) {
		this.pluginDir = new File(pluginDir);
		this.type = type;
	}

	/**
	 * L&auml;dt alle Plugins des Typs aus dem Plugin-Verzeichnis und bestimmt die Initialisierungsreihenfolge
	 */
	@SuppressWarnings("unchecked")
	public void loadPlugins() {
		// listFiles returns null when the directory is missing or unreadable.
		File[] dirs = pluginDir.listFiles();
		if (dirs == null) {
			Logger.writeMessage(new ErrorMessage("Das Plugin-Verzeichnis " + pluginDir.getAbsolutePath() + " existiert nicht"));
			return;
		}
		// Sorting makes the load order fixed. With duplicate names, the directory sorting last
		// wins the put.
		Arrays.sort(dirs);
		for (File dir : dirs) {
			File descriptor = new File(dir, DESCRIPTOR);
			// Plain files and directories without a descriptor are skipped.
			if (!descriptor.isFile())
				continue;
			try {
				Properties prop = new Properties();
				InputStream is = new FileInputStream(descriptor);
				try {
					prop.load(is);
				} finally {
					is.close();
				}
				String name = prop.getProperty("name", dir.getName()).trim();
				String className = prop.getProperty(type);
				// Plugins without a class for this loader's type are skipped without a message.
				if (className == null)
					continue;
				Vector<PluginDependency> needed = new Vector<PluginDependency>();
				// For example, "core:1.0.0, util" needs core at 1.0.0 or later and util in any
				// version. Empty entries are ignored.
				for (String dep : prop.getProperty("requires", "").split(",")) {
					if (dep.trim().length() == 0)
						continue;
					String[] parts = dep.trim().split(":");
					needed.add(new PluginDependency(parts[0].trim(), parts.length > 1 ? Version.parseString(parts[1].trim()) : null));
				}
				Vector<URL> urls = new Vector<URL>();
				// The directory itself is on the class path, plus each jar directly inside it.
				// Subdirectories are not searched.
				urls.add(dir.toURI().toURL());
				File[] jars = dir.listFiles();
				for (File jar : jars) {
					if (jar.getName().endsWith(".jar"))
						urls.add(jar.toURI().toURL());
				}
				// The parent is this class's loader, so shared types such as Plugin resolve to one
				// class and the cast holds.
				ClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]), getClass().getClassLoader());
				PluginInformation<P> info = new PluginInformation<P>(name, className.trim(), dir);
				// Needs a no-argument constructor. The cast is unchecked, so a class that is not a
				// P fails only where it is used as one.
				info.setPlugin((P) loader.loadClass(className.trim()).getDeclaredConstructor().newInstance());
				// Registered only after instantiation succeeded, so a failing plugin leaves no
				// entries behind.
				plugins.put(name, info);
				versions.put(name, Version.parseString(prop.getProperty("version", "0.0.0").trim()));
				dependencies.put(name, needed);
				Logger.writeMessage(new VerboseMessage("Plugin " + name + " geladen (" + className.trim() + ")", VerboseMessage.VERBOSE_LEVEL_2));
			} catch (Exception e) {
				Logger.writeMessage(new ExceptionMessage("Fehler beim Laden des Plugins aus " + dir, e));
			}
		}
		initOrder = new Vector<PluginInformation<P>>();
		Vector<String> visiting = new Vector<String>();
		// Iterates over a copy because order removes failed plugins from the map.
		for (String name : plugins.keySet().toArray(new String[0]))
			order(name, visiting);
	}

	/**
	 * Reiht ein Plugin nach den von ihm ben&ouml;tigten Plugins in die Initialisierungsreihenfolge ein
	 * 
	 * @return ob das Plugin eingereiht werden konnte
	 */
	private boolean order(String name, Vector<String> visiting) {
		PluginInformation<P> info = plugins.get(name);
		if (info == null)
			return false;
		if (initOrder.contains(info))
			return true;
		// A name still on the current path means a cycle. Every plugin on that cycle fails.
		if (visiting.contains(name)) {
			Logger.writeMessage(new ErrorMessage("Zyklische Abh\u00e4ngigkeit beim Plugin " + name));
			return false;
		}
		visiting.add(name);
		boolean ok = true;
		// Checks every dependency even after one fails, so each missing one is logged.
		for (PluginDependency dep : dependencies.get(name)) {
			// version is null for a missing plugin. order then returns false first and the ||
			// short-circuits before version is used.
			Version version = versions.get(dep.getNeededPlugin());
			if (!order(dep.getNeededPlugin(), visiting)
					|| (dep.getNeededPluginVersion() != null && version.compareTo(dep.getNeededPluginVersion()) < 0)) {
				Logger.writeMessage(new ErrorMessage("Das Plugin " + name + " ben\u00f6tigt " + dep.getNeededPlugin() + " "
						+ dep.getNeededPluginVersion() + " und wird nicht geladen"));
				ok = false;
			}
		}
		visiting.remove(name);
		if (ok)
			initOrder.add(info);
		else
			plugins.remove(name);
		return ok;
	}

	/**
	 * @return die Plugins in der Reihenfolge, in der sie initialisiert werden
	 */
	public Vector<PluginInformation<P>> getInitOrder() {
		return initOrder;
	}

	/**
	 * @param name der Name des Plugins
	 * @return die {@link PluginInformation} des Plugins oder null, wenn es nicht geladen ist
	 */
	public PluginInformation<P> getPluginInformation(String name) {
		return plugins.get(name);
	}

	/**
	 * @return die {@link PluginInformation}en aller geladenen Plugins
	 */
	@SuppressWarnings("unchecked")
	public PluginInformation<P>[] getPluginInformations() {
		// Holds only plugins that passed ordering, in initialisation order.
		return initOrder.toArray(new PluginInformation[0]);
	}

}
