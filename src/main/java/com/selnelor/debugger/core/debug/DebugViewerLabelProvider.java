package com.selnelor.debugger.core.debug;

import com.selnelor.debugger.model.DebugInfo;
import com.selnelor.debugger.model.GlobleInfo;

import org.eclipse.jface.viewers.ITableColorProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;

/**
 * The columns of the debug table: time, then message, each row coloured by its level.
 */
public class DebugViewerLabelProvider extends LabelProvider implements ITableLabelProvider, ITableColorProvider {

	/**
	 * The colour of a line: the first level name found anywhere in its text wins, checked in the
	 * order FATAL, ERROR, WARN, DBG; null, the default colour, for none of them.
	 */
	public static RGB levelColor(String text) {
		if (text.contains(GlobleInfo.LogLevel.FATAL.name())) {
			return GlobleInfo.dark_red;
		} else if (text.contains(GlobleInfo.LogLevel.ERROR.name())) {
			return GlobleInfo.red;
		} else if (text.contains(GlobleInfo.LogLevel.WARN.name())) {
			return GlobleInfo.orange;
		} else if (text.contains(GlobleInfo.LogLevel.DBG.name())) {
			return GlobleInfo.bule;
		}
		return null;
	}

	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}

	public String getColumnText(Object element, int columnIndex) {
		DebugInfo info = (DebugInfo) element;
		return columnIndex == 0 ? info.getTime() : info.getMess();
	}

	public Color getForeground(Object element, int columnIndex) {
		RGB rgb = levelColor(element.toString());
		return rgb == null ? null : new Color(rgb);
	}

	public Color getBackground(Object element, int columnIndex) {
		return null;
	}
}
