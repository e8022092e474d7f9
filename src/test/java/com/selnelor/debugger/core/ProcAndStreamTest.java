/*
 * Drives the Proc Info and Record Stream tabs through the TelnetManager singleton against the
 * board's telnet shell. The tests parse the /proc tree the manager last received, run CatThread
 * over chosen proc files and parse the avplay listing into ProcAvplay ids. Each record command is
 * checked by reading back with cat the text it echoed into a board file. The rest exercise the
 * widgets on the shared view: the stream figure rebuilt per avplay, the tab folder's action
 * buttons, the board folder browser and the track and input dialogs.
 */
package com.selnelor.debugger.core;

import static com.selnelor.debugger.BoardSession.all;
import static com.selnelor.debugger.BoardSession.cat;
import static com.selnelor.debugger.BoardSession.find;
import static com.selnelor.debugger.BoardSession.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selnelor.debugger.BoardSession;
import com.selnelor.debugger.core.proc.CatThread;
import com.selnelor.debugger.model.GlobleInfo;
import com.selnelor.debugger.model.proc.ProcAvplay;
import com.selnelor.debugger.model.proc.ProcInfo;
import com.selnelor.debugger.ui.DirectoryDialogFor;
import com.selnelor.debugger.ui.dialog.HiInputDialog;
import com.selnelor.debugger.ui.dialog.TrackDialog;
import com.selnelor.debugger.views.DebuggerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Proc Info and Record Stream tabs through TelnetManager, against the board stand-in.
 */
public class ProcAndStreamTest {

	private static DebuggerView view;
	/**
	 * The same TelnetManager instance the view uses, so its parsing works on the board output the
	 * view received.
	 */
	private final TelnetManager telnet = TelnetManager.instance;

	@BeforeClass
	public static void connect() throws Exception {
		view = BoardSession.view();
	}

	/**
	 * Folders, which are type 1, get a trailing "/", so one string list tells folders from files.
	 */
	private static List<String> names(List<ProcInfo> infos) {
		List<String> names = new ArrayList<String>();
		for (ProcInfo info : infos) {
			names.add(info.getName() + (info.getType() == 1 ? "/" : ""));
		}
		return names;
	}

	private ProcInfo hisi() {
		// Parses whatever TelnetManager last stored in the static receivedBuffer, so this expects
		// that buffer to hold the /proc listing. The root node is /proc, and its first child is
		// returned.
		List<ProcInfo> tree = telnet.handleProcInfoStr(TelnetManager.receivedBuffer);
		assertEquals("/proc", tree.get(0).getPath());
		return tree.get(0).getProcInfoList().get(0);
	}

	@Test
	public void procTreeListsHisiAndItsFolders() {
		ProcInfo hisi = hisi();
		assertEquals("/proc/hisi", hisi.getPath());
		// The children come in name order, with folders and files mixed, which puts msp at index
		// 2.
		assertEquals(Arrays.asList("hiplayer00/", "hiplayer01/", "msp/", "sys/", "uptime"),
				names(hisi.getProcInfoList()));
		ProcInfo msp = hisi.getProcInfoList().get(2);
		assertEquals(Arrays.asList("hifb0", "hifb1"), names(msp.getProcInfoList()));
		assertEquals("/proc/hisi/msp/hifb0", msp.getProcInfoList().get(0).getPath());
	}

	@Test
	public void runCatsTheCheckedFilesEveryCycleUntilStop() {
		ProcInfo hifb0 = hisi().getProcInfoList().get(2).getProcInfoList().get(0);
		// Only hifb0 is chosen for the cat loop, with a cycle of 50.
		GlobleInfo.intance.setProcInfoList(new ArrayList<ProcInfo>(Collections.singletonList(hifb0)));
		GlobleInfo.intance.setCycle(50);
		// The cat record list is cleared so the wait below counts only cats from this run.
		TelnetManager.procCatInfoManager.clear();
		// The starter is inited before CatThread starts, and stop is called once two cats have
		// been recorded.
		GlobleInfo.intance.catStarter.init();
		new Thread(new CatThread(view)).start();
		waitFor("two cats", () -> TelnetManager.procCatInfoManager.getProcCatInfoList().size() >= 2);
		GlobleInfo.intance.catStarter.stop();

		String text = view.getCatInfotext().getText();
		// The shown text opens with the file name followed by its bracketed block, and holds the
		// file's lines as cat printed them.
		assertTrue(text, text.startsWith("[hifb0 ["));
		assertTrue(text, text.contains("Color Format      :ARGB8888"));
	}

	@Test
	public void avplayListAndDataOfTheTsAndTheEsAvplay() {
		TelnetManager.handleGetAvplay();
		String[] avplays = { "avplay00", "avplay01", "avplay02", "avplay03" };
		// The same list fills GlobleInfo and the stream combo, in board order.
		assertArrayEquals(avplays, GlobleInfo.intance.getAvplay());
		assertArrayEquals(avplays, view.getRecordStreamComposite().getStreamCombo().getItems());

		ProcAvplay ts = telnet.handleAvplayData("avplay00");
		// A TS avplay has a demux and no hiplayer, which gives null.
		assertEquals("TS|DEMUX0|vdec00|adec00|vpss00|null", ts.getStreamType() + "|" + ts.getDemux() + "|"
				+ ts.getVdecID() + "|" + ts.getAdecID() + "|" + ts.getVpssID() + "|" + ts.getHiPlayer());
		assertArrayEquals(new String[] { "port0", "port1" }, ts.getPortID());
		assertArrayEquals(new String[] { "win0000(0x01000000)", "win0100(0x01000001)" }, ts.getWindowID());
		assertArrayEquals(new String[] { "track002(0x00020002)" }, ts.getTrackID());
		assertArrayEquals(new String[] { "sound0" }, ts.getSoundID());
		// Each map entry joins a track id and its sound id. Slots past the found tracks stay null.
		assertEquals("track002(0x00020002)sound0", ts.getTrackAndSoundMap()[0]);
		assertNull(ts.getTrackAndSoundMap()[1]);

		// hiplayer01's handle 0x06b1000a ends in hex digits
		ProcAvplay es = telnet.handleAvplayData("avplay01");
		// An ES avplay has no demux and is tied to a hiplayer.
		assertEquals("ES|null|vdec01|adec01|vpss01|hiplayer00", es.getStreamType() + "|" + es.getDemux() + "|"
				+ es.getVdecID() + "|" + es.getAdecID() + "|" + es.getVpssID() + "|" + es.getHiPlayer());
		assertArrayEquals(new String[] { "track003(0x00030003)" }, es.getTrackID());
		assertArrayEquals(new String[] { "sound1" }, es.getSoundID());
		// avplay02 is tied to no hiplayer.
		assertNull(telnet.handleAvplayData("avplay02").getHiPlayer());
	}

	@Test
	public void recordButtonsSendTheirCommandsToTheBoard() {
		// Each call below echoes a command into a proc file. The board keeps only the last text
		// echoed per path and cat prints it after the file's own lines with "\r\n", so each check
		// sees the command just sent.
		ProcAvplay ts = telnet.handleAvplayData("avplay00");
		telnet.handleDemuxStream(ts.getDemux(), true);
		// Saving the stream above the demux sends "save allts start 3" to demux_main. Saving below
		// it, next, sends "save dmxts start 0".
		assertTrue(cat("/proc/msp/demux_main").contains("save allts start 3\r\n"));
		telnet.handleDemuxBelowStream(ts.getDemux(), true);
		assertTrue(cat("/proc/msp/demux_main").contains("save dmxts start 0\r\n"));
		telnet.handleVdecRawStream("/mnt", ts.getVdecID(), true);
		// vdec00 becomes the number 0 in the savestream command, followed by the save folder.
		assertTrue(cat("/proc/msp/vdec_ctrl").contains("savestream 0 /mnt\r\n"));
		// The command goes to the file named by the vpss id, naming the chosen port.
		telnet.handleVpssOutputYuvStream(ts.getVpssID(), new ArrayList<String>(Arrays.asList(ts.getPortID()[1])));
		assertTrue(cat("/proc/msp/vpss00").contains("saveyuv port1\r\n"));
		// The window id's part before the bracket names the file that receives capture.
		telnet.handleWindowYuvStream(new ArrayList<String>(Arrays.asList(ts.getWindowID()[1])), "/mnt");
		assertTrue(cat("/proc/msp/win0100").contains("capture /mnt\r\n"));
		// From "track002(0x00020002)sound0", sound0 names the file and 02 the track in the
		// command.
		telnet.handleTrackPcmStream(new ArrayList<String>(Arrays.asList(ts.getTrackAndSoundMap()[0])), true);
		assertTrue(cat("/proc/msp/sound0").contains("save_track 02 start\r\n"));
		telnet.handleHiplayFileStream("hiplayer00", true);
		assertTrue(cat("/proc/hisi/hiplayer00/control").contains("DumpAVEs = 1\r\n"));
		telnet.handleSetSavePath("/mnt/usb/");
		// The path's trailing slash is dropped: "/mnt/usb/" is written as storepath=/mnt/usb.
		assertTrue(cat("/proc/msp/log").contains("storepath=/mnt/usb\r\n"));
	}

	@Test
	public void choosingAnotherAvplayLeavesOnlyItsFigureAndIds() {
		TelnetManager.handleGetAvplay();
		Combo combo = view.getRecordStreamComposite().getStreamCombo();
		combo.setItems(GlobleInfo.intance.getAvplay());
		// Choosing avplay00 and then avplay02 rebuilds the figure twice, so leftovers from the
		// first would show below.
		for (int index : new int[] { 0, 2 }) {
			combo.select(index);
			combo.notifyListeners(SWT.Selection, new Event());
		}
		Composite figure = (Composite) find(view.getRecordStreamComposite(), Group.class).getChildren()[0];
		// One Paint listener means the rebuild replaced the old painter instead of adding another.
		assertEquals(1, figure.getListeners(SWT.Paint).length);
		List<String> texts = new ArrayList<String>();
		Button raw = null;
		// Collects the text of every label and button in the figure, with an empty string for
		// other controls, and keeps the RAW button.
		for (Control control : all(figure)) {
			String text = control instanceof Label ? ((Label) control).getText() : "";
			if (control instanceof Button) {
				text = ((Button) control).getText();
				raw = text.equals("RAW") ? (Button) control : raw;
			}
			texts.add(text);
		}
		assertTrue(texts.toString(), texts.contains("vdec02") && !texts.contains("vdec00"));
		// avplay02 has no demux and no hiplayer, so neither DEMUX0 nor FILE appears.
		assertFalse(texts.toString(), texts.contains("DEMUX0") || texts.contains("FILE"));
		raw.setSelection(true);
		raw.notifyListeners(SWT.Selection, new Event());
		// Ticking RAW for avplay02 sends savestream with vdec number 2.
		assertTrue(cat("/proc/msp/vdec_ctrl").contains("savestream 2 "));
		// RAW is unticked again so the board is not left saving.
		raw.setSelection(false);
		raw.notifyListeners(SWT.Selection, new Event());

		// avplay03's vdec reports no vpss: the figure stands with RAW, which needs it, disabled
		combo.select(3);
		combo.notifyListeners(SWT.Selection, new Event());
		raw = null;
		for (Control control : all(figure)) {
			raw = control instanceof Button && ((Button) control).getText().equals("RAW") ? (Button) control : raw;
		}
		assertFalse(raw.getEnabled());
	}

	@Test
	public void switchingTabsKeepsOneSetOfActionButtons() {
		// The selection moves back and forth several times, so duplicates would pile up if a
		// switch added buttons again.
		for (int index : new int[] { 0, 1, 2, 0, 1, 0, 1 }) {
			view.getTabFolder().setSelection(index);
			view.getTabFolder().notifyListeners(SWT.Selection, new Event());
		}
		int buttons = 0;
		for (Control control : view.getTabFolder().getChildren()) {
			buttons += control instanceof Button ? 1 : 0;
		}
		// The count covers only Button controls directly inside the tab folder.
		assertEquals("Run, Stop, Clear and the five proc buttons", 8, buttons);
		// The last selection, index 1, shows the proc Run button and hides the debug one.
		assertTrue(view.getBtnProcRun().getVisible() && !view.getBtnDebugRun().getVisible());
	}

	@Test
	public void browseListsBoardFoldersOnExpandAndHandsOnTheChosenOne() {
		// Loads the board's top folder so the dialog has a root item to expand.
		TelnetManager.initSystemDirectory();
		DirectoryDialogFor dialog = new DirectoryDialogFor(view.getRecordStreamComposite().getShell(),
				view.getRecordStreamComposite());
		// Without blocking, open returns at once and the test can drive the dialog's widgets.
		dialog.setBlockOnOpen(false);
		dialog.open();
		Tree tree = find(dialog.getShell(), Tree.class);
		Event expand = new Event();
		expand.item = tree.getItem(0);
		// The Expand event must name the root item, since that item is the one whose children get
		// listed.
		tree.notifyListeners(SWT.Expand, expand);
		TreeItem root = tree.getItem(0);
		// Children arrive after the expand call, so the test waits until the root holds more than
		// one item.
		waitFor("the board's folders", () -> root.getItemCount() > 1);
		List<String> folders = new ArrayList<String>();
		for (TreeItem item : root.getItems()) {
			folders.add(item.getText());
		}
		// The board's ls lists names in sorted order, so mnt is at index 2.
		assertEquals(Arrays.asList("bin", "data", "mnt", "proc", "tmp", "usr"), folders);
		tree.setSelection(root.getItem(2));
		tree.notifyListeners(SWT.Selection, new Event());
		// The default button stands for OK and hands the chosen folder to the record composite.
		dialog.getShell().getDefaultButton().notifyListeners(SWT.Selection, new Event());
		assertEquals("/mnt", view.getRecordStreamComposite().getPath());
	}

	@Test
	public void dialogsKeepTheCheckedIdsAndTheTextLimit() {
		TrackDialog tracks = new TrackDialog(view.getRecordStreamComposite().getShell(),
				new String[] { "track002(0x1)sound0", "track003(0x2)sound1", null }, "TRACK-PCM");
		tracks.setBlockOnOpen(false);
		tracks.open();
		Button first = find(tracks.getShell(), Button.class);
		assertEquals("track002(0x1)sound0", first.getText());
		first.setSelection(true);
		// OK stores the checked entries as the selected sound id list.
		tracks.getShell().getDefaultButton().notifyListeners(SWT.Selection, new Event());
		assertEquals(Arrays.asList("track002(0x1)sound0"), GlobleInfo.intance.getSelectSoundIdList());

		// The last argument, 8, is the text limit checked below.
		HiInputDialog cycle = new HiInputDialog(view.getRecordStreamComposite().getShell(), "cycle", "ms", "0", null, 8);
		cycle.setBlockOnOpen(false);
		cycle.open();
		Text text = find(cycle.getShell(), Text.class);
		text.setText("123456789");
		// Nine characters set in the field come back cut to the first eight.
		assertEquals("12345678", text.getText());
		cycle.close();
	}
}
