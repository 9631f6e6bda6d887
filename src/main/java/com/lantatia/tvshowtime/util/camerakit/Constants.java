/*
 * Integer codes for camera facing (back, front) and flash mode (off, on, auto).
 */
package com.lantatia.tvshowtime.util.camerakit;

public class Constants {
    public static final int FACING_BACK = 0;
    public static final int FACING_FRONT = 1;

    public static final int FLASH_OFF = 0;
    public static final int FLASH_ON = 1;
    public static final int FLASH_AUTO = 2;
}
