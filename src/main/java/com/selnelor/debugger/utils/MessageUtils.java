package com.selnelor.debugger.utils;

import com.selnelor.debugger.Activator;

import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

/**
 * Shows user messages as JFace dialogs or writes them to the plug-in log.
 */
public class MessageUtils {
	public static final int INFO = 0;
	public static final int WARN = 1;
	/**
	 * Only these three values show a dialog. Any other level is silently ignored.
	 */
	public static final int ERROR = -1;
	/**
	 * Pop up messages
	 * 
	 * @param level
	 *            INFO, WARN or ERROR
	 * @param title
	 *            title of the message
	 * @param message
	 *            message
	 */
	public static void showMessage(final int level, final String title, final String message) {
		final Display disp = Display.getDefault();
		// Can be called from any thread. The dialog opens later on the UI thread, and this call
		// does not wait for it.
		disp.asyncExec(new Runnable() {

			@Override
			public void run() {
				switch (level) {
				case MessageUtils.INFO:
					MessageDialog.openInformation(disp.getActiveShell(), title, message);
					break;
				case MessageUtils.WARN:
					MessageDialog.openWarning(disp.getActiveShell(), title, message);
					break;
				case MessageUtils.ERROR:
					MessageDialog.openError(disp.getActiveShell(), title, message);
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * Show message in Eclipse log view
	 * 
	 * @param status
	 *            the status to log
	 */
	public static void showInLogView(Status status) {
		Activator.getDefault().getLog().log(status);
	}
}
