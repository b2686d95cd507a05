package com.lannovel.service.business.models.businessdetails;

import com.lannovel.service.business.models.createuser.AboutCompany;

/**
 * About text of a service type, same JSON shape as {@link AboutCompany}
 */
public class AboutService extends AboutCompany {
}
