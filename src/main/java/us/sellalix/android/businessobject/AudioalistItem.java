/*
 * Holds one audio list entry: the title text shown for it and the URL it opens, each set and read
 * through plain accessors.
 */
package us.sellalix.android.businessobject;

public class AudioalistItem {
	
	private String audiolistString;
	private String url;
	
	public String getAudiolistString() {
		return audiolistString;
	}
	public void setAudiolistString(String audiolistString) {
		this.audiolistString = audiolistString;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}	

}
