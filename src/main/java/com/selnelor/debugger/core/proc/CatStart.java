/*
 * Turns the cat session on or off: init and stop set a local flag, copy it into the shared
 * GlobleInfo cat state, then notify the cat listeners.
 */
package com.selnelor.debugger.core.proc;

import com.selnelor.debugger.model.GlobleInfo;

/**
 * Desc:catStart<br>
 */
public class CatStart {

    private boolean catStart;

    public void init() {
        setCatStart(true);
        // The shared state is set before listeners fire, so each listener already reads the new
        // value through isCatState.
        GlobleInfo.intance.setCatState(true);
        GlobleInfo.intance.fireCatStartListener();
    }

    public void stop() {
        setCatStart(false);
        GlobleInfo.intance.setCatState(false);
        GlobleInfo.intance.fireCatStopListener();
    }

    public boolean isCatStart() {
        return catStart;
    }

    public void setCatStart(boolean catStart) {
        this.catStart = catStart;
    }

}
