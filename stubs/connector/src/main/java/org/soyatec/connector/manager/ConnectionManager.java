// Stand-in for the telnet connector that the host provided: holds the active connection and
// tells the listeners when it opens and closes.
package org.soyatec.connector.manager;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.soyatec.connector.api.IConnection;
import org.soyatec.connector.api.telnet.TelnetConnection;

public final class ConnectionManager {

	public static final ConnectionManager INSTANCE = new ConnectionManager();

	private final List<IManagerChangedListener2> listeners = new CopyOnWriteArrayList<IManagerChangedListener2>();

	private IConnection<?> activeConnection;

	private ConnectionManager() {
	}

	public IConnection<?> getActiveConnection() {
		return activeConnection;
	}

	public void addManagerChangedListener(IManagerChangedListener2 listener) {
		listeners.add(listener);
	}

	public void removeManagerChangedListener(IManagerChangedListener2 listener) {
		listeners.remove(listener);
	}

	/**
	 * Opens the connection, makes it active and calls connected on every listener, on the
	 * caller's thread. A refused connection throws and fires nothing.
	 */
	public void connect(TelnetConnection connection) throws IOException {
		connection.connect();
		activeConnection = connection;
		for (IManagerChangedListener2 listener : listeners) {
			listener.activeConnectionChanged();
			listener.connected(connection);
		}
	}

	/**
	 * Calls unconnectioning while the active connection is still open, closes it, then calls
	 * unconnectioned.
	 */
	public void disconnect() {
		IConnection<?> connection = activeConnection;
		if (connection == null) {
			return;
		}
		for (IManagerChangedListener2 listener : listeners) {
			listener.unconnectioning(connection);
		}
		connection.disconnect();
		activeConnection = null;
		for (IManagerChangedListener2 listener : listeners) {
			listener.unconnectioned(connection);
			listener.activeConnectionChanged();
		}
	}
}
