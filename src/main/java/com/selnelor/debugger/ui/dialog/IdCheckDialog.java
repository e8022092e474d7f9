package com.selnelor.debugger.ui.dialog;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Lets the user check some of the ids it is given (null entries left out); on OK the checked
 * ones go to the list that the subclass stores.
 */
public abstract class IdCheckDialog extends Dialog {

	private final String[] ids;
	private final String title;
	private final String message;
	private final List<Button> boxes = new ArrayList<Button>();

	protected IdCheckDialog(Shell parentShell, String[] ids, String title, String message) {
		super(parentShell);
		this.ids = ids;
		this.title = title;
		this.message = message;
	}

	/** Stores the ids checked when OK was pressed. */
	protected abstract void store(ArrayList<String> checkedIds);

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(title);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		area.setLayout(new GridLayout(1, false));
		new Label(area, SWT.NONE).setText(message);
		if (ids != null) {
			for (String id : ids) {
				if (id != null) {
					Button box = new Button(area, SWT.CHECK);
					box.setText(id);
					boxes.add(box);
				}
			}
		}
		return area;
	}

	@Override
	protected void okPressed() {
		ArrayList<String> checkedIds = new ArrayList<String>();
		for (Button box : boxes) {
			if (box.getSelection()) {
				checkedIds.add(box.getText());
			}
		}
		store(checkedIds);
		super.okPressed();
	}
}
