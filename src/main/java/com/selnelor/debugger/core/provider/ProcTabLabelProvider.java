/*
 * Labels tree nodes: a ProcInfo shows its name, and anything else shows the default label.
 */
package com.selnelor.debugger.core.provider;

import com.selnelor.debugger.model.proc.ProcInfo;

import org.eclipse.jface.viewers.LabelProvider;

/**
 * Desc:proc tree label provider<br>
 */
public class ProcTabLabelProvider extends LabelProvider {

	@Override
	public String getText(Object element) {
		if (element instanceof ProcInfo) {
			return ((ProcInfo) element).getName();
		}
		// The default is the element's toString, or empty text for null.
		return super.getText(element);
	}
}
