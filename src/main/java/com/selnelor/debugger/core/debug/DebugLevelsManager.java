/*
 * Static helpers that build level tables: an array filled with one state, a bit mask with the low
 * num bits set, name/value pairs from the DebugLevel enum, and name/number pairs from module
 * descriptors.
 */
package com.selnelor.debugger.core.debug;

import com.selnelor.debugger.model.DebugLevel;
import com.selnelor.debugger.model.ModuleInfo;
import com.selnelor.debugger.core.Test;

import java.util.Iterator;
import java.util.Vector;

/**
 * 
 * @ClassName: DebugLevelsManager 
 * 
 */
public class DebugLevelsManager {
	
	/**
	 * The byte state widens with its sign, so (byte)0xFF fills every slot with -1. A num of 0
	 * gives an empty array.
	 */
	public static int[] setDebugLevels(byte state, int num){
		int[] lev = new int[num];
		for(int i = 0; i < num; i++){
			lev[i] = state;
		}
		return lev;
		
	}
	
	
	/**
	 * The loop sets bits 0 to num-1, so num 4 gives binary 1111 = 15, and num 0 gives 0.
	 */
	public static int computeAllLevels(int state, int num){   
		int m_value = 0;
		for(int i = 0; i < num; i++){
			m_value |= (1<< i);
		}
		return m_value;
	}
	
	
	public static String[][] getAllLevels() {
		String[][] rs = null;
		DebugLevel[] debugLevels = DebugLevel.values();
		if(debugLevels != null && debugLevels.length>0){
			rs = new String[debugLevels.length][2];
			for (int i = 0; i < debugLevels.length ; i++ ) {
				DebugLevel debugLevel = debugLevels[i];
				rs[i][0] = debugLevel.getName();
				rs[i][1] = String.valueOf(debugLevel.getValue());
			}
		}
		return rs;
	}
	
	public static String[][] getNewAllLevels(Vector<ModuleInfo> vec) {
		 String[][] rs = new String[vec.size()][2];
		 int i=0;
		 for (Iterator<ModuleInfo> iter = vec.iterator(); iter.hasNext() ;) {
			 ModuleInfo moduleInfo = iter.next();
			 String moduleId = moduleInfo.getModuleId();
			 // The first two characters are dropped and the rest is parsed as hex, so "0x1A"
			 // yields 26; an id shorter than two characters or with non-hex digits throws.
			 moduleId = moduleId.substring(2,moduleId.length());
			 int moduleIdInt = Integer.parseInt(moduleId,16);
			 rs[i][0] = moduleInfo.getModuleName();
			 rs[i][1] = String.valueOf(moduleIdInt);
			 i++;
		 }
		 Test.sortArray(rs);
		 return rs;
	}
	
	
}
