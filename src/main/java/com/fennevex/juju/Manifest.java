/*
 * Holds the C2D_MESSAGE permission name as a constant for code references.
 */
package com.fennevex.juju;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.fennevex.gopal.permission.C2D_MESSAGE";
    }
}
