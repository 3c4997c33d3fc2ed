package org.branovia.misc;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A class which manages everything related to files.
 *
 */
public final class FileManager {
    /**
     * Default size of a buffer to read or write data.
     */
    public static final int DEFAULT_BUFFER_SIZE = 1024;
    
    /**
     * Getter for retrieving a file extension.
     * @param file the file to retrieve the extension
     * @return the file extension if exists, <code>null</code> otherwise
     */
    public static String getExtension(File file) {
        // The text after the last dot is returned: "a.tar.gz" gives "gz", "name." gives an empty
        // string, and "README" gives null.
        String name = file.getName();
        int index = name.lastIndexOf('.');
        if (index < 0) {
            return null;
        }
        return name.substring(index + 1);
    }
    
    /**
     * Method used to create a copy into another file.
     * The source file must be readable.
     * The destination file must not exist or be overwritable.
     * 
     * @param src the source file from which to copy the data
     * @param dest the destination file
     * @param overwrite shall the destination file be overwritten if it exists
     * @throws IOException if something went wrong while trying to duplicate a file
     * @see #duplicate(java.io.File, java.io.File, boolean, int) 
     */
    public static void duplicate(File src, File dest, boolean overwrite) throws IOException {
        // This uses a buffer of DEFAULT_BUFFER_SIZE, which is 1024 bytes.
        duplicate(src, dest, overwrite, DEFAULT_BUFFER_SIZE);
    }
    
    /**
     * Method used to create a copy into another file.
     * The source file must be readable.
     * The destination file must not exist or be overwritable.
     * 
     * @param src the source file from which to copy the data
     * @param dest the destination file
     * @param overwrite shall the destination file be overwritten if it exists
     * @param bufferSize the buffer size
     * @throws IOException if something went wrong while trying to duplicate a file
     * @see #duplicate(java.io.File, java.io.File, boolean) 
     */
    public static void duplicate(File src, File dest, boolean overwrite, int bufferSize) throws IOException {
        byte[] buffer;
        InputStream in;
        OutputStream out;
        int nbRead;
        
        if (src == null) {
            throw new IllegalArgumentException("Null source file to duplicate");
        }
        if (bufferSize < 1) {
            throw new IllegalArgumentException("Invalid buffer size");
        }
        // An existing destination needs both the overwrite flag and write permission. Otherwise
        // nothing is opened or changed.
        if (dest.exists() && (!overwrite || !dest.canWrite())) {
            throw new IOException("Unauthorized to overwrite existing file");
        }
        
        buffer = new byte[bufferSize];
        
        in = new FileInputStream(src);
        try {
            out = new FileOutputStream(dest);
            try {
                // read returns -1 at the end of the stream, and only nbRead bytes are written each
                // time. For example, a 3000-byte file is copied as 1024, 1024 and 952 bytes.
                while ((nbRead = in.read(buffer)) != -1) {
                    out.write(buffer, 0, nbRead);
                }
            } finally {
                out.close();
            }
        } finally {
            // The source is closed even when opening or writing the destination throws.
            in.close();
        }
    }
}
