package com.nokia.em.bts.rp.master.message;

/**
 * The auxiliary information that the BTS answers a login with, four values.
 */
public class AuxInfo {

	/**
	 * All four stay null until their setters are called; this class itself reads none of them.
	 */
	private String firstValue;
	private String secondValue;
	private String thirdValue;
	private String fourthValue;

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
