package de.meldavo.support.utils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Objekt, welches eine Versionsnummer besitzt. Das Format ist: x.x.x-PHASE+LEVEL
 * 
 */
public class Version implements Comparable<Version>, Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Positions in the version array; major is compared first and build last.
	 */
	private static final int VERSION_PART_MAJOR = 0;
	private static final int VERSION_PART_MINOR = 1;
	private static final int VERSION_PART_REVISION = 2;
	private static final int VERSION_PART_BUILD = 3;
	
	public static final int NO_PHASE = 0;
	/**
	 * Negative values sort before NO_PHASE, so 1.0.0-rc1 compares lower than 1.0.0 and
	 * 1.0.0-alpha2 lower than 1.0.0-beta1.
	 */
	public static final int ALPHA = -3;
	public static final int BETA = -2;
	public static final int RC = -1;

	private int[] version = new int[4];
	private int phase;
	private int phaselevel;

	public Version() {
		this(0, 0, 0, NO_PHASE, null, 0);
	}
	
	public Version(int major, int minor, int revision, String phase, int phaselevel) {
		this(major, minor, revision, 0, phase, phaselevel);
	}
	public Version(int major, int minor, int revision, int build, String phase, int phaselevel) {
		this(major, minor, revision, build, getPhaseNumberFromString(phase), phaselevel);
	}
	
	/**
	 * A level passed without a phase is dropped and stays 0, so versions without a phase compare
	 * and hash equally whatever level was passed.
	 */
	public Version(int major, int minor, int revision, int build, int phase, int phaselevel) {
		version[VERSION_PART_MAJOR] = major;
		version[VERSION_PART_MINOR] = minor;
		version[VERSION_PART_REVISION] = revision;
		version[VERSION_PART_BUILD] = build;
		this.phase = phase;
		if (this.phase != NO_PHASE) {
			this.phaselevel = phaselevel;
		}
	}

	/**
	 * Case-insensitive: "a" or "alpha", "b" or "beta", and "rc" are recognized; null or any other
	 * text means no phase.
	 */
	private static int getPhaseNumberFromString(String phase) {
		if (phase == null) {
			return NO_PHASE;
		}
		phase = phase.toLowerCase();
		if (phase.equals("a") || phase.equals("alpha")) {
			return ALPHA;
		} else if (phase.equals("b") || phase.equals("beta")) {
			return BETA;
		} else if (phase.equals("rc")) {
			return RC;
		}
		return NO_PHASE;
	}

	private String getPhaseStringFromNumber(int phase) {
		switch (phase) {
		case ALPHA:
			return "alpha";
		case BETA:
			return "beta";
		case RC:
			return "rc";
		case NO_PHASE:
			return "";
		}
		return "";
	}

	/**
	 * Returns null for null or empty text and throws VersionFormatException, carrying the rejected
	 * text, for anything the pattern refuses. Example: "2.1-b3" yields parts [2, 1, 0, 0], phase
	 * BETA and level 3, which prints as "2.1.0-beta3". A part beyond int range passes the
	 * ten-digit pattern and then throws NumberFormatException.
	 */
	public static Version parseString(String ver) throws VersionFormatException {
		if (ver == null || ver.equals("")) {
			return null;
		}

		// Allows one to four dot-separated numbers and a lower-case phase suffix with a level, so
		// "1.2.3.4.5", "1.0-RC1" and "1.0-rc" are rejected.
		String formatRegexp = "^\\d{1,10}(\\.\\d{1,10}){0,3}(-(rc|b|beta|a|alpha)\\d{1,3})?$";
		if (!Pattern.matches(formatRegexp, ver)) {
			VersionFormatException e = new VersionFormatException(
					ver + " ist ein falsches Versionsformat");
			e.setVersion(ver);
			throw e;
		}

		Version version = new Version();

		Matcher matcher = Pattern.compile(
				"^.*-(rc|b|beta|a|alpha)(\\d{1,3})$").matcher(ver);

		if (matcher.matches()) {
			version.phase = getPhaseNumberFromString(matcher.group(1));
			version.phaselevel = Integer.parseInt(matcher.group(2));
			// Cuts the suffix at the last dash so only the dotted numbers remain for splitting.
			ver = ver.substring(0, ver.lastIndexOf('-'));
		}

		// The pattern limits parts to four, so the index stays inside the array; parts not given
		// keep their default 0.
		String[] v = ver.split("\\.");
		for (int i = 0; i < v.length; i++) {
			version.version[i] = Integer.parseInt(v[i]);
		}

		return version;
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append(version[VERSION_PART_MAJOR]);
		buf.append('.');
		buf.append(version[VERSION_PART_MINOR]);
		buf.append('.');
		buf.append(version[VERSION_PART_REVISION]);
		// The build appears only when it is above 0 and is padded to three digits, so build 7
		// prints as ".007".
		if (version[VERSION_PART_BUILD] > 0) {
			DecimalFormat f = new DecimalFormat("000");
			buf.append('.');
			buf.append(f.format(version[VERSION_PART_BUILD]));
		}
		if (this.phase != NO_PHASE) {
			buf.append('-');
			buf.append(getPhaseStringFromNumber(this.phase));
			buf.append(this.phaselevel);
		}

		return buf.toString();
	}

	/**
	 * Compares the four parts in order, then the phase, then the level, matching equals; the first
	 * difference decides. A null argument throws NullPointerException.
	 */
	public int compareTo(Version compare) {
		for (int i = 0; i < version.length; i++) {
			int a = version[i];
			int b = compare.version[i];
			if (a != b) {
				return Integer.compare(a, b);
			}
		}
		int a = this.phase;
		int b = compare.phase;
		if (a != b) {
			return Integer.compare(a, b);
		}
		a = this.phaselevel;
		b = compare.phaselevel;
		if (a != b) {
			return Integer.compare(a, b);
		}
		return 0;
	}

	public boolean equals(Object o) {
		if (o instanceof Version) {
			Version v = (Version) o;
			if (this.version[VERSION_PART_MAJOR] == v.version[VERSION_PART_MAJOR]
					&& this.version[VERSION_PART_MINOR] == v.version[VERSION_PART_MINOR]
					&& this.version[VERSION_PART_REVISION] == v.version[VERSION_PART_REVISION]
					&& this.version[VERSION_PART_BUILD] == v.version[VERSION_PART_BUILD]
					&& this.phase == v.phase
					&& this.phaselevel == v.phaselevel) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public int hashCode() {
		return 31 * (31 * Arrays.hashCode(version) + phase) + phaselevel;
	}

	public int getMajor() {
		return version[VERSION_PART_MAJOR];
	}

	public void setMajor(int major) {
		version[VERSION_PART_MAJOR] = major;
	}

	public int getMinor() {
		return version[VERSION_PART_MINOR];
	}

	public void setMinor(int minor) {
		version[VERSION_PART_MINOR] = minor;
	}

	public String getPhase() {
		return getPhaseStringFromNumber(phase);
	}

	/**
	 * Null or unknown text clears the phase but leaves the level as it was, and equals and
	 * compareTo still see that level.
	 */
	public void setPhase(String phase) {
		this.phase = getPhaseNumberFromString(phase);
	}

	public int getPhaselevel() {
		return phaselevel;
	}

	public void setPhaselevel(int phaselevel) {
		this.phaselevel = phaselevel;
	}

	public int getRevision() {
		return version[VERSION_PART_REVISION];
	}

	public void setRevision(int revision) {
		version[VERSION_PART_REVISION] = revision;
	}
	
	public int getBuild() {
		return version[VERSION_PART_BUILD];
	}

	public void setBuild(int build) {
		version[VERSION_PART_BUILD] = build;
	}

	public int getPhaseInt() {
		return phase;
	}

	/**
	 * Any int is stored; values other than the four constants print as an empty phase in toString
	 * but still take part in comparisons.
	 */
	public void setPhaseInt(int phase) {
		this.phase = phase;
	}
	
}
