/*
 * Orders DebugInfo rows in a JFace table by time or message text, descending the first time a
 * column is chosen; choosing the same column again flips the order.
 */
package com.selnelor.debugger.core.debug;

import com.selnelor.debugger.model.Constants;
import com.selnelor.debugger.model.DebugInfo;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

/**
 * 
 * @ClassName: DebugViewerSorter 
 * @Description: 调试信息排序
 * 默认按时间降序排列
 * 
 */
public class DebugViewerSorter extends ViewerSorter {
	private String propertyName;
	/**
	 * direction alternates between 1 (descending, which negates the comparison) and 0 (ascending)
	 * through 1 - direction.
	 */
	private static final int DESCENDING = 1;
	private int direction = DESCENDING;

	public DebugViewerSorter() {
		this.propertyName = Constants.UI.TIME_COLUMN;
		direction = DESCENDING;
	}

	public void setColumn(String column) {
		if (column.equals(this.propertyName)) {
			// Same column as last sort; toggle the direction
			direction = 1 - direction;
		} else {
			// New column; sort in descending order
			this.propertyName = column;
			direction = DESCENDING;
		}
	}

	public int compare(Viewer viewer, Object e1, Object e2) {
		DebugInfo d1 = (DebugInfo) e1;
		DebugInfo d2 = (DebugInfo) e2;
		int rc = 0;
		
		// Both fields compare as strings, so times sort in text order; any other column name
		// leaves rc at 0, so those rows are not reordered.
		if (propertyName.equals(Constants.UI.TIME_COLUMN)) {
			rc = d1.getTime().compareTo(d2.getTime());
		} else if (propertyName.equals(Constants.UI.INFO_COLUMN)) {
			rc = d1.getMess().compareTo(d2.getMess());
		}
		if (direction == DESCENDING) {
			rc = -rc;
		}
		return rc;
	}
}
