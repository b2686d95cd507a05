/*
 * Builds the same path-keyed selection map and strings as AttributeHelper, but from AttrList and
 * AttributeValue page-info models. getAttributeHash starts a recursive getMapping walk at every
 * top-level attribute, and getAttrHashBuilder serialises the resulting map. getSelectedAttributes
 * and getFormattedValue produce the flat attributeId:valueIds form from the top-level values only.
 */
package com.lannovel.android.quikrservices.ul.helpers;

import android.text.TextUtils;
import android.util.Log;

import com.lannovel.android.quikrservices.base.LogUtils;
import com.lannovel.android.quikrservices.ul.models.remote.pageinfo.AttrList;
import com.lannovel.android.quikrservices.ul.models.remote.pageinfo.AttributeValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AttributeHelperV1 {

    public static final String TAG = LogUtils.makeLogTag(AttributeHelper.class.getSimpleName());

    /**
     * Unlike AttributeHelper, every attribute in the list starts a walk regardless of any selected
     * flag. The resulting map is logged at error level before it is returned.
     */
    public static HashMap<String, ArrayList<Integer>> getAttributeHash(List<AttrList> attrLists) {
        HashMap<String, ArrayList<Integer>> map = new HashMap<>();
        ArrayList<AttrList> attrList;
        for (AttrList attrModel : attrLists) {
            attrList = new ArrayList<>();
            attrList.add(attrModel);
            getMapping(map, "", attrList);
        }
        if (map.size() > 0) {
            for (String key : map.keySet()) {
                ArrayList valueList = map.get(key);
                if (valueList != null)
                    Log.e(TAG, " Hashmap   -> " + key + "  " + valueList.toString());
            }
        }
        return map;
    }

    /**
     * Each attribute has name, values, id. Of with name and id, we extract the selected value and generate the mapping
     * against all the attributes like the below,
     * ATTR1-VAL1:1,2,3|ATTRIBUTE5:10|ATTR1-VAL1-ATTR5-VAL9:13
     */
    private static void getMapping(HashMap<String, ArrayList<Integer>> map, String keyStr, ArrayList<AttrList> attribList) {
        for (AttrList attributeModel : attribList) {
            // Only values returned by getSelectedValues are walked, so unselected values never
            // contribute; this result must not be null.
            ArrayList<AttributeValue> valueModelList = attributeModel.getSelectedValues();
            String key;
            if (TextUtils.isEmpty(keyStr)) {
                key = String.valueOf(attributeModel.getAttributeId());
            } else {
                key = keyStr + "-" + attributeModel.getAttributeId();
            }
            ArrayList<Integer> idList = new ArrayList<>();
            for (AttributeValue valueModel : valueModelList) {
                //recursively check the child attribute values
                ArrayList<AttrList> childAttrList = new ArrayList<>();
                // Any value with children descends, with no check of the children's own selection,
                // and its id is then not listed under the current key.
                if (valueModel.getChildAttributes() != null && valueModel.getChildAttributes().size() > 0) {
                    childAttrList.addAll(valueModel.getChildAttributes());
                    String childKey = key + "-" + valueModel.getValueId();
                    LogUtils.LOGE(TAG, key);
                    getMapping(map, childKey, childAttrList);
                } else {
                    idList.add(valueModel.getValueId());
                }
            }
            // Keys with no leaf ids are left out, so a parent whose values all have children
            // appears only through its children's keys.
            if (idList.size() > 0)
                map.put(key, idList);
        }
    }

    /**
     * Joins the map as key:ids segments separated by |, e.g. {3=[1, 4], 3-2-6=[9]} gives
     * 3:1,4|3-2-6:9 in HashMap order, with the trailing bar trimmed.
     */
    public static String getAttrHashBuilder(ArrayList<AttrList> searchAttributeModelArrayList) {
        HashMap<String, ArrayList<Integer>>
                attrHashMap = getAttributeHash(searchAttributeModelArrayList);
        StringBuilder attrHashBuilder = new StringBuilder();
        for (String key : attrHashMap.keySet()) {
            String listValue = attrHashMap.get(key).toString().replace("[", "")
                    .replace("]", "").replace(" ", "");
            attrHashBuilder.append(key).append(":")
                    .append(listValue).append("|");
        }
        String text = attrHashBuilder.toString();
        if (text.endsWith("|")) {
            text = text.substring(0, text.length() - 1);
        }

        return text;
    }

    /**
     * Covers the top level only: for each attribute with values, it appends attributeId:ids, using
     * each value's isSelected flag rather than getSelectedValues, so nested selections are
     * ignored.
     */
    public static String getSelectedAttributes(ArrayList<AttrList> searchAttributeModelArrayList) {
        String output = "";

        for (AttrList model : searchAttributeModelArrayList) {
            if (model.getAttributeValues() != null) {
                String attrNameValueStr = model.getAttributeId() + ":";
                // Get the list of built attributes
                String spv = getFormattedValue(model.getAttributeValues());
                if (!spv.isEmpty()) {
                    output = output + attrNameValueStr + spv + "|";
                }
            }
        }

        if (output.endsWith("|")) {
            output = output.substring(0, output.length() - 1);
        }

        LogUtils.LOGD(TAG, "getSelectedAttributes  output - " + output);

        return output;
    }

    public static String getFormattedValue(List<AttributeValue> attributeValues) {
        LogUtils.LOGD(TAG, "getFormattedValue");
        if (attributeValues == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        String value = "";
        int size = attributeValues.size();
        // Uses the same separator rule as AttributeHelper.getFormattedValue: a trailing comma
        // appears when the last value is unselected and is removed afterwards.
        for (int i = 0; i < size; i++) {
            if (attributeValues.get(i).isSelected()) {
                sb.append(attributeValues.get(i).getValueId());
                if (i < size - 1)
                    sb.append(",");
            }
        }

        value = sb.toString();
        if (value.endsWith(",")) {
            value = value.substring(0, value.length() - 1);
        }

        return value;
    }
}
