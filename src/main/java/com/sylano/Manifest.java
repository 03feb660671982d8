/*
 * Holds one constant: the full name of the package's C2D_MESSAGE permission.
 */
package com.sylano;

public final class Manifest {
    static public final class permission {
        public static final java.lang.String C2D_MESSAGE="com.sylano.permission.C2D_MESSAGE";
    }
}
