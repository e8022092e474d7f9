// Stand-in for the telnet connector that the host provided: one connection to a board.
package org.soyatec.connector.api;

import java.io.IOException;

import org.soyatec.connector.manager.IConnectorSetting;

public interface IConnection<S extends IConnectorSetting> {

	boolean isConnected();

	/** While on, what the board sends goes to the connection's output streams. */
	void setAutoReceive(boolean autoReceive);

	void send(String text) throws IOException;

	S getSettings();

	void disconnect();
}
