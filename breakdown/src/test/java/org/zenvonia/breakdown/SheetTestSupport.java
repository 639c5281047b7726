package org.zenvonia.breakdown;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.ServiceProvider;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.zenvonia.util.APIObject;

/**
 * A project file in a temporary folder, a window that puts APIObjects into the global selection as
 * the script editor does, the sheet's fields, and the messages the user is shown.
 */
public abstract class SheetTestSupport {

    /** Records what Notifier shows, in place of the platform's dialogs. */
    @ServiceProvider(service = DialogDisplayer.class)
    public static final class Dialogs extends DialogDisplayer {

        static final List<String> MESSAGES = new ArrayList<>();

        @Override
        public Object notify(NotifyDescriptor descriptor) {
            MESSAGES.add(String.valueOf(descriptor.getMessage()));
            return NotifyDescriptor.OK_OPTION;
        }

        @Override
        public java.awt.Dialog createDialog(DialogDescriptor descriptor) {
            throw new UnsupportedOperationException();
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected File project;
    private final InstanceContent selection = new InstanceContent();
    private final TopComponent editor = new TopComponent(new AbstractLookup(selection));

    @Before
    public void writeProject() throws Exception {
        project = folder.newFile("project.xml");
        Files.writeString(project.toPath(), "<project>\n"
                + "<scene name=\"Opening\" number=\"1\" eighths=\"3\" setups=\"2\" shootDays=\"1\" type=\"INT\" day=\"true\"/>\n"
                + "<scene name=\"Rooftop chase\" number=\"2\" eighths=\"12\" setups=\"6\" shootDays=\"2\" type=\"EXT\" day=\"false\"/>\n"
                + "</project>\n");
        System.setProperty("writer.project", project.getPath());
        Dialogs.MESSAGES.clear();
        // The platform's main window has the "properties" mode that the sheet docks into.
        if (WindowManager.getDefault().findMode("properties") == null) {
            WindowManager.getDefault().getCurrentWorkspace().createMode("properties", "properties", null);
        }
    }

    @After
    public void closeWindows() {
        System.clearProperty("writer.project");
        TopComponent.getRegistry().getOpened().forEach(TopComponent::close);
    }

    /** Makes the object the global selection, from an active window other than the sheet. */
    protected void select(APIObject object) {
        if (!editor.isOpened()) {
            editor.open();
            editor.requestActive();
        }
        selection.set(List.of(object), null);
    }

    protected static String text(BreakdownTopComponent sheet, String name) throws Exception {
        return SheetTestSupport.<JTextField>field(sheet, name).getText();
    }

    /** Number, name, eighths, setups, shoot days, INT/EXT and day or night, as the sheet shows them. */
    protected static List<String> sceneFields(BreakdownTopComponent sheet) throws Exception {
        List<String> shown = new ArrayList<>();
        for (String name : new String[] {"jTextField4", "jTextField5", "jTextField6", "jTextField7", "jTextField8", "jTextField1", "jTextField2"}) {
            shown.add(text(sheet, name));
        }
        return shown;
    }

    protected String projectText() throws Exception {
        return Files.readString(project.toPath());
    }

    @SuppressWarnings("unchecked")
    protected static <T> T field(BreakdownTopComponent sheet, String name) throws Exception {
        Field field = BreakdownTopComponent.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(sheet);
    }
}
