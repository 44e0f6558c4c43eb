package de.meldavo.support.utils.logging;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
 * This class defines a logger, that writes to files
 * 
 */
public class FileLogger extends ConsoleLogger {

	/**
	 * Defines the base directory to write the log files to
	 */
	private String baseDir;
	
	/**
	 * Defines the log files default name
	 */
	private String filename;
	
	/**
	 * Defines the stream always used for non error information
	 */
	private PrintStream outStream;
	
	/**
	 * Defines the stream used for error messages and exceptions
	 */
	private PrintStream errStream;

	/**
	 * Class constructor
	 * The floder where the log files should be written to and the log files default name
	 * The default log level 0 will be used
	 * @param baseDir 
	 * @throws IOException
	 */
	public FileLogger(String baseDir) throws IOException {
		this(baseDir, "cps-net");
	}
	
	/**
	 * Class constructor
	 * The floder where the log files should be written to and the log files default name
	 * The default log level 0 will be used
	 * @param baseDir 
	 * @param filename
	 * @throws IOException
	 */
	public FileLogger(String baseDir, String filename) throws IOException {
		this(0, baseDir, filename);
	}

	/**
	 * Class constructor
	 * The floder where the log files should be written to, the log files default name
	 * and the log level must be set.
	 * @param logLevel 
	 * @param baseDir 
	 * @throws IOException
	 */
	public FileLogger(int logLevel, String baseDir) throws IOException {
		this(logLevel, baseDir, "cps-net");
	}
	
	/**
	 * Class constructor
	 * The floder where the log files should be written to, the log files default name
	 * and the log level must be set.
	 * @param logLevel
	 * @param baseDir
	 * @param filename
	 * @throws IOException
	 */
	public FileLogger(int logLevel, String baseDir, String filename) throws IOException {
		// super points all streams at the console first. initStream then redirects them to the
		// files.
		super(logLevel);
		this.baseDir = baseDir;
		this.filename = filename;
		initStream();
	}

	/**
	 * @return The file to write information to
	 * @throws IOException
	 */
	public PrintStream getOutPrintStream() throws IOException {
		// Opened lazily, once. Later calls return the same stream.
		if (this.outStream == null) {
			// E.g. baseDir "logs" with the default name gives "logs/cps-net.out" where the
			// separator is '/'.
			String filename = this.baseDir + File.separatorChar + this.filename +".out";
			// Append mode keeps earlier runs' output. Autoflush writes each println to the file at
			// once.
			FileOutputStream fout = new FileOutputStream(filename, true);
			outStream = new PrintStream(fout, true, "latin1");
		}
		return this.outStream;
	}

	/**
	 * @return The file to write error message and exceptions to
	 * @throws IOException
	 */
	public PrintStream getErrPrintStream() throws IOException {
		if (this.errStream == null) {
			String filename = this.baseDir + File.separatorChar + this.filename +".err";
			FileOutputStream fout = new FileOutputStream(filename, true);
			this.errStream = new PrintStream(fout, true, "latin1");
		}
		return this.errStream;
	}
	
	/**
	 * Initializes the streams
	 * @throws IOException
	 */
	private void initStream() throws IOException {
		// Errors and exceptions share one file, because the second call returns the cached
		// errStream. A missing directory makes construction throw.
		super.setErrorStream(getErrPrintStream());
		super.setExceptionStream(getErrPrintStream());
		super.setNormalStream(getOutPrintStream());
	}
}
