/*
 * Holds the C2D_MESSAGE permission name as a constant in a nested class.
 */
package us.sellalix.android.onehundredday;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="us.sellalix.android.onehundredday.permission.C2D_MESSAGE";
    }
}
