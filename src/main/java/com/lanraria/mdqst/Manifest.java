/*
 * Holds this package's C2D_MESSAGE permission name as a string constant.
 */
package com.lanraria.mdqst;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.lanraria.mdqst.permission.C2D_MESSAGE";
    }
}
