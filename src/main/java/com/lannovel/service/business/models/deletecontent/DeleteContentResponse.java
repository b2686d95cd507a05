package com.lannovel.service.business.models.deletecontent;

import com.lannovel.service.business.models.GeneralResponse;

public class DeleteContentResponse extends GeneralResponse {
}
