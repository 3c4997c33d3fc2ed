package org.lornetia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.swing.JComboBox;

import org.lornetia.configuration.Schemes;
import org.lornetia.misc.ZipManager;
import org.branovia.carrier.CarrierImage;
import org.branovia.error.SteganographyException;
import org.branovia.hiding.HidingFile;
import org.branovia.misc.ImageManager;

/**
 * <em>Hides</em> a secret file and/or the note entered by the user, packed
 * into a ZIP archive, into a carrier image and saves the image to disk.
 */
public final class HideAndSave extends HideAndRevealProcess {
	
	
	/**
	 * Pre-fix used for the name of the temporary file being created.
	 */
	private static final String TMP_FILE_PREFIX = "_hr";
	
	
	/**
	 * Suffix used for the extension of the temporary file being created
	 * ({@code null} for the default one).
	 */
	private static final String TMP_FILE_SUFFIX = null;
	
	
	/**
	 * The file name for the note entered by the user.
	 */
	private static final String NOTE_ENTRY_NAME = "note.txt";
	
	
	/**
	 * The file name for the note entered by the user in-case when this name
	 * already matches the name of a file and may thus cause a nameclash.
	 */
	private static final String ALTERNATIVE_NOTE_ENTRY_NAME = "altnote.txt";
	
	
	/**
	 * Instantiates {@code HideAndSave} with the input arguments.
	 * 
	 * @param parent     the parent whose components will be <em>manipulated</em>
	 *                   by the application
	 * @param schemes    the collection of installed schemes
	 * @param modulation the <em>index</em> of the selected steganographic
	 *                   <em>modulation</em> scheme
	 * @param access     the <em>index</em> of the selected steganographic
	 *                   <em>access</em> scheme
	 * @param dissimulation the <em>index</em> of the selected steganographic
	 *                   <em>dissimulation</em> scheme
	 * @param dissimulationBox the combo box of the dissimulation schemes
	 * @param carrier    the carrier image that will be used to hide data
	 * @param comp       the secret file, may be {@code null}
	 * @param note       the text that will be stored as an entry within the
	 *                   archive
	 * @param dest       the destination file
	 * @param number     the number associated with this action               
	 */
    public HideAndSave(
    		HideAndRevealView parent,
    		Schemes schemes,
    		int modulation,
    		int access,
    		int dissimulation,
    		JComboBox dissimulationBox,
    		File carrier,
    		File comp,
    		String note,
    		File dest,
    		long number) {
    	
        // These keys reach parent.setStatusMessage just as the literal keys in run do.
        super(
        		parent,
        		schemes,
        		modulation,
        		access,
        		dissimulation,
        		dissimulationBox,
                carrier,
                comp,
                note,
                dest,
                number,
                "HidingProcessError",
                "HidingAutomaticProcessError",
                "HideCarrierSizeError",
                "HideCompatibilityError",
                "HidingProcessCancelled",
                "HidingProcessTerminated");
        
    } // HideAndSave()
    
    
    /**
     * Implements the <em>process</em> of hiding a secret file in a carrier
     * file and save it to the hard disk.
     * 
     * @param carrier          the carrier image
     * @param manager          the image manager
     * @throws IOException     in case an <em>I/O</em> failure occurs during
     *                         any part of this process
     * @throws SteganographyException
     *                         due to an invalid scheme or a scheme that does
     *                         not work properly
     */
    @Override
    public final void process(CarrierImage carrier, ImageManager manager) throws IOException, SteganographyException {
    	File file = null; // the [temporary] archive
    	OutputStream out = null;
    	try {
    		HidingFile hidingFile = new HidingFile();
    		
        	File comp = getComp();
        	// Either the file or the note may be absent. With both absent the archive has no
        	// entries.
        	boolean hasComp = comp != null;
        	String note = getNote();
    		
    		/*
    		 * create a <em>temporary</em> ZIP file
    		 */
    		file = File.createTempFile(TMP_FILE_PREFIX, TMP_FILE_SUFFIX);
    		out = new FileOutputStream(file);
    		ZipManager handler = new ZipManager(out);
    		String name = null;
    		if (hasComp) {
	    		name = comp.getName();
	    		handler.addEntry(name, comp); // <em>hidden</em> file
    		}
    		if (note != null && !"".equals(note)) {
    			// we only need a <em>single</em> note
    			handler.addEntry(NOTE_ENTRY_NAME.equals(name) ? ALTERNATIVE_NOTE_ENTRY_NAME : NOTE_ENTRY_NAME, note.getBytes());
    		}
    		// The archive must be complete and its stream closed before the carrier reads the
    		// file. Setting out to null stops the finally block from closing it again.
    		handler.terminate(); // release
    		out.close();
    		out = null;
    		
    		hidingFile.setFile(file);
    		carrier.hide(hidingFile);
    		
    		manager.terminate();
    		
    		/*
    		 * remove the temporary <em>source</em> file
    		 */
    		file.delete();
    		File dest = getDest();
    		
    		// finally saved to the hard disk
    		ImageManager.writeImage(carrier.getCarrierImage(), dest, true);
    	} finally {
    		// Exceptions from close are swallowed so that any exception already thrown by the try
    		// block is the one that propagates.
    		if (out != null) {
    			try { out.close(); }
    			catch (Exception e) { }
    		}
    		// Also removes the temporary archive when hiding or writing fails.
    		if (file != null) file.delete();
    	}
    } // process()
    
    
}
