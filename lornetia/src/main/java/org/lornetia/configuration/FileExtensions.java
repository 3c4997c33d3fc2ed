package org.lornetia.configuration;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Correspondence between types and a set of file extensions.
 */

public final class FileExtensions implements Iterable<String> {

	private Set<String> exts;

	/**
	 * Creates an initialy empty object.
	 * @param capacity approximate amount of types to expect
	 */

	public FileExtensions(int capacity) {

		exts = new HashSet<String>(capacity);
	}

	/**
	 * Adds an extension to the object. Returns true on success (i.e, if
	 * extension is not an empty string) or false on error.
	 */

	public boolean addExtension(String extension) {

		if (extension == null || "".equals(extension)) {
			return false;
		}
		exts.add(extension.toLowerCase());
		return true;
	}

	/**
	 * Returns true if the specified extension is found in the set, false
	 * otherwise. Returns false if extension is null or empty.
	 */

	public boolean hasExtension(String extension) {

		if (extension == null || "".equals(extension)) {
			return false;
		}
		return exts.contains(extension.toLowerCase());
	}

	/**
	 * Returns the number of extensions stored in the object.
	 */

	public int size() {

		return exts.size();
	}

	/**
	 * Returns a list iterator.
	 */

	public Iterator<String> iterator() {

		return exts.iterator();
	}

}
