/*
 * Exercises the sheet's scene fields and its saving to the project file, reaching private members
 * by reflection. Choosing a scene in the combo fills seven fields. Leaving the setups or shoot
 * days field validates the value and writes it to the project. write tags an item once per name
 * and type. Project failures reach the user as messages, not as exceptions.
 */
package org.zenvonia.breakdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.lang.reflect.Field;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Test;

import writer.Breakdown;

public class ProjectFileTest extends SheetTestSupport {

    /**
     * For the placeholder the combo keeps the model the sheet built. Any other name first gets a
     * model of the two project scenes, so it can be selected.
     */
    private static void choose(BreakdownTopComponent sheet, String scene) throws Exception {
        JComboBox<String> combo = field(sheet, "jComboBox10");
        if (!"No Scenes Yet".equals(scene)) {
            combo.setModel(new DefaultComboBoxModel<>(new String[] {"Opening", "Rooftop chase"}));
        }
        combo.setSelectedItem(scene);
    }

    private static void enter(BreakdownTopComponent sheet, String name, String value) throws Exception {
        JTextField field = field(sheet, name);
        field.setText(value);
        // No real focus change happens in a test, so each focus listener's focusLost is called
        // directly; this is what triggers saving.
        for (FocusListener listener : field.getFocusListeners()) {
            listener.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
        }
    }

    @Test
    public void choosingASceneFillsTheFields() throws Exception {
        BreakdownTopComponent sheet = new BreakdownTopComponent();
        choose(sheet, "Rooftop chase");
        // Rooftop chase has number 2, 12 eighths, 6 setups and 2 shoot days; EXT and day="false"
        // show as NIGHT.
        assertEquals(List.of("2", "Rooftop chase", "12", "6", "2", "EXT", "NIGHT"), sceneFields(sheet));
        choose(sheet, "Opening");
        assertEquals("DAY", text(sheet, "jTextField2"));
    }

    @Test
    public void setupsAndShootDaysAreSavedWhenTheFieldIsLeft() throws Exception {
        BreakdownTopComponent sheet = new BreakdownTopComponent();
        // Before any scene is chosen there is nothing to save to.
        Field scene = BreakdownTopComponent.class.getDeclaredField("sceneWithName");
        scene.setAccessible(true);
        // A static field, hence the null target. The two entries that follow then produce no
        // message, since the later assertion lists only two.
        scene.set(null, null);
        enter(sheet, "jTextField7", "3");
        enter(sheet, "jTextField8", "3");
        choose(sheet, "Opening");
        // An empty value and "two" each give one message and save nothing.
        enter(sheet, "jTextField7", "");
        enter(sheet, "jTextField8", "two");
        assertEquals(List.of("Setups must be a whole number", "Shoot days must be a whole number"), Dialogs.MESSAGES);
        Dialogs.MESSAGES.clear();
        enter(sheet, "jTextField7", "5");
        // getSceneWithName parses the file again, so 5 proves the value was saved. Rooftop chase
        // keeping 6 shows only the chosen scene changed.
        assertEquals(5, Breakdown.getSceneWithName("Opening").getSceneNumberOfSetups());
        enter(sheet, "jTextField8", "4");
        assertEquals(4, Breakdown.getSceneWithName("Opening").getShootDays());
        assertEquals(6, Breakdown.getSceneWithName("Rooftop chase").getSceneNumberOfSetups());
        assertTrue(Dialogs.MESSAGES.isEmpty());
    }

    @Test
    public void writeTagsAnItemOnceForEachType() throws Exception {
        BreakdownTopComponent sheet = new BreakdownTopComponent();
        sheet.write("Red umbrella", "Props", new String[] {"Opening"}, "Opens in the rain");
        assertTrue(projectText().contains("<item description=\"Opens in the rain\" name=\"Red umbrella\" type=\"Props\"><in scene=\"Opening\"/></item>"));
        try {
            // Same name and type as the first item, so the file must not gain the Rooftop chase
            // reference.
            sheet.write("Red umbrella", "Props", new String[] {"Rooftop chase"}, "");
            fail();
        } catch (ItemAlreadyTaggedException ex) {
            assertEquals("Item already tagged", ex.getMessage());
        }
        assertFalse(projectText().contains("Rooftop chase\"/>"));
        // Same name under another type, with no scenes, is accepted.
        sheet.write("Red umbrella", "Wardrobe", new String[0], "");
        assertTrue(projectText().contains("type=\"Wardrobe\""));
    }

    @Test
    public void failuresToSaveAreReportedToTheUser() throws Exception {
        BreakdownTopComponent sheet = new BreakdownTopComponent();
        // The placeholder is no scene of the project, so its edits cannot be saved.
        choose(sheet, "No Scenes Yet");
        assertEquals("No Scenes Yet", text(sheet, "jTextField5"));
        enter(sheet, "jTextField7", "3");
        // getSceneWithName returns a bare scene for an unknown name. editElement then rejects it,
        // and the sheet shows the message.
        assertEquals(List.of("The project has no scene named No Scenes Yet"), Dialogs.MESSAGES);

        System.clearProperty("writer.project");
        sheet.write("Red umbrella", "Props", new String[] {"Opening"}, "");
        // The second message is checked because the first came from the placeholder save.
        // projectText still reads the file through its own path.
        assertEquals("No project file: the system property writer.project is not set", Dialogs.MESSAGES.get(1));
        assertFalse(projectText().contains("Red umbrella"));
    }
}
