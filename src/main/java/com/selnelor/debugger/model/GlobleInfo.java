/*
 * Single shared holder, reached through intance, for state that the debug view, the cat polling
 * loop and the UI all use: the debug and cat starters, two listener lists, the proc list, save
 * paths, selected id lists and the cat cycle. Listeners are registered at most once each and
 * notified in registration order by the fire methods. The cat state is volatile so that the
 * polling loop sees a stop written from another thread. A static helper also restricts text fields
 * to digits.
 */
package com.selnelor.debugger.model;

import com.selnelor.debugger.core.debug.DebugInfoManager;
import com.selnelor.debugger.core.debug.DebugStarter;
import com.selnelor.debugger.core.proc.CatStart;
import com.selnelor.debugger.listener.ICatStartListener;
import com.selnelor.debugger.listener.IStartListener;
import com.selnelor.debugger.model.proc.ProcAvplay;
import com.selnelor.debugger.model.proc.ProcInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Text;

/**
 * Desc:save global variable<br>
 */
public class GlobleInfo {
    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    public static final GlobleInfo intance = new GlobleInfo();

    /**
     * Ordinals run from FATAL (0) down to DBG (4).
     */
    public enum LogLevel {
        FATAL,
        ERROR,
        WARN,
        INFO,
        DBG
    }

    /**
     * SWT colour values given as red, green and blue components from 0 to 255.
     */
    public static final RGB dark_red = new RGB(128, 00, 00);
    public static final RGB red = new RGB(255, 0, 0);
    public final static RGB orange = new RGB(255, 127, 39);
    public final static RGB bule = new RGB(0, 255, 255);
    // digits only (non-negative integers)
    private static Pattern patten = Pattern.compile("^[0-9]*$");

    /**
     * Created with the singleton, so the program holds one DebugStarter and one CatStart.
     */
    public DebugStarter starter = new DebugStarter();

    public CatStart catStarter = new CatStart();

    /**
     * The fire methods iterate this with for-each, so a listener that adds or removes a start
     * listener during a fire call causes ConcurrentModificationException.
     */
    List<IStartListener> listeners = new ArrayList<IStartListener>();

    List<ICatStartListener> catlisteners = new ArrayList<ICatStartListener>();

    private DebugInfoManager debugInfoManager = new DebugInfoManager();

    /**
     * Root proc entries that CatThread walks on each cycle.
     */
    private List<ProcInfo> procInfoList = new ArrayList<ProcInfo>();

    /** saveProc,catProc use **/
    private String procSavePath;

    /**
     * These lists are public, and their getters return the live list, so changes made by any
     * caller are seen by all users.
     */
    public ArrayList<String> selectPortIdList = new ArrayList<String>();

    public ArrayList<String> selectWindowIdList = new ArrayList<String>();

    public ArrayList<String> selectSoundIdList = new ArrayList<String>();

    public ArrayList<String> selectSoundPcmList = new ArrayList<String>();

    /** save ts path **/
    private String tsSavePath;

    /** cat interval in milliseconds **/
    private int cycle;

    /**
     * Volatile so that a write from CatStart is seen by the CatThread loop when it runs on another
     * thread.
     */
    private volatile boolean catState = false;

    /**
     * Starts as an empty array rather than null, so callers can iterate it before setAvplay is
     * called.
     */
    private String[] avplay = {};

    private ProcAvplay procAvplay;

    private GlobleInfo() {
    }

    /**
     * A listener already present (by equals) is ignored, so each one is notified once per fire.
     */
    public void addStartListener(IStartListener listener) {
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    public void removeStartListener(IStartListener listener) {
        if (!listeners.contains(listener)) {
            return;
        }
        listeners.remove(listener);
    }

    /**
     * Calls start on each listener in registration order; an exception from one skips the rest.
     */
    public void fireStartListener() {
        for (IStartListener li : listeners) {
            li.start();
        }
    }

    public void fireStopListener() {
        for (IStartListener li : listeners) {
            li.stop();
        }
    }

    /**
     * Same duplicate guard as for start listeners, applied to the separate cat list.
     */
    public void addCatStartListener(ICatStartListener listener) {
        if (catlisteners.contains(listener)) {
            return;
        }
        catlisteners.add(listener);
    }

    public void removeCatStartListener(ICatStartListener listener) {
        if (!catlisteners.contains(listener)) {
            return;
        }
        catlisteners.remove(listener);
    }

    /**
     * Called by CatStart.init after the cat state is set to true.
     */
    public void fireCatStartListener() {
        for (ICatStartListener li : catlisteners) {
            li.startCat();
        }
    }

    /**
     * Called by CatStart.stop after the cat state is set to false.
     */
    public void fireCatStopListener() {
        for (ICatStartListener li : catlisteners) {
            li.stopCat();
        }
    }

    public DebugInfoManager getDebugInfoManager() {
        return debugInfoManager;
    }

    public String[] getAvplay() {
        return avplay;
    }

    public void setAvplay(String[] avplay) {
        this.avplay = avplay;
    }

    public ProcAvplay getProcAvplay() {
        return procAvplay;
    }

    public void setProcAvplay(ProcAvplay procAvplay) {
        this.procAvplay = procAvplay;
    }

    /**
     * Checks a text field on every edit: text that is not all digits is replaced with "0". For
     * example, "12a" becomes "0" and "123" is kept. The replacement fires one more modify event,
     * which passes because "0" is all digits.
     */
    public static void addModifyListene(final Text text) {
        text.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                String textStr = text.getText();
                if (textStr == null) {
                    return;
                }
                // A minus sign or decimal point also fails the pattern, so negative and fractional
                // input is reset.
                if (!patten.matcher(textStr).matches()) {
                    text.setText("0");
                    return;
                }
            }
        });
    }

    public String getTsSavePath() {
        return tsSavePath;
    }

    public void setTsSavePath(String tsSavePath) {
        this.tsSavePath = tsSavePath;
    }

    public ArrayList<String> getSelectPortIdList() {
        return selectPortIdList;
    }

    public void setSelectPortIdList(ArrayList<String> selectPortIdList) {
        this.selectPortIdList = selectPortIdList;
    }

    public ArrayList<String> getSelectWindowIdList() {
        return selectWindowIdList;
    }

    public void setSelectWindowIdList(ArrayList<String> selectWindowIdList) {
        this.selectWindowIdList = selectWindowIdList;
    }

    public ArrayList<String> getSelectSoundIdList() {
        return selectSoundIdList;
    }

    public void setSelectSoundIdList(ArrayList<String> selectSoundIdList) {
        this.selectSoundIdList = selectSoundIdList;
    }

    public ArrayList<String> getSelectSoundPcmList() {
        return selectSoundPcmList;
    }

    public void setSelectSoundPcmList(ArrayList<String> selectSoundPcmList) {
        this.selectSoundPcmList = selectSoundPcmList;
    }

    /**
     * Milliseconds passed to Thread.sleep by CatThread. It defaults to 0, so an unset cycle polls
     * without a pause; a negative value makes sleep throw IllegalArgumentException.
     */
    public int getCycle() {
        return cycle;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public List<ProcInfo> getProcInfoList() {
        return procInfoList;
    }

    /**
     * Only the reference is replaced; a CatThread that is already running keeps walking the list
     * it read at start.
     */
    public void setProcInfoList(List<ProcInfo> procInfoList) {
        this.procInfoList = procInfoList;
    }

    public boolean isCatState() {
        return catState;
    }

    /**
     * Written by CatStart; CatThread leaves its loop once this is false.
     */
    public void setCatState(boolean catState) {
        this.catState = catState;
    }

    public String getProcSavePath() {
        return procSavePath;
    }

    public void setProcSavePath(String procSavePath) {
        this.procSavePath = procSavePath;
    }

}
