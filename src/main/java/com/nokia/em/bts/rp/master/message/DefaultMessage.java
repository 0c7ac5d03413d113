/*
 * Message2 subclass whose render always returns an empty string; static strictMode is shared by
 * all instances.
 */
package com.nokia.em.bts.rp.master.message;

public class DefaultMessage extends Message2 {

	public static boolean strictMode = false;

	public DefaultMessage(int id) {
		super(id);
	}

	@Override
	protected String render(){
		return "";
	}
}
