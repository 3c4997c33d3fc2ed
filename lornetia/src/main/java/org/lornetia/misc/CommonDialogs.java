package org.lornetia.misc;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import org.lornetia.HideAndRevealView;
import org.lornetia.PasswordJDialog;

/**
 * Provides common dialogs used in the whole software.
 */
public final class CommonDialogs {
    /**
     * Poses a simple information dialog.
     * @param parent the parent of the dialog
     * @param title the dialog's title
     * @param labels the labels of the information dialog
     */
    public static void inform(Component parent, String title, JLabel... labels) {
        // Modal message showing the labels stacked, with the application icon; returns once the
        // user closes it.
        JOptionPane.showMessageDialog(parent, labels, title, JOptionPane.INFORMATION_MESSAGE, HideAndRevealView.ICON);
    }

    /**
     * Poses a simple confirm dialog.
     * @param parent the parent of the dialog
     * @param title the dialog's title
     * @param labels the labels of the confirm dialog
     * @return true if user has accepted, false else
     */
    public static boolean confirm(Component parent, String title, JLabel... labels) {
        // Only the OK button gives true; Cancel or closing the window gives false.
        return JOptionPane.showConfirmDialog(parent, labels, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, HideAndRevealView.ICON) == JOptionPane.OK_OPTION;
    }

    /**
     * Sets the new password.
     * @param parent the parent of the dialog
     * @param title the password dialog's title
     * @return the accepted new password, null if cancelled
     */
    public static char[] passwordDialog(Frame parent, String title) {
        final PasswordJDialog dialog = new PasswordJDialog(title, parent);
        dialog.setVisible(true);
        // The password is read only when the dialog reports it as validated, and before dispose,
        // so a cancelled dialog yields null.
        final char[] ret = dialog.isValidated() ? dialog.getPassword() : null;
        dialog.dispose();
        return ret;
    }

    /**
     * Gives the new level of offset.
     * @param parent the parent of the dialog
     * @param minimumOffset the minimum level of offset
     * @param maximumOffset the maximum level of offset
     * @param title the title of the offset dialog
     * @return the new level of offset (null if dialog has been cancelled or an error occured while parsing the available offsets)
     */
    public static Integer offsetDialog(Component parent, final int minimumOffset, final int maximumOffset, final String title) {
        final JLabel offsetLabel = new JLabel(HideAndRevealView.BUNDLE.getString("OffsetLabel"));
        final JComboBox choices = new JComboBox();
        // Both bounds are included: minimum 2 and maximum 5 give 4 entries, "2" to "5".
        final int n = (maximumOffset - minimumOffset) + 1;
        final String[] tmpValues = new String[n];
        int c = 0;
        for (int i = minimumOffset; i < maximumOffset + 1; i++) {
            tmpValues[c] = String.valueOf(i);
            c++;
        }
        choices.setModel(new DefaultComboBoxModel(tmpValues));
        // The minimum offset is preselected.
        choices.setSelectedIndex(0);
        final Object[] tmpObjects = {
            offsetLabel,
            choices
        };
        // Cancel or closing the window gives null rather than the preselected value.
        if (JOptionPane.showConfirmDialog(
                parent,
                tmpObjects,
                title,
                JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                HideAndRevealView.ICON) != JOptionPane.OK_OPTION) {
            return null;
        } else {
            // Every entry was built with String.valueOf from an int, so parsing the selection
            // gives back that int.
            return new Integer(Integer.parseInt((String)choices.getSelectedItem()));
        }
    }

    /**
     * Displays the version update's deail.
     * @param parent the parent of the dialog
     * @param version the version informations
     * @return true if user accepts the available update, false else
     */
    public static boolean  versionUpdateDialog(Component parent, VersionInformation version) {
        final JLabel tmpPrimaryMessageJLabel = new JLabel();
        final JLabel tmpComplementaryMessageJLabel = new JLabel();
        boolean tmpToBeConfirmed = false;
        final JLabel[] tmpLabels;
        // A null version is treated as a failed connection: a red message followed by the website
        // address, with no choice offered.
        if (version == null) {
            tmpPrimaryMessageJLabel.setForeground(Color.RED);
            tmpPrimaryMessageJLabel.setText(HideAndRevealView.BUNDLE.getString("UnableToConnectMessage"));
            final StringBuilder tmpSb = new StringBuilder();
            tmpSb.append(HideAndRevealView.BUNDLE.getString("UnableToConnectComplementaryMessage"));
            tmpSb.append(' ');
            tmpSb.append(Constants.WEBSITE);
            tmpComplementaryMessageJLabel.setText(tmpSb.toString());
            tmpLabels = new JLabel[] {
                tmpPrimaryMessageJLabel,
                tmpComplementaryMessageJLabel
            };
        } else {
            // This is the only branch that asks for confirmation, so it is the only way the method
            // can return true.
            if (version.hasNewVersion()) {
                tmpToBeConfirmed = true;
                final StringBuilder tmpSb = new StringBuilder();
                tmpSb.append(HideAndRevealView.BUNDLE.getString("UpdateAvailableMessage"));
                tmpSb.append(' ');
                tmpSb.append(version.getVersion());
                tmpPrimaryMessageJLabel.setForeground(Color.BLUE);
                tmpPrimaryMessageJLabel.setText(tmpSb.toString());
                tmpSb.setLength(0);
                tmpSb.append(HideAndRevealView.BUNDLE.getString("UpdateAvailableComplementaryMessage"));
                tmpComplementaryMessageJLabel.setText(tmpSb.toString());
                tmpLabels = new JLabel[] {
                    tmpPrimaryMessageJLabel,
                    tmpComplementaryMessageJLabel
                };
            } else {
                // No update: one label and an information dialog, so the result is false.
                tmpPrimaryMessageJLabel.setText(HideAndRevealView.BUNDLE.getString("NoUpdateAvailableMessage"));
                tmpLabels = new JLabel[] {
                    tmpPrimaryMessageJLabel
                };
            }
        }
        if (tmpToBeConfirmed) {
            return confirm(parent, HideAndRevealView.BUNDLE.getString("VersionUpdateDialogTitle"), tmpLabels);
        } else {
            inform(parent, HideAndRevealView.BUNDLE.getString("VersionUpdateDialogTitle"), tmpLabels);
            return false;
        }
    }
}
