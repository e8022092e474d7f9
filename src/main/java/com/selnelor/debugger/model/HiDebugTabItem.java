package com.selnelor.debugger.model;

/**
 * debug dialog's tab item
 */
public enum HiDebugTabItem{
	/**
	 * Declaration order fixes ordinal(): DebugInfo 0, ProcInfo 1, StreamInfo 2.
	 */
	DebugInfo,       //Debug Information
	ProcInfo,             //Proc Information
	StreamInfo       //Stream Information
}
