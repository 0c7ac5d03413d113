package com.nokia.em.bts.rp.master.message;

/**
 * The access settings that the BTS answers a login with.
 */
public class AccessState {

	private boolean flag;
	private String firstValue;
	private String secondValue;
	private String thirdValue;
	private String fourthValue;

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	/**
	 * @return whether the access is read-only
	 */
	public boolean isReadOnly() {
		return flag;
	}

	public void setFirstValue(String firstValue) {
		this.firstValue = firstValue;
	}

	public void setSecondValue(String secondValue) {
		this.secondValue = secondValue;
	}

	public void setThirdValue(String thirdValue) {
		this.thirdValue = thirdValue;
	}

	public void setFourthValue(String fourthValue) {
		this.fourthValue = fourthValue;
	}
}
