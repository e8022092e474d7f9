/*
 * Shows the given port ids as check boxes through IdCheckDialog, under the SelectVPSS message, and
 * on OK stores the checked ids as GlobleInfo's selected port id list.
 */
package com.selnelor.debugger.ui.dialog;

import com.selnelor.debugger.Messages;
import com.selnelor.debugger.model.GlobleInfo;

import java.util.ArrayList;

import org.eclipse.swt.widgets.Shell;

/**
 * Chooses the VPSS output ports to record.
 */
public class VppsPortDialog extends IdCheckDialog {

	public VppsPortDialog(Shell parentShell, String[] portIds, String title) {
		super(parentShell, portIds, title, Messages.SelectVPSS);
	}

	@Override
	protected void store(ArrayList<String> checkedIds) {
		GlobleInfo.intance.setSelectPortIdList(checkedIds);
	}
}
