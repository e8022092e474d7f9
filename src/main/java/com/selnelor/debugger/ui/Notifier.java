package com.selnelor.debugger.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * A notice in the lower right corner of a shell that closes itself. It opens without a modal
 * loop, so the caller goes on at once.
 */
public class Notifier {

	/** How long a notice stays, in milliseconds. */
	private static final int SHOW_TIME = 5000;

	public static void notify(Shell parent, String message) {
		final Shell notice = new Shell(parent, SWT.ON_TOP | SWT.TOOL | SWT.BORDER);
		notice.setLayout(new FillLayout());
		notice.setBackground(notice.getDisplay().getSystemColor(SWT.COLOR_INFO_BACKGROUND));
		Label label = new Label(notice, SWT.WRAP);
		label.setText(message);
		notice.setSize(notice.computeSize(300, SWT.DEFAULT));
		Rectangle area = parent.getBounds();
		Rectangle size = notice.getBounds();
		notice.setLocation(area.x + area.width - size.width - 10, area.y + area.height - size.height - 10);
		notice.setVisible(true);
		notice.getDisplay().timerExec(SHOW_TIME, new Runnable() {
			public void run() {
				if (!notice.isDisposed()) {
					notice.dispose();
				}
			}
		});
	}
}
