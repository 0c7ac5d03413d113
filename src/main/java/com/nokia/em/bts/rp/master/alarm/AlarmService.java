package com.nokia.em.bts.rp.master.alarm;

import java.util.Vector;

import com.nokia.em.bts.rp.master.message.Message2;

/**
 * The AlarmService is an interface for the alarm (in)direct interactions.
 */
public interface AlarmService {
	/** The Constant TYPE_RAISED. */
	public final int TYPE_RAISED = AlarmRecord.TYPE_RAISED;
	
	/** The Constant TYPE_CLEARED. */
	public final int TYPE_CLEARED = AlarmRecord.TYPE_CLEARED;
	
	/** The Constant TYPE_UPDATE. */
	public final int TYPE_UPDATE = AlarmRecord.TYPE_UPDATE;
	
	/** The Constant TYPE_SYNC. */
	public final int TYPE_SYNC = AlarmRecord.TYPE_SYNC;
	
	/** The Constant MSG_ALARM_REPORT. */
	public final int MSG_ALARM_REPORT = AlarmRecord.MSG_ALARM_REPORT;
	
	/** The Constant MSG_ALARM_ACK. */
	public final int MSG_ALARM_ACK = AlarmRecord.MSG_ALARM_ACK;
	
	/** The Constant MSG_ALARM_RESET. */
	public final int MSG_ALARM_RESET = AlarmRecord.MSG_ALARM_RESET;
	
	/** The Constant RESULT_NONE. */
	public final int RESULT_NONE = AlarmRecord.RESULT_NONE;
	
	/** The Constant MSG_ALARM_QUERY. */
	public final int MSG_ALARM_QUERY = AlarmRecord.MSG_ALARM_QUERY;
	
	/** The Constant MSG_ALARM_STATUS. */
	public final int MSG_ALARM_STATUS = AlarmRecord.MSG_ALARM_STATUS;
	
	/** The Constant LEVEL_MAJOR. */
	public final int LEVEL_MAJOR = AlarmRecord.LEVEL_MAJOR;
	
	/** The Constant LEVEL_MINOR. */
	public final int LEVEL_MINOR = AlarmRecord.LEVEL_MINOR;

	/** The Constant CMD_START. */
	public final int CMD_START = AlarmRecord.CMD_START;
	
	/** The Constant CMD_START_A. */
	public final int CMD_START_A = AlarmRecord.CMD_START_A;
	
	/** The Constant CMD_START_B. */
	public final int CMD_START_B = AlarmRecord.CMD_START_B;
	
	/** The Constant CMD_START_C. */
	public final int CMD_START_C = AlarmRecord.CMD_START_C;
	
	/** The Constant CMD_STOP. */
	public final int CMD_STOP = AlarmRecord.CMD_STOP;
	
	/** The Constant CMD_STOP_A. */
	public final int CMD_STOP_A = AlarmRecord.CMD_STOP_A;
	
	/** The Constant MSG_CONFIG. */
	public final int MSG_CONFIG = AlarmRecord.MSG_CONFIG;
	
	/** The Constant CMD_OPEN. */
	public final int CMD_OPEN = AlarmRecord.CMD_OPEN;
	
	/** The Constant CMD_CLOSE. */
	public final int CMD_CLOSE = AlarmRecord.CMD_CLOSE;
	
	/** The Constant MSG_ALARM_LIST. */
	public final int MSG_ALARM_LIST = AlarmRecord.MSG_ALARM_LIST;
	
	/** The Constant MSG_CONFIG_ACK. */
	public final int MSG_CONFIG_ACK = AlarmRecord.MSG_CONFIG_ACK;
	
	/** The Constant MSG_CONFIG_NACK. */
	public final int MSG_CONFIG_NACK = AlarmRecord.MSG_CONFIG_NACK;
	
	/** The Constant MSG_CONFIG_DONE. */
	public final int MSG_CONFIG_DONE = AlarmRecord.MSG_CONFIG_DONE;
	
	/** The Constant PRIORITY_HIGH. */
	public final int PRIORITY_HIGH = AlarmRecord.PRIORITY_HIGH;
	
	/** The Constant PRIORITY_LOW. */
	public final int PRIORITY_LOW = AlarmRecord.PRIORITY_LOW;
	
	/** The Constant PRIORITY_MEDIUM. */
	public final int PRIORITY_MEDIUM = AlarmRecord.PRIORITY_MEDIUM;
	
	/** The Constant PRIORITY_NONE. */
	public final int PRIORITY_NONE = AlarmRecord.PRIORITY_NONE;
		
	/** The Constant STATE_OPEN. */
	public final static int STATE_OPEN = AlarmRecord.STATE_OPEN;

	/** The Constant CLOSED. */
	public final static int STATE_CLOSED = AlarmRecord.STATE_CLOSED;

	/** The Constant PENDING. */
	public final static int STATE_PENDING = AlarmRecord.STATE_PENDING;

	/** The Constant ACKED. */
	public final static int STATE_ACKED = AlarmRecord.STATE_ACKED;

	/** The Constant UNKNOWN. */
	public final static int STATE_UNKNOWN = AlarmRecord.STATE_UNKNOWN;

	/** The Constant DEFAULT_SOURCE. */
	public final static Message2.Source DEFAULT_SOURCE = Message2.Source.BTS;
	
	/**
	 * Adds the handler.
	 * 
	 * @param handler the handler
	 */
	public void addHandler(AlarmListener2 handler);
	
	/**
	 * Removes the handler.
	 * 
	 * @param handler the handler
	 */
	public void removeHandler(AlarmListener2 handler);

	/**
	 * Gets the alarms.
	 * 
	 * @return the alarms
	 */
	public Vector getAlarms();
	
	/**
	 * Gets the alarms for the given type.
	 * 
	 * @param actorType The type.
	 * 
	 * @return the alarms
	 */
	public Vector getAlarmsByType(int actorType);
	
	/**
	 * Clears the alarms
	 */
	public void clear();
	
	/**
	 * Sets the optional alarm listener.
	 */
	public void setListener(AlarmListener listener);
	
	/**
	 * Refreshes alarm listener.
	 */
	public void refresh();
}
