/*
 * Builds a two-column group holding a label and a read-only combo of log level names. The combo
 * starts on DBG, and each user selection copies its index into a volatile field, which
 * getLogLevelIndex returns without touching the widget.
 */
package com.selnelor.debugger.ui.group;

import com.selnelor.debugger.Messages;
import com.selnelor.debugger.model.GlobleInfo;
import com.selnelor.debugger.views.DebuggerView;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

/**
 * The debug session's settings: the highest log level that the board sends.
 */
public class IPSettingGroup extends Group {

	private final Combo levelCombo;
	/** Kept apart from the combo so that any thread can read it. */
	private volatile int logLevelIndex = GlobleInfo.LogLevel.DBG.ordinal();

	public IPSettingGroup(Composite parent, String title, DebuggerView view) {
		super(parent, SWT.NONE);
		setText(title);
		setLayout(new GridLayout(2, false));
		setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		new Label(this, SWT.NONE).setText(Messages.IPSettingGroup_0);
		levelCombo = new Combo(this, SWT.READ_ONLY);
		levelCombo.setToolTipText(Messages.UserSettingUtils_selectMessageType);
		// Adding the names in values() order makes each combo index equal to that level's ordinal,
		// and getLogLevelIndex relies on that.
		for (GlobleInfo.LogLevel level : GlobleInfo.LogLevel.values()) {
			levelCombo.add(level.name());
		}
		// Selects the entry that matches the field's starting value, so the widget and the field
		// agree before the user makes any choice.
		levelCombo.select(logLevelIndex);
		levelCombo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Runs on the UI thread; the volatile write makes the new ordinal visible to
				// threads that read getLogLevelIndex.
				logLevelIndex = levelCombo.getSelectionIndex();
			}
		});
	}

	/** The index of the chosen GlobleInfo.LogLevel. */
	public int getLogLevelIndex() {
		return logLevelIndex;
	}

	/**
	 * SWT refuses subclasses of Group unless checkSubclass is overridden, and this empty body
	 * allows the subclass.
	 */
	@Override
	protected void checkSubclass() {
	}
}
