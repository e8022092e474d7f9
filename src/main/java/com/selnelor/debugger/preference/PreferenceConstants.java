/*
 * Holds the store key for the debug path; implementing classes use it unqualified.
 */
package com.selnelor.debugger.preference;

public interface PreferenceConstants {
    String SET_MSP_DEBUG_PATH = "selnelor.debugger.set.msp_debug";
}
