/*
 * Shows a lead's quote and note as two lists inside a details widget. Each constructor runs
 * initView, which passes the layout to the base class, expands both lists, and creates adapters
 * over the mQuotes and mNotes lists. It also creates header rows that invite creating a quote or a
 * note. updateView rebuilds those lists from the lead, toggles the empty-state views, and shows a
 * header row only for a list that ended up empty. Both header taps and item taps go to the
 * controller, opening either the quotes page or the create-note page.
 */
package com.lannovel.service.business.widgets;

import static com.lannovel.service.business.utility.LogUtils.LOGD;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.lannovel.service.business.R;
import com.lannovel.service.business.adapter.NotesAdapter;
import com.lannovel.service.business.adapter.QuotesAdapter;
import com.lannovel.service.business.customview.AttributesListVew;
import com.lannovel.service.business.customview.ConnectorViewGroup;
import com.lannovel.service.business.models.ILeads;
import com.lannovel.service.business.models.NotesModel;
import com.lannovel.service.business.models.QuotesModel;
import com.lannovel.service.business.utility.Utils;

import java.util.ArrayList;

public class QuotesNotesWidget extends BaseDetailsWidget implements View.OnClickListener {

    public static final String TAG = QuotesNotesWidget.class.getSimpleName();

    @BindView(R.id.quotes_list)
    public AttributesListVew mQuotesList;
    @BindView(R.id.quotes_icon)
    public ConnectorViewGroup mQuotesIcon;
    @BindView(R.id.notes_list)
    public AttributesListVew mNotesList;
    @BindView(R.id.notes_icon)
    public ConnectorViewGroup mNotesIcon;
    @BindView(R.id.notes_empty_view)
    public TextView mNotesEmptyView;
    @BindView(R.id.quotes_empty_view)
    public TextView mQuotesEmptyView;
    @BindView(R.id.quotes_empty_layout)
    public ViewGroup mQuotesEmptyLayout;
    /**
     * Header rows built once in the init methods and re-added by updateView when a list is empty.
     * Their tag holds a list-item layout id, which onHeaderClick uses to pick the page to open.
     */
    private View mQuotesHeaderView;
    private View mNotesHeaderView;

    private NotesAdapter mNotesAdapter;
    private QuotesAdapter mQuotesAdapter;

    /**
     * Always true in this class, so each updateView starts from empty lists and shows at most one
     * quote and one note.
     */
    private boolean mIsSingleItem = true;

    /**
     * Passed to the adapters when they are built; updateView clears and refills these lists in
     * place and never assigns new ones.
     */
    private ArrayList<QuotesModel> mQuotes = new ArrayList<>();
    private ArrayList<NotesModel> mNotes = new ArrayList<>();

    private ILeads mLead;

    public QuotesNotesWidget(Context context) {
        super(context);
        initView();
    }

    public QuotesNotesWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public QuotesNotesWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @Override
    protected void initView() {
        super.initView(R.layout.details_quotes_notes_widget);
        LOGD(TAG, "initView");

        mQuotesList.setExpanded(true);
        mNotesList.setExpanded(true);

        initNotesAdapter();
        initQuotesAdapter();
    }

    @Override
    public void updateView(ILeads lead) {
        LOGD(TAG, "updateView");
        this.mLead = lead;

        if (mLead != null) {
            // The empty-state text is an HTML string resource formatted with the consumer's
            // capitalized name and rendered through Html.fromHtml.
            mQuotesEmptyView.setText(Html
                    .fromHtml(getResources().getString(R.string.quotes_empty_text, Utils.capitalize(mLead.getConsumerName()))));
            if(mIsSingleItem) {
                mQuotes.clear();
                mNotes.clear();
            }
            // A quote is added only when its description is non-empty. The amount is turned into
            // text with String.valueOf; for example, 1500 becomes "1500".
            if (!TextUtils.isEmpty(mLead.getQuoteDesc())) {
                QuotesModel quote = new QuotesModel();
                quote.setQuoteDescription(mLead.getQuoteDesc());
                quote.setQuoteAmount(String.valueOf(mLead.getQuoteAmount()));
                mQuotes.add(quote);

                mQuotesEmptyLayout.setVisibility(GONE);
            } else {
                mQuotesEmptyLayout.setVisibility(VISIBLE);
            }
            if (!TextUtils.isEmpty(mLead.getSmeNote())) {
                NotesModel note = new NotesModel();
                note.setNotes(mLead.getSmeNote());
                mNotes.add(note);
                mNotesEmptyView.setVisibility(GONE);
            } else {
                mNotesEmptyView.setVisibility(VISIBLE);
            }
        }

        // A null lead skips the rebuild but still runs the header and adapter refresh below. The
        // adapter is detached while the header is changed and then set again, so the list picks up
        // the new header state.
        mNotesList.setAdapter(null);
        if (mNotes != null && mNotes.size() > 0) {
            mNotesList.removeHeaderView(mNotesHeaderView);
            mNotesList.invalidate();
        } else {
            // Removing the header first keeps it from being added twice when updateView runs
            // repeatedly with an empty list.
            mNotesList.removeHeaderView(mNotesHeaderView);
            mNotesList.addHeaderView(mNotesHeaderView);
            mNotesList.setHeaderDividersEnabled(true);
            mNotesList.invalidate();
        }

        mNotesList.setAdapter(mNotesAdapter);

        mQuotesList.setAdapter(null);
        if (mQuotes != null && mQuotes.size() > 0) {
            mQuotesList.removeHeaderView(mQuotesHeaderView);
            mQuotesList.invalidate();
        } else {
            mQuotesList.removeHeaderView(mQuotesHeaderView);
            mQuotesList.addHeaderView(mQuotesHeaderView);
            mQuotesList.setHeaderDividersEnabled(true);
            mQuotesList.invalidate();
        }

        mQuotesList.setAdapter(mQuotesAdapter);
    }

    private void initQuotesAdapter() {
        LOGD(TAG, "initQuotesAdapter");
        mQuotesAdapter = new QuotesAdapter(getContext(), R.layout.details_quotes_list_item, mQuotes);
        mQuotesList.setAdapter(mQuotesAdapter);

        // Inflated without a parent; it appears only once updateView adds it as a header.
        mQuotesHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.details_quotes_header_item, null);
        ((TextView) mQuotesHeaderView.findViewById(R.id.title)).setText(getResources().getString(R.string.send_quote_title));
        // The tag is a row layout id, not a view id. onHeaderClick compares it against the two
        // item layouts to decide which page to open.
        mQuotesHeaderView.setTag(R.layout.details_quotes_list_item);

        mQuotesHeaderView.setOnClickListener(this);

        // Any row in the quotes list opens the quotes page, whatever its position.
        mQuotesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
                if(mController != null) {
                    mController.openQuotesPage();
                }
            }
        });
    }

    private void initNotesAdapter() {
        LOGD(TAG, "initNotesAdapter");
        mNotesAdapter = new NotesAdapter(getContext(), R.layout.details_notes_list_item, mNotes);
        mNotesList.setAdapter(mNotesAdapter);

        mNotesHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.details_quotes_header_item, null);
        ((TextView) mNotesHeaderView.findViewById(R.id.title)).setText(getResources().getString(R.string.create_note_title));
        // Tagged with the notes item layout so that onHeaderClick routes this header to the
        // create-note page.
        mNotesHeaderView.setTag(R.layout.details_notes_list_item);

        mNotesHeaderView.setOnClickListener(this);

        mNotesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
                if(mController != null) {
                    mController.openCreateNotePage();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        onHeaderClick(v);
    }

    private void onHeaderClick(View v) {
        Object tag = v.getTag();
        // Views without a tag are ignored, and a tag that is not an Integer would fail the cast.
        if(tag != null) {
            Integer layoutId = (Integer) tag;
            if(layoutId == R.layout.details_notes_list_item) {
                if(mController != null) {
                    mController.openCreateNotePage();
                }
            } else if(layoutId == R.layout.details_quotes_list_item) {
                if(mController != null) {
                    mController.openQuotesPage();
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching the adapters lets the lists drop them when the widget leaves the window. The
        // null checks cover list fields that unbinding has cleared.
        if(mNotesList != null) {
            mNotesList.setAdapter(null);
        }

        if(mQuotesList != null) {
            mQuotesList.setAdapter(null);
        }
        super.onDetachedFromWindow();
    }
}
