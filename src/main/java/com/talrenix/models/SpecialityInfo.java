/*
 * Pairs a speciality's numeric id with its display name; the no-argument constructor leaves id at
 * 0 and the name null until the setters run.
 */
package com.talrenix.models;

/**
 * A doctors' speciality as the speciality service gives it.
 */
public class SpecialityInfo {

	private int id;
	private String speciality;

	public SpecialityInfo() {
	}

	public SpecialityInfo(int id, String speciality) {
		this.id = id;
		this.speciality = speciality;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSpeciality() {
		return speciality;
	}

	public void setSpeciality(String speciality) {
		this.speciality = speciality;
	}
}
