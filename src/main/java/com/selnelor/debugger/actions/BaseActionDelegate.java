/*
 * Default action delegate that can be used from views and from workbench windows. Every callback
 * does nothing except run, which only records the action it was given. Subclasses override the
 * callbacks they need.
 */
package com.selnelor.debugger.actions;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

/**
 * @类名描述：动作代理基本类
 */
public class BaseActionDelegate implements IViewActionDelegate,IWorkbenchWindowActionDelegate {
	
	/**
	 * Stays null until run is called on this class. Subclasses that override run without calling
	 * super never set it.
	 */
	private IAction action;
	
	public void run(IAction action) {
		this.action = action;
	}

	public void selectionChanged(IAction action, ISelection selection) {
	}

	public void init(IViewPart view) {
	}
	
	public void updateActionState(){
	}
    
    public IAction getAction() {
		return action;
	}

	public void dispose() {
	}

	public void init(IWorkbenchWindow aWindow) {
	}
}
