package org.lornetia.misc;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.StringTokenizer;

import org.lornetia.VersionDownload;

/**
 * This Class handles all functionality in connection with Internet access.
 * On the one hand it provides a method which informs about the latest version (and whether the object the methods is
 * invoked on is equal to that latest version), on the other hand it provides the functionality to download this
 * latest version from the hosting server.
 */
public final class Connectivity {

    /** Path to the latest version file. */
    private static final String VERSION_URL = "http://www.updates.example/version.php";

    /** This timeout specifies an upper bound on how long (in milliseconds) the connection process is allowed. */
    private static final int TIMEOUT = 5000;

    /** Character used to separate the different integer tokens in a version description. */
    private static final String VERSION_SEP = ".";

    /** Base URL to the SourceForge binary download directory. */
    private static final String BINARY_PATH = "http://downloads.sourceforge.net/lornetia/";

    /** Size of buffer used in download method. */
    private static final int BUFFER_SIZE = 1024;

    /**
     * Compares the string given in the parameter with the version description found on the web.
     * @param version Version string used for comparison.
     * @return The class (a two tuple) returns whether the given version is up to date and if not what the latest
     * version is.
     *         In case the web is not reachable or the version found has an incorrect format null is returned.
     */
    public static VersionInformation getNewVersion(final String version) {
        try {
            /* Open a URL Connection to the version file. */
            URL where = new URL(VERSION_URL);
            URLConnection connection = where.openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);

            /* Read out the InputStream using a BufferedReader. */
            final BufferedReader in =
                    new BufferedReader(new InputStreamReader(connection.getInputStream()));
            final String newVersion;
            try {
                newVersion = in.readLine();
            } finally {
                in.close();
            }

            /* Return null if the format of the version string is incorrect. */
            if (incorrectVersionFormat(newVersion)) {
                return null;
            }

            /* Return the result of the comparison. */
            return new VersionInformation(!version.equals(newVersion), newVersion);
        } catch (final Exception e) {
            return null;
        }
    }

    /**
     * Checks whether the given String has the correct format for a version description.
     * @param value String to check.
     * @return True if the format is incorrect.
     */
    private static boolean incorrectVersionFormat(final String value) {
        if (value != null && !"".equals(value) && !value.endsWith(VERSION_SEP)) {
            final StringTokenizer st = new StringTokenizer(value, VERSION_SEP);
            int val;
            if (st.countTokens() != 3) {
                return true;
            }
            try {
                while (st.hasMoreTokens()) {
                    val = Integer.parseInt(st.nextToken());
                    if (val < 0) {
                        return true;
                    }
                }
            } catch (final NumberFormatException e) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Downloads the new version (specified as a String) to the specified file.
     * @param version Version of the file to download.
     * @param destFile Target for the new File.
     * @return True if the file was successfully downloaded.
     */
    public static boolean downloadNewVersion(final String version, final File destFile) {
        try {
            /* Download the file. */
            StringBuilder sb = new StringBuilder();
            sb.append(BINARY_PATH);
            sb.append(VersionDownload.getFileName(version));
            final URL where = new URL(sb.toString());
            sb = null;

            final URLConnection connection = where.openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);

            /* Duplicate the file; the streams are closed even when a read or a write fails. */
            int read;
            final byte[] buffer = new byte[BUFFER_SIZE];
            try (InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(destFile)) {
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        } catch (final Exception e) {
            return false;
        }
        return true;
    }
}
