/*
 * Extends JFace's InputDialog by capping the length of its text field as soon as that field
 * exists.
 */
package com.selnelor.debugger.ui.dialog;

import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * An input dialog whose text takes at most a given number of characters.
 */
public class HiInputDialog extends InputDialog {

	/**
	 * Read only in createDialogArea, so it applies each time the dialog area is built.
	 */
	private final int textLimit;

	public HiInputDialog(Shell parentShell, String dialogTitle, String dialogMessage, String initialValue,
			IInputValidator validator, int textLimit) {
		super(parentShell, dialogTitle, dialogMessage, initialValue, validator);
		this.textLimit = textLimit;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Control area = super.createDialogArea(parent);
		// The limit can be set only after super.createDialogArea has built the field that getText
		// returns; SWT rejects a limit of zero with an exception.
		getText().setTextLimit(textLimit);
		return area;
	}
}
