/*
 * Builds and shows a modal, always-on-top, fixed-size dialog with an image, the application
 * description, version, vendor, homepage and license text, plus a button that closes it. The
 * constructor runs initComponents first, then centres the packed dialog on its parent and makes
 * the close button the default button, so pressing Enter closes it. The button gets its behaviour
 * from the application framework's action map under the name "closeAboutBox", which resolves to
 * the annotated method that disposes the dialog. Most texts come from HideAndRevealView.BUNDLE,
 * but the vendor comes from the framework resource map.
 */
package org.lornetia;

import java.awt.Font;
import java.awt.Frame;

import javax.swing.ActionMap;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.lornetia.misc.Constants;

/**
 * The <em>about</em> dialog.
 */
public final class HideAndRevealAboutBox extends JDialog {


    /**
     * Only the panel, the close button and the license label are fields; the other labels exist
     * only inside initComponents because nothing refers to them later.
     */
    private JPanel aboutPanel;
    private JButton closeButton;
    private JLabel licenseLabel;
	
	
    /**
     * initComponents must run first: it creates closeButton, which setDefaultButton needs, and it
     * packs the dialog, which gives setLocationRelativeTo a real size to centre.
     */
    public HideAndRevealAboutBox(Frame parent) {
        super(parent);
        initComponents();
        setLocationRelativeTo(parent);
        getRootPane().setDefaultButton(closeButton);
        setBackground(HideAndRevealView.BACKGROUND_COLOR);
    }
	
	
    /**
     * The framework exposes this method in the action map under its own name, so renaming it
     * breaks the lookup of "closeAboutBox" in initComponents.
     */
    @Action
    public void closeAboutBox() {
        dispose();
    }

    
    @SuppressWarnings("all")
    private void initComponents() {
        aboutPanel = new JPanel();

        JLabel imageLabel = new JLabel();
        JLabel appDescLabel = new JLabel();
        JLabel versionLabel = new JLabel();
        JLabel appVersionLabel = new JLabel();
        JLabel vendorLabel = new JLabel();
        JLabel appVendorLabel = new JLabel();
        JLabel homepageLabel = new JLabel();
        JLabel appHomepageLabel = new JLabel();

        licenseLabel = new JLabel();
        closeButton = new JButton();
        // Closing the window from its title bar therefore disposes it, the same as the close
        // button does.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(HideAndRevealView.BUNDLE.getString("AboutMenuItem"));
        setAlwaysOnTop(true);
        setBackground(HideAndRevealView.BACKGROUND_COLOR);
        // Because the dialog is modal, the caller's setVisible(true) blocks until the dialog is
        // disposed.
        setModal(true);
        setName("aboutBox");
        setResizable(false);

        aboutPanel.setBackground(HideAndRevealView.BACKGROUND_COLOR);
        aboutPanel.setName("aboutPanel");

        imageLabel.setIcon(new ImageIcon(getClass().getResource(Constants.RESOURCES_ROOT + "about.png")));
        imageLabel.setName("imageLabel");
        appDescLabel.setText(HideAndRevealView.BUNDLE.getString("ApplicationDescription"));
        appDescLabel.setName("appDescLabel");

        // OR-ing Font.BOLD into the current style keeps any existing italic flag, so a plain font
        // becomes bold and an italic one becomes bold italic.
        Font font = versionLabel.getFont();
        versionLabel.setFont(versionLabel.getFont().deriveFont(font.getStyle() | Font.BOLD));
        versionLabel.setText(HideAndRevealView.BUNDLE.getString("HideAndRevealAboutBox.versionLabel"));
        versionLabel.setName("versionLabel");
        appVersionLabel.setText(Constants.VERSION);
        appVersionLabel.setName("appVersionLabel");

        vendorLabel.setFont(vendorLabel.getFont().deriveFont(vendorLabel.getFont().getStyle() | Font.BOLD));
        vendorLabel.setText(HideAndRevealView.BUNDLE.getString("HideAndRevealAboutBox.vendorLabel"));
        vendorLabel.setName("vendorLabel");

        // The vendor is read from the resource map for this class under the key
        // "Application.vendor", not from the shared bundle.
        @SuppressWarnings("unchecked")
        ResourceMap resMap = Application.getInstance(HideAndRevealApp.class).getContext().getResourceMap(HideAndRevealAboutBox.class);
        appVendorLabel.setText(resMap.getString("Application.vendor"));
        appVendorLabel.setName("appVendorLabel");

        homepageLabel.setFont(homepageLabel.getFont().deriveFont(homepageLabel.getFont().getStyle() | Font.BOLD));
        homepageLabel.setText(HideAndRevealView.BUNDLE.getString("HideAndRevealAboutBox.homepageLabel"));
        homepageLabel.setName("homepageLabel");
        appHomepageLabel.setText("www.lornetia.org");
        appHomepageLabel.setName("appHomepageLabel");

        licenseLabel.setText(HideAndRevealView.BUNDLE.getString("LicenseInformation"));
        licenseLabel.setName("licenseLabel");

        // The map is fetched for this instance, so the action calls closeAboutBox on this dialog
        // rather than on another one.
        ActionMap actionMap = Application.getInstance(HideAndRevealApp.class).getContext().getActionMap(HideAndRevealAboutBox.class, this);
        closeButton.setAction(actionMap.get("closeAboutBox"));
        closeButton.setBackground(HideAndRevealView.BUTTON_BACKGROUND_COLOR);
        // This must follow setAction, because setAction copies the action's own text onto the
        // button; setting the text afterwards keeps the bundle string.
        closeButton.setText(HideAndRevealView.BUNDLE.getString("HideAndRevealAboutBox.closeButton"));
        closeButton.setName("closeButton");

        GroupLayout aboutPanelLayout = new GroupLayout(aboutPanel);
        aboutPanel.setLayout(aboutPanelLayout);
        // Horizontally, the image sits on the left and a gap that can stretch up to
        // Short.MAX_VALUE pushes the text column to the right. The captions and their values form
        // two columns 14 pixels apart, the description prefers 235 pixels, and the button aligns
        // trailing.
        aboutPanelLayout.setHorizontalGroup(aboutPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, aboutPanelLayout.createSequentialGroup().addContainerGap().addComponent(imageLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 14, Short.MAX_VALUE).addGroup(aboutPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(aboutPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false).addComponent(licenseLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(GroupLayout.Alignment.LEADING, aboutPanelLayout.createSequentialGroup().addGroup(aboutPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(versionLabel).addComponent(homepageLabel).addComponent(vendorLabel)).addGap(14, 14, 14).addGroup(aboutPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(appVendorLabel).addComponent(appVersionLabel).addComponent(appHomepageLabel))).addComponent(appDescLabel, GroupLayout.DEFAULT_SIZE, 235, Short.MAX_VALUE)).addComponent(closeButton)).addContainerGap()));
        // Vertically, the image is fixed at 163 and the description at 45, and each caption/value
        // row aligns on its baseline. The close button is pushed to the bottom by a container gap
        // of at least 151.
        aboutPanelLayout.setVerticalGroup(aboutPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(aboutPanelLayout.createSequentialGroup().addContainerGap().addGroup(aboutPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(imageLabel, GroupLayout.PREFERRED_SIZE, 163, GroupLayout.PREFERRED_SIZE).addGroup(aboutPanelLayout.createSequentialGroup().addComponent(appDescLabel, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(aboutPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(versionLabel).addComponent(appVersionLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(aboutPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(appVendorLabel).addComponent(vendorLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(aboutPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(homepageLabel).addComponent(appHomepageLabel)).addGap(11, 11, 11).addComponent(licenseLabel))).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addGroup(GroupLayout.Alignment.TRAILING, aboutPanelLayout.createSequentialGroup().addContainerGap(151, Short.MAX_VALUE).addComponent(closeButton).addContainerGap()));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(aboutPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        // The panel is held at its preferred height, so the dialog's height always follows its
        // content.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(aboutPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));

        // Since the dialog cannot be resized, the size computed here from the preferred sizes is
        // its final size.
        pack();
    }

}
