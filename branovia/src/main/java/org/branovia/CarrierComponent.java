package org.branovia;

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
 * This interface is the base for all objects which can hide
 * a piece of information in them.
 *
 */
public interface CarrierComponent {
    /**
     * Tells whether the current object is initialized in order
     * to hide or reveal a piece of information.
     * @return <code>true</code> if the object is initialized,
     * <code>false</code> otherwise
     */
    public boolean isInitialized();
    
    /**
     * Tries to hide the specified information
     * into the current object.
     * @param src the information to hide
     * @throws CarrierInitializationException if the current object
     * is not initialized
     * @throws HidingComponentInitializationException if the information
     * to hide is not ready to be hidden
     * @throws HidingException if a problem occurs while hidding the information
     * @throws CarrierSizeException if the carrier is not able to deal with the size
     * of the information to hide
     * @throws HidingComponentSizeException if the information
     * to hide has a size incompatible with the next stage of the process
     * @throws CarrierAccessSchemeException if a problem concerning the access scheme
     * used by the current carrier occurs
     * @throws CarrierHidingSchemeException  if a problem concerning the hiding scheme
     * used by the current carrier occurs
     * @throws CompatibilityException if two different components
     * (carrier component, hiding component and access scheme) are incompatible
     */
    public void hide(HidingComponent src) throws
            CarrierInitializationException, HidingComponentInitializationException,
            HidingException, HidingComponentSizeException, CarrierSizeException,
            CarrierAccessSchemeException, CarrierHidingSchemeException, CompatibilityException;
    
    /**
     * Tries to reveal a piece of information from the current object
     * and write it into the specified component.
     * @param dest the component in which put the revealed information
     * @throws CarrierInitializationException if the current object
     * is not initialized
     * @throws HidingComponentInitializationException if the component
     * in which the revealed information have to be written
     * is not ready to get the information
     * @throws RevealingException if a problem occurs while revealing the information
     * @throws CarrierSizeException if the carrier is not able to deal with the size of
     * the information to reveal
     * @throws HidingComponentSizeException if the component
     * in which the revealed information have to be written
     * postpones the operation
     * @throws CarrierAccessSchemeException if a problem concerning the access scheme
     * used by the current carrier occurs
     * @throws CarrierHidingSchemeException if a problem concerning the hiding scheme
     * used by the current carrier occurs
     * @throws CompatibilityException if two different components
     * (carrier component, hiding component and access scheme) are incompatible
     */
    public void reveal(HidingComponent dest) throws
            CarrierInitializationException, HidingComponentInitializationException,
            RevealingException, HidingComponentSizeException, CarrierSizeException,
            CarrierAccessSchemeException, CarrierHidingSchemeException, CompatibilityException;
}
