/*
 * Plain holder for the clinic's about data, one string field per part with a getter and setter
 * each. Nothing is checked or converted, and every field stays null until it is set. ImageAdapter
 * uses the picture field as an image URL for each row.
 */
package com.talrenix.models;

/**
 * The clinic's about texts, as the about service gives them.
 */
public class AboutInfo {

	/**
	 * Given to ImageLoader as a URL, so it must be a full address for the row to show a picture.
	 */
	private String picture;
	private String contact;
	private String profile;
	private String doctorandstaff;
	private String ambulancemobileunit;
	private String iso;
	private String dept_info;

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getProfile() {
		return profile;
	}

	public void setProfile(String profile) {
		this.profile = profile;
	}

	public String getDoctorandstaff() {
		return doctorandstaff;
	}

	public void setDoctorandstaff(String doctorandstaff) {
		this.doctorandstaff = doctorandstaff;
	}

	public String getAmbulancemobileunit() {
		return ambulancemobileunit;
	}

	public void setAmbulancemobileunit(String ambulancemobileunit) {
		this.ambulancemobileunit = ambulancemobileunit;
	}

	public String getIso() {
		return iso;
	}

	public void setIso(String iso) {
		this.iso = iso;
	}

	public String getDept_info() {
		return dept_info;
	}

	public void setDept_info(String dept_info) {
		this.dept_info = dept_info;
	}
}
