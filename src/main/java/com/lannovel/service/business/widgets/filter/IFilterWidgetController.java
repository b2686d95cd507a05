/*
 * Callbacks a filter widget uses to report its enable state and its expansion.
 */
package com.lannovel.service.business.widgets.filter;

public interface IFilterWidgetController {
    void onFilterEnable(boolean enable, int filterId);

    void onExpand(BaseFilterWidget.WIDGET_TYPE widgetType);
}
