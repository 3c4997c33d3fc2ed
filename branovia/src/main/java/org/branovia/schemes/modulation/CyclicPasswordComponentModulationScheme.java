/*
 * XORs each value with the next password character and wraps to the first character after the
 * last. XOR undoes itself, so hide and reveal do the same step and share one index. A null or
 * empty password passes values through unchanged.
 */
package org.branovia.schemes.modulation;

public final class CyclicPasswordComponentModulationScheme 
			extends PasswordComponentModulationScheme
{
	private static final int DEFAULT_VALUE = 0;
	private static final int NO_VALUE = -1;

	private int index, maxIndex;


	public CyclicPasswordComponentModulationScheme(final char[] password)
	{
		super(password);

		index = DEFAULT_VALUE;
		maxIndex = (isInitialized() ? password.length - 1 : NO_VALUE);
	}


	@Override
	public void initialize()
	{
		index = DEFAULT_VALUE;
	}


	@Override
	public int hide(final int componentByteValue)
	{
		if (! isInitialized())
			 return componentByteValue;

		final int val = getPassword()[index];

		// With a three-character password, the index runs 0, 1, 2, 0, 1, and so on.
		index = (index < maxIndex ? index + 1 : 0);

		return componentByteValue ^ val;
	}

	
	@Override
	public int reveal(final int componentHiddenByteValue)
	{
		if (! isInitialized())
			 return componentHiddenByteValue;

		final int val = getPassword()[index];

		index = (index < maxIndex ? index + 1 : 0);

		return componentHiddenByteValue ^ val;
	}


	protected void finish()
	{
	}
}
