package com.nokia.em.bts.rp.master.alarm;

/**
 * The AlarmDetails is a wrapper for the informational alarm fields
 */
public class AlarmDetails {
	/** The alarm name. */
	private String alarmName;
	
	/** The alarm code. */
	private String alarmCode;
	
	/** The source. */
	private String source;
	
	/** The source type. */
	private String sourceType;
	
	/** The owner. */
	private String owner;
	
	/** The category. */
	private String category;
	
	/** The remedy. */
	private String remedy;
	
	/** The cause. */
	private String cause;
	
	/** The severity text. */
	private String severityText;
	
	/** The sequence. */
	private String sequence;

	/** The Constant DECODED. */
	private final static String[] DECODED;
	
	static {
		DECODED = new String[] { decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode("") };
	}
	
	/**
	 * Removes the XOR mask from an encoded string constant.
	 * 
	 * @param encoded the masked text
	 * 
	 * @return the plain text
	 */
	private static String decode(String encoded) {
		char[] tmp = encoded.toCharArray();
		
		for (int i = 0; i < tmp.length; i++) {
			final char c = tmp[i];
			
			switch (i % 5) {
				case 0:
					tmp[i] = (char) (c ^ 112);
					break;
				case 1:
					tmp[i] = (char) (c ^ 17);
					break;
				case 2:
					tmp[i] = (char) (c ^ 94);
					break;
				case 3:
					tmp[i] = (char) (c ^ 75);
					break;
				default:
					tmp[i] = (char) (c ^ 52);
					break;
			}
		}
		
		return new String(tmp).intern();
	}
	
	/**
	 * Instantiates a new alarm details.
	 * 
	 * @param alarmName the alarm name
	 * @param alarmCode the alarm code
	 * @param source the source
	 * @param sourceType the source type
	 * @param owner the owner
	 * @param category the category
	 * @param remedy the remedy
	 * @param cause the cause
	 * @param severity the severity
	 * @param alarmSeq the alarm sequence
	 */
	public AlarmDetails(String alarmName, String alarmCode, String source, String sourceType, String owner, String category, String remedy, 
			String cause, String severity, String alarmSeq) {
		this.alarmName = alarmName;
		this.alarmCode = alarmCode;
		
		this.source = source;
		this.sourceType = sourceType;
		this.owner = owner;
		this.remedy = remedy;
		this.cause = cause;
		this.severityText = severity;
		this.category = category;
		this.sequence = alarmSeq;
	}

	/**
	 * Instantiates a new alarm details.
	 */
	public AlarmDetails() {
		this(DECODED[0], DECODED[7], DECODED[8], DECODED[2], DECODED[9], DECODED[4], DECODED[3],
			DECODED[6], DECODED[1], DECODED[5]);
	}


	/**
	 * Gets the alarm name.
	 * 
	 * @return the alarm name
	 */
	public String getAlarmName() {
		return alarmName;
	}

	/**
	 * Sets the alarm name.
	 * 
	 * @param alarmName the new alarm name
	 */
	public void setAlarmName(String alarmName) {
		this.alarmName = alarmName;
	}

	/**
	 * Gets the alarm code.
	 * 
	 * @return the alarm code
	 */
	public String getAlarmCode() {
		return alarmCode;
	}

	/**
	 * Sets the alarm code.
	 * 
	 * @param alarmCode the new alarm code
	 */
	public void setAlarmCode(String alarmCode) {
		this.alarmCode = alarmCode;
	}

	/**
	 * Gets the source.
	 * 
	 * @return the source
	 */
	public String getSource() {
		return source;
	}

	/**
	 * Sets the source.
	 * 
	 * @param source the new source
	 */
	public void setSource(String source) {
		this.source = source;
	}

	/**
	 * Gets the source type.
	 * 
	 * @return the source type
	 */
	public String getSourceType() {
		return sourceType;
	}

	/**
	 * Sets the source type.
	 * 
	 * @param sourceType the new source type
	 */
	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}

	/**
	 * Gets the owner.
	 * 
	 * @return the owner
	 */
	public String getOwner() {
		return owner;
	}

	/**
	 * Sets the owner.
	 * 
	 * @param owner the new owner
	 */
	public void setOwner(String owner) {
		this.owner = owner;
	}

	/**
	 * Gets the remedy.
	 * 
	 * @return the remedy
	 */
	public String getRemedy() {
		return remedy;
	}

	/**
	 * Sets the remedy.
	 * 
	 * @param remedy the new remedy
	 */
	public void setRemedy(String remedy) {
		this.remedy = remedy;
	}

	/**
	 * Gets the cause.
	 * 
	 * @return the cause
	 */
	public String getCause() {
		return cause;
	}

	/**
	 * Sets the cause.
	 * 
	 * @param cause the new cause
	 */
	public void setCause(String cause) {
		this.cause = cause;
	}

	/**
	 * Gets the severity text.
	 * 
	 * @return the severity text
	 */
	public String getSeverityText() {
		return severityText;
	}

	/**
	 * Sets the severity text.
	 * 
	 * @param severityText the new severity text
	 */
	public void setSeverityText(String severityText) {
		this.severityText = severityText;
	}

	/**
	 * Gets the category.
	 * 
	 * @return the category
	 */
	public String getCategory() {
		return category;
	}

	/**
	 * Sets the category.
	 * 
	 * @param category the new category
	 */
	public void setCategory(String category) {
		this.category = category;
	}

	/**
	 * Gets the alarm sequence.
	 * 
	 * @return the alarm sequence
	 */
	public String getSequence() {
		return sequence;
	}
	
	/**
	 * Sets the alarm sequence.
	 * 
	 * @param sequence the new alarm sequence.
	 */
	public void setSequence(String sequence) {
		this.sequence = sequence;
	}
}
