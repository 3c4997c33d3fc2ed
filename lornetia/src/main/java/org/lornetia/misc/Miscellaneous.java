package org.lornetia.misc;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.filechooser.FileFilter;

import org.lornetia.configuration.CarrierTypes;
import org.lornetia.configuration.FileExtensions;
import org.lornetia.configuration.Processings;
import org.lornetia.configuration.Scheme;
import org.lornetia.configuration.Schemes;

/**
 * Gathers miscellaneous functionalities.
 */
public final class Miscellaneous {
    /**
     * The default extension for revealed files.
     */
    public static final String REVEALED_FILE_EXTENSION = "zip";

    /**
     * The default extension for binary files.
     */
    public static final String BINARY_FILE_EXTENSION = "zip";

    /**
     * Gets the file filters related to handled carriers.
     * @param carrierTypes the authorized carrier types
     * @return the related file filters
     */
    public static List<FileFilter> getCarrierFileFilters(CarrierTypes carrierTypes) {
        // A null type set gives null, not an empty list.
        if(carrierTypes == null) {
            return null;
        }
        final List<FileFilter> ret = new ArrayList<FileFilter>();
        // One filter per carrier type, in iteration order; the type name is also the bundle key
        // for the filter's description.
        for (String tmpType : carrierTypes) {
            ret.add(getCarrierFileFilter(tmpType, carrierTypes.getFileExtensions(tmpType)));
        }
        return ret;
    }

    private static FileFilter getCarrierFileFilter(String descriptionSubSection, FileExtensions fileExtensions) {
        // The array is sized from size(), and each extension is copied in iteration order.
        final String[] tmpFileExtensionsArray = new String[fileExtensions.size()];
        int c = 0;
        for (String tmpFileExtension : fileExtensions) {
            tmpFileExtensionsArray[c] = tmpFileExtension;
            c++;
        }
        return new CommonFileFilter(descriptionSubSection, tmpFileExtensionsArray);
    }

    /**
     * Gets the default file filter for revealed files.
     * @return the associated File Filter
     */
    public static FileFilter getRevealedFileFilter() {
        return new CommonFileFilter("RevealedFileType", new String[] {
                    REVEALED_FILE_EXTENSION
                });
    }

    /**
     * Gets the default file filter for binary files.
     * @return the associated File Filter
     */
    public static FileFilter getBinaryFileFilter() {
        return new CommonFileFilter("BinaryFileType", new String[] {
                    BINARY_FILE_EXTENSION
                });
    }

    /**
     * Gets the file extensions for a specified file.
     * @param file the file to process
     * @return the extension of the file
     */
    public static String getExtension(File file) {
        if (file == null) {
            return null;
        }
        final String tmpFileName = file.getName();
        // Only the text after the last dot counts: "a.tar.gz" gives "gz", "README" gives null,
        // "file." gives "", and ".bashrc" gives "bashrc".
        final int tmpDotPosition = tmpFileName.lastIndexOf('.');
        return tmpDotPosition < 0 ? null : tmpFileName.substring(tmpDotPosition + 1);
    }

    /**
     * Gets the file filters related to supported types (when passing the parameter "File" of programmatic launching).
     * @param file the file to process
     * @param carrierTypes the handled carriers
     * @return the related file filter or null if there's no extension in the file name
     */
    public static FileFilter getSupportedFilesFilter(File file, CarrierTypes carrierTypes) {
        final String tmpAbsoluteFileExtension = getExtension(file);
        if (tmpAbsoluteFileExtension == null) {
            return null;
        }
        // The filter lists every extension of the carrier type that this file's extension maps to,
        // not just the file's own extension.
        return getCarrierFileFilter("SupportedFormatsType", carrierTypes.getFileExtensions(carrierTypes.getType(tmpAbsoluteFileExtension)));
    }

    /**
     * Gets the matching for a specified carrier type.
     * @param carrierType the specified type
     * @param processings the schemes to process
     * @return the matching schemes
     */
    public static Schemes getMatchingSchemes(String carrierType, Processings processings) {
        return processings == null ? null : processings.getSchemes(carrierType);
    }

    /**
     * Initializes the combos boxes related to schemes.
     * @param schemes the schemes to parse to init the combos boxes
     * @param schemesCombo the schemes combo box to init
     * @param specificText a specific text to add as first element of the combo box
     * @param language the language (if it has to be displayed)
     */
    public static void setSchemeValues(List<Scheme> schemes, JComboBox schemesCombo, String specificText, String language) {
        final boolean tmpKeepSpecificText = specificText != null;
        // The optional text takes one extra slot at index 0. For example, 3 schemes plus a text
        // give 4 entries.
        final int tmpNChoices = tmpKeepSpecificText ? schemes.size() + 1 : schemes.size();
        final String[] tmpChoices = new String[tmpNChoices];
        int c = 0;
        if (tmpKeepSpecificText) {
            tmpChoices[c] = specificText;
            c++;
        }
        for (Scheme tmpScheme : schemes) {
            tmpChoices[c] = getName(tmpScheme, language);
            c++;
        }
        schemesCombo.setModel(new DefaultComboBoxModel(tmpChoices));
        // Selects the specific text when one is given, otherwise the first scheme.
        schemesCombo.setSelectedIndex(0);
    }

    private static String getName(Scheme scheme, String language) {
        // Falls back to the default name when there is no name for the language.
        String tmpName = scheme.getNames().get(language);
        if (tmpName == null) {
            tmpName = scheme.getDefaultName();
        }
        return tmpName;
    }
}
