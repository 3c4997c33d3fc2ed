package org.branovia.hiding;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.branovia.HidingComponent;
import org.branovia.error.HidingComponentInitializationException;
import org.branovia.error.RevealingException;

/**
 * This class is meant to manage a file and all its content
 * which will be hidden somewhere with a steganography scheme.
 *
 * @see #getFile
 * @see #setFile
 */
public final class HidingFile implements HidingComponent {
    /**
     * A length of NO_SIZE means no file has been measured yet. The index counts the
     * bytes returned by next.
     */
    private File file = null;
    private InputStream in = null;
    private OutputStream out = null;
    private long index = 0;
    private long length = NO_SIZE;
    
    /**
     * Getter for the file to hide.
     * @return the current file to hide
     * @see #setFile
     */
    public File getFile() {
        return file;
    }
    
    /**
     * Setter for the file to hide.
     * @param file the file to hide
     * @see #getFile
     */
    public void setFile(File file) {
        this.file = file;
    }
    
    @Override
    public void initializeHiding() throws HidingComponentInitializationException {
        // Missing files and directories are rejected, because hiding needs an existing regular
        // file to read.
        if (file == null || !file.isFile()) {
            throw new HidingComponentInitializationException();
        }
        
        // The size is taken once, before opening, and hasNext compares against this value rather
        // than the end of the stream.
        length = file.length();
        try {
            in = new FileInputStream(file);
        } catch (Exception e) {
            throw new HidingComponentInitializationException();
        }
        
        index = 0;
    }
    
    @Override
    public void terminateHiding() {
        if (in == null) {
            return;
        }
        try {
            in.close();
        } catch (IOException ignore) {
        }
        in = null;
    }

    @Override
    public void initializeRevealing() throws HidingComponentInitializationException {
        // A missing file is accepted here, because the output stream creates it. An existing
        // non-regular path is rejected.
        if (file == null || (file.exists() && !file.isFile())) {
            throw new HidingComponentInitializationException();
        }
        try {
            // Opening the stream truncates any existing content of the file.
            out = new FileOutputStream(file);
        } catch (Exception e) {
            throw new HidingComponentInitializationException();
        }
    }
    
    @Override
    public void setNext(int val) throws RevealingException {
        try {
            // OutputStream.write keeps only the low 8 bits, so 0x141 is written as 0x41.
            out.write(val);
        } catch (IOException e) {
            throw new RevealingException();
        }
    }
    
    @Override
    public void terminateRevealing() {
        if (out == null) {
            // Without an open stream nothing was written, so the size is reported as unknown.
            length = NO_SIZE;
            return;
        }
        try {
            out.close();
        } catch (IOException ignore) {
        }
        out = null;
        // The file is measured again after closing, so getSize reports the number of bytes just
        // written.
        length = file.length();
    }
    
    @Override
    public boolean hasNext() {
        return index < length;
    }

    @Override
    public Integer next() {
        int val;
        // Before initializeHiding, and after a read error, next returns null and the index is not
        // advanced.
        if (in == null) {
            return null;
        }
        try {
            val = in.read();
        } catch (IOException e) {
            return null;
        }
        index++;
        return new Integer(val);
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public long getSize() {
        return length;
    }
}
