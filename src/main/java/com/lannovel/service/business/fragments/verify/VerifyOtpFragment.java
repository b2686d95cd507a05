/*
 * Lets the user enter a four-digit OTP sent to a phone number, either typed into four single-digit
 * fields or filled in automatically from an incoming SMS, and posts it to the server for
 * verification. onCreateView wires the fields, a text watcher that moves focus between them,
 * delete-key handlers and an SMS broadcast receiver. Once all four digits are present, verifyOtp
 * sends the phone number, code, an identifier from Utils and the app version. The result goes to
 * the hosting activity's ILoginController. onDestroyView cancels the pending request, unregisters
 * the receiver and clears the controller that the async callbacks check before use.
 */
package com.lannovel.service.business.fragments.verify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.lannovel.service.business.R;
import com.lannovel.service.business.activity.ILoginController;
import com.lannovel.service.business.helpers.APIHelper;
import com.lannovel.service.business.helpers.GsonHelper;
import com.lannovel.service.business.helpers.MyData;
import com.lannovel.service.business.helpers.SMEAppToast;
import com.lannovel.service.business.models.ErrorResponse;
import com.lannovel.service.business.models.RegisterResponse;
import com.lannovel.service.business.utility.GATracker;
import com.lannovel.service.business.utility.Utils;
import com.quikrservices.android.network.LannovelNetworkRequest;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.lannovel.service.business.utility.LogUtils.LOGD;

/**
 * Fragment for entering otp
 */
public class VerifyOtpFragment extends Fragment
{

    public final String TAG = VerifyOtpFragment.class.getSimpleName();
    private ILoginController mLoginController;
    private TextView  mCodeSentTo;
    private EditText  mPin1, mPin2, mPin3, mPin4;
    private String mPhoneNumber;
    /**
     * Kept so onDestroyView can cancel a verification still in flight.
     */
    private LannovelNetworkRequest<RegisterResponse> mRequest;
    /**
     * Parses incoming SMS broadcasts. It acts only while the fragment is added, and only on a
     * message whose sender contains "SMEVRF", compared case-insensitively.
     */
    private final BroadcastReceiver otpReceiver = new BroadcastReceiver()
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            Bundle extras = intent.getExtras();
            LOGD(TAG, "SMS  received");
            if (null == extras || !extras.containsKey("pdus"))
            {
                return;
            }
            final Object[] pdus = (Object[]) extras.get("pdus");
            if (pdus == null || pdus.length == 0)
            {
                LOGD(TAG, "SMS  received pdu size is 0");
                return;
            }
            // Only the first PDU is decoded, so the code must appear in the first part of a
            // multipart message.
            SmsMessage msg = SmsMessage.createFromPdu((byte[]) pdus[0]);
            String msgFrom = msg.getOriginatingAddress();
            if (isAdded() && null != msgFrom && null != msg.getMessageBody() && msgFrom.toLowerCase().contains("SMEVRF".toLowerCase()))
            {
                LOGD(TAG, "SMS = " + msg.getMessageBody());
                // Matches a space, four digits and then a dot or space; for a body "Your code is
                // 4821. Thanks" the match is " 4821.", so characters 1 to 4 are the digits.
                String pOtp = "([ ](\\d{1}){4}[. ])";
                Pattern pattern = Pattern.compile(pOtp);
                Matcher matcher = pattern.matcher(msg.getMessageBody());
                if (matcher.find())
                {
                    LOGD(TAG, "TEST_ OTP = " + matcher.group());
                    String otp = matcher.group();
                    // Match is a space, four digits and a trailing separator
                    if (otp.length() == 6)
                    {
                        // Watchers are detached while the digits are written; otherwise each
                        // setText would run the focus logic for whichever field is focused and
                        // could trigger verifyOtp before all four fields are set.
                        mPin1.removeTextChangedListener(mTextValidater);
                        mPin2.removeTextChangedListener(mTextValidater);
                        mPin3.removeTextChangedListener(mTextValidater);
                        mPin4.removeTextChangedListener(mTextValidater);
                        mPin1.setText(String.format("%s", otp.charAt(1)));
                        mPin2.setText(String.format("%s", otp.charAt(2)));
                        mPin3.setText(String.format("%s", otp.charAt(3)));
                        mPin4.setText(String.format("%s", otp.charAt(4)));
                        mPin1.addTextChangedListener(mTextValidater);
                        mPin2.addTextChangedListener(mTextValidater);
                        mPin3.addTextChangedListener(mTextValidater);
                        mPin4.addTextChangedListener(mTextValidater);
                        // Submits once, explicitly, after all four fields are filled and the
                        // watchers are restored.
                        verifyOtp();
                    }
                }
            }
        }
    };
    /**
     * One watcher is shared by all four fields, so it decides what to do from the currently
     * focused view rather than from which Editable changed. One character moves focus forward, and
     * the fourth field then submits. An empty field moves focus back.
     */
    private final TextWatcher mTextValidater = new TextWatcher()
    {

        @Override
        public void afterTextChanged(Editable s)
        {
            // Skips the work when detached or when nothing has focus, since getActivity or
            // getCurrentFocus would then be null.
            if (isAdded() && getActivity() != null && getActivity().getCurrentFocus() != null)
            {
                if (getActivity().getCurrentFocus().getId() == R.id.etPin1)
                {
                    if (mPin1.getText().toString().length() == 1)
                    {
                        mPin2.requestFocus();
                    }
                } else if (getActivity().getCurrentFocus().getId() == R.id.etPin2)
                {
                    if (mPin2.getText().toString().length() == 1)
                    {
                        mPin3.requestFocus();
                    } else if (mPin2.getText().toString().length() == 0)
                    {
                        mPin1.requestFocus();
                    }
                } else if (getActivity().getCurrentFocus().getId() == R.id.etPin3)
                {
                    if (mPin3.getText().toString().length() == 1)
                    {
                        mPin4.requestFocus();
                    } else if (mPin3.getText().toString().length() == 0)
                    {
                        mPin2.requestFocus();
                    }
                } else if (getActivity().getCurrentFocus().getId() == R.id.etPin4)
                {
                    if (mPin4.getText().toString().length() == 1)
                    {
                        verifyOtp();
                    } else if (mPin4.getText().toString().length() == 0)
                    {
                        mPin3.requestFocus();
                    }
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The views already exist because onCreateView runs before this callback, so the first
        // field can take focus and request the soft keyboard.
        mPin1.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mPin1, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Registered from onCreateView and paired with unregisterReceiver in onDestroyView, so the
     * receiver lives only as long as the view.
     */
    private void registerBroadcastReceiver()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        getActivity().registerReceiver(otpReceiver, filter);
    }


    /**
     * Fails fast if the host activity does not implement ILoginController, because every result
     * and the missed-call action go through it.
     */
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        if (context instanceof ILoginController)
        {
            mLoginController = (ILoginController) context;
        } else
        {
            throw new IllegalArgumentException("Activity should implement Login Controller");
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Cleared so the network callbacks, which test for null, do not call into a detached
        // activity.
        this.mLoginController = null;
    }

    private void unregisterReceiver()
    {
        getActivity().unregisterReceiver(otpReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        View rootView = inflater.inflate(R.layout.verify_otp_fragment, container, false);

        // The fragment must be created with an arguments bundle holding "phoneNumber"; it is shown
        // to the user and sent with the request.
        mPhoneNumber = getArguments().getString("phoneNumber");
        // Set again here because onDestroyView clears it, and a view recreated without a new
        // attach would otherwise see null.
        mLoginController = (ILoginController) getActivity();

        mCodeSentTo = (TextView) rootView.findViewById(R.id.tvCodeSentTo);
        mCodeSentTo.setText(getActivity().getString(R.string.code_sent_to, mPhoneNumber));
        mPin1 = (EditText) rootView.findViewById(R.id.etPin1);
        mPin2 = (EditText) rootView.findViewById(R.id.etPin2);
        mPin3 = (EditText) rootView.findViewById(R.id.etPin3);
        mPin4 = (EditText) rootView.findViewById(R.id.etPin4);
        mPin1.addTextChangedListener(mTextValidater);
        mPin2.addTextChangedListener(mTextValidater);
        mPin3.addTextChangedListener(mTextValidater);
        mPin4.addTextChangedListener(mTextValidater);

        // Delete on an already empty field clears the previous field and moves focus back to it.
        // Returning true consumes the key. The first field has no such handler because there is
        // nothing before it.
        mPin2.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {

                if (keyCode == KeyEvent.KEYCODE_DEL && v == mPin2)
                {
                    if (mPin2.getText().toString().trim().length() == 0)
                    {
                        mPin1.getText().clear();
                        mPin1.requestFocus();
                        return true;
                    }
                }
                return false;
            }
        });


        mPin3.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {

                if (keyCode == KeyEvent.KEYCODE_DEL && v == mPin3)
                {
                    if (mPin3.getText().toString().trim().length() == 0)
                    {
                        mPin2.getText().clear();
                        mPin2.requestFocus();
                        return true;
                    }
                }
                return false;
            }
        });


        mPin4.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {

                if (keyCode == KeyEvent.KEYCODE_DEL && v == mPin4)
                {
                    if (mPin4.getText().toString().trim().length() == 0)
                    {
                        mPin3.getText().clear();
                        mPin3.requestFocus();
                        return true;
                    }
                }
                return false;
            }
        });

        registerBroadcastReceiver();

        // Hands over to missed-call verification, then pops this fragment off the back stack.
        rootView.findViewById(R.id.verify_via_miss_call).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mLoginController.lauchMissCallVerification();
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        return rootView;
    }


    /**
     * Does nothing unless all four fields are non-blank and a controller is attached. The code is
     * the trimmed digits joined in order, so "4", "8", "2", "1" gives "4821".
     */
    private void verifyOtp()
    {


        LOGD(TAG, "---------verifyOtp");
        if (validateParams() && null != mLoginController)
        {
            mLoginController.showProgressDialog(getString(R.string.please_wait));
            String otp = mPin1.getText().toString().trim() + mPin2.getText().toString().trim() + mPin3.getText().toString().trim() + mPin4.getText().toString().trim();
            HashMap mParams = new HashMap<>();
            mParams.put("phoneNumber", mPhoneNumber);
            mParams.put("otp", otp);
            mParams.put("demailId", Utils.getDemailId(getActivity()));
            // Adds the app version to the same parameter map before the request is built.
            APIHelper.addAppVersion(mParams);
            mRequest = new LannovelNetworkRequest<>(Request.Method.POST, "https://api.smeservices.example/services/v1/sme/otp/verification", RegisterResponse.class,
                    APIHelper.addHeadersForServices(), mParams, new LannovelNetworkRequest.Callback<RegisterResponse>()
            {
                @Override
                public void onSuccess(RegisterResponse response)
                {
                    LOGD(TAG, "---------verifyOtp onSuccess :: " + response);
                    // The progress dialog is hidden only while attached. The outcome check below
                    // runs either way, so the failure toast can still appear after the fragment is
                    // removed.
                    if (isAdded() && null != mLoginController)
                    {
                        mLoginController.hideProgressDialog();
                    }
                    // Success requires the success flag plus non-null data, smeId and token; any
                    // missing piece is treated as not verified.
                    if (null != response && response.success && null != response.data && null != response.data.smeId && null != response.data.token)
                    {
                        if (isAdded() && getActivity() != null)
                        {
                            // The token is stored before the controller is told, so the next
                            // screen can already read it.
                            MyData.getInstance(getActivity()).setSmeAuthToken(response.data.token);
                            LOGD(TAG, "verifyOtp SME auth token received");
                            mLoginController.onVerificationSuccess(response.data.smeId);
                            GATracker.trackEventGA("Login", "Event", "login_success_otp");
                        }
                    } else
                    {
                        SMEAppToast.getInstance().showToast("Not Verified", Toast.LENGTH_SHORT);
                    }
                }

                @Override
                public void onError(int statusCode, String reason)
                {
                    LOGD(TAG, "---------verifyOtp onError :: " + reason);
                    if (isAdded() && null != mLoginController && getActivity() != null)
                    {
                        mLoginController.hideProgressDialog();
                        // A missing connection only shows a toast. It does not call
                        // onVerificationFailure or log analytics, so the user can retry on the
                        // same screen.
                        if (statusCode == LannovelNetworkRequest.ERROR_NO_CONNECTION)
                        {
                            SMEAppToast.getInstance().showToast(R.string.no_internet_connectivity);
                        } else
                        {
                            // Status code 1003 logs an extra event on top of the generic failure
                            // event that follows.
                            if (statusCode == 1003)
                            {
                                GATracker.trackEventGA("Login", "Event", "login_failure_timeout_otp");
                            }
                            GATracker.trackEventGA("Login", "Event", "login_failure_error_otp");
                            mLoginController.onVerificationFailure();
                            if (reason != null)
                            {
                                // The error body is parsed as an ErrorResponse JSON; errorcode 218
                                // logs one more analytics event.
                                ErrorResponse errorReason = GsonHelper.getGson(reason, ErrorResponse.class);
                                if (errorReason != null && errorReason.getError() != null)
                                {
                                    if (errorReason.getError().errorcode.longValue() == 218L)
                                    {
                                        GATracker.trackEventGA("Login", "Event", "login_failure_notRegistered_otp");
                                    }
                                }
                            }
                        }
                    }
                }
            }, null, true);
            mRequest.execute();
        }
    }

    /**
     * Checks the fields in order and stops at the first blank one, moving focus there.
     * Whitespace-only input counts as blank because of trim.
     */
    private boolean validateParams()
    {
        if (mPin1.getText().toString().trim().isEmpty())
        {
            mPin1.requestFocus();
            return false;
        } else if (mPin2.getText().toString().trim().isEmpty())
        {
            mPin2.requestFocus();
            return false;
        } else if (mPin3.getText().toString().trim().isEmpty())
        {
            mPin3.requestFocus();
            return false;
        } else if (mPin4.getText().toString().trim().isEmpty())
        {
            mPin4.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        LOGD(TAG, "onDestroyView");
        // Cancelling here keeps a late response from touching the views and controller after the
        // view is gone.
        if (null != mRequest)
        {
            mRequest.cancel();
        }
        // Hides the soft keyboard using the focused view's window token, then clears focus.
        View view = getActivity().getCurrentFocus();
        if (view != null)
        {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            view.clearFocus();

        }
        // Balances registerBroadcastReceiver from onCreateView, so a recreated view registers the
        // receiver again without leaving the old registration in place.
        unregisterReceiver();
        this.mLoginController = null;
    }
}
