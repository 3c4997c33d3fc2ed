package org.lornetia.configuration;

import java.util.Map;

/**
 * A scheme consists of a class reference, a name a definite number of authors
 * can identify it with, user-friendly names in various languages, and
 * additional parameters. A scheme can either be a hiding, a revealing or a
 * filtering scheme. Thus, scheme length varies depending on what it is used
 * for. For example, some hiding scheme would add additional payload and change
 * the original length of the carrier.
 * <p>
 * A common scheme allows the hiding or revealing of only one file or data.
 */

public final class Scheme {

	public static final int NO_VALUE = -1;
	private String defaultName;
	private final Map<String, String> names;
	private final String className;
	private final int minValue;
	private final int maxValue;

	/**
	 * Creates a scheme definition.
	 * @param defaultName   default user-friendly name (most always in english), and also
	 *                      the name used to identify the scheme in the processings
	 * @param names         user-friendly names (key-value list, associated to language codes)
	 * @param className     resolvable class reference for the scheme
	 * @param minValue      minimum allowed parameter value
	 * @param maxValue      maximum allowed parameter value
	 */

	public Scheme(String defaultName, Map<String, String> names,
			String className, int minValue, int maxValue) {

		this.defaultName = defaultName;
		this.names = names;
		this.className = className;
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	/**
	 * Returns a class reference allowing to instanciate the scheme.
	 */

	public String getClassReference() {

		return className;
	}

	/**
	 * Returns the user-friendly name of this scheme. The user-friendly name is
	 * most always the name related to english.
	 * @see #getNames()
	 */

	public String getDefaultName() {

		return defaultName;
	}

	/**
	 * Returns user-friendly names. A key is a valid ISO 639-1:2002 (<a
	 * href="http://www.loc.gov/standards/iso639-2/englangn.html">http://www.loc.gov/standards/iso639-2/englangn.html</a>),
	 * and a value is a user-friendly name.
	 */

	public Map<String, String> getNames() {

		return names;
	}

	/**
	 * Returns the minimum value the scheme can take as parameter for the hiding
	 * or revealing of other payload. This means that any other value than laying
	 * between the minimum and the maximum value, both inclusive, is prohibited.
	 * Return NO_VALUE if no parameter should be provided by the user.
	 */

	public int getMinValue() {

		return minValue;
	}

	/**
	 * Returns the maximum value the scheme can take as parameter for the hiding
	 * or revealing of other payload. This means that any other value than laying
	 * between the minimum and the maximum value, both inclusive, is prohibited.
	 * Return NO_VALUE if no parameter should be provided by the user.
	 */

	public int getMaxValue() {

		return maxValue;
	}

}
