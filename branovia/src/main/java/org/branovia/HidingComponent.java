package org.branovia;

import java.util.Iterator;

import org.branovia.error.HidingComponentInitializationException;
import org.branovia.error.RevealingException;

/**
 * This interface is the base for all objects which might be hidden
 * into a carrier.<br />
 * To hide a piece of information/data into a carrier (CarrierImage, CarrierText, etc.),
 * simply pass the object which contains the information to hide
 * into the carrier to the hide method in the <code>CarrierComponent</code> interface.<br />
 * To get a piece of information/data which has previously hidden,
 * simply pass the object into which to put the information into the carrier
 * to the reveal method in the <code>CarrierComponent</code> interface.
 *
 * @see org.branovia.CarrierComponent
 */
public interface HidingComponent extends Iterator<Integer> {
    /**
     * The value representing a current object with an unknown size.<br />
     * If the method <code>getSize()</code> from the current object
     * returns this value, it means the current object's size
     * is not known at the current stage.
     */
    public static final long NO_SIZE = -1;
    
    /**
     * Method which returns the length of the current object
     * @return the length of the current object
     * @see #NO_SIZE
     */
    public long getSize();
    
    /**
     * Preparation method which must be called before calling <code>next</code>
     * to read the object.<br />
     * If and only if this method is called, the method
     * <code>terminateHiding</code> has to be called.
     * @throws HidingComponentInitializationException
     * if an exception occurs when trying to initialize the current object
     * @see #next
     * @see #terminateHiding
     */
    public void initializeHiding() throws HidingComponentInitializationException;
    
    /**
     * Termination method which must be called to clean everything after having
     * called <code>initializeHiding</code> in order to read the object.<br />
     * @see #next
     * @see #initializeHiding
     */
    public void terminateHiding();
    
    /**
     * Preparation method which must be called before calling <code>setNext</code>
     * to write in the object.<br />
     * If and only if this method is called, the method
     * <code>terminateRevealing</code> has to be called.
     * @throws HidingComponentInitializationException
     * if an exception occurs when trying to initialize the current object
     * @see #setNext
     * @see #terminateRevealing
     */
    public void initializeRevealing() throws HidingComponentInitializationException;
    
    /**
     * Method which writes the next chunk of data in the current object.
     * If there is an exception to set the parameter in the current object,
     * it is up to this method to manage it.
     * @see #next
     */
    public void setNext(int val) throws RevealingException;
    
    /**
     * Termination method which must be called to clean everything after having
     * called <code>initializeRevealing</code> in order to write in the object.<br />
     * @see #setNext
     * @see #initializeRevealing
     */
    public void terminateRevealing();
}
