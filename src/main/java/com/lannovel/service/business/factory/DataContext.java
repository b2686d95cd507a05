/*
 * Declares get and set pairs for four long values: top and bottom markers for in-progress items
 * and for completed items.
 */
package com.lannovel.service.business.factory;

public interface DataContext {
    void setInProgressTop(long inProgressTop);
    long getInProgressTop();
    void setInProgressBottom(long inProgressBottom);
    long getInProgressBottom();
    void setCompletedTop(long inCompletedTop);
    long getCompletedTop();
    void setCompletedBottom(long inCompletedBottom);
    long getCompletedBottom();
}
