package com.selnelor.debugger.ui.dialog;

import com.selnelor.debugger.Messages;
import com.selnelor.debugger.model.GlobleInfo;

import java.util.ArrayList;

import org.eclipse.swt.widgets.Shell;

/**
 * Chooses the sounds whose PCM to record.
 */
public class SoundDialog extends IdCheckDialog {

	/**
	 * @param prefix the name the sound ids start with
	 * @param streamType the avplay's stream type
	 */
	public SoundDialog(Shell parentShell, String[] soundIds, String title, String prefix, String streamType) {
		super(parentShell, soundIds, title, Messages.SelectSound);
	}

	@Override
	protected void store(ArrayList<String> checkedIds) {
		GlobleInfo.intance.setSelectSoundPcmList(checkedIds);
	}
}
