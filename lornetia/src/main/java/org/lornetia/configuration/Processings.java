package org.lornetia.configuration;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Correspondence between file extensions and processings (hiding and revealing
 * schemes).
 */

public final class Processings {

	private Map<String, Schemes> processings;

	/**
	 * Creates an empty object.
	 */

	public Processings() {

		processings = new HashMap<String, Schemes>();
	}

	/**
	 * Associates the specified scheme to a single extension. In other words,
	 * creates a new entry in the object. Returns true on success, false
	 * otherwise.
	 */

	public boolean setSchemes(String extension, Schemes schemes) {

		if (extension == null || schemes == null || "".equals(extension)) {
			return false;
		}
		processings.put(extension.toLowerCase(), schemes);
		return true;
	}

	/**
	 * Returns a set of extensions stored in the object.
	 * @see #getSchemes(java.lang.String)
	 */

	public Set<String> getExtensions() {

		return processings.keySet();
	}

	/**
	 * Returns the scheme associated to the specified extension or null if the
	 * extension cannot be found.
	 */

	public Schemes getSchemes(String extension) {

		if (extension == null || "".equals(extension)) {
			return null;
		}
		return processings.get(extension.toLowerCase());
	}

}
