package org.lornetia.configuration;

import java.util.List;

/**
 * Defines a tri-dimensional structure of processings (hiding schemes, revealing
 * schemes and filtering schemes).
 */

public final class Schemes {

	private List<Scheme> modulationSchemes = null;
	private List<Scheme> accessSchemes = null;
	private List<Scheme> dissimulationSchemes = null;

	/**
	 * Creates an empty object. Modulation, access and dissimulation schemes must
	 * first be assigned before use.
	 */

	public Schemes() {
	}

	/**
	 * Sets the specified schemes as modulation schemes. Returns true on success,
	 * false otherwise.
	 * @see #setAccessSchemes(java.util.List)
	 * @see #setDissimulationSchemes(java.util.List)
	 */

	public boolean setModulationSchemes(List<Scheme> modulationSchemes) {

		if (modulationSchemes == null) {
			return false;
		}
		this.modulationSchemes = modulationSchemes;
		return true;
	}

	/**
	 * Sets the specified schemes as access schemes. Returns true on success,
	 * false otherwise.
	 * @see #setModulationSchemes(java.util.List)
	 * @see #setDissimulationSchemes(java.util.List)
	 */

	public boolean setAccessSchemes(List<Scheme> accessSchemes) {

		if (accessSchemes == null) {
			return false;
		}
		this.accessSchemes = accessSchemes;
		return true;
	}

	/**
	 * Sets the specified schemes as dissimulation schemes. Returns true on
	 * success, false otherwise.
	 * @see #setModulationSchemes(java.util.List)
	 * @see #setAccessSchemes(java.util.List)
	 */

	public boolean setDissimulationSchemes(List<Scheme> dissimulationSchemes) {

		if (dissimulationSchemes == null) {
			return false;
		}
		this.dissimulationSchemes = dissimulationSchemes;
		return true;
	}

	/**
	 * Returns a list of access schemes or null if no access schemes have been
	 * assigned.
	 * @see #getDissimulationSchemes()
	 * @see #getModulationSchemes()
	 */

	public List<Scheme> getAccessSchemes() {

		return accessSchemes;
	}

	/**
	 * Returns a list of dissimulation schemes or null if no dissimulation
	 * schemes have been assigned.
	 * @see #getAccessSchemes()
	 * @see #getModulationSchemes()
	 */

	public List<Scheme> getDissimulationSchemes() {

		return dissimulationSchemes;
	}

	/**
	 * Returns a list of modulation schemes or null if no modulation schemes have
	 * been assigned.
	 * @see #getAccessSchemes()
	 * @see #getDissimulationSchemes()
	 */

	public List<Scheme> getModulationSchemes() {

		return modulationSchemes;
	}

}
