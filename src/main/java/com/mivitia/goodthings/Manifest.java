/*
 * Holds the app's C2D_MESSAGE permission name as a string constant for use in code.
 */
package com.mivitia.goodthings;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE="com.mivitia.goodthings.permission.C2D_MESSAGE";
    }

}
