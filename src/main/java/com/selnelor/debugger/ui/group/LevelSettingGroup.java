package com.selnelor.debugger.ui.group;

import com.selnelor.debugger.Messages;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

/**
 * The board's debug modules, a check box each, with Reset (check all) and Clear (uncheck all).
 */
public class LevelSettingGroup extends Group {

	private final Composite boxes;
	private final Button reset;
	private final Button clear;
	private CheckBoxArray cba = new CheckBoxArray();

	/**
	 * @param levels rows of name and id, one check box a row; null for none until setLevels
	 */
	public LevelSettingGroup(Composite parent, String title, int style, String[][] levels) {
		super(parent, SWT.NONE);
		setText(title != null ? title : Messages.LevelSettingGroup_0);
		setLayout(new GridLayout(2, true));
		setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		boxes = new Composite(this, SWT.NONE);
		boxes.setLayout(new GridLayout(1, false));
		boxes.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false, 2, 1));
		reset = new Button(this, SWT.PUSH);
		reset.setText(Messages.LevelSettingGroup_1);
		clear = new Button(this, SWT.PUSH);
		clear.setText(Messages.Clear);
		if (levels != null) {
			setLevels(levels);
		}
	}

	/**
	 * Replaces the check boxes by one for each row: the name as text, the id as data. The new
	 * boxes get a new CheckBoxArray, without listeners.
	 */
	public void setLevels(String[][] levels) {
		for (Button button : cba.buttons) {
			button.dispose();
		}
		cba = new CheckBoxArray();
		for (String[] level : levels) {
			Button button = new Button(boxes, SWT.CHECK);
			button.setText(level[0]);
			button.setToolTipText("0x" + Integer.toHexString(Integer.parseInt(level[1])));
			button.setData(level[1]);
			cba.buttons.add(button);
		}
		getParent().layout(true, true);
	}

	public Button getReset() {
		return reset;
	}

	public Button getClear() {
		return clear;
	}

	/** Listens to Reset and Clear. */
	public void addSelectionListener(SelectionListener listener) {
		reset.addSelectionListener(listener);
		clear.addSelectionListener(listener);
	}

	public CheckBoxArray getCba() {
		return cba;
	}

	@Override
	protected void checkSubclass() {
	}

	/**
	 * The module check boxes.
	 */
	public static class CheckBoxArray {
		private final List<Button> buttons = new ArrayList<Button>();

		public List<Button> getButtons() {
			return buttons;
		}

		public void selectAll() {
			for (Button button : buttons) {
				button.setSelection(true);
			}
		}

		/** Unchecks every box and gives back those that were checked. */
		public ArrayList<Button> clearAll() {
			ArrayList<Button> cleared = new ArrayList<Button>();
			for (Button button : buttons) {
				if (button.getSelection()) {
					button.setSelection(false);
					cleared.add(button);
				}
			}
			return cleared;
		}

		public List<Integer> getSeletedIndexes() {
			List<Integer> indexes = new ArrayList<Integer>();
			for (int i = 0; i < buttons.size(); i++) {
				if (buttons.get(i).getSelection()) {
					indexes.add(i);
				}
			}
			return indexes;
		}

		public void addSelectionListener(SelectionListener listener) {
			for (Button button : buttons) {
				button.addSelectionListener(listener);
			}
		}
	}
}
