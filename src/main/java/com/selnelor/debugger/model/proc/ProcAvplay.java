/*
 * Mutable holder for one player's string identifiers, some single and some in arrays, filled
 * through the constructor and read or replaced through plain getters and setters. No value is
 * checked or copied: nulls are kept as given, and each array getter returns the stored array
 * itself, so changes to its elements show through every reference to it.
 */
package com.selnelor.debugger.model.proc;

public class ProcAvplay {
    private String hiPlayer;
    private String streamType;
    private String demux;
    private String vdecID;
    private String[] frameChanID;
    private String adecID;
    private String[] trackID;
    private String vpssID;
    private String[] soundID;
    private String[] portID;
    private String[] windowID;
    private String[] trackAndSoundMap;

    /**
     * Parameters come in a different order from the fields: hiPlayer is last here though it is
     * declared first, so positional calls must follow this parameter list, not the field list.
     */
    public ProcAvplay(
            String streamType, String demux, String vdecID, String[] frameChanID,
            String adecID, String[] trackID, String vpssID, String[] soundID,
            String[] portID, String[] windowID, String[] trackAndSoundMap, String hiPlayer) {

        this.streamType = streamType;
        this.demux = demux;
        this.vdecID = vdecID;
        this.frameChanID = frameChanID;
        this.adecID = adecID;
        this.trackID = trackID;
        this.vpssID = vpssID;
        this.soundID = soundID;
        this.portID = portID;
        this.windowID = windowID;
        this.trackAndSoundMap = trackAndSoundMap;
        this.hiPlayer = hiPlayer;
    }

    public String getStreamType() {
        return streamType;
    }
    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }
    public String getDemux() {
        return demux;
    }
    public void setDemux(String demux) {
        this.demux = demux;
    }
    public String getVdecID() {
        return vdecID;
    }
    public void setVdecID(String vdecID) {
        this.vdecID = vdecID;
    }
    public String getAdecID() {
        return adecID;
    }
    public void setAdecID(String adecID) {
        this.adecID = adecID;
    }
    /**
     * Returns the stored array, not a copy; the same holds for every array getter below, and each
     * array setter keeps the caller's array by reference.
     */
    public String[] getFrameChanID() {
        return frameChanID;
    }
    public void setFrameChanID(String[] frameChanID) {
        this.frameChanID = frameChanID;
    }
    public String[] getTrackID() {
        return trackID;
    }
    public void setTrackID(String[] trackID) {
        this.trackID = trackID;
    }
    public String getVpssID() {
        return vpssID;
    }
    public void setVpssID(String vpssID) {
        this.vpssID = vpssID;
    }
    public String[] getSoundID() {
        return soundID;
    }
    public void setSoundID(String[] soundID) {
        this.soundID = soundID;
    }
    public String[] getPortID() {
        return portID;
    }
    public void setPortID(String[] portID) {
        this.portID = portID;
    }
    public String[] getWindowID() {
        return windowID;
    }
    public void setWindowID(String[] windowID) {
        this.windowID = windowID;
    }
    /**
     * Kept as a plain array of strings; no pairing or format between tracks and sounds is enforced
     * here.
     */
    public String[] getTrackAndSoundMap() {
        return trackAndSoundMap;
    }
    public void setTrackAndSoundMap(String[] trackAndSoundMap) {
        this.trackAndSoundMap = trackAndSoundMap;
    }
    public String getHiPlayer() {
        return hiPlayer;
    }
    public void setHiPlayer(String hiPlayer) {
        this.hiPlayer = hiPlayer;
    }
}
