/*
 * Callback contract for refreshing a view and prompting about saving on close.
 */
package com.selnelor.debugger.listener;

/**
 * Desc:IRefreshUIListener<br>
 */
public interface IRefreshUIListener {

    public void refresh();
    
    public int promptToSaveOnClose();
}
