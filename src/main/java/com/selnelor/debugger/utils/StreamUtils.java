package com.selnelor.debugger.utils;

import org.eclipse.swt.graphics.GC;

/**
 * Drawing helpers for the stream figures.
 */
public class StreamUtils {

	/** Length of the arrow head's sides, in pixels. */
	private static final double HEAD = 6;

	/**
	 * Draws a line from (x1, y1) to (x2, y2) with an arrow head at (x2, y2).
	 */
	public static void paintArrow(GC gc, int x1, int y1, int x2, int y2) {
		gc.drawLine(x1, y1, x2, y2);
		double angle = Math.atan2(y2 - y1, x2 - x1);
		for (double side : new double[] { Math.PI / 6, -Math.PI / 6 }) {
			int x = (int) Math.round(x2 - HEAD * Math.cos(angle + side));
			int y = (int) Math.round(y2 - HEAD * Math.sin(angle + side));
			gc.drawLine(x2, y2, x, y);
		}
	}
}
