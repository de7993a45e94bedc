package com.talrenix;

/** 
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest { 
    /**
     * This string must match the permission name declared in the app manifest.
     */
    public static final class permission {
        public static final String MAPS_RECEIVE="com.talrenix.permission.MAPS_RECEIVE";
    }
}
