/*
 * Shows a dialog with a customer-care number the user can dial, and keeps them from returning to
 * the current screen. Leaving through the close button or the Back key starts LauncherV2Activity
 * in a fresh task and finishes the current activity. The number travels in the fragment arguments
 * set by newInstance. It is read from them both when the view is filled and when the call button
 * is pressed.
 */
package com.lannovel.service.business.fragments.dialogs;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lannovel.service.business.R;
import com.lannovel.service.business.activity.LauncherV2Activity;
import com.lannovel.service.business.customview.TextViewRobotMedium;

public class ForcePaymentBeforeRegistrationDialogFragment extends DialogFragment {

    public static final String TAG = ForcePaymentBeforeRegistrationDialogFragment.class.getSimpleName();
    /**
     * Argument key for the number; onViewCreated and the call button both read it.
     */
    public final static String CUSTOMER_CARE_NUMBER = "customer_care_number";

    public static ForcePaymentBeforeRegistrationDialogFragment newInstance(String customerCareNumber) {
        ForcePaymentBeforeRegistrationDialogFragment dialogFrag = new
                ForcePaymentBeforeRegistrationDialogFragment();
        Bundle args = new Bundle();
        args.putString(CUSTOMER_CARE_NUMBER, customerCareNumber);
        dialogFrag.setArguments(args);
        // The style is set before the dialog exists, giving it no title bar and the DialogTheme
        // look.
        dialogFrag.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogTheme);
        return dialogFrag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_layout_force_payment_for_registration, container);
        return v;
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        TextViewRobotMedium txtCustomerCareNumber = (TextViewRobotMedium) v.findViewById(R.id.txtCustomerCareNumber);
        ImageView callButton = (ImageView) v.findViewById(R.id.btnCallButton);
        ImageView closeDialogButton = (ImageView) v.findViewById(R.id.btnCloseDialog);
        // getArguments must be non-null here, so the fragment has to be created through
        // newInstance.
        txtCustomerCareNumber.setText(getArguments().getString(CUSTOMER_CARE_NUMBER));
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call.
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    callIntent.setData(Uri.parse("tel:"+getArguments().getString(CUSTOMER_CARE_NUMBER)));
                    startActivity(callIntent);
                } catch (Exception e){
                }
            }
        });

        closeDialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // NEW_TASK together with CLEAR_TASK removes every activity already in the task
                // before the launcher starts, and finish also ends the host activity.
                Intent intent = new Intent(getActivity(), LauncherV2Activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                getActivity().startActivity(intent);
                getActivity().finish();

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set in onResume, when getDialog has a dialog to attach to; this listener takes over Back
        // handling for the dialog.
        this.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                    // Back produces a DOWN and then an UP event. DOWN triggers the dismiss and
                    // restart, and UP is also consumed, so no default cancel runs afterwards. Any
                    // other key returns false and keeps the default handling.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        ForcePaymentBeforeRegistrationDialogFragment.this.dismiss();
                        Intent intent = new Intent(getActivity(), LauncherV2Activity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        getActivity().startActivity(intent);
                        getActivity().finish();

                    } else {
                        return true;
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
    }
}
