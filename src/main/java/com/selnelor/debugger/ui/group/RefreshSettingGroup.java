package com.selnelor.debugger.ui.group;

/**
 * The type of DebuggerView's refresh group, which the view does not build.
 */
public class RefreshSettingGroup {
}
