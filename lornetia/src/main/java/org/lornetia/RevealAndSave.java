/*
 * Reveals a hidden file from a carrier image into a destination file as a concrete
 * HideAndRevealProcess. The constructor passes the settings and the revealing-specific message
 * keys to the base class, and process performs the revealing step.
 */
package org.lornetia;

import java.io.File;
import java.io.IOException;

import javax.swing.JComboBox;

import org.lornetia.configuration.Schemes;
import org.branovia.carrier.CarrierImage;
import org.branovia.error.SteganographyException;
import org.branovia.hiding.HidingFile;
import org.branovia.misc.ImageManager;

/**
 * Process for revealing a file from a carrier.
 */
public final class RevealAndSave extends HideAndRevealProcess {

    /** Construct a <code>RevealAndSave</code> process. */
    public RevealAndSave(HideAndRevealView parent, Schemes schemes, int modulation,
            int access, int dissimulation, JComboBox dissimulationBox, File carrier, File dest,
            long number) {
        // Passes null for the two arguments between carrier and dest, plus six bundle keys for
        // revealing errors, cancellation and termination.
        super(parent, schemes, modulation, access, dissimulation,
                dissimulationBox, carrier, null, null, dest, number, "RevealingProcessError",
                "RevealingAutomaticProcessError", "RevealCarrierSizeError", "RevealCompatibilityError",
                "RevealingProcessCancelled", "RevealingProcessTerminated");
    }

    @Override
    public void process(CarrierImage carrier, ImageManager imageManager) throws IOException, SteganographyException {
        // The HidingFile only names the destination file, and carrier.reveal receives it as the
        // target of the revealed data.
        HidingFile secret = new HidingFile();
        secret.setFile(getDest());
        carrier.reveal(secret);
    }
}
