/*
 * Restricts a Swing file chooser to files whose extension matches one of a fixed list, ignoring
 * case, and labels the filter with a localized name looked up by id followed by the extension
 * patterns.
 */
package org.lornetia.misc;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import org.lornetia.HideAndRevealView;

/**
 * Implements the common file filter.
 */
public final class CommonFileFilter extends FileFilter {
    private final String id;
    private final String[] extensions;

    /**
     * @param id the type's id
     * @param extensions valid extensions for this file filter
     */
    public CommonFileFilter(String id, String... extensions) {
        super();
        this.id = id;
        this.extensions = extensions;
    }

    @Override
    public boolean accept(File file) {
        // Directories pass so the user can still browse into them, and a null extension list lets
        // every file through.
        if (file.isDirectory() || extensions == null) {
            return true;
        }
        final String fileExtension = Miscellaneous.getExtension(file);
        // A name without a dot yields a null extension, which equalsIgnoreCase never matches, so
        // such files are rejected.
        for (String tmpExtension : extensions) {
            if (tmpExtension.equalsIgnoreCase(fileExtension)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getDescription() {
        final StringBuilder sb = new StringBuilder();
        sb.append(HideAndRevealView.BUNDLE.getString(id));
        sb.append(" (");
        sb.append(getPrintableExtensions());
        sb.append(')');
        return sb.toString();
    }

    private String getPrintableExtensions() {
        final StringBuilder sb = new StringBuilder();
        // The last extension is appended after the loop so no separator trails, e.g. {"png","jpg"}
        // gives "*.png ,*.jpg".
        final int tmpExtensionEnd = extensions.length - 1;
        for (int i = 0; i < tmpExtensionEnd; i++) {
            sb.append("*.");
            sb.append(extensions[i]);
            sb.append(" ,");
        }
        sb.append("*.");
        sb.append(extensions[tmpExtensionEnd]);
        return sb.toString();
    }
}
