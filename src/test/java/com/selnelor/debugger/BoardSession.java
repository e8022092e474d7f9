package com.selnelor.debugger;

import static org.junit.Assert.assertTrue;

import com.selnelor.debugger.core.TelnetManager;
import com.selnelor.debugger.views.DebuggerView;

import java.io.File;
import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.soyatec.connector.api.telnet.TelnetConnection;
import org.soyatec.connector.api.telnet.TelnetSetting;
import org.soyatec.connector.manager.ConnectionManager;

/**
 * The board stand-in on free ports of this machine, connected through the connector stand-in, and
 * a Debugger view built in a shell of its own, joined to TelnetManager as the workbench joins it.
 */
public class BoardSession {

	public static final String HOST = InetAddress.getLoopbackAddress().getHostAddress();
	public static final Display display = Display.getDefault();
	public static int udpPort;
	private static DebuggerView view;

	public static synchronized DebuggerView view() throws Exception {
		if (view != null) {
			return view;
		}
		int telnetPort;
		try (ServerSocket socket = new ServerSocket(0); DatagramSocket datagrams = new DatagramSocket(0)) {
			telnetPort = socket.getLocalPort();
			udpPort = datagrams.getLocalPort();
		}
		final Process board = new ProcessBuilder("java", "stubs/board/BoardStandIn.java", HOST, "" + telnetPort,
				"" + udpPort, "stubs/board/fixture").redirectErrorStream(true)
				.redirectOutput(new File("target/board.log")).start();
		Runtime.getRuntime().addShutdownHook(new Thread(board::destroy));
		TelnetConnection connection = new TelnetConnection(new TelnetSetting(HOST, telnetPort, "# "));
		for (int tries = 0;; tries++) {
			try {
				ConnectionManager.INSTANCE.connect(connection);
				break;
			} catch (IOException notYet) {
				assertTrue("the board stand-in does not start", tries < 300);
				Thread.sleep(100);
			}
		}
		view = new DebuggerView();
		try {
			view.createPartControl(new Shell(display));
		} catch (IllegalStateException noWorkbench) {
			// only the help context, set last, needs the workbench
		}
		// what TelnetManager.connected does first
		connection.addOutputStream(TelnetManager.instance.currentReceivedOut);
		connection.setAutoReceive(true);
		TelnetManager.executeCommand(TelnetManager.COMMAND_RUN_MSP_DEBUG);
		return view;
	}

	/** Runs the display's events until the condition holds, for 10 s at most. */
	public static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			if (!display.readAndDispatch()) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}

	/** Runs the display's events for the given time. */
	public static void spin(long millis) {
		long end = System.currentTimeMillis() + millis;
		waitFor("time to pass", () -> System.currentTimeMillis() >= end);
	}

	/** The first control of the type below the composite. */
	public static <T extends Control> T find(Composite composite, Class<T> type) {
		for (Control control : all(composite)) {
			if (type.isInstance(control)) {
				return type.cast(control);
			}
		}
		return null;
	}

	/** Every control below the composite, each before its own children. */
	public static List<Control> all(Composite composite) {
		List<Control> controls = new ArrayList<Control>();
		for (Control child : composite.getChildren()) {
			controls.add(child);
			if (child instanceof Composite) {
				controls.addAll(all((Composite) child));
			}
		}
		return controls;
	}

	/** What the board's file holds now, read with cat. */
	public static String cat(String path) {
		TelnetManager.executeCommand(TelnetManager.COMMAND_CAT + path);
		return TelnetManager.receivedBuffer.toString();
	}
}
