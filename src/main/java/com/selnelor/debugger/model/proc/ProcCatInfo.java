package com.selnelor.debugger.model.proc;

/**
 * The output of one cat of a proc file, or text loaded from a file.
 */
public class ProcCatInfo {
	private String moduleName;
	private String info;
	private String receiveTime;

	public ProcCatInfo() {
	}

	public ProcCatInfo(String info) {
		this.info = info;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setReceiveTime(String receiveTime) {
		this.receiveTime = receiveTime;
	}

	/**
	 * The file's name and the time on a line of their own, then the output; text loaded from a
	 * file has neither and shows as it is.
	 */
	@Override
	public String toString() {
		if (moduleName == null) {
			return info;
		}
		return moduleName + " [" + receiveTime + "]\r\n" + info;
	}
}
