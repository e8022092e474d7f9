/*
 * Holds the logger configuration location in two forms: a relative file path, and a URL looked up
 * in the plugin bundle when this class loads.
 */
package com.selnelor.debugger.log;

import com.selnelor.debugger.Activator;

import java.net.URL;

public class LogConstants {
	public static String PROPERTIES_FILE = "./logger.properties";
	public static final URL PROPERTIES_URL = Activator.getDefault().getBundle().getResource("logger.properties");
}
