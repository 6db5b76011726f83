package com.vellevio.internetdownloaduploadmeter;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    /**
     * Nested holder for permission name constants, prefixed with the app package.
     */
    public static final class permission {
        public static final String C2D_MESSAGE="com.vellevio.internetdownloaduploadmeter.permission.C2D_MESSAGE";
    }
}
