/*
 * Callback for a click on a child image, giving the image id and its category id.
 */
package com.lannovel.service.business.fragments;

public interface ImageInfoListener {
    void onChildItemClick(String imageId, String categoryId);
}
