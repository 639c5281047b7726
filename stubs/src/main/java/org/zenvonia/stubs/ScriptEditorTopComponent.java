/*
 * Stand-in for the screenwriting program's script editor, which is not part of this repository.
 * Like the script editor, it puts an APIObject into its lookup, so that the Breakdown Sheet follows
 * it: Select sends the element, its count and the scene typed in the fields.
 */
package org.zenvonia.stubs;

import java.awt.FlowLayout;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.zenvonia.util.APIObject;
import org.zenvonia.util.Notifier;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.windows.TopComponent;

import writer.Breakdown;
import writer.ProjectSettingsException;
import writer.SceneElement;
import writer.XMLManager;

@TopComponent.Description(preferredID = "ScriptEditorTopComponent", persistenceType = TopComponent.PERSISTENCE_NEVER)
@TopComponent.Registration(mode = "editor", openAtStartup = true)
public final class ScriptEditorTopComponent extends TopComponent {

    private final InstanceContent content = new InstanceContent();
    private final JTextField element = new JTextField("Props", 12);
    private final JTextField number = new JTextField("1", 4);
    private final JTextField scene = new JTextField(12);

    public ScriptEditorTopComponent() {
        setName("Script Editor (stand-in)");
        associateLookup(new AbstractLookup(content));
        JButton select = new JButton("Select");
        select.addActionListener(e -> select());
        setLayout(new FlowLayout(FlowLayout.LEADING));
        add(new JLabel("Element"));
        add(element);
        add(new JLabel("Number"));
        add(number);
        add(new JLabel("Scene"));
        add(scene);
        add(select);
    }

    private void select() {
        try {
            DefaultComboBoxModel<String> names = new DefaultComboBoxModel<>();
            for (SceneElement s : XMLManager.getInstance().getScenes()) {
                names.addElement(s.getSceneName());
            }
            content.set(List.of(new APIObject(element.getText(), Integer.parseInt(number.getText()),
                    Breakdown.getSceneWithName(scene.getText()), names)), null);
        } catch (ProjectSettingsException ex) {
            Notifier.getInstance().giveMessage(ex.getMessage(), 3);
        }
    }
}
