package com.nokia.em.bts.rp.master.alarm;

/**
 * The NoOpAlarmListener provides no operation implementation for the AlarmListener interface.
 * 
 */
public class NoOpAlarmListener implements AlarmListener {
	/* (non-Javadoc)
	 * @see com.nokia.em.bts.rp.master.alarm.AlarmListener#onAlarm(int)
	 */
	@Override
	public void onAlarm(int alarmId) {
		// do nothing
	}

	/* (non-Javadoc)
	 * @see com.nokia.em.bts.rp.master.alarm.AlarmListener#onUpdate(int)
	 */
	@Override
	public void onUpdate(int siteId) {
		// do nothing
	}

	/* (non-Javadoc)
	 * @see com.nokia.em.bts.rp.master.alarm.AlarmListener#onReset()
	 */
	@Override
	public void onReset() {
		// do nothing	
	}
}
