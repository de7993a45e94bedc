/*
 * Mutable holder for one doctor, filled either through setters or, for the fields a list row
 * needs, through the seven-argument constructor. Nothing is checked or converted: every value is
 * kept as the text given, coordinates included.
 */
package com.talrenix.models;

/**
 * A doctor as the list and doctor services give it.
 */
public class DoctorInfo {

	/**
	 * Stays 0 when the no-argument constructor is used and setId is never called.
	 */
	private int id;
	private String name;
	private String image_url;
	private String bio;
	private String timing;
	/**
	 * Kept as text, so leading zeros and a plus sign survive.
	 */
	private String contact_number;
	private String speciality;
	private String honour;
	private String language;
	private String location;
	private String fb_id;
	private String twitter_id;
	private String education;
	private String exp;
	/**
	 * Latitude and longitude are strings; a map position needs doubles, so a caller must parse
	 * them first.
	 */
	private String latitude;
	private String longitude;

	/**
	 * Leaves every field at its default, for filling through the setters.
	 */
	public DoctorInfo() {
	}

	/**
	 * Sets only the list fields; honour through longitude stay null until their setters run.
	 */
	public DoctorInfo(int id, String name, String image_url, String bio, String timing,
			String contact_number, String speciality) {
		this.id = id;
		this.name = name;
		this.image_url = image_url;
		this.bio = bio;
		this.timing = timing;
		this.contact_number = contact_number;
		this.speciality = speciality;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public String getBio() {
		return bio;
	}

	public void setBio(String bio) {
		this.bio = bio;
	}

	public String getTiming() {
		return timing;
	}

	public void setTiming(String timing) {
		this.timing = timing;
	}

	public String getContact_number() {
		return contact_number;
	}

	public void setContact_number(String contact_number) {
		this.contact_number = contact_number;
	}

	public String getSpeciality() {
		return speciality;
	}

	public void setSpeciality(String speciality) {
		this.speciality = speciality;
	}

	public String getHonour() {
		return honour;
	}

	public void setHonour(String honour) {
		this.honour = honour;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getFb_id() {
		return fb_id;
	}

	public void setFb_id(String fb_id) {
		this.fb_id = fb_id;
	}

	public String getTwitter_id() {
		return twitter_id;
	}

	public void setTwitter_id(String twitter_id) {
		this.twitter_id = twitter_id;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getExp() {
		return exp;
	}

	public void setExp(String exp) {
		this.exp = exp;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
}
