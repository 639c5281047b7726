/*
 * Checks that the sheet follows APIObjects placed in the global selection by another active
 * window. An object with a scene fills the scene fields and installs the object's scene names in
 * the combo. Each element keeps one row showing its latest count. A count of 0 or an empty scene
 * model changes nothing.
 */
package org.zenvonia.breakdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import org.junit.Test;
import org.zenvonia.util.APIObject;

import writer.Breakdown;

public class SelectionTest extends SheetTestSupport {

    @Test
    public void theSheetFollowsTheSelectedElement() throws Exception {
        BreakdownTopComponent sheet = new BreakdownTopComponent();
        sheet.open();
        ComboBoxModel<String> scenes = new DefaultComboBoxModel<>(new String[] {"Opening", "Rooftop chase"});

        // The scene comes from the project file, so the fields show its stored values.
        select(new APIObject("Props", 2, Breakdown.getSceneWithName("Rooftop chase"), scenes));
        assertEquals(List.of("2", "Rooftop chase", "12", "6", "2", "EXT", "NIGHT"), sceneFields(sheet));
        assertSame(scenes, SheetTestSupport.<JComboBox>field(sheet, "jComboBox10").getModel());
        assertEquals("[Props (2)]", sheet.model.toString());

        // A new count for Props replaces its row rather than adding one. Wardrobe is appended
        // after it.
        select(new APIObject("Props", 3, null, scenes));
        select(new APIObject("Wardrobe", 1, null, scenes));
        assertEquals("[Props (3), Wardrobe (1)]", sheet.model.toString());

        // A count of 0 leaves the list, and an empty scene model the combo, as they are.
        select(new APIObject("Props", 0, null, new DefaultComboBoxModel<>()));
        assertEquals("[Props (3), Wardrobe (1)]", sheet.model.toString());
        assertSame(scenes, SheetTestSupport.<JComboBox>field(sheet, "jComboBox10").getModel());
    }
}
