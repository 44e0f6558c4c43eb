/*
 * Keeps string properties in an XML file under a base directory and writes them back to disk
 * periodically. Each instance adds itself to a shared static list at the end of its constructor. A
 * background thread, started when the class loads, calls writeConfig on every listed instance
 * while holding the list's lock, and writeAll does the same on demand. setProperty and
 * removeProperty mark the instance changed and notify its listeners.
 */
package de.meldavo.support.shared;

import de.meldavo.support.utils.logging.ErrorMessage;
import de.meldavo.support.utils.logging.ExceptionMessage;
import de.meldavo.support.utils.logging.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.InvalidPropertiesFormatException;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

public abstract class Config {
	/**
	 * Used by the writer thread, addConfigInstance and writeAll, and each of them synchronizes on
	 * this Vector, so a write pass and a registration never overlap.
	 */
	private static Vector<Config> configInstances =new Vector<Config>();
	/**
	 * 1000 * 60 * 5 = 300000 milliseconds between write passes.
	 */
	private static final long CONFIG_WRITE_PERIOD = 1000 * 60 * 5; //5 Minuten
	private File propertyFile;
	/**
	 * Set when defaults are loaded and by setProperty and removeProperty; writeConfig returns at
	 * once while it is false.
	 */
	private boolean changed = false;
	private Vector<ConfigListener> configListeners;
	private Properties properties = new Properties();
	
	static {
		// The loop writes first and then sleeps, so the first pass runs as soon as the class
		// loads; only an interrupt ends it.
		new Thread() {
			private boolean run = true;
			@Override
			public void run() {
				while(run) {
					synchronized (configInstances) {
						Iterator<Config> it = configInstances.iterator();
						while(it.hasNext()) {
							Config config = it.next();
							config.writeConfig();
						}
					}
					try {
						sleep(CONFIG_WRITE_PERIOD);
					} catch (InterruptedException e) {
						run = false;
					}
				}
			}
		}.start();
	}
	private static void addConfigInstance(Config config) {
		synchronized (configInstances) {
			configInstances.add(config);
		}
	}
	public static void writeAll() {
		synchronized (configInstances) {
			Iterator<Config> it = configInstances.iterator();
			while(it.hasNext()) {
				Config config = it.next();
				config.writeConfig();
			}
		}
	}
	public Config(String propertyFileName,String baseDir) {
		try {
			this.propertyFile = new File(baseDir + File.separatorChar + propertyFileName);
			this.configListeners = new Vector<ConfigListener>();
			// A missing file is not an error: defaults are loaded and flagged as changed, so the
			// next write pass creates the file.
			if(propertyFile.exists() == true) {
				InputStream is = new FileInputStream(propertyFile);
				try {
					properties.loadFromXML(is);
				} catch(InvalidPropertiesFormatException ipfe) {
					Logger.writeMessage(new ErrorMessage(new Throwable(),"Die Konfigurationsdatei (" + propertyFileName + " hat ein falsches Aufbauformat. Benutze Default-Werte"));
					setDefaultValues();
					changed = true;
				} catch(Exception e) {
					Logger.writeMessage(new ExceptionMessage(e));
				}
			} else {
				setDefaultValues();
				changed = true;
			}
		} catch (Exception e) {
			Logger.writeMessage(new ExceptionMessage(e));
			// A failure outside the read itself, such as the input stream failing to open, ends
			// the process.
			System.exit(0);
		}	
		// Registration comes last, so the writer thread only sees instances whose file and
		// properties are already set up.
		Config.addConfigInstance(this);
	}
	/**
	 * Called from the superclass constructor before subclass field initializers run, so
	 * implementations must not depend on subclass instance fields.
	 */
	protected abstract void setDefaultValues();
	
	public void writeConfig() {
		if(changed == false) {
			return;
		}
		try {
			// The data goes to a sibling .tmp file, which then replaces the original; if storing
			// throws, the delete is never reached and the old file stays.
			File tmpFile = new File(propertyFile.getAbsolutePath() + ".tmp");
			FileOutputStream os = new FileOutputStream(tmpFile);
			properties.storeToXML(os,null);
			os.close();
			propertyFile.delete();
			tmpFile.renameTo(propertyFile);
		} catch(FileNotFoundException fnfe) {
			Logger.writeMessage(new ErrorMessage(new Throwable(),"Die Konfigurationsdatei konnte nicht erstellt werden! " + fnfe.getMessage())); 
		} catch(Exception e) {
			Logger.writeMessage(new ExceptionMessage(e));
			e.printStackTrace();
		}
	}
	
	public String getProperty(String key) {
		return properties.getProperty(key);
	}
	/**
	 * The changed flag is set before listeners run, so a listener calling isChanged sees true.
	 */
	public void setProperty(final String key,final String value) {
		properties.setProperty(key,value);
		changed = true;
		fireConfigChanged(key,value);
	}
	
	public void removeProperty(String key) {
		// Listeners hear only about keys that existed, and their event carries a null value to
		// signal removal.
		Object value = properties.remove(key);
		if(value != null) {
			changed = true;
			fireConfigChanged(key,null);
		}
	}
	/**
	 * Listeners run synchronously on the caller's thread in registration order, and each receives
	 * the same event object.
	 */
	private void fireConfigChanged(final String key, final String value) {
		final Config config = this;
		ConfigEvent configEvent = new ConfigEvent() {
			@Override
			public String getKey() {
				return key;
			}
			@Override
			public Config getSource() {
				return config;
			}
			@Override
			public String getValue() {
				return value;
			}
		};
		Iterator<ConfigListener> it = configListeners.iterator();
		while(it.hasNext()) {
			it.next().configValueChanged(configEvent);
		}
	}
	public void addConfigListener(ConfigListener configListener) {
		configListeners.add(configListener);
	}
	
	public void removeConfigListener(ConfigListener configListener) {
		configListeners.remove(configListener);
	}
	public boolean isChanged() {
		return changed;
	}
	public Vector<ConfigListener> getConfigListeners() {
		return configListeners;
	}
	public Properties getProperties() {
		return this.properties;
	}
	public File getPropertyFile() {
		return propertyFile;
	}
}
