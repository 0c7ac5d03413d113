/*
 * An immutable key, value and flag triple whose equality and hash use all three fields, so equal
 * items match in lists and hashed sets.
 */
package com.nokia.em.bts.rp.master.alarm;

/**
 * One item of an alarm.
 */
public class AlarmItem {

	private final int key;
	private final int value;
	private final int flag;

	public AlarmItem(int key, int value, int flag) {
		this.key = key;
		this.value = value;
		this.flag = flag;
	}

	public int getKey() {
		return key;
	}

	public int getValue() {
		return value;
	}

	public int getFlag() {
		return flag;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof AlarmItem)) {
			return false;
		}
		AlarmItem item = (AlarmItem) other;
		return key == item.key && value == item.value && flag == item.flag;
	}

	@Override
	public int hashCode() {
		// Example: key 1, value 2, flag 3 gives (29 + 2) * 29 + 3 = 902.
		return (29 * key + value) * 29 + flag;
	}
}
