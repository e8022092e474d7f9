/*
 * Reads debugger log files and appends debugger output to them. Readers go line by line and skip
 * empty lines: readItemsFromFile parses each line into a DebugInfo, and readItemsFromFileToProc
 * gathers the lines into one text. Writers open the file in append mode and add each entry
 * trimmed, followed by the platform line separator. No method throws; an I/O failure is shown as
 * an error dialog through MessageUtils.showMessage, and the caller gets whatever was read or
 * written before it.
 */
package com.selnelor.debugger.utils;

import com.selnelor.debugger.Messages;
import com.selnelor.debugger.core.debug.DebugInfoManager;
import com.selnelor.debugger.model.DebugInfo;
import com.selnelor.debugger.model.proc.ProcCatInfoManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {
	static int flag = 1;
	/**
	 * Read DebugInfo from some file, and make it to list
	 * 
	 * @param path
	 *            the location of log file
	 */
	public static List<DebugInfo> readItemsFromFile(String path) {
		List<DebugInfo> items = new ArrayList<DebugInfo>();

		BufferedReader br = null;

		try {

			String item = "";
			br = new BufferedReader(new FileReader(path));
			while ((item = br.readLine()) != null) {
				if (item.length() > 0) {
					String time = "";
					String mess = item;
					// Only the first "[" and the first "]" are used. For "[10:02] start", time is
					// "[10:02]" and mess is " start" with its leading space. For "a]b[c]", "]"
					// comes before "[", so time stays empty and the whole line is the message.
					int indexLast = item.indexOf("[");
					int indexNext = item.indexOf("]");
					if (indexLast != -1 && indexNext != -1 && indexNext > indexLast) {
						time = item.substring(indexLast, indexNext + 1);
						mess = item.substring(indexNext + 1);
					}
					// Lines without a valid bracket pair still become an item, with an empty time.
					items.add(DebugInfoManager.createDebugInfo(time, mess));
				}
			}
		} catch (FileNotFoundException e) {
			MessageUtils.showMessage(MessageUtils.ERROR, Messages.FileUtils_3,
					e.getMessage());
		} catch (IOException e) {
			MessageUtils.showMessage(MessageUtils.ERROR, Messages.FileUtils_7,
					e.getMessage());
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					MessageUtils.showMessage(MessageUtils.ERROR,
							Messages.FileUtils_7, e.getMessage());
				}
			}
		}
		// After a failure this returns the items read so far, possibly an empty list, but never
		// null.
		return items;
	}

	public static StringBuilder readItemsFromFileToProc(String path) {
		StringBuilder catInfo = new StringBuilder();

		BufferedReader br = null;

		try {

			String item = "";
			br = new BufferedReader(new FileReader(path));
			while ((item = br.readLine()) != null) {
				if (item.length() > 0) {
					// Each kept line ends with "\r\n" whatever the platform, unlike the writers,
					// which use the system line separator.
					catInfo.append(item + "\r\n");
				}
			}
		} catch (FileNotFoundException e) {
			MessageUtils.showMessage(MessageUtils.ERROR, Messages.FileUtils_3,
					e.getMessage());
		} catch (IOException e) {
			MessageUtils.showMessage(MessageUtils.ERROR, Messages.FileUtils_7,
					e.getMessage());
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					MessageUtils.showMessage(MessageUtils.ERROR,
							Messages.FileUtils_7, e.getMessage());
				}
			}
		}
		// After a read error this returns the text gathered so far, possibly empty.
		return catInfo;
	}

	/**
	 * Save one DebugInfo to log file
	 * 
	 * @param path
	 *            the location of log file
	 * @param di
	 *            the item which should be save to log file
	 */
	public static void saveItemToFile(String path, DebugInfo di) {
		// A null item is ignored silently, with no dialog.
		if (di == null)
			return;
		BufferedWriter bw = null;
		try {
			File file = new File(path);
			if (!file.exists()) {
				// If createNewFile returns false, for example because the file appeared after the
				// exists check, this is reported as a failure and nothing is written.
				if (!file.createNewFile()) {
					MessageUtils.showMessage(MessageUtils.ERROR,
							Messages.FileUtils_7,
							"The file: " + file.getName() + " cannot be created.");
					return;
				}
			}
			// The second argument true opens the file for appending, so earlier entries are kept.
			bw = new BufferedWriter(new FileWriter(path, true));
			// Trimming removes any whitespace or line breaks at either end of the item's text, so
			// each entry ends with exactly one separator.
			bw.write(di.toString().trim());
			bw.write(System.getProperty("line.separator")); //$NON-NLS-1$
			bw.flush();
		} catch (IOException e) {
			MessageUtils.showMessage(MessageUtils.ERROR, Messages.FileUtils_7,
					e.getMessage());
		} finally {
			if (bw != null) {
				try {
					bw.close();
				} catch (IOException e) {
					MessageUtils.showMessage(MessageUtils.ERROR,
							Messages.FileUtils_7, e.getMessage());
				}
			}
		}
	}

	public static void saveDebugInfoToFile(DebugInfoManager debugInfoManager,
			String path) {
		BufferedWriter bw = null;
		try {
			// Unlike saveItemToFile, there is no existence check before opening the file.
			bw = new BufferedWriter(new FileWriter(path, true));

			List<DebugInfo> list = debugInfoManager.getList();
			for (DebugInfo di : list) {
				bw.write(di.toString().trim());
				bw.write(System.getProperty("line.separator")); //$NON-NLS-1$
				// Each entry is flushed as soon as it is written, before the next one.
				bw.flush();
			}
			// The success dialog appears only if every write succeeded; an IOException jumps past
			// it to the error dialog.
			MessageUtils.showMessage(MessageUtils.INFO,
					Messages.Information, Messages.Save_Success);
		} catch (IOException e) {
			MessageUtils.showMessage(MessageUtils.ERROR, Messages.FileUtils_7,
					e.getMessage());
		} finally {
			if (bw != null) {
				try {
					bw.close();
				} catch (IOException e) {
					MessageUtils.showMessage(MessageUtils.ERROR,
							Messages.FileUtils_7, e.getMessage());
				}
			}
		}
	}

	public static void saveCatInfoToFile(ProcCatInfoManager procCatInfoManager,
			String path) {
		BufferedWriter bw = null;
		try {
			bw = new BufferedWriter(new FileWriter(path, true));
			// The whole list's toString is written as one block, not as one line per entry.
			bw.write(procCatInfoManager.getProcCatInfoList().toString().trim());
			bw.write(System.getProperty("line.separator")); //$NON-NLS-1$
			bw.flush();
			MessageUtils.showMessage(MessageUtils.INFO, Messages.Information,
					Messages.Save_Success);
		} catch (IOException e) {
			MessageUtils.showMessage(MessageUtils.ERROR, Messages.FileUtils_7,
					e.getMessage());
		} finally {
			if (bw != null) {
				try {
					bw.close();
				} catch (IOException e) {
					MessageUtils.showMessage(MessageUtils.ERROR,
							Messages.FileUtils_7, e.getMessage());
				}
			}
		}
	}

	/**
	 * This overload appends raw text with the same create-then-append steps as saveItemToFile. It
	 * shows no success dialog, and null content is ignored.
	 */
	public static void saveCatInfoToFile(String path, String content) {
		if (content == null)
			return;
		BufferedWriter bw = null;
		try {
			File file = new File(path);
			if (!file.exists()) {
				if (!file.createNewFile()) {
					MessageUtils.showMessage(MessageUtils.ERROR,
							Messages.FileUtils_7,
							"The file: " + file.getName() + " cannot be created.");
					return;
				}
			}
			bw = new BufferedWriter(new FileWriter(path, true));
			bw.write(content.trim());
			bw.write(System.getProperty("line.separator")); //$NON-NLS-1$
			bw.flush();
		} catch (IOException e) {
			MessageUtils.showMessage(MessageUtils.ERROR, Messages.FileUtils_7,
					e.getMessage());
		} finally {
			if (bw != null) {
				try {
					bw.close();
				} catch (IOException e) {
					MessageUtils.showMessage(MessageUtils.ERROR,
							Messages.FileUtils_7, e.getMessage());
				}
			}
		}
	}
}
