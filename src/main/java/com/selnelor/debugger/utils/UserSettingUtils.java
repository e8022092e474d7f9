package com.selnelor.debugger.utils;

import org.eclipse.core.runtime.Platform;

/**
 * Reads the plug-in's stored settings.
 */
public class UserSettingUtils {

	/**
	 * The setting stored for the plug-in under the key, else the default; outside a running
	 * platform, the default.
	 */
	public static String getPluginSetting(String pluginId, String key, String def) {
		if (!Platform.isRunning()) {
			return def;
		}
		return Platform.getPreferencesService().getString(pluginId, key, def, null);
	}
}
