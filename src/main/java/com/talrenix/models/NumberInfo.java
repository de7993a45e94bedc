package com.talrenix.models;

/**
 * A useful number: its name and the number to dial.
 */
public class NumberInfo {

	private String name;
	private String number;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}
}
