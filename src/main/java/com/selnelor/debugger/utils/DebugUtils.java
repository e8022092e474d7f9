package com.selnelor.debugger.utils;

import com.selnelor.debugger.model.Command;
import com.selnelor.debugger.model.DebugInfo;
import com.selnelor.debugger.model.GlobleInfo;
import com.selnelor.debugger.views.DebuggerView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.eclipse.swt.widgets.Button;

/**
 * Helpers of the debug session: the commands to the board's msp_debug service and the lines it
 * sends back.
 */
public class DebugUtils {

	/** The channel of the running session and the board's msp_debug address. */
	private static DatagramChannel channel;
	private static InetSocketAddress address;

	public static Command makeCommand(int type, int para) {
		Command command = new Command();
		command.usCmdType.set(type);
		command.ulCmdPara.set(para);
		return command;
	}

	/**
	 * Registers the socket's channel with a new Selector for reading and keeps the board's
	 * address for sendCommand.
	 */
	public static Selector initDebugOut(String ip, int port, DatagramSocket socket) throws IOException {
		channel = socket.getChannel();
		address = new InetSocketAddress(ip, port);
		channel.configureBlocking(false);
		Selector selector = Selector.open();
		channel.register(selector, SelectionKey.OP_READ);
		return selector;
	}

	/** Sends the command to the board of the running session. */
	public static void sendCommand(Command command) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			command.write(out);
			channel.send(ByteBuffer.wrap(out.toByteArray()), address);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** The C string at the start of the bytes: all of them up to the first NUL. */
	public static byte[] cToJavaChar(byte[] bytes) {
		int end = 0;
		while (end < bytes.length && bytes[end] != 0) {
			end++;
		}
		return Arrays.copyOf(bytes, end);
	}

	public static String getCurrentTime() {
		return new SimpleDateFormat("HH:mm:ss.SSS").format(new Date());
	}

	/**
	 * Adds the line to the shared DebugInfoManager and, while Save File is on, appends it to the
	 * view's file.
	 */
	public static void addItemToView(DebuggerView view, DebugInfo info) {
		GlobleInfo.intance.getDebugInfoManager().add(info, view);
		String file = view.getFile();
		if (file != null) {
			FileUtils.saveItemToFile(file, info);
		}
	}

	/** Sends DEBUG_OFF for each module checked in the level group. */
	public static void closeDebugLevel(DebuggerView view) {
		for (Button button : view.getLevelGroup().getCba().getButtons()) {
			if (button.getSelection()) {
				view.getDebugStarter().setDebugLevel(0, Integer.parseInt((String) button.getData()));
			}
		}
	}
}
