package com.lannovel.service.business.models.movecontent;

import com.lannovel.service.business.models.GeneralResponse;

public class MoveContentResponse extends GeneralResponse {
}
