/*
 * Rotates each value right on hide and left on reveal. The rotation for the first password-length
 * values comes from the password and for later values from the previous plain value. Both
 * directions store the plain value in previousByte, so reveal must see the hidden values in the
 * order hide produced them, starting after initialize. A null or empty password leaves every value
 * unchanged.
 */
package org.branovia.schemes.modulation;

public final class CyclicOctetSelfPasswordComponentModulationScheme 
			extends PasswordComponentModulationScheme
{
	private static final int OCTET_MASK = 0xFF;
	private static final int DEFAULT_VALUE = 0;
	private static final int NO_VALUE = -1;

	private int index, maxIndex, previousByte;


	public CyclicOctetSelfPasswordComponentModulationScheme(final char[] password)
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

		// index stops at maxIndex + 1 once the password is used up, so every later value takes the
		// chained path below.
		if (index <= maxIndex)
		{
			final int val = getPassword()[index] % 8;
			index++;
			previousByte = componentByteValue;

			return (val == 0 ? componentByteValue
							: (componentByteValue >> val) & OCTET_MASK | 
								componentByteValue << (8 - val));
		}
		// Example: the password "A" (65 % 8 = 1) rotates the first value by 1; if that value was
		// 11, the second value rotates by 11 % 8 = 3.
		final int val = previousByte % 8;
		final int res = (val == 0 ? componentByteValue
						: (componentByteValue >> val) & OCTET_MASK | 
							componentByteValue << (8 - val));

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
			final int val = getPassword()[index] % 8;
			index++;
			// Stores the recovered plain value, matching what hide kept in previousByte, so the
			// chain stays in step.
			previousByte = (val == 0 ? componentHiddenByteValue
								: (componentHiddenByteValue << val) & OCTET_MASK | 
									componentHiddenByteValue >> (8 - val));

			return previousByte;
		}
		final int val = previousByte % 8;

		previousByte = (val == 0 ? componentHiddenByteValue
							: (componentHiddenByteValue << val) & OCTET_MASK | 
								componentHiddenByteValue >> (8 - val));

		return previousByte;
	}
}
