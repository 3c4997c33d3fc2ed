package org.lornetia;

import java.awt.Window;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

/**
 * The primary class of this <em>Swing</em> application.<p>
 *
 * The <em>entry-point</em> of this project.
 */
public final class HideAndRevealApp extends SingleFrameApplication {
	
	
    /**
     * At startup create and show the main frame of the application.
     */
    @Override
    protected void startup() {
        // The framework's show makes the view's main frame visible.
        show(new HideAndRevealView(this));
    }

	
    /**
     * <tt>configureWindow</tt> lets you set some properties on the main application
     * frame's GUI before the frame is made visible; nothing is changed here.
     *
     * @param root The main application frame.
     */
    @Override
    protected void configureWindow(Window root) {}

    
    /**
     * A convenient static getter for the application instance.
     *
     * @return The instance of <tt>HideAndRevealApp</tt>.
     */
    public static HideAndRevealApp getApplication() {
        // Returns the instance that launch created.
        return Application.getInstance(HideAndRevealApp.class);
    }

    
    /**
     * Main method launches the application.
     *
     * @param args The arguments, if any.
     */
    public static void main(String[] args) {
        // The framework creates the single application instance and calls startup on the event
        // dispatch thread.
        launch(HideAndRevealApp.class, args);
    }
	
}
