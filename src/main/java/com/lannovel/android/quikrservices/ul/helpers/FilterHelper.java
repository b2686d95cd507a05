/*
 * Builds and queries the filter question list held by the FilterSession singleton, where each
 * left-pane item (a question) owns a list of right-pane selection items (its answers).
 * addQuestionsInSession rebuilds the list from page info data, and addLocalityQuestion swaps in a
 * locality question. Other methods find items by model class or by object identity, read and sort
 * selections, and map an answer to its parent question or parent answer. For the PnM subcategory,
 * loadPnMInfoInSession copies the origin and destination city lists into the session,
 * handlePnMCitySelection records the chosen city ids, and handleFilterCityForPnM uses them so each
 * side's list hides the city chosen on the other side. Nearly every method reads
 * FilterSession.getInstance() directly, so results depend on what earlier calls stored there.
 */
package com.lannovel.android.quikrservices.ul.helpers;

import android.text.TextUtils;

import com.lannovel.android.quikrservices.ul.models.local.pageinfo.LocalityLeftModel;
import com.lannovel.android.quikrservices.ul.models.local.pageinfo.ServiceTimeLeftModel;
import com.lannovel.android.quikrservices.ul.models.local.pageinfo.ServiceTypeLeftModel;
import com.lannovel.android.quikrservices.ul.models.remote.locality.LocalityItem;
import com.lannovel.android.quikrservices.ul.models.remote.pageinfo.Data;
import com.lannovel.android.quikrservices.ul.models.remote.pageinfo.MetaData;
import com.lannovel.android.quikrservices.ul.models.remote.pageinfo.OtherService;
import com.lannovel.android.quikrservices.ul.models.remote.pageinfo.SeoTags;
import com.lannovel.android.quikrservices.ul.models.remote.pageinfo.request.PageInfoV3Request;
import com.lannovel.android.quikrservices.ul.models.remote.tspform.QuestionAnswerDetail;
import com.lannovel.android.quikrservices.ul.session.FilterSession;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.LeftPaneItem;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.SelectionItem;
import com.lannovel.android.quikrservices.ul.utils.ModelHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static com.lannovel.android.quikrservices.base.LogUtils.LOGD;
import static com.lannovel.android.quikrservices.ul.utils.AppConstants.PNM_DESTINATION_ATTRIBUTE_ID;
import static com.lannovel.android.quikrservices.ul.utils.AppConstants.PNM_ORIGIN_ATTRIBUTE_ID;
import static com.lannovel.android.quikrservices.ul.utils.AppConstants.PNM_SUBCAT_ID;
import static com.lannovel.android.quikrservices.base.LogUtils.makeLogTag;

public class FilterHelper {

    /**
     * Type codes for findItemOfType and findSelectedItem. Each code maps to one left-pane model
     * class: service to ServiceTypeLeftModel, time to ServiceTimeLeftModel, locality to
     * LocalityLeftModel. Any other value matches nothing.
     */
    public final static int TYPE_SERVICE = 1;
    public final static int TYPE_TIME = 2;
    public final static int TYPE_LOCALITY = 3;
    private static final String TAG = makeLogTag(FilterHelper.class.getSimpleName());

    /**
     * Starts from a fresh empty list, so every earlier question is dropped, including a locality
     * question added before. Questions are then appended in a fixed order: service type,
     * attributes, time. When the service type question is enabled and present, it therefore sits
     * at index 0, which is the item sortFirstQuestion sorts.
     */
    public static void addQuestionsInSession(Data data) {
        FilterSession.getInstance().setLeftPaneItems(new ArrayList<LeftPaneItem>());
        addServiceTypeQuestion(data);
        addAttributesQuestion(data);
        addTimeOfServiceQuestion(data);
    }

    /**
     * The attribute items from data are added as they are, without wrapping, so the session shares
     * those objects with data. A null or empty list adds nothing.
     */
    private static void addAttributesQuestion(Data data) {
        if(data.getAttrList() != null && !data.getAttrList().isEmpty()) {
            FilterSession.getInstance().getLeftPaneItems().addAll(data.getAttrList());
        }
    }

    private static void addTimeOfServiceQuestion(Data data) {
        // Added only when the session flag is on and data has at least one time; ModelHelper wraps
        // the whole list into a single question.
        if(FilterSession.getInstance().isTimeOfServiceEnabled() && data.getServiceNeedTimes() != null && !data.getServiceNeedTimes().isEmpty()) {
            FilterSession.getInstance().getLeftPaneItems().add(ModelHelper.getServiceNeededTimeModel(data.getServiceNeedTimes()));
        }
    }

    private static void addServiceTypeQuestion(Data data) {
        // Same gating as the time question: the session flag must be on and the other-services
        // list must be non-empty.
        if(FilterSession.getInstance().isServiceTypeEnabled() && data.getOtherServices() != null && !data.getOtherServices().isEmpty()) {
            FilterSession.getInstance().getLeftPaneItems().add(ModelHelper.getServiceTypeModel(data.getOtherServices()));
        }
    }

    public static void addLocalityQuestion(final List<LocalityItem> localityItemList) {
        // The list is created first so that it exists even when the early return below is taken.
        if(FilterSession.getInstance().getLeftPaneItems() == null) {
            FilterSession.getInstance().setLeftPaneItems(new ArrayList<LeftPaneItem>());
        }

        // A null list leaves any existing locality question in place. An empty list removes it and
        // adds nothing.
        if(localityItemList == null) {
            return;
        }

        // Only the first locality question found is removed, then the new one is appended at the
        // end, so repeated calls keep one at a time.
        LeftPaneItem item = findItemOfType(TYPE_LOCALITY);
        if(item != null) {
            LOGD(TAG, "addLocalityQuestion : Existing localities removed");
            FilterSession.getInstance().getLeftPaneItems().remove(item);
        }

        if(!localityItemList.isEmpty()) {
            FilterSession.getInstance().getLeftPaneItems().add(ModelHelper.getLocalityModel(localityItemList));
        }
    }

    /**
     * Scans the session list in order and returns the first item whose runtime class matches the
     * type code, or null when none matches. The session list must be non-null, because iterating a
     * null list throws NullPointerException.
     */
    private static LeftPaneItem findItemOfType(int type) {
        final List<LeftPaneItem> itemList = FilterSession.getInstance().getLeftPaneItems();
        for(LeftPaneItem leftPaneItem : itemList) {
            if(type == TYPE_LOCALITY) {
                if(leftPaneItem instanceof LocalityLeftModel) {
                    return leftPaneItem;
                }
            } else if(type == TYPE_SERVICE) {
                if(leftPaneItem instanceof ServiceTypeLeftModel) {
                    return leftPaneItem;
                }
            } else if(type == TYPE_TIME) {
                if(leftPaneItem instanceof ServiceTimeLeftModel) {
                    return leftPaneItem;
                }
            }
        }

        return null;
    }

    /**
     * Sets selected on each service whose catId equals the metadata's service type id, for example
     * id 12 over catIds 10 and 12 selects only the second. Other services are never cleared, so
     * flags set earlier remain.
     */
    public static void updateServiceTypeSelection(Data data) {
        if(data == null || data.getOtherServices() == null || data.getMetaData() == null) {
            return;
        }

        long serviceTypeId = data.getMetaData().getServiceTypeId();
        for(OtherService service: data.getOtherServices()) {
            if(serviceTypeId == service.getCatId()) {
                service.setSelected(true);
            }
        }
    }

    /**
     * Returns true only if some session service is both already selected and equal to the
     * metadata's service type id. It returns false when the page info, its services or the
     * metadata are missing.
     */
    public static boolean isPageInfoDataMatchingForServiceType() {
        final Data pageInfoData = FilterSession.getInstance().getPageInfoV3();
        final MetaData metaData = FilterSession.getInstance().getPageInfoMetaData();

        if(pageInfoData == null || pageInfoData.getOtherServices() == null || metaData == null) {
            return false;
        }

        long serviceTypeId = metaData.getServiceTypeId();
        for(OtherService service: pageInfoData.getOtherServices()) {
            if(service.isSelected() && serviceTypeId == service.getCatId()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the first selected answer and ignores any later selected ones. It returns null for a
     * null item, a null answer list or no selection.
     */
    private static SelectionItem getSelectedItem(LeftPaneItem item) {
        SelectionItem selectionItem = null;
        if(item == null || item.getRightPaneItems() == null) {
            return selectionItem;
        }

        for (SelectionItem tmpItem : item.getRightPaneItems()) {
            if(tmpItem.isSelected()) {
                selectionItem = tmpItem;
                break;
            }
        }

        return selectionItem;
    }

    /**
     * Each branch looks up the question of the same type and takes its first selected answer. An
     * unknown code returns null.
     */
    public static SelectionItem findSelectedItem(int type) {
        SelectionItem itemSelected = null;

        if(type == TYPE_SERVICE) {
            itemSelected = getSelectedItem(findItemOfType(TYPE_SERVICE));
        } else if(type == TYPE_TIME) {
            itemSelected = getSelectedItem(findItemOfType(TYPE_TIME));
        } else if(type == TYPE_LOCALITY) {
            itemSelected = getSelectedItem(findItemOfType(TYPE_LOCALITY));
        }

        return itemSelected;
    }

    /**
     * Matches the answer by reference (==), not equals, and returns the index of the question that
     * holds it. It returns -1 when the list is null or no question holds that exact object.
     * Questions with null answer lists are skipped.
     */
    public static int findQuestionInsertIndex(List<? extends LeftPaneItem> leftPaneList, SelectionItem selectionItemParent) {
        int index = -1;
        if(leftPaneList == null) {
            return index;
        }

        for(LeftPaneItem item : leftPaneList) {
            List<? extends SelectionItem> items = item.getRightPaneItems();
            if(items == null) {
                continue;
            }

            for(SelectionItem selectionItem : items) {
                if(selectionItem == selectionItemParent) {
                    return leftPaneList.indexOf(item);
                }
            }
        }

        return index;
    }

    /**
     * Clears every answer's selected flag and then unmarks the item as a child. With a null answer
     * list it returns early, so the child flag is left as it was.
     */
    public static void resetChildAttributeSelection(LeftPaneItem item) {
        if(item.getRightPaneItems() == null) {
            return;
        }

        for(SelectionItem selectionItem : item.getRightPaneItems()) {
            selectionItem.setSelected(false);
        }

        item.setAsChild(false);
    }

    /**
     * True only when some session question owns this very list object (reference comparison). An
     * equal but distinct list does not count, and a null session list or argument gives false.
     */
    public static boolean isParentExist(FilterSession filterSession, List<SelectionItem> rightPaneItems) {
        if(filterSession.getLeftPaneItems() == null || rightPaneItems == null) {
            return false;
        }

        boolean parentFound = false;
        for(LeftPaneItem leftPaneItem : filterSession.getLeftPaneItems()) {
            if(leftPaneItem.getRightPaneItems() == rightPaneItems) {
                parentFound = true;
                break;
            }
        }

        return parentFound;
    }

    public static boolean isChildExist(int previousIndex1) {
        // The index is used without bounds or null checks, so an index outside the session list
        // throws IndexOutOfBoundsException.
        LeftPaneItem paneItem = FilterSession.getInstance().getLeftPaneItems().get(previousIndex1);

        boolean result = false;
        if (paneItem.getRightPaneItems() != null) {
            for (SelectionItem selectionItem : paneItem.getRightPaneItems()) {
                // A non-null child list counts even when it is empty.
                if (selectionItem.isSelected() && selectionItem.getChildAttributeList() != null) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    public static boolean isModelSelected(int index) {
        // Only the upper bound is checked before get is called.
        if(FilterSession.getInstance().getLeftPaneItems() != null && FilterSession.getInstance().getLeftPaneItems().size() > index) {
            return FilterSession.getInstance().getLeftPaneItems().get(index).isSelected();
        }

        return false;
    }

    /**
     * Sorts in place, so the list must be modifiable. When either item is selected, the comparator
     * returns second minus first. For example, o1 selected and o2 not gives 0 - 1 = -1, so
     * selected items come first. Two selected items give 0 and keep their order, because
     * Collections.sort is stable. Otherwise titles are compared with String.compareTo, which is
     * case-sensitive; a null title on the left throws NullPointerException.
     */
    public static void sortBySelection(List<? extends SelectionItem> objects) {
        LOGD(TAG, "sortBySelection");
        Collections.sort(objects, new Comparator<SelectionItem>() {
            @Override
            public int compare(SelectionItem o1, SelectionItem o2) {
                if(o1.isSelected() || o2.isSelected()) {
                    int first = o1.isSelected() ? 1 : 0;
                    int second = o2.isSelected() ? 1 : 0;

                    return second - first;
                }

                return o1.getTitle().compareTo(o2.getTitle());
            }
        });
    }

    /**
     * Sorts the answers of whatever question is at index 0. It does nothing when the list is empty
     * or that question has no answers.
     */
    public static void sortFirstQuestion() {
        LeftPaneItem item = getLeftPaneItemAtIndex(0);
        if(item != null) {
            if(item.getRightPaneItems() != null) {
                sortBySelection(item.getRightPaneItems());
            }
        }
    }

    /**
     * False when no metadata is stored; otherwise compares the metadata's subcategory id with
     * PNM_SUBCAT_ID.
     */
    public static boolean isPackersMovers(FilterSession filterSession) {
        if(filterSession.getPageInfoMetaData() != null) {
            return PNM_SUBCAT_ID == filterSession.getPageInfoMetaData().getSubCatId();
        }

        return false;
    }

    /**
     * Stores the full origin and destination answer lists as new ArrayLists.
     * handleFilterCityForPnM later replaces the panes' lists with filtered ones, and these copies
     * keep the complete sets. If several panes share an id, the last one wins. The copy runs
     * before placeholder panes are removed, so even a placeholder-only list is stored.
     */
    public static void loadPnMInfoInSession(FilterSession filterSession) {
        LOGD(TAG, "loadPnMInfoInSession ::- ");

        if(filterSession.getLeftPaneItems() != null) {
            for(LeftPaneItem pane : filterSession.getLeftPaneItems()) {
                if(pane.getRightPaneItems() != null) {
                    LOGD(TAG, "loadPnMInfoInSession ::- " + pane.getId() + "  name - " + pane.getTitle());
                    if(pane.getId() == PNM_ORIGIN_ATTRIBUTE_ID) {
                        filterSession.setPackersMoversOriginCities(new ArrayList<SelectionItem>(pane.getRightPaneItems()));
                        LOGD(TAG, "loadPnMInfoInSession PNM_ORIGIN added to session");
                    } else if(pane.getId() == PNM_DESTINATION_ATTRIBUTE_ID) {
                        filterSession.setPackersMoversDestinationCities(new ArrayList<SelectionItem>(pane.getRightPaneItems()));
                        LOGD(TAG, "loadPnMInfoInSession PNM_DESTINATION added to session");
                    }
                }
            }
        }

        removeEmptyLocalitiesForPnM(filterSession);
    }

    //Remove empty Origin and Destination Locality attributes
    private static void removeEmptyLocalitiesForPnM(FilterSession filterSession) {
        LOGD(TAG, "removeEmptyLocalitiesForPnM ::- ");
        int originRemovalIndx = -1;
        int destRemovalIndx = -1;
        if(filterSession.getLeftPaneItems() != null) {
            for(LeftPaneItem pane : filterSession.getLeftPaneItems()) {
                if(pane.getRightPaneItems() != null) {
                    if(pane.getId() == PNM_ORIGIN_ATTRIBUTE_ID) {
                        if(pane.getRightPaneItems().size() == 1) {
                            String cityName = pane.getRightPaneItems().get(0).getTitle();
                            if(!TextUtils.isEmpty(cityName) && cityName.equals("<Localities>")) {
                                originRemovalIndx = filterSession.getLeftPaneItems().indexOf(pane);
                                LOGD(TAG, "removeEmptyLocalitiesForPnM ::- originRemovalIndex - " + originRemovalIndx);
                            }
                        }
                    } else if(pane.getId() == PNM_DESTINATION_ATTRIBUTE_ID) {
                        if(pane.getRightPaneItems().size() == 1) {
                            String cityName = pane.getRightPaneItems().get(0).getTitle();
                            if(!TextUtils.isEmpty(cityName) && cityName.equals("<Localities>")) {
                                destRemovalIndx = filterSession.getLeftPaneItems().indexOf(pane);
                                LOGD(TAG, "removeEmptyLocalitiesForPnM ::- destRemovalIndex - " + destRemovalIndx);
                            }
                        }
                    }
                }
            }
        }

        // The origin pane is removed first, which shifts later items left by one. For example,
        // origin at 2 and destination at 5 removes index 2 and then index 4, the former 5. A
        // destination before the origin, such as at 1, keeps its index. These int arguments select
        // List.remove(int index), not remove(Object).
        if(originRemovalIndx != -1) {
            filterSession.getLeftPaneItems().remove(originRemovalIndx);
            if(destRemovalIndx > originRemovalIndx) {
                filterSession.getLeftPaneItems().remove(destRemovalIndx -1);
            } else if(destRemovalIndx != -1) {
                filterSession.getLeftPaneItems().remove(destRemovalIndx);
            }
        } else if(destRemovalIndx != -1) {
            filterSession.getLeftPaneItems().remove(destRemovalIndx);
        }
    }

    /**
     * Any attributeId other than the origin id reads the destination list.
     */
    public static List<SelectionItem> filteredPnMCityList(FilterSession filterSession, int cityId, int attributeId) {
        LOGD(TAG, "filteredPnMCityList selectedCityId - " + cityId);
        List<SelectionItem> rightPaneItems = null;
        if(attributeId == PNM_ORIGIN_ATTRIBUTE_ID) {
            rightPaneItems = filterSession.getPackersMoversOriginCities();
        } else {
            rightPaneItems = filterSession.getPackersMoversDestinationCities();
        }

        if(rightPaneItems != null) {
            // Works on a copy so the session list stays complete. It removes only the last entry
            // whose id equals cityId, for example ids [1, 4, 7] with cityId 4 give [1, 7]. With no
            // stored list, it returns an immutable empty list.
            List<SelectionItem> list = new ArrayList<SelectionItem>(rightPaneItems);
            for(int index = list.size() - 1; index >= 0; index--) {
                if(list.get(index).getId() == cityId) {
                    LOGD(TAG, "filteredPnMCityList removed");
                    list.remove(list.get(index));
                    break;
                }
            }
            return list;
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Returns the id of the question that holds this exact answer object, or -1 when the list is
     * null or no question holds it.
     */
    public static int getParentId(List<LeftPaneItem> items, SelectionItem item) {
        int id = -1;
        if(items == null) {
            return id;
        }

        for(LeftPaneItem pane : items) {
            if(pane.getRightPaneItems() != null) {
                for(SelectionItem selectionItem : pane.getRightPaneItems()) {
                    if(selectionItem == item) {
                        return pane.getId();
                    }
                }
            }
        }

        return id;
    }

    /**
     * Looks for the answer whose child attribute list contains this item by reference and returns
     * that answer's title, or "" when none does. For PnM, the break fires on the first answer of
     * an origin or destination pane and leaves the inner loop, so their answers are never
     * searched.
     */
    public static String getParentName(LeftPaneItem item) {
        FilterSession filterSession = FilterSession.getInstance();
        if(filterSession.getLeftPaneItems() != null) {
            boolean isPackersMovers = isPackersMovers(filterSession);
            for(LeftPaneItem pane : filterSession.getLeftPaneItems()) {
                if(pane.getRightPaneItems() != null) {
                    for(SelectionItem selectionItem : pane.getRightPaneItems()) {
                        if(isPackersMovers && (pane.getId() == PNM_ORIGIN_ATTRIBUTE_ID || pane.getId() == PNM_DESTINATION_ATTRIBUTE_ID)) {
                            LOGD(TAG, "getParentName : breaking loop for Pnm Origin/Destination - id " + pane.getId() + "  list size - " + pane.getRightPaneItems().size());
                            break;
                        }
                        if(selectionItem.getChildAttributeList() != null) {
                            for(LeftPaneItem child : selectionItem.getChildAttributeList()) {
                                if (item == child) {
                                    return selectionItem.getTitle();
                                }
                            }
                        }
                    }
                }
            }
        }

        return "";
    }

    /**
     * Replaces the pane's answers with one side's cities. Origin gets the origin cities minus the
     * chosen destination city, and destination gets the destination cities minus the chosen origin
     * city. For example, origin id 3 chosen means the destination pane lacks id 3. A value of -1
     * means nothing is chosen, and the stored session list itself is set, not a copy. If
     * loadPnMInfoInSession has not stored the lists, this sets null or an empty list.
     */
    public static void handleFilterCityForPnM(LeftPaneItem paneItem) {
        final FilterSession filterSession = FilterSession.getInstance();

            if(paneItem.getId() == PNM_ORIGIN_ATTRIBUTE_ID) {
                if(filterSession.getDestinationCityId() != -1) {
                    paneItem.setRightPaneItems(filteredPnMCityList(filterSession, filterSession.getDestinationCityId(), PNM_ORIGIN_ATTRIBUTE_ID));
                } else {
                    paneItem.setRightPaneItems(filterSession.getPackersMoversOriginCities());
                }
            } else if(paneItem.getId() == PNM_DESTINATION_ATTRIBUTE_ID) {
                if(filterSession.getOriginCityId() != -1) {
                    paneItem.setRightPaneItems(filteredPnMCityList(filterSession, filterSession.getOriginCityId(), PNM_DESTINATION_ATTRIBUTE_ID));
                } else {
                    paneItem.setRightPaneItems(filterSession.getPackersMoversDestinationCities());
                }
            }
    }

    /**
     * Reads isSelected, so it must run after the item's selected flag is updated. Deselecting
     * resets the side to -1, which makes handleFilterCityForPnM show the full opposite list. Items
     * outside any question (parent -1) and non-PnM sessions change nothing.
     */
    public static void handlePnMCitySelection(SelectionItem item) {
        final FilterSession filterSession = FilterSession.getInstance();
        if(isPackersMovers(filterSession)) {
            LOGD(TAG, "handlePnMCitySelection :PNM - cityId - " + item.getId());
            int parentId = getParentId(filterSession.getLeftPaneItems(), item);
            if(parentId == PNM_ORIGIN_ATTRIBUTE_ID) {
                LOGD(TAG, "handlePnMCitySelection : PNM_ORIGIN_ATTRIBUTE_ID");
                if(item.isSelected()) {
                    filterSession.setOriginCityId(item.getId());
                } else {
                    filterSession.setOriginCityId(-1);
                }
            } else if(parentId == PNM_DESTINATION_ATTRIBUTE_ID) {
                LOGD(TAG, "handlePnMCitySelection : PNM_DESTINATION_ATTRIBUTE_ID");
                if(item.isSelected()) {
                    filterSession.setDestinationCityId(item.getId());
                } else {
                    filterSession.setDestinationCityId(-1);
                }
            }
        }
    }

    /**
     * Returns a new list in session order holding every question except the service type one. The
     * session list is not changed, and a missing session list gives an empty result.
     */
    public static List<? extends LeftPaneItem> getServiceTypeFilteredList() {
        List<LeftPaneItem> list = new ArrayList<>();
        if(FilterSession.getInstance().getLeftPaneItems() == null) {
            return list;
        }

        for(LeftPaneItem item : FilterSession.getInstance().getLeftPaneItems()) {
            if(!(item instanceof ServiceTypeLeftModel)) {
                list.add(item);
            }
        }

        return list;
    }

    /**
     * Only the page type is set; every other field of the request keeps its default.
     */
    public static PageInfoV3Request getPageInfoV3RequestModel() {
        PageInfoV3Request request = new PageInfoV3Request();
        request.setPageType("EC");
        return request;
    }

    /**
     * Returns null for a negative index, an index at or past the end, or a missing list.
     */
    public static LeftPaneItem getLeftPaneItemAtIndex(int index) {
        if(index < 0) {
            return null;
        }

        if(FilterSession.getInstance().getLeftPaneItems() != null && FilterSession.getInstance().getLeftPaneItems().size() > index) {
            return FilterSession.getInstance().getLeftPaneItems().get(index);
        }

        return null;
    }

    public static String getTSPServiceTitle() {
        SeoTags seoTags = FilterSession.getInstance().getPageInfoSeoTags();
        MetaData metaData = FilterSession.getInstance().getPageInfoMetaData();

        // The SEO tags only gate the fallback text; their content is not used.
        if(seoTags == null || metaData == null) {
            return "Top service providers in your city";
        }

        // String concatenation turns a null geo name into the text "null".
        String title = "Top service providers in " + metaData.getGeoName();
        return title;
    }

    /**
     * False without metadata; otherwise compares the current service type id with the one stored
     * for the TSP list.
     */
    public static boolean isTspListMatchesCurrentServiceType() {
        MetaData metaData = FilterSession.getInstance().getPageInfoMetaData();
        if(metaData == null) {
            return false;
        }

        return metaData.getServiceTypeId() == FilterSession.getInstance().getTspServiceTypeId();
    }

    public static QuestionAnswerDetail getQuestionAnswerFromSession(int index) {
        // Only the upper bound of index is checked. The method returns null when the response or
        // its details are missing or the index is too large.
        if(FilterSession.getInstance().getTspFormResponse() != null && FilterSession.getInstance().getTspFormResponse().getQuestionAnswerDetails() != null
                && FilterSession.getInstance().getTspFormResponse().getQuestionAnswerDetails().size() > index) {
            return FilterSession.getInstance().getTspFormResponse().getQuestionAnswerDetails().get(index);
        }

        return null;
    }
}
