/*
 * Version checking and download over HTTP. openConnection opens a connection, through the view's
 * proxy and with Basic credentials when these are set. It keeps asking for proxy settings through
 * a dialog while connecting fails or the proxy demands authentication, and stores the entered
 * settings in the view. getNewVersion reads a short major.minor.maintenance reply, validates it
 * with getVersionInformation and compares it with the running version in isNewer.
 * downloadNewVersion copies the new version's file into a local file.
 */
package org.lornetia.connection;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.util.StringTokenizer;

import org.lornetia.HideAndRevealView;
import org.lornetia.ProxyConfigurationJDialog;
import org.lornetia.VersionDownload;
import org.lornetia.misc.VersionInformation;

/**
 * Network interactions.
 */

public final class Connectivity {

	private static final String VERSION_URL = "http://www.versioncheck.example/version.php";
	/**
	 * Connect and read timeouts, in milliseconds.
	 */
	private static final int TIMEOUT = 5000;
	private static final String VERSION_SEP = ".";
	private static final String BINARY_PATH = "http://downloads.sourceforge.net/lornetia/";
	private static final int BUFFER_SIZE = 1024;
	/**
	 * HTTP status for Proxy Authentication Required.
	 */
	private static final int AUTHENTICATION_REQUIRED_STATUS = 407;
	private static final int NB_VERSION_FIELDS = 3;

	/**
	 * Gets version information from the web site and returns it or null on error.
	 */

	public static VersionInformation getNewVersion(HideAndRevealView view,
			String curVersion) throws MalformedURLException, IOException {

		HttpURLConnection connection = openConnection(view, VERSION_URL);
		if (connection == null) {
			return null;
		}
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				connection.getInputStream()));
		// Eight characters fit the longest accepted reply, 99.99.99; a read below five characters,
		// shorter than 0.0.0, is rejected, and so is -1 at the end of the stream.
		char[] buffer = new char[8];
		int length;
		try {
			length = reader.read(buffer, 0, buffer.length);
		} finally {
			reader.close();
		}
		if (length < 5) {
			return null;
		}
		String value = new String(buffer, 0, length);
		// An invalid reply gives null; a valid one is returned as text, together with whether it
		// is newer.
		int[] versionInformation = getVersionInformation(value);
		if (versionInformation == null) {
			return null;
		}
		boolean isNewVersionAvailable = isNewer(versionInformation, curVersion);
		return new VersionInformation(isNewVersionAvailable, value);
	}

	/**
	 * Opens a connection based on the specified address. The specified view will
	 * be used to ask for proxy information, if needed.
	 */

	private static HttpURLConnection openConnection(HideAndRevealView view,
			String address) throws MalformedURLException, IOException {

		URL url = new URL(address);
		// Starts from the view's stored proxy; it is replaced after each validated dialog.
		ProxyInformation proxyInformation = view.getProxyInformation();
		HttpURLConnection connection = null;

		boolean authenticationRequiredStatus = false;
		while (true) {

			try {
				if (proxyInformation == null) {
					connection = (HttpURLConnection) url.openConnection();
				} else {
					connection = (HttpURLConnection) url
							.openConnection(new Proxy(Proxy.Type.HTTP,
									new InetSocketAddress(proxyInformation
											.getHost(), proxyInformation.getPort())));
					// Basic authentication: the Proxy-Authorization header holds the unwrapped
					// Base64 of login:password, so login a with password b gives Basic YTpi.
					if (proxyInformation.hasAuthenticationInformation()) {
						StringBuilder sb = new StringBuilder();
						sb.append(proxyInformation.getLogin()).append(':');
						char[] password = proxyInformation.getPassword();
						if (password != null) {
							sb.append(password);
						}
						StringBuilder credentials = new StringBuilder();
						credentials.append("Basic ").append(
								Base64Encoder.encode(sb.toString(), false));
						connection.setRequestProperty("Proxy-Authorization",
								credentials.toString());
					}
					// else basic proxy settings are used and authentication
					// requirements for the proxy can occur
				}
			} catch (Exception e) {
				// Any failure to open ends the attempt with null.
				return null; // unable to open the connection
			}

			// Set before getResponseCode, which is where the connection is made, so both timeouts
			// apply to it.
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			boolean proxyConfigurationNeeded = false;
			try {
				// A 407 asks for settings with the authentication flag set; any exception while
				// connecting, such as a timeout, asks for settings without it.
				authenticationRequiredStatus = connection.getResponseCode() == AUTHENTICATION_REQUIRED_STATUS;
				proxyConfigurationNeeded = authenticationRequiredStatus;
			} catch (Exception e) {
				authenticationRequiredStatus = false;
				proxyConfigurationNeeded = true;
			}

			if (proxyConfigurationNeeded) {

				String host;
				String port;
				String login;
				// The dialog is prefilled with the current proxy, or left empty when there is
				// none.
				if (proxyInformation == null) {
					host = "";
					port = "";
					login = null;
				} else {
					host = proxyInformation.getHost();
					port = String.valueOf(proxyInformation.getPort());
					login = proxyInformation.getLogin();
				}
				ProxyConfigurationJDialog dialog = new ProxyConfigurationJDialog(
						HideAndRevealView.BUNDLE
								.getString("ProxyConfigurationDialogTitle"),
						view.getFrame(), host, port, login,
						authenticationRequiredStatus);
				dialog.setVisible(true);
				// Cancelling the dialog gives null.
				if (!dialog.isValidated()) {
					return null;
				}

				boolean isAuthenticated = dialog.isAuthenticated();
				String newLogin = null;
				char[] password = null;
				// Login and password are kept only when the dialog reports that authentication is
				// used.
				if (isAuthenticated) {
					newLogin = dialog.getLogin().trim();
					password = dialog.getPassword();
				}
				proxyInformation = new ProxyInformation(dialog.getHost().trim(),
						dialog.getPort(), newLogin, password);
				// Stored in the view so later connections start with it; the loop then retries
				// with the new proxy.
				view.setProxyInformation(proxyInformation);

			}

			// Leaves the loop once a response other than 407 has arrived; otherwise it repeats
			// until the user cancels or opening fails.
			if (!proxyConfigurationNeeded) {
				break;
			}

		}

		return connection;
	}

	/**
	 * Returns version information (major, minor, maintenance) for a given
	 * string-based version in the format major.minor.maintenance or null if the
	 * version is "invalid".
	 */

	private static int[] getVersionInformation(String version) {

		// StringTokenizer would drop a trailing separator, so such a version is rejected first.
		if (version.endsWith(VERSION_SEP)) {
			return null;
		}
		StringTokenizer tokenizer = new StringTokenizer(version, VERSION_SEP);
		// Exactly three fields are required, each from 0 to 99; for example 1.10.3 gives {1, 10,
		// 3}.
		if (tokenizer.countTokens() != NB_VERSION_FIELDS) {
			return null;
		}
		int[] versionNumbers = new int[NB_VERSION_FIELDS];
		try {
			for (int i = 0; i < NB_VERSION_FIELDS; i++) {
				int versionValue = Integer.parseInt(tokenizer.nextToken());
				if (versionValue < 0 || versionValue > 99) {
					return null;
				}
				versionNumbers[i] = versionValue;
			}
		} catch (NumberFormatException nfe) {
			return null;
		}

		return versionNumbers;
	}

	/**
	 * Returns true if the version number in nextVersionInformation is newer
	 * than the specified currentVersion number.
	 */

	private static boolean isNewer(int[] nextVersionInformation,
			String currentVersion) {

		// Compares field by field from major to maintenance and decides at the first difference:
		// 1.3.0 against 1.2.9 is newer at the minor field, and equal versions are not newer.
		StringTokenizer tokenizer = new StringTokenizer(currentVersion, VERSION_SEP);
		try {
			for (int i = 0; i < NB_VERSION_FIELDS; i++) {
				int curVersionValue = Integer.parseInt(tokenizer.nextToken());
				int nextVersionValue = nextVersionInformation[i];
				if (nextVersionValue > curVersionValue) {
					return true;
				} else if (nextVersionValue < curVersionValue) {
					return false;
				}
			}
		} catch (NumberFormatException nfe) {
			// A current field that is not a number counts as not newer.
			return false;
		}
		return false;
	}

	/**
	 * Downloads the new version from the network and returns true when the
	 * operation has successfully finished. The destination of the downloaded file
	 * is specified in file.
	 */

	public static boolean downloadNewVersion(HideAndRevealView view,
			String nextVersion, File file) {

		try {
			StringBuilder sb = new StringBuilder();
			// The file name comes from VersionDownload for the given version and is appended to
			// the download base path.
			sb.append(BINARY_PATH).append(VersionDownload.getFileName(nextVersion));
			HttpURLConnection connection = openConnection(view, sb.toString());
			if (connection == null) {
				return false;
			}
			byte[] buffer = new byte[BUFFER_SIZE];
			int bytesRead;
			// Both streams close on every exit; the body is copied in 1024-byte chunks until read
			// returns -1.
			try (InputStream input = connection.getInputStream();
					OutputStream output = new FileOutputStream(file)) {
				while ((bytesRead = input.read(buffer)) != -1) {
					output.write(buffer, 0, bytesRead);
				}
			}
		} catch (Exception e) {
			// Any exception gives false, as does a null connection above.
			return false;
		}

		return true;
	}

}
