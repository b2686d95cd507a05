/*
 * Shows a single-choice list of reasons a lead is not relevant and reports the chosen one. The
 * caller supplies a StatusDetails through setStatusDetails and a listener through
 * setClickListener, and each detail in its list becomes an OptionModel row. Tapping a row selects
 * that row and clears the others. Submit sends LEAD_NOT_RELEVANT with the selected option to the
 * listener and closes the dialog, or shows a toast when nothing is selected. Cancel closes without
 * any callback.
 */
package com.lannovel.service.business.fragments.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.lannovel.service.business.AppConfig;
import com.lannovel.service.business.R;
import com.lannovel.service.business.fragments.adapter.OptionsAdapter;
import com.lannovel.service.business.models.OptionModel;
import com.lannovel.service.business.models.StatusDetails;
import com.lannovel.service.business.utility.LogUtils;

import java.util.ArrayList;

public class LeadsNotRelevantDialog extends DialogFragment{
    public static final String TAG = LogUtils.makeLogTag(LeadsNotRelevantDialog.class.getSimpleName());
    /**
     * Shared by the adapter and the selection methods; selection state lives in the OptionModel
     * objects rather than in the ListView.
     */
    private ArrayList<OptionModel> mOptionList = new ArrayList<>();
    /**
     * Must be set before onCreateView runs; if it is still null there, the list stays empty.
     */
    private StatusDetails mStatusDetails;
    private OptionsAdapter mOptionAdapter;

    public interface SubStatusOptionCLickListener{
        void onClick(AppConfig.LEAD_STATUS leadStatus, OptionModel optionModel);
    }

    /**
     * May be null; Submit then simply closes the dialog.
     */
    private SubStatusOptionCLickListener mListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LogUtils.LOGD(TAG, "onCreateDialog");
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature is accepted here because the dialog's content has not been set yet.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    public void setStatusDetails(StatusDetails mStatusDetails){
        this.mStatusDetails = mStatusDetails;
    }

    public void setClickListener(SubStatusOptionCLickListener listener){
        this.mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.LOGD(TAG, "onCreateView");
        // Inflated without a parent, so the root is not attached to any container at this point.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.lead_not_relevant_dialog, null);
        ListView listView = (ListView)v.findViewById(R.id.option_list);
        // Options are built from whatever StatusDetails is set at this moment; a later
        // setStatusDetails call does not refresh the list.
        mOptionList.addAll(createOptionsList());

        mOptionAdapter = new OptionsAdapter(getActivity(), R.layout.lead_not_relevant_item, mOptionList);

        listView.setAdapter(mOptionAdapter);


        Button submitBtn = (Button) v.findViewById(R.id.submit);
        Button cancelBtn = (Button) v.findViewById(R.id.cancel);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               OptionModel selectedOption = getSelectedOption();
                // Submit requires a selection; without one the dialog stays open and shows the
                // error toast.
                if(selectedOption != null) {
                    if(mListener !=null) mListener.onClick(AppConfig.LEAD_STATUS.LEAD_NOT_RELEVANT, selectedOption);
                    dismiss();
                }else{
                    Toast.makeText(getActivity(), getString(R.string.lead_not_relevant_option_error), Toast.LENGTH_SHORT).show();
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                toggleSelection(i);
            }
        });

        // Requests that the soft keyboard be hidden for the window of the new view.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        return v;
    }

    private ArrayList<OptionModel> createOptionsList(){
        LogUtils.LOGD(TAG, "createOptionsList");
        ArrayList<OptionModel> optionList = new ArrayList<>();
        if(mStatusDetails != null){


            for(StatusDetails statusDetails: mStatusDetails.getDetailsList()){

                OptionModel optionModel;
                // The two branches differ only in the last constructor argument, which is true
                // only when the control type equals the FREE_TEXT value.
                if(TextUtils.equals(statusDetails.getControlType(), AppConfig.LEAD_STATUS_CONTROL_TYPE.FREE_TEXT.getValue())){
                    optionModel = new OptionModel(statusDetails.getKey(), statusDetails.getDisplayText(), false, true);
                }else{
                    optionModel = new OptionModel(statusDetails.getKey(), statusDetails.getDisplayText(), false, false);
                }

                optionList.add(optionModel);
            }

        }else{
            LogUtils.LOGD(TAG, "createOptionsList set Selected Status Details");
        }

        return optionList;
    }

    /**
     * With three options and position 1, option 1 becomes selected while options 0 and 2 are
     * cleared, so at most one option stays selected; the adapter is then told to redraw.
     */
    private void toggleSelection(int position){
        LogUtils.LOGD(TAG, "toggleSelection " + position);
        if(mOptionList != null) {
            for (int i = 0; i < mOptionList.size(); i++) {
                if (position == i) {
                    mOptionList.get(i).setSelected(true);
                } else {
                    mOptionList.get(i).setSelected(false);
                }
            }
            mOptionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the first selected option, or null when none is selected; toggleSelection keeps at
     * most one selected.
     */
    private OptionModel getSelectedOption(){
            for(OptionModel optionModel: mOptionList){
                if(optionModel.isSelected())return optionModel;
            }
        return null;
    }

}
