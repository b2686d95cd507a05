package com.lannovel.service.business.fragments.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.lannovel.service.business.R;
import com.lannovel.service.business.Screens;
import com.lannovel.service.business.activity.FragmentContainerActivity;
import com.lannovel.service.business.activity.LauncherV2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Listing a sub category that is sold only against payment: the service page asks to call customer care instead. */
@RunWith(RobolectricTestRunner.class)
public class ForcePaymentBeforeRegistrationTest {

    /** The service page as the category page opens it for the sub category. */
    private static FragmentActivity services(long subCategoryId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentContainerActivity.class)
                .putExtra(FragmentContainerActivity.EXTRA_FRAG_TAG, "ServiceSelectionFragment")
                .putExtra("selectedCategoryId", 1L).putExtra("selectedSubCategoryId", subCategoryId);
        FragmentActivity page = (FragmentActivity) Screens.open(intent);
        Screens.settle(100);
        page.findViewById(R.id.add_service).performClick();
        Screens.settle(100);
        return page;
    }

    @Test
    public void paidSubCategoryAsksForPaymentAndClosesToTheLauncher() {
        FragmentActivity page = services(10003);
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager()
                .findFragmentByTag(ForcePaymentBeforeRegistrationDialogFragment.TAG);
        assertTrue(dialog.getDialog().isShowing());
        dialog.getDialog().findViewById(R.id.btnCloseDialog).performClick();
        assertEquals(LauncherV2Activity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
