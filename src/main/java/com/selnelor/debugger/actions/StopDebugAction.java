/*
 * Stops a debug session or a cat run and keeps the stop action enabled only while something is
 * running. run uses the same tab choice as the start action but needs no connection, and
 * afterwards re-enables the view's open-file action. Listener registration, the cached action and
 * the null guards work as in the start action.
 */
package com.selnelor.debugger.actions;

import com.selnelor.debugger.core.ActionStateManager;
import com.selnelor.debugger.core.debug.DebugStarter;
import com.selnelor.debugger.core.proc.CatStart;
import com.selnelor.debugger.listener.ICatStartListener;
import com.selnelor.debugger.listener.IStartListener;
import com.selnelor.debugger.model.GlobleInfo;
import com.selnelor.debugger.utils.DebugUtils;
import com.selnelor.debugger.views.DebuggerView;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;

public class StopDebugAction extends BaseActionDelegate implements IWorkbenchWindowActionDelegate, IStartListener,
		ICatStartListener {

	/**
	 * DebuggerView
	 */
	private IViewPart view;

	/**
	 * 停止调试按钮对象
	 */
	private IAction stop;

	private DebuggerView debugView;

	public StopDebugAction() {
	}

	public void run(IAction action) {
		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		view = page.findView(DebuggerView.ID);
		if (view != null && view instanceof DebuggerView) {
			debugView = (DebuggerView) view;
			DebugStarter debugStarter = debugView.getDebugStarter();

			int currentIndex = debugView.getTabFolder().getSelectionIndex();
			if (currentIndex == 0) {
				// Closing the debug level comes before stopping the starter; with no session
				// running this branch does nothing, yet the open-file action is still re-enabled
				// below.
				if (debugStarter.isStarted()) {
					DebugUtils.closeDebugLevel(debugView);
					debugStarter.stop();
					action.setEnabled(false);
				}
			} else if (currentIndex == 1) {
				CatStart catStart = GlobleInfo.intance.catStarter;
				// Stop is called whether or not a cat run is active, and the action is not touched
				// here, unlike the tab-0 branch.
				catStart.stop();

			}
			updateActionState();
		}
	}

	/**
	 * selection已更改
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		this.stop = action;
		// Enabled exactly when GlobleInfo.intance.starter reports a running session, the inverse
		// of the start action's rule.
		this.stop.setEnabled(GlobleInfo.intance.starter.isStarted());
	}

	public void init(IViewPart view) {
		this.view = view;
		// The view-menu instance follows the session and cat as the main-menu one does.
		init(view.getViewSite().getWorkbenchWindow());
	}

	public void updateActionState() {
		if (debugView != null) {
			IAction action = debugView.getActionStateManager().findActionById(
					ActionStateManager.OPEN_FILE_ACTION_ID);
			if (action != null) {
				action.setEnabled(true);
			}
		}
	}

	@Override
	public void dispose() {
		GlobleInfo.intance.removeStartListener(this);
		GlobleInfo.intance.removeCatStartListener(this);
	}

	@Override
	public void init(IWorkbenchWindow window) {
		GlobleInfo.intance.addStartListener(this);
		GlobleInfo.intance.addCatStartListener(this);
	}

	/**
	 * Null until selectionChanged has run.
	 */
	public IAction getStop() {
		return stop;
	}

	@Override
	public void start() {
		if (stop == null)
			return;
		stop.setEnabled(GlobleInfo.intance.starter.isStarted());
	}

	@Override
	public void stop() {
		if (stop == null)
			return;
		stop.setEnabled(GlobleInfo.intance.starter.isStarted());
	}

	@Override
	public void startCat() {
		if (stop == null)
			return;
		// Cat events switch the rule to isCatState, so the enabled state follows whichever event
		// arrived last.
		stop.setEnabled(GlobleInfo.intance.isCatState());
	}

	@Override
	public void stopCat() {
		if (stop == null)
			return;
		stop.setEnabled(GlobleInfo.intance.isCatState());
	}

}
