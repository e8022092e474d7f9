/*
 * Turns a viewer's input into its rows and keeps no state, so the viewer may ask it for any input
 * at any time.
 */
package com.selnelor.debugger.core.debug;

import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * The rows of the debug table: the DebugInfoManager's list of DebugInfo.
 */
public class DebugViewerContentProvider implements IStructuredContentProvider {

	public Object[] getElements(Object inputElement) {
		if (inputElement instanceof List) {
			return ((List<?>) inputElement).toArray();
		}
		// Null fails the instanceof test too, so null and any non-List input give an empty array
		// rather than null, and the viewer shows no rows.
		return new Object[0];
	}

	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}
}
