/*
 * Declares hide and reveal transforms for single component values, plus initialize and terminate
 * hooks.
 */
package org.branovia.schemes.modulation;

public interface ComponentModulationScheme
{
	public void initialize();

	
	public int hide(final int componentByteValue);
	
	
	public int reveal(final int componentHiddenByteValue);

	
	public void terminate();
}
