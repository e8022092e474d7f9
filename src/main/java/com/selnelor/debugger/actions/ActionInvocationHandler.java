/*
 * Callback run when an action starts executing.
 */
package com.selnelor.debugger.actions;

public interface ActionInvocationHandler {
	
	/** 当事件开始执行时调用  */
	public void handle();
	
}
