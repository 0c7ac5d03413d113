/*
 * Background task that runs the alarm monitor's check, returning that check's result as the task
 * result.
 */
package com.nokia.em.bts.rp.master.alarm;

import com.nokia.em.bts.rp.master.AppState;
import com.nokia.em.bts.rp.master.tool.BackgroundTask;

class CheckTask extends BackgroundTask
{

	@Override protected Object execute()
	{
		// While offline, the monitor is reset instead of checked, and the task reports true.
		if( AppState.isOffline() ) {
			monitor.reset();
			return true;
		} else {
			return monitor.check();
		}
	} 
	
	CheckTask( AlarmMonitor monitor )
	{
		this.monitor = monitor;
	}
	final AlarmMonitor monitor;
	
}
