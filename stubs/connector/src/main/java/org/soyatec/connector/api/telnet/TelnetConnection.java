// Stand-in for the telnet connector that the host provided: a telnet connection through commons-net,
// whose reader thread hands every byte the board sends to the added output streams.
package org.soyatec.connector.api.telnet;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.net.telnet.TelnetClient;
import org.soyatec.connector.api.IConnection;

public class TelnetConnection implements IConnection<TelnetSetting> {

	/** How long connecting and the first prompt may take, in ms. */
	private static final int CONNECT_TIMEOUT = 10000;

	private final TelnetSetting settings;
	private final TelnetClient client = new TelnetClient();
	private final List<OutputStream> outputStreams = new CopyOnWriteArrayList<OutputStream>();
	private volatile boolean autoReceive;

	public TelnetConnection(TelnetSetting settings) {
		this.settings = settings;
	}

	/**
	 * Opens the connection, reads what the board sends up to its first prompt, then starts the
	 * reader thread.
	 */
	public void connect() throws IOException {
		client.setConnectTimeout(CONNECT_TIMEOUT);
		client.connect(settings.getHost(), settings.getPort());
		client.setSoTimeout(CONNECT_TIMEOUT);
		StringBuilder greeting = new StringBuilder();
		InputStream in = client.getInputStream();
		int b;
		while (!greeting.toString().endsWith(settings.getCommandPrompt()) && (b = in.read()) != -1) {
			greeting.append((char) b);
		}
		client.setSoTimeout(0);
		Thread reader = new Thread(this::receive, "telnet reader " + settings.getHost());
		reader.setDaemon(true);
		reader.start();
	}

	private void receive() {
		byte[] buffer = new byte[4096];
		try {
			InputStream in = client.getInputStream();
			int count;
			while ((count = in.read(buffer)) != -1) {
				if (!autoReceive) {
					continue;
				}
				for (OutputStream out : outputStreams) {
					out.write(buffer, 0, count);
				}
			}
		} catch (IOException closed) {
			// the connection was closed
		}
	}

	public void addOutputStream(OutputStream out) {
		if (!outputStreams.contains(out)) {
			outputStreams.add(out);
		}
	}

	public boolean isConnected() {
		return client.isConnected();
	}

	public void setAutoReceive(boolean autoReceive) {
		this.autoReceive = autoReceive;
	}

	public void send(String text) throws IOException {
		OutputStream out = client.getOutputStream();
		out.write(text.getBytes(StandardCharsets.ISO_8859_1));
		out.flush();
	}

	public TelnetSetting getSettings() {
		return settings;
	}

	public void disconnect() {
		try {
			client.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
