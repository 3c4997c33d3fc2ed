/*
 * XORs the first password-length values with the password characters in order, then XORs each
 * later value with the previous plain value. Reveal puts each recovered plain value into
 * previousByte, so it must replay the hidden values in hide's order from initialize. A null or
 * empty password passes values through unchanged.
 */
package org.branovia.schemes.modulation;

public final class SelfPasswordComponentModulationScheme 
			extends PasswordComponentModulationScheme
{
	private static final int DEFAULT_VALUE = 0;
	private static final int NO_VALUE = -1;

	private int index, maxIndex, previousByte;


	public SelfPasswordComponentModulationScheme(final char[] password)
	{
		super(password);

		maxIndex = (isInitialized() ? password.length - 1 : NO_VALUE);
		index = DEFAULT_VALUE;
		previousByte = DEFAULT_VALUE;
	}


	@Override
	public void initialize()
	{
		index = DEFAULT_VALUE;
		previousByte = DEFAULT_VALUE;
	}


	@Override
	public int hide(final int componentByteValue)
	{
		if (! isInitialized())
			 return componentByteValue;

		if (index <= maxIndex)
		{
			final int val = getPassword()[index];
			index++;
			previousByte = componentByteValue;

			return (componentByteValue ^ val);
		}
		// Example: with a two-character password, the third value is XORed with the plain second
		// value, which hide stored in previousByte.
		final int res = (componentByteValue ^ previousByte);

		previousByte = componentByteValue;

		return res;
	}


	@Override
	public int reveal(final int componentHiddenByteValue)
	{
		if (! isInitialized())
			 return componentHiddenByteValue;

		if (index <= maxIndex)
		{
			final int val = getPassword()[index];
			index++;
			previousByte = (componentHiddenByteValue ^ val);

			return previousByte;
		}
		previousByte = (componentHiddenByteValue ^ previousByte);

		return previousByte;
	}
}
