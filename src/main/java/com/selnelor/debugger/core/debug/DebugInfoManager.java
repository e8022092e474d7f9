/*
 * Keeps debug entries in two alternating lists so the table view never holds more than
 * SAVE_TO_LOG_NUMBER rows, and tells refresh listeners whenever the content changes. isSelectList
 * picks the list that receives new entries and that getList and clear act on. add(info, view) logs
 * each entry, and once a list fills it points the view's table at the other list on the UI thread
 * and empties the full one.
 */
package com.selnelor.debugger.core.debug;

import com.selnelor.debugger.listener.IRefreshUIListener;
import com.selnelor.debugger.model.DebugInfo;
import com.selnelor.debugger.views.DebuggerView;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Display;

/**
 * 
 * @ClassName: DebugInfoManager 
 * @Description: 调试信息管理器,内部实现为加载的调试信息能够被监听
 * 
 */
public class DebugInfoManager {
	private static final Logger logger = LogManager.getLogger(DebugInfoManager.class);
	private List<IRefreshUIListener> listeners = new ArrayList<IRefreshUIListener>();
	private List<DebugInfo> list = new ArrayList<DebugInfo>();
	private List<DebugInfo> otherList = new ArrayList<DebugInfo>();
	//当前写入的是list(true)还是otherList(false)
	private boolean  isSelectList =true;
	public static final int BUFFER_NUMBER=10000;
	public static final int SAVE_TO_LOG_NUMBER=10000;
	
	public static DebugInfo createDebugInfo(String time, String mess){
		return new DebugInfo(time, mess);
	}
	
	public void add(final DebugInfo info, final DebuggerView view){
		if(isSelectList){
			list.add(info);
			System.out.println(list.size());
			
			logger.info(info.toString().trim());	
			dispatchListener();
		}else{
			otherList.add(info);
			System.out.println(otherList.size());
			
			logger.info(info.toString().trim());
			dispatchListener();			
		}
		//某个列表达到SAVE_TO_LOG_NUMBER行时，表格切换到另一个列表并清空已满的列表
		if (list.size() >= SAVE_TO_LOG_NUMBER) {
			Display.getDefault().syncExec(new Runnable() {
				@Override
				public void run() {
					TableViewer viewer = view.getViewer();
					viewer.setInput(otherList);
					list.clear();				
				}
			});
			isSelectList = false;
		}
		// The mirror case flips isSelectList back inside the UI runnable, so writes return to list
		// only after the table points at it.
		if (otherList.size() >= SAVE_TO_LOG_NUMBER) {
			Display.getDefault().syncExec(new Runnable() {
				@Override
				public void run() {
					TableViewer viewer = view.getViewer();
					isSelectList = true;
					viewer.setInput(list);
					otherList.clear();							
				}
			});
		}
	}
	
	/**
	 * Bulk add does not check the size, so a batch can take the active list past the limit until
	 * the next single add.
	 */
	public void add(List<DebugInfo> infoList){
		if(isSelectList){
			list.addAll(infoList);
		}
		else{
			otherList.addAll(infoList);
		}
		dispatchListener();
	}
	public List<DebugInfo> getList(){
		if(isSelectList){
			return list;
		}
		else{
			return otherList;
		}
	}
	
	/**
	 * Listeners are notified before the active list is emptied; the returned reference is that
	 * same list, now empty.
	 */
	public List<DebugInfo> clear(){
		dispatchListener();
		if(isSelectList){
			list.clear();
			return list;
		}else{
			otherList.clear();
			return otherList;
		}
	}
	
	/**
	 * Duplicate registrations are ignored, so each listener is refreshed once per dispatch.
	 */
	public void addRefreshListener(IRefreshUIListener listener){
		if(listeners.contains(listener)){
			return ;
		}
		listeners.add(listener);
	}
	
	public void removeRefreshListener(IRefreshUIListener listener){
		if(!listeners.contains(listener)){
			return ;
		}
		listeners.remove(listener);
	}
	
	public void dispatchListener(){
		for(IRefreshUIListener listener : listeners){
			listener.refresh();
		}
	}
}
