// Stand-in for the telnet connector that the host provided: the settings of one connection.
package org.soyatec.connector.manager;

public interface IConnectorSetting {

	String getHost();

	/** The shell prompt that ends each command's output. */
	String getCommandPrompt();
}
