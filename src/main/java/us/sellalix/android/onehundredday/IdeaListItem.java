package us.sellalix.android.onehundredday;

/**
 * Plain holder pairing a guide's title with its document URL.
 */
public class IdeaListItem {
	private String idealistString;
	/**
	 * Both fields stay null until set. urlString is the guide's document address.
	 */
	private String urlString;

	public String getIdealistString() {
		return idealistString;
	}

	public void setIdealistString(String idealistString) {
		this.idealistString = idealistString;
	}

	public String getUrlString() {
		return urlString;
	}

	public void setUrlString(String urlString) {
		this.urlString = urlString;
	}

}
