/*
 * Turns the selection state of filter attributes into request data: a map or a pipe-separated
 * string keyed by attribute path, and a flat attributeId:valueIds string. Keys are built by
 * walking the tree recursively, following selected values into their child attributes and adding
 * each attribute and value id to the key on the way. The other methods clear selections across the
 * tree, walk it to log selections, and return the display name of the first attribute left without
 * a selection.
 */
package com.lannovel.android.quikrservices.ul.helpers;

import android.text.TextUtils;

import com.lannovel.android.quikrservices.base.LogUtils;
import com.lannovel.android.quikrservices.ul.models.remote.attributes.SearchAttributeModel;
import com.lannovel.android.quikrservices.ul.models.remote.attributes.SearchValueModel;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.LeftPaneItem;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.SelectionItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class helps in creating the ID Strings.
 */
public class AttributeHelper {

    public static final String TAG = LogUtils.makeLogTag(AttributeHelper.class.getSimpleName());

    /**
     * Only selected top-level items (not children) start a walk. Each one is wrapped in a
     * one-element list so getMapping treats roots and nested attributes alike, and all roots write
     * into the same map.
     */
    private static HashMap<String, ArrayList<Integer>> getAttributeHash(List<? extends LeftPaneItem> leftPaneItems) {
        HashMap<String, ArrayList<Integer>> map = new HashMap<>();
        ArrayList<LeftPaneItem> attrList;
        for (LeftPaneItem attrModel : leftPaneItems) {
            if (attrModel.isSelected() && !attrModel.isChild()) {
                attrList = new ArrayList<>();
                attrList.add(attrModel);
                getMapping(map, "", attrList);
            }
        }
        return map;
    }

    /**
     * Keys are dash-joined paths of attribute and value ids. For example, attribute 5 with
     * selected value 9, whose selected child attribute 7 has selected values 3 and 4, yields 5-9-7
     * -> [3, 4], and key 5 gets no entry of its own.
     */
    private static void getMapping(HashMap<String, ArrayList<Integer>> map, String keyStr, ArrayList<LeftPaneItem> attribList) {
        for (LeftPaneItem attributeModel : attribList) {
            List<? extends SelectionItem> valueModelList = attributeModel.getRightPaneItems();
            String key;
            if (TextUtils.isEmpty(keyStr)) {
                key = String.valueOf(attributeModel.getId());
            } else {
                key = keyStr + "-" + String.valueOf(attributeModel.getId());
            }
            ArrayList<Integer> idList = new ArrayList<>();
            for (SelectionItem valueModel : valueModelList) {
                if (valueModel.isSelected()) {
                    LogUtils.LOGD(TAG, "getMapping : valueModel - " + valueModel.getTitle());
                    ArrayList<LeftPaneItem> childAttrList = new ArrayList<>();
                    // Only the first child attribute's selected flag is checked. When it is set,
                    // all children of the value are walked and the value itself is not recorded
                    // under the current key; otherwise its id is collected here.
                    if (valueModel.getChildAttributeList() != null && valueModel.getChildAttributeList().size() > 0
                            && valueModel.getChildAttributeList().get(0).isSelected()) {
                        LogUtils.LOGD(TAG, "getMapping : valueModel - childAttrib size " + valueModel.getChildAttributeList().size());
                        childAttrList.addAll(valueModel.getChildAttributeList());
                        String childKey = key + "-" + valueModel.getId();
                        LogUtils.LOGE(TAG, key);

                        getMapping(map, childKey, childAttrList);
                    } else {
                        LogUtils.LOGD(TAG, "getMapping : else noChilds - " + valueModel.getTitle());
                        idList.add(valueModel.getId());
                    }
                }
            }
            // An attribute with no leaf selections adds no key, so no entry holds an empty list; a
            // key reached twice keeps only the last list put.
            if (idList.size() > 0)
                map.put(key, idList);
        }
    }

    /**
     * Returns the map form of the same keys that getAttrHashBuilder serialises.
     */
    public static Map<String, ArrayList<Integer>> getAttributeRequest(List<? extends LeftPaneItem> leftPaneItems) {
        Map<String, ArrayList<Integer>> attributeMap = getAttributeHash(leftPaneItems);

        return attributeMap;
    }

    /**
     * Serialises each key as key:id,id joined by |, e.g. {5-9-7=[3, 4], 2=[1]} gives 5-9-7:3,4|2:1
     * once the trailing bar is removed. Brackets and spaces are stripped from List.toString.
     * HashMap order means the order of segments is not fixed, and an empty map gives an empty
     * string.
     */
    public static String getAttrHashBuilder(ArrayList<SearchAttributeModel> searchAttributeModelArrayList) {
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
     * Clears the selected flag of every value at all depths and always returns an empty string;
     * isRecursiveCall only changes the log line. The attributes keep their own flags.
     */
    public static String restSelectedAttributes(List<SearchAttributeModel> searchAttributeModelArrayList, boolean isRecursiveCall) {
        LogUtils.LOGD(TAG, "getSelectedAttributesRecursion : isRecursiveCall - " + isRecursiveCall);
        if (searchAttributeModelArrayList == null) {
            return "";
        }

        for (SearchAttributeModel model : searchAttributeModelArrayList) {
            LogUtils.LOGD(TAG, "getSelectedAttributesRecursion  searchAttributeModel - " + model.blpDisplayName);
            if (model.attributeValues != null) {
                for (SearchValueModel valueModel : model.attributeValues) {
                    LogUtils.LOGD(TAG, "getSelectedAttributesRecursion  SearchValueModel - " + valueModel.valueName);
                    valueModel.setSelected(false);
                    if (valueModel.childAttributes != null && !valueModel.childAttributes.isEmpty()) {
                        LogUtils.LOGD(TAG, "getSelectedAttributesRecursion  model.childAttributes Start Recursion");
                        restSelectedAttributes(valueModel.childAttributes, true);
                    }
                }
            }
        }

        return "";
    }

    /**
     * Walks the same tree as restSelectedAttributes but changes nothing, only logging the selected
     * values. It always returns an empty string and expects a non-null list.
     */
    public static String getSelectedAttributesRecursion(List<SearchAttributeModel> searchAttributeModelArrayList, boolean isRecursiveCall) {
        LogUtils.LOGD(TAG, "getSelectedAttributesRecursion : isRecursiveCall - " + isRecursiveCall);

        for (SearchAttributeModel model : searchAttributeModelArrayList) {
            LogUtils.LOGD(TAG, "getSelectedAttributesRecursion  searchAttributeModel - " + model.blpDisplayName);
            if (model.attributeValues != null) {

                for (SearchValueModel valueModel : model.attributeValues) {
                    LogUtils.LOGD(TAG, "getSelectedAttributesRecursion  SearchValueModel - " + valueModel.valueName);

                    if (valueModel.isSelected()) {
                        LogUtils.LOGD(TAG, "getSelectedAttributesRecursion  SearchValueModel -SELECTED " + valueModel.valueName);
                    }
                    if (valueModel.childAttributes != null && !valueModel.childAttributes.isEmpty()) {
                        LogUtils.LOGD(TAG, "getSelectedAttributesRecursion  model.childAttributes Start Recursion");
                        getSelectedAttributesRecursion(valueModel.childAttributes, true);
                    }
                }
            }
        }

        return "";
    }

    /**
     * Unlike getAttrHashBuilder, this does not descend into children. It emits
     * attributeId:selectedIds for each top-level attribute with at least one selected value, e.g.
     * 5:1,3|8:2, and skips attributes with none.
     */
    public static String getSelectedAttributes(ArrayList<SearchAttributeModel> searchAttributeModelArrayList) {
        String output = "";

        for (SearchAttributeModel model : searchAttributeModelArrayList) {
            if (model.attributeValues != null) {
                String attrNameValueStr = model.attributeId + ":";
                // Get the list of built attributes
                String spv = getFormattedValue(model.attributeValues);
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

    public static String getFormattedValue(List<SearchValueModel> searchValueModelArrayList) {
        LogUtils.LOGD(TAG, "getFormattedValue");
        if (searchValueModelArrayList == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        String value = "";
        int size = searchValueModelArrayList.size();
        // A comma follows each selected id except at the last index, so when the last item is
        // unselected a trailing comma remains and is trimmed below. For example, ids 1,2,3 with
        // only 1 and 2 selected give "1,2," and then "1,2".
        for (int i = 0; i < size; i++) {
            if (searchValueModelArrayList.get(i).isSelected()) {
                sb.append(searchValueModelArrayList.get(i).valueId);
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

    /**
     * Returns the first error hint found across all attribute lists, or null when every list
     * passes or the collection is null.
     */
    public static String getValidationErrorMsgForMap(Collection<ArrayList<SearchAttributeModel>> collection) {
        if (collection != null) {
            for (ArrayList<SearchAttributeModel> attributes : collection) {
                String errorHint = getValidationErrorMsgForAttribute(attributes);
                if (!TextUtils.isEmpty(errorHint)) {
                    return errorHint;
                }
            }
        }
        return null;
    }

    /**
     * Stops at the first attribute that fails and skips null entries.
     */
    public static String getValidationErrorMsgForAttribute(ArrayList<SearchAttributeModel> attributes) {
        if (attributes != null) {
            for (SearchAttributeModel attributeModel : attributes) {
                if (attributeModel != null) {
                    String errorHint = getValidationErrorMsgForValues(attributeModel);
                    if (!TextUtils.isEmpty(errorHint)) {
                        return errorHint;
                    }
                }
            }
        }
        return null;
    }

    /**
     * An attribute with no selected values fails, and its display name is the hint. Otherwise the
     * child attributes of each selected value are checked in turn; the first failing child's name
     * is returned, or null when all pass.
     */
    public static String getValidationErrorMsgForValues(SearchAttributeModel searchAttributeModel) {
        if (searchAttributeModel != null && searchAttributeModel.getSelectedValues() != null && !searchAttributeModel.getSelectedValues().isEmpty()) {
            String errorHint = null;
            for (SearchValueModel valueModel : searchAttributeModel.getSelectedValues()) {
                if (valueModel.childAttributes != null && !valueModel.childAttributes.isEmpty()) {
                    errorHint = getValidationErrorMsgForAttribute(valueModel.childAttributes);
                    if (!TextUtils.isEmpty(errorHint)) {
                        return errorHint;
                    }
                }
            }

            return errorHint;
        } else {
            return searchAttributeModel.blpDisplayName;
        }
    }
}
