/*
 * Stand-in for the JAI class of the same name (no registry here serves a JAI jar).
 * Only the two operations that org.branovia.misc.ImageManager calls, handed on to javax.imageio:
 * "stream" reads an image from a FileSeekableStream, "encode" writes an image to a stream
 * in a format named as ImageManager names it ("PNG", "BMP", "TIFF", "JPEG", ...).
 */
package javax.media.jai;

import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

import com.sun.media.jai.codec.FileSeekableStream;

public final class JAI {

    private JAI() {
    }

    /**
     * The "stream" operation: the image read from the stream, or <code>null</code> when no
     * reader knows its format.
     */
    public static RenderedImage create(String operation, Object stream) throws IOException {
        if (!"stream".equals(operation)) {
            throw new IllegalArgumentException("Unknown operation " + operation);
        }
        return ImageIO.read((FileSeekableStream) stream);
    }

    /**
     * The "encode" operation: writes the image to the output stream in the named format.
     * The last parameter (the encoding parameters) is not used.
     */
    public static RenderedImage create(String operation, RenderedImage image, Object out,
            Object format, Object parameters) throws IOException {
        if (!"encode".equals(operation)) {
            throw new IllegalArgumentException("Unknown operation " + operation);
        }
        if (!ImageIO.write(image, (String) format, (OutputStream) out)) {
            throw new IOException("No writer for the format " + format);
        }
        return image;
    }
}
