/*
 * Builds the debugger's workbench view with three tabs: a sortable log table of debug lines, a
 * checkbox tree of proc entries with their cat output, and a record-stream panel. Debug lines come
 * from the shared DebugInfoManager. They reach the table through refresh(), which this view
 * registers for in init() and unregisters in dispose(). The proc tab collects checked type 0 tree
 * nodes into GlobleInfo's proc list, and its Run button starts a CatThread that works with this
 * view. Run, stop and clear buttons are placed on the tab folder itself and rebuilt each time a
 * tab is selected. While the debug starter is running, the save-part methods make the view dirty
 * and refuse to close.
 */
package com.selnelor.debugger.views;

import com.selnelor.debugger.Activator;
import com.selnelor.debugger.Messages;
import com.selnelor.debugger.core.ActionStateManager;
import com.selnelor.debugger.core.TelnetManager;
import com.selnelor.debugger.core.Test;
import com.selnelor.debugger.core.debug.DebugInfoManager;
import com.selnelor.debugger.core.debug.DebugStarter;
import com.selnelor.debugger.core.debug.DebugViewerContentProvider;
import com.selnelor.debugger.core.debug.DebugViewerLabelProvider;
import com.selnelor.debugger.core.debug.DebugViewerSorter;
import com.selnelor.debugger.core.proc.CatStart;
import com.selnelor.debugger.core.proc.CatThread;
import com.selnelor.debugger.core.provider.ProcTabContentProvider;
import com.selnelor.debugger.core.provider.ProcTabLabelProvider;
import com.selnelor.debugger.listener.IRefreshUIListener;
import com.selnelor.debugger.model.Constants;
import com.selnelor.debugger.model.DebugInfo;
import com.selnelor.debugger.model.DebugLevel;
import com.selnelor.debugger.model.GlobleInfo;
import com.selnelor.debugger.model.ModuleInfo;
import com.selnelor.debugger.model.proc.ProcCatInfo;
import com.selnelor.debugger.model.proc.ProcCatInfoManager;
import com.selnelor.debugger.model.proc.ProcInfo;
import com.selnelor.debugger.model.proc.SystemDirectory;
import com.selnelor.debugger.ui.Notifier;
import com.selnelor.debugger.ui.RecordStreamComposite;
import com.selnelor.debugger.ui.dialog.HiInputDialog;
import com.selnelor.debugger.ui.group.CutStreamSettingGroup;
import com.selnelor.debugger.ui.group.IPSettingGroup;
import com.selnelor.debugger.ui.group.LevelSettingGroup;
import com.selnelor.debugger.ui.group.RefreshSettingGroup;
import com.selnelor.debugger.ui.group.SearchSettingGroup;
import com.selnelor.debugger.utils.DebugUtils;
import com.selnelor.debugger.utils.UserSettingUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ITreeViewerListener;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreeExpansionEvent;
import org.eclipse.jface.window.Window;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.ISaveablePart2;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;
import org.soyatec.connector.api.IConnection;
import org.soyatec.connector.api.telnet.TelnetConnection;
import org.soyatec.connector.manager.ConnectionManager;

/**
 * The ISaveablePart2 members let the view block its own close while debugging, and
 * IRefreshUIListener is how DebugInfoManager reaches refresh().
 */
public class DebuggerView extends ViewPart implements ISaveablePart2,
		IRefreshUIListener
{

	/**
	 * Both ID strings hold the same text as long as the class keeps this name and package.
	 */
	public static final String ID = "com.selnelor.debugger.views.DebuggerView";
	public static final String ID_PERFERENCE = DebuggerView.class.getName();
	/**
	 * Static, so the count of save-to-log tips is shared by every instance of the view and
	 * survives the view being closed and reopened.
	 */
	private static int Index = 0;
	/**
	 * The LEN values are pixel sizes for the action buttons: each is 25 wide and 22 high, buttons
	 * sit 30 apart, which leaves a 5 pixel gap, and the last one starts 80 left of the shell's
	 * right edge.
	 */
	public static final int LEN_80 = 80;
	public static final int LEN_70 = 70;
	public static final int LEN_30 = 30;
	public static final int LEN_25 = 25;
	public static final int LEN_22 = 22;
	public static final int LEN_0 = 0;

	@Override
	public void init(IViewSite site) throws PartInitException
	{
		super.init(site);
	}

	private SashForm containerDebugTab;
	private SashForm containerProcTab;
	private TabItem debugInfoItem;
	private TabItem procInfoItem;
	private TabItem recordStreamInfoItem;
	/**
	 * Shows the debug lines and also serves as the site's selection provider.
	 */
	private TableViewer viewer;
	private Composite rightPanel;
	private Composite catInfoComposite;
	private RecordStreamComposite recordStreamComposite;

	private IPSettingGroup ipGroup;
	private RefreshSettingGroup refreshGroup;
	private CutStreamSettingGroup cstStreamSettingGroup;
	private SearchSettingGroup SearchSettingGroup;
	private LevelSettingGroup levelGroup;
	private Label tipLabel;
	private DebugStarter debugStarter;
	private ActionStateManager actionStateManager;
	private String file;

	private TabFolder tabFolder;
	private CheckboxTreeViewer procViewer;
	private Text catInfotext;
	/**
	 * Tree input that the refresh-tree button restores; it is supplied from outside through
	 * setInitlist.
	 */
	private List<ProcInfo> initList;
	private List<SystemDirectory> SystemDirectoryListInit;

	private String tsFile;

	private CatStart catStart;
	/**
	 * These buttons are children of the tab folder, not of any tab page, so they are placed by
	 * absolute bounds and must be hidden or rebuilt when the tab changes.
	 */
	private Button btnDebugRun, btnDebugStop, btnDebugClear;
	private Button btnProcRun, btnProcStop, btnProcClear, btnProcRefresh,
			btnRefreshProcTree;
	/**
	 * Anchored, so the whole input must be digits; the empty string also matches, which is why
	 * CheckInputLoopCount tests for empty first.
	 */
	private Pattern patten = Pattern.compile("^[0-9]*$");
	/**
	 * Last grab cycle accepted from the dialog, mirrored into GlobleInfo.
	 */
	private int cycle;

	@Override
	public void createPartControl(final Composite parent)
	{
		// Keeps the buttons anchored to the right edge when the view resizes; the x positions use
		// the shell's width, not the parent's.
		parent.addControlListener(new ControlListener()
		{

			public void controlResized(ControlEvent e)
			{
				// For a shell 1000 wide, the debug buttons land at x 860, 890 and 920, and the
				// proc buttons at 800, 830, 860, 890 and 920.
				int shellW = parent.getShell().getBounds().width;
				// No buttons exist until the first tab selection event creates them, so each set
				// is checked for null before it is moved.
				if (btnDebugRun != null && btnDebugStop != null
						&& btnDebugClear != null)
				{
					btnDebugRun.setBounds(shellW - LEN_80 - LEN_30 * 2, LEN_0,
							LEN_25, LEN_22);
					btnDebugStop.setBounds(shellW - LEN_80 - LEN_30, LEN_0,
							LEN_25, LEN_22);
					btnDebugClear.setBounds(shellW - LEN_80, LEN_0, LEN_25,
							LEN_22);
				}
				if (btnProcRun != null && btnProcStop != null
						&& btnProcClear != null && btnProcRefresh != null)
				{
					btnProcRun.setBounds(shellW - LEN_80 - LEN_30 * 4, LEN_0,
							LEN_25, LEN_22);
					btnProcStop.setBounds(shellW - LEN_80 - LEN_30 * 3, LEN_0,
							LEN_25, LEN_22);
					btnProcClear.setBounds(shellW - LEN_80 - LEN_30 * 2, LEN_0,
							LEN_25, LEN_22);
					btnProcRefresh.setBounds(shellW - LEN_80 - LEN_30, LEN_0,
							LEN_25, LEN_22);
					btnRefreshProcTree.setBounds(shellW - LEN_80, LEN_0,
							LEN_25, LEN_22);
				}
			}

			public void controlMoved(ControlEvent e)
			{

			}
		});

		tabFolder = new TabFolder(parent, SWT.NONE);
		tabFolder.addSelectionListener(new SelectionListener()
		{

			@Override
			public void widgetSelected(SelectionEvent e)
			{

				// Index 0 is the debug tab, 1 the proc tab, and any other index, which is the
				// record-stream tab, hides both button sets.
				int currentIndex = tabFolder.getSelectionIndex();
				if (currentIndex == 0)
				{
					// This creates a fresh set of buttons on every selection of this tab, in
					// place of the last set, so the fields always point at the live set.
					CreateDebugActionButton(parent);
					btnDebugRun.setVisible(true);
					btnDebugStop.setVisible(true);
					btnDebugClear.setVisible(true);

					if (btnProcRun != null && btnProcStop != null
							&& btnProcClear != null && btnProcRefresh != null)
					{
						btnProcRun.setVisible(false);
						btnProcStop.setVisible(false);
						btnProcClear.setVisible(false);
						btnProcRefresh.setVisible(false);
						btnRefreshProcTree.setVisible(false);
					}
				}
				else if (currentIndex == 1)
				{
					// Newly built buttons start visible, so only the debug set needs hiding here.
					CreateProcActionButton(parent);
					if (btnDebugRun != null && btnDebugStop != null
							&& btnDebugClear != null)
					{
						btnDebugRun.setVisible(false);
						btnDebugStop.setVisible(false);
						btnDebugClear.setVisible(false);
					}
				}
				else
				{

					if (btnProcRun != null && btnProcStop != null
							&& btnProcClear != null && btnProcRefresh != null)
					{
						btnProcRun.setVisible(false);
						btnProcStop.setVisible(false);
						btnProcClear.setVisible(false);
						btnProcRefresh.setVisible(false);
						btnRefreshProcTree.setVisible(false);
					}
					if (btnDebugRun != null && btnDebugStop != null
							&& btnDebugClear != null)
					{
						btnDebugRun.setVisible(false);
						btnDebugStop.setVisible(false);
						btnDebugClear.setVisible(false);
					}
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e)
			{

			}
		});

		// The debug tab must be built first, because it creates the viewer and debugStarter that
		// later steps and setFocus use.
		debugInfoItem = new TabItem(tabFolder, SWT.NONE);
		debugInfoItem.setText(Messages.DebugInfoTab);
		GlobleInfo.intance.getDebugInfoManager().clear();
		createDebugInfoTab();

		procInfoItem = new TabItem(tabFolder, SWT.NONE);
		procInfoItem.setText(Messages.ProcInfoTab);
		createProcInfoTab();

		recordStreamInfoItem = new TabItem(tabFolder, SWT.NONE);
		recordStreamInfoItem.setText(Messages.RecordStreamTab);
		createRecordStream();
		// Registers for DebugInfoManager refreshes only after the viewer exists, since refresh()
		// touches it at once.
		init();
		PlatformUI
				.getWorkbench()
				.getHelpSystem()
				.setHelp(parent, "com.selnelor.debugger.hidebugger_context");
		// The view menu's actions take their delegates, and so their listeners, from the site's
		// selection provider.
		getSite().setSelectionProvider(viewer);
	}

	/**
	 * Wraps the record-stream composite in a scroller that shows scroll bars once the tab is
	 * smaller than 750 by 600.
	 */
	private void createRecordStream()
	{
		ScrolledComposite scrolledComposite = new ScrolledComposite(tabFolder,
				SWT.V_SCROLL | SWT.H_SCROLL);
		recordStreamInfoItem.setControl(scrolledComposite);
		Composite composite = new Composite(scrolledComposite, SWT.NONE);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		composite.setLayoutData(gridData);
		composite.setLayout(new GridLayout(1, false));
		scrolledComposite.setContent(composite);
		recordStreamComposite = new RecordStreamComposite(composite, SWT.NONE);
		recordStreamComposite
				.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		recordStreamComposite.setLayout(new GridLayout(1, false));
		
		scrolledComposite.setExpandHorizontal(true);
		scrolledComposite.setExpandVertical(true);
		scrolledComposite.setMinWidth(750);
		scrolledComposite.setMinHeight(600);
	}

	private void createDebugInfoTab()
	{
		ScrolledComposite scrolledComposite = new ScrolledComposite(tabFolder,
				SWT.V_SCROLL | SWT.H_SCROLL);
		debugInfoItem.setControl(scrolledComposite);

		// Left pane holds the setting groups and right pane the log table, split one to three by
		// the weights set at the end.
		containerDebugTab = new SashForm(scrolledComposite, SWT.HORIZONTAL);
		containerDebugTab.setLayout(new FillLayout());

		scrolledComposite.setContent(containerDebugTab);
		ScrolledComposite panel = new ScrolledComposite(containerDebugTab,
				SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		panel.setLayoutData(new GridData(GridData.FILL_BOTH));
		panel.setExpandHorizontal(true);
		panel.setExpandVertical(true);
		panel.setMinWidth(320);
		panel.setMinHeight(800);
		panel.setLayout(new GridLayout(1, false));

		rightPanel = new Composite(panel, SWT.NONE);
		// Anchored top-left and not stretched, so the setting groups keep their natural size
		// inside the scrolling left pane.
		GridData gridData = new GridData(SWT.BEGINNING, SWT.BEGINNING, true,
				true);
		rightPanel.setLayoutData(gridData);
		rightPanel.setLayout(new GridLayout(1, false));
		panel.setContent(rightPanel);

		ScrolledComposite tableViewerScrolled = new ScrolledComposite(
				containerDebugTab, SWT.BORDER | SWT.H_SCROLL);

		tableViewerScrolled.setLayoutData(new GridData(SWT.FILL, SWT.FILL,
				true, true));
		tableViewerScrolled.setExpandHorizontal(true);
		tableViewerScrolled.setExpandVertical(true);
		tableViewerScrolled.setMinWidth(430);
		tableViewerScrolled.setMinHeight(600);
		tableViewerScrolled.setLayout(new GridLayout(1, false));

		Composite viewerComposite = new Composite(tableViewerScrolled, SWT.NONE);
		viewerComposite.setLayout(new FillLayout());
		tableViewerScrolled.setContent(viewerComposite);
		// MULTI lets several log lines be selected at once, and FULL_SELECTION highlights whole
		// rows.
		viewer = new TableViewer(viewerComposite, SWT.FULL_SELECTION
				| SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
		viewer.getTable().setLayoutData(
				new GridData(SWT.FILL, SWT.FILL, true, true));
		viewer.setContentProvider(new DebugViewerContentProvider());
		viewer.setLabelProvider(new DebugViewerLabelProvider());
		GlobleInfo.intance.getDebugInfoManager().clear();
		viewer.setInput(GlobleInfo.intance.getDebugInfoManager().getList());
		Table table = viewer.getTable();
		TableLayout tLayout = new TableLayout();
		table.setLayout(tLayout);
		// Each ColumnWeightData is matched to a column in order, so the first weight of 5 goes to
		// the time column and 95 to the info column. layoutColumnData later replaces these with 20
		// and 80.
		tLayout.addColumnData(new ColumnWeightData(5));
		TableColumn timeColumn = new TableColumn(table, SWT.NONE);
		timeColumn.setText(Constants.UI.TIME_COLUMN);
		timeColumn.setMoveable(true);
		timeColumn.setResizable(true);
		tLayout.addColumnData(new ColumnWeightData(95));
		TableColumn inforColumn = new TableColumn(table, SWT.NONE);
		inforColumn.setText(Constants.UI.INFO_COLUMN);
		inforColumn.setMoveable(true);
		inforColumn.setResizable(true);

		table.setHeaderVisible(true);
		// Both columns share one ColumnListener type, which tells the DebugViewerSorter which
		// column header was clicked.
		viewer.setSorter(new DebugViewerSorter());
		timeColumn.addSelectionListener(new ColumnListener());
		inforColumn.addSelectionListener(new ColumnListener());

		ipGroup = new IPSettingGroup(rightPanel, Messages.DebuggerView_1, this);
		// Every LevelSettingGroup listener is attached later, in bindLevelGroupListener, with the
		// module list it acts on.
		levelGroup = new LevelSettingGroup(rightPanel, null, SWT.MULTI, null);
		SearchSettingGroup = new SearchSettingGroup(rightPanel, SWT.NONE,
				viewer, this);
		// The search group is built but starts hidden.
		SearchSettingGroup.setVisible(false);
		tipLabel = new Label(rightPanel, SWT.NONE);
		tipLabel.setLayoutData(new GridData(SWT.BEGINNING, SWT.FILL, false,
				true));

		// Each stored setting falls back to a default when absent; the level default is 0.
		String ip = UserSettingUtils.getPluginSetting(
				Activator.PLUGIN_ID, Constants.KEY_IP, Constants.DEF_IP);
		String port = UserSettingUtils.getPluginSetting(
				Activator.PLUGIN_ID, Constants.KEY_PORT,
				String.valueOf(Constants.STB_DEBUG_REMOTE_PORT));
		String level = UserSettingUtils.getPluginSetting(
				Activator.PLUGIN_ID, Constants.KEY_LEVEL, "0");

		// Any resize of the sash container resets the column weights through layoutColumnData.
		containerDebugTab.addControlListener(new ControlListener()
		{

			public void controlResized(ControlEvent e)
			{

				if (viewer != null)
				{
					layoutColumnData();
				}
			}

			public void controlMoved(ControlEvent e)
			{

			}
		});
		// The starter is the shared one in GlobleInfo, so its state, such as isStarted, outlives
		// this view. It is seeded from stored settings, but runDebug later replaces the IP with
		// the active telnet host.
		debugStarter = GlobleInfo.intance.starter;
		debugStarter.setIp(ip);
		// A stored port or level that is not a number throws NumberFormatException here and stops
		// the tab from being built.
		debugStarter.setPort(Integer.parseInt(port));
		debugStarter.setLevel(Integer.parseInt(level));
		debugStarter.setDebugView(this);
		actionStateManager = new ActionStateManager(this);
		scrolledComposite.setExpandHorizontal(true);
		scrolledComposite.setExpandVertical(true);
		scrolledComposite.setMinWidth(750);
		scrolledComposite.setMinHeight(600);
		// A one to three split gives the settings pane a quarter of the width, for example 200 of
		// 800 pixels.
		containerDebugTab.setWeights(new int[]
		{ 1, 3 });
		containerDebugTab.setSashWidth(4);
	}

	private void createProcInfoTab()
	{

		ScrolledComposite scrolledComposite = new ScrolledComposite(tabFolder,
				SWT.V_SCROLL | SWT.H_SCROLL);
		procInfoItem.setControl(scrolledComposite);
		// Left pane is the proc tree and right pane the cat output text, split one to four.
		SashForm forms = new SashForm(scrolledComposite, SWT.HORIZONTAL);
		forms.setLayout(new FillLayout());

		scrolledComposite.setContent(forms);

		ScrolledComposite panel = new ScrolledComposite(forms, SWT.BORDER
				| SWT.V_SCROLL | SWT.H_SCROLL);
		panel.setLayoutData(new GridData(GridData.FILL_BOTH));
		panel.setExpandHorizontal(true);
		panel.setExpandVertical(true);
		panel.setMinWidth(320);
		panel.setMinHeight(600);
		panel.setLayout(new GridLayout(1, false));
		Composite procInfoPanel = new Composite(panel, SWT.NONE);

		procInfoPanel.setLayout(new FillLayout());
		panel.setContent(procInfoPanel);

		ProcTabContentProvider procTabContentProvider = new ProcTabContentProvider();
		ProcTabLabelProvider procTabLabelProvider = new ProcTabLabelProvider();
		procViewer = new CheckboxTreeViewer(procInfoPanel, SWT.NONE);
		procViewer.setContentProvider(procTabContentProvider);
		procViewer.setLabelProvider(procTabLabelProvider);
		// The tree starts on Test.getList(); the refresh-tree button later swaps in initList.
		procViewer.setInput(Test.getList());

		ScrolledComposite catInfotextScrolled = new ScrolledComposite(forms,
				SWT.BORDER | SWT.H_SCROLL);
		catInfotextScrolled.setLayoutData(new GridData(SWT.FILL, SWT.FILL,
				true, true));
		catInfotextScrolled.setExpandHorizontal(true);
		catInfotextScrolled.setExpandVertical(true);
		catInfotextScrolled.setMinWidth(430);
		catInfotextScrolled.setMinHeight(600);
		catInfotextScrolled.setLayout(new GridLayout(1, false));

		catInfoComposite = new Composite(catInfotextScrolled, SWT.NONE);
		catInfoComposite.setLayout(new FillLayout());

		catInfotext = new Text(catInfoComposite, SWT.FULL_SELECTION
				| SWT.H_SCROLL | SWT.V_SCROLL | SWT.WRAP | SWT.MULTI);
		// An empty list prints as "[]", and that case is shown as blank text instead of the
		// brackets.
		String procCatInfo = TelnetManager.getProcCatInfoManager()
				.getProcCatInfoList().toString();
		if (procCatInfo.equalsIgnoreCase("[]"))
		{
			catInfotext.setText("");
		}
		else
		{
			catInfotext.setText(procCatInfo);
		}

		catInfotextScrolled.setContent(catInfoComposite);

		forms.setWeights(new int[]
		{ 1, 4 });
		forms.setSashWidth(5);

		scrolledComposite.setExpandHorizontal(true);
		scrolledComposite.setExpandVertical(true);
		scrolledComposite.setMinWidth(750);
		scrolledComposite.setMinHeight(600);

		// Checking or unchecking a node applies the same state to its whole subtree in the tree.
		// It then adds or removes the node's type 0 descendants in GlobleInfo's proc list through
		// cycFind.
		procViewer.addCheckStateListener(new ICheckStateListener()
		{

			public void checkStateChanged(CheckStateChangedEvent event)
			{

				if (event.getChecked())
				{
					CheckboxTreeViewer viewer = (CheckboxTreeViewer) event
							.getSource();
					viewer.setSubtreeChecked(event.getElement(), true);
					Object obj = event.getElement();
					if (obj instanceof ProcInfo)
					{
						ProcInfo procInfo = (ProcInfo) obj;
						cycFind(procInfo, "add");
					}
					else
					{
						return;
					}
				}
				else
				{
					CheckboxTreeViewer viewer = (CheckboxTreeViewer) event
							.getSource();
					viewer.setSubtreeChecked(event.getElement(), false);
					Object obj = event.getElement();
					if (obj instanceof ProcInfo)
					{
						ProcInfo procInfo = (ProcInfo) obj;
						cycFind(procInfo, "remove");
					}
					else
					{
						return;
					}
				}
			}
		});

		// Children of a type 1 node are fetched over telnet each time it is expanded, except for
		// the node named "proc", whose case-insensitive name check skips the fetch.
		procViewer.addTreeListener(new ITreeViewerListener()
		{
			@Override
			public void treeExpanded(TreeExpansionEvent event)
			{
				Object obj = event.getElement();
				if (!(obj instanceof ProcInfo))
					return;

				ProcInfo procInfo = (ProcInfo) obj;
				if (!procInfo.getName().equalsIgnoreCase("proc")
						&& procInfo.getType() == 1)
				{
					TelnetManager.instance.updateProcInfo(procInfo);
				}
				procViewer.getTree().update();
			}

			@Override
			public void treeCollapsed(TreeExpansionEvent event)
			{
				Object obj = event.getElement();
				if (!(obj instanceof ProcInfo))
					return;

				ProcInfo procInfo = (ProcInfo) obj;
				if (procInfo.getType() == 1
						&& !procInfo.getName().equalsIgnoreCase("proc"))
				{
					procViewer.getTree().update();
				}
			}
		});

		// TelnetManager keeps this view so it can write proc results back into it.
		TelnetManager.instance.setDebugView(this);
	}

	/**
	 * Must be matched by the removal in dispose, or the manager would keep calling refresh() on a
	 * disposed view.
	 */
	public void init()
	{
		GlobleInfo.intance.getDebugInfoManager().addRefreshListener(this);
	}

	/**
	 * Attaches the level group's button handlers; vec is the module list that reset and clear act
	 * on.
	 */
	public void bindLevelGroupListener(final Vector<ModuleInfo> vec)
	{
		levelGroup.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				// Reset checks every level box, and clear unchecks them all and passes the boxes
				// it changed to the starter.
				if (e.widget == levelGroup.getReset())
				{
					levelGroup.getCba().selectAll();
					debugStarter.reset(vec);
				}
				else if (e.widget == levelGroup.getClear())
				{
					ArrayList<Button> selectButtonLists = levelGroup.getCba()
							.clearAll();
					debugStarter.clear(vec, selectButtonLists);
				}
			}

		});

		levelGroup.getCba().addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				// Each box carries its level as a numeric string in its data. Checking box "4"
				// sends setDebugLevel(4, 0) and unchecking it sends (0, 4), but only while the
				// starter runs. Non-numeric data throws.
				int m_iOnValue = 0;
				int m_iOffValue = 0;
				Button btn = (Button) e.widget;
				int level = Integer.valueOf((String) btn.getData());
				if (btn.getSelection())
				{
					m_iOnValue = level;
				}
				else
				{
					m_iOffValue = level;
				}
				if (debugStarter.isStarted())
				{
					debugStarter.setDebugLevel(m_iOnValue, m_iOffValue);
				}
			}

		});
	}

	/**
	 * Packs the checked level indexes into a bit mask; indexes at or past the number of DebugLevel
	 * values are ignored.
	 */
	public int computeSelectedLevels()
	{
		List<Integer> list = levelGroup.getCba().getSeletedIndexes();

		int num = DebugLevel.values().length;
		int iLevelValue = 0;

		// one bit per selected level index
		for (int i = 0; i < num; i++)
		{
			if (list.contains(i))
			{
				// Bit i stands for index i, so checked indexes 0 and 2 give 1 | 4 = 5, and no
				// checked box gives 0.
				iLevelValue |= 1 << i;
			}

		}

		return iLevelValue;

	}

	@Override
	public void refresh()
	{
		// syncExec runs the block on the UI thread and makes the calling thread wait until it is
		// done, so the manager may call this from any thread.
		Display.getDefault().syncExec(new Runnable()
		{
			@Override
			public void run()
			{
				viewer.refresh();
				Table table = viewer.getTable();

				TableItem[] items = table.getItems();
				// An empty table has no last line to select, for example right after a clear.
				if (items.length == 0)
				{
					return;
				}
				// Fires only when the row count equals SAVE_TO_LOG_NUMBER exactly. Index grows by
				// one each time, so on the third time the label shows three times that number.
				if (items.length == DebugInfoManager.SAVE_TO_LOG_NUMBER)
				{

					Index++;
					tipLabel.setText(NLS.bind(Messages.TipDebugInfoSaveTo,
							DebugInfoManager.SAVE_TO_LOG_NUMBER * Index));
					Notifier.notify(getViewSite().getShell(),
							Messages.TipDebugDialog);
				}

				// The line added last, the input's last element, is selected, and selecting it
				// scrolls it into view, whatever column and direction the table is sorted by.
				// DebugViewerLabelProvider colours every row by its level.
				List<?> input = (List<?>) viewer.getInput();
				TableItem item = (TableItem) viewer.testFindItem(input.get(input.size() - 1));
				// Only a row that holds a DebugInfo is selected.
				Object data = item.getData();
				if (!(data instanceof DebugInfo))
				{
					return;
				}
				table.setSelection(item);
			}
		});
	}

	@Override
	public void dispose()
	{
		// Unregisters before the widgets go away, so a later manager refresh does not reach a
		// disposed table.
		GlobleInfo.intance.getDebugInfoManager().removeRefreshListener(this);
		super.dispose();
	}

	/**
	 * Replaces the table's layout with weights of 20 and 80, and turns redraw off while doing so
	 * to avoid flicker.
	 */
	public void layoutColumnData()
	{
		viewer.getTable().setRedraw(false);
		TableLayout tLayout = new TableLayout();
		viewer.getTable().setLayout(tLayout);
		tLayout.addColumnData(new ColumnWeightData(20));
		tLayout.addColumnData(new ColumnWeightData(80));

		viewer.getTable().setRedraw(true);

	}

	@Override
	public void setFocus()
	{
		// Action states are re-initialised on every focus, before the table takes focus.
		actionStateManager.init();
		viewer.getControl().setFocus();
	}

	@Override
	public void saveState(IMemento memento)
	{

		super.saveState(memento);
	}

	/**
	 * Reached when the part reports it needs saving, that is while debugging runs. It shows a
	 * notice and returns CANCEL, so the view stays open until the session is stopped.
	 */
	@Override
	public int promptToSaveOnClose()
	{

		MessageDialog.openInformation(getSite().getShell(),
				Messages.Constants_5,
				Messages.Please_Stop_Before_Close

				);
		return CANCEL;
	}

	/**
	 * Clicking the current sort column flips between up and down, and clicking another column
	 * starts it at down. The sorter is told the column's header text, then the table refreshes.
	 */
	public class ColumnListener extends SelectionAdapter
	{
		@Override
		public void widgetSelected(SelectionEvent e)
		{
			TableColumn column = (TableColumn) e.widget;
			DebugViewerSorter dvs = (DebugViewerSorter) viewer.getSorter();
			dvs.setColumn(column.getText());
			int dir = viewer.getTable().getSortDirection();

			if (viewer.getTable().getSortColumn() == column)
			{
				dir = dir == SWT.UP ? SWT.DOWN : SWT.UP;
			}
			else
			{
				dir = SWT.DOWN;
			}

			viewer.getTable().setSortDirection(dir);
			viewer.getTable().setSortColumn(column);
			viewer.refresh();
		}
	}

	/**
	 * Runs cat on the node's path over telnet and has TelnetManager gather the reply into a new
	 * ProcCatInfo named after the node. The caret move is posted to the UI thread, so the caller
	 * does not wait on it.
	 */
	public void sendCatCommand(ProcInfo procInfo)
	{
		String path = procInfo.getPath();
		TelnetManager.executeCommand(TelnetManager.COMMAND_CAT + path);
		ProcCatInfo procCatInfo = new ProcCatInfo();
		procCatInfo.setModuleName(procInfo.getName());
		TelnetManager.instance.handleGetCatInfo(procCatInfo, this);
		Display.getDefault().asyncExec(new Runnable()
		{
			public void run()
			{
				catInfotext.setSelection(catInfotext.getTextLimit());
			}
		});
	}

	/**
	 * Depth-first walk that cats every type 0 descendant and descends into type 1 nodes. Between
	 * steps it checks GlobleInfo's cat state and returns from the current level once that state is
	 * off. A type 0 child is sent before the check, a type 1 child is checked before descending.
	 */
	public void recursiveSendCatCommand(ProcInfo procInfo)
	{
		if ((procInfo.getProcInfoList() == null)
				|| (procInfo.getProcInfoList().size() == 0))
		{
			return;
		}
		ProcInfo childProcInfo = null;
		for (int i = 0; i < procInfo.getProcInfoList().size(); i++)
		{
			childProcInfo = procInfo.getProcInfoList().get(i);
			if (childProcInfo.getType() == 0)
			{
				sendCatCommand(childProcInfo);
				if (!GlobleInfo.intance.isCatState())
				{
					return;
				}
			}
			else if (childProcInfo.getType() == 1)
			{
				if (!GlobleInfo.intance.isCatState())
				{
					return;
				}
				recursiveSendCatCommand(childProcInfo);
			}
		}
	}

	/**
	 * Builds the debug Run, Stop and Clear buttons on the tab folder, first disposing any set from
	 * an earlier selection. Their enabled states follow whether the shared starter is already
	 * running.
	 */
	private void CreateDebugActionButton(Composite parent)
	{
		// The set made at the tab's previous selection is disposed before the new one is made.
		if (btnDebugRun != null)
		{
			btnDebugRun.dispose();
			btnDebugStop.dispose();
			btnDebugClear.dispose();
		}
		int shellW = parent.getShell().getBounds().width;
		btnDebugRun = new Button(tabFolder, SWT.PUSH);
		btnDebugRun.setBounds(shellW - LEN_80 - LEN_30 * 2, LEN_0, LEN_25,
				LEN_22);
		btnDebugRun.setImage(Activator.getImage("icons/run_obj.gif"));
		btnDebugRun.setToolTipText(Messages.Run);
		if (debugStarter != null && debugStarter.isStarted())
		{
			btnDebugRun.setEnabled(false);
		}
		btnDebugRun.addSelectionListener(new SelectionListener()
		{

			@Override
			public void widgetSelected(SelectionEvent e)
			{
				runDebug();
			}

			// Starting needs an active connection that is a TelnetConnection; any other case warns
			// and returns. The host of that connection then replaces the stored IP.
			private void runDebug()
			{

				if (!debugStarter.isStarted())
				{
					IConnection<?> activeConnection = ConnectionManager.INSTANCE
							.getActiveConnection();
					if (activeConnection == null)
					{
						MessageDialog.openWarning(
								DebuggerView.this.getViewSite().getShell(),
								Messages.Information, Messages.Please_open_telnet);
						return;
					}
					if (!(activeConnection instanceof TelnetConnection))
					{
						MessageDialog.openWarning(
								DebuggerView.this.getViewSite().getShell(),
								Messages.Information, Messages.Please_open_telnet);
						return;
					}
					viewer.refresh();
					String host = activeConnection.getSettings().getHost();
					debugStarter.setIp(host);
					debugStarter.start();
					// start() may fail to start; only a real start swaps Run off and Stop on,
					// otherwise Run is left enabled.
					if (debugStarter.isStarted())
					{
						btnDebugRun.setEnabled(false);
						if (!btnDebugStop.getEnabled())
						{
							btnDebugStop.setEnabled(true);
						}
					}
					else
					{
						btnDebugRun.setSelection(false);
					}

				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e)
			{

			}
		});

		btnDebugStop = new Button(tabFolder, SWT.PUSH);
		btnDebugStop.setEnabled(false);
		btnDebugStop.setBounds(shellW - LEN_80 - LEN_30, LEN_0, LEN_25, LEN_22);
		btnDebugStop.setImage(Activator.getImage("icons/stop.gif"));
		btnDebugStop.setToolTipText(Messages.Stop);
		if (debugStarter != null && debugStarter.isStarted())
		{
			btnDebugStop.setEnabled(true);
		}
		btnDebugStop.addSelectionListener(new SelectionListener()
		{

			@Override
			public void widgetSelected(SelectionEvent e)
			{
				// Debug levels are closed through DebugUtils before the starter stops. The buttons
				// then swap back and the open-file action is re-enabled.
				if (debugStarter.isStarted())
				{
					DebugUtils.closeDebugLevel(DebuggerView.this);
					debugStarter.stop();
					btnDebugStop.setEnabled(false);
					if (!btnDebugRun.getEnabled())
					{
						btnDebugRun.setEnabled(true);
					}
					updateActionState();
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e)
			{

			}
		});

		btnDebugClear = new Button(tabFolder, SWT.PUSH);
		btnDebugClear.setBounds(shellW - LEN_80, LEN_0, LEN_25, LEN_22);
		btnDebugClear.setImage(Activator.getImage("icons/delete.gif"));
		btnDebugClear.setToolTipText(Messages.Clear);

		btnDebugClear.addSelectionListener(new SelectionListener()
		{

			@Override
			public void widgetSelected(SelectionEvent e)
			{
				// Empties the shared debug line list and redraws the table, whether or not a
				// session is running.
				DebugInfoManager debugInfoManager = GlobleInfo.intance
						.getDebugInfoManager();
				debugInfoManager.clear();
				viewer.refresh();
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e)
			{

			}
		});
	}

	/**
	 * Re-enables the open-file action when ActionStateManager can find it by id; a missing action
	 * is ignored.
	 */
	public void updateActionState()
	{
		if (DebuggerView.this != null)
		{
			IAction open = getActionStateManager().findActionById(
					ActionStateManager.OPEN_FILE_ACTION_ID);
			if (open != null)
			{
				open.setEnabled(true);
			}
		}
	}

	/**
	 * Builds the proc tab's five buttons on the tab folder, disposing the set from an earlier
	 * selection. Run and Stop start out matching GlobleInfo's cat state.
	 */
	private void CreateProcActionButton(final Composite parent)
	{
		// The set made at the tab's previous selection is disposed before the new one is made.
		if (btnProcRun != null)
		{
			btnProcRun.dispose();
			btnProcStop.dispose();
			btnProcClear.dispose();
			btnProcRefresh.dispose();
			btnRefreshProcTree.dispose();
		}
		int shellW = parent.getShell().getBounds().width;
		btnProcRun = new Button(tabFolder, SWT.PUSH);
		btnProcRun.setBounds(shellW - LEN_80 - LEN_30 * 4, LEN_0, LEN_25,
				LEN_22);
		btnProcRun.setImage(Activator.getImage("icons/run_obj.gif"));
		btnProcRun.setToolTipText(Messages.Run);
		if (GlobleInfo.intance.isCatState())
		{
			btnProcRun.setEnabled(false);
		}
		btnProcRun.addSelectionListener(new SelectionListener()
		{

			@Override
			public void widgetSelected(SelectionEvent e)
			{
				// A cat run needs an active telnet connection, just like a debug run.
				IConnection<?> activeConnection = ConnectionManager.INSTANCE
						.getActiveConnection();
				if (activeConnection == null)
				{
					MessageDialog.openWarning(DebuggerView.this.getViewSite()
							.getShell(), Messages.Information,
							Messages.Please_open_telnet);
					return;
				}
				if (!(activeConnection instanceof TelnetConnection))
				{
					MessageDialog.openWarning(DebuggerView.this.getViewSite()
							.getShell(), Messages.Information,
							Messages.Please_open_telnet);
					return;
				}
				// The shared cat starter is initialised and the stored cat output is cleared
				// before the new CatThread starts. The thread runs off the UI thread, so the view
				// stays responsive.
				CatStart catStart = GlobleInfo.intance.catStarter;
				catStart.init();
				if (catInfotext.getText() != null)
				{
					TelnetManager.procCatInfoManager.clear();
				}
				new Thread(new CatThread(DebuggerView.this)).start();
				btnProcRun.setEnabled(false);
				if (!btnProcStop.getEnabled())
				{
					btnProcStop.setEnabled(true);
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e)
			{

			}

		});

		btnProcStop = new Button(tabFolder, SWT.PUSH);
		btnProcStop.setEnabled(false);
		btnProcStop.setBounds(shellW - LEN_80 - LEN_30 * 3, LEN_0, LEN_25,
				LEN_22);
		btnProcStop.setImage(Activator.getImage("icons/stop.gif"));
		btnProcStop.setToolTipText(Messages.Stop);
		if (GlobleInfo.intance.isCatState())
		{
			btnProcStop.setEnabled(true);
		}
		btnProcStop.addSelectionListener(new SelectionListener()
		{

			@Override
			public void widgetSelected(SelectionEvent e)
			{
				// Stops the shared cat starter, swaps the buttons back, and re-enables the
				// open-file action.
				CatStart catStart = GlobleInfo.intance.catStarter;
				catStart.stop();
				btnProcStop.setEnabled(false);
				if (!btnProcRun.getEnabled())
				{
					btnProcRun.setEnabled(true);
				}
				updateActionState();
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e)
			{

			}
		});

		btnProcClear = new Button(tabFolder, SWT.PUSH);
		btnProcClear.setBounds(shellW - LEN_80 - LEN_30 * 2, LEN_0, LEN_25,
				LEN_22);
		btnProcClear.setImage(Activator.getImage("icons/delete.gif"));
		btnProcClear.setToolTipText(Messages.Clear);
		btnProcClear.addSelectionListener(new SelectionListener()
		{

			@Override
			public void widgetSelected(SelectionEvent e)
			{
				// After clearing, the list prints as "[]", so the text becomes blank.
				ProcCatInfoManager procCatInfoManager = TelnetManager
						.getProcCatInfoManager();
				procCatInfoManager.clear();
				String procCatInfo = TelnetManager.getProcCatInfoManager()
						.getProcCatInfoList().toString();
				if (procCatInfo.equalsIgnoreCase("[]"))
				{
					catInfotext.setText("");
				}
				else
				{
					catInfotext.setText(procCatInfo);
				}
				viewer.refresh();

			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e)
			{

			}
		});

		btnProcRefresh = new Button(tabFolder, SWT.PUSH);
		btnProcRefresh.setBounds(shellW - LEN_80 - LEN_30, LEN_0, LEN_25,
				LEN_22);
		btnProcRefresh.setImage(Activator.getImage("icons/setting.gif"));
		btnProcRefresh.setToolTipText(Messages.SetRefreshCycle);
		btnProcRefresh.addSelectionListener(new SelectionListener()
		{

			@Override
			public void widgetSelected(SelectionEvent e)
			{
				IConnection<?> activeConnection = ConnectionManager.INSTANCE
						.getActiveConnection();
				if (activeConnection == null)
				{
					MessageDialog.openWarning(DebuggerView.this.getViewSite()
							.getShell(), Messages.Information,
							Messages.Please_open_telnet);
					return;
				}
				if (!(activeConnection instanceof TelnetConnection))
				{
					MessageDialog.openWarning(DebuggerView.this.getViewSite()
							.getShell(), Messages.Information,
							Messages.Please_open_telnet);
					return;
				}
				// The dialog is prefilled with the current cycle, or "0" when none is set.
				String initCycle = null;
				if (GlobleInfo.intance.getCycle() != 0)
				{
					initCycle = String.valueOf(GlobleInfo.intance.getCycle());
				}
				else
				{
					initCycle = "0";
				}

				HiInputDialog inputDialog = new HiInputDialog(Display
						.getDefault().getActiveShell(), Messages.SetGrabCycle,
						Messages.EnterGrabRecord, initCycle, null, 8);
				if (inputDialog != null)
				{
					int open = inputDialog.open();
					String inputValue = null;
					// Only OK with valid input stores the cycle, in this view's field and in
					// GlobleInfo. An invalid value returns after its message and leaves the old
					// cycle in place.
					if (open == Window.OK)
					{
						inputValue = inputDialog.getValue();
						if (!CheckInputLoopCount(inputValue))
						{
							return;
						}
						else
						{
							cycle = Integer.valueOf(inputValue);
							GlobleInfo.intance.setCycle(cycle);
							btnProcRefresh.setSelection(false);
						}
					}
					else if (open == Window.CANCEL)
					{
						btnProcRefresh.setSelection(false);
					}
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e)
			{

			}
		});

		btnRefreshProcTree = new Button(tabFolder, SWT.PUSH);
		btnRefreshProcTree.setBounds(shellW - LEN_80, LEN_0, LEN_25, LEN_22);
		btnRefreshProcTree.setToolTipText(Messages.RefreshProcTree);
		btnRefreshProcTree.setImage(Activator.getImage("icons/refresh.png"));
		GridData refreshProcBtnGD = new GridData(GridData.BEGINNING);
		refreshProcBtnGD.widthHint = 20;
		refreshProcBtnGD.heightHint = 20;
		btnRefreshProcTree.addSelectionListener(new SelectionListener()
		{

			@Override
			public void widgetSelected(SelectionEvent e)
			{

				// Restores the tree to initList, drops every checked proc entry, and stops any cat
				// run. The buttons are then set as if Stop had been pressed.
				if (procViewer != null)
				{
					procViewer.setInput(initList);
					procViewer.getTree().update();
					GlobleInfo.intance.getProcInfoList().clear();
					CatStart catStart = GlobleInfo.intance.catStarter;
					catStart.stop();
					btnProcStop.setEnabled(false);
					if (!btnProcRun.getEnabled())
					{
						btnProcRun.setEnabled(true);
					}
					updateActionState();
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e)
			{

			}
		});

	}

	/**
	 * Accepts only non-empty digit strings shorter than the 10 digits of Integer.MAX_VALUE, so the
	 * largest is 999999999 and Integer.valueOf cannot overflow. For example "120" passes, "12a"
	 * fails the pattern, and "1234567890" fails the length test. Each failure shows its own
	 * message.
	 */
	private boolean CheckInputLoopCount(String inputValue)
	{
		if (inputValue == null || inputValue.equals("")
				|| (inputValue.length() == 0))
		{
			MessageDialog.openInformation(Display.getDefault()
					.getActiveShell(), Messages.Information,
					Messages.CycleNotEmpty);
			return false;
		}
		Matcher matcher = patten.matcher(inputValue);
		if (!matcher.matches())
		{
			MessageDialog.openInformation(Display.getDefault()
					.getActiveShell(), Messages.Information,
					Messages.PleaseEnterNumbers);
			return false;
		}
		if (!(inputValue.length() < String.valueOf(Integer.MAX_VALUE).length()))
		{
			MessageDialog.openInformation(Display.getDefault()
					.getActiveShell(), Messages.Information,
					Messages.PleaseEnterIntNumbers);
			return false;
		}
		return true;

	}

	/**
	 * Keeps GlobleInfo's proc list free of duplicates, so checking a subtree twice adds each node
	 * once.
	 */
	private void addProcInfo(ProcInfo procInfo)
	{
		if (!GlobleInfo.intance.getProcInfoList().contains(procInfo))
		{
			GlobleInfo.intance.getProcInfoList().add(procInfo);
		}
	}

	/**
	 * Removing an entry that is not in the list does nothing.
	 */
	private void removeProcInfo(ProcInfo procInfo)
	{
		if (GlobleInfo.intance.getProcInfoList().contains(procInfo))
		{
			GlobleInfo.intance.getProcInfoList().remove(procInfo);
		}
	}

	/**
	 * Collects or drops the type 0 nodes under a checked node; action must be "add" or "remove",
	 * in any case, and anything else does nothing. A node with no children counts only if it is
	 * type 0 itself. Otherwise type 0 children are handled directly and type 1 children through
	 * cycFindChild.
	 */
	private void cycFind(ProcInfo procInfo, String action)
	{
		List<ProcInfo> procInfoList = procInfo.getProcInfoList();
		if (procInfoList.size() == 0)
		{
			if (procInfo.getType() == 0)
			{
				if (action.equalsIgnoreCase("remove"))
				{
					removeProcInfo(procInfo);
				}
				else if (action.equalsIgnoreCase("add"))
				{
					addProcInfo(procInfo);
				}
			}
			return;
		}
		else
		{
			for (int i = 0; i < procInfoList.size(); i++)
			{
				procInfo = procInfoList.get(i);
				if (procInfo.getType() == 0)
				{
					if (action.equalsIgnoreCase("remove"))
					{
						removeProcInfo(procInfo);
					}
					else if (action.equalsIgnoreCase("add"))
					{
						addProcInfo(procInfo);
					}
					continue;
				}
				else if (procInfo.getType() == 1)
				{
					cycFindChild(procInfo, action);
				}
			}
		}
	}

	/**
	 * Same rule as cycFind's loop, applied recursively; a null or empty child list ends the
	 * branch.
	 */
	private void cycFindChild(ProcInfo procInfo, String action)
	{
		if ((procInfo.getProcInfoList() == null)
				|| (procInfo.getProcInfoList().size() == 0))
		{
			return;
		}
		ProcInfo childProcInfo = null;
		for (int i = 0; i < procInfo.getProcInfoList().size(); i++)
		{
			childProcInfo = procInfo.getProcInfoList().get(i);
			if (childProcInfo.getType() == 0)
			{
				if (action.equalsIgnoreCase("remove"))
				{
					removeProcInfo(childProcInfo);
				}
				else if (action.equalsIgnoreCase("add"))
				{
					addProcInfo(childProcInfo);
				}

			}
			else if (childProcInfo.getType() == 1)
			{
				cycFindChild(childProcInfo, action);
			}
		}
	}

	public CheckboxTreeViewer getProcViewer()
	{
		return procViewer;
	}

	public Text getCatInfotext()
	{
		return catInfotext;
	}

	public List<ProcInfo> getInitlist()
	{
		return initList;
	}

	public void setInitlist(List<ProcInfo> initList)
	{
		this.initList = initList;
	}

	public TabFolder getTabFolder()
	{
		return tabFolder;
	}

	public String getTsFile()
	{
		return tsFile;
	}

	public void setTsFile(String tsFile)
	{
		this.tsFile = tsFile;
	}

	public CatStart getCatStart()
	{
		return catStart;
	}

	public List<SystemDirectory> getSystemDirectoryListInit()
	{
		return SystemDirectoryListInit;
	}

	public void setSystemDirectoryListInit(
			List<SystemDirectory> systemDirectoryListInit)
	{
		SystemDirectoryListInit = systemDirectoryListInit;
	}

	public DebugStarter getDebugStarter()
	{
		return debugStarter;
	}

	public ActionStateManager getActionStateManager()
	{
		return actionStateManager;
	}

	public IPSettingGroup getIpGroup()
	{
		return ipGroup;
	}

	public LevelSettingGroup getLevelGroup()
	{
		return levelGroup;
	}

	public RefreshSettingGroup getRefreshGroup()
	{
		return refreshGroup;
	}

	public SashForm getContainerDebugTab()
	{
		return containerDebugTab;
	}

	public SashForm getContainerProcTab()
	{
		return containerProcTab;
	}

	public TableViewer getViewer()
	{
		return viewer;
	}

	public Composite getRightPanel()
	{
		return rightPanel;
	}

	public String getFile()
	{
		return file;
	}

	public void setFile(String file)
	{
		this.file = file;
	}

	public CutStreamSettingGroup getCstStreamSettingGroup()
	{
		return cstStreamSettingGroup;
	}

	public SearchSettingGroup getSearchSettingGroup()
	{
		return SearchSettingGroup;
	}

	public void setLevelGroup(LevelSettingGroup levelGroup)
	{
		this.levelGroup = levelGroup;
	}

	public Label getTipLabel()
	{
		return tipLabel;
	}

	public void setTipLabel(Label tipLabel)
	{
		this.tipLabel = tipLabel;
	}

	@Override
	public void doSave(IProgressMonitor monitor)
	{
	}

	@Override
	public void doSaveAs()
	{
	}

	/**
	 * The view counts as dirty exactly while the shared debug starter runs, which, together with
	 * isSaveOnCloseNeeded, routes a close through promptToSaveOnClose.
	 */
	@Override
	public boolean isDirty()
	{
		return GlobleInfo.intance.starter.isStarted();
	}

	/**
	 * Save As is never offered; doSave and doSaveAs do nothing, since the dirty state only marks a
	 * running session.
	 */
	@Override
	public boolean isSaveAsAllowed()
	{
		return false;
	}

	@Override
	public boolean isSaveOnCloseNeeded()
	{
		return GlobleInfo.intance.starter.isStarted();
	}

	public void setSearchSettingGroup(SearchSettingGroup searchSettingGroup)
	{
		SearchSettingGroup = searchSettingGroup;
	}

	public Button getBtnDebugStop()
	{
		return btnDebugStop;
	}

	public Button getBtnDebugRun()
	{
		return btnDebugRun;
	}

	public Button getBtnProcRun()
	{
		return btnProcRun;
	}

	public Button getBtnProcStop()
	{
		return btnProcStop;
	}

	public RecordStreamComposite getRecordStreamComposite()
	{
		return recordStreamComposite;
	}

}
