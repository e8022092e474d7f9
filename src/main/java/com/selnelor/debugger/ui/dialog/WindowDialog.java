/*
 * Shows the given window ids as check boxes through IdCheckDialog, under the SelectWindow message,
 * and stores the checked ones in GlobleInfo on OK.
 */
package com.selnelor.debugger.ui.dialog;

import com.selnelor.debugger.Messages;
import com.selnelor.debugger.model.GlobleInfo;

import java.util.ArrayList;

import org.eclipse.swt.widgets.Shell;

/**
 * Chooses the windows to capture.
 */
public class WindowDialog extends IdCheckDialog {

	public WindowDialog(Shell parentShell, String[] windowIds, String title) {
		super(parentShell, windowIds, title, Messages.SelectWindow);
	}

	@Override
	protected void store(ArrayList<String> checkedIds) {
		// Pressing OK with no box checked stores an empty list, not null.
		GlobleInfo.intance.setSelectWindowIdList(checkedIds);
	}
}
