/*
 * Verifies a four-digit one-time code for a phone number during login, either typed into four
 * single-character boxes or filled in from an SMS caught by the SMS Retriever. onCreateView reads
 * the phone number and edit flag from the arguments. onViewCreated wires the boxes, registers
 * otpReceiver and starts the retriever, and onDestroyView cancels any pending request and
 * unregisters the receiver. Filling the last box or receiving a matching SMS calls verifyOtp,
 * which posts the number and code and passes the outcome to the host through ILoginV2Controller,
 * which onAttach requires.
 */
package com.lannovel.service.business.fragments.loginv2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.lannovel.service.business.AppConfig;
import com.lannovel.service.business.BaseFragment;
import com.lannovel.service.business.R;
import com.lannovel.service.business.activity.ILoginV2Controller;
import com.lannovel.service.business.helpers.APIHelper;
import com.lannovel.service.business.helpers.GsonHelper;
import com.lannovel.service.business.helpers.LoginHelper;
import com.lannovel.service.business.helpers.MyData;
import com.lannovel.service.business.helpers.SMEAppToast;
import com.lannovel.service.business.models.ErrorResponse;
import com.lannovel.service.business.models.RegisterResponse;
import com.lannovel.service.business.utility.GATracker;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.utility.Utils;
import com.quikrservices.android.network.LannovelNetworkRequest;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginV2OTPFragment extends BaseFragment {

    public final static String TAG = LogUtils.makeLogTag(LoginV2OTPFragment.class.getSimpleName());

    /**
     * Tag passed to navigateToFragment when an edited number verifies but the response carries no
     * SME id.
     */
    public final static String NUMBER_EDIT_SUCCESS_TAG = "NUMBER_VERIFIED";
    /**
     * Argument key for the edit flag; when true, a successful verification takes the edit-number
     * branch in verifyOtp instead of the login branch.
     */
    public final static String EXTRA_NUMBER_EDIT = "isNumberEdit";


    @BindView(R.id.etPin1)
    EditText mPin1;

    @BindView(R.id.etPin2)
    EditText mPin2;

    @BindView(R.id.etPin3)
    EditText mPin3;

    @BindView(R.id.etPin4)
    EditText mPin4;

    @BindView(R.id.tvCodeSentTo)
    TextView mCodeSentTo;

    @BindView(R.id.verify_via_miss_call)
    TextView mMissCallBtn;

    @BindView(R.id.edit)
    ImageView mEditButton;

    /**
     * Number the code was sent to, read from the "phoneNumber" argument; it is shown in
     * mCodeSentTo and sent together with the code.
     */
    private String                     mPhoneNumber;
    private boolean                    mIsNumberEdit;
    /**
     * The in-flight verification call, kept so onDestroyView can cancel it; each verifyOtp call
     * that passes validation replaces it.
     */
    private LannovelNetworkRequest<RegisterResponse> mRequest;
    private ILoginV2Controller         mLoginV2Controller;

    public static LoginV2OTPFragment newInstance(final Bundle bundle) {
        final LoginV2OTPFragment fragment = new LoginV2OTPFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    protected ILoginV2Controller getLoginController() {
        return mLoginV2Controller;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time when the host does not implement the controller, because every
        // dialog, navigation and result call below goes through it.
        if(context instanceof ILoginV2Controller){
            mLoginV2Controller = (ILoginV2Controller) context;
        }else{
            throw new IllegalArgumentException("Activity should implement ILoginV2Controller");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View view = inflater.inflate(R.layout.verify_otp_fragment, container, false);
        final Bundle receivedData = getArguments();
        // getArguments must be non-null here, which newInstance arranges; the edit flag defaults
        // to false when the key is absent.
        mPhoneNumber = receivedData.getString("phoneNumber");
        mIsNumberEdit = receivedData.getBoolean(EXTRA_NUMBER_EDIT, false);
        bindView(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Focuses the first box and asks for the soft keyboard once the activity exists, so the
        // user can start typing at once.
        mPin1.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mPin1, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.LOGD(TAG, "onViewCreated: ");
        initializeView();
    }

    @Override
    public void onDestroyView() {
        LogUtils.LOGD(TAG, "onDestroyView");
        // Cancels an unfinished verification so its callbacks do not act on a destroyed view. The
        // receiver is unregistered here to pair with its registration in initializeView.
        if (mRequest != null) {
            mRequest.cancel();
        }
        unregisterReceiver();
        super.onDestroyView();
    }

    private void initializeView() {
        LogUtils.LOGD(TAG, "initializeView: ");

        // The label text comes from a formatted string resource with the phone number inserted.
        mCodeSentTo.setText(getActivity().getString(R.string.code_sent_to, mPhoneNumber));
        mEditButton.setImageDrawable(Utils.getTintedDrawable(getContext(), R.drawable.ic_edit, R.color.white));
        mEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit icon behaves like the back key, leaving this screen through the
                // activity's own back handling.
                getActivity().onBackPressed();
            }
        });


        //setting the listeners
        mPin1.addTextChangedListener(mTextValidater);
        // All four boxes share one watcher, which decides what to do from the box that currently
        // holds focus, not from the Editable it is given.
        mPin2.addTextChangedListener(mTextValidater);
        mPin3.addTextChangedListener(mTextValidater);
        mPin4.addTextChangedListener(mTextValidater);

        // on delete key
        mPin2.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Backspace in an already empty box clears the box before it and moves focus
                // there, returning true to consume the event. In a non-empty box the event falls
                // through, the normal delete runs and the watcher moves focus back. For example,
                // with 1 and 2 entered and focus on the empty third box, backspace clears the 2
                // and focuses box two.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (v == mPin2) {
                        if (mPin2.getText().toString().trim().length() == 0) {
                            mPin1.getText().clear();
                            mPin1.requestFocus();
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        // Same rule for the third box, stepping back to the second.
        mPin3.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (v == mPin3) {
                        if (mPin3.getText().toString().trim().length() == 0) {
                            mPin2.getText().clear();
                            mPin2.requestFocus();
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        // Same rule for the last box, stepping back to the third; the first box has no such
        // listener because nothing precedes it.
        mPin4.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (v == mPin4) {
                        if (mPin4.getText().toString().trim().length() == 0) {
                            mPin3.getText().clear();
                            mPin3.requestFocus();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        // The receiver is registered before the retriever starts, so it is already listening when
        // a retrieved message is broadcast.
        registerBroadcastReceiver();
        startSMSRetriever();
        mMissCallBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands over to the controller's miss-call flow and pops this fragment off the
                // back stack, so the OTP screen does not stay behind it.
                getLoginController().lauchMissCallVerification();
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

    }
    //This method starts the SMSRetriever, which waits for a matching SMS message.
    // The matching SMS message will be sent via a Broadcast Intent with
    // action SmsRetriever#SMS_RETRIEVED_ACTION.
    private void startSMSRetriever(){
        // Both listeners are empty, so a failure to start the retriever is silent and the user can
        // still type the code by hand.
        Task<Void> task = SmsRetriever.getClient(getActivity()).startSmsRetriever();

        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // Successfully started retriever, expect broadcast intent
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // Failed to start retriever
            }
        });
    }

    /**
     * Parses the retrieved SMS for the code. The pattern needs a space, four digits, then a period
     * or space, so every match is six characters long and positions 1 to 4 hold the digits. For
     * the text "code 4821. valid" the match is " 4821." and the boxes get 4, 8, 2 and 1. Only the
     * first match is used, and any exception while reading or filling is swallowed.
     */
    private final BroadcastReceiver otpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            Bundle extras = intent.getExtras();
            if (null != extras) {
                try {
                    String sms = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
                    if(sms != null) {
                        Pattern digitPattern = Pattern.compile( "([ ](\\d{1}){4}[. ])" );
                        Matcher matchr = digitPattern.matcher(sms);
                        if(matchr.find()){
                            LogUtils.LOGD(TAG,"TEST_ OTP received");
                            sms = matchr.group();
                            if(sms.length() == 6) {
                                // The watchers are removed while the boxes are filled, so the
                                // focus-driven watcher neither moves focus nor calls verifyOtp on
                                // its own. verifyOtp then runs once, with all four digits in
                                // place.
                                mPin1.removeTextChangedListener(mTextValidater);
                                mPin2.removeTextChangedListener(mTextValidater);
                                mPin3.removeTextChangedListener(mTextValidater);
                                mPin4.removeTextChangedListener(mTextValidater);
                                mPin1.setText(String.format("%s", sms.charAt(1)));
                                mPin2.setText(String.format("%s", sms.charAt(2)));
                                mPin3.setText(String.format("%s", sms.charAt(3)));
                                mPin4.setText(String.format("%s", sms.charAt(4)));
                                mPin1.addTextChangedListener(mTextValidater);
                                mPin2.addTextChangedListener(mTextValidater);
                                mPin3.addTextChangedListener(mTextValidater);
                                mPin4.addTextChangedListener(mTextValidater);
                                verifyOtp();
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    };

    private void registerBroadcastReceiver() {
        final IntentFilter smsFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        smsFilter.setPriority(99999);
        // Only senders holding the Play services SEND permission can deliver this broadcast to the
        // receiver.
        getActivity().registerReceiver(otpReceiver, smsFilter, "com.google.android.gms.auth.api.phone.permission.SEND", null); // SmsRetriever.SEND_PERMISSION (not in auth-api-phone 16)
    }

    private void unregisterReceiver() {
        // Must pair with registerBroadcastReceiver, because the platform throws when asked to
        // unregister a receiver that is not registered.
        getActivity().unregisterReceiver(otpReceiver);
    }

    private void verifyOtp() {
        LogUtils.LOGD(TAG, "---------verifyOtp");
        // validateParams focuses the first empty box and stops here, so no request is sent with
        // fewer than four digits.
        if (!validateParams()) {
            return;
        }
        if(getLoginController() != null) {
            getLoginController().showProgressDialog(getString(R.string.please_wait));
            // The code is the four trimmed boxes joined in order; for example, boxes holding 4, 8,
            // 2 and 1 give "4821".
            final String otp = mPin1.getText().toString().trim() + mPin2.getText().toString().trim() + mPin3.getText().toString().trim() + mPin4.getText().toString().trim();
            final HashMap params = new HashMap<String, String>();
            params.put("phoneNumber", mPhoneNumber);
            params.put("otp", otp);
            // Besides the number and code, the body carries the value from Utils.getDemailId and
            // the app version that APIHelper adds.
            params.put("demailId", Utils.getDemailId(getActivity()));
            APIHelper.addAppVersion(params);

            final String url = "https://api.marketplace.example/services/v2/sme/otp/verification";

            // The reply is parsed as RegisterResponse. The callbacks check isAdded and the
            // controller because they can arrive after the user has left this screen.
            mRequest = new LannovelNetworkRequest<RegisterResponse>(1, url, RegisterResponse.class, APIHelper.addHeadersForServices(), params, new LannovelNetworkRequest.Callback<RegisterResponse>() {
                @Override
                public void onSuccess(RegisterResponse response) {
                    LogUtils.LOGD(TAG, "---------verifyOtp onSuccess :: " + response);
                    if (isAdded() && getLoginController() != null) {
                        getLoginController().hideProgressDialog();
                    }

                    // Only a non-null, successful reply with data reaches the branches below; any
                    // other reply shows a short toast and leaves the boxes as they are.
                    if (response != null && response.isSuccess() && response.getData() != null) {
                        // Login path: an existing account with both an SME id and a token stores
                        // the token and finishes login through the controller. Any other account,
                        // such as one missing a token or with a different completion status, has
                        // its data copied into the session bundle and moves on to the tutorial
                        // step.
                        if (!mIsNumberEdit) { // if not edit number
                            if (response.getData().getSmeId() != null && response.getData().getToken() != null
                                    && AppConfig.USER_STATUS.EXISTING.getValue() == response.getData().getCompleteStatus()) {
                                if (isAdded() && getActivity() != null && getLoginController() != null) {
                                    // The token is stored before the controller is notified, so it
                                    // is already saved when onVerificationSuccess runs.
                                    MyData.getInstance(getActivity()).setSmeAuthToken(response.getData().getToken());
                                    LogUtils.LOGD(TAG, "verifyOtp SME auth token received");
                                    getLoginController().onVerificationSuccess(response.getData().getSmeId());
                                    GATracker.trackEventGA("Login", "Event", "login_success_otp");
                                }
                            } else {
                                if (getLoginController() != null) {
                                    hideKeyBoard();
                                    LoginHelper.fillLoginDataBundle(getLoginController().getSessionBundle(), response);
                                    getLoginController().navigateToFragment(LoginV2TutorialFragment.TAG);
                                }
                            }
                        } else {
                            // if edit number
                            if (response.getData().getSmeId() != null) {
                                // Edit-number path: a returned SME id finishes the same way as a
                                // login, otherwise the controller is sent NUMBER_EDIT_SUCCESS_TAG.
                                getLoginController().onVerificationSuccess(response.getData().getSmeId());
                            } else {
                                getLoginController().navigateToFragment(NUMBER_EDIT_SUCCESS_TAG);
                            }
                        }
                    } else {
                        SMEAppToast.getInstance().showToast("Not Verified", Toast.LENGTH_SHORT);
                    }

                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    LogUtils.LOGD(TAG, "---------verifyOtp onError :: " + errorMsg);
                    // Nothing happens once the fragment is detached. A missing connection only
                    // shows a toast and does not report failure to the controller. Other errors
                    // are tracked, with an extra event for timeouts, and passed to
                    // onVerificationFailure.
                    if (isAdded() && getLoginController() != null && getActivity() != null) {
                        getLoginController().hideProgressDialog();
                        if (errorCode == LannovelNetworkRequest.ERROR_NO_CONNECTION) {
                            SMEAppToast.getInstance().showToast(R.string.no_internet_connectivity);
                        } else {
                            if (errorCode == LannovelNetworkRequest.ERROR_TIMEOUT) {
                                GATracker.trackEventGA("Login", "Event", "login_failure_timeout_otp");
                            }
                            GATracker.trackEventGA("Login", "Event", "login_failure_error_otp");
                            getLoginController().onVerificationFailure();

                            if (errorMsg != null) {
                                ErrorResponse errorResponse = null;
                                try {
                                    // errorMsg is parsed as a JSON ErrorResponse; if parsing fails
                                    // the value stays null, which only skips the extra tracking
                                    // event below.
                                    errorResponse = GsonHelper.getGson(errorMsg, ErrorResponse.class);
                                } catch (Exception e) {
                                }

                                // Error code 218 in the body adds one more tracking event and
                                // changes nothing else.
                                if (errorResponse != null && errorResponse.getError() != null && errorResponse.getError().errorcode.longValue() == 218L) {
                                    GATracker.trackEventGA("Login", "Event", "login_failure_notRegistered_otp");
                                }
                            }

                        }
                    }
                }
            }, null, true);
            mRequest.execute();
        }
    }

    private void hideKeyBoard() {
        final View view = getView();
        // Returns early when the view is already gone, because the window token comes from it.
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Moves focus according to the box that currently holds focus. A box filled to one character
     * sends focus forward, an emptied box sends it back, and a character in the fourth box
     * triggers verifyOtp. For example, typing 7 into box two gives it length 1 and focuses box
     * three. Nothing happens when the fragment is detached or no view has focus.
     */
    private final TextWatcher mTextValidater = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if(isAdded() && getActivity() != null && getActivity().getCurrentFocus() != null) {
                // Emptying the first box does nothing here, since there is no earlier box to move
                // to.
                if (getActivity().getCurrentFocus().getId() == R.id.etPin1) {
                    if (mPin1.getText().toString().length() == 1)//size as per your requirement
                    {
                        mPin2.requestFocus();
                    }

                } else if (getActivity().getCurrentFocus().getId() == R.id.etPin2) {
                    if (mPin2.getText().toString().length() == 1)//size as per your requirement
                    {
                        mPin3.requestFocus();
                    }else if (mPin2.getText().toString().length() == 0) {
                        mPin1.requestFocus();
                    }
                } else if (getActivity().getCurrentFocus().getId() == R.id.etPin3) {
                    if (mPin3.getText().toString().length() == 1)//size as per your requirement
                    {
                        mPin4.requestFocus();
                    }else if (mPin3.getText().toString().length() == 0) {
                        mPin2.requestFocus();
                    }
                } else if (getActivity().getCurrentFocus().getId() == R.id.etPin4) {
                    if (mPin4.getText().toString().length() == 1)//size as per your requirement
                    {
                        // The fourth box is the only place where typing starts verification;
                        // filling earlier boxes only moves focus.
                        verifyOtp();
                    }else if (mPin4.getText().toString().length() == 0) {
                        mPin3.requestFocus();
                    }
                }
            }

        }
    };

    /**
     * Checks the boxes in order and focuses the first empty one, so the user is taken to the gap.
     * Whitespace-only boxes count as empty because of the trim.
     */
    private boolean validateParams() {
        if (mPin1.getText().toString().trim().length() == 0) {
            mPin1.requestFocus();
            return false;
        } else if (mPin2.getText().toString().trim().length() == 0) {
            mPin2.requestFocus();
            return false;
        } else if (mPin3.getText().toString().trim().length() == 0) {
            mPin3.requestFocus();
            return false;
        } else if (mPin4.getText().toString().trim().length() == 0) {
            mPin4.requestFocus();
            return false;
        }
        return true;
    }
}
