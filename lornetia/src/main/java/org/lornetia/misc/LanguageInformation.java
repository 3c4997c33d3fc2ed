package org.lornetia.misc;

import java.util.Locale;

import javax.swing.ImageIcon;

/**
 * Holds the main information about a language (iso3 tag, flag...).
 */
public final class LanguageInformation {
    private String iso3;
    private String displayedName;
    private ImageIcon icon;
    private Locale locale;

    public LanguageInformation(String iso3, String displayedName, String imageName, Locale locale) {
        super();
        this.iso3 = iso3;
        this.displayedName = displayedName;
        this.icon = getIcon(imageName);
        this.locale = locale;
    }

    /**
     * The leading slash of the root makes the path absolute on the class path. For example "fr"
     * resolves to "/org/lornetia/resources/fr.png".
     */
    private ImageIcon getIcon(String imageName) {
        final StringBuilder sb = new StringBuilder();
        sb.append(Constants.RESOURCES_ROOT);
        sb.append(imageName);
        sb.append(Constants.LANGUAGE_IMAGE_EXTENSION);
        return new ImageIcon(getClass().getResource(sb.toString()));
    }

    public String getDisplayedName() {
        return displayedName;
    }

    public String getIso3() {
        return iso3;
    }

    public ImageIcon getIcon() {
        return icon;
    }

    public Locale getLocale() {
        return locale;
    }
}
