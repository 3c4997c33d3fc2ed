/*
 * Stand-in for the JAI codec class of the same name (no registry here serves a JAI jar).
 * Only the members that org.branovia.misc.ImageManager calls: it reads a file, and
 * close() is that of the file stream.
 */
package com.sun.media.jai.codec;

import java.io.FileInputStream;
import java.io.IOException;

public class FileSeekableStream extends FileInputStream {

    public FileSeekableStream(String path) throws IOException {
        super(path);
    }
}
