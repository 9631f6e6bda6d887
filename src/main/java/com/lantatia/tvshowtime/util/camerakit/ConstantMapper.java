package com.lantatia.tvshowtime.util.camerakit;

import android.hardware.Camera;

/**
 * Maps the values of Constants to those of the camera API.
 */
public class ConstantMapper {

    private ConstantMapper() {
    }

    /**
     * A Constants.FACING_* value; map gives the Camera.CameraInfo facing, or -1 for an unknown
     * value.
     */
    public static class Facing {

        private final int mValue;

        public Facing(int value) {
            mValue = value;
        }

        public int map() {
            switch (mValue) {
                case Constants.FACING_BACK:
                    return Camera.CameraInfo.CAMERA_FACING_BACK;
                case Constants.FACING_FRONT:
                    return Camera.CameraInfo.CAMERA_FACING_FRONT;
                default:
                    return -1;
            }
        }
    }
}
