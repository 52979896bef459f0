/*
 * Holds the library package's C2D_MESSAGE permission name as a string constant.
 */
package net.meldelio.library;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "net.meldelio.library.permission.C2D_MESSAGE";
    }
}
