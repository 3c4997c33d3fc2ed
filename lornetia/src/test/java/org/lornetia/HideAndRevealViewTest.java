/*
 * Checks the shared view's language switch and its about box, reaching widgets by their component
 * names through TestApplication.find.
 */
package org.lornetia;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class HideAndRevealViewTest {

    @Test
    public void aPngCarrierFillsTheSchemesAndFrenchChangesTheirNames() throws Exception {
        HideAndRevealView view = TestApplication.view();
        JComboBox dissimulation = (JComboBox) TestApplication.find(view.getComponent(), "dissimulationComboBox");
        // The carrier path and the language change run on the event thread; invokeAndWait returns
        // once both are done, so the combo box is read afterwards. The upper-case .PNG extension
        // is expected to give the png schemes.
        SwingUtilities.invokeAndWait(() -> {
            ((JTextField) TestApplication.find(view.getComponent(), "carrierTextField")).setText("/images/carrier.PNG");
            // the language dialog switches the language as the user selects French
            LanguageJDialog dialog = new LanguageJDialog(view, Locale.ENGLISH);
            ((JComboBox) TestApplication.find(dialog.getContentPane(), "languagesComboBox")).setSelectedIndex(1);
            dialog.dispose();
        });
        try {
            assertEquals("Automatique", dissimulation.getItemAt(0));
            assertEquals("Trois bits par canal", dissimulation.getItemAt(3));
            assertEquals("Cacher...", ((javax.swing.JButton) TestApplication.find(view.getComponent(), "hideButton")).getText());
        } finally {
            // Switching back to English in finally keeps later tests, which share this view, from
            // seeing French texts.
            SwingUtilities.invokeAndWait(() -> view.setBundle(Locale.ENGLISH));
        }
        assertEquals("Three bits a channel", dissimulation.getItemAt(3));
    }

    @Test
    public void theAboutBoxShowsTheVendor() throws Exception {
        HideAndRevealView view = TestApplication.view();
        SwingUtilities.invokeAndWait(() -> {
            HideAndRevealAboutBox box = new HideAndRevealAboutBox(view.getFrame());
            assertEquals("Lornetia", ((JLabel) TestApplication.find(box.getContentPane(), "appVendorLabel")).getText());
            box.dispose();
        });
    }
}
