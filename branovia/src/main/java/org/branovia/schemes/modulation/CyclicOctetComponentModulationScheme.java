/*
 * Rotates each byte value right on hide and left on reveal by a fixed offset of 0 to 7 bits. The
 * low eight bits of a hide result hold the rotated byte. No per-call state is kept.
 */
package org.branovia.schemes.modulation;

public final class CyclicOctetComponentModulationScheme 
			extends OffsetComponentModulationScheme
{
	private static final int OCTET_MASK = 0xFF;


	public CyclicOctetComponentModulationScheme(final int offset)
	{
		// Negative offsets use their magnitude, so -10 and 10 both become 2.
		super(offset < 0 ? -offset % 8 : offset % 8);
	}


	@Override
	public void initialize()
	{
	}


	@Override
	public int hide(final int componentByteValue)
	{
		final int offset = getOffset();

		return (offset == 0 ? componentByteValue
						: (componentByteValue >> offset) & OCTET_MASK |
							componentByteValue << (8 - offset));
	}


	@Override
	public int reveal(final int componentHiddenByteValue)
	{
		final int offset = getOffset();

		// Example with offset 1: hide turns 0x01 into 0x80, and reveal shifts 0x80 left to 0x100,
		// masks it to 0 and ORs in 0x80 >> 7 = 1, giving 0x01 back.
		return (offset == 0 ? componentHiddenByteValue
						: (componentHiddenByteValue << offset) & OCTET_MASK |
							componentHiddenByteValue >> (8 - offset));
	}


	@Override
	public void terminate()
	{
	}
}
