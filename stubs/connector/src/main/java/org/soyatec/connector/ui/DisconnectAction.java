// Stand-in for the telnet connector that the host provided: Disconnect closes the active connection.
package org.soyatec.connector.ui;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.soyatec.connector.manager.ConnectionManager;

public class DisconnectAction implements IWorkbenchWindowActionDelegate {

	public void run(IAction action) {
		ConnectionManager.INSTANCE.disconnect();
	}

	public void selectionChanged(IAction action, ISelection selection) {
	}

	public void dispose() {
	}

	public void init(IWorkbenchWindow window) {
	}
}
