package com.lannovel.service.business.animutils;

public class AnimUtils {
    /**
     * Enumeration of Animation Types
     */
    public enum AnimateType {
        /**
         * Which animation callback fired, passed to IAnimation.onAnimation.
         */
        START, END, REPEAT
    }
}
