/*
 * Identity scheme: hide and reveal return their input unchanged, and initialize and terminate do
 * nothing.
 */
package org.branovia.schemes.modulation;

public final class SimpleComponentModulationScheme 
			implements ComponentModulationScheme
{
	@Override
	public void initialize()
	{
	}
	
	
	@Override
	public int hide(final int componentByteValue)
	{
		return componentByteValue;
	}

	
	@Override
	public int reveal(final int componentHiddenByteValue)
	{
		return componentHiddenByteValue;
	}

	
	@Override
	public void terminate()
	{
	}
}
