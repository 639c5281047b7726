/*
 * Provides a dialog that collects an item name, its type, a comma-separated list of scenes and a
 * description, and hands them to the first opened Breakdown Sheet's write method. The constructor
 * finds that sheet and prefills the type from the row selected in the sheet's list. It then wires
 * OK to write the item and close, and lays out the form. A Breakdown Sheet must be open before the
 * dialog is built.
 */
package org.zenvonia.breakdown;

import java.awt.Frame;
import java.awt.GridLayout;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.zenvonia.util.Notifier;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;

/**
 * The Elements Entry dialog: tags an item of the element selected in the open Breakdown Sheet's
 * list into scenes of the project file.
 */
public class Elements extends JDialog {

    final JTextField item = new JTextField(20);
    final JTextField itemType = new JTextField(20);
    final JTextField scenes = new JTextField(20);
    final JTextField description = new JTextField(20);
    /**
     * Package-visible like the four fields, which ElementsTest reads and clicks directly.
     */
    final JButton ok = new JButton(NbBundle.getMessage(Elements.class, "Elements.ok"));

    public Elements(Frame owner, boolean modal) {
        super(owner, modal);
        // With no opened Breakdown Sheet, get() throws NoSuchElementException and the dialog is
        // never built.
        BreakdownTopComponent sheet = TopComponent.getRegistry().getOpened().stream()
                .filter(BreakdownTopComponent.class::isInstance).map(BreakdownTopComponent.class::cast)
                .findFirst().get();
        // Rows read "element (count)"; the type starts as the element of the selected row.
        Object row = sheet.jList2.getSelectedValue();
        if (row != null) {
            // lastIndexOf keeps a " (" inside the element name: "Props (2)" gives "Props" and "Car
            // (red) (3)" gives "Car (red)". A row without " (" makes substring throw.
            itemType.setText(row.toString().substring(0, row.toString().lastIndexOf(" (")));
        }
        ok.addActionListener(e -> {
            try {
                // Splitting "Opening, Rooftop chase" gives "Opening" and "Rooftop chase". Blank
                // text, or empty pieces such as ", ,", yield no scenes.
                sheet.write(item.getText(), itemType.getText(), Arrays.stream(scenes.getText().split(","))
                        .map(String::trim).filter(s -> !s.isEmpty()).toArray(String[]::new), description.getText());
                // The dialog closes only after write returns; on a duplicate it stays open with
                // its input.
                dispose();
            } catch (ItemAlreadyTaggedException ex) {
                Notifier.getInstance().giveMessage(ex.getMessage(), 3);
            }
        });
        JButton cancel = new JButton(NbBundle.getMessage(Elements.class, "Elements.cancel"));
        cancel.addActionListener(e -> dispose());

        // Zero rows lets the grid grow as needed, two cells per row: a label and its field, then
        // OK beside Cancel.
        JPanel form = new JPanel(new GridLayout(0, 2, 6, 6));
        form.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        form.add(new JLabel(NbBundle.getMessage(Elements.class, "Elements.item")));
        form.add(item);
        form.add(new JLabel(NbBundle.getMessage(Elements.class, "Elements.itemType")));
        form.add(itemType);
        form.add(new JLabel(NbBundle.getMessage(Elements.class, "Elements.scenes")));
        form.add(scenes);
        form.add(new JLabel(NbBundle.getMessage(Elements.class, "Elements.description")));
        form.add(description);
        form.add(ok);
        form.add(cancel);
        setContentPane(form);
        // Enter in any field acts as OK.
        getRootPane().setDefaultButton(ok);
        pack();
    }
}
