/*
 * Runs a remote shell over a Telnet connection to inspect and drive the target's /proc tree and
 * media pipeline from the debugger view. The single instance listens to connection events. On
 * connect it hooks its output stream into the connection, starts msp_debug, builds the proc and
 * file-system trees, lists the avplay entries and starts the debug starter. On disconnect it
 * undoes those steps. Every command goes through executeCommand, which clears the shared
 * receivedBuffer, sends the line and busy-waits for the prompt, so each caller must parse
 * receivedBuffer before any other command runs; debugView is static and must be set through
 * setDebugView before events arrive.
 */
package com.selnelor.debugger.core;

import com.selnelor.debugger.Messages;
import com.selnelor.debugger.core.debug.DebugStarter;
import com.selnelor.debugger.core.proc.CatStart;
import com.selnelor.debugger.model.GlobleInfo;
import com.selnelor.debugger.model.proc.ProcAvplay;
import com.selnelor.debugger.model.proc.ProcCatInfo;
import com.selnelor.debugger.model.proc.ProcCatInfoManager;
import com.selnelor.debugger.model.proc.ProcInfo;
import com.selnelor.debugger.model.proc.SystemDirectory;
import com.selnelor.debugger.preference.HiDebuggerPreferences;
import com.selnelor.debugger.preference.PreferenceConstants;
import com.selnelor.debugger.ui.RecordStreamComposite;
import com.selnelor.debugger.utils.DebugUtils;
import com.selnelor.debugger.utils.FileUtils;
import com.selnelor.debugger.views.DebuggerView;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.PlatformUI;
import org.soyatec.connector.api.IConnection;
import org.soyatec.connector.api.telnet.TelnetConnection;
import org.soyatec.connector.manager.ConnectionManager;
import org.soyatec.connector.manager.IConnectorSetting;
import org.soyatec.connector.manager.IManagerChangedListener2;

/**
 * Registered as a connection-manager listener. Only connected and unconnectioning react to events;
 * the other four callbacks have empty bodies.
 */
public class TelnetManager implements IManagerChangedListener2 {

	/** debugger view */
	private static DebuggerView debugView;

	/**
	 * static field
	 */
	public static final TelnetManager instance = new TelnetManager();
	
	/** received buff */
	public static final StringBuffer receivedBuffer = new StringBuffer();

	public static StringBuilder catInfo = new StringBuilder();

	/**
	 * Shared queue of proc cat results. handleGetCatInfo adds each new reply here and reads the
	 * list back to fill the text area.
	 */
	public static final ProcCatInfoManager procCatInfoManager = new ProcCatInfoManager();

	/**
	 * The private constructor leaves the static field instance as the only object, and connected()
	 * registers that instance's stream with the connection.
	 */
	private TelnetManager() {
	};

	/** received data stream */
	public OutputStream currentReceivedOut = new OutputStream() {

		// Receives every byte the connection delivers once connected() has added this stream.
		@Override
		public void write(int b) throws IOException {
			// Each byte value becomes one char, so multi-byte text is not decoded here.
			// StringBuffer locks each append and read, so the receiving thread and the thread
			// polling in executeCommand can share it.
			receivedBuffer.append((char) b);
		}

		// Decodes the array with the platform default charset. The three-argument write is not
		// overridden, so OutputStream's default routes it byte by byte through write(int).
		public void write(byte b[]) throws IOException {
			receivedBuffer.append(new String(b));
		}

	};

	/** the current Telnet connection */
	public TelnetConnection telnetConnection;

	/** number of port ids found in demux_main */
	private static int portIdIndex = 0;
	/** command prompt ,need re-set */
	private static String commandPrompt = null;

	/**
	 * Capacity of the fixed scratch arrays in handleAvplayData, getSoundIdByTrack and initAvplay.
	 * An eleventh match would index past the end and throw ArrayIndexOutOfBoundsException.
	 */
	public static final int TEMP_STR_LEN = 10;

	/* telnet command */
	public static final String COMMAND_CD_MSP_DEBUG = "cd /";
	/**
	 * The trailing & runs the program in the background, so the shell prints its prompt again and
	 * the wait in executeCommand can end.
	 */
	public static final String COMMAND_RUN_MSP_DEBUG = "msp_debug &";
	/**
	 * Used by stopMspDebug after changing directory; killall matches processes by name, so the
	 * directory does not affect what is killed.
	 */
	public static final String COMMAND_KILL_MSP_DEBUG = "busybox killall msp_debug";

	/**
	 * A long listing with colour turned off makes each line start with the type letter and end
	 * with the bare name before "\r". The parsers rely on this layout.
	 */
	public static final String COMMAND_LS_HISI = "busybox ls /proc/hisi/ -l --color=never";

	public static final String COMMAND_CAT_Test = "cat /proc/hisi/msp/hifb0";
	/**
	 * Used as a prefix: callers append an entry name such as an avplay, vdec or sound entry to cat
	 * /proc/msp/<name>.
	 */
	public static final String COMMAND_CAT_AVPLAY = "cat /proc/msp/";
	public static final String COMMAND_CAT_Demux_MAIN = "cat /proc/msp/demux_main";
	public static final String COMMAND_CAT_Demux_PORT = "cat /proc/msp/demux_port";
	public static final String COMMAND_CAT = "cat ";
	public static final String COMMAND_LS = "busybox ls ";

	public static final String COMMAND_LS_AVPLAY = "busybox ls /proc/msp/ -l --color=never";

	// save path
	public static final String COMMAND_STORE_PATH = "echo storepath=";
	/**
	 * Redirect target for the store-path command. handleDispCastStream reuses it by replacing
	 * "log" with "disp1".
	 */
	public static final String COMMAND_PROC_MSP_LOG = " > /proc/msp/log";

	/**
	 * Every demux save start and stop command is redirected into this proc entry.
	 */
	public static final String COMMAND_Demux_MAIN = "/proc/msp/demux_main";

	// demux selelct
	public static final String COMMAND_SAVE_ALLTS_START = "echo save allts start ";
	public static final String COMMAND_SAVE_ALLTS_STOP = "echo save allts stop";
	public static final String COMMAND_SAVE_DMXTS_START = "echo save dmxts start ";
	public static final String COMMAND_SAVE_DMXTS_STOP = "echo save dmxts stop";
	public static final String COMMAND_SAVE_ES_START = "echo save es start";
	public static final String COMMAND_SAVE_ES_STOP = "echo save es stop";
	/**
	 * Followed by the vdec channel number and a save path, then redirected into COMMAND_VDEC_CTRL.
	 */
	public static final String COMMAND_SAVE_VDEC_RAW = "echo savestream ";
	public static final String COMMAND_SAVE_VDEC_YUV = "echo saveyuv ";
	public static final String COMMAND_VDEC_CTRL = "/proc/msp/vdec_ctrl";

	// vpss
	public static final String COMMAND_VPSS_INPUT_YUV = "echo saveyuv src >/proc/msp/";
	/**
	 * handleVpssOutputYuvStream appends "portN >/proc/msp/<vpssid>" to it.
	 */
	public static final String COMMAND_VPSS_OUTPUT_YUV = "echo saveyuv ";
	public static final String COMMAND_VPSS_INPUT_YUV_MORE_STRAT = "echo savestream src > /proc/msp/";
	public static final String COMMAND_VPSS_INPUT_YUV_MORE_OVER = "echo none src > /proc/msp/";
	public static final String COMMAND_VPSS_OUTPUT_YUV_MORE_STRAT = "echo savestream prot0 > /proc/msp/";
	public static final String COMMAND_VPSS_OUTPUT_YUV_MORE_OVER = "echo none prot0 > /proc/msp/";

	// Window
	public static final String COMMAND_WINDOW_YUV = "echo capture ";

	// disp CAST
	public static final String COMMAND_DISP_CAST = "echo cat ";

	// adec
	public static final String COMMAND_ADEC_ES_START = "echo save_es start > /proc/msp/";
	public static final String COMMAND_ADEC_ES_STOP = "echo save_es stop > /proc/msp/";
	public static final String COMMAND_ADEC_PCM_START = "echo save_pcm start > /proc/msp/";
	public static final String COMMAND_ADEC_PCM_STOP = "echo save_pcm stop > /proc/msp/";

	// track
	public static final String COMMAND_TRACK_PCM_START = "echo save_track ";
	/**
	 * Same prefix as the start constant; handleTrackPcmStream appends " start" or " stop" after
	 * the track id to tell them apart.
	 */
	public static final String COMMAND_TRACK_PCM_STOP = "echo save_track ";
	// sound
	public static final String COMMAND_SOUND_PCM_START = "echo save_sound start > /proc/msp/";
	public static final String COMMAND_SOUND_PCM_STOP = "echo save_sound stop > /proc/msp/";

	// hiplayer
	public static final String COMMAND_HIPLAY_FILE_START = "echo DumpAVEs = 1 >/proc/hisi/";
	/**
	 * Completed with the hiplayer entry name and "/control" in handleHiplayFileStream.
	 */
	public static final String COMMAND_HIPLAY_FILE_STOP = "echo DumpAVEs = 0 >/proc/hisi/";

	/* cat information time */
	public static final int CAT_TIME = 250;

	/* wait the execute command time */
	public static final int WAIT_TIME = 10000;

	/* vpss_input_yuv button click times */
	public static int vpssInputYuvCount = 0;
	/* vpss_output_yuv button click times */
	public static int vpssOutputYuvCount = 0;
	/* vdec_yuv button click times */
	public static int vdecYuvCount = 0;
	/* vdec_Raw button click times */
	public static int vdecRawCount = 0;
	/* demux_Es button click times */
	public static int demuxEsCount = 0;
	/* demux_below button click times */
	public static int demuxBelowCount = 0;
	/* demux_All button click times */
	public static int demuxAllCount = 0;

	/** track id and sound id map */
	private static String[] trackAndSound;

	public void connectionSettingRemoved(IConnectorSetting connectionSettings) {
	}

	public void connectionSettingAdded(IConnectorSetting connectionSettings) {
	}

	/**
	 * connection established
	 */
	public void connected(IConnection<?> connection) {

		// Reads the manager's active connection rather than the event argument, and stops early
		// unless that connection exists and reports itself connected.
		IConnection<?> activeConnection = ConnectionManager.INSTANCE
				.getActiveConnection();

		if (activeConnection == null || !activeConnection.isConnected()) {
			System.out.println("Connection is not already ok");
			return;
		}

		// Non-Telnet connections are ignored, and telnetConnection then keeps whatever it held
		// before.
		if (!(activeConnection instanceof TelnetConnection)) {
			return;
		}
		telnetConnection = (TelnetConnection) activeConnection;
		// From here on, everything the target sends is appended to receivedBuffer, which
		// executeCommand polls for the prompt.
		telnetConnection.addOutputStream(instance.currentReceivedOut);

		// Auto-receive has to be on so replies reach the stream while commands are waiting.
		telnetConnection.setAutoReceive(true);

		// A configured prompt replaces the "#" marker that executeCommand waits for. With no
		// prompt configured, commandPrompt keeps its earlier value.
		if (telnetConnection.getSettings().getCommandPrompt() != null) {
			commandPrompt = telnetConnection.getSettings().getCommandPrompt();
		}

		// The lookup only confirms the view is open. The steps below act on the static debugView,
		// so both must refer to the same view.
		IViewPart view = PlatformUI
				.getWorkbench()
				.getActiveWorkbenchWindow()
				.getActivePage()
				.findView(DebuggerView.ID);

		if (view == null) {
			return;
		}

		if (view instanceof DebuggerView) {

			// The steps run in order. Each one sends its own command and parses receivedBuffer
			// before the next command clears it. The boolean from runMspDebug is not checked, so
			// setup continues after the not-found dialog.
			runMspDebug();

			// 初始化proc_tree
			init();

			// init system directory
			initSystemDirectory();

			// 拿到所有Avplay的信息
			handleGetAvplay();

			// Debugging starts only if it is not already running, using the Telnet host as the IP.
			// On success the run button is disabled and stop is enabled; on failure the run toggle
			// is deselected.
			DebugStarter debugStarter = debugView.getDebugStarter();
			Button btnDebugRun = debugView.getBtnDebugRun();
			Button btnDebugStop = debugView.getBtnDebugStop();

			if (!debugStarter.isStarted()) {
				String host = telnetConnection.getSettings().getHost();
				debugStarter.setIp(host);
				debugStarter.start();

				if (debugStarter.isStarted()) {
					btnDebugRun.setEnabled(false);
					if (!btnDebugStop.getEnabled()) {
						btnDebugStop.setEnabled(true);
					}
				} else {
					btnDebugRun.setSelection(false);
				}

				debugView.getViewer().refresh();

			}
		}

	}

	public void unconnectioned(IConnection<?> connection) {
	}

	public void activeConnectionChanged() {
	}

	/**
	 * Undoes what connected() set up: it stops debugging, stops proc cat polling, kills msp_debug
	 * and empties the global proc list.
	 */
	public void unconnectioning(IConnection<?> connection) {

		// Unlike connected(), this checks the type of the event's own connection argument.
		if (!(connection instanceof TelnetConnection)) {
			return;
		}

		IViewPart view = PlatformUI
				.getWorkbench()
				.getActiveWorkbenchWindow()
				.getActivePage()
				.findView(DebuggerView.ID);

		if (view == null) {
			return;
		}

		if (view instanceof DebuggerView) {

			DebugStarter debugStarter = debugView.getDebugStarter();

			// 停止按钮
			Button btnDebugStop = debugView.getBtnDebugStop();
			// 运行按钮
			Button btnDebugRun = debugView.getBtnDebugRun();

			// get is open debug
			if (debugStarter.isStarted()) {
				// close debug type select
				DebugUtils.closeDebugLevel(debugView);
				// Debug levels are closed before the starter stops. The button states are then
				// flipped back to allow a new run.
				debugStarter.stop();
				btnDebugStop.setEnabled(false);
				if (!btnDebugRun.getEnabled()) {
					btnDebugRun.setEnabled(true);
				}

				debugView.updateActionState();
			}

			// catStarter may be null when proc cat polling was never started, so it is checked
			// before use.
			CatStart catStart = GlobleInfo.intance.catStarter;

			if (catStart != null && catStart.isCatStart()) {
				catStart.stop();
				debugView.getBtnProcStop().setEnabled(false);
				if (!debugView.getBtnProcRun().getEnabled()) {
					debugView.getBtnProcRun().setEnabled(true);
				}

				debugView.updateActionState();
			}

			// Its commands go through executeCommand, which sends nothing if the active connection
			// already reports itself disconnected.
			stopMspDebug();

			GlobleInfo.intance.getProcInfoList().clear();
		}
	}

	/**
	 * 拿到所有Avplay的信息
	 */
	public static void handleGetAvplay() {
		// initAvplay parses the reply to this listing straight from receivedBuffer, so no command
		// may run between these two calls.
		executeCommand(TelnetManager.COMMAND_LS_AVPLAY);
		System.out.println(TelnetManager.receivedBuffer.toString());

		initAvplay();

		Combo streamCombo = debugView.getRecordStreamComposite()
				.getStreamCombo();

		if (streamCombo == null) {
			return;
		}

		// When no avplay entry was found, the combo falls back to
		// RecordStreamComposite.getValidAvplay and selects the first item. Otherwise its items are
		// replaced and no item is selected.
		if (GlobleInfo.intance.getAvplay().length == 0) {
			streamCombo.setItems(RecordStreamComposite.getValidAvplay());
			streamCombo.select(0);
		} else {
			streamCombo.setItems(GlobleInfo.intance.getAvplay());
		}

	}

	/**
	 * run msp_debug
	 */
	private boolean runMspDebug() {

		IPreferenceStore preferences = HiDebuggerPreferences
				.getPreferenceStore();

		String mspDebugPath = preferences
				.getString(PreferenceConstants.SET_MSP_DEBUG_PATH);

		if (mspDebugPath != null && !mspDebugPath.equalsIgnoreCase("")) {

			mspDebugPath = mspDebugPath.replace('\\', '/');

			if (!mspDebugPath.endsWith("/")) {
				mspDebugPath = mspDebugPath + "/";
			}

			String cdCommand = mspDebugPath + COMMAND_RUN_MSP_DEBUG;

			executeCommand(cdCommand);
			System.out.println(receivedBuffer.toString());
		} else {
			executeCommand(TelnetManager.COMMAND_RUN_MSP_DEBUG);
			System.out.println(receivedBuffer.toString());
		}
		// Failure is detected only by the shell's "msp_debug: not found" text in the reply; any
		// other error still returns true.
		if (receivedBuffer.toString().contains("msp_debug: not found")) {
			MessageDialog.openInformation(Display.getDefault().getActiveShell(), Messages.Information,
					Messages.NotFoundMspDebug);
			return false;
		}
		return true;

	}

	/**
	 * stop msp_debug
	 */
	private void stopMspDebug() {

		// Changes into the configured directory, normalised like runMspDebug, or into "/" when
		// none is set, then kills msp_debug by name.
		IPreferenceStore preferences = HiDebuggerPreferences
				.getPreferenceStore();

		String mspDebugPath = preferences
				.getString(PreferenceConstants.SET_MSP_DEBUG_PATH);

		if (mspDebugPath != null && !mspDebugPath.equalsIgnoreCase("")) {

			mspDebugPath = mspDebugPath.replace('\\', '/');

			if (!mspDebugPath.endsWith("/")) {
				mspDebugPath = mspDebugPath + "/";
			}

			String cdCommand = "cd " + mspDebugPath;

			executeCommand(cdCommand);
			System.out.println(receivedBuffer.toString());
		} else {
			executeCommand(COMMAND_CD_MSP_DEBUG);
			System.out.println(receivedBuffer.toString());
		}

		executeCommand(COMMAND_KILL_MSP_DEBUG);
		System.out.println(receivedBuffer.toString());

	}

	/**
	 * 获取重新组装的 demux_main中的portID
	 * 
	 * @return
	 */
	private String[] getPortIdOfDemux() {
		// Resets portIdIndex, which callers then use as the count of filled slots. Lines
		// containing "--" are skipped, and lines that start with a space are trimmed and kept. The
		// array has one slot per reply line, so only the first portIdIndex slots are non-null.
		portIdIndex = 0;
		executeCommand(COMMAND_CAT_Demux_MAIN);
		System.out.println("GetDemuxPortId" + receivedBuffer.toString());

		String[] lines = receivedBuffer.toString().split("\n"); //$NON-NLS-1$
		// 组装后的portId
		String[] tempPortId = new String[lines.length];
		for (int i = 0; i < lines.length; i++) {

			if (lines[i].contains("--")) {
				continue;
			}

			if (lines[i].startsWith(" ")) {
				tempPortId[portIdIndex] = lines[i].trim();
				portIdIndex++;
			}
		}

		return tempPortId;
	}

	/**
	 * 设置保存路径
	 * 
	 * @param path
	 */
	public void handleSetSavePath(String path) {

		// Removes one trailing slash, but keeps a lone "/". For example "/mnt/usb/" becomes
		// "/mnt/usb", which sends "echo storepath=/mnt/usb > /proc/msp/log".
		if (path.endsWith("/") && !path.equals("/")) {
			path = path.substring(0, path.lastIndexOf("/"));
		}

		String startCommand = COMMAND_STORE_PATH + path + COMMAND_PROC_MSP_LOG;
		// save
		executeCommand(startCommand);
		System.out.println("saveCommand " + receivedBuffer.toString());

	}

	/**
	 * 处理Demux
	 * 
	 * @param demux
	 * @param commandType
	 */
	public void handleDemuxStream(String demux, boolean commandType) {

		// true starts saving for the named demux, and false sends a stop that names no demux.
		if (commandType) {
			// 获取重新组装的portId
			String[] tempPortId = getPortIdOfDemux();

			String[] portId = new String[portIdIndex];
			String[] portDemux = new String[portIdIndex];

			// The first character of each trimmed entry is the demux number and the rest, trimmed,
			// is the port id. For example "1 5" gives demux "1" and port "5". A demux of "DEMUX1"
			// then sends "echo save allts start 5 > /proc/msp/demux_main".
			for (int i = 0; i < portIdIndex; i++) {
				// 拿到demux
				portDemux[i] = tempPortId[i].substring(0, 1);
				// 拿到portId
				portId[i] = tempPortId[i].trim().substring(1).trim();
			}
			// Every entry whose demux matches sends its own command, so a demux listed with
			// several ports triggers several starts.
			for (int i = 0; i < portIdIndex; i++) {
				if (demux.equals("DEMUX" + portDemux[i])) {

					String startCommand = COMMAND_SAVE_ALLTS_START + portId[i]
							+ " > " + COMMAND_Demux_MAIN;
					executeCommand(startCommand);
					System.out.println("GetCatAvplay "
							+ receivedBuffer.toString());
				}
			}

		} else {
			String stopCommand = COMMAND_SAVE_ALLTS_STOP + " > "
					+ COMMAND_Demux_MAIN;
			executeCommand(stopCommand);
			System.out.println("GetCatAvplay" + receivedBuffer.toString());
		}

	}

	/**
	 * 处理DemuxBelow
	 * 
	 * @param demux
	 * @param commandType
	 */
	public void handleDemuxBelowStream(String demux, boolean commandType) {

		// Parses the ports the same way as handleDemuxStream.
		if (commandType) {
			String[] tempPortId = getPortIdOfDemux();

			String[] portId = new String[portIdIndex];
			String[] portDemux = new String[portIdIndex];

			for (int i = 0; i < portIdIndex; i++) {

				// 拿到demux
				portDemux[i] = tempPortId[i].substring(0, 1);
				// 拿到portId
				portId[i] = tempPortId[i].trim().substring(1).trim();

			}
			for (int i = 0; i < portIdIndex; i++) {
				if (demux.equals("DEMUX" + portDemux[i])) {

					// Unlike handleDemuxStream, the command carries the demux number, not the port
					// id.
					String startCommand = COMMAND_SAVE_DMXTS_START
							+ portDemux[i] + " > " + COMMAND_Demux_MAIN;

					executeCommand(startCommand);
					System.out
							.println("Command: " + receivedBuffer.toString());
				}
			}

		} else {
			String stopCommand = COMMAND_SAVE_DMXTS_STOP + " > "
					+ COMMAND_Demux_MAIN;
			executeCommand(stopCommand);
			System.out.println("Command:" + receivedBuffer.toString());
		}

	}

	/**
	 * 处理DemuxEs
	 * 
	 * @param commandType
	 */
	public void handleDemuxEsStream(boolean commandType) {

		// The ES save is not tied to a demux: both commands go to demux_main with no id.
		if (commandType) {

			String startCommand = COMMAND_SAVE_ES_START + " > "
					+ COMMAND_Demux_MAIN;
			executeCommand(startCommand);
			System.out.println("Command: " + receivedBuffer.toString());

		} else {
			String stopCommand = COMMAND_SAVE_ES_STOP + " > "
					+ COMMAND_Demux_MAIN;
			executeCommand(stopCommand);
			System.out.println("Command:" + receivedBuffer.toString());
		}

	}

	/**
	 * 处理Vdec Raw
	 * 
	 * @param rawSavePath
	 * @param vdec
	 * @param commandType
	 */
	public void handleVdecRawStream(String rawSavePath, String vdec,
			boolean commandType) {

		// Keeps what follows "vdec0": "vdec01" gives "1". If "vdec0" is absent, indexOf returns -1
		// and the first four characters are dropped instead.
		vdec = vdec.substring(vdec.indexOf("vdec0") + "vdec0".length());
		String startCommand = COMMAND_SAVE_VDEC_RAW + vdec + " " + rawSavePath
				+ " > " + COMMAND_VDEC_CTRL;
		executeCommand(startCommand);
		System.out.println("Command: " + receivedBuffer.toString());

	}

	/**
	 * 处理Vdec yuv
	 * 
	 * @param yuvSavePath
	 * @param vdec
	 * @param commandType
	 */
	public void handleVdecYuvStream(String yuvSavePath, String vdec,
			boolean commandType) {

		// Strips the channel the same way as handleVdecRawStream before building the saveyuv
		// command.
		vdec = vdec.substring(vdec.indexOf("vdec0") + "vdec0".length());
		if (commandType) {

			String startCommand = COMMAND_SAVE_VDEC_YUV + vdec + " "
					+ yuvSavePath + " > " + COMMAND_VDEC_CTRL;
			executeCommand(startCommand);
			System.out.println("Command: " + receivedBuffer.toString());

		} else {
			String stopCommand = COMMAND_SAVE_VDEC_YUV + vdec + " "
					+ yuvSavePath + " > " + COMMAND_VDEC_CTRL;
			executeCommand(stopCommand);
			System.out.println("Command:" + receivedBuffer.toString());
		}

	}

	/**
	 * 处理Vpss Input YUV
	 * 
	 * @param vpssid
	 */
	public void handleVpssInputYuvStream(String vpssid) {

		// vpssid is appended after "/proc/msp/", so it must be the exact proc entry name.
		String startCommand = COMMAND_VPSS_INPUT_YUV + vpssid;
		executeCommand(startCommand);
		System.out.println("Command: " + receivedBuffer.toString());

	}

	/**
	 * 处理Vpss Output YUV
	 * 
	 * @param vpssid
	 * @param portIdList
	 */
	public void handleVpssOutputYuvStream(String vpssid, ArrayList<String> portIdList) {

		String portID = null;
		// Only the last character of each entry is kept as the port number. An entry ending in "3"
		// sends "echo saveyuv port3 >/proc/msp/<vpssid>", and a two-digit port keeps only its last
		// digit.
		for (int i = 0; i < portIdList.size(); i++) {
			portID = portIdList.get(i);
			portID = portID.substring(portID.length() - 1);
			portID = "port" + portID;

			String startCommand = COMMAND_VPSS_OUTPUT_YUV + portID + " >/proc/msp/"
					+ vpssid;
			executeCommand(startCommand);
			System.out.println("Command: " + receivedBuffer.toString());
		}

	}

	/**
	 * 处理Window的Yuv
	 * 
	 * @param disp
	 * @param windowyuv
	 */
	public void handleWindowYuvStream(ArrayList<String> disp, String windowyuv) {

		String windowID = null;

		// The proc entry name is the text before "(" in each display string. A string without "("
		// makes substring throw StringIndexOutOfBoundsException.
		for (int i = 0; i < disp.size(); i++) {
			
			windowID = disp.get(i);
			windowID = windowID.substring(0, windowID.indexOf("("));
			
			String startCommand = COMMAND_WINDOW_YUV + windowyuv
					+ " > /proc/msp/" + windowID;
			executeCommand(startCommand);
			System.out.println("Command: " + receivedBuffer.toString());
		}

	}

	/**
	 * 处理Disp 投屏
	 */
	public void handleDispCastStream(String publicSavePath) {
		// Adds a trailing slash, then redirects to " > /proc/msp/disp1" by rewriting the log
		// redirect, so the target is always disp1.
		if (!publicSavePath.endsWith("/")) {
			publicSavePath = publicSavePath + "/";
		}
		String dispCommand = "disp1";
		String startCommand = COMMAND_DISP_CAST + publicSavePath
				+ COMMAND_PROC_MSP_LOG.replace("log", dispCommand);
		executeCommand(startCommand);
		System.out.println("Command: " + receivedBuffer.toString());
	}

	/**
	 * 处理Adec
	 * 
	 * @param adec
	 * @param commandType
	 */
	public void handleAdecEsStream(String adec, boolean commandType) {

		// The adec name is appended after "/proc/msp/", so the command writes into that adec's own
		// proc entry.
		if (commandType) {
			String startCommand = COMMAND_ADEC_ES_START + adec;
			executeCommand(startCommand);
			System.out.println("Command: " + receivedBuffer.toString());
		} else {
			String startCommand = COMMAND_ADEC_ES_STOP + adec;
			executeCommand(startCommand);
			System.out.println("Command: " + receivedBuffer.toString());
		}
	}

	/**
	 * 处理Adec pcm
	 * 
	 * @param adec
	 * @param commandType
	 */
	public void handleAdecPcmStream(String adec, boolean commandType) {

		if (commandType) {
			String startCommand = COMMAND_ADEC_PCM_START + adec;
			executeCommand(startCommand);
			System.out.println("Command: " + receivedBuffer.toString());
		} else {
			String startCommand = COMMAND_ADEC_PCM_STOP + adec;
			executeCommand(startCommand);
			System.out.println("Command: " + receivedBuffer.toString());
		}
	}

	/**
	 * 处理track pcm
	 * 
	 * @param trackid
	 * @param commandType
	 */
	public void handleTrackPcmStream(ArrayList<String> trackid,
			boolean commandType) {

		// track id
		String trackId = null;
		// sound id
		String soundId = null;
		// Each entry holds a track id followed by its sound entry, as built in getSoundIdByTrack.
		// "track01(x)sound0" gives trackId "1" and soundId "sound0", which sends "echo save_track
		// 1 start > /proc/msp/sound0".
		for (int i = 0; i < trackid.size(); i++) {

			String temp = trackid.get(i);

			// 取出soundid
			soundId = temp.substring(temp.indexOf(")") + 1);
			// 取出trackid(去掉前缀track0)
			trackId = temp.substring(temp.indexOf("track0") + "track0".length(),
					temp.indexOf("("));

			if (commandType) {

				String startCommandTrack = COMMAND_TRACK_PCM_START + trackId
						+ " start > /proc/msp/" + soundId;
				executeCommand(startCommandTrack);
				System.out.println("Command: " + receivedBuffer.toString());
			} else {
				String stopCommand = COMMAND_TRACK_PCM_STOP + trackId
						+ " stop > /proc/msp/" + soundId;
				executeCommand(stopCommand);
				System.out.println("Command: " + receivedBuffer.toString());
			}
		}

	}

	/**
	 * 处理sound PCM
	 * 
	 * @param soundid
	 * @param commandType
	 */
	public void handleSoundPcmStream(ArrayList<String> soundid,
			boolean commandType) {

		// sound的Id
		String sound = null;

		// Each selected sound entry gets its own start or stop command.
		for (int i = 0; i < soundid.size(); i++) {
			sound = soundid.get(i);

			if (commandType) {
				String startCommandSound = COMMAND_SOUND_PCM_START + sound;
				executeCommand(startCommandSound);
				System.out.println("Command: " + receivedBuffer.toString());
			} else {
				String stopCommand = COMMAND_SOUND_PCM_STOP + sound;
				executeCommand(stopCommand);
				System.out.println("Command: " + receivedBuffer.toString());
			}
		}

	}

	/**
	 * 处理hiplayer FFile
	 * 
	 * @param hiplay
	 * @param commandType
	 */
	public void handleHiplayFileStream(String hiplay, boolean commandType) {

		// Writes DumpAVEs = 1 or 0 into /proc/hisi/<hiplay>/control.
		if (commandType) {
			String startCommand = COMMAND_HIPLAY_FILE_START + hiplay
					+ "/control";
			executeCommand(startCommand);
			System.out.println("startCommand: " + receivedBuffer.toString());
		} else {
			String stopCommand = COMMAND_HIPLAY_FILE_STOP + hiplay + "/control";
			executeCommand(stopCommand);
			System.out.println("stopCommand: " + receivedBuffer.toString());
		}
	}

	/**
	 * 处理Avplay的数据
	 * 
	 * @param avplay
	 * @return
	 */
	public ProcAvplay handleAvplayData(String avplay) {

		// Lines with "|" are split into fields and each field is checked by its key prefix; other
		// lines are checked whole. The value is whatever follows the first ":", trimmed. Fields
		// are not trimmed before startsWith, so a key preceded by spaces is not recognised.
		executeCommand(COMMAND_CAT_AVPLAY + avplay);
		System.out.println("GetCatAvplay" + receivedBuffer.toString());

		// avplay的info
		String reString = receivedBuffer.toString();

		// streamtype
		String streamType = null;

		// demux
		String demux = null;

		// vdecid
		String vdecid = null;

		// windidTemp
		String[] windidTemp = new String[TEMP_STR_LEN];
		int windidTempIndex = 0;

		// adecid
		String adecid = null;

		// trackidTemp
		String[] trackidTemp = new String[TEMP_STR_LEN];
		int trackidTempIndex = 0;

		// vpssid
		String vpssid = null;

		String[] lines = reString.split("\n");

		for (int i = 0; i < lines.length; i++) {

			// 判断是否有"|"(Track ID的处理)
			String line = lines[i];
			if (line.contains("|")) {

				String[] hemistichLineArray = line.split("\\|");
				for (String hemistichLine : hemistichLineArray) {

					if (hemistichLine.startsWith("Stream Type")) {
						streamType = hemistichLine.substring(
								hemistichLine.indexOf(":") + 1).trim();
					} else if (hemistichLine.startsWith("DmxId")) {
						// The "DEMUX" prefix matches the names that handleDemuxStream and
						// handleDemuxBelowStream compare against.
						demux = "DEMUX"
								+ hemistichLine.substring(
										hemistichLine.indexOf(":") + 1).trim();
					} else if (hemistichLine.startsWith("Vdec ID")) {
						vdecid = hemistichLine.substring(
								hemistichLine.indexOf(":") + 1).trim();
					} else if (hemistichLine.startsWith("FrameChanID")) {

						// FrameChanID and Track ID can repeat and are collected in order; the
						// other keys keep only the last value seen.
						windidTemp[windidTempIndex] = hemistichLine.substring(
								hemistichLine.indexOf(":") + 1).trim();
						windidTempIndex++;

					} else if (hemistichLine.startsWith("Adec ID")) {
						adecid = hemistichLine.substring(
								hemistichLine.indexOf(":") + 1).trim();
					} else if (hemistichLine.startsWith("Track ID")) {
						trackidTemp[trackidTempIndex] = hemistichLine
								.substring(hemistichLine.indexOf(":") + 1)
								.trim();
						trackidTempIndex++;
					}
				}

			} // 判断是否有 "："
			else if (line.startsWith("Stream Type")) {
				streamType = line.substring(line.indexOf(":") + 1).trim();
			} else if (line.startsWith("DmxId")) {
				demux = "DEMUX"
						+ line.substring(line.indexOf(":") + 1).trim();
			} else if (line.startsWith("Vdec ID")) {
				vdecid = line.substring(line.indexOf(":") + 1).trim();
			} else if (line.startsWith("FrameChanID")) {

				windidTemp[windidTempIndex] = line.substring(
						line.indexOf(":") + 1).trim();
				windidTempIndex++;

			} else if (line.startsWith("Adec ID")) {
				adecid = line.substring(line.indexOf(":") + 1).trim();
			} else if (line.startsWith("Track ID")) {
				trackidTemp[trackidTempIndex] = line.substring(
						line.indexOf(":") + 1).trim();
				trackidTempIndex++;
			}

		}

		// 拿到跟有效值长度相同的数组
		String[] windid = new String[windidTempIndex];
		// Copies only the filled slots, so the arrays passed on hold no nulls.
		for (int i = 0; i < windidTempIndex; i++) {
			windid[i] = windidTemp[i];
		}

		// 拿到跟有效值长度相同的数组
		String[] trackid = new String[trackidTempIndex];
		for (int i = 0; i < trackidTempIndex; i++) {
			trackid[i] = trackidTemp[i];
		}

		// 如果vdecid不为null则获取vpssid
		if (vdecid != null) {
			// 获取Vdec的info
			executeCommand(COMMAND_CAT_AVPLAY + vdecid);
			System.out.println("GetCatVdec" + receivedBuffer.toString());

			String[] vdecLines = receivedBuffer.toString().split("\n");
			for (int i = 0; i < vdecLines.length; i++) {

				if (vdecLines[i].startsWith("VpssID")) {
					vpssid = vdecLines[i].substring(vdecLines[i].indexOf(":") + 1)
							.trim();
					break;
				}
			}
		}
		// 根据轨道查询Sound
		String[] tempsound = getSoundIdByTrack(trackid);

		// The non-null entries are counted and the first count slots copied. This works because
		// getSoundIdByTrack fills its result from index 0 without gaps.
		int count = 0;
		for (int i = 0; i < tempsound.length; i++) {
			if (tempsound[i] != null) {
				count++;
			}
		}

		String[] soundid = new String[count];
		for (int i = 0; i < soundid.length; i++) {
			soundid[i] = tempsound[i];
		}

		// 拿到portid
		String[] portID = new String[windid.length];
		// portID is the text before the first "-" and win is the text after the first ">".
		// "p1->w2" gives "p1" and "w2". A value without "-" makes substring throw.
		for (int i = 0; i < windid.length; i++) {
			portID[i] = windid[i].substring(0, windid[i].indexOf("-"));
		}

		// 拿到disp
		String[] win = new String[windid.length];
		for (int i = 0; i < windid.length; i++) {
			win[i] = windid[i].substring(windid[i].indexOf(">") + 1);
		}

		// 获取Hiplayer
		executeCommand("busybox ls /proc/hisi -l --color=never");
		System.out.println("FindHiPlay: " + receivedBuffer.toString());

		String hiPlayBuffer = receivedBuffer.toString();
		String hiPlayer = null;
		int avplayHandle = 0;

		String[] hisiStr = hiPlayBuffer.split("\n"); //$NON-NLS-1$
		for (int i = 0; i < hisiStr.length; i++) {
			// The name runs from after the last space to the last "\r". A line without "\r" gives
			// -1, so the >= test skips it. It also skips a line whose name would be empty.
			int lastSeparator = hisiStr[i].lastIndexOf(" ");
			int lastOverStr = hisiStr[i].lastIndexOf("\r");
			if (lastSeparator == -1 && lastOverStr == -1) {
				continue;
			}
			if ((lastSeparator + " ".length()) >= lastOverStr) {
				continue;
			}
			hisiStr[i] = hisiStr[i].substring(lastSeparator + " ".length(),
					lastOverStr);

			if (!hisiStr[i].startsWith("hiplayer")) {
				continue;
			}

			// Each hiplayer entry's adapter is read, and its AVPlayHandle line is compared with
			// this avplay's number.
			executeCommand("cat /proc/hisi/" + hisiStr[i] + "/adapter");
			System.out.println("FindHiPlay: " + receivedBuffer.toString());

			String[] hiPlayerStr = receivedBuffer.toString().split("\n"); //$NON-NLS-1$
			for (int j = 0; j < hiPlayerStr.length; j++) {
				if (hiPlayerStr[j].startsWith("AVPlayHandle")) {
					// 得到117890560 (0x06b1b000)
					String avplayHandleStr = hiPlayerStr[j].substring(
							hiPlayerStr[j].indexOf(":") + 1,
							hiPlayerStr[j].indexOf("\r")).trim();
					// Only a value starting with "0x" updates avplayHandle. Otherwise the previous
					// value, 0 at first, is still used in the comparison below.
					if (avplayHandleStr.startsWith("0x")) {
						avplayHandleStr = avplayHandleStr
								.substring(avplayHandleStr.indexOf("0x")
										+ "0x".length());
						// 取后4位就可以了
						if (avplayHandleStr.length() > 4) {
							avplayHandleStr = avplayHandleStr
									.substring(avplayHandleStr.length() - 4);
						}
						// The last four characters are parsed as a hexadecimal number. "0x00010002"
						// keeps "0002", which gives 2, and "0x0001000a" gives 10.
						avplayHandle = Integer.parseInt(avplayHandleStr, 16);
					}
					// 去掉avplay
					String avplayNumStr = avplay
							.substring(avplay.indexOf("avplay")
									+ "avplay".length());
					int avplayNum = Integer.parseInt(avplayNumStr);
					if (avplayNum == avplayHandle) {
						hiPlayer = hisiStr[i];
					}
				}
			}
		}

		// The result is also stored in GlobleInfo, so other code reads the most recent avplay
		// queried.
		ProcAvplay procAvplay = new ProcAvplay(streamType, demux, vdecid,
				windid, adecid, trackid, vpssid, soundid, portID, win,
				trackAndSound, hiPlayer);

		// 把procAvplay放入全局信息
		GlobleInfo.intance.setProcAvplay(procAvplay);

		// 返回procAvplay对象
		return procAvplay;

	}

	/**
	 * 根据track获取对应的Sound
	 * 
	 * @param trackid
	 * @return
	 */
	private String[] getSoundIdByTrack(String[] trackid) {

		// 临时的sound的Id
		String[] tempSoundId = new String[TEMP_STR_LEN];
		int tempSoundIndex = 0;

		// Rebuilt on every call, so it only describes the matches of the latest avplay. Slot k
		// pairs with slot k of tempSoundId.
		trackAndSound = new String[TEMP_STR_LEN];

		// lsSound
		executeCommand(COMMAND_LS_AVPLAY);
		System.out.println("GetLsSound" + receivedBuffer.toString());

		String[] lsLines = receivedBuffer.toString().split("\n");

		// 记录Sound的个数
		int soundStartFlag = 0;

		// 用于存放数据
		String[] tempArray = new String[TEMP_STR_LEN];

		for (int i = 0; i < lsLines.length; i++) {

			int lastSeparator = lsLines[i].lastIndexOf(" ");
			int lastOverStr = lsLines[i].lastIndexOf("\r");
			if (lastSeparator == -1 && lastOverStr == -1) {
				continue;
			}
			if ((lastSeparator + " ".length()) >= lastOverStr) {
				continue;
			}

			lsLines[i] = lsLines[i].substring(lastSeparator + " ".length(),
					lastOverStr);

			if (!lsLines[i].toLowerCase().startsWith("sound")) {
				continue;
			}

			tempArray[soundStartFlag] = lsLines[i];
			soundStartFlag += 1;

		}

		// 有效的值
		String[] sound = new String[soundStartFlag];
		for (int i = 0; i < soundStartFlag; i++) {
			sound[i] = tempArray[i];
		}

		// 循环GetCatSound的Track ID
		for (int i = 0; i < sound.length; i++) {

			/*
			 * 取得Track ID对应的Sound
			 */
			// index 重置
			int sIndex = 0;
			executeCommand(COMMAND_CAT_AVPLAY + sound[i]);
			System.out.println("GetCatSound" + receivedBuffer.toString());

			String temp;

			// GetCatSound按行切割字符串
			String[] soundLines = receivedBuffer.toString().split("\n");

			// 记录Track ID开始角标
			int trackStartFlag = 0;

			// 用于存放数据
			String[] tempTrackArray = new String[TEMP_STR_LEN];

			// 切割后的字符串，并赋值给数组
			for (int j = 0; j < soundLines.length; j++) {

				// 只处理由"Track"开始的字符串
				if (soundLines[j].startsWith("Track")) {

					// 截取temp（如：从"Track(02) "到"02"）
					temp = soundLines[j].substring(soundLines[j].indexOf("(") + 1,
							soundLines[j].indexOf(")"));

					// 拼接字符串(为了和"Track ID"(0.toLowerCase.startWith("track0")区分开比较）
					String trackName = "Track0" + temp;

					tempTrackArray[sIndex] = trackName;
					sIndex += 1;

					// 相当于count++
					trackStartFlag += 1;

				}

			}

			// 返回有效的数组array3
			String[] trackIdArray = new String[trackStartFlag];
			for (int k = 0; k < trackStartFlag; k++) {
				trackIdArray[k] = tempTrackArray[k];
			}

			// 两层for循环
			for (int j = 0; j < trackid.length; j++) {

				// 因为trackid包含前缀所以让CurrentTextTrackId包含前缀
				String CurrentTextTrackId = trackid[j];

				for (int k = 0; k < trackIdArray.length; k++) {

					if (CurrentTextTrackId.toLowerCase().contains(
							trackIdArray[k].toLowerCase())) {
						// A sound is recorded once for each matching track, so it can appear
						// several times. The array returned keeps nulls after the last match.
						tempSoundId[tempSoundIndex] = sound[i];

						trackAndSound[tempSoundIndex] = trackid[j] + sound[i];
						tempSoundIndex++;
					}
				}

			}

		}

		return tempSoundId;
	}

	/**
	 * 获取每次Request的Proc的信息
	 * 
	 * @param procCatInfo
	 * @param debuggerView
	 */
	public void handleGetCatInfo(ProcCatInfo procCatInfo,
			DebuggerView debuggerView) {

		// Stores whatever reply the last executeCommand left in receivedBuffer, so it must run
		// right after the cat for this procCatInfo.
		System.out.println("getInfoTime" + receivedBuffer.toString());

		// 把接收到的信息存储在类变量中，并且把接收到的时间存储在类变量中
		procCatInfo.setInfo(receivedBuffer.toString());
		procCatInfo.setReceiveTime(DebugUtils.getCurrentTime());

		// 把新的ProcCatInfo信息加入管理队列，并且重绘listViewer
		procCatInfoManager.add(procCatInfo, debuggerView);

		// set proc save path is not null,will to save proc cat info
		if (GlobleInfo.intance.getProcSavePath() != null) {
			// save proc cat info to file
			FileUtils.saveCatInfoToFile(GlobleInfo.intance.getProcSavePath(),
					receivedBuffer.toString());
		}

		/*
		 * ListViewer重绘后，必然失去选中状态 因此提供List versus
		 * Text显示,并设为当前Text的显示变量（每次点击list都执行）
		 */
		Display.getDefault().syncExec(new Runnable() {

			// syncExec blocks the calling thread until this runs on the display thread. selectList
			// picks whether the text shows the full list or the other list.
			@Override
			public void run() {

				/*
				 * 把procCatInfoManager中的列表信息显示到ProcCatInfoText中
				 */
				boolean selectList = procCatInfoManager.isSelectList();

				if (selectList) {
					String catInfoText = procCatInfoManager.getProcCatInfoList()
							.toString();

					// set text
					debugView.getCatInfotext().setText(catInfoText);

					// debug view refresh
					debugView.refresh();
				} else {

					String catInfoText = procCatInfoManager.getOtherList()
							.toString();

					// set text
					debugView.getCatInfotext().setText(catInfoText);

					// debug view refresh
					debugView.refresh();
				}

			}
		});
	}

	/**
	 * 初始化proc_tree
	 */
	private void init() {

		// Building the tree is deferred to the display thread through asyncExec. There
		// handleProcInfoStr issues its own listing commands and waits for each reply on that
		// thread.
		executeCommand(COMMAND_LS_HISI);
		System.out.println(receivedBuffer.toString());

		Display.getDefault().asyncExec(new Runnable() {

			@Override
			public void run() {

				// Opens three levels, enough to show /proc, hisi and hisi's children.
				debugView.getProcViewer().setAutoExpandLevel(3);
				List<ProcInfo> procAllInfoList = handleProcInfoStr(receivedBuffer);
				debugView.getProcViewer().setInput(procAllInfoList);

				debugView.refresh();

			}
		});

	}

	/**
	 * Lists the node's path and replaces its children with the parsed reply.
	 */
	public void updateProcInfo(ProcInfo procInfo) {
		String path = procInfo.getPath();
		executeCommand(COMMAND_LS + path + " -l --color=never"); //$NON-NLS-1$
		System.out.println(receivedBuffer.toString());

		addChildInfo(procInfo);
	}

	/**
	 * Like updateProcInfo, but addSystemChildInfo appends to the existing children instead of
	 * clearing them first.
	 */
	public void updateSystemInfo(SystemDirectory systemDirectory) {
		String path = systemDirectory.getPath();
		executeCommand(COMMAND_LS + path + " -l --color=never"); //$NON-NLS-1$
		System.out.println(receivedBuffer.toString());

		addSystemChildInfo(systemDirectory);
	}

	/**
	 * Builds a fixed root /proc with one directory child /proc/hisi; type 1 marks a directory. The
	 * tree below it comes from fresh listings, not from the buffer argument.
	 */
	public List<ProcInfo> handleProcInfoStr(StringBuffer receivedBuffer) {

		// 封装proc对象
		List<ProcInfo> list = new ArrayList<ProcInfo>();

		// proc
		ProcInfo procInfo = new ProcInfo();
		procInfo.setName("proc");
		procInfo.setType(1);
		procInfo.setParent(null);
		procInfo.setPath("/proc");

		// hisi
		ProcInfo hisiInfo = new ProcInfo();
		hisiInfo.setName("hisi");
		hisiInfo.setType(1);
		hisiInfo.setParent(procInfo);
		hisiInfo.setPath(hisiInfo.getParent().getPath() + "/hisi");
		procInfo.getProcInfoList().add(hisiInfo);

		// update proc tree
		updateProcTree(procInfo);
		updateProcTree(hisiInfo);

		list.add(procInfo);

		// save init message
		debugView.setInitlist(list);

		return list;
	}

	/**
	 * Covers only the node's direct children: each directory child is listed and filled, files are
	 * skipped, and the tree is redrawn after each child.
	 */
	private void updateProcTree(ProcInfo procInfo) {

		List<ProcInfo> procInfoList = procInfo.getProcInfoList();

		ProcInfo childProcInfo = null;
		for (int i = 0; i < procInfoList.size(); i++) {
			childProcInfo = procInfoList.get(i);
			// 当是文件时不用获取其子项的信息
			if (childProcInfo.getType() == 1) {
				instance.updateProcInfo(childProcInfo);
			}

			debugView.getProcViewer().getTree().redraw();

		}
	}

	/**
	 * Sends no command: it installs only the root "/" node, whose children are loaded later
	 * through updateSystemInfo.
	 */
	public static void initSystemDirectory() {
		List<SystemDirectory> list = new ArrayList<SystemDirectory>();
		
		SystemDirectory systemDirectory = new SystemDirectory();
		systemDirectory.setName("/");
		systemDirectory.setParent(null);
		systemDirectory.setPath("/");
		
		list.add(systemDirectory);
		
		debugView.setSystemDirectoryListInit(list);
	}

	/**
	 * Parses the /proc/msp listing left by handleGetAvplay. It keeps lines for directories ("d")
	 * and regular files ("-") whose name starts with "avplay" in any case. "... avplay0\r" gives
	 * "avplay0".
	 */
	private static void initAvplay() {

		String[] lines = receivedBuffer.toString().split("\n"); //$NON-NLS-1$

		String[] tempArray = new String[TEMP_STR_LEN];
		int avplayIndex = 0;

		for (int i = 0; i < lines.length; i++) {

			if (!(lines[i].startsWith("d") || lines[i].startsWith("-"))) {
				continue;
			}

			int lastSeparator = lines[i].lastIndexOf(" ");
			int lastOverStr = lines[i].lastIndexOf("\r");
			if (lastSeparator == -1 && lastOverStr == -1) {
				continue;
			}
			// Skips lines with no "\r" or with an empty name after the last space.
			if ((lastSeparator + " ".length()) >= lastOverStr) {
				continue;
			}

			lines[i] = lines[i].substring(lastSeparator + " ".length(),
					lastOverStr);

			if (!lines[i].toLowerCase().startsWith("avplay")) {
				continue;
			}
			tempArray[avplayIndex] = lines[i];
			avplayIndex++;

		}
		String[] avplay = new String[avplayIndex];
		for (int i = 0; i < avplayIndex; i++) {
			avplay[i] = tempArray[i];
		}

		GlobleInfo.intance.setAvplay(avplay);

	}

	/**
	 * Replaces the children: "d" lines become type 1 and "-" lines type 0. Other lines, such as
	 * links or the total line, are dropped. The path is the parent's plus "/" plus the name, e.g.
	 * "/proc/hisi" gives "/proc/hisi/msp".
	 */
	private void addChildInfo(ProcInfo pro) {

		String[] lines = receivedBuffer.toString().split("\n"); //$NON-NLS-1$

		pro.getProcInfoList().clear();

		for (int i = 0; i < lines.length; i++) {

			ProcInfo receive = new ProcInfo();

			// 1: directory, 0: file
			if (lines[i].startsWith("d")) {
				receive.setType(1);
			} else if (lines[i].startsWith("-")) {
				receive.setType(0);
			} else {
				continue;
			}

			int lastSeparator = lines[i].lastIndexOf(" ");
			int lastOverStr = lines[i].lastIndexOf("\r");
			if (lastSeparator == -1 && lastOverStr == -1) {
				continue;
			}
			if ((lastSeparator + " ".length()) >= lastOverStr) {
				continue;
			}

			lines[i] = lines[i].substring(lastSeparator + " ".length(),
					lastOverStr);

			// 只专注文件名的获取
			receive.setName(lines[i]);

			receive.setParent(pro);

			receive.setPath(pro.getPath() + "/" + lines[i]);

			pro.getProcInfoList().add(receive);

		}
	}

	/**
	 * Only directory lines become children.
	 */
	private void addSystemChildInfo(SystemDirectory systemDirectory) {

		String[] lines = receivedBuffer.toString().split("\n"); //$NON-NLS-1$

		for (int i = 0; i < lines.length; i++) {

			SystemDirectory receive = new SystemDirectory();

			if (!lines[i].startsWith("d")) {
				continue;
			}

			int lastSeparator = lines[i].lastIndexOf(" ");
			int lastOverStr = lines[i].lastIndexOf("\r");
			if (lastSeparator == -1 && lastOverStr == -1) {
				continue;
			}
			if ((lastSeparator + " ".length()) >= lastOverStr) {
				continue;
			}

			lines[i] = lines[i].substring(lastSeparator + " ".length(),
					lastOverStr);

			// 只专注文件名的获取
			receive.setName(lines[i]);

			receive.setParent(systemDirectory);

			// Removes a trailing slash before joining, so root "/" plus "bin" gives "/bin", not
			// "//bin".
			receive.setPath(systemDirectory.getPath().replaceFirst("/$", "") + "/" + lines[i]);

			systemDirectory.getSystemDirectoryList().add(receive);

		}

	}

	/**
	 * execute command
	 */
	public static void executeCommand(String command) {

		// With no live connection nothing is sent, and callers then parse whatever receivedBuffer
		// still holds from before.
		IConnection<?> connection = ConnectionManager.INSTANCE
				.getActiveConnection();

		if (connection == null || !connection.isConnected()) {
			return;
		}

		try {
			// The newline makes the remote shell run the line.
			executeUserUICommand(connection, command + "\n"); //$NON-NLS-1$
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		// wait until the prompt shows up or the timeout expires
		long receiveTime = System.currentTimeMillis();
		// Spins without sleeping for up to WAIT_TIME, 10000 ms. It stops once the prompt, or "#"
		// when none is configured, appears anywhere in the reply. A timeout returns silently with
		// a partial reply.
		while ((System.currentTimeMillis() - receiveTime) < WAIT_TIME) {

			String temp = receivedBuffer.toString();

			if (commandPrompt != null) {
				if (temp.indexOf(commandPrompt) != -1) {
					break;
				}
			} else {
				if (temp.indexOf("#") != -1) { //$NON-NLS-1$
					break;
				}
			}
		}

		return;
	}

	/**
	 * @param activeConnection
	 * @param msg
	 */
	public static synchronized void executeUserUICommand(
			IConnection<?> activeConnection, String msg) throws IOException {

		// Clears the buffer before sending, so the reply holds only this command's output. Only
		// the clear and the send are under the class lock; the wait in executeCommand runs after
		// it is released.
		activeConnection.setAutoReceive(true);

		receivedBuffer.delete(0, receivedBuffer.length());

		activeConnection.send(msg);

	}

	public DebuggerView getDebugView() {
		return debugView;
	}

	/**
	 * Writes the static field, so the view set here is the one that every static and instance
	 * method uses.
	 */
	public void setDebugView(DebuggerView debugView) {
		TelnetManager.debugView = debugView;
	}

	public static ProcCatInfoManager getProcCatInfoManager() {
		return procCatInfoManager;
	}

	public TelnetConnection getTelnetConnection() {
		return telnetConnection;
	}

}
