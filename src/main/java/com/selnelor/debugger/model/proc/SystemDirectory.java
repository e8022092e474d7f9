package com.selnelor.debugger.model.proc;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of the board's file system, offered as a save path.
 */
public class SystemDirectory {
	private String name;
	private String path;
	private SystemDirectory parent;
	private List<SystemDirectory> systemDirectoryList = new ArrayList<SystemDirectory>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public SystemDirectory getParent() {
		return parent;
	}

	public void setParent(SystemDirectory parent) {
		this.parent = parent;
	}

	/** The sub-folders; never null. */
	public List<SystemDirectory> getSystemDirectoryList() {
		return systemDirectoryList;
	}
}
