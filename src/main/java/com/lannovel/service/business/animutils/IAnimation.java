package com.lannovel.service.business.animutils;

/**
 * Listener for drop-down animation events.
 */
public interface IAnimation {
    /**
     * Method called on animation start, end and repeat.
     *
     * @param visible       whether the view is being expanded (true) or collapsed (false)
     * @param eAnimatetType the animation event type
     */
    public void onAnimation(boolean visible, AnimUtils.AnimateType eAnimatetType);
}
