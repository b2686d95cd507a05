/*
 * Builds the view models that the services screens display: filter-pane headings and their
 * choices, result cards, title widgets, reviews and promo banners, plus the short display strings
 * derived from them. Some builders return fixed sample content. Others map fetched data: SME
 * records become result cards, content details give the logo URL or about text, and attributes
 * give a formatted description. mixPromoModels then inserts promo cards into a result list in
 * place, using the smeType that getResultModels sets on each card. The getSelectedValues overloads
 * reduce selected choices to a short summary.
 */
package com.lannovel.android.quikrservices.ul.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lannovel.android.quikrservices.ul.R;
import com.lannovel.android.quikrservices.ul.models.local.pageinfo.LocalityLeftModel;
import com.lannovel.android.quikrservices.ul.models.local.pageinfo.ServiceTimeLeftModel;
import com.lannovel.android.quikrservices.ul.models.local.pageinfo.ServiceTypeLeftModel;
import com.lannovel.android.quikrservices.ul.models.remote.locality.LocalityItem;
import com.lannovel.android.quikrservices.ul.models.remote.pageinfo.MetaData;
import com.lannovel.android.quikrservices.ul.models.remote.pageinfo.OtherService;
import com.lannovel.android.quikrservices.ul.models.remote.pageinfo.ServiceNeedTime;
import com.lannovel.android.quikrservices.ul.models.remote.smes.AttrList;
import com.lannovel.android.quikrservices.ul.models.remote.smes.ContentDetail;
import com.lannovel.android.quikrservices.ul.models.remote.smes.SmeList;
import com.lannovel.android.quikrservices.ul.models.remote.smes.Value;
import com.lannovel.android.quikrservices.ul.ui.components.contract.CustomerReviewModel;
import com.lannovel.android.quikrservices.ul.ui.components.contract.PromoModel;
import com.lannovel.android.quikrservices.ul.ui.components.contract.ResultItem;
import com.lannovel.android.quikrservices.ul.ui.components.contract.ResultsModel;
import com.lannovel.android.quikrservices.ul.ui.components.contract.WidgetTitleItem;
import com.lannovel.android.quikrservices.ul.ui.components.contract.WidgetTitleItemModel;
import com.lannovel.android.quikrservices.ul.ui.components.contract.WidgetTitleSubItem;
import com.lannovel.android.quikrservices.ul.ui.components.contract.WidgetTitleSubItemModel;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.LeftPaneItem;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.LeftPaneItemModel;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.SelectionItem;

import java.util.ArrayList;
import java.util.List;

public class ModelHelper {

    /**
     * Sets the given items as the right-pane choices under a fixed heading. The service-type and
     * locality builders below follow the same pattern with their own heading.
     */
    public static ServiceTimeLeftModel getServiceNeededTimeModel(List<ServiceNeedTime> items) {
        ServiceTimeLeftModel serviceNeededTime = new ServiceTimeLeftModel("When do you need the Service?");
        serviceNeededTime.setRightPaneItems(items);
        return serviceNeededTime;
    }

    public static ServiceTypeLeftModel getServiceTypeModel(List<OtherService> items) {
        ServiceTypeLeftModel serviceNeededTime = new ServiceTypeLeftModel("Select Service Type");
        serviceNeededTime.setRightPaneItems(items);
        return serviceNeededTime;
    }

    public static LocalityLeftModel getLocalityModel(List<LocalityItem> items) {
        LocalityLeftModel serviceNeededTime = new LocalityLeftModel("Select Locality");
        serviceNeededTime.setRightPaneItems(items);
        return serviceNeededTime;
    }

    /**
     * Returns five fixed sample entries, each with a name, tagline and the same small logo URL;
     * nothing here is fetched.
     */
    public static List<WidgetTitleSubItem> getTSPList(){
        WidgetTitleSubItemModel one = new WidgetTitleSubItemModel("Tasa Interior Designer", "Passion at work", "http://images.example/sme/logo_sm.png");
        WidgetTitleSubItemModel two = new WidgetTitleSubItemModel("Mahendra Construction", "Trust is what we build", "http://images.example/sme/logo_sm.png");
        WidgetTitleSubItemModel three = new WidgetTitleSubItemModel("Zimmber", "Zimb at work", "http://images.example/sme/logo_sm.png");
        WidgetTitleSubItemModel four = new WidgetTitleSubItemModel("Mahe Interior Designer", "Trust at work", "http://images.example/sme/logo_sm.png");
        WidgetTitleSubItemModel five = new WidgetTitleSubItemModel("Zee Interior Designer", "Zee at work", "http://images.example/sme/logo_sm.png");
        List<WidgetTitleSubItem> widgetTitleSubItems = new ArrayList<>();
        widgetTitleSubItems.add(one);
        widgetTitleSubItems.add(two);
        widgetTitleSubItems.add(three);
        widgetTitleSubItems.add(four);
        widgetTitleSubItems.add(five);
        return widgetTitleSubItems;
    }

    /**
     * Returns four fixed popular-service entries in this order; only the title is set on each.
     */
    public static List<WidgetTitleItem> getPopularServices(){
        WidgetTitleItemModel one = new WidgetTitleItemModel();
        one.setTitle("Experts for Health Insurance");
        WidgetTitleItemModel two = new WidgetTitleItemModel();
        two.setTitle("Experts for Home Loan");
        WidgetTitleItemModel three = new WidgetTitleItemModel();
        three.setTitle("Experienced Professionals for Bike Loan");
        WidgetTitleItemModel four = new WidgetTitleItemModel();
        four.setTitle("Experienced Professionals for Car Loan");
        List<WidgetTitleItem> widgetTitleItems = new ArrayList<>();
        widgetTitleItems.add(one);
        widgetTitleItems.add(two);
        widgetTitleItems.add(three);
        widgetTitleItems.add(four);
        return widgetTitleItems;

    }

    /**
     * Builds one entry per city, each sharing the metadata's keyword and service type id. If
     * either argument is null the result is an empty list, never null.
     */
    public static List<WidgetTitleItem> getTopCities(List<String> cityList, MetaData metaData) {
        List<WidgetTitleItem> widgetTitleItems = new ArrayList<>();
        if (cityList != null && metaData != null) {
            for (String cityName : cityList) {
                WidgetTitleItemModel item = new WidgetTitleItemModel();
                // For example, service type name "Painters" and city "Pune" give the title
                // "Painters in Pune".
                item.setTitle(metaData.getServiceTypeName() + " in " + cityName);
                item.setKeyWord(metaData.getUrlKeyword());
                item.setId(metaData.getServiceTypeId());
                item.setCityName(cityName);
                widgetTitleItems.add(item);
            }
        }
        return widgetTitleItems;
    }

    /**
     * Returns seven fixed filter headings; their order here is the order the left pane receives
     * them.
     */
    public static List<LeftPaneItem> getFilterableList(){
        List<LeftPaneItem> leftPaneItems = new ArrayList<>();
        LeftPaneItemModel one = new LeftPaneItemModel();
        one.setTitle("Service Type");
        LeftPaneItemModel two = new LeftPaneItemModel();
        two.setTitle("Locality");
        LeftPaneItemModel three = new LeftPaneItemModel();
        three.setTitle("Time of Services");
        LeftPaneItemModel four = new LeftPaneItemModel();
        four.setTitle("Type of Services");
        LeftPaneItemModel five = new LeftPaneItemModel();
        five.setTitle("Premise Type");
        LeftPaneItemModel six = new LeftPaneItemModel();
        six.setTitle("Budget");
        LeftPaneItemModel seven = new LeftPaneItemModel();
        seven.setTitle("Type of Work");

        leftPaneItems.add(one);
        leftPaneItems.add(two);
        leftPaneItems.add(three);
        leftPaneItems.add(four);
        leftPaneItems.add(five);
        leftPaneItems.add(six);
        leftPaneItems.add(seven);

        return leftPaneItems;
    }

    /**
     * Returns three fixed sample reviews, each with a name, city, image URL and review text.
     */
    public static List<CustomerReviewModel> getReviewModels(){
        CustomerReviewModel one = new CustomerReviewModel();
        one.setCustomerName("Kiran");
        one.setCustomerCity("Bangalore");
        one.setImageUrl("http://images.example/sme/logo_sm.png");
        one.setReview("I had a tight budget within which I needed my modular kitchen done. Lannovel connected me with the right interior designers, matching my budget. I was able to finalize an interior designer within a day!");

        CustomerReviewModel two = new CustomerReviewModel();
        two.setCustomerName("Suresh");
        two.setCustomerCity("Kochi");
        two.setImageUrl("http://images.example/sme/logo_sm.png");
        two.setReview("gfsgfsghfsg fgfshfshsfhfs gssfgsfgs sgsfgsfgsg");

        CustomerReviewModel three = new CustomerReviewModel();
        three.setCustomerName("Deepak");
        three.setCustomerCity("Delhi");
        three.setImageUrl("http://images.example/sme/logo_sm.png");
        three.setReview("Lannovel connected me with the right fgfshfshsfhfs gssfgsfgs sgsfgsfgsg");

        List<CustomerReviewModel> customerReviewModels = new ArrayList<>();
        customerReviewModels.add(one);
        customerReviewModels.add(two);
        customerReviewModels.add(three);
        return customerReviewModels;
    }

    /**
     * Returns six fixed sample result cards. The first uses the smeType "TOP CHOICE" and the rest
     * use "PREMIUM"; some cards set a logo URL and some do not.
     */
    public static List<ResultItem> getResultModels(){
        ResultsModel one = new ResultsModel();
        one.setSmeId(100L);
        one.setSmeType("TOP CHOICE");
        one.setQuoteTitle("Get A Quote");
        one.setName("Kiran");
        one.setAboutCompany("Lannovel is all about you - Our aim is to empower every person in the country to independently connect with buyers and sellers online. Brainchild of Ravi Menon, Lannovel is widely known as India\u2019s no. 1");

        ResultsModel two = new ResultsModel();
        two.setSmeId(101L);
        two.setSmeType("PREMIUM");
        two.setQuoteTitle("Get A Quote");
        two.setName("Nikhil");
        two.setAboutCompany("Founded in 2008 and headquartered in Bangalore, Lannovel has left a memorable footprint in over 1000 cities.");
        two.setLogoUrl("https://assets.example/android/1.png");

        ResultsModel three = new ResultsModel();
        three.setSmeId(102L);
        three.setSmeType("PREMIUM");
        three.setQuoteTitle("Get A Quote");
        three.setName("Sanjay");
        three.setAboutCompany("In 2014 we raised about $150 million split into different sources - In a financing round led by Tiger Global, we raised $90 million, and in yet another round led by Kinnevik");

        ResultsModel four = new ResultsModel();
        four.setSmeId(103L);
        four.setSmeType("PREMIUM");
        four.setQuoteTitle("Get A Quote");
        four.setName("Zimmber");
        four.setAboutCompany("In a financing round led by Tiger Global, we raised $90 million, and in yet another round led by Kinnevik");
        four.setLogoUrl("http://images.example/sme/logo_sm.png");

        ResultsModel five = new ResultsModel();
        five.setSmeId(103L);
        five.setSmeType("PREMIUM");
        five.setQuoteTitle("Get A Quote");
        five.setName("Zi");
        five.setAboutCompany("In a financing round led by Tiger Global, we raised $90 million, and in yet another round led by Kinnevik");
        five.setLogoUrl("http://images.example/sme/logo_sm.png");

        ResultsModel five1 = new ResultsModel();
        five1.setSmeId(103L);
        five1.setSmeType("PREMIUM");
        five1.setQuoteTitle("Get A Quote");
        five1.setName("Z00");
        five1.setAboutCompany("In a financing round led by Tiger Global, we raised $90 million, and in yet another round led by Kinnevik");
        five1.setLogoUrl("http://images.example/sme/logo_sm.png");

        List<ResultItem> customerReviewModels = new ArrayList<>();
        customerReviewModels.add(one);
        customerReviewModels.add(two);
        customerReviewModels.add(three);
        customerReviewModels.add(four);
        customerReviewModels.add(five);
        customerReviewModels.add(five1);
        return customerReviewModels;
    }

    /**
     * Maps each fetched SME record to a result card in input order. The list must not be null
     * because it is iterated directly. Every card gets the non-empty smeType "PREMIUM", which
     * makes findFirstPromoOccurenceIndex place the first promo at index 5 for such lists.
     */
    public static List<ResultItem> getResultModels(Context context, List<SmeList> smeItems){
        List<ResultItem> resultItemList = new ArrayList<>();
        for(SmeList smeListItem: smeItems){
            ResultsModel resultsModel = new ResultsModel();
            resultsModel.setSmeId(smeListItem.getSmeId());
            resultsModel.setSmeType("PREMIUM");
            resultsModel.setQuoteTitle("Get A Quote"); // Text Title
            resultsModel.setName(getCompanyOrOwnerName(smeListItem));
            resultsModel.setLogoUrl(getCompanyLogoUrl(smeListItem.getSmeContentDetails()));
            // Keeps the source record on the card so later code can read fields that were not
            // copied into the model.
            resultsModel.smeItem = smeListItem;
            resultItemList.add(resultsModel);
        }
        return resultItemList;
    }

    /**
     * Returns the content of the first detail typed TEXT with subtype ABOUT_COMPANY. A null list
     * or no match gives "".
     */
    public static String getAboutCompany(List<ContentDetail> smeContentDetails) {
        if(smeContentDetails != null){
            for(ContentDetail item: smeContentDetails){
                if("TEXT".equals(item.getContentType()) && "ABOUT_COMPANY".equals(item.getContentSubType())){
                    return item.getContent();
                }
            }
        }
        return "";
    }

    /**
     * Returns "" for a null list. Otherwise it joins one formatted sentence per usable attribute,
     * separated by single spaces.
     */
    public static String constructFromAttributes(Context context, List<AttrList> attrLists) {
        if (attrLists != null) {
            StringBuilder about = new StringBuilder();
            for (AttrList attr : attrLists) {
                // Skips attributes whose name is empty or is the literal text "null".
                if (!TextUtils.isEmpty(attr.getAttributeName()) && !"null".equals(attr.getAttributeName())) {
                    // The about_company string resource receives the attribute name and the
                    // comma-joined value names as its two format arguments.
                    about.append(context.getString(R.string.about_company, attr.getAttributeName(), getFormattedValue(attr.getValues())));
                    about.append(" ");
                }
            }
            // Trim drops the space appended after the last sentence; an attribute list with no
            // usable entries therefore yields "".
            return about.toString().trim();
        }
        return "";
    }

    /**
     * Takes the first detail typed IMAGE with subtype COMPANY_LOGO, prefixes its content with a
     * fixed host and converts it to the small variant. A null list or no match gives "".
     */
    public static String getCompanyLogoUrl(List<ContentDetail> smeContentDetails) {
        if(smeContentDetails != null){
            for(ContentDetail item: smeContentDetails){
                if("IMAGE".equals(item.getContentType()) && "COMPANY_LOGO".equals(item.getContentSubType())){
                    return getSmallImageUrl("http://192.168.124.85" + item.getContent());
                }
            }
        }
        return "";
    }

    /**
     * Inserts "_sm" before the last dot in the URL. A URL that is empty or has no dot is returned
     * unchanged.
     */
    private static String getSmallImageUrl(String url) {
        if(!TextUtils.isEmpty(url) && url.contains(".")){
            // For example, "host/img/logo.png" becomes "host/img/logo_sm.png", because the split
            // happens at the last dot, before "png".
            url = url.substring(0, url.lastIndexOf('.')) + "_sm" + url.substring(url.lastIndexOf("."));
        }
        return url;
    }

    /**
     * Joins the value names with ", ". Values x, y and z give "x, y, z". A null list gives "" and
     * an empty list also gives "" because the loop never runs.
     */
    public static String getFormattedValue(List<Value> values) {
        if (values == null) {
            return "";
        }
        StringBuilder valueNames = new StringBuilder();
        int valSize = values.size();
        for (int i = 0; i < valSize; i++) {
            valueNames.append(values.get(i).getValueName());
            // The separator is added only between items, so nothing trails the last name.
            if (i < valSize - 1) {
                valueNames.append(", ");
            }
        }
        return valueNames.toString();
    }

    /**
     * Prefers the trimmed company name and falls back to the trimmed owner name. The fallback
     * applies when the company name is null or blank after trimming. If both are absent the result
     * is "".
     */
    private static String getCompanyOrOwnerName(SmeList smeItem) {
        String companyName = "";
        if (smeItem.getCompanyName() != null) {
            companyName = smeItem.getCompanyName().trim();
        }
        if (TextUtils.isEmpty(companyName) && smeItem.getOwnerName() != null) {
            companyName = smeItem.getOwnerName().trim();
        }
        return companyName;
    }

    /**
     * Inserts promo cards into the given list in place and returns that same list. The first promo
     * goes in only when from is 0 or the list has no type-1 item yet; if no first position is
     * found, the list is returned untouched. Later promos follow the last type-1 item at every
     * sixth index. For example, 12 PREMIUM cards with from 0 get a promo at 5, which makes the
     * size 13, then one at 11. Each promo is therefore followed by five cards.
     */
    public static List<ResultItem> mixPromoModels(List<ResultItem> itemSmeList, int from){
        Log.d("ModelHelper","mixPromoModels  from - " + from);
        // Every item is cast to ResultsModel by findFirstPromoOccurenceIndex, so this branch
        // expects a list of result cards only.
        if(from == 0 || !isFirstPromoAdded(itemSmeList)){
            // find first insert index
            int firstInsertindex = findFirstPromoOccurenceIndex(itemSmeList);
            Log.d("ModelHelper","mixPromoModels  firstInsertindex - " + firstInsertindex);

            if(firstInsertindex != -1) {
                itemSmeList.add(firstInsertindex, getPromoModel());
            } else {
                // In this case you dont have promo items to show
                return itemSmeList;
            }
        }

        // The scan runs again after the possible first insert, so it finds either the promo just
        // added or one added by an earlier call.
        int lastInsertIndex = findLastPromoInsertIndex(itemSmeList);
        Log.d("ModelHelper","mixPromoModels  lastInsertIndex - " + lastInsertIndex);

        if(lastInsertIndex != -1) {
            // The size is read once, before any of the insertions below, so the indices do not
            // count promos added in this loop.
            List<Integer> insertList = getInsertIndexArray(lastInsertIndex, itemSmeList.size());
            Log.d("ModelHelper","mixPromoModels  insertList - " + insertList.toString());
            for (Integer i : insertList) {
                if (i <= itemSmeList.size())
                    itemSmeList.add(i, getPromoModel());
            }
        }

        return itemSmeList;
    }

    /**
     * Returns true as soon as any item has type 1; an empty list gives false.
     */
    private static boolean isFirstPromoAdded(List<ResultItem> itemSmeList) {
        for(ResultItem resultItem: itemSmeList){
            // type 1 marks a promo item
            if(resultItem.getType() == 1){
                return true;
            }
        }
        return false;
    }

    /**
     * Lists every sixth index after the given one, staying below size; the start index itself is
     * excluded. For example, index 5 and size 20 give 11 and 17, while size 11 gives an empty
     * list.
     */
    private static List<Integer> getInsertIndexArray(int index, int size) {
        List<Integer> insertIndexList = new ArrayList<>();
        for (int i = index; i < size; i += 6){
            if(i != index) {
                insertIndexList.add(i);
            }
        }
        return insertIndexList;
    }

    private static PromoModel getPromoModel() {
        PromoModel promoModel = new PromoModel();
        promoModel.setTitle("Connect with multiple professional Interior Designers & Get Best Quotes !!!");
        promoModel.setActionTitle("Get Quotes");
        return promoModel;
    }

    /**
     * Scans from the end, so this returns the highest index holding a type-1 item, or -1 if there
     * is none.
     */
    private static int findLastPromoInsertIndex(List<ResultItem> itemSmeList) {
        for(int i = itemSmeList.size() - 1; i >= 0; i--){
            // type 1 marks a promo item
            if(itemSmeList.get(i).getType() == 1){
                return i;
            }
        }
        return -1;
    }

    /**
     * Chooses where the first promo goes. A null or empty list gives -1. If the first card has an
     * smeType, the result is the index of the first card without one; if every card has one, the
     * result is 5 when there are at least five cards. If the first card has no smeType, the result
     * is 5 when there are at least five cards, otherwise -1.
     */
    private static int findFirstPromoOccurenceIndex(List<ResultItem> itemSmeList) {

        if (itemSmeList != null && !itemSmeList.isEmpty()) {
            int index = -1;

            // Only the first card's smeType decides which rule the loop below applies to the whole
            // list.
            boolean isEverySmeTypePremium = !TextUtils.isEmpty(((ResultsModel) itemSmeList.get(0)).getSmeType());

            for (ResultItem item : itemSmeList) {
                ResultsModel smeItem = (ResultsModel) item;
                if (isEverySmeTypePremium) {
                    if (TextUtils.isEmpty(smeItem.getSmeType())) {
                        index = itemSmeList.indexOf(item);
                        break;
                    }
                } else {
                    // With exactly five cards, index 5 equals the size, so the promo is appended
                    // at the end.
                    if (itemSmeList.size() >= 5) {
                        index = 5;
                        break;
                    }
                }
            }

            // Reached when every card has an smeType, as with cards from getResultModels. A list
            // shorter than five then gets no first promo.
            if (isEverySmeTypePremium && index == -1) {
                if (itemSmeList.size() >= 5) {
                    index = 5;
                }
            }
            return index;

        }
        return -1;
    }

    /**
     * Returns "" when the pane has no choices. Otherwise it summarises the titles of the selected
     * choices through buildValueString.
     */
    public static String getSelectedValues(LeftPaneItem paneItem) {
        if(paneItem.getRightPaneItems() == null || paneItem.getRightPaneItems().isEmpty()){
            return "";
        }
        List<String> selectedValues = new ArrayList<>();
        for(SelectionItem item: paneItem.getRightPaneItems()){
            if(item.isSelected()){
                selectedValues.add(item.getTitle());
            }
        }
        return buildValueString(selectedValues);
    }

    /**
     * Checks only for null; an empty list still gives "", because buildValueString returns an
     * empty builder when there are no values.
     */
    public static String getSelectedValues(List<? extends SelectionItem> items){
        if(items == null){
            return "";
        }
        List<String> selectedValues = new ArrayList<>();
        for(SelectionItem item: items){
            if(item.isSelected()){
                selectedValues.add(item.getTitle());
            }
        }

        return buildValueString(selectedValues);
    }

    /**
     * Shows at most two values separated by ", " and replaces the rest with a count. "A" gives
     * "A", and "A", "B" give "A, B". For "A", "B", "C", "D", the output is "A, B, " followed by "
     * +2 More".
     */
    private static String buildValueString(List<String> valueList) {
        StringBuilder selectedValues = new StringBuilder();
        for(String value: valueList){
            // The count is the size minus the two values already shown; appending stops at the
            // third value.
            if(valueList.indexOf(value) > 1){
                selectedValues.append(" +").append(valueList.size() - 2).append(" More");
                break;
            } else {
                selectedValues.append(value);
                if(valueList.indexOf(value) < valueList.size() - 1){
                    selectedValues.append(", ");
                }
            }
        }
        return selectedValues.toString();
    }
}
