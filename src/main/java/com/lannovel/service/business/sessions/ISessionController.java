/*
 * Generic contract for anything that hands out a session of type T.
 */
package com.lannovel.service.business.sessions;

public interface ISessionController<T> {
    public T getSession();
}
