/*
 * Runs the update check and the download against a local UpdateHost, which the shared view reaches
 * as its HTTP proxy at 127.0.0.1. Each test writes the version answer to version.php in a
 * temporary folder and serves that folder; the proxy dialog tests answer the dialog from a second
 * thread while the check blocks the test thread. tearDown stops the server and clears the view's
 * proxy so no test sees another's settings.
 */
package org.lornetia.connection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.BindException;
import java.net.ServerSocket;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.lornetia.HideAndRevealView;
import org.lornetia.ProxyConfigurationJDialog;
import org.lornetia.TestApplication;
import org.lornetia.misc.VersionInformation;

import com.sun.net.httpserver.HttpServer;

import updatehost.UpdateHost;

public class ConnectivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HideAndRevealView view;
    private HttpServer server;
    private int port;

    @Before
    public void setUp() throws Exception {
        view = TestApplication.view();
    }

    /**
     * Null login and password start the host without authentication; given ones are what the
     * dialog test must type.
     */
    private void serve(String version, String login, String password) throws Exception {
        Files.write(folder.getRoot().toPath().resolve("version.php"), version.getBytes());
        // a port above 9999, which the proxy dialog takes as any other
        for (port = 19000; server == null; ) {
            try {
                server = UpdateHost.start(port, folder.getRoot(), login, password);
            } catch (BindException e) {
                port++;
            }
        }
    }

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
        view.setProxyInformation(null);
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloaded() throws Exception {
        serve("1.8.0", null, null);
        // The binary sits in a lornetia folder under the served root, named for version 1.8.0, and
        // the download must match its five bytes.
        File binary = folder.newFolder("lornetia").toPath().resolve("lornetia-bin-1.8.0.zip").toFile();
        Files.write(binary.toPath(), new byte[] { 1, 2, 3, 4, 5 });
        view.setProxyInformation(new ProxyInformation("127.0.0.1", port, null, null));

        VersionInformation version = Connectivity.getNewVersion(view, "1.7.0");
        assertTrue(version.hasNewVersion());
        assertEquals("1.8.0", version.getVersion());
        File dest = new File(folder.getRoot(), "download.zip");
        assertTrue(Connectivity.downloadNewVersion(view, "1.8.0", dest));
        assertArrayEquals(Files.readAllBytes(binary.toPath()), Files.readAllBytes(dest.toPath()));
    }

    @Test
    public void theSameVersionIsNoUpdateAndAMalformedOneIsNone() throws Exception {
        serve("1.7.0", null, null);
        view.setProxyInformation(new ProxyInformation("127.0.0.1", port, null, null));
        assertFalse(Connectivity.getNewVersion(view, "1.7.0").hasNewVersion());
        // The test expects the host to read version.php on each request, so rewriting it changes
        // the next answer; 1.x.0 has a non-numeric part and gives null.
        Files.write(folder.getRoot().toPath().resolve("version.php"), "1.x.0".getBytes());
        assertNull(Connectivity.getNewVersion(view, "1.7.0"));
    }

    /** Checks the version while a user fills the proxy dialog's fields (name, text, ...) and validates it. */
    private VersionInformation checkAnsweringTheProxyDialog(String... fieldsAndTexts) throws Exception {
        // The user thread waits for the modal dialog, then fills the fields and clicks validate on
        // the event thread; getNewVersion blocks the test thread until then, and join waits for
        // the user thread to end.
        Thread user = new Thread(() -> {
            try {
                ProxyConfigurationJDialog dialog = TestApplication.waitForWindow(ProxyConfigurationJDialog.class);
                SwingUtilities.invokeAndWait(() -> {
                    for (int i = 0; i < fieldsAndTexts.length; i += 2) {
                        ((JTextField) TestApplication.find(dialog.getContentPane(), fieldsAndTexts[i])).setText(fieldsAndTexts[i + 1]);
                    }
                    ((JButton) TestApplication.find(dialog.getContentPane(), "validateButton")).doClick();
                    dialog.setVisible(false);
                });
            } catch (Exception e) {
                // the check then fails
            }
        });
        user.start();
        VersionInformation version = Connectivity.getNewVersion(view, "1.7.0");
        user.join();
        return version;
    }

    @Test
    public void theProxyDialogAnswersAnAuthenticationRequest() throws Exception {
        serve("1.8.0", "bob", "s3cret");
        view.setProxyInformation(new ProxyInformation("127.0.0.1", port, null, null));
        VersionInformation version = checkAnsweringTheProxyDialog("loginTextField", "bob", "passwordField", "s3cret");
        assertEquals("1.8.0", version.getVersion());
        // The login typed in the dialog is kept in the view's proxy information after the check.
        assertEquals("bob", view.getProxyInformation().getLogin());
    }

    @Test
    public void aProxyAnsweredWithAnEmptyLoginIsOfferedAgainWithoutAuthentication() throws Exception {
        serve("1.8.0", null, null);
        int closedPort;
        // Port 0 lets the system pick a free port; closing the socket at once leaves a port where
        // nothing listens, so the first connection fails and the dialog is expected.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        view.setProxyInformation(new ProxyInformation("127.0.0.1", closedPort, "", new char[0]));
        VersionInformation version = checkAnsweringTheProxyDialog("portTextField", String.valueOf(port));
        assertEquals("1.8.0", version.getVersion());
        // Only the port was answered, and the empty login given before comes back as null, meaning
        // no authentication.
        assertNull(view.getProxyInformation().getLogin());
    }
}
