/*
 * Holds one day's record as seven String fields: the day number, title, summary and four media
 * URLs. Each is read and written through a plain getter and setter with no checks, so any field is
 * null until set.
 */
package us.sellalix.android.businessobject;

/**
 * One day of the programme as the server sends it and the days table stores it.
 */
public class DayNumber {

	/**
	 * Kept as a String, not a number; days are looked up by strings such as "3".
	 */
	private String daynum;
	private String title;
	private String media_url;
	/**
	 * A day stored without an audio URL must read back null rather than take the previous day's
	 * value.
	 */
	private String audio_url;
	private String poster_url;
	private String icon_url;
	private String summary;

	public String getDaynum() {
		return daynum;
	}
	public void setDaynum(String daynum) {
		this.daynum = daynum;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getMedia_url() {
		return media_url;
	}
	public void setMedia_url(String media_url) {
		this.media_url = media_url;
	}
	public String getAudio_url() {
		return audio_url;
	}
	public void setAudio_url(String audio_url) {
		this.audio_url = audio_url;
	}
	public String getPoster_url() {
		return poster_url;
	}
	public void setPoster_url(String poster_url) {
		this.poster_url = poster_url;
	}
	public String getIcon_url() {
		return icon_url;
	}
	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}

}
