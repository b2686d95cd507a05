package com.lannovel.service.business.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lannovel.service.business.R;
import com.lannovel.service.business.models.Quote;
import com.lannovel.service.business.utility.LogUtils;

/**
 * Writes the quote (price and description) sent to the customer of a lead. The quote goes back to the
 * caller (DetailsPresenter), which shares it with the share quotes task.
 */
public class SendQuotesActivity extends ToolbarFragmentActivity implements View.OnClickListener {

    private static final String TAG = LogUtils.makeLogTag(SendQuotesActivity.class.getSimpleName());

    public static final String EXTRA_QUOTES = "extra_quotes";
    public static final String EXTRA_CONSUMER_NAME = "extra_consumer_name";

    private EditText mAmountInput;
    private EditText mDescriptionInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.LOGD(TAG, "onCreate");
        setContentViewWithToolbar(R.layout.activity_send_quotes, getString(R.string.send_quote_title));

        TextView consumerName = (TextView) findViewById(R.id.quote_consumer_name);
        mAmountInput = (EditText) findViewById(R.id.quote_amount);
        mDescriptionInput = (EditText) findViewById(R.id.quote_description);
        Button sendButton = (Button) findViewById(R.id.send_quote_button);
        sendButton.setOnClickListener(this);

        String name = getIntent().getStringExtra(EXTRA_CONSUMER_NAME);
        consumerName.setText(TextUtils.isEmpty(name) ? getString(R.string.consumer_empty) : name);

        Quote quote = getIntent().getParcelableExtra(EXTRA_QUOTES);
        if (quote != null) {
            if (quote.price > 0) {
                mAmountInput.setText(String.valueOf(quote.price));
            }
            if (!TextUtils.isEmpty(quote.description)) {
                mDescriptionInput.setText(quote.description);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.send_quote_button) {
            String amount = mAmountInput.getText().toString().trim();
            String description = mDescriptionInput.getText().toString().trim();
            long price = 0;
            if (!TextUtils.isEmpty(amount) && TextUtils.isDigitsOnly(amount) && amount.length() < 16) {
                price = Long.parseLong(amount);
            }
            if (price <= 0) {
                mAmountInput.setError(getString(R.string.quote_amount_error));
                return;
            }
            if (TextUtils.isEmpty(description)) {
                mDescriptionInput.setError(getString(R.string.quote_description_error));
                return;
            }
            Quote quote = new Quote();
            quote.price = price;
            quote.description = description;
            Intent result = new Intent();
            result.putExtra(EXTRA_QUOTES, quote);
            setResult(Activity.RESULT_OK, result);
            finish();
        }
    }
}
