/*
 * Hides a text in a 64×64 image of random pixels, writes the result to example.png, reads the file
 * back and reveals the text, then prints it. The text is the first argument, or a fixed sentence
 * when none is given. The reading carrier is a second CarrierImage built from the same three
 * scheme kinds and password.
 */
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.File;
import java.util.Random;

import org.branovia.carrier.CarrierImage;
import org.branovia.hiding.HidingText;
import org.branovia.misc.ImageManager;
import org.branovia.schemes.image.access.UniformImageAccessScheme;
import org.branovia.schemes.image.hiding.DualLSBImageHidingScheme;
import org.branovia.schemes.modulation.CyclicPasswordComponentModulationScheme;

/**
 * Hides a text in an image, saves the image, loads it again and reveals the text.
 */
public class HideTextExample {
    public static void main(String[] args) throws Exception {
        // Random colours fill every pixel; TYPE_3BYTE_BGR stores no alpha band, so only the colour
        // bytes of each random int are kept.
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_3BYTE_BGR);
        Random random = new Random();
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) image.setRGB(x, y, random.nextInt());
        }

        CarrierImage carrier = new CarrierImage(new UniformImageAccessScheme(), new DualLSBImageHidingScheme(),
                new CyclicPasswordComponentModulationScheme("password".toCharArray()));
        carrier.setCarrierImage(image);
        HidingText text = new HidingText();
        text.setText(args.length > 0 ? args[0] : "Meet me at noon");
        carrier.hide(text);
        File file = new File("example.png");
        ImageManager.writeImage(carrier.getCarrierImage(), file, true);

        ImageManager manager = new ImageManager();
        RenderedImage loaded = manager.loadImage(file);
        // Built like the writing carrier, with the same password, so the hidden bits are read from
        // the same places in the same way.
        CarrierImage reader = new CarrierImage(new UniformImageAccessScheme(), new DualLSBImageHidingScheme(),
                new CyclicPasswordComponentModulationScheme("password".toCharArray()));
        reader.setCarrierImage(loaded);
        HidingText revealed = new HidingText();
        reader.reveal(revealed);
        // Called once the text is revealed from the loaded image.
        manager.terminate();
        System.out.println("Hidden in " + file + ", revealed: " + revealed.getText());
    }
}
