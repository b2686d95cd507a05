/*
 * Fills the right pane with the options of whichever left-pane question was clicked, and relays
 * option taps to FilterPaneController. Options are built once per question from fixed lists chosen
 * by the question title, then cached on the LeftPaneItem so selections persist when switching
 * questions. Packers-and-movers sessions also get FilterHelper's city handling. Lists longer than
 * seven entries are sorted by selection and offered a search box. "Premise Type" options include a
 * child question attached to "Residential", which the left pane inserts when that option is
 * selected.
 */
package com.lannovel.android.quikrservices.ul.presenter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.lannovel.android.quikrservices.base.LogUtils;
import com.lannovel.android.quikrservices.base.mvp.BasePresenter;
import com.lannovel.android.quikrservices.ul.helpers.FilterHelper;
import com.lannovel.android.quikrservices.ul.mvpcontract.FilterRightPaneContract;
import com.lannovel.android.quikrservices.ul.ui.activity.FilterPaneController;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.LeftPaneItem;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.LeftPaneItemModel;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.SelectionItem;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.SelectionModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.lannovel.android.quikrservices.base.LogUtils.LOGD;

public class FilterRightPanePresenter extends BasePresenter<FilterRightPaneContract.View>
        implements FilterRightPaneContract.Presenter {

    private static final String TAG = LogUtils.makeLogTag(FilterRightPanePresenter.class.getSimpleName());
    private final FilterPaneController mPaneController;

    public FilterRightPanePresenter(@NonNull Context context, @NonNull Bundle bundle, FilterPaneController controller) {
        super(context);

        mPaneController = controller;
    }

    @Override
    public void attachView(@NonNull FilterRightPaneContract.View mvpView) {
        super.attachView(mvpView);
        LOGD(TAG, "attachView");
    }

    @Override
    public void detachView() {
        LOGD(TAG, "detachView");
        super.detachView();
    }

    @Override
    public void onLeftPaneItemClick(LeftPaneItem leftPaneItem) {
        // The title doubles as the display label and the lookup key for getData.
        String category = leftPaneItem.getTitle();
        LOGD(TAG, "onLeftPaneItemClick - " + category);

        // Built only on first visit; later clicks reuse the cached list with its current selection
        // state.
        if (leftPaneItem.getRightPaneItems() == null) {
            leftPaneItem.setRightPaneItems(getData(category));
        }

        // Applied before the attachment check, so the item is adjusted even when no view is shown.
        if (FilterHelper.isPackersMovers(mPaneController.getFilterSession())) {
            FilterHelper.handleFilterCityForPnM(leftPaneItem);
        }

        if (isViewAttached()) {
            // Locality's ten options exceed the limit and get sorting plus search; Service Type's
            // four do not.
            boolean enableSearchOption = isSearchOptionRequired(leftPaneItem.getRightPaneItems());
            if (enableSearchOption) {
                // Sorting is done in place on the cached list, so the new order persists on later
                // visits.
                FilterHelper.sortBySelection(leftPaneItem.getRightPaneItems());
            }
            getMvpView().onUpdateAdapter(leftPaneItem.getRightPaneItems(), category, leftPaneItem.isMultiSelect());
            getMvpView().enableSearchOptionView(enableSearchOption);
        }
    }

    @Override
    public void onRightPaneItemClick(SelectionItem selectionItem) {
        LOGD(TAG, "onRightPaneItemClick : " + selectionItem.getTitle());
        // No state changes here; the shared controller handles the selection.
        mPaneController.onRightPaneItemClick(selectionItem);
    }

    private boolean isSearchOptionRequired(List<? extends SelectionItem> list) {
        // Strictly greater than seven: eight items enable search, seven do not.
        return list.size() > 7;
    }

    /**
     * Maps a question title to its option list; a null title makes the switch throw
     * NullPointerException.
     */
    private List<SelectionItem> getData(String category) {
        switch (category) {
            case "Service Type":
                return getServiceTypeModels();
            case "Premise Type":
                return getMultiSelectAttributeModels();
            case "Locality":
                return getLocalityModels();
            case "Time of Services":
                return getTimeOfServiceModels();
            default:
        }
        // Unknown titles get an immutable empty list, which is cached on the item and shows an
        // empty pane; at size zero it is never passed to the in-place sort.
        return Collections.emptyList();
    }

    /**
     * Four service types, returned in display order.
     */
    private List<SelectionItem> getServiceTypeModels() {
        List<SelectionItem> models = new ArrayList<>();
        SelectionModel selectionModel = new SelectionModel();
        selectionModel.setTitle("Modular Kitchen");
        SelectionModel selectionModel1 = new SelectionModel();
        selectionModel1.setTitle("Interior Design");
        SelectionModel selectionModel2 = new SelectionModel();
        selectionModel2.setTitle("Painting");
        SelectionModel selectionModel3 = new SelectionModel();
        selectionModel3.setTitle("Flooring");

        models.add(selectionModel);
        models.add(selectionModel1);
        models.add(selectionModel2);
        models.add(selectionModel3);

        return models;
    }

    /**
     * Ten localities, enough to pass the search threshold in isSearchOptionRequired.
     */
    private List<SelectionItem> getLocalityModels() {
        List<SelectionItem> models = new ArrayList<>();
        SelectionModel selectionModel = new SelectionModel();
        selectionModel.setTitle("AECS Layout");
        SelectionModel selectionModel1 = new SelectionModel();
        selectionModel1.setTitle("Abbigere");
        SelectionModel selectionModel2 = new SelectionModel();
        selectionModel2.setTitle("Adugodi");
        SelectionModel selectionModel3 = new SelectionModel();
        selectionModel3.setTitle("Agaram");
        SelectionModel selectionModel4 = new SelectionModel();
        selectionModel4.setTitle("Akshayanagar");
        SelectionModel selectionModel5 = new SelectionModel();
        selectionModel5.setTitle("Amrutha Halli");
        SelectionModel selectionModel6 = new SelectionModel();
        selectionModel6.setTitle("Anand Nagar");
        SelectionModel selectionModel7 = new SelectionModel();
        selectionModel7.setTitle("Andrahalli");
        SelectionModel selectionModel8 = new SelectionModel();
        selectionModel8.setTitle("Anekal");
        SelectionModel selectionModel9 = new SelectionModel();
        selectionModel9.setTitle("Anepalya");

        models.add(selectionModel);
        models.add(selectionModel1);
        models.add(selectionModel2);
        models.add(selectionModel3);
        models.add(selectionModel4);
        models.add(selectionModel5);
        models.add(selectionModel6);
        models.add(selectionModel7);
        models.add(selectionModel8);
        models.add(selectionModel9);

        return models;
    }

    /**
     * Four timing options, listed from soonest to latest.
     */
    private List<SelectionItem> getTimeOfServiceModels() {
        List<SelectionItem> models = new ArrayList<>();
        SelectionModel selectionModel = new SelectionModel();
        selectionModel.setTitle("Immediately");
        SelectionModel selectionModel1 = new SelectionModel();
        selectionModel1.setTitle("In the next 3 days");
        SelectionModel selectionModel2 = new SelectionModel();
        selectionModel2.setTitle("In the next 7 days");
        SelectionModel selectionModel3 = new SelectionModel();
        selectionModel3.setTitle("Within a month");

        models.add(selectionModel);
        models.add(selectionModel1);
        models.add(selectionModel2);
        models.add(selectionModel3);

        return models;
    }

    /**
     * Two premise types, where only "Residential" carries a child question, whose three room
     * options are attached below.
     */
    private List<SelectionItem> getMultiSelectAttributeModels() {
        List<SelectionItem> models = new ArrayList<>();
        SelectionModel selectionModel = new SelectionModel();
        selectionModel.setTitle("Commercial");

        LeftPaneItemModel leftPaneItemModel = new LeftPaneItemModel();
        leftPaneItemModel.setTitle("Area to be Designed");
        List<SelectionItem> rightPaneItems = new ArrayList<>();
        SelectionModel selectionModel2 = new SelectionModel();
        selectionModel2.setTitle("Living Room");
        SelectionModel selectionModel5 = new SelectionModel();
        selectionModel5.setTitle("Bedroom");
        SelectionModel selectionModel6 = new SelectionModel();
        selectionModel6.setTitle("Kitchen");
        rightPaneItems.add(selectionModel2);
        rightPaneItems.add(selectionModel5);
        rightPaneItems.add(selectionModel6);
        // Pre-filling the child's options means its right-pane list is already non-null when it is
        // clicked, so getData, which has no case for "Area to be Designed", is never consulted for
        // it.
        leftPaneItemModel.setRightPaneItems(rightPaneItems);

        // Child question shown in the left pane once "Residential" is selected
        List<LeftPaneItem> childAttributeList = new ArrayList<>();
        childAttributeList.add(leftPaneItemModel);

        SelectionModel selectionModel1 = new SelectionModel();
        selectionModel1.setTitle("Residential");
        selectionModel1.setChildAttributes(childAttributeList);

        // "Commercial" has no child attributes, so selecting it leaves the left pane unchanged.
        models.add(selectionModel);
        models.add(selectionModel1);

        return models;
    }
}
