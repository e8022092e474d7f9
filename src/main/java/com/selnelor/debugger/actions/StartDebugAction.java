/*
 * Starts a debug session or a cat run from the menu and keeps the start action's enabled state in
 * step with both. run finds the DebuggerView, needs an active telnet connection, and picks the
 * path from the view's selected tab. init(IWorkbenchWindow) registers this object with
 * GlobleInfo.intance as a start and cat listener and dispose removes it; the callbacks update the
 * action cached by selectionChanged. updateActionState disables the view's open-file action, the
 * opposite of the stop action's.
 */
package com.selnelor.debugger.actions;

import com.selnelor.debugger.Messages;
import com.selnelor.debugger.core.ActionStateManager;
import com.selnelor.debugger.core.debug.DebugStarter;
import com.selnelor.debugger.core.proc.CatStart;
import com.selnelor.debugger.core.proc.CatThread;
import com.selnelor.debugger.listener.ICatStartListener;
import com.selnelor.debugger.listener.IStartListener;
import com.selnelor.debugger.model.GlobleInfo;
import com.selnelor.debugger.views.DebuggerView;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;
import org.soyatec.connector.api.telnet.TelnetConnection;
import org.soyatec.connector.manager.ConnectionManager;

/**
 * 主菜单开始调试事件
 * 
 */
public class StartDebugAction extends BaseActionDelegate implements IWorkbenchWindowActionDelegate, IStartListener,
		ICatStartListener {

	/**
	 * Set by init(IViewPart) and overwritten by each run with the view found on the active page.
	 */
	private IViewPart view;

	/**
	 * 开始调试按钮对象
	 */
	private IAction start;

	private DebuggerView debugView;

	public StartDebugAction() {
	}

	public void run(IAction action) {
		super.run(action);
		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		view = page.findView(DebuggerView.ID);
		if (view != null && view instanceof DebuggerView) {
			debugView = (DebuggerView) view;
			DebugStarter debugStarter = debugView.getDebugStarter();
			// Returning here keeps a second press from restarting a session that is already
			// running.
			if (debugStarter.isStarted()) {
				return;
			}
			TelnetConnection tc = (TelnetConnection) ConnectionManager.INSTANCE.getActiveConnection();
			if (tc != null) {
				// Tab 0 drives a debug session and tab 1 a cat run; any other index does nothing
				// even with a connection.
				int currentIndex = debugView.getTabFolder().getSelectionIndex();
				if (currentIndex == 0) {
					// Old debug entries are cleared and the viewer refreshed before starting, so
					// the list shows only the new session.
					GlobleInfo.intance.getDebugInfoManager().clear();
					debugView.getViewer().refresh();
					// start debug
					String ip = tc.getSettings().getHost();
					debugStarter.setIp(ip);
					debugStarter.start();
				} else if (currentIndex == 1) {
					CatStart catStart = GlobleInfo.intance.catStarter;
					catStart.init();
					// The cat work runs on its own thread, so run returns without waiting for it.
					new Thread(new CatThread(debugView)).start();
				}

			} else {
				MessageDialog.openWarning(view.getViewSite().getShell(), Messages.Information,
						Messages.Please_open_telnet);
			}
		}
	}

	/**
	 * Caches the workbench action; until this has run once, the listener callbacks below return
	 * without doing anything.
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		this.start = action;
		this.start.setEnabled(!GlobleInfo.intance.starter.isStarted());
	}

	public void init(IViewPart view) {
		this.view = view;
	}

	public void updateActionState() {
		if (debugView != null) {
			IAction action = debugView.getActionStateManager().findActionById(
					ActionStateManager.OPEN_FILE_ACTION_ID);
			if (action != null) {
				action.setEnabled(false);
			}
		}
	}

	/**
	 * Disables the delegate's own action and then applies that delegate's updateActionState, so
	 * for a StartDebugAction the open-file action is disabled too.
	 */
	public class StartInvocationHandle implements ActionInvocationHandler {

		private BaseActionDelegate baseActionDelegate;

		public StartInvocationHandle(BaseActionDelegate baseActionDelegate) {
			super();
			this.baseActionDelegate = baseActionDelegate;
		}

		public void handle() {
			baseActionDelegate.getAction().setEnabled(false);
			baseActionDelegate.updateActionState();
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

	@Override
	public void start() {
		if (start == null)
			return;
		this.start.setEnabled(!GlobleInfo.intance.starter.isStarted());
	}

	@Override
	public void stop() {
		if (start == null)
			return;
		start.setEnabled(!GlobleInfo.intance.starter.isStarted());
	}

	@Override
	public void startCat() {
		if (start == null)
			return;
		// Cat events switch the rule to isCatState, so the enabled state follows whichever event,
		// debug or cat, arrived last.
		start.setEnabled(!GlobleInfo.intance.isCatState());
	}

	@Override
	public void stopCat() {
		if (start == null)
			return;
		start.setEnabled(!GlobleInfo.intance.isCatState());
	}
}
