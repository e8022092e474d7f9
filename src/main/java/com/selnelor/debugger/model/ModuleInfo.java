package com.selnelor.debugger.model;

/**
 * One debug module of the board's msp_debug service, as its module list names it.
 */
public class ModuleInfo {

	/** "0x" and the module id in hex */
	private String moduleId;
	private String moduleName;

	public ModuleInfo(String moduleId, String moduleName) {
		this.moduleId = moduleId;
		this.moduleName = moduleName;
	}

	public String getModuleId() {
		return moduleId;
	}

	public String getModuleName() {
		return moduleName;
	}
}
