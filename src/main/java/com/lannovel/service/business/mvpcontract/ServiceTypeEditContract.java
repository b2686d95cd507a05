/*
 * Service type editing screen. The presenter handles the add button, item clicks, long-press
 * selection, delete and back. The view refreshes the category list, shows snackbars, and reflects
 * long-press and delete completion.
 */
package com.lannovel.service.business.mvpcontract;

import com.lannovel.service.business.models.createlisting.Category;

import java.util.List;

public interface ServiceTypeEditContract {

    interface View extends MvpView {

        void onServiceListViewUpdate(List<Category> categories);

        void showSnackBar(String message);

        void onDeleteCompleteViewUpdate();

        void onServiceListLongClickViewUpdate();
    }

    interface Presenter extends MVPPresenter<View> {

        void onAddServiceTypeFABClick();

        void onServiceListClick(Category category);

        void onServiceListLongClick();

        void onDeleteServiceTypeClick();

        void onBackPressed();
    }

    /**
     * Key under which the selected service is passed.
     */
    String EXTRA_SELECTED_SERVICE = "edit_selected_service";

}
