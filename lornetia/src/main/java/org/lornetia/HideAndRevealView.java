/*
 * Main window of the hiding program, built on the application framework's FrameView.
 * initComponents lays out the carrier, scheme, file and note fields and binds buttons and menu
 * items to the @Action methods by name; every text comes from the shared BUNDLE, which setBundle
 * replaces. Each edit of the carrier path picks the schemes for its extension from the
 * configuration and fills the three combo boxes. hide and reveal reserve the destination in a set
 * that removePath releases, then run HideAndSave or RevealAndSave on a new thread;
 * setStatusMessage appends numbered lines on the event thread.
 */
package org.lornetia;

import java.awt.Color;
import java.awt.Image;
import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.ActionMap;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.jdesktop.application.Action;
import org.jdesktop.application.FrameView;
import org.jdesktop.application.SingleFrameApplication;
import org.lornetia.configuration.ConfigurationManager;
import org.lornetia.configuration.Schemes;
import org.lornetia.connection.ProxyInformation;
import org.lornetia.error.ConfigurationException;
import org.lornetia.misc.CommonDialogs;
import org.lornetia.misc.Constants;
import org.lornetia.misc.Miscellaneous;

/**
 * The application's main window: the carrier image, the schemes, the file and
 * the note to hide, and the status of every hiding and revealing process.
 */
public final class HideAndRevealView extends FrameView {

    /** The base name of the bundle holding every text of the program. */
    private static final String BUNDLE_NAME = "org.lornetia.resources.HideAndReveal";

    /** Every text of the program, in the current language. */
    public static ResourceBundle BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    /** The program's icon, for the dialogs. */
    public static final Icon ICON = new ImageIcon(HideAndRevealView.class.getResource(Constants.RESOURCES_ROOT + "icon.png"));

    /** The program's icon as an image, for the windows. */
    public static final Image ICON_IMAGE = ((ImageIcon) ICON).getImage();

    /**
     * Public colours for the window and for status lines; setStatusMessage takes one of the status
     * colours, as hide, reveal and start do with the error colour.
     */
    public static final Color BACKGROUND_COLOR = Color.WHITE;
    public static final Color BUTTON_BACKGROUND_COLOR = new Color(230, 230, 240);
    public static final Color ERROR_STATUS_COLOR = Color.RED;
    public static final Color WARNING_STATUS_COLOR = new Color(200, 110, 0);
    public static final Color INFORMATION_STATUS_COLOR = Color.BLUE;

    // the configuration, null when it could not be loaded
    private ConfigurationManager configuration;

    // the schemes matching the carrier's extension, null if there is none,
    // and the schemes shown in the combo boxes
    private Schemes schemes;
    /**
     * The last non-null schemes, kept when the extension stops matching, so the combo boxes keep
     * their lists while schemes is null and hide and reveal refuse.
     */
    private Schemes shownSchemes;

    /**
     * Language used for the scheme names and handed to the language dialog; setBundle changes it.
     */
    private Locale locale = Locale.getDefault();

    // the destinations of the running processes
    private final Set<File> paths = new HashSet<File>();
    /**
     * Incremented for every hide or reveal attempt, refused ones included, so each status line
     * starts with its own #number.
     */
    private long processNumber = 0;

    /**
     * Null until a proxy is entered; kept here so that later connections reuse it.
     */
    private ProxyInformation proxyInformation;

    /** Creates the main window and loads the configuration. */
    public HideAndRevealView(SingleFrameApplication app) {
        // The components, and with them the carrier listener, exist before the configuration is
        // loaded; updateSchemes treats a null configuration as no match, so the window still works
        // without one.
        super(app);
        initComponents();
        getFrame().setIconImage(ICON_IMAGE);
        try {
            configuration = new ConfigurationManager(
                    getClass().getResource(Constants.RESOURCES_ROOT + "configuration.xml"),
                    getClass().getResource(Constants.RESOURCES_ROOT + "configuration.xsd"));
        } catch (ConfigurationException e) {
            // On failure configuration stays null: the carrier chooser then has no filters, and
            // hide and reveal report an unsupported carrier.
            CommonDialogs.inform(getFrame(), BUNDLE.getString("ErrorTitle"), new JLabel(BUNDLE.getString("ConfigurationError")));
        }
    }

    /**
     * Creates every component, binds buttons and menu items to their actions, lays out the panel,
     * builds the menus and sets the texts last.
     */
    private void initComponents() {
        JPanel mainPanel = new JPanel();
        mainPanel.setName("mainPanel");
        carrierLabel = new JLabel();
        carrierTextField = new JTextField(30);
        carrierTextField.setName("carrierTextField");
        carrierButton = new JButton();
        carrierButton.setName("carrierButton");
        modulationLabel = new JLabel();
        modulationComboBox = new JComboBox();
        modulationComboBox.setName("modulationComboBox");
        accessLabel = new JLabel();
        accessComboBox = new JComboBox();
        accessComboBox.setName("accessComboBox");
        dissimulationLabel = new JLabel();
        dissimulationComboBox = new JComboBox();
        dissimulationComboBox.setName("dissimulationComboBox");
        fileLabel = new JLabel();
        fileTextField = new JTextField(30);
        fileTextField.setName("fileTextField");
        fileButton = new JButton();
        fileButton.setName("fileButton");
        noteLabel = new JLabel();
        noteTextArea = new JTextArea(5, 30);
        noteTextArea.setName("noteTextArea");
        JScrollPane noteScrollPane = new JScrollPane(noteTextArea);
        hideButton = new JButton();
        hideButton.setName("hideButton");
        revealButton = new JButton();
        revealButton.setName("revealButton");
        statusLabel = new JLabel();
        statusTextPane = new JTextPane();
        statusTextPane.setName("statusTextPane");
        statusTextPane.setEditable(false);
        JScrollPane statusScrollPane = new JScrollPane(statusTextPane);
        downloadLabel = new JLabel();
        downloadLabel.setName("downloadLabel");

        // the schemes follow the extension of the carrier, chosen or typed
        carrierTextField.getDocument().addDocumentListener(new DocumentListener() {

            public void insertUpdate(DocumentEvent e) {
                updateSchemes();
            }

            public void removeUpdate(DocumentEvent e) {
                updateSchemes();
            }

            public void changedUpdate(DocumentEvent e) {
                updateSchemes();
            }
        });

        // The framework builds one action per @Action method of this class, keyed by method name;
        // setting them here binds each button to its method.
        ActionMap actionMap = getContext().getActionMap(HideAndRevealView.class, this);
        carrierButton.setAction(actionMap.get("chooseCarrier"));
        fileButton.setAction(actionMap.get("chooseFile"));
        hideButton.setAction(actionMap.get("hide"));
        revealButton.setAction(actionMap.get("reveal"));

        // Horizontally: a column of right-aligned labels, a column of fields and combo boxes, and
        // a column holding the two browse buttons, with hide and reveal right-aligned below and
        // the status area and download label across the full width.
        GroupLayout layout = new GroupLayout(mainPanel);
        mainPanel.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        layout.setHorizontalGroup(layout.createParallelGroup()
                .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(carrierLabel).addComponent(modulationLabel).addComponent(accessLabel)
                                .addComponent(dissimulationLabel).addComponent(fileLabel).addComponent(noteLabel))
                        .addGroup(layout.createParallelGroup()
                                .addComponent(carrierTextField).addComponent(modulationComboBox).addComponent(accessComboBox)
                                .addComponent(dissimulationComboBox).addComponent(fileTextField).addComponent(noteScrollPane))
                        .addGroup(layout.createParallelGroup().addComponent(carrierButton).addComponent(fileButton)))
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addComponent(hideButton).addComponent(revealButton))
                .addComponent(statusLabel)
                .addComponent(statusScrollPane)
                .addComponent(downloadLabel));
        // The status pane starts at 120 pixels high and may grow up to Short.MAX_VALUE, so it
        // takes the extra height when the window is enlarged.
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(carrierLabel).addComponent(carrierTextField).addComponent(carrierButton))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(modulationLabel).addComponent(modulationComboBox))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(accessLabel).addComponent(accessComboBox))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(dissimulationLabel).addComponent(dissimulationComboBox))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(fileLabel).addComponent(fileTextField).addComponent(fileButton))
                .addGroup(layout.createParallelGroup()
                        .addComponent(noteLabel).addComponent(noteScrollPane))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(hideButton).addComponent(revealButton))
                .addComponent(statusLabel)
                .addComponent(statusScrollPane, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                .addComponent(downloadLabel));
        setComponent(mainPanel);

        JMenuBar menuBar = new JMenuBar();
        fileMenu = new JMenu();
        // Menu items also take their actions from the map; their texts are replaced by applyTexts.
        exitMenuItem = new JMenuItem(actionMap.get("quit"));
        fileMenu.add(exitMenuItem);
        optionsMenu = new JMenu();
        languageMenuItem = new JMenuItem(actionMap.get("changeLanguage"));
        optionsMenu.add(languageMenuItem);
        versionMenuItem = new JMenuItem(actionMap.get("checkNewVersion"));
        optionsMenu.add(versionMenuItem);
        helpMenu = new JMenu();
        aboutMenuItem = new JMenuItem(actionMap.get("showAboutBox"));
        helpMenu.add(aboutMenuItem);
        menuBar.add(fileMenu);
        menuBar.add(optionsMenu);
        menuBar.add(helpMenu);
        setMenuBar(menuBar);

        // Must come after the actions are attached: setAction and the action-based JMenuItem
        // constructors give the components the actions' texts, which applyTexts then replaces with
        // the bundle's.
        applyTexts();
    }

    /** Sets every text of the window from BUNDLE. */
    private void applyTexts() {
        carrierLabel.setText(BUNDLE.getString("CarrierLabel"));
        carrierButton.setText(BUNDLE.getString("BrowseButton"));
        modulationLabel.setText(BUNDLE.getString("ModulationLabel"));
        accessLabel.setText(BUNDLE.getString("AccessLabel"));
        dissimulationLabel.setText(BUNDLE.getString("DissimulationLabel"));
        fileLabel.setText(BUNDLE.getString("FileLabel"));
        fileButton.setText(BUNDLE.getString("BrowseButton"));
        noteLabel.setText(BUNDLE.getString("NoteLabel"));
        hideButton.setText(BUNDLE.getString("HideButton"));
        revealButton.setText(BUNDLE.getString("RevealButton"));
        statusLabel.setText(BUNDLE.getString("StatusLabel"));
        fileMenu.setText(BUNDLE.getString("FileMenu"));
        exitMenuItem.setText(BUNDLE.getString("ExitMenuItem"));
        optionsMenu.setText(BUNDLE.getString("OptionsMenu"));
        languageMenuItem.setText(BUNDLE.getString("ChangeLanguageMenuItem"));
        versionMenuItem.setText(BUNDLE.getString("CheckVersionMenuItem"));
        helpMenu.setText(BUNDLE.getString("HelpMenu"));
        aboutMenuItem.setText(BUNDLE.getString("AboutMenuItem"));
    }

    /**
     * Changes the language of the program.
     * @param newLocale the new language
     */
    public void setBundle(Locale newLocale) {
        // Replacing the static BUNDLE also changes texts fetched later by other code, such as
        // status lines and dialog titles; lines already in the status area keep their language.
        locale = newLocale;
        BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME, newLocale);
        applyTexts();
        // Scheme names depend on the language, so the combo boxes are refilled; pack then resizes
        // the frame to the new text widths.
        fillSchemes();
        getFrame().pack();
    }

    /** Selects the schemes of the carrier's extension, and shows them when they change. */
    private void updateSchemes() {
        // getMatchingSchemes receives the extension of the path's file name and the configured
        // processings; its result becomes schemes even when it is null.
        schemes = configuration == null ? null : Miscellaneous.getMatchingSchemes(
                Miscellaneous.getExtension(new File(carrierTextField.getText())), configuration.getProcessings());
        // Compared by identity: the boxes are refilled only when a different Schemes object comes
        // back, so typing that keeps returning the same object does not refill them.
        if (schemes != null && schemes != shownSchemes) {
            shownSchemes = schemes;
            fillSchemes();
        }
    }

    /** Fills the scheme combo boxes in the current language, keeping the selections. */
    private void fillSchemes() {
        // Nothing to fill before any carrier has matched.
        if (shownSchemes == null) return;
        String language = locale.getLanguage();
        // Selections are read before setSchemeValues replaces the items, then restored by index.
        int m = modulationComboBox.getSelectedIndex(), a = accessComboBox.getSelectedIndex(), d = dissimulationComboBox.getSelectedIndex();
        Miscellaneous.setSchemeValues(shownSchemes.getModulationSchemes(), modulationComboBox, null, language);
        Miscellaneous.setSchemeValues(shownSchemes.getAccessSchemes(), accessComboBox, null, language);
        // Only the dissimulation box gets an extra entry, the bundle's automatic-scheme text; the
        // other two get null.
        Miscellaneous.setSchemeValues(shownSchemes.getDissimulationSchemes(), dissimulationComboBox, BUNDLE.getString("AutomaticScheme"), language);
        select(modulationComboBox, m);
        select(accessComboBox, a);
        select(dissimulationComboBox, d);
    }

    /**
     * Restores a selection only when it is above 0 and still inside the refilled list; an index of
     * 0 or -1 (nothing selected) leaves whatever setSchemeValues selected.
     */
    private static void select(JComboBox box, int index) {
        if (index > 0 && index < box.getItemCount()) box.setSelectedIndex(index);
    }

    /**
     * Asks for a file.
     * @return the chosen file, or null if cancelled
     */
    private File chooseFile(List<FileFilter> filters, boolean save) {
        // A new chooser on each call, so no folder is remembered between calls.
        JFileChooser chooser = new JFileChooser();
        if (filters != null) {
            for (FileFilter filter : filters) chooser.addChoosableFileFilter(filter);
            // The first filter becomes the active one; with null filters the chooser keeps its
            // default of all files.
            if (!filters.isEmpty()) chooser.setFileFilter(filters.get(0));
        }
        int result = save ? chooser.showSaveDialog(getFrame()) : chooser.showOpenDialog(getFrame());
        // Both cancel and error give null.
        return result == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
    }

    /** Chooses the carrier image. */
    @Action
    public void chooseCarrier() {
        // Without a configuration the chooser offers no carrier filters.
        File file = chooseFile(configuration == null ? null : Miscellaneous.getCarrierFileFilters(configuration.getCarrierTypes()), false);
        if (file != null) carrierTextField.setText(file.getPath());
    }

    /** Chooses the file to hide. */
    @Action
    public void chooseFile() {
        File file = chooseFile(null, false);
        if (file != null) fileTextField.setText(file.getPath());
    }

    /** Hides the file and the note into a new image. */
    @Action
    public void hide() {
        // schemes is null both when no configuration was loaded and when the extension matched
        // nothing; the refused attempt still takes a process number.
        if (schemes == null) {
            setStatusMessage(ERROR_STATUS_COLOR, "UnsupportedCarrierError", ++processNumber);
            return;
        }
        File carrier = new File(carrierTextField.getText());
        // configuration is non-null here, since updateSchemes only sets schemes from it. The
        // carrier's extension is passed to chooseDestination, which adds it to a typed name that
        // has none.
        File dest = chooseDestination(Miscellaneous.getSupportedFilesFilter(carrier, configuration.getCarrierTypes()), Miscellaneous.getExtension(carrier));
        if (dest == null) return;
        // A blank file path becomes null instead of a File.
        String path = fileTextField.getText().trim();
        // The selected indices and the dissimulation box itself go to the process; processNumber
        // is incremented in the argument list, so a refusal by start shows the same number.
        start(new HideAndSave(this, schemes, modulationComboBox.getSelectedIndex(), accessComboBox.getSelectedIndex(),
                dissimulationComboBox.getSelectedIndex(), dissimulationComboBox, carrier,
                "".equals(path) ? null : new File(path), noteTextArea.getText(), dest, ++processNumber), dest);
    }

    /** Reveals the file and the note of the carrier into a ZIP archive. */
    @Action
    public void reveal() {
        if (schemes == null) {
            setStatusMessage(ERROR_STATUS_COLOR, "UnsupportedCarrierError", ++processNumber);
            return;
        }
        // The revealed content is saved with the revealed-file extension.
        File dest = chooseDestination(Miscellaneous.getRevealedFileFilter(), Miscellaneous.REVEALED_FILE_EXTENSION);
        if (dest == null) return;
        start(new RevealAndSave(this, schemes, modulationComboBox.getSelectedIndex(), accessComboBox.getSelectedIndex(),
                dissimulationComboBox.getSelectedIndex(), dissimulationComboBox, new File(carrierTextField.getText()),
                dest, ++processNumber), dest);
    }

    /**
     * Asks for a destination file, giving it the extension when it has none.
     * @return the absolute destination, or null if cancelled
     */
    private File chooseDestination(FileFilter filter, String extension) {
        // Asked for through a save dialog with a single filter.
        File dest = chooseFile(Collections.singletonList(filter), true);
        if (dest == null) return null;
        // The extension is added only when the name has none, so a name that already has another
        // extension is kept as typed.
        if (Miscellaneous.getExtension(dest) == null) dest = new File(dest.getPath() + '.' + extension);
        // Made absolute so the same chosen path gives equal keys in paths.
        return dest.getAbsoluteFile();
    }

    /** Runs a process in its own thread, unless its destination is in use. */
    private void start(HideAndRevealProcess process, File dest) {
        // Locked because removePath may run on other threads; add returns false for a destination
        // already reserved, so two processes started here never share a destination.
        synchronized (paths) {
            if (!paths.add(dest)) {
                setStatusMessage(ERROR_STATUS_COLOR, "DestinationInUseError", processNumber);
                return;
            }
        }
        // The thread starts outside the lock; the destination stays reserved until removePath
        // receives an equal File.
        new Thread(process).start();
    }

    /**
     * Releases the destination of an ended process.
     * @param path the destination
     */
    public void removePath(File path) {
        // Same lock as start.
        synchronized (paths) {
            paths.remove(path);
        }
    }

    /**
     * Shows the text of a key in the status area, marked with the process number.
     * @param color the colour of the text
     * @param key the key of the text in BUNDLE
     * @param number the process number
     */
    public void setStatusMessage(final Color color, String key, long number) {
        // The text is taken from BUNDLE on the calling thread and the insertion is posted to the
        // event thread, so any thread can report a status.
        final String text = "#" + number + " " + BUNDLE.getString(key) + "\n";
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                SimpleAttributeSet attributes = new SimpleAttributeSet();
                StyleConstants.setForeground(attributes, color);
                StyledDocument document = statusTextPane.getStyledDocument();
                try {
                    // Appends at the end, so lines stay in the order they arrive, each in its own
                    // colour.
                    document.insertString(document.getLength(), text, attributes);
                } catch (BadLocationException e) {
                    // the end of the document is always a valid location
                }
            }
        });
    }

    /** Changes the language. */
    @Action
    public void changeLanguage() {
        // The dialog receives this view and the current locale; it is disposed once setVisible
        // returns.
        LanguageJDialog dialog = new LanguageJDialog(this, locale);
        dialog.setVisible(true);
        dialog.dispose();
    }

    /** Checks for a new version in its own thread. */
    @Action
    public void checkNewVersion() {
        // Stays disabled until endCheckingNewVersion re-enables it, so only one check runs at a
        // time.
        getContext().getActionMap(HideAndRevealView.class, this).get("checkNewVersion").setEnabled(false);
        new Thread(new VersionCheck(this)).start();
    }

    /**
     * Ends the version check, or downloads the new version if the user accepted it.
     * @param accepted true if the user wants the new version
     * @param version the new version
     */
    public void versionChecked(final boolean accepted, final String version) {
        // Posted to the event thread because it may open a file chooser.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                // Only an accepted version asks for a destination, and a name without an extension
                // gets the binary file extension.
                File dest = accepted ? chooseDestination(Miscellaneous.getBinaryFileFilter(), Miscellaneous.BINARY_FILE_EXTENSION) : null;
                if (dest == null) {
                    // A declined version or a cancelled chooser ends the check here; otherwise the
                    // action stays disabled while the download runs with this view and
                    // downloadLabel.
                    endCheckingNewVersion();
                } else {
                    new Thread(new VersionDownload(HideAndRevealView.this, downloadLabel, version, dest)).start();
                }
            }
        });
    }

    /** Allows checking for a new version again. */
    public void endCheckingNewVersion() {
        getContext().getActionMap(HideAndRevealView.class, this).get("checkNewVersion").setEnabled(true);
    }

    public ProxyInformation getProxyInformation() {
        return proxyInformation;
    }

    /**
     * Set by the connection code after its proxy dialog, and read back for each new connection.
     */
    public void setProxyInformation(ProxyInformation proxyInformation) {
        this.proxyInformation = proxyInformation;
    }

    /** Shows the about box. */
    @Action
    public void showAboutBox() {
        new HideAndRevealAboutBox(getFrame()).setVisible(true);
    }

    /**
     * Components created in initComponents; they are null until it runs.
     */
    private JLabel carrierLabel;
    private JTextField carrierTextField;
    private JButton carrierButton;
    private JLabel modulationLabel;
    private JComboBox modulationComboBox;
    private JLabel accessLabel;
    private JComboBox accessComboBox;
    private JLabel dissimulationLabel;
    private JComboBox dissimulationComboBox;
    private JLabel fileLabel;
    private JTextField fileTextField;
    private JButton fileButton;
    private JLabel noteLabel;
    private JTextArea noteTextArea;
    private JButton hideButton;
    private JButton revealButton;
    private JLabel statusLabel;
    private JTextPane statusTextPane;
    private JLabel downloadLabel;
    private JMenu fileMenu;
    private JMenuItem exitMenuItem;
    private JMenu optionsMenu;
    private JMenuItem languageMenuItem;
    private JMenuItem versionMenuItem;
    private JMenu helpMenu;
    private JMenuItem aboutMenuItem;
}
