/*
 * Inverts every other value, starting with the first call after initialize, so hide and reveal
 * undo each other when both see the same sequence of calls.
 */
package org.branovia.schemes.modulation;

public final class AlternateInversionComponentModulationScheme 
			implements ComponentModulationScheme
{
	private boolean invert = false;

	
	@Override
	public void initialize()
	{
		invert = false;	
	}
	
	
	@Override
	public int hide(final int componentByteValue)
	{
		// The flag is toggled before it is read, so call 1 inverts, call 2 passes through, call 3
		// inverts again.
		invert = ! invert;
		return (invert ? ~componentByteValue : componentByteValue);
	}

	
	@Override
	public int reveal(final int componentHiddenByteValue)
	{
		invert = ! invert;
		return (invert ? ~componentHiddenByteValue: componentHiddenByteValue);
	}

	
	@Override
	public void terminate()
	{
	}
}
