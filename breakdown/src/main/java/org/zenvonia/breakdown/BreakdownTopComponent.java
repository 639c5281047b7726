/*
 * Shows the details of one breakdown scene in a docked window and lets two of its numbers be
 * edited and saved. When the window opens, it listens on the global selection context for
 * APIObject instances. Each change fills the scene fields, can replace the scene combo's model,
 * and adds or updates a "name (count)" entry in the element list. Choosing a scene in the combo
 * loads it through Breakdown instead; both paths store the scene in the static sceneWithName,
 * which every instance of the class shares. Leaving the setups or shoot-days field parses its text
 * and saves the scene through XMLManager, while each finished list selection opens an Elements
 * window.
 */
package org.zenvonia.breakdown;

import static javax.swing.GroupLayout.DEFAULT_SIZE;
import static javax.swing.GroupLayout.PREFERRED_SIZE;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Collection;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.zenvonia.util.APIObject;
import org.zenvonia.util.Notifier;
import org.netbeans.api.settings.ConvertAsProperties;
import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.Mnemonics;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.NbBundle;
import org.openide.util.Utilities;
import org.openide.util.lookup.InstanceContent;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

import writer.Breakdown;
import writer.ProjectSettingsException;
import writer.SceneElement;
import writer.XMLManager;

/**
 * Registers the window in the "properties" mode, opened at startup and always persisted. Because
 * autostore is false, the settings conversion goes through writeProperties and readProperties,
 * which therefore must keep those exact signatures.
 */
@ConvertAsProperties(dtd = "-//org.zenvonia.breakdown//Breakdown//EN", autostore = false)
@TopComponent.Description(preferredID = "breakdown_sheetTopComponent",
iconBase = "org/zenvonia/breakdown/breakdown.png",
persistenceType = TopComponent.PERSISTENCE_ALWAYS)
@TopComponent.Registration(mode = "properties", openAtStartup = true)
@ActionID(category = "Window", id = "org.zenvonia.breakdown.BreakdownTopComponent")
@ActionReference(path = "Menu/Window")
@TopComponent.OpenActionRegistration(displayName = "#CTL_breakdown_sheetTopComponent", preferredID = "breakdown_sheetTopComponent")
    public final class BreakdownTopComponent extends TopComponent implements LookupListener {

        private int count = 0;
        private DefaultComboBoxModel comboModel;
        
    private final InstanceContent instanceContent = new InstanceContent();
    /**
     * Static, so one value is shared by all instances of this class. It is the scene that the
     * editable fields belong to, and it stays null until a combo selection or a lookup event
     * carrying a scene element sets it. Both focus-lost handlers save nothing while it is null.
     */
    private static SceneElement sceneWithName = null;
    /**
     * Instance field initializers, including model and mainFrame, run before this body. So model
     * already exists when it is handed to jList2, and the main window has already been fetched.
     */
    public BreakdownTopComponent() {
        initComponents();
        setName(NbBundle.getMessage(BreakdownTopComponent.class, "CTL_breakdown_sheetTopComponent"));
        setToolTipText(NbBundle.getMessage(BreakdownTopComponent.class, "HINT_breakdown_sheetTopComponent"));
        // Replaces the list's own default model with the shared DefaultListModel. From here on,
        // entries added or changed in handleBreakDownList and resultChanged appear in the list.
        jList2.setModel(model);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every widget is created before any is configured, because the layout groups further down
        // refer to these fields and would get nulls if built earlier.
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        intSceneNumber = new JTextField();
        intExtScene = new JComboBox<>();
        DayNightScene = new JComboBox<>();
        daySceneNumber = new JTextField();
        totalScenes = new JTextField();
        jLabel4 = new JLabel();
        jScrollPane3 = new JScrollPane();
        jPanel2 = new JPanel();
        jComboBox10 = new JComboBox<>();
        jTabbedPane2 = new JTabbedPane();
        jScrollPane2 = new JScrollPane();
        jList2 = new JList<>();
        jPanel1 = new JPanel();
        jLabel5 = new JLabel();
        jTextField4 = new JTextField();
        jLabel6 = new JLabel();
        jTextField5 = new JTextField();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        jTextField6 = new JTextField();
        jTextField1 = new JTextField();
        jLabel1 = new JLabel();
        jTextField2 = new JTextField();
        jLabel11 = new JLabel();
        jPanel3 = new JPanel();
        jLabel9 = new JLabel();
        jTextField7 = new JTextField();
        jTextField8 = new JTextField();
        jLabel10 = new JLabel();
        jLabel12 = new JLabel();

        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, NbBundle.getMessage(BreakdownTopComponent.class, "BreakdownTopComponent.jLabel2.text_1")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel3, NbBundle.getMessage(BreakdownTopComponent.class, "BreakdownTopComponent.jLabel3.text_1")); // NOI18N

        // Read-only; the text changes only through intExtSceneActionPerformed.
        intSceneNumber.setEditable(false);
        intSceneNumber.setText(NbBundle.getMessage(BreakdownTopComponent.class, "BreakdownTopComponent.intSceneNumber.text_1")); // NOI18N
        intSceneNumber.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                intSceneNumberActionPerformed(evt);
            }
        });

        // The item strings must stay in step with the comparisons in intExtSceneActionPerformed.
        intExtScene.setModel(new DefaultComboBoxModel<>(new String[] { "INT", "EXT", "OTHER"}));
        // Each selection change rewrites the read-only intSceneNumber text from the chosen item.
        intExtScene.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                intExtSceneActionPerformed(evt);
            }
        });

        DayNightScene.setModel(new DefaultComboBoxModel<>(new String[] { "DAY", "NIGHT", "OTHER"}));
        DayNightScene.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                DayNightSceneActionPerformed(evt);
            }
        });

        // Display-only like intSceneNumber; its text comes from the bundle and is not changed
        // anywhere in this class.
        daySceneNumber.setEditable(false);
        daySceneNumber.setText(NbBundle.getMessage(BreakdownTopComponent.class, "BreakdownTopComponent.daySceneNumber.text_1")); // NOI18N

        // Also display-only. Its action listener leads to an empty handler, so pressing Enter here
        // has no effect.
        totalScenes.setEditable(false);
        totalScenes.setText(NbBundle.getMessage(BreakdownTopComponent.class, "BreakdownTopComponent.totalScenes.text_1")); // NOI18N
        totalScenes.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                totalScenesActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel4, NbBundle.getMessage(BreakdownTopComponent.class, "BreakdownTopComponent.jLabel4.text_1")); // NOI18N

        setMaximumSize(new Dimension(50, Short.MAX_VALUE));
        // This minimum width of 356 matches the default width the outer layout gives jScrollPane3,
        // so the scroll pane is not squeezed below its laid-out width.
        setMinimumSize(new Dimension(356, 0));

        jPanel2.setBorder(BorderFactory.createTitledBorder(""));
        // The fixed preferred size is what jScrollPane3 sees for its view. Scrollbars appear once
        // the window is smaller than 300 by 456.
        jPanel2.setPreferredSize(new Dimension(300, 456));

        // A one-item placeholder model. resultChanged swaps in a real model only when the lookup
        // object offers one with at least one item.
        jComboBox10.setModel(new DefaultComboBoxModel<>(new String[] { "No Scenes Yet" }));
        // Each action on the combo loads the chosen scene by name and refills the detail fields.
        jComboBox10.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBox10ActionPerformed(evt);
            }
        });

        // Selection changes reach addElement only through jList2ValueChanged, which filters out
        // adjusting events.
        jList2.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                jList2ValueChanged(evt);
            }
        });
        // The list scrolls inside jScrollPane2, which is the only tab added to jTabbedPane2 below.
        jScrollPane2.setViewportView(jList2);

        jTabbedPane2.addTab(NbBundle.getMessage(BreakdownTopComponent.class, "BreakdownTopComponent.jScrollPane2.TabConstraints.tabTitle"), jScrollPane2); // NOI18N

        // A rounded one-pixel black line around the titled group holding the scene's main fields.
        jPanel1.setBorder(BorderFactory.createTitledBorder(new LineBorder(Color.BLACK, 1, true), NbBundle.getMessage(BreakdownTopComponent.class, "BreakdownTopComponent.jPanel1.border.title"))); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel5, NbBundle.getMessage(BreakdownTopComponent.class, "BreakdownTopComponent.jLabel5.text_1")); // NOI18N

        // Initial texts come from the bundle and are overwritten whenever a scene is loaded from
        // the combo or from a lookup event.
        jTextField4.setText(NbBundle.getMessage(BreakdownTopComponent.class, "BreakdownTopComponent.jTextField4.text_1")); // NOI18N
        jTextField4.setToolTipText(NbBundle.getMessage(BreakdownTopComponent.class, "BreakdownTopComponent.jTextField4.toolTipText")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel6, NbBundle.getMessage(BreakdownTopComponent.class, "BreakdownTopComponent.jLabel6.text_1")); // NOI18N

        jTextField5.setText(NbBundle.getMessage(BreakdownTopComponent.class, "BreakdownTopComponent.jTextField5.text_1")); // NOI18N
        jTextField5.setToolTipText(NbBundle.getMessage(BreakdownTopComponent.class, "BreakdownTopComponent.jTextField5.toolTipText")); // NOI18N
        // Enter in the scene-name field leads to an empty handler, so edits to this field are
        // never written back to the scene.
        jTextField5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jTextField5ActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel7, NbBundle.getMessage(BreakdownTopComponent.class, "BreakdownTopComponent.jLabel7.text_1")); // NOI18N
        jLabel7.setToolTipText(NbBundle.getMessage(BreakdownTopComponent.class, "BreakdownTopComponent.jLabel7.toolTipText")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel8, NbBundle.getMessage(BreakdownTopComponent.class, "BreakdownTopComponent.jLabel8.text_1")); // NOI18N
        jLabel8.setToolTipText(NbBundle.getMessage(BreakdownTopComponent.class, "BreakdownTopComponent.jLabel8.toolTipText")); // NOI18N

        jTextField6.setText(NbBundle.getMessage(BreakdownTopComponent.class, "BreakdownTopComponent.jTextField6.text_1")); // NOI18N
        jTextField6.setToolTipText(NbBundle.getMessage(BreakdownTopComponent.class, "BreakdownTopComponent.jTextField6.toolTipText")); // NOI18N

        jTextField1.setText(NbBundle.getMessage(BreakdownTopComponent.class, "BreakdownTopComponent.jTextField1.text_1")); // NOI18N
        // The scene-type field is filled from getSceneType. Its Enter handler is empty, so typed
        // changes stay on screen only.
        jTextField1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jTextField1ActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, NbBundle.getMessage(BreakdownTopComponent.class, "BreakdownTopComponent.jLabel1.text_1")); // NOI18N

        jTextField2.setText(NbBundle.getMessage(BreakdownTopComponent.class, "BreakdownTopComponent.jTextField2.text_1")); // NOI18N
        // Shows "DAY" or "NIGHT" from isDay. Editing it does not change the scene, since its
        // handler is empty.
        jTextField2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jTextField2ActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel11, NbBundle.getMessage(BreakdownTopComponent.class, "BreakdownTopComponent.jLabel11.text_1")); // NOI18N

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Labels sit in a right-aligned column before the fields. jTextField4 and jTextField6
        // share one narrow column followed by jLabel8, and jTextField2 and jTextField5 have fixed
        // widths of 45 and 126.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel5)
                        .addGap(4, 4, 4))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(16, 16, 16)
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING)
                            .addComponent(jLabel6)
                            .addComponent(jLabel7)
                            .addComponent(jLabel11)
                            .addComponent(jLabel1))
                        .addPreferredGap(ComponentPlacement.UNRELATED)))
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(jTextField1, DEFAULT_SIZE, 112, Short.MAX_VALUE)
                    .addComponent(jTextField2, PREFERRED_SIZE, 45, PREFERRED_SIZE)
                    .addComponent(jTextField5, PREFERRED_SIZE, 126, PREFERRED_SIZE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING, false)
                            .addComponent(jTextField4, Alignment.LEADING)
                            .addComponent(jTextField6, Alignment.LEADING, DEFAULT_SIZE, 25, Short.MAX_VALUE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jLabel8)))
                .addContainerGap(92, Short.MAX_VALUE))
        );
        // Rows from the top pair fields with their labels: scene number (jTextField4), size in
        // eighths (jTextField6), name (jTextField5), type (jTextField1), then day or night
        // (jTextField2). Only the gap before the last row stretches.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jTextField4, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
                    .addComponent(jLabel5, PREFERRED_SIZE, 23, PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jTextField6, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
                    .addComponent(jLabel7)
                    .addComponent(jLabel8))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel6, PREFERRED_SIZE, 21, PREFERRED_SIZE)
                    .addComponent(jTextField5, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jTextField1, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
                    .addComponent(jLabel11))
                .addPreferredGap(ComponentPlacement.RELATED, DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jTextField2, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addGap(26, 26, 26))
        );

        // This second titled group holds the two numeric fields that are saved on focus loss:
        // setups (jTextField7) and shoot days (jTextField8).
        jPanel3.setBorder(BorderFactory.createTitledBorder(new LineBorder(Color.BLACK, 1, true), NbBundle.getMessage(BreakdownTopComponent.class, "BreakdownTopComponent.jPanel3.border.title"))); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel9, NbBundle.getMessage(BreakdownTopComponent.class, "BreakdownTopComponent.jLabel9.text_1")); // NOI18N

        jTextField7.setText(NbBundle.getMessage(BreakdownTopComponent.class, "BreakdownTopComponent.jTextField7.text_1")); // NOI18N
        jTextField7.setToolTipText(NbBundle.getMessage(BreakdownTopComponent.class, "BreakdownTopComponent.jTextField7.toolTipText")); // NOI18N
        // Enter and key-typed events reach empty handlers. The setup count is saved only when the
        // field loses focus.
        jTextField7.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jTextField7ActionPerformed(evt);
            }
        });
        // Focus loss is the only save trigger. It fires even when the text is unchanged, so each
        // exit from the field writes the scene again.
        jTextField7.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                jTextField7FocusLost(evt);
            }
        });
        jTextField7.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                jTextField7KeyTyped(evt);
            }
        });

        jTextField8.setText(NbBundle.getMessage(BreakdownTopComponent.class, "BreakdownTopComponent.jTextField8.text_1")); // NOI18N
        // Same wiring as jTextField7: only the focus-lost listener does any work, saving the shoot
        // days.
        jTextField8.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jTextField8ActionPerformed(evt);
            }
        });
        jTextField8.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                jTextField8FocusLost(evt);
            }
        });
        jTextField8.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                jTextField8KeyTyped(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel10, NbBundle.getMessage(BreakdownTopComponent.class, "BreakdownTopComponent.jLabel10.text_1")); // NOI18N

        // A label column before a column holding the two numeric fields. The trailing container
        // gap of at least 61 keeps the fields narrow.
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addComponent(jLabel10)
                        .addPreferredGap(ComponentPlacement.RELATED))
                    .addGroup(Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                        .addComponent(jLabel9, PREFERRED_SIZE, 60, PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)))
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(jTextField7)
                    .addComponent(jTextField8, DEFAULT_SIZE, 37, Short.MAX_VALUE))
                .addContainerGap(61, Short.MAX_VALUE))
        );
        // The two rows are stacked at the top, and a container gap of at least 184 below takes up
        // the remaining height.
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel9)
                    .addComponent(jTextField7, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jTextField8, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
                    .addComponent(jLabel10))
                .addContainerGap(184, Short.MAX_VALUE))
        );

        org.openide.awt.Mnemonics.setLocalizedText(jLabel12, NbBundle.getMessage(BreakdownTopComponent.class, "BreakdownTopComponent.jLabel12.text")); // NOI18N

        // From the top: the heading label, the scene combo across the full width, the main field
        // group, then the element list tab (122 wide) beside the setups and shoot-days group.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jComboBox10, 0, 330, Short.MAX_VALUE)
                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING, false)
                        .addComponent(jPanel1, Alignment.LEADING, DEFAULT_SIZE, DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(Alignment.LEADING, jPanel2Layout.createSequentialGroup()
                            .addComponent(jTabbedPane2, PREFERRED_SIZE, 122, PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jPanel3, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE))
                        .addComponent(jLabel12, Alignment.LEADING)))
                .addContainerGap())
        );
        // The bottom row's list tab starts at 262 high and can grow. A fixed 93-pixel gap below
        // keeps space under it inside the scroll pane.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addComponent(jLabel12)
                .addGap(8, 8, 8)
                .addComponent(jComboBox10, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel1, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
                .addGap(11, 11, 11)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jPanel3, DEFAULT_SIZE, DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jTabbedPane2, DEFAULT_SIZE, 262, Short.MAX_VALUE))
                .addGap(93, 93, 93))
        );

        // The whole form scrolls as one view inside jScrollPane3.
        jScrollPane3.setViewportView(jPanel2);

        // The outer layout has jScrollPane3 fill the window in both directions, starting from 356
        // by 607.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jScrollPane3, DEFAULT_SIZE, 356, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jScrollPane3, DEFAULT_SIZE, 607, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    private void jList2ValueChanged(ListSelectionEvent evt) {//GEN-FIRST:event_jList2ValueChanged
        // Mouse drags deliver a run of adjusting events. Skipping them means one Elements window
        // opens per finished selection change, not one per intermediate step.
        if (!evt.getValueIsAdjusting()) {
            addElement();
        }
    }//GEN-LAST:event_jList2ValueChanged

    private void intSceneNumberActionPerformed(ActionEvent evt) {//GEN-FIRST:event_intSceneNumberActionPerformed
    }//GEN-LAST:event_intSceneNumberActionPerformed

    /**
     * Compares the selected text without regard to case. "INT" and "EXT" each get their own
     * placeholder text, and anything else, such as "OTHER", shows 0.
     */
    private void intExtSceneActionPerformed(ActionEvent evt) {//GEN-FIRST:event_intExtSceneActionPerformed
        if(this.intExtScene.getSelectedItem().toString().equalsIgnoreCase("INT"))
        {
            this.intSceneNumber.setText("Int unkown");
        }else if (this.intExtScene.getSelectedItem().toString().equalsIgnoreCase("EXT"))
        {
            this.intSceneNumber.setText("Ext unknown");
        }else{
            this.intSceneNumber.setText(String.valueOf(0));
        }
    }//GEN-LAST:event_intExtSceneActionPerformed

    private void DayNightSceneActionPerformed(ActionEvent evt) {//GEN-FIRST:event_DayNightSceneActionPerformed
    }//GEN-LAST:event_DayNightSceneActionPerformed

    private void totalScenesActionPerformed(ActionEvent evt) {//GEN-FIRST:event_totalScenesActionPerformed
    }//GEN-LAST:event_totalScenesActionPerformed

    private void jTextField5ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jTextField5ActionPerformed
       
    }//GEN-LAST:event_jTextField5ActionPerformed

    private void jComboBox10ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jComboBox10ActionPerformed
        // String.valueOf turns a null selection into the text "null" instead of throwing, and that
        // text is then passed to the scene lookup.
        String sceneName = String.valueOf(jComboBox10.getSelectedItem());
        // Stored in the shared field before the fields are filled. From now on, both focus-lost
        // handlers save into this scene.
        sceneWithName =  Breakdown.getSceneWithName(sceneName);
        this.jTextField5.setText(sceneWithName.getSceneName());
        // Numbers are shown with String.valueOf. Setting text this way fires no focus event, so
        // loading a scene never triggers a save.
        this.jTextField4.setText(String.valueOf(sceneWithName.getSceneNumber()));
        this.jTextField6.setText(String.valueOf(sceneWithName.getSceneSizeInEigths()));
        this.jTextField7.setText(String.valueOf(sceneWithName.getSceneNumberOfSetups()));
        this.jTextField8.setText(String.valueOf(sceneWithName.getShootDays()));
        this.jTextField1.setText(sceneWithName.getSceneType());
        // isDay true shows "DAY"; false shows "NIGHT".
        this.jTextField2.setText(sceneWithName.isDay()?"DAY":"NIGHT");
        
    }//GEN-LAST:event_jComboBox10ActionPerformed

    private void jTextField1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jTextField1ActionPerformed
    }//GEN-LAST:event_jTextField1ActionPerformed

    private void jTextField7ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jTextField7ActionPerformed
    }//GEN-LAST:event_jTextField7ActionPerformed

    private void jTextField8ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jTextField8ActionPerformed
    }//GEN-LAST:event_jTextField8ActionPerformed

    private void jTextField2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jTextField2ActionPerformed
    }//GEN-LAST:event_jTextField2ActionPerformed

    private void jTextField8KeyTyped(KeyEvent evt) {//GEN-FIRST:event_jTextField8KeyTyped
    }//GEN-LAST:event_jTextField8KeyTyped

    private void jTextField7KeyTyped(KeyEvent evt) {//GEN-FIRST:event_jTextField7KeyTyped
    }//GEN-LAST:event_jTextField7KeyTyped

    /**
     * Saves the shoot days through XMLManager at once. Nothing is saved before a combo selection or
     * a lookup event sets sceneWithName; text that is no whole number is reported through the
     * Notifier at level 3 and not saved.
     */
    private void jTextField8FocusLost(FocusEvent evt) {//GEN-FIRST:event_jTextField8FocusLost
        // Guards against a focus loss before any scene is loaded, for example when tabbing through
        // the fields right after the window opens.
        if (sceneWithName == null) {
            return;
        }
        try {
            // Integer.parseInt accepts an optional sign and digits only. "4" saves 4 and "-2"
            // saves -2, but "", " 4", "2.5" and values beyond the int range all throw.
            sceneWithName.setShootDays(Integer.parseInt(this.jTextField8.getText()));
        } catch (NumberFormatException ex) {
            // Returning here leaves the scene's stored shoot days unchanged, because the setter
            // never ran. The invalid text stays in the field.
            Notifier.getInstance().giveMessage("Shoot days must be a whole number", 3);
            return;
        }
        // The in-memory scene is already updated at this point. If the XML write fails, only a
        // message is shown and the new value stays in memory.
        addChangesToElement(sceneWithName);
    }//GEN-LAST:event_jTextField8FocusLost

    /**
     * Same rules as the shoot-days field: nothing is saved before sceneWithName is set, and text
     * that is no whole number is reported instead. The setup count is saved at once.
     */
    private void jTextField7FocusLost(FocusEvent evt) {//GEN-FIRST:event_jTextField7FocusLost
        if (sceneWithName == null) {
            return;
        }
        try {
            // The parse happens inside the setter call's argument, so a bad value throws before
            // the scene's setup count can change.
            sceneWithName.setSceneNumberOfSetups(Integer.parseInt(this.jTextField7.getText()));
        } catch (NumberFormatException ex) {
            Notifier.getInstance().giveMessage("Setups must be a whole number", 3);
            return;
        }
        // Writes the whole scene through XMLManager, not just the changed setup count.
        addChangesToElement(sceneWithName);
    }//GEN-LAST:event_jTextField7FocusLost
    /**
     * Taken from WindowManager when the component is constructed. It is used as the owner of each
     * Elements window that addElement builds.
     */
    JFrame mainFrame = (JFrame) WindowManager.getDefault().getMainWindow();
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JComboBox DayNightScene;
    private JTextField daySceneNumber;
    private JComboBox intExtScene;
    private JTextField intSceneNumber;
    private JComboBox jComboBox10;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    public JList jList2;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JTabbedPane jTabbedPane2;
    private JTextField jTextField1;
    private JTextField jTextField2;
    private JTextField jTextField4;
    private JTextField jTextField5;
    private JTextField jTextField6;
    private JTextField jTextField7;
    private JTextField jTextField8;
    private JTextField totalScenes;
    // End of variables declaration//GEN-END:variables
    private Lookup.Result result = null;
    /**
     * Backs jList2. Every entry has the form "name (count)", which getModelIndex depends on to
     * find an element again.
     */
    DefaultListModel model = new DefaultListModel();
    /**
     * The Lookup.Result is kept in a field because the NetBeans lookup holds its listeners through
     * the result. A result that is not referenced could be collected and stop sending changes.
     */
    @Override
    public void componentOpened() {
        // actionsGlobalContext follows the lookup of whatever currently has focus, so selections
        // in other windows that expose an APIObject reach resultChanged.
        result = Utilities.actionsGlobalContext().lookupResult(APIObject.class);
        result.addLookupListener(this);
    }

    /**
     * Assumes componentOpened ran first. A close without a matching open would find result null.
     */
    @Override
    public void componentClosed() {
        result.removeLookupListener(this);
        // Dropping the reference lets the result be collected after detaching.
        result = null;
    }

    @Override
    public void resultChanged(LookupEvent lookupEvent) {
        // Only the first APIObject in the result is used. Any others present at the same time are
        // ignored.
        Lookup.Result r = (Lookup.Result) lookupEvent.getSource();
        Collection c = r.allInstances();
        if (!c.isEmpty()) {
            APIObject o = (APIObject) c.iterator().next();
            // A lookup object without a scene element leaves the fields and sceneWithName as they
            // were, but can still update the combo and the list below.
            if(o.getSceneElement() != null)
            {
                SceneElement scene = o.getSceneElement();
                  this.jTextField4.setText(String.valueOf(scene.getSceneNumber()));
                  this.jTextField5.setText(scene.getSceneName());
                  this.jTextField6.setText(String.valueOf(scene.getSceneSizeInEigths()));
                  this.jTextField7.setText(String.valueOf(scene.getSceneNumberOfSetups()));
                  this.jTextField8.setText(String.valueOf(scene.getShootDays()));
                  this.jTextField1.setText(scene.getSceneType());
                  this.jTextField2.setText(scene.isDay()?"DAY":"NIGHT");
                  // Later focus-lost saves go to this scene, replacing any scene chosen earlier in
                  // the combo.
                  sceneWithName = scene;
                  
                
            }
            // An empty model leaves the current one, including the "No Scenes Yet" placeholder, in
            // place. A non-empty one is installed as the same object, so later changes to it by
            // its owner show in the combo.
            if((o.getModelElement().getSize() >= 1))
            {
                this.jComboBox10.setModel(o.getModelElement());
            }
            // A zero or negative count leaves the element list untouched.
            if (o.getNumber() > 0) {
                int modelsize = this.jList2.getModel().getSize();
                // When the list is empty, the first entry is seeded at index 0.
                // handleBreakDownList then finds it by its name and sets the same text again, so it
                // is not added twice.
                if (modelsize == 0) {
                    model.add(modelsize, o.getElement() + " (" + String.valueOf(o.getNumber()) + ")");
                }
                // With "Chair (2)" already at index 0, a later "Chair" with count 5 is found at 0
                // and replaced by "Chair (5)". A new "Table" with count 1 gets index 1, equal to
                // the size, and is appended.
                handleBreakDownList(o.getElement(),o);
            }
        } else {
            // Written to standard output with no line break, so repeated empty results run
            // together on one line.
            System.out.print("No Look up source");
        }
    }
    @Override
    public void open() {
        // The window is opened only when the "properties" mode exists. If findMode returns null,
        // open does nothing at all.
        Mode mode = WindowManager.getDefault().findMode("properties");
        if (mode != null) {
            mode.dockInto(this);
            super.open();
        }
    }
    /**
     * Called by the platform when the window's settings are persisted. Only a version marker is
     * written; no field of the window is saved.
     */
    void writeProperties(Properties p) {
        p.setProperty("version", "1.0");
    }
    
    /**
     * The version value is read and discarded, so no state is restored when the window is
     * reopened.
     */
    void readProperties(Properties p) {
        p.getProperty("version");
    }
    /**
     * Runs once for each finished selection change in jList2. Each call builds a new Elements
     * window, and passing null to setLocationRelativeTo centers it on the screen.
     */
    void addElement()
    {
        
                // Each call builds a new window owned by the main frame captured in mainFrame.
                Elements dialog = new Elements(mainFrame,true);
                dialog.setTitle("Elements Entry");
                dialog.setLocationRelativeTo(null);
                dialog.setVisible(true);            
            }
    /**
     * Turns a ProjectSettingsException into a Notifier message at level 3, so the focus handlers
     * need no catch of their own. Other exceptions still reach the caller.
     */
    private void addChangesToElement(SceneElement sceneelement)
    {
        try {
            XMLManager.getInstance().editElement(sceneelement);
        } catch (ProjectSettingsException ex) {
            Notifier.getInstance().giveMessage(ex.getLocalizedMessage(),3);
        }
    }
    /**
     * Returns whatever XMLManager.tag reports. A ProjectSettingsException is not caught here but
     * passed on to the caller.
     */
    public boolean writeToXml(String actualItem,String itemType,String[] scenes,String description)throws ProjectSettingsException{
        boolean status = false;
       
      
            if(XMLManager.getInstance().tag(actualItem,itemType,scenes,description))
            {
                status = true;
            }
            
            
           
        return status;
    }
    /**
     * A false result from writeToXml becomes ItemAlreadyTaggedException. A
     * ProjectSettingsException is shown as a message instead, and the method then returns
     * normally.
     */
    public void write(String actualItem,String itemType,String[] scenes, String itemDescription)throws ItemAlreadyTaggedException{
        try {
            if(!writeToXml(actualItem, itemType, scenes,itemDescription))
            {
                throw new ItemAlreadyTaggedException("Item already tagged");
            }
        } catch (ProjectSettingsException ex) {
            Notifier.getInstance().giveMessage(ex.getMessage(), 3);
    }
    }
    /**
     * Returns the index of the first list entry whose text starts with the given name followed by
     * " (", or the list size when none does. The size acts as a "not found, append here" value.
     * Looking up "Prop" with only "Props (2)" in the list returns 1, so "Prop" gets its own entry.
     */
    private int getModelIndex(String elementName) {
        // Starts at the list size, so an empty list or a name with no match yields the append
        // position.
        int itemIndex = model.getSize();
        for(int i = 0; i < model.getSize();i++) {
            String value = model.getElementAt(i).toString();
            if (value.startsWith(elementName + " (")) {
                // The first match wins. If two entries start with the same name, only the earlier
                // one is ever found and updated.
                itemIndex = i;
                break;
            }
        }
        return itemIndex;
     }
    /**
     * Adds or updates the entry of an element in the breakdown list
     *
     * @param elementName the element name to look up in the list
     * @param o the object carrying the element and its count
     */
    private void handleBreakDownList(String elementName,APIObject o) {
        // An index equal to the size means the element has no entry yet.
        int index = getModelIndex(elementName);
        if (index == model.getSize()) {
            // Appending at the size adds to the end of the list. The text uses o.getElement(),
            // which the only caller also passes as elementName.
            model.add(index, o.getElement() + " (" + String.valueOf(o.getNumber()) + ")");
        } else {
            // Replacing in place keeps the entry's position, so the list order stays the order in
            // which elements first appeared.
            model.set(index, o.getElement() + " (" + String.valueOf(o.getNumber()) + ")");
        }

    }
    
}
