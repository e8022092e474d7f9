/*
 * Registers an empty default for the debug path key in the shared store, so contains checks find
 * the key and reads return that default until a value is set.
 */
package com.selnelor.debugger.preference;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;

public class HiDebuggerPreferenceInitializer extends
        AbstractPreferenceInitializer implements PreferenceConstants {
    @Override
    public void initializeDefaultPreferences() {
        IPreferenceStore store = HiDebuggerPreferences.getPreferenceStore();
        store.setDefault(SET_MSP_DEBUG_PATH, "");
    }
}
