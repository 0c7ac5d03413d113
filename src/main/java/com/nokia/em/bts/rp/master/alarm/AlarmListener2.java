/*
 * Event-listener contract whose single method receives an AlarmRecord.
 */
package com.nokia.em.bts.rp.master.alarm;

import java.util.EventListener;

public interface AlarmListener2 extends EventListener
{
	void onAlarm( AlarmRecord r );
}
