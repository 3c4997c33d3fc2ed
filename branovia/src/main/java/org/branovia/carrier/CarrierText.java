/*
 * Implements the carrier contract for text by rejecting every call: each method throws an
 * unchecked UnsupportedOperationException, so none of the checked steganography exceptions it
 * declares is ever raised and no state is kept.
 */
package org.branovia.carrier;

import org.branovia.CarrierComponent;
import org.branovia.HidingComponent;
import org.branovia.error.CarrierAccessSchemeException;
import org.branovia.error.CarrierHidingSchemeException;
import org.branovia.error.CarrierInitializationException;
import org.branovia.error.CarrierSizeException;
import org.branovia.error.CompatibilityException;
import org.branovia.error.HidingComponentInitializationException;
import org.branovia.error.HidingComponentSizeException;
import org.branovia.error.HidingException;
import org.branovia.error.RevealingException;

/**
 * This class is not implemented yet.
 * It is meant to be a future version of the class which
 * will manage a text in which to hide information and get it back.
 *
 */
public final class CarrierText implements CarrierComponent {
    @Override
    public boolean isInitialized() {
        // Because this throws instead of returning false, a caller that checks readiness first
        // gets an unchecked exception rather than a CarrierInitializationException.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void hide(HidingComponent src) throws CarrierInitializationException,
            HidingComponentInitializationException, HidingException,
            HidingComponentSizeException, CarrierSizeException,
            CarrierAccessSchemeException, CarrierHidingSchemeException,
            CompatibilityException {
        // The source component is never read here, so its initializeHiding and terminateHiding
        // pair is never started.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void reveal(HidingComponent dest) throws CarrierInitializationException,
            HidingComponentInitializationException, RevealingException,
            HidingComponentSizeException, CarrierSizeException,
            CarrierAccessSchemeException, CarrierHidingSchemeException,
            CompatibilityException {
        // The destination component is never written, so its initializeRevealing and
        // terminateRevealing pair is never started.
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
