/*
 * Declares permission name strings as compile-time constants in a nested class for code to
 * reference.
 */
package com.bribetor.oilfieldenet;

public final class Manifest { 
    public static final class permission {
        public static final String BAIDU_LOCATION_SERVICE="android.permission.BAIDU_LOCATION_SERVICE";
        public static final String JPUSH_MESSAGE="com.bribetor.oilfieldenet.permission.JPUSH_MESSAGE";
    }
}
