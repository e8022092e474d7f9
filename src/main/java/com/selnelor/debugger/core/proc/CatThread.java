/*
 * Polling loop for the cat session. Each pass walks the shared proc list, asks the view to cat
 * type 0 entries directly and type 1 entries recursively, then sleeps for the configured cycle.
 * Entries of any other type are skipped. The loop returns once the shared cat state is false; it
 * checks before each send and after each sleep.
 */
package com.selnelor.debugger.core.proc;

import com.selnelor.debugger.model.GlobleInfo;
import com.selnelor.debugger.model.proc.ProcInfo;
import com.selnelor.debugger.views.DebuggerView;

import java.util.List;

/**
 * Periodically sends cat commands for the configured proc entries while cat is running.
 */
public class CatThread implements Runnable {

    private DebuggerView debugView;

    public CatThread(DebuggerView debugView) {
        this.debugView = debugView;
    }

    public void run() {
        // The list reference is read only once, so a later setProcInfoList does not change the
        // list this loop walks.
        List<ProcInfo> procInfoList = GlobleInfo.intance.getProcInfoList();
        ProcInfo procInfo = null;
        while (true) {
            for (int i = 0; i < procInfoList.size(); i++) {
                procInfo = procInfoList.get(i);
                if (procInfo.getType() == 0) {
                    // Checked per entry, so a stop takes effect partway through a pass rather than
                    // after the whole list.
                    if (!GlobleInfo.intance.isCatState()) {
                        return;
                    }
                    debugView.sendCatCommand(procInfo);
                } else if (procInfo.getType() == 1) {
                    if (!GlobleInfo.intance.isCatState()) {
                        return;
                    }
                    debugView.recursiveSendCatCommand(procInfo);
                }
            }

            try {
                // An interrupt only prints the trace; the loop keeps going and ends only through
                // the cat state check below.
                Thread.sleep(GlobleInfo.intance.getCycle());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (!GlobleInfo.intance.isCatState()) {
                break;
            }
        }
    }
}
