/*
 * Opens and drives a UDP debug session with a remote target. start runs init under a progress
 * dialog. init handshakes with DEBUG_CONN, hands the socket to DebugUtils for output reading on a
 * separate thread, requests module info, turns debugging on at the configured level and starts a
 * keep-alive thread. The volatile started flag ties these together: stop clears it, which ends the
 * keep-alive loop, and reset and clear send level changes only while it is set.
 */
package com.selnelor.debugger.core.debug;

import com.selnelor.debugger.Messages;
import com.selnelor.debugger.model.Command;
import com.selnelor.debugger.model.Constants;
import com.selnelor.debugger.model.GlobleInfo;
import com.selnelor.debugger.model.ModuleInfo;
import com.selnelor.debugger.thread.UDPClientReadThread;
import com.selnelor.debugger.ui.group.IPSettingGroup;
import com.selnelor.debugger.utils.DebugUtils;
import com.selnelor.debugger.utils.MessageUtils;
import com.selnelor.debugger.views.DebuggerView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.reflect.InvocationTargetException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.channels.DatagramChannel;
import java.nio.channels.Selector;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Button;
import org.eclipse.ui.PlatformUI;

/**
 * 
 * @ClassName: DebugStarter 
 * @Description: 调试启动
 * 
 */
public class DebugStarter {
	private Selector selector;
	private String ip = "";
	private int port = 0;
	private int level = 0;
	private DebuggerView debugView;
	private Vector<ModuleInfo> vec;
	/**
	 * Written by start and stop and read by the keep-alive thread, hence volatile.
	 */
	private volatile boolean started = false;
	private Thread udpClientReadThread;

	public DebugStarter(String ip, int port, int level, DebuggerView view) {
		this.ip = ip;
		this.port = port;
		this.level = level;
		this.debugView = view;

	}

	public DebugStarter() {
	}

	public void start() {
		try {
			// run(true, false, ...) forks init off the UI thread and gives the dialog no cancel
			// button; exceptions escaping init reach this catch, wrapped by the progress service,
			// and are shown as an error.
			PlatformUI.getWorkbench().getProgressService().run(true, false, new IRunnableWithProgress() {
				public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
					monitor.beginTask(Messages.DebugStarter_1, IProgressMonitor.UNKNOWN);					
					init();
					monitor.done();	
				}
			});			
		} catch (Exception e) {
			MessageUtils.showMessage(MessageUtils.ERROR, Messages.DebugStarter_2, e.getMessage());
		}
	}
	
	  public class UDPLinkCreate {
			private static final int TIMEOUT =2500;
			private static final int MAXTRIES=5;
		    /**
		     * Sends cmd and waits up to TIMEOUT ms for one reply, resending after each timeout;
		     * after MAXTRIES timeouts (at most 5 × 2500 ms = 12.5 s) it returns null, while other
		     * I/O errors propagate to the caller.
		     */
		    public byte[] sendWithResponse(InetSocketAddress iAdress, Command cmd,DatagramSocket socket)throws IOException
		    {
		      int tries = 0;
		      boolean receivedResponse = false;
		      socket.setSoTimeout(TIMEOUT);
		      ByteArrayOutputStream bas=new ByteArrayOutputStream();
		    	cmd.write(bas);
				byte [] bytes = bas.toByteArray();
				bas.close();
				DatagramPacket sendPacket= new DatagramPacket(bytes,bytes.length,iAdress);
				byte[] bytesReceive=new byte[Constants.DEBUG_REMAINBUF_SIZE];
				DatagramPacket receivePacket = new DatagramPacket(new byte[bytesReceive.length],bytesReceive.length);
				byte [] receive = null;
		      // 超时后重发，直到收到应答或达到最大次数
		      do
		      {
		    	socket.send(sendPacket);
		        try
		        {
		        	socket.receive(receivePacket);
		        	// getData returns the whole receive buffer of DEBUG_REMAINBUF_SIZE bytes, not
		        	// only the bytes of the reply.
		        	receive=receivePacket.getData();
		          receivedResponse = true;
		        }
		        catch (InterruptedIOException e)
		        {
		          tries += 1;
		        }
		      }while ((!receivedResponse) && (tries < MAXTRIES));
		      return receive ;
		    }
		  }
	public boolean init() {
		UDPLinkCreate udpLinkCreate= new UDPLinkCreate();
		DatagramChannel datagramChannel = null;
		DatagramSocket socket = null;
		try {
			datagramChannel = DatagramChannel.open();			
			// 使用 datagram socket
			socket = datagramChannel.socket();
			// The handshake command carries parameter 0; a null response means the target never
			// answered within the retries.
			byte[] response=udpLinkCreate.sendWithResponse(new InetSocketAddress(ip,port),DebugUtils.makeCommand(Constants.Command.DEBUG_CONN,0 ),socket);
			if(response!=null)
			{
				DebugUtils.addItemToView(debugView, 
						DebugInfoManager.createDebugInfo(DebugUtils.getCurrentTime(), new String(
								DebugUtils.cToJavaChar(response))));		
				// On success the socket stays open and is passed on, so this method closes it only
				// on the failure paths.
				selector=DebugUtils.initDebugOut(ip,port,socket);			
				Runnable task = new UDPClientReadThread(selector,debugView);
				udpClientReadThread = new Thread(task);
				udpClientReadThread.start();
	
				// Module info is requested before debugging is turned on with the level given to
				// the constructor or setLevel.
				Command startCmd = DebugUtils.makeCommand(Constants.Command.DEBUG_GET_MODULE_INFO, 0);
				DebugUtils.sendCommand(startCmd);	
				
				Command openCmd = DebugUtils.makeCommand(Constants.Command.DEBUG_ON, level);
				DebugUtils.sendCommand(openCmd);
				started = true;
				
				GlobleInfo.intance.fireStartListener();
				
				new Thread(new KeepConnThread()).start();
				return true;
			}else
			{			
				socket.close();
				MessageUtils.showMessage(MessageUtils.WARN, Messages.Warning, Messages.DebugStarter_3);
				return false;    	
			}
		} catch (IOException e) {
			if (socket != null && !socket.isClosed()){
				socket.close();
			}
			MessageUtils.showMessage(MessageUtils.ERROR, Messages.Warning, Messages.DebugStarter_5);
			return false;
		}
		
	}

	public void stop() {
		Command debugCmd = DebugUtils.makeCommand(Constants.Command.DEBUG_DISC, level);
		DebugUtils.sendCommand(debugCmd);
		this.started = false;
		
		GlobleInfo.intance.fireStopListener();
	}
	
	// 调试启动期间每9秒发送一次连接测试命令
	class KeepConnThread implements Runnable{

		@Override
		public void run() {
			Command testCmd = DebugUtils.makeCommand(Constants.Command.DEBUG_TEST, 0);
			try{
				// Each pass sends DEBUG_TEST and then sleeps DEBUG_TIMEOUT ms, so a stop ends the
				// loop only after the current sleep finishes.
				while(started){
					DebugUtils.sendCommand(testCmd);
					Thread.sleep(Constants.DEBUG_TIMEOUT);
				}
			}catch(InterruptedException e){}
		}
		
	}

	public void reset(Vector<ModuleInfo> vec) {
		if (started == true) {
			// Each of the vec.size() rows of rs yields one DEBUG_ON carrying its module number;
			// the loop is bounded by the counter i.
			String[][] rs = DebugLevelsManager.getNewAllLevels(vec);
			int i=0;
			for (Iterator<ModuleInfo> iter = vec.iterator(); iter.hasNext() && i<vec.size();) {
				int m_iOnValue = 0;
				int m_iOffValue = 0;
				int level= Integer.valueOf(rs[i][1]);
				m_iOnValue = level;
				if (isStarted()) {
					setDebugLevel(m_iOnValue, m_iOffValue);
				}
				i++;
			}
		}
	}
	
	public void clear(Vector<ModuleInfo> vec,ArrayList<Button> selectButtonLists) {
		if (started == true) {
			// Sends DEBUG_OFF for a module once per selected button whose data string parses to
			// the same module number; modules without a matching button get no command.
			String[][] rs = DebugLevelsManager.getNewAllLevels(vec);
			int i=0;
			for (Iterator<ModuleInfo> iter = vec.iterator(); iter.hasNext() && i<vec.size();) {
				int m_iOnValue = 0;
				int m_iOffValue = 0;
				int level= Integer.valueOf(rs[i][1]);
				m_iOffValue = level;
				if (isStarted()) {
					for(int j=0;j<selectButtonLists.size();j++){
						Button button =selectButtonLists.get(j);
						int buttonLevel=Integer.valueOf((String) button.getData());
						if(level==buttonLevel){
							setDebugLevel(m_iOnValue, m_iOffValue);
						}
					}
				}
				i++;
			}
		}
	}
	
	/**
	 * A zero argument means no command of that kind; when both are non-zero, DEBUG_ON goes out
	 * before DEBUG_OFF.
	 */
	public void setDebugLevel(int m_iOnValue, int m_iOffValue) {
		Command debugCmd=null;
		if (m_iOnValue != 0) {
			int ulCmdPara = getLogLevel(m_iOnValue);
			debugCmd = DebugUtils.makeCommand(Constants.Command.DEBUG_ON,
					ulCmdPara);
			DebugUtils.sendCommand(debugCmd);
			System.out.println("open" + debugCmd);
		}
		if (m_iOffValue != 0) {
			int ulCmdPara = getLogLevel(m_iOffValue);
			debugCmd = DebugUtils.makeCommand(Constants.Command.DEBUG_OFF,
					ulCmdPara);
			DebugUtils.sendCommand(debugCmd);
			System.out.println("close" + debugCmd);
		}
	}
	
	// 低16位为模块号，高位为日志级别索引
	public int getLogLevel(int ulCmdPara){
		// Example: module 26 with log level index 3 gives 26 | (3 << 16) = 196634; module numbers
		// above 0xFFFF lose their high bits.
		IPSettingGroup ipSettingGroup=debugView.getIpGroup();
		int logLevelIndex=ipSettingGroup.getLogLevelIndex();
		ulCmdPara=(ulCmdPara & 0xFFFF) | (logLevelIndex << 16);
		return ulCmdPara;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public boolean isStarted() {
		return started;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public Vector<ModuleInfo> getVec() {
		return vec;
	}

	public void setVec(Vector<ModuleInfo> vec) {
		this.vec = vec;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setDebugView(DebuggerView debugView) {
		this.debugView = debugView;
	}

	public Thread getUdpClientReadThread() {
		return udpClientReadThread;
	}

	public void setUdpClientReadThread(Thread udpClientReadThread) {
		this.udpClientReadThread = udpClientReadThread;
	}
}
