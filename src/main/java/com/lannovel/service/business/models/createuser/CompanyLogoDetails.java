package com.lannovel.service.business.models.createuser;

/**
 * Company logo of the listing (content is the uploaded image path), same JSON shape as {@link AboutCompany}
 */
public class CompanyLogoDetails extends AboutCompany {
}
