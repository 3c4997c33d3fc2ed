package org.branovia.misc;

import com.sun.media.jai.codec.FileSeekableStream;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Hashtable;

import javax.imageio.ImageIO;
import javax.media.jai.JAI;

import org.branovia.error.InvalidTypeException;

/**
 * A class which manages images.
 * 
 * It supports every type the standard Java Image I/O API supports (PNG, JPG, etc.)
 * and the types the JAI API supports (TIFF, JPEG2000, etc.).
 *
 */
public final class ImageManager {
    /**
     * These are the names of the JAI operations used for reading and for encoding.
     */
    private static final String JAI_READ = "stream";
    private static final String JAI_WRITE = "encode";
    
    /**
     * Each instance holds at most one open stream. A later loadImage closes it, so an image loaded
     * through JAI should not be used after the next load.
     */
    private FileSeekableStream stream = null;
    
    /**
     * Method to load the data from an image file.
     * @param imageFile the fille from which the image can be got
     * @throws IOException if there is a problem with the stream of the file
     * @throws InvalidTypeException if the current file has an unknown type
     * @return the loaded image, or <code>null</code> if <code>imageFile</code> is <code>null</code>
     * @see #terminate
     */
    public RenderedImage loadImage(File imageFile) throws IOException, InvalidTypeException {
        RenderedImage img;
        
        // The stream of the previous load is closed before anything else, even when imageFile is
        // null.
        terminate();
        if (imageFile == null) {
            return null;
        }
        
        // try to read with the standard Java Image I/O API
        try {
            // ImageIO.read returns null when no registered reader accepts the file. An IOException
            // is treated the same way, so both cases fall through to JAI.
            img = ImageIO.read(imageFile);
        } catch (IOException e) {
            img = null;
        }
        // Images read through ImageIO hold no stream here, so terminate has nothing to close for
        // them.
        if (img != null) {
            return img;
        }
        
        // try to read with the JAI API
        // image is read but will not be closed until the method 'terminate' is called
        stream = new FileSeekableStream(imageFile.getAbsolutePath());
        img = JAI.create(JAI_READ, stream);
        if (img == null) {
            throw new InvalidTypeException();
        }
        
        return img;
    }
    
    /**
     * Method to call when no more operations will be done on the currently loaded image.
     * @see #loadImage
     */
    public void terminate() {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException ignored) {
        }
        stream = null;
    }
    
    /**
     * Method to generate a <code>RenderedImage</code> from various attributes.
     * @param colorModel the <code>ColorModel</code> to use for the image
     * @param writableRaster the raster data of the image
     * @param isRasterPremultiplied <code>true</code> if <code>writableRaster</code>'s
     * data is premultiplied, <code>false</code> otherwise
     * @param properties the properties Hashtable of the image ('undefined' property
     * is used if this argument is <code>null</code>)
     * @return a newly generated <code>BufferedImage</code>
     * @see BufferedImage#BufferedImage(java.awt.image.ColorModel,
     * java.awt.image.WritableRaster, boolean, java.util.Hashtable)
     */
    public static RenderedImage generateImage(ColorModel colorModel,
            WritableRaster writableRaster,
            boolean isRasterPremultiplied,
            Hashtable<String, Object> properties) {
        // A null properties table is accepted by BufferedImage.
        return new BufferedImage(colorModel, writableRaster, isRasterPremultiplied, properties);
    }
    
    /**
     * Method to write an image into a specific stream.
     * @param image the content of the image to write
     * @param imageType the type (File extension) of the image
     * @param out the stream into which write the image
     * @throws IOException if there is a problem when writing in the stream
     * @throws InvalidTypeException if there is no known type to write the image
     */
    public static void writeImage(RenderedImage image, String imageType, OutputStream out) throws
            IOException, InvalidTypeException {
        if (image == null) {
            throw new IllegalArgumentException("Null source image content");
        }
        if (out == null) {
            throw new IllegalArgumentException("Null destination stream");
        }
        // An empty type is rejected before JAI is called, because there is no format name to
        // derive from it.
        if (imageType == null || "".equals(imageType)) {
            throw new InvalidTypeException();
        }
        
        // JAI is used to write every type, even the well known JPG, PNG, etc.
        JAI.create(JAI_WRITE, image, out, getImageType(imageType), null);
    }
    
    /**
     * Method which returns the image type name expected by JAI
     * for the given file extension.
     * @param imageType the file extension of the image
     * @return the image type to use for the APIs
     */
    private static String getImageType(String imageType) {
        // Matching ignores case. "jpg" gives "JPEG" and "tif" gives "TIFF", while other extensions
        // such as "png" or "jpeg" are only upper-cased.
        imageType = imageType.toUpperCase();
        if ("TIF".equals(imageType)) {
            return "TIFF";
        } else if ("JPG".equals(imageType)) {
            return "JPEG";
        }
        return imageType;
    }
    
    /**
     * Method to write an image into a file.
     * @param image the content of the image to write
     * @param imageFile the file into which write the image
     * (type is specified with the extension of the file)
     * @param overwrite is overwriting the file when existing authorized
     * @throws IOException if there is a problem when writing in the file
     * @throws InvalidTypeException if there is no known type to write the image
     */
    public static void writeImage(RenderedImage image, File imageFile,
            boolean overwrite) throws IOException, InvalidTypeException {
        String extension;
        OutputStream out;
        
        if (imageFile == null) {
            throw new IllegalArgumentException("Null destination file");
        }
        // This is the same overwrite rule as in FileManager.duplicate: an existing file needs the
        // flag and write permission.
        if (imageFile.exists() && (!overwrite || !imageFile.canWrite())) {
            throw new IOException("Unauthorized to overwrite existing file");
        }
        extension = FileManager.getExtension(imageFile);
        // A name ending in a dot yields an empty extension. It is rejected here, before the file
        // is created or truncated.
        if (extension == null || "".equals(extension)) {
            throw new InvalidTypeException();
        }
        
        // The file is created or truncated at this point, so a failed encoding leaves an empty or
        // partial file behind.
        out = new FileOutputStream(imageFile);
        try {
            writeImage(image, extension, out);
        } finally {
            // The stream is closed even when writeImage throws.
            out.close();
        }
    }
    
    /**
     * Getter which gets the internal Java properties of an image.
     * @param img the image to get the properties from
     * @return the properties Hashtable of the image, <code>null</code>
     * if the image does not have any property
     */
    public static Hashtable<String, Object> getProperties(RenderedImage img) {
        String[] names;
        Hashtable<String, Object> res;
        
        // getPropertyNames may return null for an image without properties. That null can then be
        // passed straight to generateImage.
        names = img.getPropertyNames();
        if (names == null) {
            return null;
        }
        
        // The initial capacity equals the number of property names.
        res = new Hashtable<String, Object>(names.length);
        for (String name : names) {
            res.put(name, img.getProperty(name));
        }
        return res;
    }
}
