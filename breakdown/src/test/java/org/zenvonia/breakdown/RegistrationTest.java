/*
 * Checks the sheet's registration in the platform's configuration. The Window menu shadow entry
 * resolves to an action named "Breakdown Sheet". Running that action opens a BreakdownTopComponent
 * docked in the "properties" mode, and that mode holds the sheet's wstcref reference.
 */
package org.zenvonia.breakdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.junit.Test;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class RegistrationTest extends SheetTestSupport {

    @Test
    public void windowMenuOpensTheSheetInThePropertiesMode() throws Exception {
        FileObject menuItem = FileUtil.getConfigFile("Menu/Window/org-zenvonia-breakdown-BreakdownTopComponent.shadow");
        // The shadow file names the action's own configuration file in its originalFile attribute.
        Action open = FileUtil.getConfigObject((String) menuItem.getAttribute("originalFile"), Action.class);
        assertEquals("Breakdown Sheet", open.getValue(Action.NAME));
        SwingUtilities.invokeAndWait(() -> open.actionPerformed(new ActionEvent(this, 0, null)));

        TopComponent sheet = TopComponent.getRegistry().getOpened().stream()
                .filter(BreakdownTopComponent.class::isInstance).findFirst().get();
        // The properties mode exists because SheetTestSupport creates it when the window system
        // lacks it.
        assertEquals("properties", WindowManager.getDefault().findMode(sheet).getName());
        assertNotNull(FileUtil.getConfigFile("Windows2/Modes/properties/breakdown_sheetTopComponent.wstcref"));
    }
}
