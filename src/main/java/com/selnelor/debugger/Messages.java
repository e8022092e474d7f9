/*
 * Holds the plugin's translatable UI texts as public static String fields. The static initializer
 * calls NLS.initializeMessages, which fills each field whose name matches a key in the messages
 * properties file of this package. It picks the locale variant of that file when one exists. The
 * fields are ordinary statics, so any class reads them directly, e.g. Messages.Information as a
 * dialog title.
 */
package com.selnelor.debugger;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Dotted base name of the properties files, resolved like a resource bundle to
	 * com/selnelor/debugger/messages.properties plus locale suffixes.
	 */
	private static final String BUNDLE_NAME = "com.selnelor.debugger.messages"; //$NON-NLS-1$

	/**
	 * Field names are the lookup keys, so renaming a field needs the same rename in every
	 * properties file, or it loses its text.
	 */
	public static String Constants_0;

	public static String Constants_1;

	public static String Constants_2;

	public static String Constants_4;

	public static String Constants_5;

	/**
	 * Texts grouped by the view or class whose name forms the key prefix, followed by a running
	 * number.
	 */
	public static String DebuggerView_1;

	public static String DebuggerView_2;

	public static String DebuggerView_3;

	public static String DebuggerView_4;

	/**
	 * Keys are ordered as strings, which is why DebugLevel_10 to _19 sit between DebugLevel_1 and
	 * DebugLevel_2.
	 */
	public static String DebugLevel_0;

	public static String DebugLevel_1;

	public static String DebugLevel_10;

	public static String DebugLevel_11;

	public static String DebugLevel_12;

	public static String DebugLevel_13;

	public static String DebugLevel_14;

	public static String DebugLevel_15;

	public static String DebugLevel_16;

	public static String DebugLevel_17;

	public static String DebugLevel_18;

	public static String DebugLevel_19;

	public static String DebugLevel_2;

	public static String DebugLevel_20;

	public static String DebugLevel_21;

	public static String DebugLevel_22;

	public static String DebugLevel_23;

	public static String DebugLevel_24;

	public static String DebugLevel_25;

	public static String DebugLevel_26;

	public static String DebugLevel_27;

	public static String DebugLevel_28;

	public static String DebugLevel_29;

	public static String DebugLevel_3;

	public static String DebugLevel_30;

	public static String DebugLevel_31;

	public static String DebugLevel_4;

	public static String DebugLevel_5;

	public static String DebugLevel_6;

	public static String DebugLevel_7;

	public static String DebugLevel_8;

	public static String DebugLevel_9;

	/**
	 * Texts for the starter, file helper, help action and settings groups, grouped by their key
	 * prefixes.
	 */
	public static String DebugStarter_1;

	public static String DebugStarter_2;

	public static String DebugStarter_3;

	public static String DebugStarter_4;

	public static String DebugStarter_5;

	public static String FileUtils_3;

	public static String FileUtils_7;

	public static String HelpAction_0;

	public static String HelpAction_1;

	public static String IPSettingGroup_0;

	public static String LevelSettingGroup_0;

	public static String LevelSettingGroup_1;

	public static String UDPClientReadThread_0;

	/**
	 * Error text for a failed module name update.
	 */
	public static String UpdateModuleName_updateError;

	public static String UserSettingUtils_0;

	public static String UserSettingUtils_1;

	public static String UserSettingUtils_3;
	
	/**
	 * Prompts for choosing the message type and cut stream type, and for the auto refresh time.
	 */
	public static String UserSettingUtils_selectMessageType;
	
	public static String UserSettingUtils_selectCutStreamType;

	public static String UserSettingUtils_setAutoRefreshTime;
	
	public static String Second;
	
	public static String Search;
	
	/**
	 * Tips about saving debug info and where it is saved to.
	 */
	public static String TipDebugInfoSave;
	
	public static String TipDebugInfoSaveTo;
	
	public static String TipLabelIni;
	
	public static String TipDebugDialog;
	
	public static String CloseDebuggerOnRun;
	
	public static String Save_Success;
	
	/**
	 * Information and Warning serve as dialog titles. For example, the open, save and grab cycle
	 * actions show their notices under Information.
	 */
	public static String Information;
	
	public static String Warning;
	
	/**
	 * Shown when no telnet connection is active, for example before a grab cycle can be set.
	 */
	public static String Please_open_telnet;
	
	/**
	 * Labels and tips of the recording stream dialog.
	 */
	public static String RecordingStreamDialog_LABEL_FILE;
	
	public static String RecordingStreamDialog_LABEL_FILE_Tip;
	
	public static String RecordingStreamDialog_LABEL_BROWSE;
	
	public static String RecordingStreamDialog_Set_Stream;
	
	public static String Please_Stop_Before_Close;
	
	public static String Recording_Stream;
	
	public static String Please_click_stop;
	
	/**
	 * Notices that two TS recordings cannot run at the same time.
	 */
	public static String TSCanNotSameTime;
	
	/**
	 * Choices and prompts for fixed length or looping recordings.
	 */
	public static String FixedLengthRecords;
	
	public static String LoopRecording;
	
	public static String SettingRecordTime;
	
	public static String SettingCycles;
	
	public static String PleaseSettingSavePath;
	
	public static String BrowseFolder;
	
	/**
	 * Titles of the save and open file dialogs.
	 */
	public static String saveAs;
	
	public static String openFile;
	
	public static String SetGrabCycle;
	
	public static String EnterGrabRecord;
	
	public static String PleaseSetFilePath;
	
	/**
	 * Prompts for picking the track, sound, port and window targets of a recording.
	 */
	public static String SettingTrack;
	
	public static String SettingTrackAndSound;
	
	public static String SettingPortID;
	
	public static String SettingWindowID;
	
	/**
	 * Input checks for cycle values and numeric entry.
	 */
	public static String CycleNotEmpty;
	
	public static String PleaseEnterNumbers;
	
	public static String PleaseEnterIntNumbers;
	
	public static String Run;
	
	public static String Stop;
	
	public static String Clear;
	
	public static String SelectSound;
	
	public static String SelectVPSS;
	
	public static String SelectWindow;
	
	public static String SelectTrack;
	
	public static String SetRefreshCycle;
	
	public static String NotFoundMspDebug;
	
	public static String PerferenceSetMspDebugPath;
	
	public static String PerferencePath;
	
	public static String PerferenceExamplePath;
	
	public static String OutTSCanNotSameTime;
	
	public static String InTSCanNotSameTime;
	
	/**
	 * Asks the user to stop the running debug or proc capture first.
	 */
	public static String Please_stop_debugInfo;
	public static String Please_stop_procInfo;
	//标签页名称
	public static String DebugInfoTab;
	public static String ProcInfoTab;
	public static String RecordStreamTab;
	//流程图标签
	public static String StreamFigure;
	//刷新按钮名称
	public static String RefreshBtnName;
	//录制流名称
	public static String RecordStreamDemuxAllTS;
	/**
	 * Names for each point in the pipeline where a stream can be recorded.
	 */
	public static String RecordStreamDemuxTS;
	public static String RecordStreamDemuxES;
	public static String RecordStreamVdecES;
	public static String RecordStreamVdecYUV;
	public static String RecordStreamAdecES;
	public static String RecordStreamAdecPCM;
	public static String RecordStreamVPSSInYUV;
	public static String RecordStreamVPSSOutYUV;
	public static String RecordStreamWINDOWYUV;
	public static String RecordStreamDISPYUV;
	public static String RecordStreamTRACKYUV;
	public static String RecordStreamSOUNDYUV;
	/**
	 * Shown when a script write finds the connection busy.
	 */
	public static String ExecuteWriteScript_Connection_is_busy_please_try_later;
	
	public static String RefreshProcTree;
	
	public static String ConnectionInterrupted;
	
	public static String ConnectionType;
	
	/**
	 * Passed through NLS.bind with the file's absolute path, so the text should carry a {0}
	 * placeholder.
	 */
	public static String Composite_msg_file_exists_already_whether_to_overwrite_it;
	
	/**
	 * Shown by the open and save actions when the stream tab is selected.
	 */
	public static String StreamNotSupportOpenAndSave;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
}
