package com.nokia.em.bts.rp.master.message;

/**
 * The access settings that the BTS answers a login with: its values, and
 * whether the access is read-only.
 */
public class AccessState extends AuxInfo {

	private boolean flag;

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	/**
	 * @return whether the access is read-only
	 */
	public boolean isReadOnly() {
		// True means read-only; the value is whatever setFlag last set, false by default.
		return flag;
	}
}
