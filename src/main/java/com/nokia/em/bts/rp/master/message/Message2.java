package com.nokia.em.bts.rp.master.message;

/**
 * The base of every message exchanged with the BTS. A request writes its body
 * with {@link #render()}; {@link #toDocument()} wraps it in the document that
 * is sent, whose header carries the message's id.
 */
public abstract class Message2 {

	/**
	 * The side a message comes from.
	 */
	public enum Source {
		BTS
	}

	/** Counts the alarm records created while set. */
	public static boolean enabled = false;

	public static boolean flowFlag = false;

	private final int id;
	private final Source source;
	private int groupLevel;
	private int nodeState;
	private boolean unauthorized;
	private String description;

	public Message2(final int id) {
		// A message comes from the BTS unless another source is given.
		this(id, Source.BTS);
	}

	public Message2(final int id, final Source source) {
		this.id = id;
		this.source = source;
	}

	/**
	 * @return the message's id, by which a response is matched to its request
	 */
	public int getId() {
		return id;
	}

	public void setGroupLevel(final int groupLevel) {
		this.groupLevel = groupLevel;
	}

	public void setNodeState(final int nodeState) {
		this.nodeState = nodeState;
	}

	public void setUnauthorized(final boolean unauthorized) {
		this.unauthorized = unauthorized;
	}

	public String getName() {
		return getClass().getSimpleName();
	}

	public int getKind() {
		return -1;
	}

	public String getDetail() {
		return "";
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	/**
	 * @return the code's number as text, the inverse of the parsers' code lookups
	 */
	protected static String codeName(final int code) {
		// Code 37 gives "37".
		return String.valueOf(code);
	}

	/**
	 * @return the body of the message
	 */
	protected abstract String render();

	/**
	 * @return the request document: the header with the message's id, then the body
	 */
	public String toDocument() {
		// The id is written as a decimal number, so id 65537 gives <id>65537</id>. The body from
		// render() follows the header inside <message>.
		return "<message><header><id>" + id + "</id></header>" + render() + "</message>";
	}

	@Override
	public String toString() {
		// A set description replaces the default text of class name and id, such as
		// "ChangePasswordRequest 65537".
		return description != null ? description : getName() + " " + id;
	}
}
