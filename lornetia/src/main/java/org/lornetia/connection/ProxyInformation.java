package org.lornetia.connection;

/**
 * The HTTP proxy through which the connections go, with its credentials if any.
 */
public final class ProxyInformation {

	private final String host;
	private final int port;
	private final String login;
	private final char[] password;

	/**
	 * Creates the proxy information; login is null when the proxy needs no
	 * authentication.
	 */

	public ProxyInformation(String host, int port, String login, char[] password) {

		this.host = host;
		this.port = port;
		this.login = login;
		this.password = password;
	}

	public String getHost() {

		return host;
	}

	public int getPort() {

		return port;
	}

	public String getLogin() {

		return login;
	}

	public char[] getPassword() {

		return password;
	}

	/**
	 * Returns true when a login is given for the proxy authentication.
	 */

	public boolean hasAuthenticationInformation() {

		return login != null;
	}

}
