/*
 * Collects a proxy host, port and optional login and password in a modal dialog, checks them and
 * returns them through getters. The constructor pre-fills host and port, switches authentication
 * on or off through the private enableAuthentication(boolean), and may fill the login and move the
 * focus. Pressing validate runs valid(). On a bad field the dialog stays open with focus on that
 * field; otherwise validated is set and the dialog hides. The checkbox action and the constructor
 * share the same private method, which keeps the authenticated flag, the checkbox and the enabled
 * state of the login widgets in step.
 */
package org.lornetia;

import java.awt.Frame;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;

/**
 * Proxy configuration dialog box.
 */
@SuppressWarnings( { "CloneableImplementsClone" })
public final class ProxyConfigurationJDialog extends JDialog {

    // validated is set only by a successful validateAction. authenticated follows whatever
    // enableAuthentication(boolean) last applied.
    private boolean validated = false, authenticated = false;

    /** Creates new form ProxyConfigurationJDialog */
    public ProxyConfigurationJDialog(String title, Frame parent, String host, String port, String login,
            boolean authenticationRequired) {
        // The dialog is modal, so the caller's setVisible(true) returns only after the dialog is
        // hidden or closed.
        super(parent, true);
        initComponents();
        setTitle(title);
        // Host and port are shown exactly as given and are not checked until validation.
        hostTextField.setText(host);
        portTextField.setText(port);
        // Only the exact empty string counts as empty here, and a null login is tested separately
        // below.
        final boolean isEmptyLogin = "".equals(login);
        // Sets the flag, the checkbox and the enabled state of the login fields together. A known
        // login keeps authentication on; no login or an empty one leaves it to the proxy's answer.
        enableAuthentication(authenticationRequired || (login != null && !isEmptyLogin));
        // The login text and focus change only when the proxy asked for authentication. With a
        // known login, the login goes into the field and focus moves to the password. Otherwise
        // the field is cleared and receives focus.
        if (authenticationRequired) {
            if (login != null && !isEmptyLogin) {
                loginTextField.setText(login);
                passwordField.requestFocus();
            } else {
                loginTextField.setText("");
                loginTextField.requestFocus();
            }
        }
        // To center this dialog box on the parent window.
        setLocationRelativeTo(parent);
    }

    /** This method is called from within the constructor to initialize the form. */
    private void initComponents() {

        validateButton = new JButton();
        hostLabel = new JLabel();
        portLabel = new JLabel();
        hostTextField = new JTextField();
        portTextField = new JTextField();
        authenticationCheckBox = new JCheckBox();
        authenticationPanel = new JPanel();
        loginLabel = new JLabel();
        loginTextField = new JTextField();
        passwordLabel = new JLabel();
        passwordField = new JPasswordField();

        setIconImage(HideAndRevealView.ICON_IMAGE);
        setName("Form"); // NOI18N
        setResizable(false);

        // The validate button and the checkbox are both bound to @Action methods by name through
        // this action map. Renaming validateAction or the public enableAuthentication() requires
        // updating these keys.
        ActionMap actionMap = Application.getInstance(HideAndRevealApp.class).getContext().getActionMap(ProxyConfigurationJDialog.class, this);
        validateButton.setAction(actionMap.get("validateAction"));
        validateButton.setText(HideAndRevealView.BUNDLE.getString("ProxyConfigurationValidationButton"));
        validateButton.setName("validateButton");

        // Right alignment puts each label flush against its field.
        hostLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        hostLabel.setText(HideAndRevealView.BUNDLE.getString("ProxyHost"));
        hostLabel.setName("hostLabel"); // NOI18N

        portLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        portLabel.setText(HideAndRevealView.BUNDLE.getString("ProxyPort"));
        portLabel.setName("portLabel");

        hostTextField.setName("hostTextField"); // NOI18N

        portTextField.setName("portTextField"); // NOI18N

        // Toggling the checkbox runs the public enableAuthentication(), which reads the checkbox's
        // new state.
        authenticationCheckBox.setAction(actionMap.get("enableAuthentication"));
        authenticationCheckBox.setText(HideAndRevealView.BUNDLE.getString("ProxyAuthenticationRequired"));
        authenticationCheckBox.setName("authenticationCheckBox");

        authenticationPanel.setBorder(BorderFactory.createTitledBorder(HideAndRevealView.BUNDLE
                .getString("ProxyAuthenticationLabel")));
        // The panel, labels and fields start disabled, and the constructor's enableAuthentication
        // call then sets their real state.
        authenticationPanel.setEnabled(false);
        authenticationPanel.setName("authenticationPanel");

        loginLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        loginLabel.setText(HideAndRevealView.BUNDLE.getString("ProxyLoginLabel"));
        loginLabel.setEnabled(false);
        loginLabel.setName("loginLabel");

        loginTextField.setEnabled(false);
        loginTextField.setName("loginTextField");

        passwordLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        passwordLabel.setText(HideAndRevealView.BUNDLE.getString("PasswordLabel"));
        passwordLabel.setEnabled(false);
        passwordLabel.setName("passwordLabel");

        passwordField.setEnabled(false);
        passwordField.setName("passwordField");

        // Inside the titled panel, a label column (95 px preferred, growable) sits beside a field
        // column where both fields share one width, with the login field at 128 px preferred. Rows
        // align on text baselines, with an unrelated gap between the login and password rows.
        GroupLayout authenticationPanelLayout = new GroupLayout(authenticationPanel);
        authenticationPanel.setLayout(authenticationPanelLayout);
        authenticationPanelLayout
                .setHorizontalGroup(authenticationPanelLayout
                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(
                                javax.swing.GroupLayout.Alignment.TRAILING,
                                authenticationPanelLayout
                                        .createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(
                                                authenticationPanelLayout
                                                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(passwordLabel, GroupLayout.DEFAULT_SIZE, 95,
                                                                Short.MAX_VALUE).addComponent(loginLabel,
                                                                GroupLayout.DEFAULT_SIZE, 95, Short.MAX_VALUE))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(
                                                authenticationPanelLayout.createParallelGroup(
                                                        GroupLayout.Alignment.TRAILING, false).addComponent(
                                                        passwordField).addComponent(loginTextField,
                                                        GroupLayout.DEFAULT_SIZE, 128, Short.MAX_VALUE))
                                        .addContainerGap()));
        authenticationPanelLayout.setVerticalGroup(authenticationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(authenticationPanelLayout
                        .createSequentialGroup()
                        .addContainerGap()
                        .addGroup(
                                authenticationPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(loginTextField, GroupLayout.PREFERRED_SIZE, -1,
                                                GroupLayout.PREFERRED_SIZE).addComponent(loginLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(
                                authenticationPanelLayout
                                        .createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(passwordLabel)
                                        .addComponent(passwordField, GroupLayout.PREFERRED_SIZE, -1,
                                                GroupLayout.PREFERRED_SIZE)).addContainerGap(-1, Short.MAX_VALUE)));

        // Host and port labels share one right-aligned column. The port field is fixed at 57 px,
        // while the host field starts at 164 px and grows. Below come the checkbox after an 18 px
        // gap, then the authentication panel, then the validate button aligned to the right.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                layout.createSequentialGroup().addContainerGap().addGroup(
                        layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(authenticationPanel,
                                GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(
                                layout.createSequentialGroup().addGroup(
                                        layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false).addComponent(
                                                hostLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(portLabel,
                                                GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(
                                                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(
                                                        portTextField, GroupLayout.PREFERRED_SIZE, 57,
                                                        GroupLayout.PREFERRED_SIZE).addComponent(hostTextField,
                                                        GroupLayout.DEFAULT_SIZE, 164, Short.MAX_VALUE))).addComponent(
                                validateButton, GroupLayout.Alignment.TRAILING).addComponent(authenticationCheckBox))
                        .addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                layout.createSequentialGroup().addContainerGap().addGroup(
                        layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(hostLabel).addComponent(
                                hostTextField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)).addPreferredGap(
                        LayoutStyle.ComponentPlacement.UNRELATED).addGroup(
                        layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(portLabel).addComponent(
                                portTextField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)).addGap(18,
                        18, 18).addComponent(authenticationCheckBox).addPreferredGap(
                        LayoutStyle.ComponentPlacement.RELATED).addComponent(authenticationPanel,
                        GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addPreferredGap(
                        LayoutStyle.ComponentPlacement.RELATED, 15, Short.MAX_VALUE).addComponent(validateButton)
                        .addContainerGap()));
        // Sizes the dialog to its layout before the constructor centres it.
        pack();
    }

    /** Validate the proxy configuration. */
    @Action
    public void validateAction() {
        // An invalid entry leaves the dialog visible and validated unchanged, so the user can
        // correct it.
        if (valid()) {
            // Set before hiding, because hiding releases the blocked caller, which then reads
            // isValidated.
            validated = true;
            setVisible(false);
        }
    }

    private boolean valid() {
        // Checks the host first and then the port, and stops at the first failure.
        final String hostText = hostTextField.getText();
        // The host is always mandatory:
        if ("".equals(hostText)) {
            hostTextField.requestFocus();
            return false;
        }
        // The port must be valid:
        try {
            // The text is trimmed, so " 8080 " gives 8080 and passes. "0", "65536", an empty field
            // or "abc" all end up selecting the port text, with parse errors caught below.
            final int port = Integer.parseInt(portTextField.getText().trim());
            if (port > 0 && port <= 65535) {
                return true;
            }
        } catch (Exception e) {
            // Do nothing.
        }
        // Reached for any port that is not a number or lies outside 1 to 65535.
        select(portTextField);
        return false;
    }

    // Focuses the field and selects all of its text, so the user can retype it at once.
    private void select(JTextField textField) {
        textField.requestFocus();
        textField.setSelectionStart(0);
        textField.setSelectionEnd(textField.getText().length());
    }

    /**
     * Has the proxy configuration been validated?
     * 
     * @return <code>true</code> if the configuration of the proxy has been validated.
     */
    public boolean isValidated() {
        return validated;
    }

    /**
     * Get the proxy host.
     * 
     * @return the proxy host.
     */
    public String getHost() {
        return hostTextField.getText();
    }

    /**
     * Get the proxy port.
     * 
     * @return the proxy port.
     */
    public int getPort() {
        try {
            // Trimmed as in valid(), so after a successful validation the value lies in 1 to
            // 65535.
            return Integer.parseInt(portTextField.getText().trim());
        } catch (Exception e) {
            // Do nothing.
        }
        // Text that cannot be parsed yields 0, a value valid() never accepts.
        return 0;
    }

    /**
     * Get the login for proxy authentication.
     * 
     * @return the login for proxy authentication.
     */
    public String getLogin() {
        // Returns the field text whether or not authentication is on, and isAuthenticated tells
        // whether it applies.
        return loginTextField.getText();
    }

    /**
     * Get the password for proxy authentication.
     * 
     * @return the password for proxy authentication.
     */
    public char[] getPassword() {
        return passwordField.getPassword();
    }

    /**
     * Is authentication required?
     * 
     * @return <code>true</code> if authentication is required.
     */
    public boolean isAuthenticated() {
        // Reflects the value last applied through enableAuthentication(boolean), including the
        // constructor's initial choice.
        return authenticated;
    }

    /** Enable/disable proxy authentication. */
    @Action
    public void enableAuthentication() {
        // Runs after the checkbox toggles. Applying the checkbox's own state again updates the
        // flag and the dependent widgets.
        enableAuthentication(authenticationCheckBox.isSelected());
    }

    // The one place that keeps the flag, the checkbox and all five dependent widgets in step.
    // Setting the checkbox here also covers the constructor, where no click has happened.
    private void enableAuthentication(boolean selected) {
        authenticated = selected;
        authenticationCheckBox.setSelected(selected);
        authenticationPanel.setEnabled(selected);
        loginLabel.setEnabled(selected);
        loginTextField.setEnabled(selected);
        passwordLabel.setEnabled(selected);
        passwordField.setEnabled(selected);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JCheckBox authenticationCheckBox;
    private JPanel authenticationPanel;
    private JLabel hostLabel;
    private JTextField hostTextField;
    private JLabel loginLabel;
    private JTextField loginTextField;
    private JPasswordField passwordField;
    private JLabel passwordLabel;
    private JLabel portLabel;
    private JTextField portTextField;
    private JButton validateButton;
    // End of variables declaration//GEN-END:variables
}
