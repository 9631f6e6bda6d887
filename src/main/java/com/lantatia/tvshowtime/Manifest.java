package com.lantatia.tvshowtime;

/**
 * Holds the custom permission name as a constant so code can refer to it without repeating the
 * literal.
 */
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.lantatia.tvshowtime.permission.C2D_MESSAGE";
    }
}
