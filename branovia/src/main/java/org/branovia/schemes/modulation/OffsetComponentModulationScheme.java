/*
 * Base for schemes that use one fixed offset, set in the constructor and read through getOffset.
 */
package org.branovia.schemes.modulation;

public abstract class OffsetComponentModulationScheme 
			implements ComponentModulationScheme
{
	private final int offset;
	
	
	public OffsetComponentModulationScheme(final int offset)
	{
		this.offset = offset;	
	}
	

	public final int getOffset()
	{
		return offset;
	}
}
