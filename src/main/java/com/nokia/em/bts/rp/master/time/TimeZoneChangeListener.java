package com.nokia.em.bts.rp.master.time;

import java.util.EventListener;

/**
 * Listener of the BTS's time zone changes.
 */
public interface TimeZoneChangeListener extends EventListener
{
}
