/*
 * Start and stop callbacks delivered by GlobleInfo.fireStartListener and fireStopListener.
 */
package com.selnelor.debugger.listener;

/**
 * Desc:StartListener<br>
 */
public interface IStartListener {

    public void start();

    public void stop();

}
