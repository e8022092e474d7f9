/*
 * Holds one debug log line as a time string and a message; toString renders it as [time]message.
 */
package com.selnelor.debugger.model;

public class DebugInfo {
	
	String time;
	String mess;
	
	public DebugInfo( String time, String mess){
		this.time = time; this.mess = mess;
	}
	
	public String getTime(){
		return this.time;
	}
	
	public String getMess(){
		return this.mess;
	}
	
	@Override
	public String toString(){
		return "[" + time + "]" + mess;
	}
}
