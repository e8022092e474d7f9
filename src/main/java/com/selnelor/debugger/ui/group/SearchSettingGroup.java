package com.selnelor.debugger.ui.group;

import com.selnelor.debugger.Messages;
import com.selnelor.debugger.model.DebugInfo;
import com.selnelor.debugger.views.DebuggerView;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * Search of the debug lines: Enter in the text selects the rows whose message holds it.
 */
public class SearchSettingGroup extends Group {


	public SearchSettingGroup(Composite parent, int style, final TableViewer viewer, DebuggerView view) {
		super(parent, style);
		setText(Messages.Search);
		setLayout(new GridLayout(1, false));
		setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		final Text text = new Text(this, SWT.BORDER | SWT.SEARCH);
		text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		text.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				Table table = viewer.getTable();
				table.deselectAll();
				for (TableItem item : table.getItems()) {
					if (((DebugInfo) item.getData()).getMess().contains(text.getText())) {
						table.select(table.indexOf(item));
					}
				}
				table.showSelection();
			}
		});
	}

	@Override
	protected void checkSubclass() {
	}
}
