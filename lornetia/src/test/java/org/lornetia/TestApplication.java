package org.lornetia;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.jdesktop.application.Application;

/**
 * Starts the program once for the tests, as HideAndRevealApp.main does, and finds its parts.
 */
public final class TestApplication {

    private static HideAndRevealView view;

    public static synchronized HideAndRevealView view() throws Exception {
        if (view == null) {
            Application.launch(HideAndRevealApp.class, new String[0]);
            SwingUtilities.invokeAndWait(() -> { });
            view = (HideAndRevealView) HideAndRevealApp.getApplication().getMainView();
        }
        return view;
    }

    /** The component of that name inside the container. */
    public static Component find(Container container, String name) {
        for (Component component : container.getComponents()) {
            if (name.equals(component.getName())) return component;
            if (component instanceof Container) {
                Component found = find((Container) component, name);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The last line of the status area. */
    public static String lastStatus() throws Exception {
        SwingUtilities.invokeAndWait(() -> { });
        String[] lines = ((JTextPane) find(view().getComponent(), "statusTextPane")).getText().split("\n");
        return lines[lines.length - 1];
    }

    /** Waits for a shown window of that class. */
    public static <T extends Window> T waitForWindow(Class<T> type) throws InterruptedException {
        for (int i = 0; i < 1200; i++) {
            for (Window window : Window.getWindows()) {
                if (type.isInstance(window) && window.isShowing()) {
                    // a modal dialog shown off the event thread enters its loop just after it shows,
                    // and a hide before then would leave that loop waiting
                    Thread.sleep(250);
                    return type.cast(window);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("No " + type.getSimpleName() + " shown");
    }
}
