/*
 * Runs the debugger UI plugin's lifecycle and hands out its images. start stores the running
 * instance for getDefault, points a log4j context at the bundle's logger properties file, and
 * registers TelnetManager.instance with the ConnectionManager so it hears connection changes. stop
 * clears the instance and removes that listener again. getImage works with or without a running
 * workbench, while getImageDescriptor always goes through the plugin registry.
 */
package com.selnelor.debugger;

import com.selnelor.debugger.core.TelnetManager;
import com.selnelor.debugger.log.LogConstants;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.logging.log4j.LogManager;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.URIUtil;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;
import org.soyatec.connector.manager.ConnectionManager;

public class Activator extends AbstractUIPlugin {
	
	/** 插件标识号 */
	public static final String PLUGIN_ID = "com.selnelor.debugger";
	
	// The shared instance
	private static Activator plugin;
	
	public Activator() {
		super();
	}
	
	
	/**
	 * Returns a new SWT Image, which the caller owns and must dispose. Returns null when the file
	 * cannot be read or the plugin lookup finds nothing.
	 */
	public static Image getImage(String imagePath){
		ImageDescriptor imageDesc = null;
		//工作台未运行：直接从插件目录读取图片
		if(!PlatformUI.isWorkbenchRunning()){
			// With no workbench, the path is rebuilt from the class location. For example,
			// file:/p/com.selnelor.debugger/bin/com/selnelor/debugger/ is cut just after the
			// bundle id, and /icons/a.gif is then appended.
			URL url = Activator.class.getResource(".");
			String urlStr = url.toString();
			int index = urlStr.indexOf(PLUGIN_ID);
			urlStr = urlStr.substring(0, index + PLUGIN_ID.length());
			// A leading slash is added only when missing, so "icons/a.gif" and "/icons/a.gif" give
			// the same URL.
			urlStr += (imagePath.startsWith("/") ? imagePath : "/" + imagePath);
			try {
				url = new URL(urlStr);
				try (InputStream sourceStream = url.openStream()) {
					ImageData source = new ImageData(sourceStream);
					// The transparency mask keeps transparent pixels of the file transparent in
					// the created Image.
					ImageData mask = source.getTransparencyMask();
					return new Image(null, source, mask);
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else{//工作台运行中
			imageDesc = Activator.imageDescriptorFromPlugin(PLUGIN_ID, imagePath);
		}
		// A failed read also reaches this point with imageDesc still null, so errors end as a null
		// return rather than an exception.
		if(imageDesc == null){
			return null;
		}
		return imageDesc.createImage();
	}
	
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
		// DebugInfoManager's lines go to the file that the bundle's logger.properties names.
		LogManager.getContext(Activator.class.getClassLoader(), false,
				URIUtil.toURI(FileLocator.toFileURL(LogConstants.PROPERTIES_URL)));
		// TelnetManager.instance is registered after plugin is set, so any listener callback
		// already sees a non-null getDefault.
		ConnectionManager.INSTANCE.addManagerChangedListener(TelnetManager.instance);
	}
	
	public void stop(BundleContext context) throws Exception {
		// Cleared before super.stop so that no caller gets a stopping instance from getDefault.
		plugin = null;
		super.stop(context);
		ConnectionManager.INSTANCE.removeManagerChangedListener(TelnetManager.instance);
	}
	
	/**
	 * Returns the shared instance
	 * 
	 * @return the shared instance
	 */
	public static Activator getDefault() {
		return plugin;
	}
	
	

	public static ImageDescriptor getImageDescriptor(String path) {
		return imageDescriptorFromPlugin(PLUGIN_ID, path);
	}
}
