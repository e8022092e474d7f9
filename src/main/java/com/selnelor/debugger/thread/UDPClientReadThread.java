package com.selnelor.debugger.thread;

import com.selnelor.debugger.Messages;
import com.selnelor.debugger.core.debug.DebugInfoManager;
import com.selnelor.debugger.core.debug.DebugLevelsManager;
import com.selnelor.debugger.core.debug.DebugStarter;
import com.selnelor.debugger.model.Constants;
import com.selnelor.debugger.model.ModuleInfo;
import com.selnelor.debugger.utils.DebugUtils;
import com.selnelor.debugger.utils.MessageUtils;
import com.selnelor.debugger.views.DebuggerView;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.Arrays;
import java.util.Vector;

import org.eclipse.swt.widgets.Display;

/**
 * Reads the board's datagrams for the running debug session, and ends when the session stops.
 * <p>
 * The answer to DEBUG_GET_MODULE_INFO is text, NUL-terminated: the line MODULE_INFO_HEAD, then a
 * line a module, its id in hex after "0x", a space and its name, e.g. "0x1A HI_VDEC". Every other
 * datagram is a log line.
 */
public class UDPClientReadThread implements Runnable {

	public static final String MODULE_INFO_HEAD = "MODULE_INFO";

	/** How long a wait for a datagram lasts before the session is checked again, in ms. */
	private static final int SELECT_TIMEOUT = 500;

	private final Selector selector;
	private final DebuggerView view;

	public UDPClientReadThread(Selector selector, DebuggerView view) {
		this.selector = selector;
		this.view = view;
	}

	public void run() {
		DebugStarter starter = view.getDebugStarter();
		ByteBuffer buffer = ByteBuffer.allocate(Constants.MAX_MODULES_INFO_BUF_SIZE);
		// The thread starts before the session counts as started, so it ends on the first stop
		// after a start.
		boolean running = false;
		try {
			while (!running || starter.isStarted()) {
				running |= starter.isStarted();
				if (selector.select(SELECT_TIMEOUT) == 0) {
					continue;
				}
				for (SelectionKey key : selector.selectedKeys()) {
					buffer.clear();
					((DatagramChannel) key.channel()).receive(buffer);
					String text = new String(DebugUtils.cToJavaChar(Arrays.copyOf(buffer.array(), buffer.position())));
					if (text.startsWith(MODULE_INFO_HEAD)) {
						showModules(starter, text);
					} else {
						DebugUtils.addItemToView(view, DebugInfoManager.createDebugInfo(DebugUtils.getCurrentTime(), text));
					}
				}
				selector.selectedKeys().clear();
			}
		} catch (IOException e) {
			MessageUtils.showMessage(MessageUtils.ERROR, Messages.UDPClientReadThread_0, e.getMessage());
		} finally {
			for (SelectionKey key : selector.keys()) {
				try {
					key.channel().close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			try {
				selector.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/** Keeps the module list with the starter and shows a check box a module. */
	private void showModules(DebugStarter starter, String text) {
		final Vector<ModuleInfo> vec = new Vector<ModuleInfo>();
		final String[][] levels;
		try {
			for (String line : text.split("\n")) {
				String[] idAndName = line.trim().split(" ", 2);
				if (idAndName.length == 2 && idAndName[0].startsWith("0x")) {
					vec.add(new ModuleInfo(idAndName[0], idAndName[1].trim()));
				}
			}
			levels = DebugLevelsManager.getNewAllLevels(vec);
		} catch (NumberFormatException e) {
			MessageUtils.showMessage(MessageUtils.ERROR, Messages.UpdateModuleName_updateError, e.getMessage());
			return;
		}
		starter.setVec(vec);
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				view.getLevelGroup().setLevels(levels);
				view.bindLevelGroupListener(vec);
			}
		});
	}
}
