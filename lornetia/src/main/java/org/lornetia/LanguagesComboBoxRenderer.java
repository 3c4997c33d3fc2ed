/*
 * Draws one entry of the languages combo box. The Integer item value indexes the
 * LanguageInformation array given at construction, and the cell shows that entry's icon and
 * displayed name in the list's colours and font.
 */
package org.lornetia;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import org.lornetia.misc.LanguageInformation;

/**
 * Cell renderer for the languages combo box.
 */
public final class LanguagesComboBoxRenderer extends JLabel implements ListCellRenderer {

    /** Languages information. */
    private LanguageInformation[] languagesInformation;

    /**
     * Constructs a <code>LanguagesComboBoxRenderer</code> object.
     * 
     * @param list
     *            the list of supported languages.
     */
    public LanguagesComboBoxRenderer(LanguageInformation[] list) {
        languagesInformation = list;
        // A JLabel is not opaque by default, and without this the selection background would not
        // be painted.
        setOpaque(true);
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        // Uses the item value rather than index, because index is -1 when the closed combo box is
        // painted. A non-Integer or out-of-range value throws.
        int selectedIndex = ((Integer) value).intValue();
        if (isSelected) {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
        } else {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }
        LanguageInformation languageInformation = languagesInformation[selectedIndex];
        ImageIcon icon = languageInformation.getIcon();
        String displayedName = languageInformation.getDisplayedName();
        setIcon(icon);
        setText(displayedName);
        setFont(list.getFont());
        // The same label is reconfigured and returned for every cell.
        return this;
    }
}
