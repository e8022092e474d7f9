/*
 * Finds the plug-in actions contributed to the DebuggerView's menu by id and hands them out so
 * other code can enable or disable them. init builds the id-to-action map once from the view's
 * menu and then disables the stop action; findActionById reads that map, so init must run before
 * it.
 */
package com.selnelor.debugger.core;

import com.selnelor.debugger.views.DebuggerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.ui.internal.PluginActionContributionItem;

public class ActionStateManager {

	/**
	 * Filled once by the static block below with the eight ids init looks for; list order only
	 * decides search order.
	 */
	public static final List<String> ACTION_ID_LIST = new ArrayList<String>();

	public static final String SAVE_FILE_ACTION_ID = "com.selnelor.debugger.actions.SaveFileAction";

	public static final String OPEN_FILE_ACTION_ID = "com.selnelor.debugger.actions.OpenFileAction";

	public static final String EXIT_ACTION_ID = "com.selnelor.debugger.actions.ExitAction";

	public static final String DIALOG_ACTION_ID = "com.selnelor.debugger.actions.DialogSettingAction";

	public static final String CLEAR_ACTION_ID = "com.selnelor.debugger.actions.ClearAction";

	public static final String STOP_ACTION_ID = "com.selnelor.debugger.actions.StopDebugAction";

	public static final String START_ACTION_ID = "com.selnelor.debugger.actions.StartDebugAction";

	public static final String HELP_ACTION_ID = "com.selnelor.debugger.actions.HelpAction";

	static {
		ACTION_ID_LIST.add(SAVE_FILE_ACTION_ID);
		ACTION_ID_LIST.add(OPEN_FILE_ACTION_ID);
		ACTION_ID_LIST.add(EXIT_ACTION_ID);
		ACTION_ID_LIST.add(DIALOG_ACTION_ID);
		ACTION_ID_LIST.add(CLEAR_ACTION_ID);
		ACTION_ID_LIST.add(STOP_ACTION_ID);
		ACTION_ID_LIST.add(START_ACTION_ID);
		ACTION_ID_LIST.add(HELP_ACTION_ID);
	}

	private DebuggerView view = null;

	private Map<String, IAction> map = null;

	public ActionStateManager(DebuggerView view) {
		this.view = view;
	}

	public void init() {
		// Repeat calls keep the first map, so actions added to the menu later are not picked up.
		if (map != null) {
			return;
		}
		map = new HashMap<String, IAction>();
		IContributionItem[] itemArray = view.getViewSite().getActionBars().getMenuManager().getItems();
		if (itemArray != null && itemArray.length > 0) {
			for (IContributionItem item : itemArray) {
				// Only submenus are searched; each id is taken from the first submenu holding it,
				// and the null check skips it in later submenus.
				if (item instanceof MenuManager) {
					for (int j = 0; j < ACTION_ID_LIST.size(); j++) {
						String currentId = ACTION_ID_LIST.get(j);
						if (map.get(currentId) == null) {
							IContributionItem temp = ((MenuManager) item).find(currentId);
							// Items of other types under a matching id are left out, so their ids
							// stay unmapped.
							if (temp != null && temp instanceof PluginActionContributionItem) {
								IAction action = ((PluginActionContributionItem) temp).getAction();
								map.put(currentId, action);
							}
						}
					}
				}
			}
		}
		actionStateInit();
	}

	public void actionStateInit() {
		IAction stop = map.get(STOP_ACTION_ID);
		if (stop != null) {
			stop.setEnabled(false);
		}
	}

	/**
	 * Returns null for an id that was not found in the menu.
	 */
	public IAction findActionById(String actionId) {
		return map.get(actionId);
	}
}
