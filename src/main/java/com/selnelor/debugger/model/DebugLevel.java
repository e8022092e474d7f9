/*
 * Bit-flag debug levels: each value is 1 shifted left by its offset, so offsets 0 to 3 give 1, 2,
 * 4 and 8.
 */
package com.selnelor.debugger.model;

/**
 * Debug levels
 */
public enum DebugLevel {
	
	Level0x00000001("INVALID",0),Level0x00000002("INVALID",1),Level0x00000004("INVALID",2),Level0x00000008("INVALID",3);
	private String name;
	private int value;

	private DebugLevel( String name, int offset)
	{
		this.name = name;
		this.value = 1 << offset;
	}
	
	public String getName() {
		return this.name;
	}
	public int getValue() {
		return this.value;
	}
}
