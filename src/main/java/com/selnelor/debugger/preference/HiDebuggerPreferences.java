/*
 * Static access to the plugin's preference store, fetched from Activator on every call. Besides
 * direct boolean and int reads, getValue and setValue pick the store method or PreferenceConverter
 * call from a Class or from the value's runtime class, and CONFIG wraps the single debug path key.
 * The store comes back null when the bundle has no active instance, and the other methods use it
 * without a check, so they need the plugin to be started.
 */
package com.selnelor.debugger.preference;

import com.selnelor.debugger.Activator;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;

public final class HiDebuggerPreferences implements PreferenceConstants{
    /**
     * The id of HiDebuggerPerferencePage.
     */
    public static String ID = HiDebuggerPerferencePage.ID;

    /**
     * Builds a new one-element array on each call, so a caller may change it without affecting
     * other callers.
     */
    public static String[] getPreferenceIds() {
        String[] ids = new String[1];
        ids[0] = HiDebuggerPerferencePage.ID;
        return ids;
    }

    public static boolean getBoolean(String name) {
        return getPreferenceStore().getBoolean(name);
    }

    public static int getInt(String name) {
        return getPreferenceStore().getInt(name);
    }

    public static void setDefaultRGB(String name, RGB rgb) {
        PreferenceConverter.setDefault(getPreferenceStore(), name, rgb);
    }

    /**
     * Both methods read and write SET_MSP_DEBUG_PATH.
     */
    public static class CONFIG {
        public static void setMspDebugPath(String path){
            getPreferenceStore().setValue(SET_MSP_DEBUG_PATH, path);
        }
        /**
         * With no value set, returns the store's default for the key, as registered by
         * HiDebuggerPreferenceInitializer.
         */
        public static String getMspDebugPath(){
            return getPreferenceStore().getString(SET_MSP_DEBUG_PATH);
        }
    }

    public static IPreferenceStore getPreferenceStore() {
        Activator bundle = Activator.getDefault();
        if (null == bundle) {
            return null;
        } else {
            return bundle.getPreferenceStore();
        }
    }

    /**
     * Returns null when clazz is null, when the store has neither a current nor a default value
     * for name, or when clazz is none of the listed types; otherwise the typed read is boxed, so
     * getValue(int.class, key) with 5 stored yields Integer 5.
     */
    public static Object getValue(final Class<?> clazz, final String name) {
        if (null == clazz) {
            return null;
        }
        final IPreferenceStore ips = getPreferenceStore();
        if (!ips.contains(name)) {
            return null;
        }

        if (Integer.class == clazz || int.class == clazz) {
            return ips.getInt(name);

        } else if (Boolean.class == clazz || boolean.class == clazz) {
            return ips.getBoolean(name);

        } else if (Double.class == clazz || double.class == clazz) {
            return ips.getDouble(name);

        } else if (Float.class == clazz || float.class == clazz) {
            return ips.getFloat(name);

        } else if (Long.class == clazz || long.class == clazz) {
            return ips.getLong(name);

        } else if (String.class == clazz) {
            return ips.getString(name);

        } else if (RGB.class == clazz) {
            return PreferenceConverter.getColor(ips, name);

        } else if (FontData.class == clazz) {
            return PreferenceConverter.getFontData(ips, name);

        } else if (Point.class == clazz) {
            return PreferenceConverter.getPoint(ips, name);

        } else if (Rectangle.class == clazz) {
            return PreferenceConverter.getRectangle(ips, name);
        } else {
            return null;
        }
    }

    public static void setValue(final String name, final Object value) {
        if (null == name || null == value) {
            return;
        }
        // getClass on an object is never a primitive class, so a boxed int always matches through
        // Integer.class; matching uses exact classes, so a subclass of a listed type, or any other
        // type, falls through and nothing is written.
        final Class<?> clazz = value.getClass();
        final IPreferenceStore ips = getPreferenceStore();

        if (Integer.class == clazz || int.class == clazz) {
            ips.setValue(name, ((Integer) value).intValue());

        } else if (Boolean.class == clazz || boolean.class == clazz) {
            ips.setValue(name, ((Boolean) value).booleanValue());

        } else if (Double.class == clazz || double.class == clazz) {
            ips.setValue(name, ((Double) value).doubleValue());

        } else if (Float.class == clazz || float.class == clazz) {
            ips.setValue(name, ((Float) value).floatValue());

        } else if (Long.class == clazz || long.class == clazz) {
            ips.setValue(name, ((Long) value).longValue());

        } else if (String.class == clazz) {
            ips.setValue(name, (String) value);

        } else if (RGB.class == clazz) {
            PreferenceConverter.setValue(ips, name, (RGB) value);

        } else if (FontData.class == clazz) {
            PreferenceConverter.setValue(ips, name, (FontData) value);

        } else if (Point.class == clazz) {
            PreferenceConverter.setValue(ips, name, (Point) value);

        } else if (Rectangle.class == clazz) {
            PreferenceConverter.setValue(ips, name, (Rectangle) value);
        }
    }
}
