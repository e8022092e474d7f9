/*
 * Callbacks that GlobleInfo fires when the cat session starts or stops.
 */
package com.selnelor.debugger.listener;

/**
 * Desc:CatStart Listener<br>
 */
public interface ICatStartListener {

    public void startCat();

    public void stopCat();

}
