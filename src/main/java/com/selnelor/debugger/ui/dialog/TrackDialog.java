/*
 * Shows the given track entries as check boxes through IdCheckDialog, under the SelectTrack
 * message, and on OK hands the checked entries to GlobleInfo as the selected sound id list.
 */
package com.selnelor.debugger.ui.dialog;

import com.selnelor.debugger.Messages;
import com.selnelor.debugger.model.GlobleInfo;

import java.util.ArrayList;

import org.eclipse.swt.widgets.Shell;

/**
 * Chooses the tracks to record, each with its sound.
 */
public class TrackDialog extends IdCheckDialog {

	public TrackDialog(Shell parentShell, String[] trackAndSoundMap, String title) {
		super(parentShell, trackAndSoundMap, title, Messages.SelectTrack);
	}

	@Override
	protected void store(ArrayList<String> checkedIds) {
		GlobleInfo.intance.setSelectSoundIdList(checkedIds);
	}
}
