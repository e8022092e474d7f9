/*
 * Standalone SWT code run from main. main opens a window with a fixed-position diagram of buttons,
 * labels and groups joined by lines and arrows that paint listeners draw at set coordinates. Other
 * static helpers sort a string table row by row, cut text around an escape marker, and build a tab
 * with a checkbox tree over one sample ProcInfo.
 */
package com.selnelor.debugger.core;

import com.selnelor.debugger.core.provider.ProcTabContentProvider;
import com.selnelor.debugger.core.provider.ProcTabLabelProvider;
import com.selnelor.debugger.model.proc.ProcInfo;
import com.selnelor.debugger.utils.StreamUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

public class Test {

	public static void main(String[] args) {
		createContents();
	}

	/**
	 * Sorts the rows of table by joining each row's cells with tabs, sorting the joined strings
	 * and splitting them back. The whole row is compared as one string, so the first cell decides
	 * and later cells only break ties: rows {"b","1"} and {"a","2"} become "b\t1" and "a\t2" and
	 * end in the order a, b. Tab sorts before printable characters, so "a\tz" comes before
	 * "ab\ta".
	 */
	public static void sortArray(String[][] table) {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < table.length; i++) {
			StringBuffer temp = new StringBuffer();
			for (int j = 0; j < table[i].length; j++) {
				// A tab goes after every cell but the last, so a row of n cells gets n-1
				// separators.
				if (j < table[i].length - 1) {
					temp.append(table[i][j] + "\t");
				} else if (j == table[i].length - 1) {
					temp.append(table[i][j]);
				}
			}
			list.add(temp.toString());
			// Rows are printed once before sorting and again after the dashed line, so the two
			// listings can be compared.
			System.out.println(temp.toString());
		}
		Collections.sort(list);
		for (int i = 0; i < list.size(); i++) {

			// Splitting on the same tab separator restores the row's cells, empty trailing ones
			// too, into a row of their own length.
			String[] strSplit = list.get(i).split("\t", -1);
			// Each row is replaced by a fresh array, so a caller still holding an old row
			// reference keeps the unsorted row.
			table[i] = new String[strSplit.length];
			for (int j = 0; j < strSplit.length; j++) {
				table[i][j] = strSplit[j];
			}
		}
		System.out.println("-----------------------------------------");
		for (int i = 0; i < table.length; i++) {
			for (int j = 0; j < table[i].length; j++) {
				if (j < table[i].length - 1) {
					System.out.print(table[i][j] + "\t");
				} else if (j == table[i].length - 1) {
					System.out.print(table[i][j]);
				}
			}
			System.out.println();
		}
	}

	/**
	 * Splits content on the escape character \33 and, in each piece containing subFlag, keeps only
	 * the text after its first occurrence: "[1;34mgraphics" has "34" at index 3 and becomes
	 * "mgraphics". Pieces without subFlag stay as they are.
	 */
	private static void subStringForLinux() {
		String content = "dr-xr-xr-x 2 root root 0 Jan 1 00:05 \33[1;34mgraphics\33[0m /n dr-xr-xr-x    2 root     root  0 Jan  1 00:05 \33[1;34mmsp\33[0m";
		String subFlag = "34";
		String[] contentSplit = content.split("\33");
		for (int i = 0; i < contentSplit.length; i++) {
			int temp = contentSplit[i].indexOf(subFlag);
			if (temp != -1) {
				contentSplit[i] = contentSplit[i].substring(temp + subFlag.length());
			}
		}
	}

	/**
	 * Builds a tab holding a scrolled sash form whose pane is a checkbox tree over getList, then
	 * runs the event loop until the shell is closed.
	 */
	private static void createUI() {
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		shell.setLayout(new FillLayout());

		TabFolder tabFolder = new TabFolder(shell, SWT.NONE);
		TabItem tbtmDebugInfo = new TabItem(tabFolder, SWT.NONE);
		tbtmDebugInfo.setText("DebugInfo");
		ScrolledComposite scrolledComposite = new ScrolledComposite(tabFolder, SWT.H_SCROLL | SWT.V_SCROLL);
		tbtmDebugInfo.setControl(scrolledComposite);
		SashForm sashForm = new SashForm(scrolledComposite, SWT.NONE);
		sashForm.setLayout(new FillLayout());
		scrolledComposite.setContent(sashForm);

		ScrolledComposite panel = new ScrolledComposite(sashForm, SWT.H_SCROLL);
		panel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		panel.setExpandHorizontal(true);
		panel.setExpandVertical(true);
		// With expansion on, the pane shows its horizontal scroll bar once it is narrower than
		// 320.
		panel.setMinWidth(320);
		panel.setMinHeight(600);
		panel.setLayout(new GridLayout(1, false));

		Composite composite = new Composite(panel, SWT.NONE);
		composite.setLayout(new FillLayout());
		panel.setContent(composite);

		CheckboxTreeViewer procViewer = new CheckboxTreeViewer(composite, SWT.NONE);
		procViewer.setContentProvider(new ProcTabContentProvider());
		procViewer.setLabelProvider(new ProcTabLabelProvider());
		procViewer.setInput(getList());

		sashForm.setWeights(new int[] { 1, 4 });
		sashForm.setSashWidth(5);
		scrolledComposite.setExpandHorizontal(true);
		scrolledComposite.setExpandVertical(true);
		scrolledComposite.setMinWidth(750);
		scrolledComposite.setMinHeight(600);

		shell.open();
		// Dispatch pending events and sleep while none are queued, until the shell is disposed.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
	}

	/**
	 * Open the window.
	 */
	protected static void createContents() {
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		shell.setLayout(new FillLayout());

		Composite com1 = new Composite(shell, SWT.BORDER);
		com1.setLayout(new GridLayout(1, false));
		GridData gd_com = new GridData(GridData.FILL_BOTH);
		com1.setLayoutData(gd_com);
		recordingStreamByHiFastplay(com1);

		shell.open();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
	}

	/**
	 * Lays out a block diagram with absolute bounds inside a 750 by 200 composite: each stage is a
	 * white label with buttons overlapping its edges, and groups collect related stages. The paint
	 * listeners reuse the widget bounds as line coordinates, so moving a widget means changing the
	 * matching numbers there.
	 */
	private static void recordingStreamByHiFastplay(Composite composite) {
		Composite com1 = new Composite(composite, SWT.BORDER);
		com1.setLayout(new GridLayout(1, false));
		GridData gd_com = new GridData(GridData.FILL_BOTH);
		com1.setLayoutData(gd_com);

		Composite streamGroup = new Composite(com1, SWT.NONE);
		GridData gd_composite = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_composite.widthHint = 750;
		gd_composite.heightHint = 200;
		streamGroup.setLayoutData(gd_composite);
		streamGroup.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				// The arrow ends at x 22, the FILE button's left edge, at y 95, its centre (84
				// plus half of 22); the next line starts at 123, the HiPlayer label's right edge
				// (56 plus 67).
				StreamUtils.paintArrow(e.gc, 0, 95, 22, 95);
				e.gc.drawLine(123, 95, 140, 95);
				// x 140 is the branch point: one segment rises to y 49 toward the upper group at x
				// 166, the other falls to y 138, the ES button's centre (127 plus 11).
				e.gc.drawLine(140, 84, 140, 49);
				e.gc.drawLine(140, 49, 166, 49);
				// Spans the gap between the upper group's right edge, 166 plus 306 is 472, and the
				// window group at 478.
				e.gc.drawLine(472, 49, 478, 49);

				e.gc.drawLine(140, 71, 140, 138);
				StreamUtils.paintArrow(e.gc, 140, 138, 178, 138);
				// Joins the PCM button's right edge, 269 plus 43 is 312, to the AO group at 333.
				e.gc.drawLine(312, 138, 333, 138);
			}
		});
		Button btnFile = new Button(streamGroup, SWT.NONE);
		btnFile.setText("FILE");
		btnFile.setBounds(22, 84, 43, 22);
		btnFile.setDragDetect(true);

		Label lblHiPlayer = new Label(streamGroup, SWT.BOLD);
		lblHiPlayer.setAlignment(SWT.CENTER);
		lblHiPlayer.setBounds(56, 73, 67, 44);
		lblHiPlayer.setText("HiPlayer");
		lblHiPlayer.setBackground(new Color(null, new RGB(255, 255, 255)));

		Button btnAdecEs = new Button(streamGroup, SWT.NONE);
		btnAdecEs.setText("ES");
		btnAdecEs.setBounds(178, 127, 43, 22);

		Button btnAdecPcm = new Button(streamGroup, SWT.NONE);
		btnAdecPcm.setText("PCM");
		btnAdecPcm.setBounds(269, 127, 43, 22);

		Label lblAdec = new Label(streamGroup, SWT.NONE);
		lblAdec.setText("ADEC01");
		lblAdec.setBackground(new Color(null, new RGB(255, 255, 255)));
		lblAdec.setAlignment(SWT.CENTER);
		lblAdec.setBounds(214, 114, 67, 44);

		Group avplayGroup = new Group(streamGroup, SWT.NONE);
		avplayGroup.setBounds(166, 10, 306, 84);
		// Coordinates here are relative to the group; y 39 is the button row's centre, 28 plus 11.
		// The segments lead into RAW at x 10, join the first YUV's right edge 149 to the next YUV
		// at 157, and run from 296 to the group edge 306.
		avplayGroup.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				StreamUtils.paintArrow(e.gc, 0, 39, 10, 39);
				e.gc.drawLine(149, 39, 157, 39);
				e.gc.drawLine(296, 39, 306, 39);
			}
		});

		Button btnRaw = new Button(avplayGroup, SWT.NONE);
		btnRaw.setText("RAW");
		btnRaw.setBounds(10, 28, 43, 22);

		Button btnVdecYuv = new Button(avplayGroup, SWT.NONE);
		btnVdecYuv.setText("YUV");
		btnVdecYuv.setBounds(106, 28, 43, 22);

		Label lblVdec = new Label(avplayGroup, SWT.NONE);
		lblVdec.setBounds(47, 18, 67, 44);
		lblVdec.setText("VDEC01");
		lblVdec.setBackground(new Color(null, new RGB(255, 255, 255)));
		lblVdec.setAlignment(SWT.CENTER);

		Button btnVpssInYuv = new Button(avplayGroup, SWT.NONE);
		btnVpssInYuv.setText("YUV");
		btnVpssInYuv.setBounds(157, 28, 43, 22);

		Button btnVpssOutYuv = new Button(avplayGroup, SWT.NONE);
		btnVpssOutYuv.setText("YUV");
		btnVpssOutYuv.setBounds(253, 28, 43, 22);

		Label vpssLabel = new Label(avplayGroup, SWT.NONE);
		vpssLabel.setBounds(190, 18, 67, 44);
		vpssLabel.setText("DEMUX0");
		vpssLabel.setBackground(new Color(null, new RGB(255, 255, 255)));
		vpssLabel.setAlignment(SWT.CENTER);

		Group windowGroup = new Group(streamGroup, SWT.NONE);
		windowGroup.setBounds(478, 10, 241, 84);
		// 111 is the YUV button's right edge (68 plus 43) meeting the DISP label at 125, and the
		// last arrow runs from CAST's right edge 224 to the group edge 241.
		windowGroup.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				StreamUtils.paintArrow(e.gc, 0, 39, 10, 39);
				e.gc.drawLine(111, 39, 125, 39);
				StreamUtils.paintArrow(e.gc, 224, 39, 241, 39);
			}
		});

		Button btnWindowYuv = new Button(windowGroup, SWT.NONE);
		btnWindowYuv.setText("YUV");
		btnWindowYuv.setBounds(68, 28, 43, 22);

		Label lblWindows = new Label(windowGroup, SWT.NONE);
		lblWindows.setText("WINDOW");
		lblWindows.setBackground(new Color(null, new RGB(255, 255, 255)));
		lblWindows.setAlignment(SWT.CENTER);
		lblWindows.setBounds(10, 18, 67, 44);

		Button btnCast = new Button(windowGroup, SWT.NONE);
		btnCast.setText("CAST");
		btnCast.setBounds(181, 28, 43, 22);

		Label lblDisp = new Label(windowGroup, SWT.NONE);
		lblDisp.setText("DISP");
		lblDisp.setBackground(new Color(null, new RGB(255, 255, 255)));
		lblDisp.setAlignment(SWT.CENTER);
		lblDisp.setBounds(125, 18, 67, 44);

		Group aoGroup = new Group(streamGroup, SWT.NONE);
		aoGroup.setBounds(333, 100, 290, 84);
		// Arrows enter the TRACK label at 21, run from the first PCM's right edge 125 to SOUND0 at
		// 161, and from the second PCM's right edge 264 to the group edge 290.
		aoGroup.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				StreamUtils.paintArrow(e.gc, 0, 38, 21, 38);
				StreamUtils.paintArrow(e.gc, 125, 38, 161, 38);
				StreamUtils.paintArrow(e.gc, 264, 38, 290, 38);
			}
		});

		Button btnTrackPcm = new Button(aoGroup, SWT.NONE);
		btnTrackPcm.setText("PCM");
		btnTrackPcm.setBounds(82, 28, 43, 22);

		Label lblTrack = new Label(aoGroup, SWT.NONE);
		lblTrack.setText("TRACK");
		lblTrack.setBackground(new Color(null, new RGB(255, 255, 255)));
		lblTrack.setAlignment(SWT.CENTER);
		lblTrack.setBounds(21, 18, 67, 44);

		Button btnSoundPcm = new Button(aoGroup, SWT.NONE);
		btnSoundPcm.setText("PCM");
		btnSoundPcm.setBounds(221, 28, 43, 22);

		Label lblAo = new Label(aoGroup, SWT.NONE);
		lblAo.setBounds(253, 56, 27, 17);
		lblAo.setText("AO");

		Label lblSound = new Label(aoGroup, SWT.NONE);
		lblSound.setText("SOUND0");
		lblSound.setBackground(new Color(null, new RGB(255, 255, 255)));
		lblSound.setAlignment(SWT.CENTER);
		lblSound.setBounds(161, 18, 67, 44);
	}

	/**
	 * Returns a one-element list holding a ProcInfo named "proc" with type 1, used as the tree's
	 * input.
	 */
	public static List<ProcInfo> getList() {
		List<ProcInfo> list = new ArrayList<ProcInfo>();
		ProcInfo procInfo = new ProcInfo();
		procInfo.setName("proc");
		procInfo.setType(1);
		list.add(procInfo);
		return list;
	}
}
