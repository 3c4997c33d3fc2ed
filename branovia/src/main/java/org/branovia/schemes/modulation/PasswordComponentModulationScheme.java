/*
 * Base for password-driven schemes. It keeps the caller's array itself, not a copy, and counts it
 * as usable only when it is non-null and non-empty. It zero-fills that array on terminate.
 */
package org.branovia.schemes.modulation;

import java.util.Arrays;

public abstract class PasswordComponentModulationScheme 
			implements ComponentModulationScheme
{
	private char[] password;
	
	private boolean initialized;

	
	public PasswordComponentModulationScheme(final char[] password)
	{
		this.password = password;
		initialized = (password != null && password.length > 0);
	}


	public final boolean isInitialized()
	{
		return initialized;
	}
	

	public final char[] getPassword()
	{
		return password;
	}


	public final void terminate()
	{
		// Skips the fill, which would throw on a null array.
		if (! initialized)
			 return;

		Arrays.fill(password, (char)0);
	}
}
