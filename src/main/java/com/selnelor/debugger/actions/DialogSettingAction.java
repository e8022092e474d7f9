/*
 * Toggles the settings panel on the right of the debugger view. run follows the action's checked
 * state, using the view given to init.
 */
package com.selnelor.debugger.actions;

import com.selnelor.debugger.views.DebuggerView;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IViewPart;

/**功能命令：显示或隐藏右侧设置面板
 */
public class DialogSettingAction extends BaseActionDelegate {
	private IViewPart view;

	public void run(IAction action) {
		if(view != null && view instanceof DebuggerView){
			DebuggerView debuggerView = (DebuggerView) view;
			// The settings panel scrolls, so its scrolled composite is what stands in the SashForm.
			Composite composite = debuggerView.getRightPanel().getParent();
			// Visibility is changed only when the composite is a direct child of a SashForm. Other
			// layouts are left as they are.
			if (composite.getParent() instanceof SashForm) {
				if (action.isChecked()) {
					composite.setVisible(true);
				} else {
					composite.setVisible(false);
				}
			}
			// The layout runs in every case, so the sash gives the hidden panel's space to its
			// sibling, or takes it back.
			composite.getParent().layout();
		}
	}

	public void selectionChanged(IAction action, ISelection selection) {
	}

	public void init(IViewPart view) {
		this.view = view;
	}




}
