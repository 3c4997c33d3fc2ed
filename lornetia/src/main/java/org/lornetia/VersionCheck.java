package org.lornetia;

import java.io.IOException;

import org.lornetia.connection.Connectivity;
import org.lornetia.misc.CommonDialogs;
import org.lornetia.misc.Constants;
import org.lornetia.misc.VersionInformation;

/**
 * Check if this program version is the most recent.
 */
public final class VersionCheck implements Runnable {

    /** Parent window. */
    private HideAndRevealView parent;

    /**
     * Create a <code>VersionCheck</code> object.
     * 
     * @param parent
     *            the parent window.
     */
    public VersionCheck(HideAndRevealView parent) {
        this.parent = parent;
    }

    /**
     * Every path ends with exactly one versionChecked call, so the parent always learns the
     * outcome.
     */
    public void run() {
        final VersionInformation version;
        try {
            // An IOException, and any other exception below, is treated the same as no new version
            // being available.
            version = Connectivity.getNewVersion(parent, Constants.VERSION);
        } catch (IOException ioe) {
            // The informations about a new version are not available for the moment.
            // So, we consider that there is no version.
            parent.versionChecked(false, null);
            return;
        } catch (Exception e) {
            // An exception occurs: no version is supposed to be available.
            parent.versionChecked(false, null);
            return;
        }
        // A null result means no newer version exists.
        if (version == null) {
            // No new version
            parent.versionChecked(false, null);
            return;
        } else {
            // A new version is available
            final boolean downloadNewVersion = CommonDialogs.versionUpdateDialog(parent.getComponent(), version);
            parent.versionChecked(downloadNewVersion, version.getVersion());
        }
    }
}
