/*
 * Plain holder that pairs a display title with the address of its video; both fields stay null
 * until their setters run.
 */
package us.sellalix.android.onehundredday;

public class VideoListItem {
	private String videoItemString;
	private String videourl;

	public String getVideoItemString() {
		return videoItemString;
	}

	public void setVideoItemString(String videoItemString) {
		this.videoItemString = videoItemString;
	}

	public String getVideourl() {
		return videourl;
	}

	public void setVideourl(String content) {
		this.videourl = content;
	}

}
