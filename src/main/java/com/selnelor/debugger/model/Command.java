package com.selnelor.debugger.model;

import javolution.io.Struct;

/**
 * Command length is 64 bit
 * 
 */
public class Command extends Struct {

	/**
	 * Command type
	 */
	public final Unsigned32 usCmdType = new Unsigned32();
	/**
	 * Command parameter
	 */
	public final Unsigned32 ulCmdPara = new Unsigned32();
	
}
