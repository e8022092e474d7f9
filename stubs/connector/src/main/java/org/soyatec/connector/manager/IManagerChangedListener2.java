// Stand-in for the telnet connector that the host provided: what a listener of the
// ConnectionManager hears.
package org.soyatec.connector.manager;

import org.soyatec.connector.api.IConnection;

public interface IManagerChangedListener2 {

	void connectionSettingAdded(IConnectorSetting connectionSettings);

	void connectionSettingRemoved(IConnectorSetting connectionSettings);

	/** The connection is open and active. */
	void connected(IConnection<?> connection);

	/** The connection is about to close and is still open. */
	void unconnectioning(IConnection<?> connection);

	/** The connection is closed. */
	void unconnectioned(IConnection<?> connection);

	void activeConnectionChanged();
}
