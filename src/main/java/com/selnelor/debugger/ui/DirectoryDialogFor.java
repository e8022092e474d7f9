/*
 * Builds a JFace dialog whose single-selection tree starts from the view's initial folder list.
 * When a folder is first expanded while it has no children, TelnetManager fills it in, and a
 * refresh is queued on the display. okPressed reads the one selected node and passes its path to
 * RecordStreamComposite.setPath before the dialog closes.
 */
package com.selnelor.debugger.ui;

import com.selnelor.debugger.Messages;
import com.selnelor.debugger.core.TelnetManager;
import com.selnelor.debugger.core.provider.SystemContentProvider;
import com.selnelor.debugger.model.proc.SystemDirectory;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeViewerListener;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreeExpansionEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Chooses a folder of the board for the recordings: a tree of the board's folders, each listed on
 * the board when first expanded. OK hands the chosen folder to the composite.
 */
public class DirectoryDialogFor extends Dialog {

	private final RecordStreamComposite composite;
	/**
	 * Set in createDialogArea, which JFace runs when the dialog is built, before any OK press can
	 * reach okPressed.
	 */
	private TreeViewer viewer;

	public DirectoryDialogFor(Shell parentShell, RecordStreamComposite composite) {
		super(parentShell);
		this.composite = composite;
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(Messages.BrowseFolder);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		// SWT.SINGLE keeps the selection to at most one folder, which okPressed takes as the first
		// element.
		viewer = new TreeViewer(area, SWT.BORDER | SWT.SINGLE);
		GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
		// Hints of 300 by 300 pixels give the tree a usable size while only the top folders are
		// loaded.
		data.widthHint = 300;
		data.heightHint = 300;
		viewer.getTree().setLayoutData(data);
		viewer.setContentProvider(new SystemContentProvider());
		viewer.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				// The cast relies on the content provider yielding only SystemDirectory nodes.
				return ((SystemDirectory) element).getName();
			}
		});
		viewer.addTreeListener(new ITreeViewerListener() {
			public void treeExpanded(TreeExpansionEvent event) {
				final SystemDirectory directory = (SystemDirectory) event.getElement();
				// An empty child list marks a folder not yet listed, so a loaded folder is not
				// fetched again; a folder that stays empty after loading is fetched again on every
				// expansion.
				if (directory.getSystemDirectoryList().isEmpty()) {
					TelnetManager.instance.updateSystemInfo(directory);
					// the viewer takes no refresh while it handles the expansion
					viewer.getControl().getDisplay().asyncExec(new Runnable() {
						public void run() {
							viewer.refresh(directory);
							// The expanded state is set again after the refresh, so the node shows
							// open with its new children.
							viewer.setExpandedState(directory, true);
						}
					});
				}
			}

			public void treeCollapsed(TreeExpansionEvent event) {
			}
		});
		// The view's initial directory list becomes the viewer's input, and SystemContentProvider
		// decides which of its entries form the top level.
		viewer.setInput(TelnetManager.instance.getDebugView().getSystemDirectoryListInit());
		return area;
	}

	@Override
	protected void okPressed() {
		SystemDirectory directory = (SystemDirectory) ((IStructuredSelection) viewer.getSelection()).getFirstElement();
		// If nothing is selected, OK still closes the dialog and the composite's path stays as it
		// was.
		if (directory != null) {
			composite.setPath(directory.getPath());
		}
		super.okPressed();
	}
}
