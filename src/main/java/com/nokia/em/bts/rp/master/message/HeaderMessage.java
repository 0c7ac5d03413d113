package com.nokia.em.bts.rp.master.message;

/**
 * A document that holds only a header.
 */
public class HeaderMessage extends DefaultMessage {

	public static int flag = 0;

	/**
	 * Made for a document whose header is followed by no body.
	 */
	public HeaderMessage(int id) {
		super(id);
	}
}
