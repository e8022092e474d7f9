/*
 * Loads a saved capture file into the selected tab of the debugger view. run refuses the stream
 * tab. It asks for a path and parses the file twice, once as debug records and once as proc text.
 * It then replaces either the shared debug list or the proc list, depending on the selected tab.
 */
package com.selnelor.debugger.actions;

import com.selnelor.debugger.Messages;
import com.selnelor.debugger.core.TelnetManager;
import com.selnelor.debugger.core.debug.DebugInfoManager;
import com.selnelor.debugger.model.DebugInfo;
import com.selnelor.debugger.model.GlobleInfo;
import com.selnelor.debugger.model.HiDebugTabItem;
import com.selnelor.debugger.model.proc.ProcCatInfoManager;
import com.selnelor.debugger.utils.FileUtils;
import com.selnelor.debugger.views.DebuggerView;

import java.util.List;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.PlatformUI;

/**功能命令：打开文件
 */
public class OpenFileAction extends BaseActionDelegate {
	private IViewPart view;

	public void run(IAction action) {
		// The view is fetched from the active page on every run, replacing the one passed to init.
		view = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().findView(DebuggerView.ID);
		if(view!=null && view instanceof DebuggerView){
			DebuggerView debuggerView = (DebuggerView) view;
			int selectionIndex=debuggerView.getTabFolder().getSelectionIndex();
			
			// The tab index is compared with HiDebugTabItem ordinals, so the order of that enum
			// has to match the order of the tabs.
			if(selectionIndex==HiDebugTabItem.StreamInfo.ordinal()){
				MessageDialog.openInformation(Display.getDefault().getActiveShell(), Messages.Information, Messages.StreamNotSupportOpenAndSave);
				return;
			}
			
			FileDialog fd = new FileDialog(view.getSite().getShell(), SWT.OPEN);
			fd.setText(Messages.openFile);
			// A null path means the dialog was cancelled, and nothing changes.
			String path = fd.open();
			if (path != null) {
				List<DebugInfo> items = FileUtils.readItemsFromFile(path);//解析debug
				StringBuilder catInfo=FileUtils.readItemsFromFileToProc(path);//解析proc
				// Stops only when both parses come back empty. For example, a file with debug
				// records but no proc text still continues.
				if ((items == null || items.size() <= 0) && (catInfo==null || catInfo.toString().length()<=0))
					return;
				
				if(selectionIndex==HiDebugTabItem.DebugInfo.ordinal()){
					DebugInfoManager manager = GlobleInfo.intance.getDebugInfoManager();
					// Clearing before adding makes the file replace the current list instead of
					// being appended to it.
					manager.clear();
					manager.add(items);
					debuggerView.getViewer().refresh();
				}else if(selectionIndex==HiDebugTabItem.ProcInfo.ordinal()){
					String procCatInfo=catInfo.toString();
					TelnetManager.getProcCatInfoManager().clear();
					// The proc text is parsed into entries for the list and also shown unchanged
					// in the text area.
					TelnetManager.getProcCatInfoManager().add(ProcCatInfoManager.createProcCatInfo(procCatInfo), debuggerView);
					debuggerView.getCatInfotext().setText(procCatInfo);
					debuggerView.getViewer().refresh();
				}
			}
		}
	}

	public void selectionChanged(IAction action, ISelection selection) {
	}

	public void init(IViewPart view) {
		this.view = view;
	}
	
}
