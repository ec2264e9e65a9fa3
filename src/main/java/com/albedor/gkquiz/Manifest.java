/*
 * Holds a permission name as a string constant nested under permission.
 */
package com.albedor.gkquiz;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.albedor.gkquiz.permission.C2D_MESSAGE";
    }
}
