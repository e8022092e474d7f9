/*
 * Clears the captured data on the active tab of the debugger view. run looks up the view through
 * the active workbench page. Index 0 empties the shared debug info list, and index 1 empties the
 * proc info list and its text area. The viewer is refreshed after either one.
 */
package com.selnelor.debugger.actions;

import com.selnelor.debugger.core.TelnetManager;
import com.selnelor.debugger.core.debug.DebugInfoManager;
import com.selnelor.debugger.model.GlobleInfo;
import com.selnelor.debugger.model.proc.ProcCatInfoManager;
import com.selnelor.debugger.views.DebuggerView;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;

/**功能命令：清空操作
 */
public class ClearAction extends BaseActionDelegate implements IWorkbenchWindowActionDelegate {
	private IViewPart view;

	public void run(IAction action) {
		// The view is looked up afresh on each run, so a view passed to init is replaced by the
		// active page's instance, or by null.
		view=PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().findView(DebuggerView.ID);
		if(view!=null && view instanceof DebuggerView){
			DebuggerView debuggerView = (DebuggerView) view;
			int index=debuggerView.getTabFolder().getSelectionIndex();
			// Only tabs 0 and 1 are handled; any other selected tab leaves all data untouched.
			if(index==0){
				DebugInfoManager manager = GlobleInfo.intance.getDebugInfoManager();
				manager.clear();
				debuggerView.getViewer().refresh();
			}else if(index==1){
				ProcCatInfoManager manager = TelnetManager.getProcCatInfoManager();
				manager.clear();
				String procCatList=TelnetManager.getProcCatInfoManager().getProcCatInfoList().toString();
				// An empty list prints as "[]", so after a clear the text area is blanked instead
				// of showing brackets.
				if(procCatList.equalsIgnoreCase("[]")){
					debuggerView.getCatInfotext().setText("");
				}else
					debuggerView.getCatInfotext().setText(procCatList);
				debuggerView.getViewer().refresh();
			}
		}
		
	}

	public void selectionChanged(IAction action, ISelection selection) {
	}

	public void init(IViewPart view) {
		this.view = view;
	}
	
	public void dispose() {}

	public void init(IWorkbenchWindow window) {}
}
