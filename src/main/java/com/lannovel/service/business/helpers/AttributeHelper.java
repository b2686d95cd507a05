/*
 * Turns a tree of attributes and their selectable values into compact strings, checks that
 * required choices are made, and clears selections. Each attribute holds values, and a value may
 * own child attributes. Each method walks this tree recursively, descending through selected
 * values for the hash and validation and through all values for reset and logging.
 * getAttrHashBuilder builds a map from dash-joined id paths to leaf value ids through
 * getAttributeHash and getMapping, then flattens it to "path:ids|path:ids". getSelectedAttributes
 * and getFormattedValue build a flat top-level form from isSelected flags, and the validation
 * methods return the display name of the first attribute lacking a selection.
 */
package com.lannovel.service.business.helpers;

import android.text.TextUtils;
import android.util.Log;

import com.lannovel.service.business.models.createlisting.attributes.SearchAttributeModel;
import com.lannovel.service.business.models.createlisting.attributes.SearchValueModel;
import com.lannovel.service.business.utility.LogUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class AttributeHelper {

    public static final String TAG = LogUtils.makeLogTag(AttributeHelper.class.getSimpleName());

    // Keys are attribute id paths joined by "-" (e.g. "1-2-15"), values are the selected value ids
    private static HashMap<String, ArrayList<Integer>> getAttributeHash(ArrayList<SearchAttributeModel> searchAttributeModels) {
        HashMap<String, ArrayList<Integer>> attributeListHashMap = new HashMap<>();
        // Each top-level attribute is passed alone with an empty prefix, so its id starts a new
        // path. Entries from all attributes land in the same map, and a later equal key replaces
        // an earlier one.
        for (SearchAttributeModel searchAttributeModel : searchAttributeModels) {
            ArrayList<SearchAttributeModel> searchAttributeModelList = new ArrayList<>();
            searchAttributeModelList.add(searchAttributeModel);
            getMapping(attributeListHashMap, "", searchAttributeModelList);
        }

        // Only logs the map at error level; the map is returned unchanged.
        if (attributeListHashMap.size() > 0) {
            Set<String> keys = attributeListHashMap.keySet();
            for (String key : keys) {
                ArrayList<Integer> value = attributeListHashMap.get(key);
                if (value != null) {
                    Log.e(TAG, " Hashmap   -> " + key + "  " + value.toString());
                }
            }
        }

        return attributeListHashMap;
    }

    /**
     * Adds one entry per attribute whose selected values include at least one leaf, meaning a
     * value with no child attributes, keyed by the path so far. A selected value that has children
     * is not stored; its id is appended to the path and its children are processed instead.
     * Example: attribute 1 with selected leaf 6 and selected value 5, whose child attribute 2 has
     * selected value 9, gives "1":[6] and "1-5-2":[9].
     */
    private static void getMapping(HashMap<String, ArrayList<Integer>> hashAttrDetails, String prefix, ArrayList<SearchAttributeModel> searchAttributeModelList) {
        for (SearchAttributeModel searchAttributeModel : searchAttributeModelList) {
            ArrayList<SearchValueModel> selectedValues = searchAttributeModel.getSelectedValues();

            String attributeHashString;

            // An empty prefix marks a top-level attribute, so no leading dash is written.
            if (TextUtils.isEmpty(prefix)) {
                attributeHashString = searchAttributeModel.attributeId + "";
            } else {
                attributeHashString = prefix + "-" + searchAttributeModel.attributeId;
            }

            ArrayList<Integer> selectedValueIds = new ArrayList<>();
            for (SearchValueModel searchValue : selectedValues) {

                ArrayList<SearchAttributeModel> childSerchAttributeModelList = new ArrayList<>();
                if (searchValue.childAttributes != null && searchValue.childAttributes.size() > 0) {
                    childSerchAttributeModelList.addAll(searchValue.childAttributes);
                    String newPrefix = attributeHashString + "-" + searchValue.valueId;
                    LogUtils.LOGE(TAG, attributeHashString);
                    getMapping(hashAttrDetails, newPrefix, childSerchAttributeModelList);
                } else {
                    selectedValueIds.add(searchValue.valueId);
                }
            }
            // An attribute with no selected leaf values gets no key, so fully nested choices
            // appear only under their deeper paths.
            if (selectedValueIds.size() > 0) {
                hashAttrDetails.put(attributeHashString, selectedValueIds);
            }
        }
    }

    /**
     * Flattens the map into "key:ids" pairs joined by "|". For example, {"1":[6], "1-5-2":[9,10]}
     * becomes "1:6|1-5-2:9,10". Pair order follows HashMap iteration, which Java does not fix.
     * Input with nothing selected yields "".
     */
    public static String getAttrHashBuilder(ArrayList<SearchAttributeModel> searchAttributeModels) {
        HashMap<String, ArrayList<Integer>> attributeHash = getAttributeHash(searchAttributeModels);

        StringBuilder ids = new StringBuilder();

        Set<String> keys = attributeHash.keySet();
        for (String key : keys) {
            ArrayList<Integer> value = attributeHash.get(key);
            // List.toString gives "[9, 10]"; removing the brackets and spaces leaves "9,10".
            String values = value.toString().replace("[", "").replace("]", "");
            values = values.replace(" ", "");

            ids.append(key);
            ids.append(":");
            ids.append(values);
            ids.append("|");
        }

        String hashBuilder = ids.toString();

        // Drops the separator written after the last pair.
        if (hashBuilder.endsWith("|")) {
            hashBuilder = hashBuilder.substring(0, hashBuilder.length() - 1);
        }

        return hashBuilder;
    }


    /**
     * Walks every value at every depth, selected or not, and only logs names and selection state.
     * Nothing is changed, and the result is always the empty string; isRecursiveCall is only
     * logged.
     */
    public static String getSelectedAttributesRecursion(final List<SearchAttributeModel> searchAttributeModels, boolean isRecursiveCall) {
        LogUtils.LOGD(TAG, "getSelectedAttributesRecursion : isRecursiveCall - " + isRecursiveCall);
        for (SearchAttributeModel searchAttributeModel : searchAttributeModels) {
            LogUtils.LOGD(TAG, "getSelectedAttributesRecursion  searchAttributeModel - " + searchAttributeModel.blpDisplayName);
            if (searchAttributeModel.attributeValues != null) {
                for (SearchValueModel searchValueModel : searchAttributeModel.attributeValues) {
                    LogUtils.LOGD(TAG, "getSelectedAttributesRecursion  SearchValueModel - " + searchValueModel.valueName);
                    if (searchValueModel.isSelected()) {
                        LogUtils.LOGD(TAG, "getSelectedAttributesRecursion  SearchValueModel -SELECTED " + searchValueModel.valueName);
                    }
                    if (searchValueModel.childAttributes != null && !searchValueModel.childAttributes.isEmpty()){
                        LogUtils.LOGD(TAG, "getSelectedAttributesRecursion  model.childAttributes Start Recursion");
                        getSelectedAttributesRecursion(searchValueModel.childAttributes, true);
                    }
                }
            }
        }
        return "";
    }


    //unSelect all Attributes
    public static String restSelectedAttributes(final List<SearchAttributeModel> searchAttributeModels, boolean isRecursiveCall) {
        // Clears the selected flag on every value at every depth, including values under
        // unselected parents, and always returns the empty string. A null list ends the walk at
        // that level.
        LogUtils.LOGD(TAG, "getSelectedAttributesRecursion : isRecursiveCall - " + isRecursiveCall);
        if(searchAttributeModels == null){
            return "";
        }
        for (SearchAttributeModel searchAttributeModel : searchAttributeModels) {
            LogUtils.LOGD(TAG, "getSelectedAttributesRecursion  searchAttributeModel - " + searchAttributeModel.blpDisplayName);
            if (searchAttributeModel.attributeValues != null) {
                for (SearchValueModel searchValueModel : searchAttributeModel.attributeValues) {
                    LogUtils.LOGD(TAG, "getSelectedAttributesRecursion  SearchValueModel - " + searchValueModel.valueName);
                    searchValueModel.setSelected(false);
                    if (searchValueModel.childAttributes != null && !searchValueModel.childAttributes.isEmpty()){
                        LogUtils.LOGD(TAG, "getSelectedAttributesRecursion  model.childAttributes Start Recursion");
                        restSelectedAttributes(searchValueModel.childAttributes, true);
                    }
                }
            }
        }
        return "";
    }

    /**
     * Builds "attrId:v1,v2|attrId:v3" from the top-level attributes only, using each value's
     * isSelected flag; child attributes are not visited. Attributes with no selected value are
     * skipped and the last "|" is trimmed, so no selection at all yields "".
     */
    public static String getSelectedAttributes(ArrayList<SearchAttributeModel> searchAttributeModels) {
        String attributes = "";
        for (SearchAttributeModel attribute : searchAttributeModels) {
            if (attribute.attributeValues != null) {
                String attributeValueAttrId = attribute.attributeId + ":";
                String attributeValueValueId = getFormattedValue(attribute.attributeValues);
                if (!attributeValueValueId.isEmpty()) {
                    attributes = attributes + attributeValueAttrId + attributeValueValueId + "|";
                }
            }
        }

        if (attributes.endsWith("|")) {
            attributes = attributes.substring(0, attributes.length() - 1);
        }

        LogUtils.LOGD(TAG, "getSelectedAttributes  output - " + attributes);
        return attributes;
    }

    /**
     * Joins the ids of selected values with commas, writing a comma after each selected value that
     * is not last in the list and trimming any trailing one. Example: values 3 (selected), 4, 7
     * (selected), 8 build "3," then "3,7," and finally "3,7". A null list returns "".
     */
    public static String getFormattedValue(List<SearchValueModel> searchValueModels) {
        LogUtils.LOGD(TAG, "getFormattedValue");
        if (searchValueModels == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        int attributeValuesSize = searchValueModels.size();
        for (int index = 0; index < attributeValuesSize; index++) {
            if (searchValueModels.get(index).isSelected()) {
                stringBuilder.append(searchValueModels.get(index).valueId);
                if (index < attributeValuesSize - 1) {
                    stringBuilder.append(",");
                }
            }
        }
        String result = stringBuilder.toString();
        if (result.endsWith(",")) {
            result = result.substring(0, result.length() - 1);
        }

        return result;
    }

    /**
     * Returns the first non-empty message among the lists, in the collection's iteration order, or
     * null when every list passes or the collection is null.
     */
    public static String getValidationErrorMsgForMap(Collection<ArrayList<SearchAttributeModel>> searchAttributeModels) {
        String message;
        if (searchAttributeModels != null) {
            for (List<SearchAttributeModel> attributes : searchAttributeModels) {
                message = getValidationErrorMsgForAttribute((ArrayList<SearchAttributeModel>) attributes);
                if (!TextUtils.isEmpty(message)) {
                    return message;
                }
            }
        }
        return null;
    }

    /**
     * Checks attributes in list order, skipping null entries, and returns the first failure
     * message or null.
     */
    public static String getValidationErrorMsgForAttribute(ArrayList<SearchAttributeModel> searchAttributeModels) {
        String message;
        if (searchAttributeModels != null) {
            for (SearchAttributeModel attribute : searchAttributeModels) {
                if (attribute != null) {
                    message = getValidationErrorMsgForValues(attribute);
                    if (!TextUtils.isEmpty(message)) {
                        return message;
                    }
                }
            }
        }
        return null;
    }

    /**
     * An attribute fails when it has no selected value, and its display name becomes the message.
     * Otherwise each selected value's child attributes are validated recursively, so a missing
     * choice deep in the tree reports that child's name. Children of unselected values are never
     * checked. Returns null when everything passes.
     */
    public static String getValidationErrorMsgForValues(SearchAttributeModel searchAttributeModel) {
        String message = null;
        if (searchAttributeModel == null || searchAttributeModel.getSelectedValues() == null || searchAttributeModel.getSelectedValues().isEmpty()) {
            return searchAttributeModel.blpDisplayName;
        } else {
            for (SearchValueModel searchValueModel : searchAttributeModel.getSelectedValues()) {
                if (searchValueModel.childAttributes != null && !searchValueModel.childAttributes.isEmpty()) {
                    message = getValidationErrorMsgForAttribute(searchValueModel.childAttributes);
                    if (!TextUtils.isEmpty(message)) {
                        return message;
                    }
                }
            }
        }
        return message;
    }

}
