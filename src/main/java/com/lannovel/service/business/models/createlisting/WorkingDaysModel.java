package com.lannovel.service.business.models.createlisting;

/**
 * A day of the week the business works on
 */
public class WorkingDaysModel extends FlowItemModel {
}
