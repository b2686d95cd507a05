/*
 * Contract for a component that supplies history records keyed by string.
 */
package com.lannovel.service.business.contactslog;

import com.lannovel.service.business.contactslog.model.History;

import java.util.Map;

public interface IHistoryController {

    Map<String, History> getHistory();
}
