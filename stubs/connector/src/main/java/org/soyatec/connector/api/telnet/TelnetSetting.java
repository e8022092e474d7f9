// Stand-in for the telnet connector that the host provided: host, port and prompt of a telnet
// connection.
package org.soyatec.connector.api.telnet;

import org.soyatec.connector.manager.IConnectorSetting;

public class TelnetSetting implements IConnectorSetting {

	private final String host;
	private final int port;
	private final String commandPrompt;

	public TelnetSetting(String host, int port, String commandPrompt) {
		this.host = host;
		this.port = port;
		this.commandPrompt = commandPrompt;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	public String getCommandPrompt() {
		return commandPrompt;
	}
}
