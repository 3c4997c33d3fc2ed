package org.lornetia.configuration;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Correspondence between accepted <em>carrier</em> types and their
 * corresponding file extensions.
 */

public final class CarrierTypes implements Iterable<String> {

	private Map<String, FileExtensions> types;

	/**
	 * Creates an initially empty object.
	 * @param capacity approximate number of expected types in the object
	 */

	public CarrierTypes(int capacity) {

		types = new HashMap<String, FileExtensions>(capacity);

	}

	/**
	 * Sets the file extensions associated to the specified unique name defining
	 * a carrier (image, audio, ...). Returns true on success, false otherwise.
	 */

	public boolean setType(String typeName, FileExtensions extensions) {

		if (typeName == null || extensions == null) {
			return false;
		}
		types.put(typeName, extensions);
		return true;
	}

	/**
	 * Returns a set of unique carrier names stored in the object.
	 * @see #getFileExtensions(java.lang.String)
	 * @see #getType(java.lang.String)
	 */

	public Set<String> getIds() {

		return types.keySet();
	}

	/**
	 * Returns the list of file extensions associated to the specified name
	 * defining a carrier (image, audio, ...) or null if the name cannot be
	 * found.
	 */

	public FileExtensions getFileExtensions(String id) {

		return types.get(id);
	}

	/**
	 * Returns the unique name defining a carrier based on the specified
	 * extension or null if the name cannot be found.
	 */

	public String getType(String extension) {

		if (extension == null) {
			return null;
		}
		extension = extension.toLowerCase();
		for (String string : types.keySet()) {
			if (isInside(extension, types.get(string))) {
				return string;
			}
		}
		return null;
	}

	/**
	 * Returns true iff value is contained in one of the file extensions.
	 */

	private boolean isInside(String value, FileExtensions ext) {

		for (String string : ext) {
			if (value.equals(string)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns a set iterator of names defining a carrier.
	 * @see #getFileExtensions(java.lang.String)
	 */

	public Iterator<String> iterator() {

		return types.keySet().iterator();
	}

}
