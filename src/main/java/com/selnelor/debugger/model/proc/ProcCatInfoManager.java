/*
 * Buffers ProcCatInfo entries in two lists used in turn: add appends to whichever list
 * isSelectList picks and prints that list's new size, and a list that reaches BUFFER_NUMBER
 * entries is emptied and the other list becomes the target.
 */
package com.selnelor.debugger.model.proc;

import com.selnelor.debugger.views.DebuggerView;

import java.util.ArrayList;
import java.util.List;

public class ProcCatInfoManager {
    private List<ProcCatInfo> procCatInfoList = new ArrayList<ProcCatInfo>();
    private List<ProcCatInfo> otherList = new ArrayList<ProcCatInfo>();
    private boolean isSelectList = true;
    public static final int BUFFER_NUMBER = 1000;

    public static ProcCatInfo createProcCatInfo(String info) {
        return new ProcCatInfo(info);
    }

    public void add(ProcCatInfo info, DebuggerView debugView) {
        if (isSelectList) {
            procCatInfoList.add(info);
            System.out.println(procCatInfoList.size());
        } else {
            otherList.add(info);
            System.out.println(otherList.size());
        }
        // Example: the 1000th add into procCatInfoList makes its size 1000, so it is cleared at
        // once and the next add goes to otherList; between calls each list thus holds at most 999
        // entries.
        if (procCatInfoList.size() == BUFFER_NUMBER) {
            procCatInfoList.clear();
            isSelectList = false;
        }
        if (otherList.size() == BUFFER_NUMBER) {
            otherList.clear();
            isSelectList =true;
        }
    }

    public List<ProcCatInfo> getProcCatInfoList() {
        return procCatInfoList;
    }
    public List<ProcCatInfo> clear() {
        procCatInfoList.clear();
        return procCatInfoList;
    }

    private void removeBufferNum() {
        procCatInfoList.clear();
    }

    public boolean isSelectList() {
        return isSelectList;
    }
    public List<ProcCatInfo> getOtherList() {
        return otherList;
    }
}
