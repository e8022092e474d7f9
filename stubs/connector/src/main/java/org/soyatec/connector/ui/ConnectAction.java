// Stand-in for the telnet connector that the host provided: Connect asks for host, port and prompt,
// their defaults from the system properties connector.host, connector.port and connector.prompt.
package org.soyatec.connector.ui;

import java.io.IOException;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.soyatec.connector.api.telnet.TelnetConnection;
import org.soyatec.connector.api.telnet.TelnetSetting;
import org.soyatec.connector.manager.ConnectionManager;

public class ConnectAction implements IWorkbenchWindowActionDelegate {

	private IWorkbenchWindow window;

	public void run(IAction action) {
		ConnectDialog dialog = new ConnectDialog(window.getShell());
		if (dialog.open() != Dialog.OK) {
			return;
		}
		ConnectionManager.INSTANCE.disconnect();
		try {
			int port = Integer.parseInt(dialog.port);
			ConnectionManager.INSTANCE.connect(new TelnetConnection(new TelnetSetting(dialog.host, port, dialog.prompt)));
		} catch (IOException | NumberFormatException e) {
			MessageDialog.openError(window.getShell(), "Connect", "Cannot connect to " + dialog.host + ":" + dialog.port
					+ "\n" + e.getMessage());
		}
	}

	public void selectionChanged(IAction action, ISelection selection) {
	}

	public void dispose() {
	}

	public void init(IWorkbenchWindow window) {
		this.window = window;
	}

	private static class ConnectDialog extends Dialog {
		private Text hostText, portText, promptText;
		String host, port, prompt;

		ConnectDialog(Shell shell) {
			super(shell);
		}

		@Override
		protected void configureShell(Shell shell) {
			super.configureShell(shell);
			shell.setText("Connect");
		}

		@Override
		protected Control createDialogArea(Composite parent) {
			Composite area = (Composite) super.createDialogArea(parent);
			area.setLayout(new GridLayout(2, false));
			hostText = field(area, "Host:", System.getProperty("connector.host", ""));
			portText = field(area, "Port:", System.getProperty("connector.port", "23"));
			promptText = field(area, "Prompt:", System.getProperty("connector.prompt", "# "));
			return area;
		}

		private Text field(Composite area, String label, String value) {
			new Label(area, SWT.NONE).setText(label);
			Text text = new Text(area, SWT.BORDER);
			text.setLayoutData(new GridData(200, SWT.DEFAULT));
			text.setText(value);
			return text;
		}

		@Override
		protected void okPressed() {
			host = hostText.getText().trim();
			port = portText.getText().trim();
			prompt = promptText.getText();
			super.okPressed();
		}
	}
}
