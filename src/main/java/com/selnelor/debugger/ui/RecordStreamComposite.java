/*
 * Builds an SWT panel where the user picks an avplay instance from a combo and then sees a block
 * figure of that instance's media pipeline, in which each toggle button records one stage's stream
 * through TelnetManager calls. The combo's selection handler clears the old figure, fetches a
 * ProcAvplay for the chosen name, checks its decoder IDs and picks one of three drawing methods by
 * stream type and HiPlayer presence. Each button keeps a fixed-length time and a loop count as
 * widget data, set through its right-click menu. Its selection handler reads them to choose
 * between a plain toggle, one timed recording on a background Job, or a looped series. The save
 * path typed or browsed in the top row is stored in GlobleInfo and sent to the device on each
 * change.
 */
package com.selnelor.debugger.ui;

import com.selnelor.debugger.Activator;
import com.selnelor.debugger.Messages;
import com.selnelor.debugger.core.TelnetManager;
import com.selnelor.debugger.model.GlobleInfo;
import com.selnelor.debugger.model.proc.ProcAvplay;
import com.selnelor.debugger.ui.dialog.SoundDialog;
import com.selnelor.debugger.ui.dialog.TrackDialog;
import com.selnelor.debugger.ui.dialog.VppsPortDialog;
import com.selnelor.debugger.ui.dialog.WindowDialog;
import com.selnelor.debugger.utils.StreamUtils;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.progress.IProgressConstants;
import org.soyatec.connector.api.IConnection;
import org.soyatec.connector.api.telnet.TelnetConnection;
import org.soyatec.connector.manager.ConnectionManager;

/**
 * A composite with two children: the selector row and the group that frames the drawn figure. Most
 * state lives in the widgets. Per-button recording settings are stored with setData under string
 * keys. The four selection lists below remember the chosen ports, windows, tracks and sounds
 * between clicks.
 */
public class RecordStreamComposite extends Composite {

    /**
     * Text offered in the loop-count input dialog when the button has no count stored. It only
     * pre-fills the dialog; nothing is stored until the user confirms a value.
     */
    private static final String INIT_LOOP_COUNT = "1";
    /**
     * Text offered in the fixed-length input dialog when no time is stored. A confirmed time is
     * later passed to Thread.sleep, so this default means 1000 ms, one second per recording.
     */
    private static final String INIT_TIME_COUNT = "1000";
    /**
     * Static so the input-TS and output-TS listeners can read each other's selection state. Only
     * recordingStreamByDemux assigns them, so they refer to the buttons of the most recently drawn
     * TS figure.
     */
    private static Button btnInputTs;
    private static Button btnOutputTs;

    /**
     * Loaded once when the class initializes and shared by every button. video_stop marks a button
     * whose recording is running and video_run one that is idle; setButtonSelectState and
     * setButtonSelectStateForDirect swap between the two.
     */
    private static Image video_stop = Activator.getImage("icons/video_stop.png");
    private static Image video_run = Activator.getImage("icons/video_run.ico");

    /**
     * Single placeholder entry put into the combo when GlobleInfo reports no avplay instances,
     * both at startup and after refresh. Choosing it still runs the normal selection handler.
     */
    private final static String[] VALID_AVPLAY = { "No Avplay" };

    private Text fileText;
    private Combo streamCombo;
    private Button browseButton;
    /**
     * Matches strings made only of ASCII digits. Because the star also matches an empty string,
     * CheckInputLoopCount rejects empty input before applying it. A minus sign or a decimal point
     * fails, so only non-negative whole numbers get through.
     */
    private final Pattern patten = Pattern.compile("^[0-9]*$");

    /**
     * Selections from the port, window, track and sound dialogs. They start empty and are replaced
     * by lists read from GlobleInfo when a dialog returns OK. The combo handler does not clear
     * them when it rebuilds the figure, so a choice made for one avplay is reused for the next
     * until it is changed through a right-click menu.
     */
    private ArrayList<String> yuvPortList = new ArrayList<String>();
    private ArrayList<String> yuvWindowList = new ArrayList<String>();
    private ArrayList<String> trackPcmList = new ArrayList<String>();
    private ArrayList<String> soundPcmList = new ArrayList<String>();

    /**
     * The group is the framed area under the selector row. streamDrawComposite inside it is the
     * surface the three figure methods draw on. It is given no layout, so its children keep the
     * pixel bounds they are set to, and the layout call in the combo handler does not move them.
     */
    private Group streamGroup;
    private Composite streamDrawComposite;

    /**
     * Directory chosen through DirectoryDialogFor. The browse handler reads it only after that
     * dialog returns OK, then copies it into the path field and GlobleInfo.
     */
    private String path;
    /**
     * Index of the combo entry last chosen, written only by the selection handler. It stays 0
     * until a selection event fires, and it holds -1 if the combo reports no selection at that
     * moment.
     */
    private int streamIndex;

    /**
     * Builds all child widgets during construction. createContents receives the parent, but both
     * builder calls pass this composite, so every widget becomes a child of this object.
     */
    public RecordStreamComposite(Composite parent, int style) {
        super(parent, style);
        createContents(parent);
    }

    /**
     * Builds the selector row first and the figure group second, which fixes their order among
     * this composite's children. Returns this composite as the created control.
     */
    protected Control createContents(Composite parent) {
        createFileEditor(this);
        createSetStream(this);
        return this;
    }

    /**
     * Creates the white group that frames the figure and the empty drawing surface inside it. The
     * surface gets no children here; the combo handler adds the figure's widgets and paint
     * listeners each time an entry is chosen and removes them before the next.
     */
    protected void createSetStream(Composite parent) {
        streamGroup = new Group(parent, SWT.NONE);
        streamGroup.setBackground(new Color(null, new RGB(255, 255, 255)));
        GridData streamGroupGD = new GridData(SWT.FILL, SWT.FILL, true, true);
        streamGroupGD.horizontalIndent = 10;
        streamGroup.setText(Messages.StreamFigure);
        streamGroup.setLayoutData(streamGroupGD);
        streamGroup.setLayout(new GridLayout(1, false));

        streamDrawComposite = new Composite(streamGroup, SWT.NONE);
        streamDrawComposite.setBackground(new Color(null, new RGB(255, 255, 255)));
        GridData streamDrawCompositeGD = new GridData();
        streamDrawComposite.setLayoutData(streamDrawCompositeGD);

    }

    /**
     * Builds one row of six cells: the avplay label, combo and refresh button, then the save-path
     * label, text field and browse button. Creating the path field also writes the starting path
     * to GlobleInfo and sends it to the device, so a path is set before any recording button can
     * be pressed.
     */
    protected void createFileEditor(Composite parent) {
        // filePath.
        Composite fileCom = new Composite(parent, SWT.BORDER);
        fileCom.setLayout(new GridLayout(6, false));
        GridData gridData = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
        gridData.horizontalIndent = 10;
        fileCom.setLayoutData(gridData);

        Label avplayLabel = new Label(fileCom, SWT.NONE);
        avplayLabel.setText(Messages.RecordingStreamDialog_Set_Stream);
        streamCombo = new Combo(fileCom, SWT.READ_ONLY);
        GridData comboGD = new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false);
        comboGD.widthHint = 80;
        comboGD.horizontalAlignment = 10;
        streamCombo.setLayoutData(comboGD);
        // With no avplay reported, the placeholder is shown and selected. Otherwise the real names
        // are listed but none is selected, so the figure stays empty until the user picks an entry
        // or presses refresh.
        if (GlobleInfo.intance.getAvplay().length == 0) {
            streamCombo.setItems(VALID_AVPLAY);
            streamCombo.select(0);
        } else {
            streamCombo.setItems(GlobleInfo.intance.getAvplay());
        }
        // Rebuilds the figure for the chosen avplay. The refresh button also drives this handler
        // through notifyListeners after reloading the list, so both paths share the clearing,
        // checking and drawing below.
        streamCombo.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {

                streamIndex = streamCombo.getSelectionIndex();

                // The previous figure goes first: its widgets and the paint listener of its lines.
                for (Control child : streamDrawComposite.getChildren()) {
                    child.dispose();
                }
                for (Listener paint : streamDrawComposite.getListeners(SWT.Paint)) {
                    streamDrawComposite.removeListener(SWT.Paint, paint);
                }
                // Repainting the emptied surface now means an entry that fails the checks below
                // leaves a blank area rather than the previous figure.
                streamDrawComposite.redraw();

                String avplayName = streamCombo.getText();

                // Fetches the proc data for the displayed combo text. Every ID, ID array and the
                // stream type used by the figure come from this one object, read once per
                // selection.
                ProcAvplay procAvplay = TelnetManager.instance.handleAvplayData(avplayName);

                String streamType = procAvplay.getStreamType();
                String hiplay = procAvplay.getHiPlayer();

                // A missing stream type ends the handler after the old figure has been cleared, so
                // nothing is drawn and no warning is shown.
                if (streamType == null) {
                    return;
                }
                String adecID = procAvplay.getAdecID();
                String vdecID = procAvplay.getVdecID();
                String vpssID = procAvplay.getVpssID();

                // Each ID must contain its module name, compared case-insensitively. The first one
                // that fails shows a warning and returns, so nothing is drawn. The proc paths in
                // the messages are fixed text and do not follow the selected entry. A missing vpss
                // ID passes: the figure disables the buttons that need it.
                if (adecID == null || !adecID.toLowerCase().contains("adec")) {
                    MessageDialog.openWarning(getShell(), Messages.Warning,
                            "AdecID get failed, please check the cat /proc/msp/avplay00");
                    return;
                }
                if (vdecID == null || !vdecID.toLowerCase().contains("vdec")) {
                    MessageDialog.openWarning(getShell(), Messages.Warning,
                            "VdecID get failed, please check the cat /proc/msp/avplay00");
                    return;
                }
                if (vpssID != null && !vpssID.toLowerCase().contains("vpss")) {
                    MessageDialog.openWarning(getShell(), Messages.Warning,
                            "VpssID get failed, please check the cat /proc/msp/vdec00");
                    return;
                }

                // TS streams get the demux figure. ES streams get the HiPlayer figure when a
                // HiPlayer name is present, otherwise the direct figure. Any other type passes the
                // ID checks but draws nothing. Types compare case-insensitively, so "ts" and "Es"
                // also match.
                if (streamType.equalsIgnoreCase("TS")) {
                    recordingStreamByDemux(streamDrawComposite, procAvplay);
                } else if (streamType.equalsIgnoreCase("ES")) {
                    if (hiplay != null) {
                        recordingStreamByHiFastplay(streamDrawComposite, procAvplay);
                    } else {
                        recordingStreamByDirect(streamDrawComposite, procAvplay);
                    }
                }

                // The figure methods add children and listeners to a surface that is already
                // visible. Redraw schedules painting of the new connector lines, and layout on the
                // group lets it resize around the new content.
                streamDrawComposite.redraw();
                streamGroup.redraw();
                streamDrawComposite.layout();
                streamGroup.layout();
            }

        });

        // refresh
        Button refreshBtn = new Button(fileCom, SWT.NONE);
        refreshBtn.setText(Messages.RefreshBtnName);
        GridData refreshBtnGD = new GridData();
        refreshBtnGD.horizontalIndent = 10;
        refreshBtn.setLayoutData(refreshBtnGD);
        // Reloads the avplay list from the device and rebuilds the combo. setItems and select do
        // not raise a selection event, so with entries present it fires the selection listener by
        // hand, and the figure is drawn for the first entry.
        refreshBtn.addSelectionListener(new SelectionListener() {

            public void widgetSelected(SelectionEvent e) {
                // Static call that reloads the names GlobleInfo returns on the next line; the list
                // has to be reloaded before it is read, or the combo would show the old names.
                TelnetManager.handleGetAvplay();
                if (GlobleInfo.intance.getAvplay().length == 0) {
                    streamCombo.setItems(VALID_AVPLAY);
                    streamCombo.select(0);
                    GridData comboGD = new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false);
                    comboGD.widthHint = 80;
                    comboGD.horizontalAlignment = 10;
                    streamCombo.setLayoutData(comboGD);
                    // With no entries the drawing surface is hidden rather than cleared; the next
                    // refresh that finds entries shows it again after redrawing it for the first
                    // entry.
                    streamDrawComposite.setVisible(false);
                } else {
                    streamCombo.setItems(GlobleInfo.intance.getAvplay());
                    streamCombo.select(0);
                    streamCombo.notifyListeners(SWT.Selection, new Event());
                    streamDrawComposite.setVisible(true);
                }
            }

            public void widgetDefaultSelected(SelectionEvent e) {
            }
        });
        Label fileLabel = new Label(fileCom, SWT.NONE);
        fileLabel.setText(Messages.RecordingStreamDialog_LABEL_FILE);
        fileLabel.setToolTipText(Messages.RecordingStreamDialog_LABEL_FILE_Tip);
        GridData fileLabelGD = new GridData();
        fileLabelGD.horizontalIndent = 10;
        fileLabel.setLayoutData(fileLabelGD);
        // Fallback path used only when GlobleInfo holds no save path yet.
        String defaultPath = "/mnt";
        fileText = new Text(fileCom, SWT.BORDER);
        String tsSavePath = GlobleInfo.intance.getTsSavePath();
        if (tsSavePath != null) {
            fileText.setText(tsSavePath);
        } else {
            fileText.setText(defaultPath);
        }
        // Writes the starting path back, so GlobleInfo holds a value from here on. The recording
        // handlers that test for a null path find it set unless other code clears it.
        GlobleInfo.intance.setTsSavePath(fileText.getText());
        GridData layoutData = new GridData(GridData.FILL_HORIZONTAL);
        fileText.setLayoutData(layoutData);
        // Sends the starting path to the device as soon as the row is built, so the device-side
        // path matches the field before any recording starts.
        TelnetManager.instance.handleSetSavePath(GlobleInfo.intance.getTsSavePath());
        // Runs on each edit, including the setText call made by the browse handler. Non-blank text
        // is stored and sent to the device at once, so typing "/mnt/usb" character by character
        // sends each prefix along the way.
        fileText.addListener(SWT.Modify, new Listener() {

            public void handleEvent(Event event) {
                String filePath = fileText.getText();
                // Blank or whitespace-only text is replaced by an empty field and not stored.
                // GlobleInfo and the device keep the last non-blank path, so clearing the field
                // does not reset the path used for recording.
                if (filePath.trim().length() == 0) {
                    fileText.setText("");
                } else {
                    GlobleInfo.intance.setTsSavePath(filePath);
                    TelnetManager.instance.handleSetSavePath(GlobleInfo.intance.getTsSavePath());
                }
            }
        });

        browseButton = new Button(fileCom, SWT.NONE);
        browseButton.setText(Messages.RecordingStreamDialog_LABEL_BROWSE);
        GridData btnBrowseGD = new GridData();
        btnBrowseGD.widthHint = 100;
        browseButton.setLayoutData(btnBrowseGD);
        browseButton.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event event) {
                // Browsing needs an open telnet connection. No active connection and a connection
                // of another type both show the same warning and return before any dialog opens.
                IConnection<?> activeConnection = ConnectionManager.INSTANCE.getActiveConnection();
                if (activeConnection == null) {
                    MessageDialog.openWarning(parent.getShell(), Messages.Information, Messages.Please_open_telnet);
                    return;
                }
                if (!(activeConnection instanceof TelnetConnection)) {
                    MessageDialog.openWarning(parent.getShell(), Messages.Information, Messages.Please_open_telnet);
                    return;
                } else {
                    DirectoryDialogFor dialog = new DirectoryDialogFor(Display.getCurrent().getActiveShell(),
                            RecordStreamComposite.this);

                    // The dialog gets this composite, and path is read only when open returns OK.
                    // setPath is the public way to fill it. fileText.setText also fires the
                    // Modify listener above, which sends the path to the device.
                    int open = dialog.open();
                    // Cancel, or OK while no path has been set, leaves both the field and
                    // GlobleInfo as they were.
                    if (open == Window.OK) {
                        if (path != null) {
                            fileText.setText(path);
                            GlobleInfo.intance.setTsSavePath(path);
                        }
                    }
                }
            }
        });

    }

    /**
     * Draws the stream figure for a TS stream that passes through the demux.
     * 
     * @param composite
     * @param procAvplay
     */
    private void recordingStreamByDemux(Composite composite, ProcAvplay procAvplay) {
        // Builds the demux figure: input TS, ES and output TS buttons around the demux box, the
        // avplay block with vdec and vpss stages, the window block with cast, the adec branch, and
        // the AO block. Unlike the two ES figures, it disables no button when an ID or list is
        // missing.
        final String demux = procAvplay.getDemux();
        final String adecID = procAvplay.getAdecID();
        final String vdecID = procAvplay.getVdecID();
        final String vpssID = procAvplay.getVpssID();
        final String[] portID = procAvplay.getPortID();
        final String[] windowID = procAvplay.getWindowID();
        final String[] soundID = procAvplay.getSoundID();
        String[] trackAndSoundMap = procAvplay.getTrackAndSoundMap();
        // IDs and ID arrays are read once here and captured by the listeners. A later change in
        // the proc data does not reach this figure until the combo handler rebuilds it.
        final String streamType = procAvplay.getStreamType();

        /**
         * Draw Avplay structure based on drawing
         */
        composite.addPaintListener(new PaintListener() {
            // Draws the connectors between boxes in the surface's own pixel coordinates. It runs
            // on each repaint, which is why the combo handler removes all paint listeners before a
            // new figure adds its own; otherwise old and new lines would both be drawn.
            public void paintControl(PaintEvent e) {
                StreamUtils.paintArrow(e.gc, 0, 95, 22, 95);
                e.gc.drawLine(140, 84, 140, 51);
                e.gc.drawLine(140, 51, 166, 51);

                e.gc.drawLine(472, 51, 485, 51);
                e.gc.drawLine(140, 71, 140, 140);
                StreamUtils.paintArrow(e.gc, 140, 140, 178, 140);
                e.gc.drawLine(312, 140, 333, 140);

            }
        });

        /**
         * input TS button
         * <p>
         * record Dmux module "Input TS " stream
         * </p>
         */
        btnInputTs = new Button(composite, SWT.TOGGLE);
        // The button is kept in the static field so btnDemuxOutputTsListerner can refuse to start
        // while this one is selected, and this button's listener can do the same against the
        // output button.
        btnInputTs.setText("TS");// ts
        btnInputTs.setBounds(22, 84, 45, 22);
        btnInputTs.setImage(video_run);
        btnInputTs.setToolTipText(Messages.RecordStreamDemuxAllTS);
        // Key names under which this button's fixed-length time and loop count are stored with
        // setData. They are keys on this widget only, so the same text used on a button of another
        // figure does not clash.
        final String btnInputTsTimeName = "btnInputTsTimeName";
        final String btnInputTsCountName = "btnInputTsCountName";
        // Stores 0 under both keys before any listener runs. The listeners cast getData to Integer
        // and unbox it, which needs a stored value; 0 means the setting is off.
        btnSetData(btnInputTs, btnInputTsTimeName, btnInputTsCountName);
        // The selection listener and the right-click menu read and write the same two keys, so a
        // time or count set through the menu takes effect on the next click.
        btnDemuxInputTsListerner(composite, demux, btnInputTsTimeName, btnInputTsCountName);
        btnRightClickListerner(composite, btnInputTs, btnInputTsTimeName, btnInputTsCountName);

        /**
         * es
         * <p>
         * record "Demux module ES stream"
         * </p>
         */
        final Button btnDemuxEs = new Button(composite, SWT.TOGGLE);
        btnDemuxEs.setText("ES");
        btnDemuxEs.setBounds(117, 84, 45, 22);
        btnDemuxEs.setImage(video_run);
        btnDemuxEs.setToolTipText(Messages.RecordStreamDemuxES);
        final String btnDemuxEsTimeName = "btnDemuxEsTimeName";
        final String btnDemuxEsCountName = "btnDemuxEsCountName";
        btnSetData(btnDemuxEs, btnDemuxEsTimeName, btnDemuxEsCountName);
        // The demux ES listener takes no ID; its TelnetManager calls carry only the boolean flag.
        btnEsDemuxListerner(btnDemuxEs, btnDemuxEsTimeName, btnDemuxEsCountName);
        btnRightClickListerner(composite, btnDemuxEs, btnDemuxEsTimeName, btnDemuxEsCountName);

        /**
         * output Ts
         * <p>
         * Demux module "Output Ts" record stream
         * </p>
         */
        btnOutputTs = new Button(composite, SWT.TOGGLE);
        btnOutputTs.setText("TS");// ts
        btnOutputTs.setBounds(66, 111, 45, 22);
        btnOutputTs.setImage(Activator.getImage("icons/video_run.ico"));
        btnOutputTs.setToolTipText(Messages.RecordStreamDemuxTS);
        final String btnOutTsTimeName = "btnOutTsTimeName";
        final String btnOutTsCountName = "btnOutTsCountName";
        btnSetData(btnOutputTs, btnOutTsTimeName, btnOutTsCountName);
        btnDemuxOutputTsListerner(composite, demux, btnOutTsTimeName, btnOutTsCountName);
        btnRightClickListerner(composite, btnOutputTs, btnOutTsTimeName, btnOutTsCountName);

        /**
         * Demux
         */
        Label lblDemux = new Label(composite, SWT.NONE);
        lblDemux.setAlignment(SWT.CENTER);
        lblDemux.setBounds(56, 73, 67, 44);
        lblDemux.setText(demux);
        lblDemux.setBackground(new Color(null, new RGB(88, 164, 214)));

        /**
         * btnAdec ES
         * <p>
         * adec module record stream ES type
         * </p>
         */
        Button btnAdecEs = new Button(composite, SWT.TOGGLE);
        btnAdecEs.setText("ES");
        btnAdecEs.setBounds(178, 127, 45, 22);
        btnAdecEs.setImage(video_run);
        btnAdecEs.setToolTipText(Messages.RecordStreamAdecES);
        final String btnAdecEsTimeName = "btnAdecEsTimeName";
        final String btnAdecEsCountName = "btnAdecEsCountName";
        btnSetData(btnAdecEs, btnAdecEsTimeName, btnAdecEsCountName);
        // Both adec buttons pass the adec ID the combo handler has checked, so here it is non-null
        // and contains the text adec.
        btnAdecEsListerner(adecID, btnAdecEs, btnAdecEsTimeName, btnAdecEsCountName);
        btnRightClickListerner(composite, btnAdecEs, btnAdecEsTimeName, btnAdecEsCountName);

        /**
         * btnAdec PCM
         * <p>
         * adec module record stream PCM type
         * </p>
         */
        Button btnAdecPcm = new Button(composite, SWT.TOGGLE);
        btnAdecPcm.setText("PCM");
        btnAdecPcm.setBounds(269, 127, 58, 22);
        btnAdecPcm.setImage(video_run);
        btnAdecPcm.setToolTipText(Messages.RecordStreamAdecPCM);
        final String btnAdecPcmTimeName = "btnAdecPcmTimeName";
        final String btnAdecPcmCountName = "btnAdecPcmCountName";
        btnSetData(btnAdecPcm, btnAdecPcmTimeName, btnAdecPcmCountName);
        btnAdecPcmListerner(adecID, btnAdecPcm, btnAdecPcmTimeName, btnAdecPcmCountName);
        btnRightClickListerner(composite, btnAdecPcm, btnAdecPcmTimeName, btnAdecPcmCountName);

        /**
         * adec ID
         */
        Label lblAdec = new Label(composite, SWT.NONE);
        lblAdec.setText(adecID);
        lblAdec.setBackground(new Color(null, new RGB(88, 164, 214)));
        lblAdec.setAlignment(SWT.CENTER);
        lblAdec.setBounds(214, 114, 67, 44);

        /**
         * 
         * AVPALY
         * 
         */
        final Composite avplayComposite = new Composite(composite, SWT.BORDER);
        // Nested composite for the avplay block. Buttons and labels inside it are placed relative
        // to its own top-left corner, and its paint listener draws its internal connectors in that
        // space.
        avplayComposite.setBounds(166, 10, 306, 84);
        avplayComposite.addPaintListener(new PaintListener() {
            public void paintControl(PaintEvent e) {
                StreamUtils.paintArrow(e.gc, 0, 39, 10, 39);
                e.gc.drawLine(149, 39, 157, 39);
                e.gc.drawLine(296, 39, 306, 39);
            }
        });

        /**
         * VDEC RAW
         */
        Button btnVdecRaw = new Button(avplayComposite, SWT.TOGGLE);
        btnVdecRaw.setText("RAW");
        btnVdecRaw.setBounds(10, 32, 58, 22);
        btnVdecRaw.setImage(video_run);
        btnVdecRaw.setToolTipText(Messages.RecordStreamVdecES);
        final String btnVdecRawTimeName = "btnVdecRawTimeName";
        final String btnVdecRawCountName = "btnVdecRawCountName";
        btnSetData(btnVdecRaw, btnVdecRawTimeName, btnVdecRawCountName);
        // The vdec buttons take the composite so a warning about a missing save path opens on its
        // shell; they read the save path from GlobleInfo at click time.
        btnVdecRawListerner(composite, vdecID, btnVdecRaw, btnVdecRawTimeName, btnVdecRawCountName);
        btnRightClickListerner(composite, btnVdecRaw, btnVdecRawTimeName, btnVdecRawCountName);

        /**
         * VDEC YUV
         */
        Button btnVdecYuv = new Button(avplayComposite, SWT.TOGGLE);
        btnVdecYuv.setText("YUV");
        btnVdecYuv.setBounds(95, 32, 56, 22);
        btnVdecYuv.setImage(video_run);
        btnVdecYuv.setToolTipText(Messages.RecordStreamVdecYUV);
        final String btnVdecYuvTimeName = "btnVdecYuvTimeName";
        final String btnVdecYuvCountName = "btnVdecYuvCountName";
        btnSetData(btnVdecYuv, btnVdecYuvTimeName, btnVdecYuvCountName);
        btnVdecYuvListerner(composite, vdecID, btnVdecYuv, btnVdecYuvTimeName, btnVdecYuvCountName);
        btnRightClickListerner(composite, btnVdecYuv, btnVdecYuvTimeName, btnVdecYuvCountName);

        /**
         * VDEC
         */
        Label lblVdec = new Label(avplayComposite, SWT.NONE);
        lblVdec.setBounds(47, 18, 67, 44);
        lblVdec.setText(vdecID);
        lblVdec.setBackground(new Color(null, new RGB(88, 164, 214)));
        lblVdec.setAlignment(SWT.CENTER);

        /**
         * VPSS YUV IN
         */
        Button btnVpssInYuv = new Button(avplayComposite, SWT.TOGGLE);
        btnVpssInYuv.setText("YUV");
        btnVpssInYuv.setBounds(157, 32, 56, 22);
        btnVpssInYuv.setImage(video_run);
        btnVpssInYuv.setToolTipText(Messages.RecordStreamVPSSInYUV);
        final String btnVpssInYuvCountName = "btnVpssInYuvCountName";
        // The vpss buttons use the count-only overload of btnSetData and of the right-click menu,
        // so they have no fixed-length setting. Their listeners make the same call one or more
        // times in a row.
        btnSetData(btnVpssInYuv, btnVpssInYuvCountName);
        btnVpssInYuvListerner(vpssID, btnVpssInYuv, btnVpssInYuvCountName);
        btnRightClickListerner(composite, btnVpssInYuv, btnVpssInYuvCountName);

        /**
         * VPSS YUV OUT
         */
        Button btnVpssOutYuv = new Button(avplayComposite, SWT.TOGGLE);
        btnVpssOutYuv.setText("YUV");
        btnVpssOutYuv.setBounds(242, 32, 56, 22);
        btnVpssOutYuv.setImage(video_run);
        btnVpssOutYuv.setToolTipText(Messages.RecordStreamVPSSOutYUV);
        final String btnVpssOutYuvCountName = "btnVpssOutYuvCountName";
        final String btnVpssOutYuvPortName = "btnVpssOutYuvPortName";
        btnSetData(btnVpssOutYuv, btnVpssOutYuvCountName);
        btnVpssOutYuv.setData(btnVpssOutYuvPortName, yuvPortList);
        btnSetData(btnVpssOutYuv, btnVpssOutYuvPortName);
        // The output YUV button needs both the vpss ID and the chosen ports. Its own right-click
        // menu adds a port-selection item ahead of the loop check.
        btnVpssOutYuvListerner(composite, vpssID, portID, streamType, btnVpssOutYuv, btnVpssOutYuvCountName);
        btnVpssOutYuvRightListerner(composite, portID, streamType, btnVpssOutYuv, btnVpssOutYuvCountName);

        /**
         * VPSS
         */
        Label vpssLabel = new Label(avplayComposite, SWT.NONE);
        vpssLabel.setBounds(190, 18, 67, 44);
        vpssLabel.setText(vpssID);
        vpssLabel.setBackground(new Color(null, new RGB(88, 164, 214)));
        vpssLabel.setAlignment(SWT.CENTER);

        /**
         * WINDOW
         */
        final Composite windowComposite = new Composite(composite, SWT.BORDER);
        // The window block is 241 pixels wide here and 238 in the two ES figures; its internal
        // lines use the same coordinates in all three.
        windowComposite.setBounds(485, 10, 241, 84);
        windowComposite.addPaintListener(new PaintListener() {
            public void paintControl(PaintEvent e) {
                StreamUtils.paintArrow(e.gc, 0, 39, 10, 39);
                e.gc.drawLine(111, 39, 125, 39);
                StreamUtils.paintArrow(e.gc, 224, 39, 238, 39);
            }
        });

        /**
         * WINDOWYUV
         */
        Button btnWindowYuv = new Button(windowComposite, SWT.TOGGLE);
        btnWindowYuv.setText("YUV");
        btnWindowYuv.setBounds(57, 32, 56, 22);
        btnWindowYuv.setImage(video_run);
        btnWindowYuv.setToolTipText(Messages.RecordStreamWINDOWYUV);
        final String btnWindowYuvCountName = "btnWindowYuvCountName";
        btnSetData(btnWindowYuv, btnWindowYuvCountName);
        // The window YUV handler records for each window chosen in the window dialog; windowID
        // supplies the choices shown there.
        btnWindowYuvListerner(composite, windowID, streamType, btnWindowYuv, btnWindowYuvCountName);
        btnWindowYuvRightListerner(composite, windowID, streamType, btnWindowYuv, btnWindowYuvCountName);

        /**
         * WINDOW
         */
        Label lblWindows = new Label(windowComposite, SWT.NONE);
        lblWindows.setText("WINDOW");
        lblWindows.setBackground(new Color(null, new RGB(88, 164, 214)));
        lblWindows.setAlignment(SWT.CENTER);
        lblWindows.setBounds(10, 18, 67, 44);

        /**
         * CAST
         */
        Button btnCast = new Button(windowComposite, SWT.TOGGLE);
        btnCast.setText("CAST");
        btnCast.setBounds(161, 32, 65, 22);
        btnCast.setImage(video_run);
        btnCast.setToolTipText(Messages.RecordStreamDISPYUV);
        final String btnCastCountName = "btnCastCountName";
        btnSetData(btnCast, btnCastCountName);
        // The cast button takes neither an ID nor a list; its call carries only the current save
        // path.
        btnCastListerner(composite, btnCast, btnCastCountName);
        btnRightClickListerner(composite, btnCast, btnCastCountName);

        /**
         * DISPLAY
         */
        Label lblDisp = new Label(windowComposite, SWT.NONE);
        lblDisp.setText("DISP");
        lblDisp.setBackground(new Color(null, new RGB(88, 164, 214)));
        lblDisp.setAlignment(SWT.CENTER);
        lblDisp.setBounds(125, 18, 67, 44);

        /**
         * AO
         */
        final Composite aoComposite = new Composite(composite, SWT.BORDER);
        // The AO block holds the track and sound PCM buttons. Both take their choices from
        // dialogs: the track one from the track-to-sound map, the sound one from the sound IDs.
        aoComposite.setBounds(333, 100, 283, 84);
        aoComposite.addPaintListener(new PaintListener() {
            public void paintControl(PaintEvent e) {
                StreamUtils.paintArrow(e.gc, 0, 38, 21, 38);
                StreamUtils.paintArrow(e.gc, 125, 38, 161, 38);
                StreamUtils.paintArrow(e.gc, 264, 38, 283, 38);
            }
        });

        /**
         * get track pcm data
         */
        Button btnTrackPcm = new Button(aoComposite, SWT.TOGGLE);
        btnTrackPcm.setText("PCM");
        btnTrackPcm.setBounds(82, 28, 58, 22);
        btnTrackPcm.setImage(video_run);
        btnTrackPcm.setToolTipText(Messages.RecordStreamTRACKYUV);
        final String btnTrackPcmTimeName = "btnTrackPcmTimeName";
        final String btnTrackPcmCountName = "btnTrackPcmCountName";
        btnSetData(btnTrackPcm, btnTrackPcmTimeName, btnTrackPcmCountName);
        // Track PCM uses both a fixed-length time and a loop count, and its right-click menu adds
        // a track-selection item.
        btnTrackPcmListerner(composite, trackAndSoundMap, streamType, btnTrackPcm, btnTrackPcmTimeName,
                btnTrackPcmCountName);
        btnTrackPcmRightListerner(composite, trackAndSoundMap, streamType, btnTrackPcm, btnTrackPcmTimeName,
                btnTrackPcmCountName);

        /**
         * Track
         */
        Label lblTrack = new Label(aoComposite, SWT.NONE);
        lblTrack.setText("TRACK");
        lblTrack.setBackground(new Color(null, new RGB(88, 164, 214)));
        lblTrack.setAlignment(SWT.CENTER);
        lblTrack.setBounds(21, 18, 67, 44);

        /**
         * get sound pcm data
         */
        Button btnSoundPcm = new Button(aoComposite, SWT.TOGGLE);
        btnSoundPcm.setText("PCM");
        btnSoundPcm.setBounds(210, 28, 58, 22);
        btnSoundPcm.setImage(video_run);
        btnSoundPcm.setToolTipText(Messages.RecordStreamSOUNDYUV);
        final String btnSoundPcmTimeName = "btnSoundPcmTimeName";
        String btnSoundPcmCountName = "btnSoundPcmCountName";
        btnSetData(btnSoundPcm, btnSoundPcmTimeName, btnSoundPcmCountName);
        btnSoundPcmListerner(composite, soundID, streamType, btnSoundPcm, btnSoundPcmTimeName, btnSoundPcmCountName);
        btnSoundPcmRightListerner(composite, soundID, streamType, btnSoundPcm, btnSoundPcmTimeName,
                btnSoundPcmCountName);

        /**
         * AO
         */
        Label lblAo = new Label(aoComposite, SWT.NONE);
        lblAo.setBounds(253, 56, 27, 17);
        lblAo.setText("AO");

        /**
         * SOUND
         */
        Label lblSound = new Label(aoComposite, SWT.NONE);
        lblSound.setText("SOUND");
        lblSound.setBackground(new Color(null, new RGB(88, 164, 214)));
        lblSound.setAlignment(SWT.CENTER);
        lblSound.setBounds(161, 18, 67, 44);

    }

    /**
     * Draws the stream figure for an ES stream that has no HiPlayer source.
     * 
     * @param composite
     * @param procAvplay
     */
    private void recordingStreamByDirect(Composite composite, ProcAvplay procAvplay) {
        // Builds the direct ES figure. It has no input stage: a short arrow at the left marks
        // where the stream enters, and the lines to the decoder blocks match the demux figure. It
        // disables buttons whose IDs or lists are missing.
        final String adecID = procAvplay.getAdecID();
        final String vdecID = procAvplay.getVdecID();
        final String vpssID = procAvplay.getVpssID();
        final String[] portID = procAvplay.getPortID();
        final String[] windowID = procAvplay.getWindowID();
        final String[] soundID = procAvplay.getSoundID();
        String[] trackAndSoundMap = procAvplay.getTrackAndSoundMap();
        final String streamType = procAvplay.getStreamType();

        /**
         * Draw Avplay structure based on drawing
         */
        composite.addPaintListener(new PaintListener() {
            public void paintControl(PaintEvent e) {
                StreamUtils.paintArrow(e.gc, 120, 95, 140, 95);

                e.gc.drawLine(140, 84, 140, 51);
                e.gc.drawLine(140, 51, 166, 51);

                e.gc.drawLine(472, 51, 485, 51);
                e.gc.drawLine(140, 71, 140, 140);
                StreamUtils.paintArrow(e.gc, 140, 140, 178, 140);
                e.gc.drawLine(312, 140, 333, 140);

            }
        });

        /**
         * adec
         */
        Button btnAdecEs = new Button(composite, SWT.TOGGLE);
        btnAdecEs.setText("ES");
        btnAdecEs.setBounds(178, 127, 45, 22);
        btnAdecEs.setImage(video_run);
        // Both adec buttons are disabled when the sound ID array is null or empty. The adec ID
        // itself is not tested here because the combo handler has already required it.
        if (soundID == null || soundID.length == 0) {
            btnAdecEs.setEnabled(false);
        }
        final String btnAdecEsTimeName = "btnAdecEsTimeName";
        final String btnAdecEsCountName = "btnAdecEsCountName";
        btnSetData(btnAdecEs, btnAdecEsTimeName, btnAdecEsCountName);
        btnAdecEsListerner(adecID, btnAdecEs, btnAdecEsTimeName, btnAdecEsCountName);
        btnRightClickListerner(composite, btnAdecEs, btnAdecEsTimeName, btnAdecEsCountName);

        Button btnAdecPcm = new Button(composite, SWT.TOGGLE);
        btnAdecPcm.setText("PCM");
        btnAdecPcm.setBounds(269, 127, 58, 22);
        btnAdecPcm.setImage(video_run);
        if (soundID == null || soundID.length == 0) {
            btnAdecPcm.setEnabled(false);
        }
        final String btnAdecPcmTimeName = "btnAdecPcmTimeName";
        final String btnAdecPcmCountName = "btnAdecPcmCountName";
        btnSetData(btnAdecPcm, btnAdecPcmTimeName, btnAdecPcmCountName);
        btnAdecPcmListerner(adecID, btnAdecPcm, btnAdecPcmTimeName, btnAdecPcmCountName);
        btnRightClickListerner(composite, btnAdecPcm, btnAdecPcmTimeName, btnAdecPcmCountName);

        Label lblAdec = new Label(composite, SWT.NONE);
        lblAdec.setText(adecID);
        lblAdec.setBackground(new Color(null, new RGB(88, 164, 214)));
        lblAdec.setAlignment(SWT.CENTER);
        lblAdec.setBounds(214, 114, 67, 44);

        /**
         * avplay
         */
        final Composite avplayComposite = new Composite(composite, SWT.BORDER);
        avplayComposite.setBounds(166, 10, 306, 84);

        avplayComposite.addPaintListener(new PaintListener() {
            public void paintControl(PaintEvent e) {
                StreamUtils.paintArrow(e.gc, 0, 39, 10, 39);
                e.gc.drawLine(149, 39, 157, 39);
                e.gc.drawLine(296, 39, 306, 39);
            }
        });

        /**
         * vdec RAW
         */
        Button btnVdecRaw = new Button(avplayComposite, SWT.TOGGLE);
        btnVdecRaw.setText("RAW");
        btnVdecRaw.setBounds(10, 32, 58, 22);
        btnVdecRaw.setImage(video_run);
        // Disabled when the vpss ID is null, the same test applied below to the two vpss buttons
        // and to cast, although the vdec calls themselves pass only the vdec ID.
        if (vpssID == null) {
            btnVdecRaw.setEnabled(false);
        }
        final String btnVdecRawTimeName = "btnVdecRawTimeName";
        final String btnVdecRawCountName = "btnVdecRawCountName";
        btnSetData(btnVdecRaw, btnVdecRawTimeName, btnVdecRawCountName);
        btnVdecRawListerner(composite, vdecID, btnVdecRaw, btnVdecRawTimeName, btnVdecRawCountName);
        btnRightClickListerner(composite, btnVdecRaw, btnVdecRawTimeName, btnVdecRawCountName);

        /**
         * vdec YUV
         */
        Button btnVdecYuv = new Button(avplayComposite, SWT.TOGGLE);
        btnVdecYuv.setText("YUV");
        btnVdecYuv.setBounds(95, 32, 56, 22);
        btnVdecYuv.setImage(video_run);
        if (vpssID == null) {
            btnVdecYuv.setEnabled(false);
        }
        final String btnVdecYuvTimeName = "btnVdecYuvTimeName";
        final String btnVdecYuvCountName = "btnVdecYuvCountName";
        btnSetData(btnVdecYuv, btnVdecYuvTimeName, btnVdecYuvCountName);
        btnVdecYuvListerner(composite, vdecID, btnVdecYuv, btnVdecYuvTimeName, btnVdecYuvCountName);
        btnRightClickListerner(composite, btnVdecYuv, btnVdecYuvTimeName, btnVdecYuvCountName);

        Label lblVdec = new Label(avplayComposite, SWT.NONE);
        lblVdec.setBounds(47, 18, 67, 44);
        lblVdec.setText(vdecID);
        lblVdec.setBackground(new Color(null, new RGB(88, 164, 214)));
        lblVdec.setAlignment(SWT.CENTER);

        Button btnVpssInYuv = new Button(avplayComposite, SWT.TOGGLE);
        btnVpssInYuv.setText("YUV");
        btnVpssInYuv.setBounds(157, 32, 56, 22);
        btnVpssInYuv.setImage(video_run);
        if (vpssID == null) {
            btnVpssInYuv.setEnabled(false);
        }
        final String btnVpssInYuvCountName = "btnVpssInYuvCountName";
        btnSetData(btnVpssInYuv, btnVpssInYuvCountName);
        btnVpssInYuvListerner(vpssID, btnVpssInYuv, btnVpssInYuvCountName);
        btnRightClickListerner(composite, btnVpssInYuv, btnVpssInYuvCountName);

        Button btnVpssOutYuv = new Button(avplayComposite, SWT.TOGGLE);
        btnVpssOutYuv.setText("YUV");
        btnVpssOutYuv.setBounds(242, 32, 56, 22);
        btnVpssOutYuv.setImage(video_run);
        if (vpssID == null) {
            btnVpssOutYuv.setEnabled(false);
        }
        final String btnVpssOutYuvCountName = "btnVpssOutYuvCountName";
        btnSetData(btnVpssOutYuv, btnVpssOutYuvCountName);
        btnVpssOutYuvListerner(composite, vpssID, portID, streamType, btnVpssOutYuv, btnVpssOutYuvCountName);
        btnVpssOutYuvRightListerner(composite, portID, streamType, btnVpssOutYuv, btnVpssOutYuvCountName);

        Label vpssLabel = new Label(avplayComposite, SWT.NONE);
        vpssLabel.setBounds(190, 18, 67, 44);
        // SWT's Label.setText rejects null, so a missing vpss ID is shown as empty text.
        vpssLabel.setText(vpssID == null ? "" : vpssID);
        vpssLabel.setBackground(new Color(null, new RGB(88, 164, 214)));
        vpssLabel.setAlignment(SWT.CENTER);

        /**
         * window
         */
        final Composite windowComposite = new Composite(composite, SWT.BORDER);
        windowComposite.setBounds(485, 10, 238, 84);

        windowComposite.addPaintListener(new PaintListener() {
            public void paintControl(PaintEvent e) {
                StreamUtils.paintArrow(e.gc, 0, 39, 10, 39);
                e.gc.drawLine(111, 39, 125, 39);
                StreamUtils.paintArrow(e.gc, 224, 39, 238, 39);
            }
        });

        Button btnWindowYuv = new Button(windowComposite, SWT.TOGGLE);
        btnWindowYuv.setText("YUV");
        btnWindowYuv.setBounds(57, 32, 56, 22);
        btnWindowYuv.setImage(video_run);
        // Disabled when the window ID array is null or empty, so the window dialog is not reached
        // without IDs.
        if (windowID == null || windowID.length == 0) {
            btnWindowYuv.setEnabled(false);
        }
        final String btnWindowYuvCountName = "btnWindowYuvCountName";
        btnSetData(btnWindowYuv, btnWindowYuvCountName);
        btnWindowYuvListerner(composite, windowID, streamType, btnWindowYuv, btnWindowYuvCountName);
        btnWindowYuvRightListerner(composite, windowID, streamType, btnWindowYuv, btnWindowYuvCountName);

        Label lblWindows = new Label(windowComposite, SWT.NONE);
        lblWindows.setText("WINDOW");
        lblWindows.setBackground(new Color(null, new RGB(88, 164, 214)));
        lblWindows.setAlignment(SWT.CENTER);
        lblWindows.setBounds(10, 18, 67, 44);

        Button btnCast = new Button(windowComposite, SWT.TOGGLE);
        btnCast.setText("CAST");
        btnCast.setBounds(161, 32, 65, 22);
        btnCast.setImage(video_run);
        // Cast has no ID of its own; its enabled state follows the vpss ID like the video buttons.
        if (vpssID == null) {
            btnCast.setEnabled(false);
        }
        final String btnCastCountName = "btnCastCountName";
        btnSetData(btnCast, btnCastCountName);
        btnCastListerner(composite, btnCast, btnCastCountName);
        btnRightClickListerner(composite, btnCast, btnCastCountName);

        Label lblDisp = new Label(windowComposite, SWT.NONE);
        lblDisp.setText("DISP");
        lblDisp.setBackground(new Color(null, new RGB(88, 164, 214)));
        lblDisp.setAlignment(SWT.CENTER);
        lblDisp.setBounds(125, 18, 67, 44);

        final Composite aoComposite = new Composite(composite, SWT.BORDER);
        aoComposite.setBounds(333, 100, 283, 84);
        aoComposite.addPaintListener(new PaintListener() {
            public void paintControl(PaintEvent e) {
                StreamUtils.paintArrow(e.gc, 0, 38, 21, 38);
                StreamUtils.paintArrow(e.gc, 125, 38, 161, 38);
                StreamUtils.paintArrow(e.gc, 264, 38, 283, 38);
            }
        });

        Button btnTrackPcm = new Button(aoComposite, SWT.TOGGLE);
        btnTrackPcm.setText("PCM");
        btnTrackPcm.setBounds(82, 28, 58, 22);
        btnTrackPcm.setImage(video_run);
        if (soundID == null || soundID.length == 0) {
            btnTrackPcm.setEnabled(false);
        }
        final String btnTrackPcmTimeName = "btnTrackPcmTimeName";
        final String btnTrackPcmCountName = "btnTrackPcmCountName";
        btnSetData(btnTrackPcm, btnTrackPcmTimeName, btnTrackPcmCountName);
        btnTrackPcmListerner(composite, trackAndSoundMap, streamType, btnTrackPcm, btnTrackPcmTimeName,
                btnTrackPcmCountName);
        btnTrackPcmRightListerner(composite, trackAndSoundMap, streamType, btnTrackPcm, btnTrackPcmTimeName,
                btnTrackPcmCountName);

        Label lblTrack = new Label(aoComposite, SWT.NONE);
        lblTrack.setText("TRACK");
        lblTrack.setBackground(new Color(null, new RGB(88, 164, 214)));
        lblTrack.setAlignment(SWT.CENTER);
        lblTrack.setBounds(21, 18, 67, 44);

        Button btnSoundPcm = new Button(aoComposite, SWT.TOGGLE);
        btnSoundPcm.setText("PCM");
        btnSoundPcm.setBounds(210, 28, 58, 22);
        btnSoundPcm.setImage(video_run);
        if (soundID == null || soundID.length == 0) {
            btnSoundPcm.setEnabled(false);
        }
        final String btnSoundPcmTimeName = "btnSoundPcmTimeName";
        String btnSoundPcmCountName = "btnSoundPcmCountName";
        btnSetData(btnSoundPcm, btnSoundPcmTimeName, btnSoundPcmCountName);
        btnSoundPcmListerner(composite, soundID, streamType, btnSoundPcm, btnSoundPcmTimeName, btnSoundPcmCountName);
        btnSoundPcmRightListerner(composite, soundID, streamType, btnSoundPcm, btnSoundPcmTimeName,
                btnSoundPcmCountName);

        Label lblAo = new Label(aoComposite, SWT.NONE);
        lblAo.setBounds(253, 56, 27, 17);
        lblAo.setText("AO");

        Label lblSound = new Label(aoComposite, SWT.NONE);
        lblSound.setText("SOUND");
        lblSound.setBackground(new Color(null, new RGB(88, 164, 214)));
        lblSound.setAlignment(SWT.CENTER);
        lblSound.setBounds(161, 18, 67, 44);

    }

    /**
     * Draws the stream figure for an ES stream fed by a HiPlayer.
     * 
     * @param composite
     * @param procAvplay
     */
    private void recordingStreamByHiFastplay(Composite composite, ProcAvplay procAvplay) {

        // Builds the HiPlayer ES figure. A FILE button and a box labelled with the HiPlayer name
        // replace the direct figure's entry arrow. Everything to the right, including the enable
        // rules, matches the direct figure.
        final String adecID = procAvplay.getAdecID();
        final String vdecID = procAvplay.getVdecID();
        final String vpssID = procAvplay.getVpssID();
        final String[] portID = procAvplay.getPortID();
        final String[] windowID = procAvplay.getWindowID();
        final String[] soundID = procAvplay.getSoundID();
        String[] trackAndSoundMap = procAvplay.getTrackAndSoundMap();
        final String streamType = procAvplay.getStreamType();
        final String hiAvplay = procAvplay.getHiPlayer();

        /**
         * Draw Avplay structure based on drawing
         */
        composite.addPaintListener(new PaintListener() {
            public void paintControl(PaintEvent e) {
                // A plain line, not an arrow, joins the HiPlayer box to the decoder branches.
                e.gc.drawLine(123, 95, 140, 95);

                e.gc.drawLine(140, 84, 140, 51);
                e.gc.drawLine(140, 51, 166, 51);

                e.gc.drawLine(472, 51, 485, 51);
                e.gc.drawLine(140, 71, 140, 140);
                StreamUtils.paintArrow(e.gc, 140, 140, 178, 140);
                e.gc.drawLine(312, 140, 333, 140);

            }
        });

        Button btnFile = new Button(composite, SWT.TOGGLE);
        btnFile.setText("FILE");
        btnFile.setBounds(10, 88, 58, 22);
        btnFile.setDragDetect(true);
        btnFile.setImage(video_run);

        final String btnFileTimeName = "btnFileTimeName";
        final String btnFileCountName = "btnFileCountName";
        btnSetData(btnFile, btnFileTimeName, btnFileCountName);
        // The FILE button records through the HiPlayer name from the proc data. The name is
        // non-null here because the combo handler chose this figure only when it was present.
        btnHiAvplayListerner(hiAvplay, btnFile, btnFileTimeName, btnFileCountName);
        btnRightClickListerner(composite, btnFile, btnFileTimeName, btnFileCountName);

        /**
         * HiPlayer
         */
        Label lblHiPlayer = new Label(composite, SWT.BOLD);
        lblHiPlayer.setAlignment(SWT.CENTER);
        lblHiPlayer.setBounds(56, 73, 67, 44);
        lblHiPlayer.setText(hiAvplay);
        lblHiPlayer.setBackground(new Color(null, new RGB(88, 164, 214)));

        /**
         * adec
         */
        Button btnAdecEs = new Button(composite, SWT.TOGGLE);
        btnAdecEs.setText("ES");
        btnAdecEs.setBounds(178, 127, 45, 22);
        btnAdecEs.setImage(video_run);
        if (soundID == null || soundID.length == 0) {
            btnAdecEs.setEnabled(false);
        }
        final String btnAdecEsTimeName = "btnAdecEsTimeName";
        final String btnAdecEsCountName = "btnAdecEsCountName";
        btnSetData(btnAdecEs, btnAdecEsTimeName, btnAdecEsCountName);
        btnAdecEsListerner(adecID, btnAdecEs, btnAdecEsTimeName, btnAdecEsCountName);
        btnRightClickListerner(composite, btnAdecEs, btnAdecEsTimeName, btnAdecEsCountName);

        Button btnAdecPcm = new Button(composite, SWT.TOGGLE);
        btnAdecPcm.setText("PCM");
        btnAdecPcm.setBounds(269, 127, 58, 22);
        btnAdecPcm.setImage(video_run);
        if (soundID == null || soundID.length == 0) {
            btnAdecPcm.setEnabled(false);
        }
        final String btnAdecPcmTimeName = "btnAdecPcmTimeName";
        final String btnAdecPcmCountName = "btnAdecPcmCountName";
        btnSetData(btnAdecPcm, btnAdecPcmTimeName, btnAdecPcmCountName);
        btnAdecPcmListerner(adecID, btnAdecPcm, btnAdecPcmTimeName, btnAdecPcmCountName);
        btnRightClickListerner(composite, btnAdecPcm, btnAdecPcmTimeName, btnAdecPcmCountName);

        Label lblAdec = new Label(composite, SWT.NONE);
        lblAdec.setText(adecID);
        lblAdec.setBackground(new Color(null, new RGB(88, 164, 214)));
        lblAdec.setAlignment(SWT.CENTER);
        lblAdec.setBounds(214, 114, 67, 44);

        /**
         * avplay
         */
        final Composite avplayComposite = new Composite(composite, SWT.BORDER);
        avplayComposite.setBounds(166, 10, 306, 84);

        avplayComposite.addPaintListener(new PaintListener() {
            public void paintControl(PaintEvent e) {
                StreamUtils.paintArrow(e.gc, 0, 39, 10, 39);
                e.gc.drawLine(149, 39, 157, 39);
                e.gc.drawLine(296, 39, 306, 39);
            }
        });

        /**
         * vdec RAW
         */
        Button btnVdecRaw = new Button(avplayComposite, SWT.TOGGLE);
        btnVdecRaw.setText("RAW");
        btnVdecRaw.setBounds(10, 32, 58, 22);
        btnVdecRaw.setImage(video_run);
        if (vpssID == null) {
            btnVdecRaw.setEnabled(false);
        }
        final String btnVdecRawTimeName = "btnVdecRawTimeName";
        final String btnVdecRawCountName = "btnVdecRawCountName";
        btnSetData(btnVdecRaw, btnVdecRawTimeName, btnVdecRawCountName);
        btnVdecRawListerner(composite, vdecID, btnVdecRaw, btnVdecRawTimeName, btnVdecRawCountName);
        btnRightClickListerner(composite, btnVdecRaw, btnVdecRawTimeName, btnVdecRawCountName);

        /**
         * vdec YUV
         */
        Button btnVdecYuv = new Button(avplayComposite, SWT.TOGGLE);
        btnVdecYuv.setText("YUV");
        btnVdecYuv.setBounds(95, 32, 56, 22);
        btnVdecYuv.setImage(video_run);
        if (vpssID == null) {
            btnVdecYuv.setEnabled(false);
        }
        final String btnVdecYuvTimeName = "btnVdecYuvTimeName";
        final String btnVdecYuvCountName = "btnVdecYuvCountName";
        btnSetData(btnVdecYuv, btnVdecYuvTimeName, btnVdecYuvCountName);
        btnVdecYuvListerner(composite, vdecID, btnVdecYuv, btnVdecYuvTimeName, btnVdecYuvCountName);
        btnRightClickListerner(composite, btnVdecYuv, btnVdecYuvTimeName, btnVdecYuvCountName);

        Label lblVdec = new Label(avplayComposite, SWT.NONE);
        lblVdec.setBounds(47, 18, 67, 44);
        lblVdec.setText(vdecID);
        lblVdec.setBackground(new Color(null, new RGB(88, 164, 214)));
        lblVdec.setAlignment(SWT.CENTER);

        Button btnVpssInYuv = new Button(avplayComposite, SWT.TOGGLE);
        btnVpssInYuv.setText("YUV");
        btnVpssInYuv.setBounds(157, 32, 56, 22);
        btnVpssInYuv.setImage(video_run);
        if (vpssID == null) {
            btnVpssInYuv.setEnabled(false);
        }
        final String btnVpssInYuvCountName = "btnVpssInYuvCountName";
        btnSetData(btnVpssInYuv, btnVpssInYuvCountName);
        btnVpssInYuvListerner(vpssID, btnVpssInYuv, btnVpssInYuvCountName);
        btnRightClickListerner(composite, btnVpssInYuv, btnVpssInYuvCountName);

        Button btnVpssOutYuv = new Button(avplayComposite, SWT.TOGGLE);
        btnVpssOutYuv.setText("YUV");
        btnVpssOutYuv.setBounds(242, 32, 56, 22);
        btnVpssOutYuv.setImage(video_run);
        if (vpssID == null) {
            btnVpssOutYuv.setEnabled(false);
        }
        final String btnVpssOutYuvCountName = "btnVpssOutYuvCountName";
        btnSetData(btnVpssOutYuv, btnVpssOutYuvCountName);
        btnVpssOutYuvListerner(composite, vpssID, portID, streamType, btnVpssOutYuv, btnVpssOutYuvCountName);
        btnVpssOutYuvRightListerner(composite, portID, streamType, btnVpssOutYuv, btnVpssOutYuvCountName);

        Label vpssLabel = new Label(avplayComposite, SWT.NONE);
        vpssLabel.setBounds(190, 18, 67, 44);
        vpssLabel.setText(vpssID == null ? "" : vpssID);
        vpssLabel.setBackground(new Color(null, new RGB(88, 164, 214)));
        vpssLabel.setAlignment(SWT.CENTER);

        /**
         * window
         */
        final Composite windowComposite = new Composite(composite, SWT.BORDER);
        windowComposite.setBounds(485, 10, 238, 84);

        windowComposite.addPaintListener(new PaintListener() {
            public void paintControl(PaintEvent e) {
                StreamUtils.paintArrow(e.gc, 0, 39, 10, 39);
                e.gc.drawLine(111, 39, 125, 39);
                StreamUtils.paintArrow(e.gc, 224, 39, 238, 39);
            }
        });

        Button btnWindowYuv = new Button(windowComposite, SWT.TOGGLE);
        btnWindowYuv.setText("YUV");
        btnWindowYuv.setBounds(57, 32, 56, 22);
        btnWindowYuv.setImage(video_run);
        if (windowID == null || windowID.length == 0) {
            btnWindowYuv.setEnabled(false);
        }
        final String btnWindowYuvCountName = "btnWindowYuvCountName";
        btnSetData(btnWindowYuv, btnWindowYuvCountName);
        btnWindowYuvListerner(composite, windowID, streamType, btnWindowYuv, btnWindowYuvCountName);
        btnWindowYuvRightListerner(composite, windowID, streamType, btnWindowYuv, btnWindowYuvCountName);

        Label lblWindows = new Label(windowComposite, SWT.NONE);
        lblWindows.setText("WINDOW");
        lblWindows.setBackground(new Color(null, new RGB(88, 164, 214)));
        lblWindows.setAlignment(SWT.CENTER);
        lblWindows.setBounds(10, 18, 67, 44);

        Button btnCast = new Button(windowComposite, SWT.TOGGLE);
        btnCast.setText("CAST");
        btnCast.setBounds(161, 32, 65, 22);
        btnCast.setImage(video_run);
        if (vpssID == null) {
            btnCast.setEnabled(false);
        }
        final String btnCastCountName = "btnCastCountName";
        btnSetData(btnCast, btnCastCountName);
        btnCastListerner(composite, btnCast, btnCastCountName);
        btnRightClickListerner(composite, btnCast, btnCastCountName);

        Label lblDisp = new Label(windowComposite, SWT.NONE);
        lblDisp.setText("DISP");
        lblDisp.setBackground(new Color(null, new RGB(88, 164, 214)));
        lblDisp.setAlignment(SWT.CENTER);
        lblDisp.setBounds(125, 18, 67, 44);

        final Composite aoComposite = new Composite(composite, SWT.BORDER);
        aoComposite.setBounds(333, 100, 283, 84);
        aoComposite.addPaintListener(new PaintListener() {
            public void paintControl(PaintEvent e) {
                StreamUtils.paintArrow(e.gc, 0, 38, 21, 38);
                StreamUtils.paintArrow(e.gc, 125, 38, 161, 38);
                StreamUtils.paintArrow(e.gc, 264, 38, 283, 38);
            }
        });

        Button btnTrackPcm = new Button(aoComposite, SWT.TOGGLE);
        btnTrackPcm.setText("PCM");
        btnTrackPcm.setBounds(82, 28, 58, 22);
        btnTrackPcm.setImage(video_run);
        if (soundID == null || soundID.length == 0) {
            btnTrackPcm.setEnabled(false);
        }
        final String btnTrackPcmTimeName = "btnTrackPcmTimeName";
        final String btnTrackPcmCountName = "btnTrackPcmCountName";
        btnSetData(btnTrackPcm, btnTrackPcmTimeName, btnTrackPcmCountName);
        btnTrackPcmListerner(composite, trackAndSoundMap, streamType, btnTrackPcm, btnTrackPcmTimeName,
                btnTrackPcmCountName);
        btnTrackPcmRightListerner(composite, trackAndSoundMap, streamType, btnTrackPcm, btnTrackPcmTimeName,
                btnTrackPcmCountName);

        Label lblTrack = new Label(aoComposite, SWT.NONE);
        lblTrack.setText("TRACK");
        lblTrack.setBackground(new Color(null, new RGB(88, 164, 214)));
        lblTrack.setAlignment(SWT.CENTER);
        lblTrack.setBounds(21, 18, 67, 44);

        Button btnSoundPcm = new Button(aoComposite, SWT.TOGGLE);
        btnSoundPcm.setText("PCM");
        btnSoundPcm.setBounds(210, 28, 58, 22);
        btnSoundPcm.setImage(video_run);
        if (soundID == null || soundID.length == 0) {
            btnSoundPcm.setEnabled(false);
        }
        final String btnSoundPcmTimeName = "btnSoundPcmTimeName";
        String btnSoundPcmCountName = "btnSoundPcmCountName";
        btnSetData(btnSoundPcm, btnSoundPcmTimeName, btnSoundPcmCountName);
        btnSoundPcmListerner(composite, soundID, streamType, btnSoundPcm, btnSoundPcmTimeName, btnSoundPcmCountName);
        btnSoundPcmRightListerner(composite, soundID, streamType, btnSoundPcm, btnSoundPcmTimeName,
                btnSoundPcmCountName);

        Label lblAo = new Label(aoComposite, SWT.NONE);
        lblAo.setBounds(253, 56, 27, 17);
        lblAo.setText("AO");

        Label lblSound = new Label(aoComposite, SWT.NONE);
        lblSound.setText("SOUND");
        lblSound.setBackground(new Color(null, new RGB(88, 164, 214)));
        lblSound.setAlignment(SWT.CENTER);
        lblSound.setBounds(161, 18, 67, 44);

    }

    /**
     * Builds the sound PCM right-click menu fresh on each MenuDetect and attaches it with setMenu,
     * so SWT shows the menu just built for that click. It has a sound-selection item, a
     * fixed-length check and a loop check; each check shows whether the stored time or count is
     * non-zero.
     */
    private void btnSoundPcmRightListerner(final Composite composite, final String[] soundID, final String streamType,
            final Button btnSoundPcm, final String btnSoundPcmTimeName, final String btnSoundPcmCountName) {
        btnSoundPcm.addListener(SWT.MenuDetect, new Listener() {
            public void handleEvent(Event event) {
                // Both values are read once when the menu opens and captured by the item handlers,
                // so each item acts on the state the button had at that moment.
                final int btnSoundPcmTimeValue = (Integer) btnSoundPcm.getData(btnSoundPcmTimeName);
                final int btnSoundPcmCountValue = (Integer) btnSoundPcm.getData(btnSoundPcmCountName);

                Menu menu = new Menu(composite.getShell(), SWT.POP_UP);
                MenuItem setPortItem = new MenuItem(menu, SWT.CASCADE);
                setPortItem.setText(Messages.SettingTrackAndSound);
                // Choosing sounds is disabled while the button is selected, so the list is not
                // swapped while a recording that uses it is active.
                if (btnSoundPcm.getSelection()) {
                    setPortItem.setEnabled(false);
                }
                setPortItem.addSelectionListener(new SelectionListener() {
                    @Override
                    public void widgetSelected(SelectionEvent e) {
                        SoundDialog soundDialog = new SoundDialog(composite.getShell(), soundID, "SOUND-PCM", "sound",
                                streamType);
                        int open = soundDialog.open();
                        if (open == Window.OK) {
                            // Only OK replaces the list; it is read from GlobleInfo after the
                            // dialog closes.
                            soundPcmList = GlobleInfo.intance.getSelectSoundPcmList();
                        }
                    }

                    @Override
                    public void widgetDefaultSelected(SelectionEvent e) {
                    }
                });

                MenuItem loopTimeItem = new MenuItem(menu, SWT.CHECK);
                loopTimeItem.setText(Messages.FixedLengthRecords);
                // The check mark mirrors the stored time: any non-zero value shows checked, 0
                // shows unchecked.
                if (btnSoundPcmTimeValue != 0) {
                    loopTimeItem.setSelection(true);
                } else {
                    loopTimeItem.setSelection(false);
                }
                loopTimeItem.addSelectionListener(new SelectionListener() {
                    @Override
                    public void widgetSelected(SelectionEvent e) {
                        String initTime = null;
                        // Clicking a checked item clears the time to 0 without a dialog. Clicking
                        // an unchecked one opens a dialog that starts at 1000.
                        if (btnSoundPcmTimeValue != 0) {
                            initTime = String.valueOf(btnSoundPcmTimeValue);
                        } else {
                            initTime = INIT_TIME_COUNT;
                        }
                        if (btnSoundPcmTimeValue != 0) {
                            loopTimeItem.setSelection(false);
                            btnSoundPcm.setData(btnSoundPcmTimeName, 0);
                            return;
                        } else {
                            InputDialog inputDialog = new InputDialog(composite.getShell(), Messages.Information,
                                    Messages.SettingRecordTime, initTime, null);
                            int open = inputDialog.open();
                            String inputValue = null;
                            if (open == Window.OK) {
                                inputValue = inputDialog.getValue();
                                // Valid text such as "2500" stores 2500, which the selection
                                // handler later passes to Thread.sleep as milliseconds. Digits
                                // beyond the int range pass the check, but Integer.valueOf then
                                // throws NumberFormatException.
                                if (!CheckInputLoopCount(inputValue)) {
                                    return;
                                }
                                btnSoundPcm.setData(btnSoundPcmTimeName, Integer.valueOf(inputValue));
                            } else if (open == Window.CANCEL) {
                                btnSoundPcm.setData(btnSoundPcmTimeName, 0);
                            }
                        }
                    }

                    @Override
                    public void widgetDefaultSelected(SelectionEvent e) {
                    }
                });
                MenuItem loopCountItem = new MenuItem(menu, SWT.CHECK);
                loopCountItem.setText(Messages.LoopRecording);
                if (btnSoundPcmCountValue != 0) {
                    loopCountItem.setSelection(true);
                } else {
                    loopCountItem.setSelection(false);
                }
                loopCountItem.addSelectionListener(new SelectionListener() {
                    @Override
                    public void widgetSelected(SelectionEvent e) {
                        String initLoop = null;
                        if (btnSoundPcmCountValue != 0) {
                            initLoop = String.valueOf(btnSoundPcmCountValue);
                        } else {
                            initLoop = INIT_LOOP_COUNT;
                        }

                        // The loop count follows the same rule as the time: a non-zero count is
                        // cleared to 0, and a zero count opens a dialog starting at 1 and stores
                        // the confirmed number.
                        if (btnSoundPcmCountValue != 0) {
                            loopCountItem.setSelection(false);
                            btnSoundPcm.setData(btnSoundPcmCountName, 0);
                            return;
                        } else {
                            InputDialog inputDialog = new InputDialog(composite.getShell(), Messages.Information,
                                    Messages.SettingCycles, initLoop, null);
                            int open = inputDialog.open();
                            String inputValue = null;
                            if (open == Window.OK) {
                                inputValue = inputDialog.getValue();
                                if (!CheckInputLoopCount(inputValue)) {
                                    return;
                                }
                                btnSoundPcm.setData(btnSoundPcmCountName, Integer.valueOf(inputValue));
                            } else if (open == Window.CANCEL) {
                                btnSoundPcm.setData(btnSoundPcmCountName, 0);
                            }
                        }
                    }

                    @Override
                    public void widgetDefaultSelected(SelectionEvent e) {
                    }
                });

                // Attaching the menu inside MenuDetect makes the menu built for this click the one
                // SWT shows.
                btnSoundPcm.setMenu(menu);

            }
        });

    }

    /**
     * Records sound PCM for each sound in soundPcmList. On a click with no sounds chosen it first
     * opens the sound dialog. It then picks a mode from the stored settings: a non-zero loop count
     * runs a Job of repeated recordings, else a non-zero time runs one timed recording, else the
     * button works as a plain on-off toggle.
     */
    private void btnSoundPcmListerner(final Composite composite, final String[] soundID, final String streamType,
            final Button btnSoundPcm, final String btnSoundPcmTimeName, final String btnSoundPcmCountName) {
        btnSoundPcm.addSelectionListener(new SelectionListener() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                final int btnSoundPcmTimeValue = (Integer) btnSoundPcm.getData(btnSoundPcmTimeName);
                final int btnSoundPcmCountValue = (Integer) btnSoundPcm.getData(btnSoundPcmCountName);

                // The button is shown running while the dialog is open; anything other than OK
                // puts it back to idle and records nothing.
                if (soundPcmList == null || soundPcmList.size() == 0) {
                    setButtonSelectState(btnSoundPcm, true);
                    SoundDialog soundDialog = new SoundDialog(composite.getShell(), soundID, "SOUND-PCM", "sound",
                            streamType);
                    int open = soundDialog.open();
                    if (open != Window.OK) {
                        setButtonSelectState(btnSoundPcm, false);
                        return;
                    }
                    // The selection is kept in the field, so later clicks skip the dialog until it
                    // is changed through the right-click menu.
                    soundPcmList = GlobleInfo.intance.getSelectSoundPcmList();
                }

                // An OK with nothing chosen leaves the list empty; the button is reset and nothing
                // is recorded.
                if (soundPcmList.size() == 0) {
                    setButtonSelectStateForDirect(btnSoundPcm, false);
                    return;
                }
                // Loop count takes priority over time. Each cycle makes the true call, waits the
                // time if one is set, then makes the false call. With count 3 and time 1000 that
                // is three recordings of about one second each, about three seconds in all. With
                // time 0 the false call follows the true call at once.
                if (btnSoundPcmCountValue != 0) {
                    setButtonSelectState(btnSoundPcm, true);
                    // The Job runs on an Eclipse worker thread, so the UI stays responsive during
                    // the sleeps. setButtonSelectState uses syncExec for that reason, and the
                    // button goes idle only after the last cycle.
                    Job job = new Job("Record the adec module PCM stream") {
                        @Override
                        protected IStatus run(IProgressMonitor monitor) {
                            for (int i = 0; i < btnSoundPcmCountValue; i++) {
                                if (btnSoundPcmTimeValue != 0) {
                                    TelnetManager.instance.handleSoundPcmStream(soundPcmList, true);
                                    try {
                                        // An interrupt cuts the wait short; the stack trace is
                                        // printed and the false call still runs.
                                        Thread.sleep(btnSoundPcmTimeValue);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    TelnetManager.instance.handleSoundPcmStream(soundPcmList, false);
                                } else {
                                    TelnetManager.instance.handleSoundPcmStream(soundPcmList, true);
                                    TelnetManager.instance.handleSoundPcmStream(soundPcmList, false);
                                }
                            }
                            setButtonSelectState(btnSoundPcm, false);

                            return Status.OK_STATUS;
                        }
                    };
                    // setSystem(false) makes the job visible in the progress view; schedule starts
                    // it without waiting for it.
                    job.setSystem(false);
                    job.schedule();
                } else if (btnSoundPcmTimeValue != 0) {
                    // Timed mode makes the true call on the UI thread before scheduling, so
                    // recording starts at the click; the Job only waits and then makes the false
                    // call.
                    setButtonSelectState(btnSoundPcm, true);
                    TelnetManager.instance.handleSoundPcmStream(soundPcmList, true);
                    Job job = new Job("Record the adec module PCM stream") {
                        @Override
                        protected IStatus run(IProgressMonitor monitor) {
                            try {
                                Thread.sleep(btnSoundPcmTimeValue);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            TelnetManager.instance.handleSoundPcmStream(soundPcmList, false);
                            setButtonSelectState(btnSoundPcm, false);
                            return Status.OK_STATUS;
                        }
                    };
                    job.setSystem(false);
                    job.schedule();
                } else {
                    // Toggle mode. A TOGGLE button has already flipped its selection when this
                    // event arrives, so true means it was just pressed and false that it was
                    // released. Pressing shows it running and makes the true call; releasing makes
                    // the false call and then shows it idle.
                    final boolean selection = btnSoundPcm.getSelection();
                    if (selection) {
                        setButtonSelectStateForDirect(btnSoundPcm, true);
                        TelnetManager.instance.handleSoundPcmStream(soundPcmList, true);
                    } else {
                        TelnetManager.instance.handleSoundPcmStream(soundPcmList, false);
                        setButtonSelectStateForDirect(btnSoundPcm, false);
                    }
                }
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
            }
        });

    }

    /**
     * Same menu shape as for sound PCM, but its selection item opens the track dialog over the
     * track-to-sound map and stores the result in trackPcmList.
     */
    private void btnTrackPcmRightListerner(final Composite composite, final String[] trackAndSoundMap,
            final String streamType, final Button btnTrackPcm, final String btnTrackPcmTimeName,
            final String btnTrackPcmCountName) {
        btnTrackPcm.addListener(SWT.MenuDetect, new Listener() {
            public void handleEvent(Event event) {
                final int btnTrackPcmTimeValue = (Integer) btnTrackPcm.getData(btnTrackPcmTimeName);
                final int btnTrackPcmCountValue = (Integer) btnTrackPcm.getData(btnTrackPcmCountName);

                Menu menu = new Menu(composite.getShell(), SWT.POP_UP);
                MenuItem setPortItem = new MenuItem(menu, SWT.CASCADE);
                setPortItem.setText(Messages.SettingTrack);
                if (btnTrackPcm.getSelection()) {
                    setPortItem.setEnabled(false);
                }
                setPortItem.addSelectionListener(new SelectionListener() {
                    @Override
                    public void widgetSelected(SelectionEvent e) {
                        TrackDialog trackDialog = new TrackDialog(composite.getShell(), trackAndSoundMap, "TRACK-PCM");
                        int open = trackDialog.open();
                        if (open == Window.OK) {
                            // The track list is read from GlobleInfo's selected sound ID list, the
                            // same getter the track listener uses below.
                            trackPcmList = GlobleInfo.intance.getSelectSoundIdList();
                        }
                    }

                    @Override
                    public void widgetDefaultSelected(SelectionEvent e) {
                    }
                });

                MenuItem loopTimeItem = new MenuItem(menu, SWT.CHECK);
                loopTimeItem.setText(Messages.FixedLengthRecords);
                if (btnTrackPcmTimeValue != 0) {
                    loopTimeItem.setSelection(true);
                } else {
                    loopTimeItem.setSelection(false);
                }
                loopTimeItem.addSelectionListener(new SelectionListener() {
                    @Override
                    public void widgetSelected(SelectionEvent e) {
                        String initTime = null;
                        if (btnTrackPcmTimeValue != 0) {
                            initTime = String.valueOf(btnTrackPcmTimeValue);
                        } else {
                            initTime = INIT_TIME_COUNT;
                        }
                        if (btnTrackPcmTimeValue != 0) {
                            loopTimeItem.setSelection(false);
                            btnTrackPcm.setData(btnTrackPcmTimeName, 0);
                            return;
                        } else {
                            InputDialog inputDialog = new InputDialog(composite.getShell(), Messages.Information,
                                    Messages.SettingRecordTime, initTime, null);
                            int open = inputDialog.open();
                            String inputValue = null;
                            if (open == Window.OK) {
                                inputValue = inputDialog.getValue();
                                if (!CheckInputLoopCount(inputValue)) {
                                    return;
                                }
                                btnTrackPcm.setData(btnTrackPcmTimeName, Integer.valueOf(inputValue));
                            } else if (open == Window.CANCEL) {
                                btnTrackPcm.setData(btnTrackPcmTimeName, 0);
                            }
                        }
                    }

                    @Override
                    public void widgetDefaultSelected(SelectionEvent e) {
                    }
                });
                MenuItem loopCountItem = new MenuItem(menu, SWT.CHECK);
                loopCountItem.setText(Messages.LoopRecording);
                if (btnTrackPcmCountValue != 0) {
                    loopCountItem.setSelection(true);
                } else {
                    loopCountItem.setSelection(false);
                }
                loopCountItem.addSelectionListener(new SelectionListener() {
                    @Override
                    public void widgetSelected(SelectionEvent e) {
                        String initLoop = null;
                        if (btnTrackPcmCountValue != 0) {
                            initLoop = String.valueOf(btnTrackPcmCountValue);
                        } else {
                            initLoop = INIT_LOOP_COUNT;
                        }

                        if (btnTrackPcmCountValue != 0) {
                            loopCountItem.setSelection(false);
                            btnTrackPcm.setData(btnTrackPcmCountName, 0);
                            return;
                        } else {
                            InputDialog inputDialog = new InputDialog(composite.getShell(), Messages.Information,
                                    Messages.SettingCycles, initLoop, null);
                            int open = inputDialog.open();
                            String inputValue = null;
                            if (open == Window.OK) {
                                inputValue = inputDialog.getValue();
                                if (!CheckInputLoopCount(inputValue)) {
                                    return;
                                }
                                btnTrackPcm.setData(btnTrackPcmCountName, Integer.valueOf(inputValue));
                            } else if (open == Window.CANCEL) {
                                btnTrackPcm.setData(btnTrackPcmCountName, 0);
                            }
                        }
                    }

                    @Override
                    public void widgetDefaultSelected(SelectionEvent e) {
                    }
                });

                btnTrackPcm.setMenu(menu);

            }
        });

    }

    /**
     * Track PCM recording follows the same three modes as sound PCM, with the track list in place
     * of the sound list.
     */
    private void btnTrackPcmListerner(final Composite composite, final String[] trackAndSoundMap,
            final String streamType, final Button btnTrackPcm, final String btnTrackPcmTimeName,
            final String btnTrackPcmCountName) {
        btnTrackPcm.addSelectionListener(new SelectionListener() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                final int btnTrackPcmTimeValue = (Integer) btnTrackPcm.getData(btnTrackPcmTimeName);
                final int btnTrackPcmCountValue = (Integer) btnTrackPcm.getData(btnTrackPcmCountName);

                // With no tracks chosen, the track dialog opens while the button shows running;
                // anything other than OK resets the button and stops.
                if (trackPcmList == null || trackPcmList.size() == 0) {
                    setButtonSelectState(btnTrackPcm, true);
                    TrackDialog trackDialog = new TrackDialog(composite.getShell(), trackAndSoundMap, "TRACK-PCM");
                    int open = trackDialog.open();
                    if (open != Window.OK) {
                        setButtonSelectState(btnTrackPcm, false);
                        return;
                    }
                    trackPcmList = GlobleInfo.intance.getSelectSoundIdList();
                }

                // An OK with nothing chosen resets the button and records nothing.
                if (trackPcmList.size() == 0) {
                    setButtonSelectState(btnTrackPcm, false);
                    return;
                }

                // With count 2 and time 0, the Job makes true, false, true, false in quick
                // succession and then resets the button.
                if (btnTrackPcmCountValue != 0) {
                    setButtonSelectState(btnTrackPcm, true);
                    Job job = new Job("Record the adec module PCM stream") {
                        @Override
                        protected IStatus run(IProgressMonitor monitor) {
                            for (int i = 0; i < btnTrackPcmCountValue; i++) {
                                if (btnTrackPcmTimeValue != 0) {
                                    TelnetManager.instance.handleTrackPcmStream(trackPcmList, true);
                                    try {
                                        Thread.sleep(btnTrackPcmTimeValue);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    TelnetManager.instance.handleTrackPcmStream(trackPcmList, false);
                                } else {
                                    TelnetManager.instance.handleTrackPcmStream(trackPcmList, true);
                                    TelnetManager.instance.handleTrackPcmStream(trackPcmList, false);
                                }
                            }
                            setButtonSelectState(btnTrackPcm, false);
                            return Status.OK_STATUS;
                        }
                    };
                    job.setSystem(false);
                    job.schedule();
                } else if (btnTrackPcmTimeValue != 0) {
                    setButtonSelectState(btnTrackPcm, true);
                    TelnetManager.instance.handleTrackPcmStream(trackPcmList, true);
                    Job job = new Job("Record the adec module PCM stream") {
                        @Override
                        protected IStatus run(IProgressMonitor monitor) {
                            try {
                                Thread.sleep(btnTrackPcmTimeValue);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            TelnetManager.instance.handleTrackPcmStream(trackPcmList, false);
                            setButtonSelectState(btnTrackPcm, false);
                            return Status.OK_STATUS;
                        }
                    };
                    job.setSystem(false);
                    job.schedule();
                } else {
                    // Plain toggle: the selection already reflects the click, so pressing starts
                    // with the true call and releasing ends with the false call.
                    final boolean selection = btnTrackPcm.getSelection();
                    if (selection) {
                        setButtonSelectStateForDirect(btnTrackPcm, true);
                        TelnetManager.instance.handleTrackPcmStream(trackPcmList, true);
                    } else {
                        TelnetManager.instance.handleTrackPcmStream(trackPcmList, false);
                        setButtonSelectStateForDirect(btnTrackPcm, false);
                    }

                }
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
            }
        });

    }

    /**
     * Cast records on the UI thread with no Job. The button shows running, the call repeats count
     * times, or once when the count is 0, and then it shows idle. The window does not respond
     * until the calls return.
     */
    private void btnCastListerner(final Composite composite, final Button btnCast, final String btnCastCountName) {
        btnCast.addSelectionListener(new SelectionListener() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                final int btnCastCountValue = (Integer) btnCast.getData(btnCastCountName);
                final String tsSavePath = GlobleInfo.intance.getTsSavePath();

                // Without a save path the button shows running while the message is open and is
                // reset afterwards; nothing is sent.
                if (tsSavePath == null) {
                    setButtonSelectState(btnCast, true);
                    MessageDialog.openInformation(composite.getShell(), Messages.Information,
                            Messages.PleaseSetFilePath);
                    setButtonSelectState(btnCast, false);
                    return;
                }
                // A count of 3 makes three calls in a row with the same path; a count of 0 still
                // makes one call through the else branch.
                if (btnCastCountValue != 0) {
                    setButtonSelectState(btnCast, true);
                    for (int i = 0; i < btnCastCountValue; i++) {
                        TelnetManager.instance.handleDispCastStream(tsSavePath);
                    }
                    setButtonSelectState(btnCast, false);
                } else {
                    setButtonSelectState(btnCast, true);
                    TelnetManager.instance.handleDispCastStream(tsSavePath);
                    setButtonSelectState(btnCast, false);
                }

            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
            }
        });

    }

    /**
     * The window YUV menu has a window-selection item and a loop check but no fixed-length check;
     * the window listener reads only a count.
     */
    private void btnWindowYuvRightListerner(final Composite composite, final String[] windowID,
            final String streamType, final Button btnWindowYuv, final String btnWindowYuvCountName) {
        btnWindowYuv.addListener(SWT.MenuDetect, new Listener() {
            public void handleEvent(Event event) {
                final int btnWindowYuvCountValue = (Integer) btnWindowYuv.getData(btnWindowYuvCountName);

                Menu menu = new Menu(composite.getShell(), SWT.POP_UP);
                MenuItem setPortItem = new MenuItem(menu, SWT.CASCADE);
                setPortItem.setText(Messages.SettingWindowID);
                // Unlike the audio menus, window selection is not disabled while the button is
                // selected.
                setPortItem.addSelectionListener(new SelectionListener() {
                    @Override
                    public void widgetSelected(SelectionEvent e) {
                        WindowDialog windowPortDialog = new WindowDialog(composite.getShell(), windowID, "Window-YUV");
                        int open = windowPortDialog.open();
                        if (open == Window.OK) {
                            // Only OK replaces the windows; they are read from GlobleInfo after
                            // the dialog closes.
                            yuvWindowList = GlobleInfo.intance.getSelectWindowIdList();
                        }
                    }

                    @Override
                    public void widgetDefaultSelected(SelectionEvent e) {
                    }
                });
                MenuItem loopCountItem = new MenuItem(menu, SWT.CHECK);
                loopCountItem.setText(Messages.LoopRecording);
                if (btnWindowYuvCountValue != 0) {
                    loopCountItem.setSelection(true);
                } else {
                    loopCountItem.setSelection(false);
                }
                loopCountItem.addSelectionListener(new SelectionListener() {
                    @Override
                    public void widgetSelected(SelectionEvent e) {
                        String initLoop = null;
                        if (btnWindowYuvCountValue != 0) {
                            initLoop = String.valueOf(btnWindowYuvCountValue);
                        } else {
                            initLoop = INIT_LOOP_COUNT;
                        }
                        if (btnWindowYuvCountValue != 0) {
                            loopCountItem.setSelection(false);
                            btnWindowYuv.setData(btnWindowYuvCountName, 0);
                            return;
                        } else {
                            InputDialog inputDialog = new InputDialog(composite.getShell(), Messages.Information,
                                    Messages.SettingCycles, initLoop, null);
                            int open = inputDialog.open();
                            String inputValue = null;
                            if (open == Window.OK) {
                                inputValue = inputDialog.getValue();
                                if (!CheckInputLoopCount(inputValue)) {
                                    return;
                                }
                                btnWindowYuv.setData(btnWindowYuvCountName, Integer.valueOf(inputValue));
                            } else if (open == Window.CANCEL) {
                                btnWindowYuv.setData(btnWindowYuvCountName, 0);
                            }
                        }
                    }

                    @Override
                    public void widgetDefaultSelected(SelectionEvent e) {
                    }
                });
                btnWindowYuv.setMenu(menu);

            }
        });

    }

    /**
     * Records window YUV for each chosen window on the UI thread, count times or once. The save
     * path is read from GlobleInfo on each call.
     */
    private void btnWindowYuvListerner(final Composite composite, final String[] windowID, final String streamType,
            final Button btnWindowYuv, final String btnWindowYuvCountName) {
        btnWindowYuv.addSelectionListener(new SelectionListener() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                final int btnWindowYuvCountValue = (Integer) btnWindowYuv.getData(btnWindowYuvCountName);

                // With no windows chosen, the window dialog opens while the button shows running;
                // anything other than OK resets it and stops.
                if (yuvWindowList == null || yuvWindowList.size() == 0) {
                    setButtonSelectState(btnWindowYuv, true);
                    WindowDialog windowPortDialog = new WindowDialog(composite.getShell(), windowID, "Window-YUV");
                    int open = windowPortDialog.open();
                    if (open != Window.OK) {
                        setButtonSelectState(btnWindowYuv, false);
                        return;
                    }
                    yuvWindowList = GlobleInfo.intance.getSelectWindowIdList();
                }

                if (yuvWindowList.size() == 0) {
                    setButtonSelectState(btnWindowYuv, false);
                    return;
                }

                if (btnWindowYuvCountValue != 0) {
                    setButtonSelectState(btnWindowYuv, true);
                    for (int i = 0; i < btnWindowYuvCountValue; i++) {
                        // Each pass sends the whole window list with the current save path.
                        TelnetManager.instance.handleWindowYuvStream(yuvWindowList, GlobleInfo.intance.getTsSavePath());
                    }
                    setButtonSelectState(btnWindowYuv, false);
                } else {
                    setButtonSelectState(btnWindowYuv, true);
                    TelnetManager.instance.handleWindowYuvStream(yuvWindowList, GlobleInfo.intance.getTsSavePath());
                    setButtonSelectState(btnWindowYuv, false);
                }
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
            }
        });

    }

    /**
     * Menu for the vpss output button: a port-selection item fed by portID and a loop check, with
     * no fixed-length item.
     */
    private void btnVpssOutYuvRightListerner(final Composite composite, final String[] portID,
            final String streamType, final Button btnVpssOutYuv, final String btnVpssOutYuvCountName) {
        btnVpssOutYuv.addListener(SWT.MenuDetect, new Listener() {
            public void handleEvent(Event event) {
                final int btnVpssOutYuvCountValue = (Integer) btnVpssOutYuv.getData(btnVpssOutYuvCountName);

                Menu menu = new Menu(composite.getShell(), SWT.POP_UP);
                MenuItem setPortItem = new MenuItem(menu, SWT.CASCADE);
                setPortItem.setText(Messages.SettingPortID);
                setPortItem.addSelectionListener(new SelectionListener() {
                    @Override
                    public void widgetSelected(SelectionEvent e) {
                        VppsPortDialog vppsPortDialog = new VppsPortDialog(composite.getShell(), portID,
                                "VPSS-YUV-output");
                        int open = vppsPortDialog.open();
                        if (open == Window.OK) {
                            // Only OK replaces the ports; they are read from GlobleInfo after the
                            // dialog closes.
                            yuvPortList = GlobleInfo.intance.getSelectPortIdList();
                        }
                    }

                    @Override
                    public void widgetDefaultSelected(SelectionEvent e) {
                    }
                });
                MenuItem loopCountItem = new MenuItem(menu, SWT.CHECK);
                loopCountItem.setText(Messages.LoopRecording);
                if (btnVpssOutYuvCountValue != 0) {
                    loopCountItem.setSelection(true);
                } else {
                    loopCountItem.setSelection(false);
                }
                loopCountItem.addSelectionListener(new SelectionListener() {
                    @Override
                    public void widgetSelected(SelectionEvent e) {
                        String initLoop = null;
                        if (btnVpssOutYuvCountValue != 0) {
                            initLoop = String.valueOf(btnVpssOutYuvCountValue);
                        } else {
                            initLoop = INIT_LOOP_COUNT;
                        }
                        if (btnVpssOutYuvCountValue != 0) {
                            loopCountItem.setSelection(false);
                            btnVpssOutYuv.setData(btnVpssOutYuvCountName, 0);
                            return;
                        } else {
                            InputDialog inputDialog = new InputDialog(composite.getShell(), Messages.Information,
                                    Messages.SettingCycles, initLoop, null);
                            int open = inputDialog.open();
                            String inputValue = null;
                            if (open == Window.OK) {
                                inputValue = inputDialog.getValue();
                                if (!CheckInputLoopCount(inputValue)) {
                                    return;
                                }
                                btnVpssOutYuv.setData(btnVpssOutYuvCountName, Integer.valueOf(inputValue));
                            } else if (open == Window.CANCEL) {
                                btnVpssOutYuv.setData(btnVpssOutYuvCountName, 0);
                            }
                        }
                    }

                    @Override
                    public void widgetDefaultSelected(SelectionEvent e) {
                    }
                });
                btnVpssOutYuv.setMenu(menu);

            }
        });

    }

    /**
     * Records vpss output YUV for the chosen ports on the UI thread, asking for ports on a click
     * when none are held. The button shows running around the calls and idle afterwards.
     */
    private void btnVpssOutYuvListerner(final Composite composite, final String vpssID, final String[] portID,
            final String streamType, final Button btnVpssOutYuv, final String btnVpssOutYuvCountName) {
        btnVpssOutYuv.addSelectionListener(new SelectionListener() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                final int btnVpssOutYuvCountValue = (Integer) btnVpssOutYuv.getData(btnVpssOutYuvCountName);
                // With no ports chosen, the port dialog opens; anything other than OK resets the
                // button and stops.
                if (yuvPortList == null || yuvPortList.size() == 0) {
                    setButtonSelectState(btnVpssOutYuv, true);
                    VppsPortDialog vppsPortDialog = new VppsPortDialog(composite.getShell(), portID, "VPSS-YUV-output");
                    int open = vppsPortDialog.open();
                    if (open != Window.OK) {
                        setButtonSelectState(btnVpssOutYuv, false);
                        return;
                    }
                    yuvPortList = GlobleInfo.intance.getSelectPortIdList();
                }
                if (yuvPortList.size() == 0) {
                    setButtonSelectState(btnVpssOutYuv, false);
                    return;
                }

                if (btnVpssOutYuvCountValue != 0) {
                    setButtonSelectState(btnVpssOutYuv, true);
                    for (int i = 0; i < btnVpssOutYuvCountValue; i++) {
                        // The loop repeats the same call with the vpss ID and the whole port list,
                        // count times.
                        TelnetManager.instance.handleVpssOutputYuvStream(vpssID, yuvPortList);
                    }
                    setButtonSelectState(btnVpssOutYuv, false);
                } else {
                    setButtonSelectState(btnVpssOutYuv, true);
                    TelnetManager.instance.handleVpssOutputYuvStream(vpssID, yuvPortList);
                    setButtonSelectState(btnVpssOutYuv, false);
                }
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
            }
        });

    }

    /**
     * Vpss input YUV needs only the vpss ID. The call runs count times, or once when the count is
     * 0, on the UI thread between showing the button running and idle.
     */
    private void btnVpssInYuvListerner(final String vpssID, final Button btnVpssInYuv,
            final String btnVpssInYuvCountName) {
        btnVpssInYuv.addSelectionListener(new SelectionListener() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                final int btnVpssInYuvCountValue = (Integer) btnVpssInYuv.getData(btnVpssInYuvCountName);

                if (btnVpssInYuvCountValue != 0) {
                    setButtonSelectState(btnVpssInYuv, true);
                    for (int i = 0; i < btnVpssInYuvCountValue; i++) {
                        TelnetManager.instance.handleVpssInputYuvStream(vpssID);
                    }
                    setButtonSelectState(btnVpssInYuv, false);
                } else {
                    setButtonSelectState(btnVpssInYuv, true);
                    TelnetManager.instance.handleVpssInputYuvStream(vpssID);
                    setButtonSelectState(btnVpssInYuv, false);
                }

            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
            }
        });

    }

    /**
     * Records the vdec YUV stream with the three modes used elsewhere; each call carries the save
     * path and the vdec ID.
     */
    private void btnVdecYuvListerner(final Composite composite, final String vdecID, final Button btnVdecYuv,
            final String btnVdecYuvTimeName, final String btnVdecYuvCountName) {
        btnVdecYuv.addSelectionListener(new SelectionListener() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                final int btnVdecYuvTimeValue = (Integer) btnVdecYuv.getData(btnVdecYuvTimeName);
                final int btnVdecYuvCountValue = (Integer) btnVdecYuv.getData(btnVdecYuvCountName);
                final String tsSavePath = GlobleInfo.intance.getTsSavePath();

                // A null save path shows a message and resets the button before anything is sent.
                if (tsSavePath == null) {
                    setButtonSelectState(btnVdecYuv, true);
                    MessageDialog.openInformation(composite.getShell(), Messages.Information,
                            Messages.PleaseSettingSavePath);
                    setButtonSelectState(btnVdecYuv, false);
                    return;
                }

                if (btnVdecYuvCountValue != 0) {
                    setButtonSelectState(btnVdecYuv, true);
                    Job job = new Job("Record the vdec module yuv stream") {
                        @Override
                        protected IStatus run(IProgressMonitor monitor) {
                            // The Job reads the save path again when it runs, so its calls use the
                            // path current at that time rather than the one read at the click.
                            final String tsSavePath = GlobleInfo.intance.getTsSavePath();
                            for (int i = 0; i < btnVdecYuvCountValue; i++) {
                                if (btnVdecYuvTimeValue != 0) {
                                    TelnetManager.instance.handleVdecYuvStream(tsSavePath, vdecID, true);
                                    try {
                                        Thread.sleep(btnVdecYuvTimeValue);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    TelnetManager.instance.handleVdecYuvStream(tsSavePath, vdecID, false);
                                } else {
                                    TelnetManager.instance.handleVdecYuvStream(tsSavePath, vdecID, true);
                                    TelnetManager.instance.handleVdecYuvStream(tsSavePath, vdecID, false);
                                }
                            }
                            setButtonSelectState(btnVdecYuv, false);

                            return Status.OK_STATUS;
                        }
                    };
                    job.setSystem(false);
                    job.schedule();
                } else if (btnVdecYuvTimeValue != 0) {
                    setButtonSelectState(btnVdecYuv, true);
                    // In timed mode the true call uses the path read at the click, while the false
                    // call in the Job uses the path read when the Job runs; the two differ only if
                    // the path changes during the wait.
                    TelnetManager.instance.handleVdecYuvStream(tsSavePath, vdecID, true);
                    Job job = new Job("Record the adec module PCM stream") {
                        @Override
                        protected IStatus run(IProgressMonitor monitor) {
                            final String tsSavePath = GlobleInfo.intance.getTsSavePath();
                            try {
                                Thread.sleep(btnVdecYuvTimeValue);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            TelnetManager.instance.handleVdecYuvStream(tsSavePath, vdecID, false);
                            setButtonSelectState(btnVdecYuv, false);

                            return Status.OK_STATUS;
                        }
                    };
                    job.setSystem(false);
                    job.schedule();
                } else {
                    // Plain toggle: pressing makes the true call after showing the button running;
                    // releasing makes the false call and then shows it idle.
                    final boolean selection = btnVdecYuv.getSelection();
                    if (selection) {
                        setButtonSelectStateForDirect(btnVdecYuv, true);
                        TelnetManager.instance.handleVdecYuvStream(tsSavePath, vdecID, true);
                    } else {
                        TelnetManager.instance.handleVdecYuvStream(tsSavePath, vdecID, false);
                        setButtonSelectStateForDirect(btnVdecYuv, false);
                    }
                }
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {

            }
        });

    }

    /**
     * Same flow as the vdec YUV handler, with the raw-stream call.
     */
    private void btnVdecRawListerner(final Composite composite, final String vdecID, final Button btnVdecRaw,
            final String btnVdecRawTimeName, final String btnVdecRawCountName) {
        btnVdecRaw.addSelectionListener(new SelectionListener() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                final int btnVdecRawTimeValue = (Integer) btnVdecRaw.getData(btnVdecRawTimeName);
                final int btnVdecRawCountValue = (Integer) btnVdecRaw.getData(btnVdecRawCountName);
                final String tsSavePath = GlobleInfo.intance.getTsSavePath();
                if (tsSavePath == null) {
                    MessageDialog.openInformation(composite.getShell(), Messages.Information,
                            Messages.PleaseSetFilePath);
                    // The click has already selected the toggle; clearing the selection and
                    // updating the shell undoes that, while the button keeps the video_run image
                    // it already shows.
                    btnVdecRaw.setSelection(false);
                    composite.getShell().update();
                    return;
                }

                if (btnVdecRawCountValue != 0) {
                    setButtonSelectState(btnVdecRaw, true);
                    Job job = new Job("Record the vdec module raw stream") {
                        @Override
                        protected IStatus run(IProgressMonitor monitor) {
                            final String tsSavePath = GlobleInfo.intance.getTsSavePath();
                            for (int i = 0; i < btnVdecRawCountValue; i++) {
                                if (btnVdecRawTimeValue != 0) {
                                    TelnetManager.instance.handleVdecRawStream(tsSavePath, vdecID, true);
                                    try {
                                        Thread.sleep(btnVdecRawTimeValue);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    TelnetManager.instance.handleVdecRawStream(tsSavePath, vdecID, false);
                                } else {
                                    TelnetManager.instance.handleVdecRawStream(tsSavePath, vdecID, true);
                                    TelnetManager.instance.handleVdecRawStream(tsSavePath, vdecID, false);
                                }
                            }

                            setButtonSelectState(btnVdecRaw, false);
                            return Status.OK_STATUS;
                        }
                    };
                    job.setSystem(false);
                    job.schedule();
                } else if (btnVdecRawTimeValue != 0) {
                    setButtonSelectState(btnVdecRaw, true);
                    TelnetManager.instance.handleVdecRawStream(tsSavePath, vdecID, true);
                    Job job = new Job("Record the adec module PCM stream") {
                        @Override
                        protected IStatus run(IProgressMonitor monitor) {
                            final String tsSavePath = GlobleInfo.intance.getTsSavePath();
                            try {
                                Thread.sleep(btnVdecRawTimeValue);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            TelnetManager.instance.handleVdecRawStream(tsSavePath, vdecID, false);
                            setButtonSelectState(btnVdecRaw, false);
                            return Status.OK_STATUS;
                        }
                    };
                    job.setSystem(false);
                    job.schedule();
                } else {
                    final boolean selection = btnVdecRaw.getSelection();
                    if (selection) {
                        setButtonSelectStateForDirect(btnVdecRaw, true);
                        TelnetManager.instance.handleVdecRawStream(tsSavePath, vdecID, true);
                    } else {
                        TelnetManager.instance.handleVdecRawStream(tsSavePath, vdecID, false);
                        setButtonSelectStateForDirect(btnVdecRaw, false);
                    }
                }
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {

            }
        });
    }

    /**
     * Records adec PCM for one adec ID. Unlike the audio lists, it needs no dialog and records on
     * the first click.
     */
    private void btnAdecPcmListerner(final String adecID, final Button btnAdecPcm, final String btnAdecPcmTimeName,
            final String btnAdecPcmCountName) {
        btnAdecPcm.addSelectionListener(new SelectionListener() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                final int btnAdecPcmTimeValue = (Integer) btnAdecPcm.getData(btnAdecPcmTimeName);
                final int btnAdecPcmCountValue = (Integer) btnAdecPcm.getData(btnAdecPcmCountName);
                // Record the number of cycles
                if (btnAdecPcmCountValue != 0) {
                    setButtonSelectState(btnAdecPcm, true);
                    Job job = new Job("Record the adec module PCM stream") {
                        @Override
                        protected IStatus run(IProgressMonitor monitor) {
                            for (int i = 0; i < btnAdecPcmCountValue; i++) {
                                // With count 2 and time 500, the Job records twice for about half
                                // a second each, about one second in all before the button goes
                                // idle.
                                if (btnAdecPcmTimeValue != 0) {
                                    TelnetManager.instance.handleAdecPcmStream(adecID, true);
                                    try {
                                        Thread.sleep(btnAdecPcmTimeValue);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    TelnetManager.instance.handleAdecPcmStream(adecID, false);
                                } else {
                                    TelnetManager.instance.handleAdecPcmStream(adecID, true);
                                    TelnetManager.instance.handleAdecPcmStream(adecID, false);
                                }

                            }
                            setButtonSelectState(btnAdecPcm, false);

                            return Status.OK_STATUS;
                        }
                    };
                    job.setSystem(false);
                    job.schedule();
                    // Fixed record time
                } else if (btnAdecPcmTimeValue != 0) {
                    setButtonSelectState(btnAdecPcm, true);
                    // The true call happens on the UI thread at the click; the Job sleeps the
                    // stored time and then makes the false call.
                    TelnetManager.instance.handleAdecPcmStream(adecID, true);
                    Job job = new Job("Record the adec module PCM stream") {
                        @Override
                        protected IStatus run(IProgressMonitor monitor) {
                            try {
                                Thread.sleep(btnAdecPcmTimeValue);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            TelnetManager.instance.handleAdecPcmStream(adecID, false);
                            setButtonSelectState(btnAdecPcm, false);
                            return Status.OK_STATUS;
                        }
                    };
                    job.setSystem(false);
                    job.schedule();
                } else {
                    // No setting, single click
                    final boolean selection = btnAdecPcm.getSelection();
                    // Pressing makes the true call after showing the button running; releasing
                    // makes the false call and then shows it idle.
                    if (selection) {
                        setButtonSelectStateForDirect(btnAdecPcm, true);
                        TelnetManager.instance.handleAdecPcmStream(adecID, true);
                    } else {
                        TelnetManager.instance.handleAdecPcmStream(adecID, false);
                        setButtonSelectStateForDirect(btnAdecPcm, false);
                    }

                }
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {

            }
        });

    }

    /**
     * Records the HiPlayer file stream named by hiAvplay with the same three modes as the other
     * buttons.
     */
    private void btnHiAvplayListerner(final String hiAvplay, final Button btnFile, final String btnFileTimeName,
            final String btnFileCountName) {
        btnFile.addSelectionListener(new SelectionListener() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                final int btnFileTimeValue = (Integer) btnFile.getData(btnFileTimeName);
                final int btnFileCountValue = (Integer) btnFile.getData(btnFileCountName);
                // Record the number of cycles
                if (btnFileCountValue != 0) {
                    setButtonSelectState(btnFile, true);
                    Job job = new Job("Record the hiplay module file stream") {
                        @Override
                        protected IStatus run(IProgressMonitor monitor) {
                            for (int i = 0; i < btnFileCountValue; i++) {
                                if (btnFileTimeValue != 0) {
                                    TelnetManager.instance.handleHiplayFileStream(hiAvplay, true);
                                    try {
                                        Thread.sleep(btnFileTimeValue);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    TelnetManager.instance.handleHiplayFileStream(hiAvplay, false);
                                } else {
                                    TelnetManager.instance.handleHiplayFileStream(hiAvplay, true);
                                    TelnetManager.instance.handleHiplayFileStream(hiAvplay, false);
                                }

                            }
                            setButtonSelectState(btnFile, false);

                            return Status.OK_STATUS;
                        }
                    };
                    job.setSystem(false);
                    job.schedule();
                    // Fixed record time
                } else if (btnFileTimeValue != 0) {
                    setButtonSelectState(btnFile, true);
                    TelnetManager.instance.handleHiplayFileStream(hiAvplay, true);
                    Job job = new Job("Record the demux module adec ES stream") {
                        @Override
                        protected IStatus run(IProgressMonitor monitor) {
                            try {
                                // beginTask gives the progress view a task name and the time as
                                // the total work units.
                                monitor.beginTask("Record the hiplay module file stream", btnFileTimeValue);
                                Thread.sleep(btnFileTimeValue);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            TelnetManager.instance.handleHiplayFileStream(hiAvplay, false);
                            setButtonSelectState(btnFile, false);

                            return Status.OK_STATUS;
                        }
                    };
                    // NO_IMMEDIATE_ERROR_PROMPT_PROPERTY asks the progress framework not to open
                    // an error dialog at once if the job fails.
                    job.setProperty(IProgressConstants.NO_IMMEDIATE_ERROR_PROMPT_PROPERTY, true);
                    job.setSystem(false);
                    job.schedule();
                } else {
                    // No setting, single click
                    final boolean selection = btnFile.getSelection();
                    if (selection) {
                        setButtonSelectStateForDirect(btnFile, true);
                        TelnetManager.instance.handleHiplayFileStream(hiAvplay, true);
                    } else {
                        TelnetManager.instance.handleHiplayFileStream(hiAvplay, false);
                        setButtonSelectStateForDirect(btnFile, false);
                    }
                }
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {

            }
        });

    }

    /**
     * Records the adec ES stream for one adec ID with the same three modes.
     */
    private void btnAdecEsListerner(final String adecID, final Button btnAdecEs, final String btnAdecEsTimeName,
            final String btnAdecEsCountName) {
        btnAdecEs.addSelectionListener(new SelectionListener() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                final int btnAdecEsTimeValue = (Integer) btnAdecEs.getData(btnAdecEsTimeName);
                final int btnAdecEsCountValue = (Integer) btnAdecEs.getData(btnAdecEsCountName);
                if (btnAdecEsCountValue != 0) {
                    setButtonSelectState(btnAdecEs, true);
                    Job job = new Job("Record the demux module es stream") {
                        @Override
                        protected IStatus run(IProgressMonitor monitor) {
                            for (int i = 0; i < btnAdecEsCountValue; i++) {
                                if (btnAdecEsTimeValue != 0) {
                                    TelnetManager.instance.handleAdecEsStream(adecID, true);
                                    try {
                                        Thread.sleep(btnAdecEsTimeValue);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    TelnetManager.instance.handleAdecEsStream(adecID, false);
                                } else {
                                    TelnetManager.instance.handleAdecEsStream(adecID, true);
                                    TelnetManager.instance.handleAdecEsStream(adecID, false);
                                }

                            }
                            setButtonSelectState(btnAdecEs, false);

                            return Status.OK_STATUS;
                        }
                    };
                    job.setSystem(false);
                    job.schedule();
                } else if (btnAdecEsTimeValue != 0) {
                    setButtonSelectState(btnAdecEs, true);
                    TelnetManager.instance.handleAdecEsStream(adecID, true);
                    Job job = new Job("Record the demux module adec ES stream") {
                        @Override
                        protected IStatus run(IProgressMonitor monitor) {
                            try {
                                // Progress units equal milliseconds here: a 2000 ms time gives
                                // 2000 units, all marked as worked once the sleep ends.
                                monitor.beginTask("Record the demux module adec ES stream", btnAdecEsTimeValue);
                                Thread.sleep(btnAdecEsTimeValue);
                                monitor.worked(btnAdecEsTimeValue);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            TelnetManager.instance.handleAdecEsStream(adecID, false);
                            setButtonSelectState(btnAdecEs, false);

                            return Status.OK_STATUS;
                        }
                    };
                    job.setProperty(IProgressConstants.NO_IMMEDIATE_ERROR_PROMPT_PROPERTY, true);
                    job.setSystem(false);
                    job.schedule();
                } else {
                    final boolean selection = btnAdecEs.getSelection();
                    if (selection) {
                        setButtonSelectStateForDirect(btnAdecEs, true);
                        TelnetManager.instance.handleAdecEsStream(adecID, true);
                    } else {
                        TelnetManager.instance.handleAdecEsStream(adecID, false);
                        setButtonSelectStateForDirect(btnAdecEs, false);
                    }
                }
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {

            }
        });
    }

    /**
     * Records the demux output TS stream through the demux name. It will not start while the input
     * TS button is selected, so the two TS recordings are kept apart.
     */
    private void btnDemuxOutputTsListerner(final Composite composite, final String demux,
            final String btnOutTsTimeName, final String btnOutTsCountName) {
        btnOutputTs.addSelectionListener(new SelectionListener() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // record time
                final int btnOutputTsTimeValue = (Integer) btnOutputTs.getData(btnOutTsTimeName);
                // loop count
                final int btnOutputTsCountValue = (Integer) btnOutputTs.getData(btnOutTsCountName);
                // The check runs before the mode is chosen. The button shows running while the
                // message is open and is reset afterwards, so a blocked click leaves it idle.
                if (btnInputTs.getSelection()) {
                    setButtonSelectState(btnOutputTs, true);
                    MessageDialog.openInformation(composite.getShell(), Messages.Information,
                            Messages.InTSCanNotSameTime);
                    setButtonSelectState(btnOutputTs, false);
                    return;
                }

                // Count mode with an optional per-cycle time, run on a Job as in the other
                // handlers; the button goes idle after the last cycle.
                if (btnOutputTsCountValue != 0) {
                    setButtonSelectState(btnOutputTs, true);
                    Job job = new Job("Record the demux module output TS stream") {
                        @Override
                        protected IStatus run(IProgressMonitor monitor) {
                            for (int i = 0; i < btnOutputTsCountValue; i++) {
                                if (btnOutputTsTimeValue != 0) {
                                    TelnetManager.instance.handleDemuxBelowStream(demux, true);
                                    try {
                                        Thread.sleep(btnOutputTsTimeValue);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    TelnetManager.instance.handleDemuxBelowStream(demux, false);
                                } else {
                                    TelnetManager.instance.handleDemuxBelowStream(demux, true);
                                    TelnetManager.instance.handleDemuxBelowStream(demux, false);
                                }

                            }
                            setButtonSelectState(btnOutputTs, false);
                            return Status.OK_STATUS;
                        }
                    };
                    job.setSystem(false);
                    job.schedule();
                } else if (btnOutputTsTimeValue != 0) {
                    // Timed mode: the true call happens at the click, and the Job makes the false
                    // call after the stored time.
                    setButtonSelectState(btnOutputTs, true);
                    TelnetManager.instance.handleDemuxBelowStream(demux, true);
                    Job job = new Job("Record the demux module output TS stream") {
                        @Override
                        protected IStatus run(IProgressMonitor monitor) {
                            try {
                                Thread.sleep(btnOutputTsTimeValue);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            TelnetManager.instance.handleDemuxBelowStream(demux, false);
                            setButtonSelectState(btnOutputTs, false);

                            return Status.OK_STATUS;
                        }
                    };
                    job.setSystem(false);
                    job.schedule();
                } else {
                    // Plain toggle on the demux output: the selection already reflects the click.
                    final boolean selection = btnOutputTs.getSelection();
                    if (selection) {
                        setButtonSelectStateForDirect(btnOutputTs, true);
                        TelnetManager.instance.handleDemuxBelowStream(demux, true);
                    } else {
                        TelnetManager.instance.handleDemuxBelowStream(demux, false);
                        setButtonSelectStateForDirect(btnOutputTs, false);
                    }
                }
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {

            }
        });
    }

    /**
     * Input TS mirrors output TS with the check reversed, against the output button.
     */
    private void btnDemuxInputTsListerner(final Composite composite, final String demux,
            final String btnInputTsTimeName, final String btnInputTsCountName) {
        btnInputTs.addSelectionListener(new SelectionListener() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // record time
                final int btnInputTsRecordTime = (Integer) btnInputTs.getData(btnInputTsTimeName);
                // loop count
                final int btnInputTsLoopCount = (Integer) btnInputTs.getData(btnInputTsCountName);
                if (btnOutputTs.getSelection()) {
                    setButtonSelectState(btnInputTs, true);
                    MessageDialog.openInformation(composite.getShell(), Messages.Information,
                            Messages.OutTSCanNotSameTime);
                    setButtonSelectState(btnInputTs, false);
                    return;
                }
                // loop operation start
                if (btnInputTsLoopCount != 0) {
                    setButtonSelectState(btnInputTs, true);
                    Job job = new Job("Record the demux module input TS stream") {
                        @Override
                        protected IStatus run(IProgressMonitor monitor) {
                            // Here the true call opens each cycle before the time test, so each
                            // cycle is true, an optional wait, then false, the same sequence as
                            // the other loop handlers.
                            for (int i = 0; i < btnInputTsLoopCount; i++) {
                                TelnetManager.instance.handleDemuxStream(demux, true);
                                if (btnInputTsRecordTime != 0) {
                                    try {
                                        Thread.sleep(btnInputTsRecordTime);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    TelnetManager.instance.handleDemuxStream(demux, false);
                                } else {
                                    TelnetManager.instance.handleDemuxStream(demux, false);
                                }
                            }
                            setButtonSelectState(btnInputTs, false);
                            return Status.OK_STATUS;
                        }
                    };
                    job.setSystem(false);
                    job.schedule();
                } else if (btnInputTsRecordTime != 0) {
                    setButtonSelectState(btnInputTs, true);
                    TelnetManager.instance.handleDemuxStream(demux, true);
                    Job job = new Job("Record the demux module input TS stream") {
                        @Override
                        protected IStatus run(IProgressMonitor monitor) {

                            // This handler ignores an interrupt without printing it, then still
                            // makes the false call and calls done on the monitor.
                            try {
                                Thread.sleep(btnInputTsRecordTime);
                            } catch (InterruptedException e) {
                            }
                            TelnetManager.instance.handleDemuxStream(demux, false);
                            setButtonSelectState(btnInputTs, false);
                            monitor.done();
                            return Status.OK_STATUS;
                        }
                    };
                    job.setSystem(false);
                    job.schedule();
                } else {
                    final boolean selection = btnInputTs.getSelection();
                    if (selection) {
                        setButtonSelectStateForDirect(btnInputTs, true);
                        TelnetManager.instance.handleDemuxStream(demux, true);
                    } else {
                        TelnetManager.instance.handleDemuxStream(demux, false);
                        setButtonSelectStateForDirect(btnInputTs, false);
                    }
                }
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {

            }
        });

    }

    /**
     * Demux ES recording takes its button and keys as parameters; its calls carry only the boolean
     * flag.
     */
    private void btnEsDemuxListerner(final Button btn, final String recordTimeName, final String loopCountName) {
        btn.addSelectionListener(new SelectionListener() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // record time
                final int recordTime = (Integer) btn.getData(recordTimeName);
                // loop count
                final int loopCount = (Integer) btn.getData(loopCountName);

                // loop operation start
                if (loopCount != 0) {
                    setButtonSelectState(btn, true);
                    Job job = new Job("Record the demux module ES stream") {
                        @Override
                        protected IStatus run(IProgressMonitor monitor) {
                            for (int i = 0; i < loopCount; i++) {
                                // Each cycle makes the true call, sleeps the time when it is
                                // non-zero, and then makes the false call.
                                if (recordTime != 0) {
                                    TelnetManager.instance.handleDemuxEsStream(true);
                                    try {
                                        Thread.sleep(recordTime);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    TelnetManager.instance.handleDemuxEsStream(false);
                                } else {
                                    TelnetManager.instance.handleDemuxEsStream(true);
                                    TelnetManager.instance.handleDemuxEsStream(false);
                                }
                            }
                            setButtonSelectState(btn, false);
                            return Status.OK_STATUS;
                        }
                    };
                    job.setSystem(false);
                    job.schedule();
                } else if (recordTime != 0) {
                    // Timed mode: the true call at the click, the false call from the Job after
                    // the wait.
                    setButtonSelectState(btn, true);
                    TelnetManager.instance.handleDemuxEsStream(true);
                    Job job = new Job("Record the demux module ES stream") {
                        @Override
                        protected IStatus run(IProgressMonitor monitor) {
                            try {
                                Thread.sleep(recordTime);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            TelnetManager.instance.handleDemuxEsStream(false);
                            setButtonSelectState(btn, false);
                            return Status.OK_STATUS;
                        }
                    };
                    job.setSystem(false);
                    job.schedule();
                } else {
                    // Plain toggle: pressing makes the true call, releasing the false call.
                    final boolean selection = btn.getSelection();
                    if (selection) {
                        setButtonSelectStateForDirect(btn, true);
                        TelnetManager.instance.handleDemuxEsStream(true);
                    } else {
                        TelnetManager.instance.handleDemuxEsStream(false);
                        setButtonSelectStateForDirect(btn, false);
                    }
                }
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
            }

        });

    }

    /**
     * Right-click menu for buttons that have both settings: a fixed-length check and a loop check,
     * rebuilt on each MenuDetect from the values stored under the two keys.
     */
    private void btnRightClickListerner(final Composite composite, final Button btn, final String recordTimeName,
            final String LoopCountName) {
        btn.addListener(SWT.MenuDetect, new Listener() {
            public void handleEvent(Event event) {
                // The stored values are read once when the menu opens; the item handlers act on
                // these captured numbers.
                final int recordTime = (Integer) btn.getData(recordTimeName);
                final int LoopCount = (Integer) btn.getData(LoopCountName);

                Menu menu = new Menu(composite.getShell(), SWT.POP_UP);
                MenuItem loopTimeItem = new MenuItem(menu, SWT.CHECK);
                loopTimeItem.setText(Messages.FixedLengthRecords);
                if (recordTime != 0) {
                    loopTimeItem.setSelection(true);
                } else {
                    loopTimeItem.setSelection(false);
                }
                loopTimeItem.addSelectionListener(new SelectionListener() {
                    @Override
                    public void widgetSelected(SelectionEvent e) {

                        String initTime = null;
                        if (recordTime != 0) {
                            initTime = String.valueOf(recordTime);
                        } else {
                            initTime = INIT_TIME_COUNT;
                        }
                        // A stored time is cleared to 0 with no dialog. A zero time opens a dialog
                        // pre-filled with 1000, and a confirmed number such as 1500 is stored for
                        // the next click.
                        if (recordTime != 0) {
                            loopTimeItem.setSelection(false);
                            btn.setData(recordTimeName, 0);
                            return;
                        } else {
                            InputDialog inputDialog = new InputDialog(composite.getShell(), Messages.Information,
                                    Messages.SettingRecordTime, initTime, null);
                            int open = inputDialog.open();
                            String inputValue = null;
                            // Cancel also stores 0. Invalid
                            // input returns before setData, so the previous value stays.
                            if (open == Window.OK) {
                                inputValue = inputDialog.getValue();
                                if (!CheckInputLoopCount(inputValue)) {
                                    return;
                                }
                                btn.setData(recordTimeName, Integer.valueOf(inputValue));
                            } else if (open == Window.CANCEL) {
                                btn.setData(recordTimeName, 0);
                            }
                        }
                    }

                    @Override
                    public void widgetDefaultSelected(SelectionEvent e) {
                    }
                });
                MenuItem loopCountItem = new MenuItem(menu, SWT.CHECK);
                loopCountItem.setText(Messages.LoopRecording);

                if (LoopCount != 0) {
                    loopCountItem.setSelection(true);
                } else {
                    loopCountItem.setSelection(false);
                }

                // Clicking the loop item marks it checked first. A stored count is then cleared to
                // 0; otherwise a dialog starting at 1 asks for the count. The next right-click
                // rebuilds both marks from the stored values.
                loopCountItem.addSelectionListener(new SelectionListener() {
                    @Override
                    public void widgetSelected(SelectionEvent e) {
                        loopCountItem.setSelection(true);

                        String initLoop = null;
                        if (LoopCount != 0) {
                            initLoop = String.valueOf(LoopCount);
                        } else {
                            initLoop = INIT_LOOP_COUNT;
                        }

                        if (LoopCount != 0) {
                            loopTimeItem.setSelection(false);
                            btn.setData(LoopCountName, 0);
                            return;
                        } else {
                            InputDialog inputDialog = new InputDialog(composite.getShell(), Messages.Information,
                                    Messages.SettingCycles, initLoop, null);
                            int open = inputDialog.open();
                            String inputValue = null;
                            if (open == Window.OK) {
                                inputValue = inputDialog.getValue();
                                if (!CheckInputLoopCount(inputValue)) {
                                    return;
                                }
                                btn.setData(LoopCountName, Integer.valueOf(inputValue));
                            } else if (open == Window.CANCEL) {
                                btn.setData(LoopCountName, 0);
                            }
                        }

                    }

                    @Override
                    public void widgetDefaultSelected(SelectionEvent e) {

                    }
                });

                // Attaching the menu inside MenuDetect makes the menu just built the one SWT shows
                // for this click.
                btn.setMenu(menu);
            }
        });

    }

    /**
     * Count-only menu for buttons without a time setting. A stored count is cleared to 0; a zero
     * count is set through a dialog that starts at 1.
     */
    private void btnRightClickListerner(final Composite composite, final Button btn, final String LoopCountName) {
        btn.addListener(SWT.MenuDetect, new Listener() {
            public void handleEvent(Event event) {
                final int LoopCount = (Integer) btn.getData(LoopCountName);

                Menu menu = new Menu(composite.getShell(), SWT.POP_UP);
                MenuItem loopCountItem = new MenuItem(menu, SWT.CHECK);
                loopCountItem.setText(Messages.LoopRecording);
                if (LoopCount != 0) {
                    loopCountItem.setSelection(true);
                } else {
                    loopCountItem.setSelection(false);
                }
                loopCountItem.addSelectionListener(new SelectionListener() {
                    @Override
                    public void widgetSelected(SelectionEvent e) {
                        loopCountItem.setSelection(true);

                        String initLoop = null;
                        if (LoopCount != 0) {
                            initLoop = String.valueOf(LoopCount);
                        } else {
                            initLoop = INIT_LOOP_COUNT;
                        }

                        if (LoopCount != 0) {
                            loopCountItem.setSelection(false);
                            btn.setData(LoopCountName, 0);
                        } else {
                            InputDialog inputDialog = new InputDialog(composite.getShell(), Messages.Information,
                                    Messages.SettingCycles, initLoop, null);
                            int open = inputDialog.open();
                            String inputValue = null;
                            if (open == Window.OK) {
                                inputValue = inputDialog.getValue();
                                if (!CheckInputLoopCount(inputValue)) {
                                    return;
                                }
                                btn.setData(LoopCountName, Integer.valueOf(inputValue));
                            } else if (open == Window.CANCEL) {
                                btn.setData(LoopCountName, 0);
                            }
                        }

                    }

                    @Override
                    public void widgetDefaultSelected(SelectionEvent e) {
                    }
                });

                btn.setMenu(menu);
            }
        });

    }

    /**
     * Index of the combo entry behind the current figure, as last set by the selection handler.
     */
    public int getStreamIndex() {
        return streamIndex;
    }

    /**
     * Checks text from the time and count dialogs, showing a message and returning false for null,
     * empty or non-digit input. "0" is accepted and stores 0, which the handlers treat as not set;
     * "12a" and "-5" are rejected.
     */
    private boolean CheckInputLoopCount(String inputValue) {
        // filter the input Value
        if (inputValue == null || inputValue.equals("") || inputValue.length() == 0) {
            MessageDialog.openInformation(Display.getDefault().getActiveShell(), Messages.Information,
                    Messages.CycleNotEmpty);
            return false;
        } else {
            // The pattern allows only digits, so "007" passes and Integer.valueOf later reads it
            // as 7.
            if (!patten.matcher(inputValue).matches()) {
                MessageDialog.openInformation(Display.getDefault().getActiveShell(), Messages.Information,
                        Messages.PleaseEnterNumbers);
                return false;
            }
        }
        return true;
    }

    /**
     * Shows a button as running or idle and repaints it at once. syncExec runs the change on the
     * UI thread and waits for it, so Job threads can call it; from the UI thread it runs inline.
     * The forced updates let the new image appear before cast, window and vpss calls block the UI
     * thread.
     */
    private void setButtonSelectState(final Button btn, final boolean selectState) {
        Display.getDefault().syncExec(new Runnable() {
            @Override
            public void run() {
                if (selectState) {
                    btn.setSelection(true);
                    btn.setImage(video_stop);
                    // Updating the surface first flushes its pending paint before the button
                    // itself is redrawn and updated.
                    streamDrawComposite.update();
                    btn.redraw();
                    btn.update();
                } else {
                    btn.setSelection(false);
                    btn.setImage(video_run);
                    streamDrawComposite.update();
                    btn.redraw();
                    btn.update();
                }
            }
        });

    }

    /**
     * Same visual change without syncExec, so it has to run on the UI thread; each caller is a
     * selection handler.
     */
    private void setButtonSelectStateForDirect(final Button btn, final boolean selectState) {
        if (selectState) {
            btn.setSelection(true);
            btn.setImage(video_stop);
            btn.update();
        } else {
            btn.setSelection(false);
            btn.setImage(video_run);
            btn.update();
        }
    }

    /**
     * Puts Integer 0 under both keys so each getData cast in the listeners finds a value; 0 means
     * fixed-length and loop recording are off.
     */
    private void btnSetData(final Button btn, final String btnTimeName, final String btnCountName) {
        btn.setData(btnTimeName, 0);
        btn.setData(btnCountName, 0);
    }

    /**
     * Count-only form for buttons without a time setting.
     */
    private void btnSetData(final Button btn, final String btnCountName) {
        btn.setData(btnCountName, 0);
    }

    /**
     * Directory last set through setPath, or null if none has been set.
     */
    public String getPath() {
        return path;
    }

    /**
     * Stores the chosen directory; the browse handler copies it into the field and GlobleInfo
     * after the dialog returns OK.
     */
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Exposes the combo. Selecting an entry in code does not fire the figure handler unless
     * notifyListeners is called, as refresh does.
     */
    public Combo getStreamCombo() {
        return streamCombo;
    }

    /**
     * Returns the placeholder array itself, not a copy.
     */
    public static String[] getValidAvplay() {
        return VALID_AVPLAY;
    }
}
