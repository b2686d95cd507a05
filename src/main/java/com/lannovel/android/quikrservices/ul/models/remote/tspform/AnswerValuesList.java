package com.lannovel.android.quikrservices.ul.models.remote.tspform;

import com.lannovel.android.quikrservices.ul.models.remote.pageinfo.AttributeValue;

/**
 * A value offered as answer to a tsp form question: same shape (valueId, valueName, selection) as an
 * attribute value, without child attributes
 */
public class AnswerValuesList extends AttributeValue {
}
