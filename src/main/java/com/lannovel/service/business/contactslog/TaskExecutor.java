/*
 * Single-method contract for a unit of work run through execute.
 */
package com.lannovel.service.business.contactslog;

public interface TaskExecutor {

    void execute();
}
