/*
 * Holds a static message array and count, plus a user name.
 */
package us.sellalix.android.onehundredday;

public class Global {
	public String userName="";
	
	public static String[] arrayMsg;
	public static int count=0;
	

	
}
