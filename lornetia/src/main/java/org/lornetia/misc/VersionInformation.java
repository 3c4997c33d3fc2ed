/*
 * Carries the result of an update check, whether a newer version exists and its version string,
 * which the update dialog uses to choose confirming over informing.
 */
package org.lornetia.misc;

/**
 * Provides version informations on the current instance of HideAndReveal.
 */
public final class VersionInformation {
    private boolean newVersion = false;
    private String version = null;

    public VersionInformation(boolean newVersion, String version) {
        super();
        this.newVersion = newVersion;
        this.version = version;
    }

    public boolean hasNewVersion() {
        return newVersion;
    }

    public String getVersion() {
        return version;
    }
}
