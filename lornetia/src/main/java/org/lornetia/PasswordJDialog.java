/*
 * Asks for a password in a modal dialog and reports whether it was confirmed. The caller creates
 * the dialog and calls setVisible(true), which blocks until validateAction hides the dialog or the
 * window is closed. The caller then checks isValidated before reading getPassword. Only the
 * validate button's action sets the validated flag, so closing the window any other way leaves it
 * false.
 */
package org.lornetia;

import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.ActionMap;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.LayoutStyle;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * Simple dialog for asking for a password.
 */
@SuppressWarnings( { "CloneableImplementsClone" })
public final class PasswordJDialog extends JDialog {

    // Becomes true only in validateAction and is never reset in this class, so one instance
    // reports at most one confirmation.
    private boolean validated = false;

    /** Creates new form PasswordJDialog */
    public PasswordJDialog(String title, Frame parent) {
        // The dialog is modal over the given frame, and the caller's title is applied once the
        // form is built.
        super(parent, true);
        initComponents();
        setTitle(title);
        // To center this dialog box on the parent window.
        setLocationRelativeTo(parent);
    }

    /** This method is called from within the constructor to initialize the form. */
    private void initComponents() {

        iconLabel = new JLabel();
        passwordLabel = new JLabel();
        passwordField = new JPasswordField();
        validateButton = new JButton();

        setIconImage(HideAndRevealView.ICON_IMAGE);
        setModal(true);
        // APPLICATION_EXCLUDE keeps this dialog from being blocked by other application-modal
        // windows.
        setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
        setName("Form");
        setResizable(false);

        // The icon and the initial password text come from this class's framework resource map,
        // while the labels come from HideAndRevealView.BUNDLE.
        ResourceMap resourceMap = Application.getInstance(HideAndRevealApp.class).getContext().getResourceMap(PasswordJDialog.class);
        iconLabel.setIcon(resourceMap.getIcon("iconLabel.icon"));
        iconLabel.setText(resourceMap.getString("iconLabel.text", new Object[0]));
        iconLabel.setFocusable(false);
        iconLabel.setName("iconLabel");

        passwordLabel.setText(HideAndRevealView.BUNDLE.getString("PasswordLabel"));
        passwordLabel.setFocusable(false);
        passwordLabel.setName("passwordLabel");

        passwordField.setText(resourceMap.getString("passwordField.text", new Object[0]));
        passwordField.setName("passwordField");

        ActionMap actionMap = Application.getInstance(HideAndRevealApp.class).getContext().getActionMap(PasswordJDialog.class, this);
        // Binds the button to the @Action method validateAction by name, so the key must follow
        // any rename of that method.
        validateButton.setAction(actionMap.get("validateAction"));
        validateButton.setText(HideAndRevealView.BUNDLE.getString("ValidationButton"));
        validateButton.setName("validateButton");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The icon comes first, then a 10 px gap, then the label above a 171 px password field.
        // The validate button sits on its own row, pushed right by a gap of at least 100 px.
        layout
                .setHorizontalGroup(layout
                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(
                                layout
                                        .createSequentialGroup()
                                        .addContainerGap()
                                        .addComponent(iconLabel)
                                        .addGap(10, 10, 10)
                                        .addGroup(
                                                layout
                                                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(passwordLabel)
                                                        .addComponent(passwordField, GroupLayout.PREFERRED_SIZE,
                                                                171, GroupLayout.PREFERRED_SIZE)).addContainerGap(
                                                -1, Short.MAX_VALUE))
                        .addGroup(
                                javax.swing.GroupLayout.Alignment.TRAILING,
                                layout.createSequentialGroup().addContainerGap(100, Short.MAX_VALUE).addComponent(
                                        validateButton).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                layout.createSequentialGroup().addContainerGap().addGroup(
                        layout
                                .createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(iconLabel)
                                .addGroup(
                                        layout.createSequentialGroup().addComponent(passwordLabel).addPreferredGap(
                                                LayoutStyle.ComponentPlacement.RELATED).addComponent(passwordField,
                                                GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 11, Short.MAX_VALUE).addComponent(
                                validateButton).addContainerGap()));
        // Sizes the dialog to its layout before the constructor centres it over the parent.
        pack();
    }

    /** Validate the selected password. */
    @Action
    public void validateAction() {
        // The flag must be set before hiding, because hiding releases the caller blocked in
        // setVisible, which then reads isValidated.
        validated = true;
        setVisible(false);
    }

    /**
     * Is the password has been validated?
     * 
     * @return <code>true</code> if the password has been validated.
     */
    public boolean isValidated() {
        // Returns false when the window was closed without pressing the validate button.
        return validated;
    }

    /**
     * Get the password that has been validated with the panel.
     * 
     * @return the password that has been validated with the panel.
     */
    public char[] getPassword() {
        // Reads the field on each call. The field still holds the typed characters after the
        // dialog is hidden.
        return passwordField.getPassword();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel iconLabel;
    private JPasswordField passwordField;
    private JLabel passwordLabel;
    private JButton validateButton;
    // End of variables declaration//GEN-END:variables
}
