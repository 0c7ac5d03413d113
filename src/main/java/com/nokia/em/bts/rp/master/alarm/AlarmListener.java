package com.nokia.em.bts.rp.master.alarm;

/**
 * The AlarmListener is an interface for alarm changes.
 */
public interface AlarmListener {
	/** The Constant ENABLE. */
	public final static int ACTION_ENABLE = 27;
	
	/** The Constant DISABLE. */
	public final static int ACTION_DISABLE = 28;
	
	/** The Constant ACK. */
	public final static int ACTION_ACK = 29;
	
	/** The Constant RST. */
	public final static int ACTION_RESET = 30;
	
	/** The Constant QUERY. */
	public final static int ACTION_QUERY = 31;
	
	/**
	 * Alarm is received.
	 * 
	 * @param alarmId The alarm id.
	 */
	public void onAlarm(int alarmId);
	
	/**
	 * Alarm is updated.
	 * 
	 * @param siteId the site id
	 */
	public void onUpdate(int siteId);

	/**
	 * Alarms are reset.
	 */
	public void onReset();
}
