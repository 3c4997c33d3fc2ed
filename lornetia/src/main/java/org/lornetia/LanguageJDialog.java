/*
 * Shows a modal dialog where the user picks the application language from a combo box, and applies
 * each choice at once. The combo box holds Integer indexes into the static languages table, and
 * LanguagesComboBoxRenderer turns each index into an icon and a displayed name. The constructor
 * builds the widgets, fills the combo box and preselects the entry that matches the given locale.
 * Only then does it set the update flag. From then on, each selection passes the chosen Locale to
 * the parent view's setBundle and relabels the dialog from HideAndRevealView.BUNDLE.
 */
package org.lornetia;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.ActionMap;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

import org.lornetia.misc.LanguageInformation;
import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * Dialog box to select the application language.
 */
public final class LanguageJDialog extends JDialog {

    /** Supported languages. */
    private final static LanguageInformation[] languages = new LanguageInformation[] {
            // English language
            new LanguageInformation("en", "English", "en", Locale.ENGLISH),
            // French language
            new LanguageInformation("fra", "Français", "fra", Locale.FRENCH)};

    /** Parent panel. */
    private HideAndRevealView parent;

    /** Is the language management updating? */
    private boolean update = false;

    /** Creates new form LanguageJDialog. */
    public LanguageJDialog(HideAndRevealView parent, Locale locale) {
        // The dialog is modal over the parent view's frame, so a caller's setVisible(true) does
        // not return until closeDialog hides the dialog.
        super(parent.getFrame(), true);
        // The widgets must exist before initComboBox fills the combo box. Assigning parent only
        // afterwards does no harm, because the combo listener ignores events while update is
        // false.
        initComponents();
        this.parent = parent;
        // A null locale falls back to the JVM default locale.
        if (locale == null) {
            locale = Locale.getDefault();
        }
        initComboBox();
        // Find the language. English it is the default.
        String language = locale.getISO3Language();
        // A linear search with an empty body compares the locale's three-letter ISO 639-2 code
        // with each entry's getIso3(). When nothing matches, find stops at languages.length and is
        // reset to 0, the first entry.
        int find = 0;
        for (; find < languages.length && !language.equals(languages[find].getIso3()); find++)
            ;
        if (find == languages.length) {
            find = 0;
        }
        // This selection fires an action event, as did the automatic selection when the first item
        // was added. Because update is still false, neither event reaches parent.setBundle.
        languagesComboBox.setSelectedIndex(find);
        // From here on, only selections the user makes change the language.
        update = true;
        // To center the dialog box.
        setLocationRelativeTo(parent.getFrame());
    }

    /** This method is called from within the constructor to initialize the form. */
    private void initComponents() {

        iconLabel = new JLabel();
        languageLabel = new JLabel();
        languagesComboBox = new JComboBox<Integer>();
        closeButton = new JButton();

        // Texts come from the shared HideAndRevealView.BUNDLE, while the icon comes from this
        // class's framework resource map.
        setTitle(HideAndRevealView.BUNDLE.getString("ChangeLanguageTitle"));
        setIconImage(HideAndRevealView.ICON_IMAGE);
        setModal(true);
        // APPLICATION_EXCLUDE keeps this window from being blocked by other application-modal
        // dialogs.
        setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
        setName("Form");
        setResizable(false);

        ResourceMap resourceMap = Application.getInstance(HideAndRevealApp.class).getContext().getResourceMap(LanguageJDialog.class);
        iconLabel.setIcon(resourceMap.getIcon("iconLabel.icon"));
        iconLabel.setText(resourceMap.getString("iconLabel.text", new Object[0]));
        iconLabel.setFocusable(false);
        iconLabel.setName("iconLabel");

        languageLabel.setText(HideAndRevealView.BUNDLE.getString("ChangeLanguageLabel"));
        languageLabel.setFocusable(false);
        languageLabel.setName("languageLabel");

        // The popup shows at most four rows before it scrolls.
        languagesComboBox.setMaximumRowCount(4);
        languagesComboBox.setName("languagesComboBox");
        languagesComboBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                languagesComboBoxActionPerformed(evt);
            }
        });

        // The framework finds the @Action method closeDialog by this name. If the method is
        // renamed without updating the key, the button gets no action.
        ActionMap actionMap = Application.getInstance(HideAndRevealApp.class).getContext().getActionMap(LanguageJDialog.class, this);
        closeButton.setAction(actionMap.get("closeDialog"));
        closeButton.setText(HideAndRevealView.BUNDLE.getString("CloseButton"));
        closeButton.setName("closeButton");

        // The icon sits on the left, then a 10 px gap, then a column holding the label with the
        // 136 px combo box and the close button trailing-aligned under it. Vertically, the icon
        // aligns with the bottom of the label and combo stack, and the button follows after an
        // unrelated gap.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                layout.createSequentialGroup().addContainerGap().addComponent(iconLabel).addGap(10, 10, 10).addGroup(
                        layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(languageLabel).addGroup(
                                layout
                                        .createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(
                                                closeButton).addComponent(languagesComboBox,
                                                GroupLayout.PREFERRED_SIZE, 136, GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap(-1, Short.MAX_VALUE)));
        layout
                .setVerticalGroup(layout
                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(
                                layout
                                        .createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(
                                                layout
                                                        .createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                        .addComponent(iconLabel)
                                                        .addGroup(
                                                                layout.createSequentialGroup()
                                                                        .addComponent(languageLabel)
                                                                        .addPreferredGap(
                                                                                LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addComponent(languagesComboBox,
                                                                                GroupLayout.PREFERRED_SIZE, -1,
                                                                                GroupLayout.PREFERRED_SIZE)))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(
                                                closeButton).addContainerGap(-1, Short.MAX_VALUE)));
        // Sizes the dialog to its layout before the constructor centres it on the frame.
        pack();
    }

    /** The state of the languages combo box has changed. */
    private void languagesComboBoxActionPerformed(ActionEvent event) {
        // Update the dialog box.
        if (update) {
            // The selected item is an Integer index into languages, as stored by initComboBox.
            LanguageInformation information = languages[(Integer) languagesComboBox.getSelectedItem()];
            parent.setBundle(information.getLocale());
            // The texts are read again after setBundle has the new locale, so the dialog itself
            // switches to the chosen language.
            setTitle(HideAndRevealView.BUNDLE.getString("ChangeLanguageTitle"));
            languageLabel.setText(HideAndRevealView.BUNDLE.getString("ChangeLanguageLabel"));
            closeButton.setText(HideAndRevealView.BUNDLE.getString("CloseButton"));
        }
    }

    /** Initialize the combo box for languages. */
    private void initComboBox() {
        // The items are the indexes 0 to languages.length - 1, not the LanguageInformation
        // objects. The renderer and the listener both map an index back into the same array.
        for (int i = 0; i < languages.length; i++) {
            languagesComboBox.addItem(new Integer(i));
        }
        LanguagesComboBoxRenderer renderer = new LanguagesComboBoxRenderer(languages);
        languagesComboBox.setRenderer(renderer);
    }

    /** Close the dialog box. */
    @Action
    public void closeDialog() {
        // This only hides the dialog, which releases the caller blocked in setVisible. The
        // instance is not disposed here.
        setVisible(false);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton closeButton;
    private JLabel iconLabel;
    private JLabel languageLabel;
    /**
     * A raw JComboBox that holds the Integer indexes.
     */
    private JComboBox languagesComboBox;
    // End of variables declaration//GEN-END:variables
}
