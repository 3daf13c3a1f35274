/*
 * Holds a custom permission name as a constant for code to reference.
 */
package vision.beautycameraplus;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.vision.beautycameraplus.permission.C2D_MESSAGE";
    }
}
