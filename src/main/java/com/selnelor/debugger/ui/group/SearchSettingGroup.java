package com.selnelor.debugger.ui.group;

import com.selnelor.debugger.views.DebuggerView;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

/**
 * The search group of the settings panel. The view creates it hidden and uses nothing else of it.
 */
public class SearchSettingGroup extends Group {

	public SearchSettingGroup(Composite parent, int style, TableViewer viewer, DebuggerView view) {
		super(parent, style);
	}

	@Override
	protected void checkSubclass() {
	}
}
