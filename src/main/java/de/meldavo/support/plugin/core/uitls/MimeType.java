/*
 * Maps file-name extensions to lists of possible MIME types and answers lookups by file name. A
 * static initializer fills one shared public HashMap once, when the class is initialized, with
 * lower-case extension keys and arrays of one or more type strings. getMimeTypes takes the text
 * after the last dot of the name, lowercases it and looks it up in that map. On a miss it builds a
 * fresh one-element array holding the value from getDefaultMimeType. On a hit it returns the array
 * stored in the map itself, so every caller asking for that extension shares the same array.
 */
package de.meldavo.support.plugin.core.uitls;

import java.util.HashMap;

/**
 * Mime Tpye Klasse
 * 
 * hält alle Möglichen Mime Types vor
 *
 */
public class MimeType
{
	/**
	 * Feldinstanz aller MimeTypes
	 */
	public static final HashMap<String, String[]> mimeTypes = new HashMap<String, String[]>();
	
	/**
	 * Rückgabe aller zu einem bestimmten Filenamen zugehörigen MimeTypes
	 *
	 * @param fileName der Filename für den MimeType angefordert ist
	 * @return String[] mit allen MimeTypes die zu dem Filename möglich sein könnten
	 */
	public static String[] getMimeTypes(String fileName)
	{
		// Grab Extension
	      String ext = fileName.substring(fileName.lastIndexOf('.') + 1, fileName.length());
	      // The extension in ext is the text after the last '.', taken from the whole string, so
	      // directory parts are not stripped first. With no dot, lastIndexOf gives -1, the start
	      // index becomes 0 and the whole name is the key, so a bare name such as "tar" still hits
	      // an entry. For "Photo.JPG" the dot is at index 5, ext is "JPG", lowercasing gives "jpg"
	      // and the lookup yields image/jpeg and image/pjpeg. For "archive.tar.gz" the last dot is
	      // at index 11, so only "gz" is looked up, never "tgz". A null fileName throws a
	      // NullPointerException before this line.
	      String[] request = MimeType.mimeTypes.get(ext.toLowerCase());
	      // HashMap.get returns null for an absent key, and every put in the static block stores a
	      // real array, so null here means only that the extension is unknown. A name ending in a
	      // dot, such as "notes.", gives the empty extension and lands here, as does
	      // "dir.v2/readme", whose extension becomes "v2/readme". The fallback array is built anew
	      // on each call and always has length one.
	      if(request == null)
	      {
	         // use the default mime type in case of an unknown one
	         request = new String[]{getDefaultMimeType()};
	      }

	      // For a known extension this is the very array stored in mimeTypes, not a copy, so
	      // writing into it changes what every later lookup of that extension returns. The element
	      // order is the order written in the static block; a caller reading index 0 of the result
	      // for "Main.java" gets "text/plain", not the Java-specific type.
	      return request;
	}
	
	/**
	 * Rückgabe des default Mime Types
	 *
	 * @return String mit dem Default Mime Type
	 */
	public static String getDefaultMimeType()
	{
	      // The value is a string literal, so each call yields the same interned String. It is the
	      // sole element of the fallback array in getMimeTypes, so changing it changes the answer
	      // for every unknown extension, but not for entries such as "exe" or "dump" that spell
	      // out the same text in their own arrays.
	      return  "application/octet-stream";
	}

	/**
	 * static Construktor für die Inititalisierung der Feldvariable mimeTypes
	 */
	static
	{
		// Runs once, when the JVM initializes the class, and class initialization completes before
		// any other code can call getMimeTypes, so lookups see the full table. Keys must be
		// written in lower case because getMimeTypes lowercases the extension before the lookup; a
		// key holding an upper-case letter could never be matched. A key containing a dot can
		// never match either, since the extension is only what follows the last dot. If a key were
		// put twice, the later put would replace the earlier array without any warning.
		mimeTypes.put("sid", new String[] { "audio/x-psid" });
		// An extension may carry several types when the extension alone cannot tell them apart;
		// "clip.mpa" returns an audio and a video type, in that order, and the caller has to
		// choose between them.
		mimeTypes.put("mpa", new String[] { "audio/mpeg", "video/mpeg" });
		mimeTypes.put("tr", new String[] { "application/x-troff" });
		// The first type listed for "mm" is the same single type that "mme" further down holds
		// alone, so "x.mm" and "x.mme" share one candidate but differ in array length.
		mimeTypes.put("mm", new String[] { "application/base64", "application/x-meme" });
		mimeTypes.put("ief", new String[] { "image/ief" });
		// Variant spellings of one format sit side by side in one array; the lookup returns all
		// three and ranks them only by their written order.
		mimeTypes.put("xlb", new String[] { "application/excel", "application/vnd.ms-excel", "application/x-excel" });
		mimeTypes.put("wp6", new String[] { "application/wordperfect" });
		mimeTypes.put("spl", new String[] { "application/futuresplash" });
		mimeTypes.put("my", new String[] { "audio/make" });
		mimeTypes.put("gl", new String[] { "video/gl", "video/x-gl" });
		mimeTypes.put("xpix", new String[] { "application/x-vnd.ls-xpix" });
		mimeTypes.put("iv", new String[] { "application/x-inventor" });
		mimeTypes.put("cco", new String[] { "application/x-cocoa" });
		// "tif" here and "tiff" further down are separate keys, each with its own array of equal
		// content; editing one does not change the other, so such aliases must be kept in step by
		// hand.
		mimeTypes.put("tif", new String[] { "image/tiff", "image/x-tiff" });
		mimeTypes.put("spc", new String[] { "application/x-pkcs7-certificates", "text/x-speech" });
		mimeTypes.put("iefs", new String[] { "image/ief" });
		mimeTypes.put("ivr", new String[] { "i-world/i-vrml" });
		mimeTypes.put("rt", new String[] { "text/richtext", "text/vnd.rn-realtext" });
		mimeTypes.put("csh", new String[] { "application/x-csh", "text/x-script.csh" });
		mimeTypes.put("xwd", new String[] { "image/x-xwd", "image/x-xwindowdump" });
		mimeTypes.put("lam", new String[] { "audio/x-liveaudio" });
		mimeTypes.put("pnm", new String[] { "application/x-portable-anymap", "image/x-portable-anymap" });
		mimeTypes.put("inf", new String[] { "application/inf" });
		mimeTypes.put("vqf", new String[] { "audio/x-twinvq" });
		mimeTypes.put("uri", new String[] { "text/uri-list" });
		mimeTypes.put("prt", new String[] { "application/pro_eng" });
		mimeTypes.put("ras", new String[] { "application/x-cmu-raster", "image/cmu-raster", "image/x-cmu-raster" });
		// This array also holds "application/octet-stream", the same text getDefaultMimeType
		// returns, so a caller cannot tell an unknown extension from "arj" merely by finding the
		// default among the results; only the length and the other element differ.
		mimeTypes.put("arj", new String[] { "application/arj", "application/octet-stream" });
		mimeTypes.put("aip", new String[] { "text/x-audiosoft-intra" });
		mimeTypes.put("moov", new String[] { "video/quicktime" });
		mimeTypes.put("mime", new String[] { "message/rfc822", "www/mime" });
		mimeTypes.put("sdr", new String[] { "application/sounder" });
		mimeTypes.put("bz2", new String[] { "application/x-bzip2" });
		mimeTypes.put("skt", new String[] { "application/x-koan" });
		mimeTypes.put("ico", new String[] { "image/x-icon" });
		mimeTypes.put("unis", new String[] { "text/uri-list" });
		mimeTypes.put("gsp", new String[] { "application/x-gsp" });
		mimeTypes.put("mv", new String[] { "video/x-sgi-movie" });
		mimeTypes.put("lzh", new String[] { "application/octet-stream", "application/x-lzh" });
		mimeTypes.put("avs", new String[] { "video/avs-video" });
		mimeTypes.put("fif", new String[] { "application/fractals", "image/fif" });
		mimeTypes.put("dir", new String[] { "application/x-director" });
		mimeTypes.put("lsp", new String[] { "application/x-lisp", "text/x-script.lisp" });
		// A put may span several lines; the array still belongs to the single key "shtml" and is
		// returned whole for a name such as "page.SHTML" after lowercasing.
		mimeTypes.put("shtml",
		         new String[] { "text/html", "text/x-server-parsed-html" });
		mimeTypes.put("def", new String[] { "text/plain" });
		mimeTypes.put("texi", new String[] { "application/x-texinfo" });
		mimeTypes.put("smil", new String[] { "application/smil" });
		mimeTypes.put("p7r", new String[] { "application/x-pkcs7-certreqresp" });
		mimeTypes.put("part", new String[] { "application/pro_eng" });
		// The same two-element content is written again, as a separate array, under "jav";
		// "Main.java" gives text/plain first and text/x-java-source second.
		mimeTypes.put("java", new String[] { "text/plain", "text/x-java-source" });
		mimeTypes.put("zoo", new String[] { "application/octet-stream" });
		mimeTypes.put("asm", new String[] { "text/x-asm" });
		mimeTypes.put("mjpg", new String[] { "video/x-motion-jpeg" });
		mimeTypes.put("snd", new String[] { "audio/basic", "audio/x-adpcm" });
		mimeTypes.put("man", new String[] { "application/x-troff-man" });
		mimeTypes.put("sbk", new String[] { "application/x-tbook" });
		mimeTypes.put("pict", new String[] { "image/pict" });
		mimeTypes.put("ai", new String[] { "application/postscript" });
		// For "com" the binary type comes first and text/plain second, so the order in an array
		// follows no specific-before-generic rule; a caller that takes only index 0 gets
		// "application/octet-stream" here.
		mimeTypes.put("com", new String[] { "application/octet-stream", "text/plain" });
		mimeTypes.put("tsp", new String[] { "application/dsptype", "audio/tsplayer" });
		mimeTypes.put("rtx", new String[] { "application/rtf", "text/richtext" });
		mimeTypes.put("niff", new String[] { "image/x-niff" });
		// Single-letter keys match both a file such as "libfoo.a" and a bare file named "a" or
		// "A", because a name without a dot is used whole as its extension.
		mimeTypes.put("a", new String[] { "application/octet-stream" });
		// With five entries this is one of the longer arrays; the lookup hands back all five in
		// the written order, starting with "application/mac-binary", and the generic octet-stream
		// type is only the third element.
		mimeTypes.put("bin", new String[] { "application/mac-binary", "application/macbinary",
		         "application/octet-stream", "application/x-binary",
		         "application/x-macbinary" });
		mimeTypes.put("rf", new String[] { "image/vnd.rn-realflash" });
		mimeTypes.put("htx", new String[] { "text/html" });
		mimeTypes.put("pcl", new String[] { "application/vnd.hp-pcl", "application/x-pcl" });
		mimeTypes.put("arc", new String[] { "application/octet-stream" });
		mimeTypes.put("mht", new String[] { "message/rfc822" });
		mimeTypes.put("qtc", new String[] { "video/x-qtc" });
		mimeTypes.put("pdf", new String[] { "application/pdf" });
		mimeTypes.put("me", new String[] { "application/x-troff-me" });
		mimeTypes.put("lst", new String[] { "text/plain" });
		mimeTypes.put("deepv", new String[] { "application/x-deepv" });
		mimeTypes.put("mov", new String[] { "video/quicktime" });
		mimeTypes.put("shar", new String[] { "application/x-bsh", "application/x-shar" });
		mimeTypes.put("pko", new String[] { "application/vnd.ms-pki.pko" });
		mimeTypes.put("funk", new String[] { "audio/make" });
		// "Backup.ZIP" resolves through the lowercased key "zip" to these four types. An extension
		// such as "zipx" is a different key and gets the default, since HashMap compares whole
		// strings and does no prefix matching.
		mimeTypes.put("zip", new String[] { "application/x-compressed",
		         "application/x-zip-compressed", "application/zip",
		         "multipart/x-zip" });
		mimeTypes.put("uu", new String[] { "application/octet-stream", "text/x-uuencode" });
		mimeTypes.put("js", new String[] { "application/x-javascript" });
		mimeTypes.put("vos", new String[] { "video/vosaic" });
		mimeTypes.put("ssi", new String[] { "text/x-server-parsed-html" });
		mimeTypes.put("tar", new String[] { "application/x-tar" });
		mimeTypes.put("ssm", new String[] { "application/streamingmedia" });
		mimeTypes.put("m2a", new String[] { "audio/mpeg" });
		mimeTypes.put("ltx", new String[] { "application/x-latex" });
		mimeTypes.put("mpv", new String[] { "application/x-project" });
		mimeTypes.put("mpeg", new String[] { "video/mpeg" });
		mimeTypes.put("unv", new String[] { "application/i-deas" });
		mimeTypes.put("skp", new String[] { "application/x-koan" });
		// The six types listed for "mid" are repeated, as a separate array, under "midi" further
		// down; the two entries must be edited together to stay equal.
		mimeTypes.put("mid", new String[] { "application/x-midi", "audio/midi",
		         "audio/x-mid", "audio/x-midi", "music/crescendo",
		         "x-music/x-midi" });
		mimeTypes.put("wtk", new String[] { "application/x-wintalk" });
		mimeTypes.put("aps", new String[] { "application/mime" });
		mimeTypes.put("3dmf", new String[] { "x-world/x-3dmf" });
		mimeTypes.put("vcs", new String[] { "text/x-vcalendar" });
		mimeTypes.put("oda", new String[] { "application/oda" });
		mimeTypes.put("xlv", new String[] { "application/excel", "application/x-excel" });
		mimeTypes.put("eps", new String[] { "application/postscript" });
		mimeTypes.put("boz", new String[] { "application/x-bzip2" });
		mimeTypes.put("mjf", new String[] { "audio/x-vnd.audioexplosion.mjuicemediafile" });
		mimeTypes.put("rtf", new String[] { "application/rtf", "application/x-rtf", "text/richtext" });
		mimeTypes.put("qcp", new String[] { "audio/vnd.qcelp" });
		mimeTypes.put("acgi", new String[] { "text/html" });
		mimeTypes.put("afl", new String[] { "video/animaflex" });
		// Entries whose only type is "application/octet-stream", like "o", "zoo", "exe" or "dump",
		// return the same text as the fallback, but as the array held in the map rather than a
		// fresh one. Comparing content cannot tell such a hit from an unknown extension; only the
		// array's identity differs.
		mimeTypes.put("o", new String[] { "application/octet-stream" });
		mimeTypes.put("nif", new String[] { "image/x-niff" });
		mimeTypes.put("wri", new String[] { "application/mswrite", "application/x-wri" });
		mimeTypes.put("map", new String[] { "application/x-navimap" });
		mimeTypes.put("hlb", new String[] { "text/x-script" });
		mimeTypes.put("wmlc", new String[] { "application/vnd.wap.wmlc" });
		mimeTypes.put("jav", new String[] { "text/plain", "text/x-java-source" });
		mimeTypes.put("bm", new String[] { "image/bmp" });
		mimeTypes.put("list", new String[] { "text/plain" });
		mimeTypes.put("xif", new String[] { "image/vnd.xiff" });
		mimeTypes.put("bz", new String[] { "application/x-bzip" });
		mimeTypes.put("hgl", new String[] { "application/vnd.hp-hpgl" });
		mimeTypes.put("mcd", new String[] { "application/mcad", "application/x-mathcad" });
		mimeTypes.put("ima", new String[] { "application/x-ima" });
		mimeTypes.put("gsm", new String[] { "audio/x-gsm" });
		mimeTypes.put("ncm", new String[] { "application/vnd.nokia.configuration-message" });
		mimeTypes.put("rmp",
		         new String[] { "audio/x-pn-realaudio",
		                  "audio/x-pn-realaudio-plugin" });
		mimeTypes.put("cer", new String[] { "application/pkix-cert",
		         "application/x-x509-ca-cert" });
		mimeTypes.put("uris", new String[] { "text/uri-list" });
		mimeTypes.put("gtar", new String[] { "application/x-gtar" });
		// Because the extension is lowercased first, "data.Z" and "data.z" both resolve through
		// this key to the two compress types.
		mimeTypes.put("z", new String[] { "application/x-compress",
		         "application/x-compressed" });
		mimeTypes.put("txt", new String[] { "text/plain" });
		mimeTypes.put("wp5", new String[] { "application/wordperfect",
		         "application/wordperfect6.0" });
		// Keys may contain characters other than letters and digits; "x-png" is reached by a name
		// such as "logo.x-png", since only the final dot splits the name, and it yields the same
		// single type as "png".
		mimeTypes.put("x-png", new String[] { "image/png" });
		mimeTypes.put("w61", new String[] { "application/wordperfect6.1" });
		mimeTypes.put("html", new String[] { "text/html" });
		mimeTypes.put("midi", new String[] { "application/x-midi", "audio/midi",
		         "audio/x-mid", "audio/x-midi", "music/crescendo",
		         "x-music/x-midi" });
		mimeTypes.put("vrml", new String[] { "application/x-vrml", "model/vrml",
		         "x-world/x-vrml" });
		mimeTypes.put("vqe", new String[] { "audio/x-twinvq-plugin" });
		mimeTypes.put("omcr", new String[] { "application/x-omcregerator" });
		mimeTypes.put("vmf", new String[] { "application/vocaltec-media-file" });
		// "jfif" holds the same two JPEG types as "jpg", "jpeg" and "jpe", each in its own array;
		// all four keys must be changed together to keep one answer for JPEG files.
		mimeTypes.put("jfif", new String[] { "image/jpeg", "image/pjpeg" });
		mimeTypes.put("bmp", new String[] { "image/bmp", "image/x-windows-bmp" });
		mimeTypes.put("spr", new String[] { "application/x-sprite" });
		mimeTypes.put("env", new String[] { "application/x-envoy" });
		mimeTypes.put("sv4crc", new String[] { "application/x-sv4crc" });
		mimeTypes.put("ppt", new String[] { "application/mspowerpoint",
		         "application/powerpoint", "application/vnd.ms-powerpoint",
		         "application/x-mspowerpoint" });
		mimeTypes.put("conf", new String[] { "text/plain" });
		// The dollar sign is an ordinary character in a Java string literal and in the key, so
		// "pkg.mc$" matches this entry; lowercasing leaves it unchanged.
		mimeTypes.put("mc$", new String[] { "application/x-magic-cap-package-1.0" });
		mimeTypes.put("lsx", new String[] { "text/x-la-asf" });
		mimeTypes.put("qti", new String[] { "image/x-quicktime" });
		mimeTypes.put("fpx", new String[] { "image/vnd.fpx", "image/vnd.net-fpx" });
		mimeTypes.put("hta", new String[] { "application/hta" });
		mimeTypes.put("xla", new String[] { "application/excel", "application/x-excel",
		         "application/x-msexcel" });
		mimeTypes.put("pm4", new String[] { "application/x-pagemaker" });
		mimeTypes.put("mod", new String[] { "audio/mod", "audio/x-mod" });
		mimeTypes.put("es", new String[] { "application/x-esrehber" });
		mimeTypes.put("aam", new String[] { "application/x-authorware-map" });
		mimeTypes.put("sst", new String[] { "application/vnd.ms-pki.certstore" });
		// "mhtml" and "mht" each give message/rfc822 alone, while "mime" lists that type together
		// with a second one, so closely related extensions can still differ in how many candidates
		// they return.
		mimeTypes.put("mhtml", new String[] { "message/rfc822" });
		mimeTypes.put("jut", new String[] { "image/jutvision" });
		mimeTypes.put("wiz", new String[] { "application/msword" });
		mimeTypes.put("step", new String[] { "application/step" });
		mimeTypes.put("omc", new String[] { "application/x-omc" });
		mimeTypes.put("wmls", new String[] { "text/vnd.wap.wmlscript" });
		mimeTypes.put("f90", new String[] { "text/plain", "text/x-fortran" });
		mimeTypes.put("gzip", new String[] { "application/x-gzip", "multipart/x-gzip" });
		mimeTypes.put("t", new String[] { "application/x-troff" });
		mimeTypes.put("dxr", new String[] { "application/x-director" });
		mimeTypes.put("p7c", new String[] { "application/pkcs7-mime",
		         "application/x-pkcs7-mime" });
		mimeTypes.put("omcd", new String[] { "application/x-omcdatamaker" });
		mimeTypes.put("src", new String[] { "application/x-wais-source" });
		mimeTypes.put("ppa", new String[] { "application/vnd.ms-powerpoint" });
		mimeTypes.put("lzx", new String[] { "application/lzx", "application/octet-stream",
		         "application/x-lzx" });
		mimeTypes.put("aif", new String[] { "audio/aiff", "audio/x-aiff" });
		mimeTypes.put("texinfo", new String[] { "application/x-texinfo" });
		mimeTypes.put("pas", new String[] { "text/pascal" });
		mimeTypes.put("dl", new String[] { "video/dl", "video/x-dl" });
		mimeTypes.put("vda", new String[] { "application/vda" });
		mimeTypes.put("pgm", new String[] { "image/x-portable-graymap",
		         "image/x-portable-greymap" });
		mimeTypes.put("svr", new String[] { "application/x-world", "x-world/x-svr" });
		mimeTypes.put("asx", new String[] { "application/x-mplayer2", "video/x-ms-asf",
		         "video/x-ms-asf-plugin" });
		mimeTypes.put("dxf", new String[] { "application/dxf", "image/vnd.dwg",
		         "image/x-dwg" });
		mimeTypes.put("uil", new String[] { "text/x-uil" });
		mimeTypes.put("latex", new String[] { "application/x-latex" });
		mimeTypes.put("vcd", new String[] { "application/x-cdlink" });
		mimeTypes.put("dif", new String[] { "video/x-dv" });
		mimeTypes.put("aiff", new String[] { "audio/aiff", "audio/x-aiff" });
		mimeTypes.put("hpg", new String[] { "application/vnd.hp-hpgl" });
		// A name such as "IMG_01.JPG" lowercases to "jpg" and gets both types, with image/jpeg
		// first and the progressive variant second.
		mimeTypes.put("jpg", new String[] { "image/jpeg", "image/pjpeg" });
		mimeTypes.put("vsd", new String[] { "application/x-visio" });
		mimeTypes.put("log", new String[] { "text/plain" });
		mimeTypes.put("bcpio", new String[] { "application/x-bcpio" });
		mimeTypes.put("pct", new String[] { "image/x-pict" });
		mimeTypes.put("p7s", new String[] { "application/pkcs7-signature" });
		mimeTypes.put("voc", new String[] { "audio/voc", "audio/x-voc" });
		mimeTypes.put("mp2", new String[] { "audio/mpeg", "audio/x-mpeg",
		         "video/mpeg", "video/x-mpeg", "video/x-mpeq2a" });
		mimeTypes.put("wsrc", new String[] { "application/x-wais-source" });
		mimeTypes.put("swf", new String[] { "application/x-shockwave-flash" });
		mimeTypes.put("pic", new String[] { "image/pict" });
		mimeTypes.put("p", new String[] { "text/x-pascal" });
		mimeTypes.put("mpe", new String[] { "video/mpeg" });
		mimeTypes.put("ani", new String[] { "application/x-navi-animation" });
		mimeTypes.put("plx", new String[] { "application/x-pixclscript" });
		mimeTypes.put("saveme", new String[] { "application/octet-stream" });
		mimeTypes.put("rexx", new String[] { "text/x-script.rexx" });
		mimeTypes.put("gif", new String[] { "image/gif" });
		mimeTypes.put("vew", new String[] { "application/groupwise" });
		mimeTypes.put("ksh", new String[] { "application/x-ksh", "text/x-script.ksh" });
		mimeTypes.put("vst", new String[] { "application/x-visio" });
		mimeTypes.put("gss", new String[] { "application/x-gss" });
		mimeTypes.put("cha", new String[] { "application/x-chat" });
		// Unlike "jfif", this key lists only image/jpeg. The hyphen makes it a separate key,
		// reached only by a name ending in ".jfif-tbnl", never by one ending in ".jfif".
		mimeTypes.put("jfif-tbnl", new String[] { "image/jpeg" });
		mimeTypes.put("p7m", new String[] { "application/pkcs7-mime",
		         "application/x-pkcs7-mime" });
		mimeTypes.put("aab", new String[] { "application/x-authorware-bin" });
		mimeTypes.put("3dm", new String[] { "x-world/x-3dmf" });
		mimeTypes.put("rpm", new String[] { "audio/x-pn-realaudio-plugin" });
		mimeTypes.put("p10", new String[] { "application/pkcs10",
		         "application/x-pkcs10" });
		mimeTypes.put("g", new String[] { "text/plain" });
		mimeTypes.put("xlw", new String[] { "application/excel",
		         "application/vnd.ms-excel", "application/x-excel",
		         "application/x-msexcel" });
		mimeTypes.put("tex", new String[] { "application/x-tex" });
		// A name such as "archive.tar.gz" reaches this key, not "tar" or "tgz", so it gets the two
		// gzip-related types and never the tar type.
		mimeTypes.put("gz", new String[] { "application/x-compressed",
		         "application/x-gzip" });
		mimeTypes.put("nc", new String[] { "application/x-netcdf" });
		// The plus signs are part of the key, so "main.c++" looks up "c++" and gets text/plain
		// alone, whereas "c" and "cc" carry a second, more specific type.
		mimeTypes.put("c++", new String[] { "text/plain" });
		mimeTypes.put("rng", new String[] { "application/ringing-tones",
		         "application/vnd.nokia.ringing-tone" });
		mimeTypes.put("drw", new String[] { "application/drafting" });
		mimeTypes.put("m3u", new String[] { "audio/x-mpequrl" });
		mimeTypes.put("hqx", new String[] { "application/binhex",
		         "application/binhex4", "application/mac-binhex",
		         "application/mac-binhex40", "application/x-binhex40",
		         "application/x-mac-binhex40" });
		// Only the one-part ending "tgz" reaches these types; the two-part ending "tar.gz" is
		// never looked up as a whole, because the split happens at the last dot.
		mimeTypes.put("tgz", new String[] { "application/gnutar",
		         "application/x-compressed" });
		mimeTypes.put("pfunk", new String[] { "audio/make", "audio/make.my.funk" });
		mimeTypes.put("skm", new String[] { "application/x-koan" });
		mimeTypes.put("sit", new String[] { "application/x-sit", "application/x-stuffit" });
		mimeTypes.put("stp", new String[] { "application/step" });
		mimeTypes.put("frl", new String[] { "application/freeloader" });
		mimeTypes.put("xdr", new String[] { "video/x-amt-demorun" });
		mimeTypes.put("wsc", new String[] { "text/scriplet" });
		mimeTypes.put("tcl", new String[] { "application/x-tcl", "text/x-script.tcl" });
		// Same content as "jpg", but a separate array; writing into the array returned for
		// "photo.jpeg" would not affect lookups of "photo.jpg".
		mimeTypes.put("jpeg", new String[] { "image/jpeg", "image/pjpeg" });
		mimeTypes.put("mrc", new String[] { "application/marc" });
		mimeTypes.put("ps", new String[] { "application/postscript" });
		mimeTypes.put("skd", new String[] { "application/x-koan" });
		mimeTypes.put("css", new String[] { "application/x-pointplus", "text/css" });
		mimeTypes.put("sdml", new String[] { "text/plain" });
		mimeTypes.put("p7a", new String[] { "application/x-pkcs7-signature" });
		mimeTypes.put("sgm", new String[] { "text/sgml", "text/x-sgml" });
		mimeTypes.put("la", new String[] { "audio/nspaudio", "audio/x-nspaudio" });
		mimeTypes.put("ms", new String[] { "application/x-troff-ms" });
		mimeTypes.put("tsi", new String[] { "audio/tsp-audio" });
		mimeTypes.put("cdf", new String[] { "application/cdf", "application/x-cdf",
		         "application/x-netcdf" });
		mimeTypes.put("xls", new String[] { "application/excel", "application/vnd.ms-excel",
		         "application/x-excel", "application/x-msexcel" });
		mimeTypes.put("xm", new String[] { "audio/xm" });
		mimeTypes.put("art", new String[] { "image/x-jg" });
		mimeTypes.put("it", new String[] { "audio/it" });
		// Related spellings need not agree: "mpg" lists an audio and a video type while "mpeg"
		// earlier lists only video/mpeg, so the result depends on the exact extension used.
		mimeTypes.put("mpg", new String[] { "audio/mpeg", "video/mpeg" });
		mimeTypes.put("stl", new String[] { "application/sla", "application/vnd.ms-pki.stl",
		         "application/x-navistyle" });
		mimeTypes.put("ppm", new String[] { "image/x-portable-pixmap" });
		mimeTypes.put("gsd", new String[] { "audio/x-gsm" });
		mimeTypes.put("htm", new String[] { "text/html" });
		mimeTypes.put("aim", new String[] { "application/x-aim" });
		mimeTypes.put("rmm", new String[] { "audio/x-pn-realaudio" });
		mimeTypes.put("sdp", new String[] { "application/sdp", "application/x-sdp" });
		mimeTypes.put("dv", new String[] { "video/x-dv" });
		mimeTypes.put("pdb", new String[] { "chemical/x-pdb" });
		mimeTypes.put("wbmp", new String[] { "image/vnd.wap.wbmp" });
		mimeTypes.put("talk", new String[] { "text/x-speech" });
		mimeTypes.put("wmlsc", new String[] { "application/vnd.wap.wmlscriptc" });
		mimeTypes.put("ccad", new String[] { "application/clariscad" });
		mimeTypes.put("w60", new String[] { "application/wordperfect6.0" });
		mimeTypes.put("exe", new String[] { "application/octet-stream" });
		mimeTypes.put("mpx", new String[] { "application/x-project" });
		mimeTypes.put("vox", new String[] { "audio/voxware" });
		mimeTypes.put("mif", new String[] { "application/x-frame", "application/x-mif" });
		mimeTypes.put("tiff", new String[] { "image/tiff", "image/x-tiff" });
		mimeTypes.put("viv", new String[] { "video/vivo", "video/vnd.vivo" });
		mimeTypes.put("vdo", new String[] { "video/vdo" });
		mimeTypes.put("g3", new String[] { "image/g3fax" });
		mimeTypes.put("uni", new String[] { "text/uri-list" });
		mimeTypes.put("psd", new String[] { "application/octet-stream" });
		mimeTypes.put("xlt", new String[] { "application/excel", "application/x-excel" });
		mimeTypes.put("wpd", new String[] { "application/wordperfect", "application/x-wpwin" });
		// Three types for "ra", written over three lines; the two that "rmp" also lists come first
		// here, in the same order.
		mimeTypes.put("ra",
		         new String[] { "audio/x-pn-realaudio",
		                  "audio/x-pn-realaudio-plugin", "audio/x-realaudio" });
		mimeTypes.put("pot", new String[] { "application/mspowerpoint",
		         "application/vnd.ms-powerpoint" });
		// "doc", "dot", "wiz", "word" and "w6w" each map to application/msword alone; they are
		// distinct keys, each holding its own one-element array.
		mimeTypes.put("doc", new String[] { "application/msword" });
		mimeTypes.put("cpt", new String[] { "application/mac-compactpro",
		         "application/x-compactpro", "application/x-cpt" });
		mimeTypes.put("wav", new String[] { "audio/wav", "audio/x-wav" });
		mimeTypes.put("mp3", new String[] { "audio/mpeg3", "audio/x-mpeg-3",
		         "video/mpeg", "video/x-mpeg" });
		mimeTypes.put("asp", new String[] { "text/asp" });
		mimeTypes.put("sgml", new String[] { "text/sgml", "text/x-sgml" });
		mimeTypes.put("wk1", new String[] { "application/x-123" });
		mimeTypes.put("turbot", new String[] { "image/florian" });
		mimeTypes.put("bsh", new String[] { "application/x-bsh" });
		mimeTypes.put("lha", new String[] { "application/lha", "application/octet-stream",
		         "application/x-lha" });
		mimeTypes.put("vsw", new String[] { "application/x-visio" });
		mimeTypes.put("s", new String[] { "text/x-asm" });
		mimeTypes.put("jcm", new String[] { "application/x-java-commerce" });
		// A file named "C" with no dot lowercases to "c" and so resolves here too, giving
		// text/plain and text/x-c.
		mimeTypes.put("c", new String[] { "text/plain", "text/x-c" });
		mimeTypes.put("mpga", new String[] { "audio/mpeg" });
		mimeTypes.put("word", new String[] { "application/msword" });
		mimeTypes.put("py", new String[] { "text/x-script.phyton" });
		mimeTypes.put("dvi", new String[] { "application/x-dvi" });
		mimeTypes.put("igs", new String[] { "application/iges", "model/iges" });
		mimeTypes.put("abc", new String[] { "text/vnd.abc" });
		mimeTypes.put("pm", new String[] { "image/x-xpixmap", "text/x-script.perl-module" });
		mimeTypes.put("ice", new String[] { "x-conference/x-cooltalk" });
		mimeTypes.put("qtif", new String[] { "image/x-quicktime" });
		mimeTypes.put("jam", new String[] { "audio/x-jam" });
		mimeTypes.put("p12", new String[] { "application/pkcs-12", "application/x-pkcs12" });
		mimeTypes.put("mme", new String[] { "application/base64" });
		mimeTypes.put("wml", new String[] { "text/vnd.wap.wml" });
		mimeTypes.put("nix", new String[] { "application/x-mix-transfer" });
		mimeTypes.put("vivo", new String[] { "video/vivo", "video/vnd.vivo" });
		mimeTypes.put("uue", new String[] { "text/x-uuencode" });
		mimeTypes.put("sl", new String[] { "application/x-seelogo" });
		mimeTypes.put("au", new String[] { "audio/basic", "audio/x-au" });
		mimeTypes.put("xll", new String[] { "application/excel",
		         "application/vnd.ms-excel", "application/x-excel" });
		mimeTypes.put("pwz", new String[] { "application/vnd.ms-powerpoint" });
		mimeTypes.put("hlp", new String[] { "application/hlp",
		         "application/x-helpfile", "application/x-winhelp" });
		mimeTypes.put("f77", new String[] { "text/x-fortran" });
		mimeTypes.put("wmf", new String[] { "windows/metafile" });
		mimeTypes.put("rnx", new String[] { "application/vnd.rn-realplayer" });
		mimeTypes.put("fli", new String[] { "video/fli", "video/x-fli" });
		mimeTypes.put("flo", new String[] { "image/florian" });
		mimeTypes.put("dcr", new String[] { "application/x-director" });
		mimeTypes.put("isu", new String[] { "video/x-isvideo" });
		mimeTypes.put("rm",
		         new String[] { "application/vnd.rn-realmedia",
		                  "audio/x-pn-realaudio" });
		mimeTypes.put("qt", new String[] { "video/quicktime" });
		mimeTypes.put("qd3", new String[] { "x-world/x-3dmf" });
		mimeTypes.put("hdf", new String[] { "application/x-hdf" });
		mimeTypes.put("htmls", new String[] { "text/html" });
		// Even a one-letter extension such as "m" returns two candidates; a caller must not assume
		// that short keys map to a single type.
		mimeTypes.put("m", new String[] { "text/plain", "text/x-m" });
		mimeTypes.put("qif", new String[] { "image/x-quicktime" });
		mimeTypes.put("tsv", new String[] { "text/tab-separated-values" });
		mimeTypes.put("pov", new String[] { "model/x-pov" });
		mimeTypes.put("s3m", new String[] { "audio/s3m" });
		mimeTypes.put("idc", new String[] { "text/plain" });
		mimeTypes.put("cpp", new String[] { "text/x-c" });
		mimeTypes.put("aos", new String[] { "application/x-nokia-9000-communicator-add-on-software" });
		mimeTypes.put("mcp", new String[] { "application/netmc" });
		mimeTypes.put("sv4cpio", new String[] { "application/x-sv4cpio" });
		mimeTypes.put("rmi", new String[] { "audio/mid" });
		mimeTypes.put("asf", new String[] { "video/x-ms-asf" });
		mimeTypes.put("pbm", new String[] { "image/x-portable-bitmap" });
		mimeTypes.put("tcsh", new String[] { "text/x-script.tcsh" });
		mimeTypes.put("imap", new String[] { "application/x-httpd-imap" });
		mimeTypes.put("xld", new String[] { "application/excel", "application/x-excel" });
		mimeTypes.put("elc", new String[] { "application/x-elc" });
		mimeTypes.put("kar", new String[] { "audio/midi", "music/x-karaoke" });
		mimeTypes.put("tbk", new String[] { "application/toolbook",
		         "application/x-tbook" });
		mimeTypes.put("fdf", new String[] { "application/vnd.fdf" });
		mimeTypes.put("nsc", new String[] { "application/x-conference" });
		mimeTypes.put("xbm", new String[] { "image/x-xbitmap", "image/x-xbm",
		         "image/xbm" });
		mimeTypes.put("dwg", new String[] { "application/acad", "image/vnd.dwg",
		         "image/x-dwg" });
		mimeTypes.put("pcx", new String[] { "image/x-pcx" });
		mimeTypes.put("xpm", new String[] { "image/x-xpixmap", "image/xpm" });
		mimeTypes.put("aas", new String[] { "application/x-authorware-seg" });
		mimeTypes.put("m1v", new String[] { "video/mpeg" });
		mimeTypes.put("xlc", new String[] { "application/excel",
		         "application/vnd.ms-excel", "application/x-excel" });
		mimeTypes.put("rv", new String[] { "video/vnd.rn-realvideo" });
		mimeTypes.put("xl", new String[] { "application/excel" });
		mimeTypes.put("mzz", new String[] { "application/x-vnd.audioexplosion.mzz" });
		mimeTypes.put("xyz", new String[] { "chemical/x-pdb" });
		mimeTypes.put("wq1", new String[] { "application/x-lotus" });
		mimeTypes.put("rp", new String[] { "image/vnd.rn-realpix" });
		mimeTypes.put("ram", new String[] { "audio/x-pn-realaudio" });
		mimeTypes.put("m2v", new String[] { "video/mpeg" });
		mimeTypes.put("scm", new String[] { "application/x-lotusscreencam",
		         "text/x-script.guile", "text/x-script.scheme",
		         "video/x-scm" });
		mimeTypes.put("sol", new String[] { "application/solids" });
		mimeTypes.put("rast", new String[] { "image/cmu-raster" });
		mimeTypes.put("naplps", new String[] { "image/naplps" });
		mimeTypes.put("ip", new String[] { "application/x-ip2" });
		mimeTypes.put("xmz", new String[] { "xgl/movie" });
		mimeTypes.put("nvd", new String[] { "application/x-navidoc" });
		mimeTypes.put("ivy", new String[] { "application/x-livescreen" });
		mimeTypes.put("vrt", new String[] { "x-world/x-vrt" });
		mimeTypes.put("web", new String[] { "application/vnd.xara" });
		mimeTypes.put("cat", new String[] { "application/vnd.ms-pki.seccat" });
		mimeTypes.put("aifc", new String[] { "audio/aiff", "audio/x-aiff" });
		// Here "application/plain" comes before "text/plain", so a caller taking index 0 for a
		// ".text" file does not get text/plain, although "txt" gives text/plain as its only type.
		mimeTypes.put("text", new String[] { "application/plain", "text/plain" });
		mimeTypes.put("htt", new String[] { "text/webviewhtml" });
		mimeTypes.put("set", new String[] { "application/set" });
		mimeTypes.put("wb1", new String[] { "application/x-qpro" });
		mimeTypes.put("flx", new String[] { "text/vnd.fmi.flexstor" });
		mimeTypes.put("crl", new String[] { "application/pkcs-crl",
		         "application/pkix-crl" });
		mimeTypes.put("zsh", new String[] { "text/x-script.zsh" });
		mimeTypes.put("sprite", new String[] { "application/x-sprite" });
		mimeTypes.put("sea", new String[] { "application/sea", "application/x-sea" });
		mimeTypes.put("pl", new String[] { "text/plain", "text/x-script.perl" });
		mimeTypes.put("jpe", new String[] { "image/jpeg", "image/pjpeg" });
		mimeTypes.put("mpt", new String[] { "application/x-project" });
		mimeTypes.put("lma", new String[] { "audio/nspaudio", "audio/x-nspaudio" });
		mimeTypes.put("dot", new String[] { "application/msword" });
		mimeTypes.put("der", new String[] { "application/x-x509-ca-cert" });
		mimeTypes.put("vmd", new String[] { "application/vocaltec-media-desc" });
		mimeTypes.put("pm5", new String[] { "application/x-pagemaker" });
		mimeTypes.put("smi", new String[] { "application/smil" });
		mimeTypes.put("wrz", new String[] { "model/vrml", "x-world/x-vrml" });
		mimeTypes.put("evy", new String[] { "application/envoy", "application/x-envoy" });
		mimeTypes.put("boo", new String[] { "application/book" });
		mimeTypes.put("cc", new String[] { "text/plain", "text/x-c" });
		mimeTypes.put("movie", new String[] { "video/x-sgi-movie" });
		// Two types with the application form first; "data.XML" lowercases to this key and yields
		// both.
		mimeTypes.put("xml", new String[] { "application/xml", "text/xml" });
		mimeTypes.put("sh", new String[] { "application/x-bsh", "application/x-sh",
		         "application/x-shar", "text/x-script.sh" });
		mimeTypes.put("xsr", new String[] { "video/x-amt-showrun" });
		// "png" and "x-png" each give image/png alone, in separate arrays of one element.
		mimeTypes.put("png", new String[] { "image/png" });
		mimeTypes.put("etx", new String[] { "text/x-setext" });
		mimeTypes.put("svf", new String[] { "image/vnd.dwg", "image/x-dwg" });
		mimeTypes.put("for", new String[] { "text/plain", "text/x-fortran" });
		mimeTypes.put("lhx", new String[] { "application/octet-stream" });
		mimeTypes.put("mar", new String[] { "text/plain" });
		mimeTypes.put("wrl", new String[] { "application/x-world", "model/vrml",
		         "x-world/x-vrml" });
		mimeTypes.put("jps", new String[] { "image/x-jps" });
		mimeTypes.put("w6w", new String[] { "application/msword" });
		mimeTypes.put("rgb", new String[] { "image/x-rgb" });
		mimeTypes.put("pkg", new String[] { "application/x-newton-compatible-pkg" });
		mimeTypes.put("wp", new String[] { "application/wordperfect" });
		mimeTypes.put("class", new String[] { "application/java",
		         "application/java-byte-code", "application/x-java-class" });
		mimeTypes.put("avi", new String[] { "application/x-troff-msvideo",
		         "video/avi", "video/msvideo", "video/x-msvideo" });
		mimeTypes.put("roff", new String[] { "application/x-troff" });
		mimeTypes.put("htc", new String[] { "text/x-component" });
		mimeTypes.put("pvu", new String[] { "paleovu/x-pv" });
		mimeTypes.put("ustar", new String[] { "application/x-ustar",
		         "multipart/x-ustar" });
		mimeTypes.put("dump", new String[] { "application/octet-stream" });
		mimeTypes.put("dp", new String[] { "application/commonground" });
		mimeTypes.put("pre", new String[] { "application/x-freelance" });
		mimeTypes.put("mcf", new String[] { "image/vasa", "text/mcf" });
		mimeTypes.put("hpgl", new String[] { "application/vnd.hp-hpgl" });
		// "h" and "hh" further down carry the same two types, text/plain first and text/x-h
		// second.
		mimeTypes.put("h", new String[] { "text/plain", "text/x-h" });
		mimeTypes.put("vql", new String[] { "audio/x-twinvq-plugin" });
		mimeTypes.put("help", new String[] { "application/x-helpfile" });
		mimeTypes.put("mpp", new String[] { "application/vnd.ms-project" });
		mimeTypes.put("f", new String[] { "text/plain", "text/x-fortran" });
		mimeTypes.put("mbd", new String[] { "application/mbedlet" });
		mimeTypes.put("xlk", new String[] { "application/excel", "application/x-excel" });
		mimeTypes.put("xgz", new String[] { "xgl/drawing" });
		mimeTypes.put("cxx", new String[] { "text/plain" });
		mimeTypes.put("pps", new String[] { "application/mspowerpoint",
		         "application/vnd.ms-powerpoint" });
		mimeTypes.put("pyc", new String[] { "applicaiton/x-bytecode.python" });
		mimeTypes.put("chat", new String[] { "application/x-chat" });
		mimeTypes.put("ppz", new String[] { "application/mspowerpoint" });
		mimeTypes.put("ins", new String[] { "application/x-internett-signup" });
		mimeTypes.put("dwf", new String[] { "model/vnd.dwf" });
		mimeTypes.put("iges", new String[] { "application/iges", "model/iges" });
		mimeTypes.put("mpc", new String[] { "application/x-project" });
		mimeTypes.put("fmf", new String[] { "video/x-atomic3d-feature" });
		mimeTypes.put("book", new String[] { "application/book" });
		mimeTypes.put("el", new String[] { "text/x-script.elisp" });
		mimeTypes.put("crt", new String[] { "application/pkix-cert",
		         "application/x-x509-ca-cert",
		         "application/x-x509-user-cert" });
		mimeTypes.put("nap", new String[] { "image/naplps" });
		mimeTypes.put("xlm", new String[] { "application/excel",
		         "application/vnd.ms-excel", "application/x-excel" });
		mimeTypes.put("qd3d", new String[] { "x-world/x-3dmf" });
		mimeTypes.put("hh", new String[] { "text/plain", "text/x-h" });
		// Last put of the block. Position carries no meaning, since a HashMap keeps no insertion
		// order and a lookup reads only by key, so new entries may go anywhere in the block, but a
		// key written twice keeps only the array from its later put.
		mimeTypes.put("cpio", new String[] { "application/x-cpio" });
	}
}
