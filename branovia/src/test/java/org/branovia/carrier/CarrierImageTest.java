/*
 * Round-trip and refusal tests for CarrierImage. The hide and reveal helpers each build a new
 * carrier from an access, a hiding and a modulation scheme, so a test passes only if new scheme
 * instances of the same kinds recover the text. One test saves every access and hiding pair to a
 * PNG file and reads it back through ImageManager. Other tests check that a too small image,
 * missing schemes, an alpha band or a file that is no image are refused with the matching
 * exception.
 */
package org.branovia.carrier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.File;
import java.util.Random;

import org.branovia.error.CarrierInitializationException;
import org.branovia.error.CarrierSizeException;
import org.branovia.error.CompatibilityException;
import org.branovia.error.InvalidTypeException;
import org.branovia.hiding.HidingText;
import org.branovia.misc.ImageManager;
import org.branovia.schemes.image.access.ImageAccessScheme;
import org.branovia.schemes.image.access.InvertedSequentialImageAccessScheme;
import org.branovia.schemes.image.access.InvertedUniformImageAccessScheme;
import org.branovia.schemes.image.access.SequentialImageAccessScheme;
import org.branovia.schemes.image.access.UniformImageAccessScheme;
import org.branovia.schemes.image.hiding.DualLSBImageHidingScheme;
import org.branovia.schemes.image.hiding.ImageHidingScheme;
import org.branovia.schemes.image.hiding.SingleLSBImageHidingScheme;
import org.branovia.schemes.image.hiding.TriLSBImageHidingScheme;
import org.branovia.schemes.modulation.ComponentModulationScheme;
import org.branovia.schemes.modulation.CyclicOctetSelfPasswordComponentModulationScheme;
import org.branovia.schemes.modulation.CyclicPasswordComponentModulationScheme;
import org.branovia.schemes.modulation.InversionComponentModulationScheme;
import org.branovia.schemes.modulation.SelfPasswordComponentModulationScheme;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CarrierImageTest {

    /**
     * 25 characters long; the size test relies on it needing more room than a 4×4 carrier offers.
     */
    private static final String TEXT = "A note hidden in an image";

    /**
     * JUnit creates a fresh folder for each test and deletes it, with every file written there,
     * afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Fills the image with pseudo-random colours seeded from its size, so every run sees the same
     * pixels: 40×30 gives the seed 40 × 31 + 30 = 1270. On the ABGR type the random top byte also
     * becomes the alpha value.
     */
    private static BufferedImage image(int width, int height, int type) {
        BufferedImage image = new BufferedImage(width, height, type);
        Random random = new Random(width * 31 + height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, random.nextInt());
            }
        }
        return image;
    }

    /**
     * Hides text into image and returns the carrier's image; nothing is written to disk. Some
     * tests pass a null modulation.
     */
    private static RenderedImage hide(RenderedImage image, String text, ImageAccessScheme access,
            ImageHidingScheme hiding, ComponentModulationScheme modulation) throws Exception {
        CarrierImage carrier = new CarrierImage(access, hiding, modulation);
        carrier.setCarrierImage(image);
        HidingText hidingText = new HidingText();
        hidingText.setText(text);
        carrier.hide(hidingText);
        return carrier.getCarrierImage();
    }

    /**
     * Reveals with a new CarrierImage, so only the image carries anything over from the hiding
     * step.
     */
    private static String reveal(RenderedImage image, ImageAccessScheme access, ImageHidingScheme hiding,
            ComponentModulationScheme modulation) throws Exception {
        CarrierImage carrier = new CarrierImage(access, hiding, modulation);
        carrier.setCarrierImage(image);
        HidingText revealed = new HidingText();
        carrier.reveal(revealed);
        return revealed.getText();
    }

    /**
     * Four access schemes times three hiding schemes make twelve round trips, each through a PNG
     * file in the temporary folder and back through ImageManager, with inversion modulation on
     * both sides.
     */
    @Test
    public void hiddenTextIsRevealedFromTheSavedImageWithEverySchemePair() throws Exception {
        ImageAccessScheme[] accesses = { new SequentialImageAccessScheme(), new InvertedSequentialImageAccessScheme(),
                new UniformImageAccessScheme(), new InvertedUniformImageAccessScheme() };
        ImageHidingScheme[] hidings = { new SingleLSBImageHidingScheme(), new DualLSBImageHidingScheme(),
                new TriLSBImageHidingScheme() };
        for (ImageAccessScheme access : accesses) {
            for (ImageHidingScheme hiding : hidings) {
                RenderedImage hidden = hide(image(40, 30, BufferedImage.TYPE_3BYTE_BGR), TEXT, access, hiding,
                        new InversionComponentModulationScheme());
                // The name holds the simple class names of both schemes, so each pair gets its own
                // file in the folder.
                File file = folder.newFile("carrier" + access.getClass().getSimpleName() + hiding.getClass().getSimpleName() + ".png");
                ImageManager.writeImage(hidden, file, true);
                ImageManager manager = new ImageManager();
                RenderedImage loaded = manager.loadImage(file);
                // The message names the pair that failed.
                assertEquals(access + " " + hiding, TEXT,
                        reveal(loaded, access, hiding, new InversionComponentModulationScheme()));
                manager.terminate();
            }
        }
    }

    /**
     * A 4×4 image offers 16 pixels for the 25-character text, which hide must refuse with
     * CarrierSizeException.
     */
    @Test(expected = CarrierSizeException.class)
    public void aCarrierTooSmallForTheTextIsRefused() throws Exception {
        hide(image(4, 4, BufferedImage.TYPE_3BYTE_BGR), TEXT, new SequentialImageAccessScheme(),
                new TriLSBImageHidingScheme(), null);
    }

    @Test
    public void aCarrierWithoutItsSchemesRefusesToHideOrReveal() throws Exception {
        // The no-argument constructor sets no scheme, so hide must throw
        // CarrierInitializationException; fail() catches the case where it returns instead.
        CarrierImage carrier = new CarrierImage();
        carrier.setCarrierImage(image(40, 30, BufferedImage.TYPE_3BYTE_BGR));
        HidingText text = new HidingText();
        text.setText(TEXT);
        try {
            carrier.hide(text);
            fail();
        } catch (CarrierInitializationException e) {
            // no hiding scheme yet
        }
        // Adding the access scheme alone still leaves reveal refused.
        carrier.setImageAccessScheme(new SequentialImageAccessScheme());
        try {
            carrier.reveal(new HidingText());
            fail();
        } catch (CarrierInitializationException e) {
            // still no hiding scheme
        }
    }

    /**
     * TYPE_4BYTE_ABGR has an alpha band besides the three colours, which CarrierImage must refuse
     * with CompatibilityException.
     */
    @Test(expected = CompatibilityException.class)
    public void anImageWithAnAlphaBandIsRefused() throws Exception {
        hide(image(40, 30, BufferedImage.TYPE_4BYTE_ABGR), TEXT, new SequentialImageAccessScheme(),
                new TriLSBImageHidingScheme(), null);
    }

    @Test
    public void passwordModulationsRevealWithTheSamePassword() throws Exception {
        // One image is used for all three password modulations; each reveal gets the password from
        // a new char array with the same content.
        BufferedImage image = image(40, 30, BufferedImage.TYPE_3BYTE_BGR);
        RenderedImage hidden = hide(image, TEXT, new UniformImageAccessScheme(), new DualLSBImageHidingScheme(),
                new SelfPasswordComponentModulationScheme("key".toCharArray()));
        assertEquals(TEXT, reveal(hidden, new UniformImageAccessScheme(), new DualLSBImageHidingScheme(),
                new SelfPasswordComponentModulationScheme("key".toCharArray())));
        hidden = hide(image, TEXT, new UniformImageAccessScheme(), new DualLSBImageHidingScheme(),
                new CyclicPasswordComponentModulationScheme("key".toCharArray()));
        assertEquals(TEXT, reveal(hidden, new UniformImageAccessScheme(), new DualLSBImageHidingScheme(),
                new CyclicPasswordComponentModulationScheme("key".toCharArray())));
        hidden = hide(image, TEXT, new UniformImageAccessScheme(), new DualLSBImageHidingScheme(),
                new CyclicOctetSelfPasswordComponentModulationScheme("key".toCharArray()));
        assertEquals(TEXT, reveal(hidden, new UniformImageAccessScheme(), new DualLSBImageHidingScheme(),
                new CyclicOctetSelfPasswordComponentModulationScheme("key".toCharArray())));
    }

    @Test
    public void invertedUniformStepOntoColumnZeroStaysWithinTheImage() throws Exception {
        // 63 pixels, 8 for the size and 6 data pixels: the step of 7 lands on column 0.
        RenderedImage hidden = hide(image(7, 9, BufferedImage.TYPE_3BYTE_BGR), "sixbyt",
                new InvertedUniformImageAccessScheme(), new TriLSBImageHidingScheme(), null);
        // A new inverted uniform scheme must read back all six characters.
        assertEquals("sixbyt", reveal(hidden, new InvertedUniformImageAccessScheme(), new TriLSBImageHidingScheme(), null));
    }

    @Test(expected = InvalidTypeException.class)
    public void aFileThatIsNoImageIsRefused() throws Exception {
        // The file has a .png name but holds the bytes of TEXT, so loadImage must judge by content
        // and throw InvalidTypeException.
        File file = folder.newFile("note.png");
        java.nio.file.Files.write(file.toPath(), TEXT.getBytes());
        new ImageManager().loadImage(file);
    }
}
