/*
 * Drives the Elements dialog end to end on top of the project file and message log from
 * SheetTestSupport. Selecting a row of the sheet's list opens the dialog with the row's element as
 * type. OK writes the item and closes the dialog. A second item with the same name and type keeps
 * the dialog open and shows the duplicate message.
 */
package org.zenvonia.breakdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.Arrays;

import javax.swing.DefaultComboBoxModel;
import javax.swing.SwingUtilities;

import org.junit.Test;
import org.zenvonia.util.APIObject;

public class ElementsTest extends SheetTestSupport {

    /** Selects the row, which opens the modal dialog, and returns the dialog once it shows. */
    private static Elements selectRow(BreakdownTopComponent sheet, int row) throws Exception {
        // invokeLater rather than invokeAndWait, because showing a modal dialog blocks the
        // selecting call until the dialog closes.
        SwingUtilities.invokeLater(() -> sheet.jList2.setSelectedIndex(row));
        // Polls every 100 ms, up to 100 times (about ten seconds), before failing.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(100);
            Elements shown = (Elements) Arrays.stream(Window.getWindows())
                    .filter(w -> w instanceof Elements && w.isShowing()).findFirst().orElse(null);
            if (shown != null) {
                return shown;
            }
        }
        throw new AssertionError("no Elements dialog");
    }

    @Test
    public void aRowOfTheListOpensTheDialogThatTagsTheItem() throws Exception {
        BreakdownTopComponent sheet = new BreakdownTopComponent();
        sheet.open();
        // Two selections give the rows "Props (2)" and "Wardrobe (1)", so row 0 is Props.
        select(new APIObject("Props", 2, null, new DefaultComboBoxModel<>()));
        select(new APIObject("Wardrobe", 1, null, new DefaultComboBoxModel<>()));

        Elements dialog = selectRow(sheet, 0);
        assertEquals("Elements Entry", dialog.getTitle());
        assertEquals("Props", dialog.itemType.getText());
        // Filling and clicking in one EDT task means the write has finished before the assertions
        // run.
        SwingUtilities.invokeAndWait(() -> {
            dialog.item.setText("Red umbrella");
            dialog.scenes.setText("Opening, Rooftop chase");
            dialog.description.setText("Opens in the rain");
            dialog.ok.doClick();
        });
        assertFalse(dialog.isShowing());
        // The scenes typed with a comma and a space arrive trimmed, as two in elements.
        assertTrue(projectText().contains("<item description=\"Opens in the rain\" name=\"Red umbrella\" type=\"Props\">"
                + "<in scene=\"Opening\"/><in scene=\"Rooftop chase\"/></item>"));

        Elements again = selectRow(sheet, 1);
        assertEquals("Wardrobe", again.itemType.getText());
        SwingUtilities.invokeAndWait(() -> {
            again.item.setText("Red umbrella");
            // Resetting the type to Props makes name and type equal the first item, so write
            // raises ItemAlreadyTaggedException.
            again.itemType.setText("Props");
            again.ok.doClick();
        });
        assertTrue(again.isShowing());
        assertEquals("[Item already tagged]", Dialogs.MESSAGES.toString());
        // Closing on the EDT ends the modal dialog left open by the duplicate.
        SwingUtilities.invokeAndWait(again::dispose);
    }
}
