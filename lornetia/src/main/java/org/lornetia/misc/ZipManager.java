package org.lornetia.misc;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes a ZIP archive into a stream, entry by entry.
 */
public final class ZipManager {
    private final ZipOutputStream zip;

    /**
     * @param out the stream receiving the archive; it stays open after {@link #terminate}
     */
    public ZipManager(OutputStream out) {
        zip = new ZipOutputStream(out);
    }

    /**
     * Adds an entry holding the content of a file.
     * @param name the entry's name
     * @param file the file to store
     * @throws IOException if the file cannot be read or the archive written
     */
    public void addEntry(String name, File file) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        Files.copy(file.toPath(), zip);
        zip.closeEntry();
    }

    /**
     * Adds an entry holding the given data.
     * @param name the entry's name
     * @param data the data to store
     * @throws IOException if the archive cannot be written
     */
    public void addEntry(String name, byte[] data) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(data);
        zip.closeEntry();
    }

    /**
     * Writes the end of the archive, without closing the underlying stream.
     * @throws IOException if the archive cannot be written
     */
    public void terminate() throws IOException {
        zip.finish();
    }
}
