package org.lornetia;

import java.awt.Color;
import java.io.File;

import javax.swing.JLabel;

import org.lornetia.connection.Connectivity;
import org.lornetia.misc.CommonDialogs;
import org.lornetia.misc.Miscellaneous;

/**
 * Download the new version of the program.
 */
public final class VersionDownload implements Runnable {

    /** Extension separator for binaries. */
    private final static String EXTENSION_PREFIX = ".";
    /** The prefix of the file name for a binary. */
    private final static String BINARY_PREFIX = "lornetia-bin-";
    /** Parent window. */
    private final HideAndRevealView parent;
    /** Information about transfer. */
    private final JLabel status;
    /** Version to get. */
    private final String version;
    /** Destination file. */
    private final File destFile;

    /**
     * Create a <code>VersionDownload</code> object.
     * 
     * @param parent
     *            the parent window.
     * @param status
     *            the label for status information about the transfer.
     * @param version
     *            the version to download.
     * @param destFile
     *            the destination file.
     */
    public VersionDownload(HideAndRevealView parent, JLabel status, String version, File destFile) {
        this.parent = parent;
        this.status = status;
        this.version = version;
        this.destFile = destFile;
    }

    /**
     * Get the name of a zipped binary on a web site for a specific version of the program.
     * 
     * @param version
     *            program version.
     * @return the name of the file on a web site.
     */
    public static String getFileName(String version) {
        // Builds the prefix, the version and ".zip". For example, version "2.0" gives
        // "lornetia-bin-2.0.zip".
        StringBuilder sb = new StringBuilder();
        sb.append(BINARY_PREFIX);
        sb.append(version);
        sb.append(EXTENSION_PREFIX);
        sb.append(Miscellaneous.BINARY_FILE_EXTENSION);
        return sb.toString();
    }

    /**
     * Shows progress in the status label, downloads, then reports the result in a dialog.
     */
    public void run() {
        status.setForeground(Color.BLUE);
        status.setText(HideAndRevealView.BUNDLE.getString("DownloadInProgress"));
        // Failure is reported through the boolean result, not by an exception.
        final boolean noError = Connectivity.downloadNewVersion(parent, version, destFile);
        // Download complete: not in progress anymore
        status.setText("");
        final JLabel messageLabel;
        if (noError) {
            messageLabel = new JLabel(HideAndRevealView.BUNDLE.getString("DownloadCompleteMessage"));
        } else {
            messageLabel = new JLabel(HideAndRevealView.BUNDLE.getString("DownloadErrorMessage"));
            messageLabel.setForeground(Color.RED);
        }
        CommonDialogs.inform(parent.getComponent(), HideAndRevealView.BUNDLE.getString("DownloadTitle"), messageLabel);
        // Called on both outcomes, after the message dialog call returns.
        parent.endCheckingNewVersion();
    }
}
