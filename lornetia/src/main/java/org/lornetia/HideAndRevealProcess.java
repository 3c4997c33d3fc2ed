package org.lornetia;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;

import org.lornetia.configuration.Scheme;
import org.lornetia.configuration.Schemes;
import org.lornetia.error.ProcessCancelledException;
import org.lornetia.misc.CommonDialogs;
import org.branovia.carrier.CarrierImage;
import org.branovia.error.CarrierSizeException;
import org.branovia.error.CompatibilityException;
import org.branovia.error.SteganographyException;
import org.branovia.misc.ImageManager;
import org.branovia.schemes.image.access.ImageAccessScheme;
import org.branovia.schemes.image.hiding.ImageHidingScheme;
import org.branovia.schemes.modulation.ComponentModulationScheme;

/**
 * Representation of any steganographic process that may be performed on a
 * given image - either hiding or retrieving data.
 */
public abstract class HideAndRevealProcess implements Runnable {
		
	
	/**
	 * Name of the parameter type of a one argument constructor that indicates
	 * a scheme that requires an integer (<em>offset</em>) as an input.
	 */
	private static final String INTEGER_BASED = "int";
		
	
	/**
	 * Name of the component type of an array parameter of a one argument
	 * constructor that indicates a scheme that requires a list of characters
	 * (<em>password</em>).
	 */
	private static final String CHARACTER_BASED = "char";
	
	
	/**
	 * An arry of classes that indicates a scheme that does not require any
	 * type of input.
	 */
	private static final Class[] NO_PARAMETER = new Class[] { };
	
		
	// the view of this application
	private HideAndRevealView parent;
	
	// defining whether the scheme is applied automatically or manually
	private boolean automatic;
	
	// collection of steganographic schemes
	private Schemes schemes;
	
	// the index of the selected modulation scheme
	private int modulationIndex;
	
	// the index of the selected access (to the carrier image's component
	// pixels) scheme
	private int accessIndex;
	
	// the index of the selected dissimulation scheme
	private int dissimulationIndex;
	
	// the combo box listing the <strong>dissimulation</strong> schemes
	private JComboBox dissimulationBox;
	
	// carrier image
	private File carrier;
	
	// (hiding) the file to be hidden
	private File comp;
	
	// the user entered note
	private String note;
	
	// the point of destination
	private File dest;
	
	// the number identifying this process in the status messages
	private long number;
	
	// a string describing the occured error in-case any error occurs
	private String errorMessage;
	
	// a string describing the error that occurs when the automatic mode finds
	// no suitable dissimulation scheme
	private String automaticErrorMessage;
	
	// a string describing the occured error in-case the data (desired to be
	// hidden) does not fit into the image
	private String carrierSizeErrorMessage;
	
	// a string describing the occured error in-case the size of the image and/or
	// that of the data is extensively large so that the <em>dissimulation</em>
	// scheme cannot be applied to it
	private String compatibilityErrorMessage;
	
	// the message associated to the <em>cancellation</em> action during or prior
	// to the process
	private String processCancelledMessage;
	
	// the message that is shown once the current process has completed
	// successfully
	private String terminationMessage;
	
	// a reference to a group of characters used by <em>password based</em>
	// schemes
	private char[] password;
	
	// a reference to a (predefined) offset used by <em>integer based</em>
	// schemes
	private Integer offset = null;

	/**
	 * Instantiates this class.
	 *
	 * @param parent       the reference to the top-level container
	 * @param schemes      collection of steganography schemes
	 * @param modulation   index of the <em>modulation</em> scheme
	 * @param access       index of the <em>access</em> scheme
	 * @param dissimulation index of the <em>dissimulation</em> scheme
	 *                     ({@code 0} for the automatic mode)
	 * @param dissimulationBox the combo box of the <em>dissimiulation</em> schemes
	 * @param carrier      the source carrier image file
	 * @param comp         the file to be processed, may be {@code null}
	 * @param note         the note written by the user, may be {@code null}
	 * @param dest         the destination file
	 * @param number       the file number
	 */
	@SuppressWarnings("all")
	public HideAndRevealProcess(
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
			long number,
			String errorMessage,
			String automaticErrorMessage,
			String carrierSizeErrorMessage,
			String compatibilityErrorMessage,
			String processCancelledMessage,
			String terminationMessage) {
		
		this.parent = parent;
		this.schemes = schemes;
		this.modulationIndex = modulation;
		this.accessIndex = access;
		this.dissimulationIndex = dissimulation;
		// Combo entry 0 is the automatic mode, so dissimulation == 0 starts the automatic search at
		// list index 0.
		this.automatic = (dissimulation == 0);
		this.dissimulationBox = dissimulationBox;
		this.carrier = carrier;
		this.comp = comp;
		// Normalised once here, so every later getNote returns CRLF line ends.
		this.note = transform(note);
		this.dest = dest;
		this.number = number;
		this.errorMessage = errorMessage;
		this.automaticErrorMessage = automaticErrorMessage;
		this.carrierSizeErrorMessage = carrierSizeErrorMessage;
		this.compatibilityErrorMessage = compatibilityErrorMessage;
		this.processCancelledMessage = processCancelledMessage;
		this.terminationMessage = terminationMessage;
		password = null;
	}

	
	/**
	 * Converts the EOL (<em>end of line</em>) markers of the entered note
	 * to CRLF, unless the note already contains a CRLF marker.
	 *
	 * @param note the note that is written by the user
	 * @return     a copy of the modified note
	 */
	private String transform(String note) {
		// Null and empty notes are returned unchanged. A note that already holds any CRLF is left
		// as is, even if it also has bare LF or CR. Examples: "a\nb" becomes "a\r\nb", and "a\rb"
		// becomes "a\r\nb".
		if (note != null && !"".equals(note)) {
			if (note.indexOf("\r\n") > -1) return note;
			else
			if (note.indexOf("\n") > -1) return replaceAll(note, "\n", "\r\n");
			else
			if (note.indexOf("\r") > -1) return replaceAll(note, "\r", "\r\n");
			else return note; // the <em>note</em> does not contain any EOL
								// marker  
		} else return note;
	}
	
	
	/**
	 * Replaces all occurrences of <em>target</em> within <em>source</em>
	 * with <em>replacement</em>.
	 *
	 * @param source      some text
	 * @param target      the target
	 * @param replacement the replacement
	 * @return            a copy of the modified text
	 */
	private static String replaceAll(String source, String target, String replacement) {
		// target must not be empty, because each step moves past the match by target's length.
		// Example: "x\ny\n" with "\n" replaced by "\r\n" appends "x\r\n", then "y\r\n", then the
		// empty tail, giving "x\r\ny\r\n".
		int start = source.indexOf(target), // place this one <strong>before</strong> the loop
			length = 0,
			next = target.length();
		StringBuilder builder = new StringBuilder();
		if (start >= 0) {
			while (start > -1) {
				builder.append(source.substring(length, start));
				builder.append(replacement);
				length = start + next;
				start = source.indexOf(target, length);
			}
			// Appends the text after the last match, which may be empty.
			builder.append(source.substring(length));
		} else return source;
		return builder.toString();
	}
	
	
	/**
	 * @return The associated parent.
	 */
	public final HideAndRevealView getParent() {
		return parent;
	} // getParent()
	
	
	/**
	 * @return The associated carrier image file.
	 */
	public final File getCarrier() {
		return carrier;
	} // getCarrier()
	
	
	/**
	 * @return The associated file to be processed.
	 */
	public final File getComp() {
		return comp;
	} // getComp()
	
	
	/**
	 * @return The note entered by the user.
	 */
	public final String getNote() {
		return note;
	} // getNote()
	
	
	/**
	 * Retrieves the destination file.
	 *
	 * @return The associated destination file.
	 */
	public final File getDest() {
		return dest;
	} // getDest()

	
	/**
	 * <em>Applies</em> the steganographic scheme specific to the current
	 * process.
	 * 
	 * <p>
	 * {@code run} is invoked when a {@code Thread} running this instance is
	 * started.
	 */
	public final void run() {
		// report an error and aport the operation if the <em>carrier</em>
		// does not exist
		if (!carrier.exists()) {
			// Checked before anything is loaded. terminate(true) still releases the destination
			// path through the parent.
			parent.setStatusMessage(HideAndRevealView.ERROR_STATUS_COLOR, "MissingCarrierError", number);
			terminate(true);
			return;
		}
		
		// report an error and aport the operation if the <em>component</em>
		// file does not exist
		if (comp != null && !comp.exists()) {
			parent.setStatusMessage(HideAndRevealView.ERROR_STATUS_COLOR, "MissingComponentError", number);
			terminate(true);
			return;
		}
		
		// passed on at the end of the process and tells whether it failed
		boolean failure = true;
		
		// the same instance (of <tt>ImageManager</tt>) is used both while
		// seeking the most suitable dissimulation scheme for the current
		// carrier image and during the final (actual) process
		ImageManager manager = new ImageManager();
		try {
			// modulation
			ComponentModulationScheme modulationScheme = getComponentModulationScheme();
			// getScheme returns null only when the user cancelled a password or offset dialog,
			// which is reported as a warning rather than an error.
			if (modulationScheme == null) throw new ProcessCancelledException();
			
			// access
			ImageAccessScheme accessScheme = getAccessScheme();
			if (accessScheme == null) throw new ProcessCancelledException();
			
			// This local shadows the carrier field, so the File is reached through this.carrier on
			// the next line.
			CarrierImage carrier = new CarrierImage(accessScheme, null, modulationScheme);
			carrier.setCarrierImage(manager.loadImage(this.carrier));
			
			List<Scheme> dissimulationSchemes = schemes.getDissimulationSchemes();
			// A plain Exception lands in the generic handler below, which reports the automatic or
			// manual error message.
			if (dissimulationSchemes == null) throw new Exception();
			
			if (automatic) { // seek the most appropriate scheme
				int count = dissimulationSchemes.size();
				// Only a SteganographyException moves on to the next scheme. An IOException, or a
				// reflection failure in getDissimulationScheme (which runs outside the inner try),
				// ends the whole search. With an empty list the first get throws, and the
				// automatic error message is reported.
				do {
					carrier.setImageHidingScheme(getDissimulationScheme(dissimulationSchemes, dissimulationIndex));
					if (carrier.getImageHidingScheme() == null) throw new ProcessCancelledException();
					try {
						process(carrier, manager);
						failure = false; // it's done
					} catch (SteganographyException sException) {
						// try the next scheme
					}
					dissimulationIndex++;
				} while (failure && dissimulationIndex < count);
				
				// the automatic mode failed
				if (failure) throw new Exception();
					
				// Schemes list index i sits at combo entry i+1, since entry 0 is the automatic
				// mode. The loop has already incremented the index past the scheme that worked, so
				// it now names that scheme's combo entry. Example: list index 2 succeeds, the
				// index becomes 3, and combo entry 3 is selected.
				dissimulationBox.setSelectedIndex(dissimulationIndex);
				parent.getFrame().repaint();
			} else { // the user decided what would be the ultimate scheme
				// Manual mode maps combo entry d to list index d - 1, so d = 3 uses list index 2.
				carrier.setImageHidingScheme(getDissimulationScheme(dissimulationSchemes, dissimulationIndex - 1));
				if (carrier.getImageHidingScheme() == null) throw new ProcessCancelledException();
				// Only the size and compatibility failures get their own messages. Any other
				// SteganographyException, or an IOException, falls to the generic handler. In
				// every such case failure stays true, so no termination message follows.
				try {
					process(carrier, manager);
					failure = false; // it's done
				} catch (CarrierSizeException cException) {
					parent.setStatusMessage(HideAndRevealView.ERROR_STATUS_COLOR, carrierSizeErrorMessage, number);
				} catch (CompatibilityException compException) {
					parent.setStatusMessage(HideAndRevealView.ERROR_STATUS_COLOR, compatibilityErrorMessage, number);
				}
			}
		} catch (ProcessCancelledException pException) {
			parent.setStatusMessage(HideAndRevealView.WARNING_STATUS_COLOR, processCancelledMessage, number);
		} catch (Exception exc) {
			// a failure to either <em>obtain</em> the modulation, access or the
			// dissimulation scheme, any exception of type
			// <tt>SteganographyException</tt> not handled above
			// and lastly any exception of type <tt>IOException</tt> that may be
			// thrown as a consequence of the previous actions
			parent.setStatusMessage(HideAndRevealView.ERROR_STATUS_COLOR, automatic ? automaticErrorMessage : errorMessage, number);
		}
		// Runs after every caught outcome. The early returns above leave before the manager
		// exists.
		manager.terminate();
		terminate(failure);
	} // run()
	
	
	/**
	 * Releases the destination path and the password, and reports the
	 * completion of the process unless it failed.
	 *
	 * @param failure indicates whether the process failed
	 */
	private void terminate(boolean failure) {
		parent.removePath(dest);
		// Wipes the password characters on every path that ends the run, including failures and
		// early returns.
		if (password != null) Arrays.fill(password, (char) 0);
		// On failure an error or warning status was already set, so the termination message is
		// skipped.
		if (failure) return;
		
		parent.setStatusMessage(HideAndRevealView.INFORMATION_STATUS_COLOR, terminationMessage, number);
	} // terminate()
	
	
	/**
	 * This method is invoked by the {@code run()} method in order to
	 * actually <em>apply</em> the scheme.
	 *
	 * @param carrier the carrier image summarizing the selected access (to
	 *                pixel components of the image), modulation and
	 *                dissimilation schemes
	 * @param manager          the image manager
	 */
	public abstract void process(CarrierImage carrier, ImageManager manager) throws IOException, SteganographyException;
	
	
	/**
	 * Installs an image access scheme and returns the installed instance.
	 *
	 * @return                     the selected image access scheme
	 * @throws Exception           due to any reflection related problem
	 */
	private ImageAccessScheme getAccessScheme() throws Exception {
		return (ImageAccessScheme) getScheme(
				schemes.getAccessSchemes(),
				accessIndex,
				true,
				HideAndRevealView.BUNDLE.getString("PasswordAccessTitle"),
				HideAndRevealView.BUNDLE.getString("OffsetAccessTitle"));
	} // getAccessScheme()
	
	
	/**
	 * Installs an image dissimulations scheme and returns the installed
	 * instance.
	 *
	 * @param schemes              collection of
	 *                             <tt>ImageDissimulationScheme</tt>
	 * @param i                    index of the image dissimulation scheme
	 * @return                     the selected image dissimulation scheme
	 * @throws Exception           due to any reflection related problem
	 */
	private ImageHidingScheme getDissimulationScheme(List<Scheme> schemes, int i) throws Exception {
		return (ImageHidingScheme) getScheme(
				schemes,
				i,
				false,
				HideAndRevealView.BUNDLE.getString("PasswordDissimulationTitle"),
				HideAndRevealView.BUNDLE.getString("OffsetDissimulationTitle"));
	} // getDissimulationScheme()
	
	
	/**
	 * Installs an image component modulation scheme and returns the installed
	 * instance.
	 *
	 * @return                     the selected image component modulation
	 *                             scheme
	 * @throws Exception           due to any reflection related problem
	 */
	private ComponentModulationScheme getComponentModulationScheme() throws Exception {
		return (ComponentModulationScheme) getScheme(
				schemes.getModulationSchemes(),
				modulationIndex,
				false,
				HideAndRevealView.BUNDLE.getString("PasswordModulationTitle"),
				HideAndRevealView.BUNDLE.getString("OffsetModulationTitle"));
	} // getComponentModulationScheme()
	
	
	/**
	 * Instantiates a scheme and puts your password or offset into action (if
	 * any were required). Otherwise, it calls and returns the result of the
	 * default constructor.
	 *
	 * @param schemes              the schemes
	 * @param i                    the index of the selected scheme
	 * @param continuity           {@code true} in case the same
	 *                             <em>password</em> or <em>offset</em> is
	 *                             applied to every scheme
	 * @param passwordTitle        the title of the <em>password</em>
	 *                             dialog box
	 * @param offsetTitle          the title of the <em>offset</em> dialog
	 * @return                     a new scheme, or {@code null} if the
	 *                             dialog was cancelled
	 * @throws Exception           due to failure in any of the underlying
	 *                             reflection actions
	 */
	private Object getScheme(List<Scheme> schemes, int i, boolean continuity, String passwordTitle, String offsetTitle) throws Exception {
		Scheme s = schemes.get(i);
		String reference = s.getClassReference();
		if (reference == null) throw new Exception();
		
		Class c = Class.forName(reference);
		
		// first usable constructor
		Constructor[] constructors = c.getConstructors();
		
		// only a one argument constructor can satisfy one of the following
		// conditions
		for (Constructor constructor : constructors) {
			Class[] parameterTypes = constructor.getParameterTypes();
			if (parameterTypes.length == 1) { // <em>one argument constructor</em>
				Class component = parameterTypes[0].getComponentType();
				// A null component type means the single parameter is not an array. Only the
				// primitive int is accepted here, and any other one-argument constructor is
				// skipped.
				if (component == null) {
					// only the <em>primitive</em> type is recognised, not its
					// <em>wrapper</em> class
					if (INTEGER_BASED.equals(parameterTypes[0].getName())) {
						int min = s.getMinValue(), // in combination with
								max = s.getMaxValue(); // "javax.swing.SpinnerNumberModel"
						if (continuity) {
							// With continuity, an offset already entered for an earlier scheme is
							// reused if it lies within this scheme's [min, max]. Otherwise the
							// dialog asks again. Modulation runs before access, so access can
							// reuse the modulation's value.
							if (offset == null || invalid(offset, min, max))
								offset = CommonDialogs.offsetDialog(
										parent.getComponent(),
										min,
										max,
										offsetTitle);
						} else {
							offset = CommonDialogs.offsetDialog(parent.getComponent(), min, max, offsetTitle);
						}
						// A null offset means the dialog was cancelled. The caller turns null into
						// a ProcessCancelledException.
						return offset == null ? null : constructor.newInstance(offset);
					}
					continue;
				}
				if (CHARACTER_BASED.equals(component.getName())) {
					if (continuity) {
						// With continuity, a password already entered for the modulation scheme is
						// reused. Without it, every call prompts again, so in automatic mode each
						// password-based dissimulation attempt asks anew.
						if (password == null) password = CommonDialogs.passwordDialog(parent.getFrame(), passwordTitle);
					} else {
						password = CommonDialogs.passwordDialog(parent.getFrame(), passwordTitle);
					}
					// The cast passes the whole char array as the single constructor argument.
					return password == null ? null : constructor.newInstance((Object) password);
				}
			}
		} // continue or return the default constructor
		
		// Reached when no int or char[] constructor matched. getConstructor throws
		// NoSuchMethodException if there is no public no-argument constructor, and run reports
		// that as an error.
		Constructor defaultConstructor = c.getConstructor(NO_PARAMETER);
		if (defaultConstructor == null) throw new Exception();
		return defaultConstructor.newInstance();
	} // getScheme()
	
	
	/**
	 * Tests whether <em>offset</em> is either less than <em>min</em> or
	 * greater than <em>max</em>.
	 *
	 * @param offset return value of <strong>CommonDialogs.offsetDialog(Component
	 *               parent, int min, int max, String title)</strong>
	 * @param min    a minimum number
	 * @param max    a maximum number
	 * @return       {@code true} in case <em>offset</em> is either less than
	 *               <em>min</em> or greater than <em>max</em>
	 */
	private static boolean invalid(int offset, int min, int max) {
		// Bounds are inclusive, so offset == min and offset == max are both valid.
		return offset < min || offset > max;
	} // invalid()
	
}
