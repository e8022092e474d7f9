/*
 * Holds one node of a tree whose links run both ways, up through the parent and down through the
 * child list.
 */
package com.selnelor.debugger.model.proc;

import java.util.ArrayList;
import java.util.List;

/**
 * A file (type 0) or folder (type 1) of the board's /proc tree.
 */
public class ProcInfo {
	private String name;
	private int type;
	private String path;
	private ProcInfo parent;
	/**
	 * Starts empty with each node and is handed out live by getProcInfoList, so children are added
	 * to it directly; adding a child never sets that child's parent, which needs a separate
	 * setParent call.
	 */
	private List<ProcInfo> procInfoList = new ArrayList<ProcInfo>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public ProcInfo getParent() {
		return parent;
	}

	public void setParent(ProcInfo parent) {
		this.parent = parent;
	}

	/** The children; never null. */
	public List<ProcInfo> getProcInfoList() {
		return procInfoList;
	}
}
