/*
 * Drives the Debug Info tab of the shared DebuggerView against the board's msp_debug over UDP, and
 * checks the helpers it relies on: log-file parsing, list rollover, module-id conversion and row
 * sorting. One view and DebugStarter are set up once for the class. Each live test opens a session
 * through startWithModule, which inits the starter, waits for the module check boxes and then
 * ticks one. Log lines are read from the shared DebugInfoManager, and @After closes the session
 * and clears that manager so counts never carry from one test into the next.
 */
package com.selnelor.debugger.core;

import static com.selnelor.debugger.BoardSession.find;
import static com.selnelor.debugger.BoardSession.spin;
import static com.selnelor.debugger.BoardSession.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.selnelor.debugger.BoardSession;
import com.selnelor.debugger.actions.SaveFileAction;
import com.selnelor.debugger.core.debug.DebugInfoManager;
import com.selnelor.debugger.core.debug.DebugLevelsManager;
import com.selnelor.debugger.core.debug.DebugStarter;
import com.selnelor.debugger.core.debug.DebugViewerSorter;
import com.selnelor.debugger.model.Constants;
import com.selnelor.debugger.model.DebugInfo;
import com.selnelor.debugger.model.GlobleInfo;
import com.selnelor.debugger.model.ModuleInfo;
import com.selnelor.debugger.ui.group.LevelSettingGroup.CheckBoxArray;
import com.selnelor.debugger.utils.DebugUtils;
import com.selnelor.debugger.utils.FileUtils;
import com.selnelor.debugger.views.DebuggerView;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Debug Info tab against the board stand-in's msp_debug, and the rules it rests on.
 */
public class DebugInfoTest {

	private static DebuggerView view;
	private static DebugStarter starter;
	/**
	 * The shared manager that the view fills with incoming lines; being an instance field changes
	 * nothing, since every test sees and clears the same object.
	 */
	private final DebugInfoManager manager = GlobleInfo.intance.getDebugInfoManager();

	@BeforeClass
	public static void connect() throws Exception {
		view = BoardSession.view();
		starter = view.getDebugStarter();
		// Host and UDP port must be set before any init call in startWithModule, which opens the
		// session with them.
		starter.setIp(BoardSession.HOST);
		starter.setPort(BoardSession.udpPort);
	}

	@After
	public void stop() {
		// Saving to a file is switched off first, so lines arriving during shutdown do not go into
		// a test's temporary log.
		view.setFile(null);
		// Only a started session is closed, and its module levels are closed through the view
		// before the starter stops.
		if (starter.isStarted()) {
			DebugUtils.closeDebugLevel(view);
			starter.stop();
		}
		// Emptying the list here lets the next test's counts start from zero.
		manager.clear();
	}

	/**
	 * Clears old lines, inits the session and waits until the level group holds a new
	 * CheckBoxArray built from the board's module list. It then expects seven boxes and ticks the
	 * one labelled name. It fails with an AssertionError when no box has that label.
	 */
	private Button startWithModule(String name) {
		manager.clear();
		CheckBoxArray before = view.getLevelGroup().getCba();
		assertTrue(starter.init());
		// The test compares by identity: the group replaces the array object when the module list
		// arrives, so a changed array means the list came in.
		waitFor("the module check boxes", () -> view.getLevelGroup().getCba() != before);
		assertEquals(7, view.getLevelGroup().getCba().getButtons().size());
		for (Button box : view.getLevelGroup().getCba().getButtons()) {
			if (box.getText().equals(name)) {
				click(box, true);
				return box;
			}
		}
		throw new AssertionError(name + " has no check box");
	}

	/**
	 * In SWT, setSelection alone sends no event, so the Selection listener is fired by hand to act
	 * like a user click.
	 */
	private static void click(Button box, boolean checked) {
		box.setSelection(checked);
		box.notifyListeners(SWT.Selection, null);
	}

	private int count(String text) {
		int count = 0;
		// The loop scans a copy of the manager's list, so lines added meanwhile do not disturb the
		// loop.
		for (DebugInfo info : new ArrayList<DebugInfo>(manager.getList())) {
			count += info.getMess().contains(text) ? 1 : 0;
		}
		return count;
	}

	@Test
	public void sessionShowsHandshakeThenLinesOfCheckedModulesUntilStop() {
		view.getViewer().setSorter(new DebugViewerSorter());
		Button vdec = startWithModule("HI_VDEC");
		// The first line is the board's reply to the connect command, which comes before any
		// module output.
		assertTrue(manager.getList().get(0).getMess().startsWith("msp_debug: connected"));
		waitFor("HI_VDEC lines", () -> count("[HI_VDEC][DBG]") > 0);
		// No module other than the ticked one may log.
		assertEquals(0, count("[HI_ADEC]"));

		click(vdec, false);
		// The 500 ms wait lets lines already in flight arrive. The next second spans about three
		// of the board's 300 ms log cycles, so the count stays flat only if DEBUG_OFF took effect.
		spin(500);
		int lines = count("[HI_VDEC]");
		spin(1000);
		assertEquals("lines after DEBUG_OFF", lines, count("[HI_VDEC]"));
		Table table = view.getViewer().getTable();
		DebugInfo newest = manager.getList().get(manager.getList().size() - 1);
		// With DebugViewerSorter in place, the selected row is the newest line in the list.
		assertSame("newest first", newest, table.getSelection()[0].getData());
		table.getColumn(0).notifyListeners(SWT.Selection, null);
		view.refresh();
		// After the time header click reverses the order, the selection still holds the same
		// newest line.
		assertSame("oldest first", newest, table.getSelection()[0].getData());

		DebugUtils.closeDebugLevel(view);
		starter.stop();
		assertFalse(starter.isStarted());
	}

	@Test
	public void resetChecksEveryModuleAndClearStopsThem() {
		startWithModule("HI_AO");
		// Reset ticks all seven boxes, so lines appear from modules that were never ticked by
		// hand, such as HI_DEMUX and HI_VPSS.
		view.getLevelGroup().getReset().notifyListeners(SWT.Selection, null);
		waitFor("lines of every module", () -> count("[HI_DEMUX]") > 0 && count("[HI_VPSS]") > 0);
		assertEquals(7, view.getLevelGroup().getCba().getSeletedIndexes().size());

		// Clear unticks every module, so the list size must stay the same across a second of log
		// cycles.
		view.getLevelGroup().getClear().notifyListeners(SWT.Selection, null);
		spin(500);
		int lines = manager.getList().size();
		spin(1000);
		assertEquals(lines, manager.getList().size());
	}

	@Test
	public void logLevelChoiceLimitsTheLinesAndTheCommandParameter() {
		// The level choice is the first Combo in the IP group, and its index is taken as a
		// LogLevel ordinal.
		Combo levels = find(view.getIpGroup(), Combo.class);
		levels.select(GlobleInfo.LogLevel.WARN.ordinal());
		levels.notifyListeners(SWT.Selection, null);
		try {
			// module in the low 16 bits, the level index above them; higher module bits dropped
			assertEquals(0x22345, starter.getLogLevel(0x12345));
			startWithModule("HI_VO");
			waitFor("HI_VO warnings", () -> count("[HI_VO][WARN]") > 0);
			spin(700);
			assertEquals(0, count("[HI_VO][INFO]") + count("[HI_VO][DBG]"));
		} finally {
			// The level goes back to DBG even when an assertion fails, so later tests still get
			// lines of every level.
			levels.select(GlobleInfo.LogLevel.DBG.ordinal());
			levels.notifyListeners(SWT.Selection, null);
		}
	}

	@Test
	public void saveFileAppendsArrivingLinesAndOpenFileReadsThemBack() throws Exception {
		File file = File.createTempFile("debug", ".log");
		file.deleteOnExit();
		// While a file is set, each arriving line is appended to it, starting with the handshake.
		view.setFile(file.getPath());
		startWithModule("HI_ADEC");
		waitFor("HI_ADEC lines", () -> count("[HI_ADEC]") >= 3);
		view.setFile(null);

		List<DebugInfo> items = FileUtils.readItemsFromFile(file.getPath());
		assertTrue(items.size() >= 3);
		assertTrue(items.get(0).getMess().startsWith("msp_debug: connected"));
		// Saved times have the form [hh:mm:ss.mmm], as the pattern requires.
		assertTrue(items.get(1).getTime().matches("\\[\\d\\d:\\d\\d:\\d\\d\\.\\d{3}\\]"));
		assertTrue(items.get(items.size() - 1).getMess().startsWith("[HI_ADEC]"));
	}

	@Test
	public void closingTheOverwritePromptKeepsTheExistingFile() throws Exception {
		File file = File.createTempFile("saved", ".log");
		file.deleteOnExit();
		// The method is private and is called through reflection. invoke(null, ...) only works
		// because checkExitBeforeSave is static.
		Method check = SaveFileAction.class.getDeclaredMethod("checkExitBeforeSave", String.class);
		check.setAccessible(true);
		// The temporary file already exists, so the call opens the overwrite prompt and blocks.
		// This timer runs inside the prompt's event loop and closes the shell titled HiDebugger,
		// standing in for a user dismissing it.
		BoardSession.display.timerExec(500, () -> {
			for (Shell shell : BoardSession.display.getShells()) {
				if (shell.getText().equals("HiDebugger")) {
					shell.close();
				}
			}
		});
		// Closing the prompt counts as a refusal, so the method returns false and the existing
		// file is kept.
		assertEquals(false, check.invoke(null, file.getPath()));
	}

	@Test
	public void readItemsFromFileSplitsAtTheFirstBrackets() throws Exception {
		File file = File.createTempFile("items", ".log");
		file.deleteOnExit();
		// Five lines give four items because the empty line is dropped. "a]b[c" has its ] before
		// any [ and gets no time. In "pre[t]msg]x" the text before the first [ is lost, the first
		// [...] becomes the time and the rest is the message.
		Files.write(file.toPath(), Arrays.asList("[12:00:01] start", "", "a]b[c", "no time", "pre[t]msg]x"));
		List<DebugInfo> items = FileUtils.readItemsFromFile(file.getPath());
		assertEquals(4, items.size());
		// The message keeps the space that followed the time.
		assertEquals("[12:00:01]| start", items.get(0).getTime() + "|" + items.get(0).getMess());
		assertEquals("|a]b[c", items.get(1).getTime() + "|" + items.get(1).getMess());
		assertEquals("|no time", items.get(2).getTime() + "|" + items.get(2).getMess());
		assertEquals("[t]|msg]x", items.get(3).getTime() + "|" + items.get(3).getMess());
	}

	@Test
	public void managerSwitchesListsAt10000Lines() {
		DebugInfoManager own = new DebugInfoManager();
		// Adds SAVE_TO_LOG_NUMBER - 1 lines, which the next assertion fixes at 9999, staying just
		// below the rollover.
		for (int i = 0; i < DebugInfoManager.SAVE_TO_LOG_NUMBER - 1; i++) {
			own.add(new DebugInfo("t", "line " + i), view);
		}
		List<DebugInfo> first = own.getList();
		assertEquals(9999, first.size());
		// The 10000th line empties the old list, starts a new one and makes the new list the
		// viewer's input.
		own.add(new DebugInfo("t", "line 9999"), view);
		assertTrue(first.isEmpty());
		assertTrue(own.getList() != first);
		assertTrue(view.getViewer().getInput() == own.getList());
		// The viewer is pointed back at the shared manager's list, so later tests see their own
		// lines.
		view.getViewer().setInput(manager.getList());
	}

	@Test
	public void moduleRowsHoldDecimalIdsSortedByName() {
		Vector<ModuleInfo> modules = new Vector<ModuleInfo>();
		modules.add(new ModuleInfo("0x1A", "VDEC"));
		modules.add(new ModuleInfo("0x2", "ADEC"));
		// Hex ids become decimal cells, so 0x1A gives "26" and 0x2 gives "2", and rows come back
		// ordered by name: ADEC before VDEC.
		String[][] rows = DebugLevelsManager.getNewAllLevels(modules);
		assertArrayEquals(new String[][] { { "ADEC", "2" }, { "VDEC", "26" } }, rows);

		// an empty last cell and rows of other lengths keep their own cells
		String[][] table = { { "c", "1", "2" }, { "b", "" }, { "a", "x" } };
		com.selnelor.debugger.core.Test.sortArray(table);
		// Rows are ordered by their first cell only, and each row keeps its own length and cells.
		assertArrayEquals(new String[][] { { "a", "x" }, { "b", "" }, { "c", "1", "2" } }, table);
	}

	@Test
	public void headerClickSortsAndSorterStartsNewestFirstThenToggles() {
		TableColumn message = view.getViewer().getTable().getColumn(1);
		message.notifyListeners(SWT.Selection, null);
		// Clicking a header makes that column the table's sort column.
		assertEquals(message, view.getViewer().getTable().getSortColumn());

		DebugViewerSorter sorter = new DebugViewerSorter();
		DebugInfo early = new DebugInfo("10:00:00.000", "b");
		DebugInfo late = new DebugInfo("10:00:01.000", "a");
		// A new sorter puts the later time first.
		assertTrue(sorter.compare(null, late, early) < 0);
		sorter.setColumn(Constants.UI.TIME_COLUMN);
		// Choosing the time column again reverses this, so the earlier line comes first.
		assertTrue(sorter.compare(null, early, late) < 0);
		sorter.setColumn(Constants.UI.INFO_COLUMN);
		// With the message column chosen, early (message b) still sorts before late (message a).
		assertTrue(sorter.compare(null, early, late) < 0);
	}
}
