package com.selnelor.debugger.ui.group;

/**
 * The type of DebuggerView's cut-stream group, which the view does not build.
 */
public class CutStreamSettingGroup {
}
