/*
 * Sets how often proc info is grabbed, in milliseconds. run requires an active telnet connection
 * and asks for a value. It checks that the value is a plain digit string and stores it with
 * GlobleInfo.setCycle. Cancelling the dialog stores 0 instead.
 */
package com.selnelor.debugger.actions;

import com.selnelor.debugger.Messages;
import com.selnelor.debugger.model.GlobleInfo;
import com.selnelor.debugger.views.DebuggerView;

import java.util.regex.Pattern;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;
import org.soyatec.connector.api.telnet.TelnetConnection;
import org.soyatec.connector.manager.ConnectionManager;

/**功能命令：设置proc信息抓取周期
 */
public class SetGrabCycleAction extends BaseActionDelegate implements IWorkbenchWindowActionDelegate{

	private IViewPart view;
	/**
	 * Last cycle passed to GlobleInfo.
	 */
	private int cycle;
	/**
	 * Accepts only ASCII digits with no sign or spaces. For example, "007" passes and becomes 7,
	 * while "-5" and "1.5" are refused. The empty match is caught by the emptiness check first.
	 */
	private Pattern patten = Pattern.compile("^[0-9]*$");

	public void run(IAction action) {
		view=PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().findView(DebuggerView.ID);
		if(view!=null && view instanceof DebuggerView){
			// A null result means there is no active connection, and the method stops before any
			// dialog opens.
			TelnetConnection tconn = (TelnetConnection) ConnectionManager.INSTANCE.getActiveConnection();
			if(tconn==null){
				MessageDialog.openWarning(view.getViewSite().getShell(),Messages.Information, Messages.Please_open_telnet);
				return;
			}
			
			// No validator is given, so any text can be confirmed and the checks below do the
			// validation.
			InputDialog inputDialog=new InputDialog( Display.getDefault().getActiveShell(),"设置抓取Proc信息周期","设置抓取周期（ms）:", "",null);
			int open = inputDialog.open();
			String inputValue=null;
			if(open==InputDialog.OK){
				inputValue = inputDialog.getValue();
				if(!CheckInputLoopCount(inputValue))
					return;
				
				// Only input that passed the digit check reaches this point; digits past the int
				// range are refused like other non-numbers.
				try {
					cycle=Integer.valueOf(inputValue);
				} catch (NumberFormatException e) {
					MessageDialog.openInformation(Display.getDefault().getActiveShell(), "信息", "请输入数字");
					return;
				}
				GlobleInfo.intance.setCycle(cycle);
				
			}else if(open==InputDialog.CANCEL){
				// Cancel does not just close the dialog; it resets the stored grab cycle to 0.
				cycle=0;
				GlobleInfo.intance.setCycle(cycle);
			}
		}
	}
	
	/**
	 * Shows an information box and returns false for null, empty or non-digit input. Returns true
	 * otherwise.
	 */
	private boolean CheckInputLoopCount(String inputValue) {
		if(inputValue==null || inputValue.equals("") || inputValue.length()==0){
			MessageDialog.openInformation(Display.getDefault().getActiveShell(), "信息", "循环次数不能为空");
			return false;
		}
		
		if(!this.patten.matcher(inputValue).matches()) { 
			MessageDialog.openInformation(Display.getDefault().getActiveShell(), "信息", "请输入数字");
			return false;
		}
		
		return true;
	}
}
