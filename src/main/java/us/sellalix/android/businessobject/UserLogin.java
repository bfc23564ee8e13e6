/*
 * Carries one sign-in as four String fields: the user name and password entered, and the API key
 * and first name returned for that user. Plain getters and setters with no checks, so each field
 * stays null until set.
 */
package us.sellalix.android.businessobject;

/**
 * The member signing in: what was typed, and what the server answered.
 */
public class UserLogin {

	private String userName;
	private String password;
	private String userApikey;
	private String firstName;

	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getUserApikey() {
		return userApikey;
	}
	public void setUserApikey(String userApikey) {
		this.userApikey = userApikey;
	}
	public String getFirstName() {
		return firstName;
	}
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

}
