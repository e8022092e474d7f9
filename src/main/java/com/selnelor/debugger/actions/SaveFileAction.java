/*
 * Toggles continuous saving for the debug or proc tab of the debugger view. A click while a debug
 * save file or a proc save path is set clears it and shows the save icon again. Otherwise the user
 * picks a path, checkExitBeforeSave confirms any overwrite, and the path goes to the view (tab 0)
 * or to GlobleInfo (tab 1). The icon then switches to the stop icon. The stream tab is refused.
 */
package com.selnelor.debugger.actions;

import com.selnelor.debugger.Activator;
import com.selnelor.debugger.Messages;
import com.selnelor.debugger.model.GlobleInfo;
import com.selnelor.debugger.model.HiDebugTabItem;
import com.selnelor.debugger.views.DebuggerView;

import java.io.File;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.ui.IViewPart;

/**功能命令：保存文件
 */
public class SaveFileAction extends BaseActionDelegate{
	private IViewPart view;

	public void run(IAction action) {
		if(view != null && view instanceof DebuggerView){
			DebuggerView debuggerView = (DebuggerView) view;
			int selectIndex=debuggerView.getTabFolder().getSelectionIndex();
			if(selectIndex==HiDebugTabItem.StreamInfo.ordinal()){
				MessageDialog.openInformation(Display.getDefault().getActiveShell(), Messages.Information, Messages.StreamNotSupportOpenAndSave);
				return;
			}
			
			// If both are set, one click clears only the debug file, and a second click clears the
			// proc path.
			if (debuggerView.getFile() != null) {//停止保存
				debuggerView.setFile(null);
				action.setImageDescriptor(Activator.getImageDescriptor( "icons/save_edit.gif"));
			}else if (GlobleInfo.intance.getProcSavePath() != null) {
				GlobleInfo.intance.setProcSavePath(null);
				action.setImageDescriptor(Activator.getImageDescriptor( "icons/save_edit.gif"));
				}
			else { //开始保存
				FileDialog fd = new FileDialog(view.getSite().getShell(),
						SWT.SAVE);
				fd.setText(Messages.saveAs);
				String path = fd.open();
				if (path != null){
					if(!checkExitBeforeSave(path))
						return;
					
					// For tabs other than 0 and 1 the chosen path is dropped, and the icon stays
					// unchanged.
					if(selectIndex==0){
						debuggerView.setFile(path);
						action.setImageDescriptor(Activator.getImageDescriptor( "icons/save_stop.gif"));}
					else if(selectIndex==1){
						GlobleInfo.intance.setProcSavePath(path);
						action.setImageDescriptor(Activator.getImageDescriptor( "icons/save_stop.gif"));
					}
				}
			}
		}
	}
	
	/**
	 * 保存前检查文件是否已存在，已存在时询问是否覆盖
	 *
	 * @param savePath
	 * @return true：可以保存 false：不保存
	 */
	protected static boolean checkExitBeforeSave(String savePath) {
		File saveFile=new File(savePath);
		// Starting at 1 lets the loop run its first pass. It is also a value that the final check
		// treats as allowed.
		int open=1;
		// Button index 0 is Yes and 1 is No. No returns false straight away; any other result ends
		// the loop, so the body runs at most once. Closing the prompt gives SWT.DEFAULT (-1).
		while(saveFile!=null && saveFile.exists() && open==1) {
			// Shows two buttons, Yes and No, with Yes as the default, and puts the absolute path
			// into the message.
			MessageDialog dialog=new MessageDialog(Display.getDefault().getActiveShell(), "HiDebugger",null, NLS.bind(Messages.Composite_msg_file_exists_already_whether_to_overwrite_it, saveFile.getAbsolutePath()),
					MessageDialog.QUESTION_WITH_CANCEL, new String[] { IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL },0);
			open = dialog.open();
			
			//选择了否，不保存
			if(open==1)
				return false;
		}
		
		//选择了取消或关闭了对话框
		if(saveFile!=null && (open==2 || open==SWT.DEFAULT))
			return false; 
		
		return true;
	}
	
	public void selectionChanged(IAction action, ISelection selection) {
	}

	public void init(IViewPart view) {
		this.view = view;
	}
}
