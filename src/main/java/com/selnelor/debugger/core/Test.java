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
	 * Sorts the rows in place by their tab-joined text, so the order is lexicographic across the
	 * whole row and the first column decides first. Example: rows {"b","1"} and {"a","2"} become
	 * "b\t1" and "a\t2", sort to "a\t2","b\t1", and are written back swapped. Numbers compare as
	 * text, so "10" comes before "9". Cells must not contain tabs.
	 */
	public static void sortArray(String[][] table) {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < table.length; i++) {
			StringBuffer temp = new StringBuffer();
			for (int j = 0; j < table[i].length; j++) {
				if (j < table[i].length - 1) {
					temp.append(table[i][j] + "\t");
				} else if (j == table[i].length - 1) {
					temp.append(table[i][j]);
				}
			}
			list.add(temp.toString());
			System.out.println(temp.toString());
		}
		Collections.sort(list);
		for (int i = 0; i < list.size(); i++) {

			// Splitting on the same tab separator restores the row's cells, empty trailing ones
			// too, into a row of their own length.
			String[] strSplit = list.get(i).split("\t", -1);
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

	private static void subStringForLinux() {
		// \33 is octal for the ESC character, which opens ANSI color sequences such as "[1;34m"
		// around each name.
		String content = "dr-xr-xr-x 2 root root 0 Jan 1 00:05 \33[1;34mgraphics\33[0m /n dr-xr-xr-x    2 root     root  0 Jan  1 00:05 \33[1;34mmsp\33[0m";
		String subFlag = "34";
		String[] contentSplit = content.split("\33");
		for (int i = 0; i < contentSplit.length; i++) {
			// Drops everything up to and including the first "34" in each piece, so
			// "[1;34mgraphics" becomes "mgraphics".
			int temp = contentSplit[i].indexOf(subFlag);
			if (temp != -1) {
				contentSplit[i] = contentSplit[i].substring(temp + subFlag.length());
			}
		}
	}

	private static void createUI() {
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		shell.setLayout(new FillLayout());

		TabFolder tabFolder_1 = new TabFolder(shell, SWT.NONE);
		TabItem tbtmDebugInfo = new TabItem(tabFolder_1, SWT.NONE);
		tbtmDebugInfo.setText("DebugInfo");
		// With expand on and a 750x600 minimum, the content fills the tab and scrollbars appear
		// only when the tab is smaller.
		ScrolledComposite scrolledComposite_5 = new ScrolledComposite(tabFolder_1, SWT.H_SCROLL | SWT.V_SCROLL);
		tbtmDebugInfo.setControl(scrolledComposite_5);
		SashForm sashForm = new SashForm(scrolledComposite_5, SWT.NONE);
		sashForm.setLayout(new FillLayout());
		scrolledComposite_5.setContent(sashForm);

		ScrolledComposite scrolledComposite_4 = new ScrolledComposite(sashForm, SWT.H_SCROLL);
		scrolledComposite_4.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		scrolledComposite_4.setExpandHorizontal(true);
		scrolledComposite_4.setExpandVertical(true);
		scrolledComposite_4.setMinWidth(320);
		scrolledComposite_4.setMinHeight(600);
		scrolledComposite_4.setLayout(new GridLayout(1, false));

		Composite composite = new Composite(scrolledComposite_4, SWT.NONE);
		composite.setLayout(new FillLayout());
		scrolledComposite_4.setContent(composite);

		CheckboxTreeViewer checkboxTreeViewer_1 = new CheckboxTreeViewer(composite, SWT.NONE);
		checkboxTreeViewer_1.setContentProvider(new ProcTabContentProvider());
		checkboxTreeViewer_1.setLabelProvider(new ProcTabLabelProvider());
		checkboxTreeViewer_1.setInput(getList());

		sashForm.setWeights(new int[] { 1, 4 });
		sashForm.setSashWidth(5);
		scrolledComposite_5.setExpandHorizontal(true);
		scrolledComposite_5.setExpandVertical(true);
		scrolledComposite_5.setMinWidth(750);
		scrolledComposite_5.setMinHeight(600);

		shell.open();
		// Dispatches events until the shell closes, sleeping whenever none are queued.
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

	private static void recordingStreamByHiFastplay(Composite composite) {
		Composite com1 = new Composite(composite, SWT.BORDER);
		com1.setLayout(new GridLayout(1, false));
		GridData gd_com = new GridData(GridData.FILL_BOTH);
		com1.setLayoutData(gd_com);

		Composite streamGroup = new Composite(com1, SWT.NONE);
		GridData gd_composite = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		// 750x200 holds the whole drawing: the right-most group ends at x 719 (478 + 241) and the
		// lowest ends at y 184 (100 + 84).
		gd_composite.widthHint = 750;
		gd_composite.heightHint = 200;
		streamGroup.setLayoutData(gd_composite);
		// The widgets use absolute bounds and this pane has no layout, so the connector lines are
		// drawn in the same coordinates. Example: the HiPlayer label spans y 73 to 117, so its
		// centre 73 + 44 / 2 = 95 is the y of the lines on either side.
		streamGroup.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				StreamUtils.paintk(e.gc, 0, 95, 22, 95);
				e.gc.drawLine(123, 95, 140, 95);
				e.gc.drawLine(140, 84, 140, 49);
				// Ends at x 166, the left edge of the first group; y 49 is that group's top of 10
				// plus the 39 its own lines use.
				e.gc.drawLine(140, 49, 166, 49);
				// Bridges the first group's right edge (166 + 306 = 472) to the next group at 478.
				e.gc.drawLine(472, 49, 478, 49);

				e.gc.drawLine(140, 71, 140, 138);
				StreamUtils.paintk(e.gc, 140, 138, 178, 138);
				// Reaches the lower group at x 333; y 138 is its top of 100 plus 38.
				e.gc.drawLine(312, 138, 333, 138);
			}
		});
		Button btnTs = new Button(streamGroup, SWT.NONE);
		btnTs.setText("FILE");
		btnTs.setBounds(22, 84, 43, 22);
		btnTs.setDragDetect(true);

		Label lblNewLabel = new Label(streamGroup, SWT.BOLD);
		lblNewLabel.setAlignment(SWT.CENTER);
		lblNewLabel.setBounds(56, 73, 67, 44);
		lblNewLabel.setText("HiPlayer");
		lblNewLabel.setBackground(new Color(null, new RGB(255, 255, 255)));

		Button button_2 = new Button(streamGroup, SWT.NONE);
		button_2.setText("ES");
		button_2.setBounds(178, 127, 43, 22);

		Button button_5 = new Button(streamGroup, SWT.NONE);
		button_5.setText("PCM");
		button_5.setBounds(269, 127, 43, 22);

		Label lblAdec = new Label(streamGroup, SWT.NONE);
		lblAdec.setText("ADEC01");
		lblAdec.setBackground(new Color(null, new RGB(255, 255, 255)));
		lblAdec.setAlignment(SWT.CENTER);
		lblAdec.setBounds(214, 114, 67, 44);

		Group group = new Group(streamGroup, SWT.NONE);
		group.setBounds(166, 10, 306, 84);
		group.addPaintListener(new PaintListener() {
			// Coordinates here are relative to the group; y 39 is the centre of the buttons, 28 +
			// 22 / 2.
			public void paintControl(PaintEvent e) {
				StreamUtils.paintk(e.gc, 0, 39, 10, 39);
				e.gc.drawLine(149, 39, 157, 39);
				e.gc.drawLine(296, 39, 306, 39);
			}
		});

		Button btnRaw = new Button(group, SWT.NONE);
		btnRaw.setText("RAW");
		btnRaw.setBounds(10, 28, 43, 22);

		Button btnYuw = new Button(group, SWT.NONE);
		btnYuw.setText("YUV");
		btnYuw.setBounds(106, 28, 43, 22);

		Label lblVdec = new Label(group, SWT.NONE);
		lblVdec.setBounds(47, 18, 67, 44);
		lblVdec.setText("VDEC01");
		lblVdec.setBackground(new Color(null, new RGB(255, 255, 255)));
		lblVdec.setAlignment(SWT.CENTER);

		Button btnYuv = new Button(group, SWT.NONE);
		btnYuv.setText("YUV");
		btnYuv.setBounds(157, 28, 43, 22);

		Button btnYuv_1 = new Button(group, SWT.NONE);
		btnYuv_1.setText("YUV");
		btnYuv_1.setBounds(253, 28, 43, 22);

		Label label_2 = new Label(group, SWT.NONE);
		label_2.setBounds(190, 18, 67, 44);
		label_2.setText("DEMUX0");
		label_2.setBackground(new Color(null, new RGB(255, 255, 255)));
		label_2.setAlignment(SWT.CENTER);

		Group group_1 = new Group(streamGroup, SWT.NONE);
		group_1.setBounds(478, 10, 241, 84);
		group_1.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				StreamUtils.paintk(e.gc, 0, 39, 10, 39);
				e.gc.drawLine(111, 39, 125, 39);
				StreamUtils.paintk(e.gc, 224, 39, 241, 39);
			}
		});

		Button btnYuv_2 = new Button(group_1, SWT.NONE);
		btnYuv_2.setText("YUV");
		btnYuv_2.setBounds(68, 28, 43, 22);

		Label lblWindows = new Label(group_1, SWT.NONE);
		lblWindows.setText("WINDOW");
		lblWindows.setBackground(new Color(null, new RGB(255, 255, 255)));
		lblWindows.setAlignment(SWT.CENTER);
		lblWindows.setBounds(10, 18, 67, 44);

		Button btnCast = new Button(group_1, SWT.NONE);
		btnCast.setText("CAST");
		btnCast.setBounds(181, 28, 43, 22);

		Label lblDisp = new Label(group_1, SWT.NONE);
		lblDisp.setText("DISP");
		lblDisp.setBackground(new Color(null, new RGB(255, 255, 255)));
		lblDisp.setAlignment(SWT.CENTER);
		lblDisp.setBounds(125, 18, 67, 44);

		Group group_2 = new Group(streamGroup, SWT.NONE);
		group_2.setBounds(333, 100, 290, 84);
		group_2.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				StreamUtils.paintk(e.gc, 0, 38, 21, 38);
				StreamUtils.paintk(e.gc, 125, 38, 161, 38);
				StreamUtils.paintk(e.gc, 264, 38, 290, 38);
			}
		});

		Button btnPcm_1 = new Button(group_2, SWT.NONE);
		btnPcm_1.setText("PCM");
		btnPcm_1.setBounds(82, 28, 43, 22);

		Label lblTrack = new Label(group_2, SWT.NONE);
		lblTrack.setText("TRACK");
		lblTrack.setBackground(new Color(null, new RGB(255, 255, 255)));
		lblTrack.setAlignment(SWT.CENTER);
		lblTrack.setBounds(21, 18, 67, 44);

		Button btnPcm = new Button(group_2, SWT.NONE);
		btnPcm.setText("PCM");
		btnPcm.setBounds(221, 28, 43, 22);

		Label lblNewLabel_1 = new Label(group_2, SWT.NONE);
		lblNewLabel_1.setBounds(253, 56, 27, 17);
		lblNewLabel_1.setText("AO");

		Label lblSound = new Label(group_2, SWT.NONE);
		lblSound.setText("SOUND0");
		lblSound.setBackground(new Color(null, new RGB(255, 255, 255)));
		lblSound.setAlignment(SWT.CENTER);
		lblSound.setBounds(161, 18, 67, 44);
	}

	/**
	 * Single root entry used as input for the tree in createUI.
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
