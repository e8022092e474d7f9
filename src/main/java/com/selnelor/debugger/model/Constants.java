package com.selnelor.debugger.model;

import com.selnelor.debugger.Messages;

public class Constants {

	public static final class UI {
		public static final String TIME_COLUMN = Messages.Constants_4;
		public static final String INFO_COLUMN = Messages.Constants_5;
	}

	/**
	 * STB Debug Client Receive buffer length
	 */
	public static final int RECEIVE_BUFFER = 2048;
	/**
	 * Debug module information maximum buffer length
	 */
	public static final int MAX_MODULES_INFO_BUF_SIZE = 4096;
	/**
	 * STB Debug Remote Server Port
	 */
	public static final int STB_DEBUG_REMOTE_PORT = 10020;
	/**
	 * Debug level sum
	 */
	public static final int DEBUG_LEVELS_NUM = 32;
	
	/**
	 * These keys come from Messages, so they change with the message bundle instead of being fixed
	 * here.
	 */
	public static final String KEY_IP = Messages.Constants_0;
	public static final String KEY_PORT = Messages.Constants_1;
	public static final String KEY_LEVEL = Messages.Constants_2;		
	
	public static final String DEF_IP = "127.0.0.1";

	/**
	 * 0x4FF3 is 20467.
	 */
	public static final int DEBUG_REMAINBUF_SIZE = 0x4FF3;

	public static final int DEBUG_TIMEOUT = 9000;

	/**
	 * The two timer IDs must stay distinct so their events can be told apart.
	 */
	public static final int DEBUG_TIMER_EVENT_ID = 1;
	public static final int DEBUG_TIMER_CONNECT_ID = 2;

	public static final int DEBUG_CONNECT_TIMEOUT = 500;

	public static final int CONNECT_TIMEOUT = 15000;

	/**
	 * All command codes fit in 16 bits, well inside an Unsigned32 field.
	 */
	public static final class Command {
		
		/**
		 * Debug connect
		 */
		public static final int DEBUG_CONN 		= 0x55AA;
		/**
		 * Debug on
		 */
		public static final int DEBUG_ON			= 0x55BB;
		/**
		 * Debug cancel
		 */
		public static final int DEBUG_OFF			= 0x55CC;
		/**
		 * Debug Cancel Connect
		 */
		public static final int DEBUG_DISC 	= 0x55EE;
		/**
		 * Debug test
		 */
		public static final int DEBUG_TEST 	= 0x55FF;
		/**
		 * Get module information
		 */
		public static final int DEBUG_GET_MODULE_INFO = 0x66AA;

	}
}
