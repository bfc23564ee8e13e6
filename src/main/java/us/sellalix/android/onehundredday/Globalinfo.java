/*
 * Holds a single user name string, empty until assigned.
 */
package us.sellalix.android.onehundredday;

public class Globalinfo {
		public String userName="";
}
