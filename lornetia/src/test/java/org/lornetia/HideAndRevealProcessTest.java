/*
 * Runs hide-then-reveal round trips on generated PNG carriers through the application's shared
 * view, and judges each run by the last line written to the view's status area. Schemes come from
 * the shipped configuration for the png extension, and a local combo box holds the dissimulation
 * choice that each hide and reveal reads by its selected index. Every test hides the same 600-byte
 * secret, written with a fixed seed in setUp.
 */
package org.lornetia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.lornetia.configuration.ConfigurationManager;
import org.lornetia.configuration.Schemes;
import org.lornetia.misc.Constants;
import org.lornetia.misc.Miscellaneous;

public class HideAndRevealProcessTest {

    // indexes in the shipped configuration
    private static final int SIMPLE = 0, SELF_PASSWORD = 5, SEQUENTIAL = 0, UNIFORM = 2, AUTOMATIC = 0, TRI_LSB = 3;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HideAndRevealView view;
    private Schemes schemes;
    private JComboBox box;
    private File secret;

    @Before
    public void setUp() throws Exception {
        // The view is shared by every test in the JVM, so its status area keeps lines from earlier
        // runs and only the last one counts.
        view = TestApplication.view();
        schemes = new ConfigurationManager(getClass().getResource(Constants.RESOURCES_ROOT + "configuration.xml"),
                getClass().getResource(Constants.RESOURCES_ROOT + "configuration.xsd")).getProcessings().getSchemes("png");
        box = new JComboBox();
        // SIMPLE, SEQUENTIAL and AUTOMATIC are all 0 but index different lists: modulation, access
        // and this box.
        Miscellaneous.setSchemeValues(schemes.getDissimulationSchemes(), box, "Automatic", "en");
        secret = folder.newFile("secret.bin");
        byte[] data = new byte[600];
        new Random(1).nextBytes(data);
        Files.write(secret.toPath(), data);
    }

    /**
     * Fills every pixel with seeded random colours so the carrier repeats across runs, and saves
     * it under a name made of size and type, e.g. 100x80-5.png for TYPE_3BYTE_BGR.
     */
    private File carrier(int width, int height, int type) throws Exception {
        BufferedImage image = new BufferedImage(width, height, type);
        Random random = new Random(2);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) image.setRGB(x, y, random.nextInt());
        }
        File file = folder.newFile(width + "x" + height + "-" + type + ".png");
        ImageIO.write(image, "png", file);
        return file;
    }

    private void hide(int modulation, int access, File carrier, File dest) {
        // run() is called directly, so the hide happens on the test thread and its status is
        // written when hide returns.
        new HideAndSave(view, schemes, modulation, access, box.getSelectedIndex(), box, carrier, secret,
                "first line\nsecond line", dest, 1).run();
    }

    private File reveal(int modulation, int access, File carrier) throws Exception {
        File zip = new File(folder.getRoot(), "revealed.zip");
        new RevealAndSave(view, schemes, modulation, access, box.getSelectedIndex(), box, carrier, zip, 2).run();
        return zip;
    }

    private static String text(String key) {
        return HideAndRevealView.BUNDLE.getString(key);
    }

    @Test
    public void theRevealedArchiveHoldsTheHiddenFileAndTheNote() throws Exception {
        box.setSelectedIndex(TRI_LSB);
        File dest = new File(folder.getRoot(), "hidden.png");
        // 100x80 gives 8000 pixels, which the test expects to be enough for the three-bit scheme.
        hide(SIMPLE, UNIFORM, carrier(100, 80, BufferedImage.TYPE_3BYTE_BGR), dest);
        assertTrue(TestApplication.lastStatus().endsWith(text("HidingProcessTerminated")));

        try (ZipFile zip = new ZipFile(reveal(SIMPLE, UNIFORM, dest))) {
            assertTrue(TestApplication.lastStatus().endsWith(text("RevealingProcessTerminated")));
            assertArrayEquals(Files.readAllBytes(secret.toPath()), zip.getInputStream(zip.getEntry("secret.bin")).readAllBytes());
            // The note's "\n" comes back as "\r\n", so a revealed note uses CRLF line ends.
            assertEquals("first line\r\nsecond line", new String(zip.getInputStream(zip.getEntry("note.txt")).readAllBytes()));
        }
    }

    @Test
    public void theAutomaticModeSelectsTheSchemeThatFits() throws Exception {
        // 1050 pixels: only the scheme with one pixel a byte holds the archive of about 800 bytes
        box.setSelectedIndex(AUTOMATIC);
        File dest = new File(folder.getRoot(), "hidden.png");
        hide(SIMPLE, SEQUENTIAL, carrier(30, 35, BufferedImage.TYPE_3BYTE_BGR), dest);
        // Hiding in automatic mode leaves the scheme it chose selected in the box, and the reveal
        // below reads that selection.
        assertEquals(TRI_LSB, box.getSelectedIndex());

        reveal(SIMPLE, SEQUENTIAL, dest);
        assertTrue(TestApplication.lastStatus().endsWith(text("RevealingProcessTerminated")));
    }

    @Test
    public void aMissingCarrierIsReported() throws Exception {
        hide(SIMPLE, SEQUENTIAL, new File(folder.getRoot(), "none.png"), new File(folder.getRoot(), "hidden.png"));
        assertTrue(TestApplication.lastStatus().endsWith(text("MissingCarrierError")));
    }

    @Test
    public void aCarrierTooSmallOrWithAlphaIsReportedInManualMode() throws Exception {
        box.setSelectedIndex(TRI_LSB);
        // 16x16 is only 256 pixels; the 100x80 carrier with an alpha channel fails on
        // compatibility instead.
        hide(SIMPLE, SEQUENTIAL, carrier(16, 16, BufferedImage.TYPE_3BYTE_BGR), new File(folder.getRoot(), "a.png"));
        assertTrue(TestApplication.lastStatus().endsWith(text("HideCarrierSizeError")));
        hide(SIMPLE, SEQUENTIAL, carrier(100, 80, BufferedImage.TYPE_4BYTE_ABGR), new File(folder.getRoot(), "b.png"));
        assertTrue(TestApplication.lastStatus().endsWith(text("HideCompatibilityError")));
    }

    @Test
    public void aCancelledPasswordCancelsTheProcess() throws Exception {
        box.setSelectedIndex(TRI_LSB);
        File dest = new File(folder.getRoot(), "hidden.png");
        // The modal password dialog is shown from the test thread during the hide, so a second
        // thread must find it and hide it on the event thread; closing it without an answer is the
        // cancel.
        Thread closer = new Thread(() -> {
            try {
                PasswordJDialog dialog = TestApplication.waitForWindow(PasswordJDialog.class);
                SwingUtilities.invokeLater(() -> dialog.setVisible(false));
            } catch (InterruptedException e) {
                // the test fails by waiting no more
            }
        });
        closer.start();
        hide(SELF_PASSWORD, SEQUENTIAL, carrier(100, 80, BufferedImage.TYPE_3BYTE_BGR), dest);
        // Joining ensures the closer has finished before the status is read.
        closer.join();
        assertTrue(TestApplication.lastStatus().endsWith(text("HidingProcessCancelled")));
    }
}
