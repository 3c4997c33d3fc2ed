package org.branovia.hiding;

import org.branovia.HidingComponent;
import org.branovia.error.HidingComponentInitializationException;
import org.branovia.error.RevealingException;

/**
 * This class is meant to manage a simple text
 * which will be hidden somewhere with a steganography scheme.
 *
 * @see #getText
 * @see #setText
 */
public final class HidingText implements HidingComponent {
    private StringBuilder sb = null;
    private String text = null;
    private int index = 0;
    private long length = NO_SIZE;

    /**
     * Getter for the text to hide.
     * @return the current text to hide
     * @see #setText
     */
    public String getText() {
        return text;
    }

    /**
     * Setter for the text to hide.
     * @param text the text to hide
     * @see #getText
     */
    public void setText(String text) {
        this.text = text;
        // The length follows the text, and a null text gives NO_SIZE.
        length = text == null ? NO_SIZE : text.length();
    }

    @Override
    public void initializeHiding() throws HidingComponentInitializationException {
        if (text == null) {
            throw new HidingComponentInitializationException();
        }

        // Resetting the index lets the same text be hidden again.
        index = 0;
    }

    @Override
    public void terminateHiding() {
        // no data taken, so nothing to clean
    }

    @Override
    public void initializeRevealing() throws HidingComponentInitializationException {
        sb = new StringBuilder();
    }

    @Override
    public void setNext(int val) throws RevealingException {
        // Only the low byte of each value is kept, so 0x263A becomes the character 0x3A.
        sb.append((char) (val & 0xFF));
    }

    @Override
    public void terminateRevealing() {
        // initializeRevealing must have run first, because it creates sb.
        text = sb.toString();
        sb = null;
        length = text.length();
    }

    @Override
    public boolean hasNext() {
        return index < length;
    }

    @Override
    public Integer next() {
        int val;
        if (index < length) {
            // The value is a full UTF-16 code unit, from 0 to 65535, which is wider than the byte
            // that setNext stores.
            val = text.charAt(index);
            index++;
            return new Integer(val);
        }
        return null;
    }

    public void remove() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public long getSize() {
        return length;
    }
}
