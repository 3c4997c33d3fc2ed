/*
 * Inverts the first value after initialize, then inverts each later value only when the previous
 * plain value has its lowest bit clear.
 */
package org.branovia.schemes.modulation;

public final class PropagatedInversionComponentModulationScheme 
			implements ComponentModulationScheme
{
	private boolean invert = true;

	
	@Override
	public void initialize()
	{
		invert = true;	
	}
	
	
	@Override
	public int hide(final int componentByteValue)
	{
		int ret = (componentByteValue & 1);
		boolean inv = ret == 0;
		
		if (invert)	
		{
			ret = componentByteValue ^ 0xFFFF_FFFF;
		}
		else
			ret = componentByteValue;
		
		invert = inv;
		
		return ret;
	}

	
	@Override
	public int reveal(final int componentHiddenByteValue)
	{
		int ret = componentHiddenByteValue;
		
		if (invert)	
		{
			ret = ret ^ 0xFFFF_FFFF;
		}
		
		// Decides from the recovered plain value, as hide decides from its input; for example,
		// plain 4 means the next value is inverted.
		invert = (ret & 1) == 0;
		
		return ret;
	}

	
	@Override
	public void terminate()
	{
	}
}
