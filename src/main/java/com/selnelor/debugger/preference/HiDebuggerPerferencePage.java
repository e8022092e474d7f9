/*
 * Preference page that edits one string setting, SET_MSP_DEBUG_PATH, through a text field inside a
 * titled group followed by a wrapped hint label. The workbench calls init first, which points the
 * page at the plugin's shared store, and createFieldEditors then binds the field to that store so
 * the base page loads and saves its value.
 */
package com.selnelor.debugger.preference;

import com.selnelor.debugger.Messages;

import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class HiDebuggerPerferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage, PreferenceConstants {
    public static final String ID = "com.selnelor.debugger.preference.HiDebuggerPerferencePage";

    public HiDebuggerPerferencePage() {
        super(FieldEditorPreferencePage.GRID);
    }
    @Override
    public void init(IWorkbench workbench) {
        setPreferenceStore(HiDebuggerPreferences.getPreferenceStore());
    }

    @Override
    protected void createFieldEditors() {
        Composite parent = getFieldEditorParent();
        parent.setLayout(new GridLayout(1, false));

        Group mspDebugPathGroup = new Group(parent, SWT.NONE);
        mspDebugPathGroup.setLayout(new GridLayout(1, false));
        mspDebugPathGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        mspDebugPathGroup.setText(Messages.PerferenceSetMspDebugPath);

        StringFieldEditor mspDebugPathEditor = new StringFieldEditor(
                SET_MSP_DEBUG_PATH, "", mspDebugPathGroup);
        addField(mspDebugPathEditor);

        Label lblmspTips = new Label(mspDebugPathGroup, SWT.WRAP);
        lblmspTips.setText(Messages.PerferenceExamplePath);

        GridData lblData = new GridData(SWT.FILL, SWT.TOP, false, false, 2, 1);
        lblmspTips.setLayoutData(lblData);

        // Casts back the GridLayout set on the group above to adjust its spacing and margins, then
        // lays the group out again so the new values take effect.
        GridLayout gl = (GridLayout) mspDebugPathGroup.getLayout();
        gl.verticalSpacing = 10;
        gl.marginHeight = 10;
        gl.marginWidth = 10;
        mspDebugPathGroup.layout();
    }
}
