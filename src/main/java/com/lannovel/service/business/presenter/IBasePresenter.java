/*
 * Declares the start and destroy pair that presenters expose to their owners.
 */
package com.lannovel.service.business.presenter;

public interface IBasePresenter {
    void start();
    void destroy();
}
