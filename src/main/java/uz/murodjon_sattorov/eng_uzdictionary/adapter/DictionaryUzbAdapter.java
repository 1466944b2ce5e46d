/*
 * Binds rows of an Uzbek-to-English word cursor into the same expandable row layout as the English
 * list, with the pronunciation line hidden and no sound button wired. The word, its HTML
 * translation and the bookmark icon come from the cursor row. Header and bookmark taps update the
 * row's model and hand it to the registered listener.
 */
package uz.murodjon_sattorov.eng_uzdictionary.adapter;

import android.content.Context;
import android.database.Cursor;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.florent37.expansionpanel.ExpansionHeader;
import com.github.florent37.expansionpanel.ExpansionLayout;
import com.github.florent37.expansionpanel.viewgroup.ExpansionLayoutCollection;

import uz.murodjon_sattorov.eng_uzdictionary.R;
import uz.murodjon_sattorov.eng_uzdictionary.model.DictionaryUzbModel;

public class DictionaryUzbAdapter extends CursorAdapter {

    private final ExpansionLayoutCollection layoutCollection = new ExpansionLayoutCollection();
    /**
     * One counter for the whole adapter, not one per row. Its parity decides whether the next
     * header tap on any row expands or collapses.
     */
    private int count = 0;
    private OnUzbItemClickListener onUzbItemClickListener;

    public DictionaryUzbAdapter(Context context, Cursor c) {
        // Auto-requery is on, so CursorAdapter queries the cursor again when its data changes.
        super(context, c, true);
        layoutCollection.openOnlyOne(true);
    }

    public void setOnUzbItemClickListener(OnUzbItemClickListener onUzbItemClickListener) {
        this.onUzbItemClickListener = onUzbItemClickListener;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        return LayoutInflater.from(context).inflate(R.layout.dictionary_layout, viewGroup, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        TextView wordTextView = view.findViewById(R.id.word_text);
        TextView pronTextView = view.findViewById(R.id.pron_text);
        TextView translateView = view.findViewById(R.id.translate_text);
        ImageView isFav = view.findViewById(R.id.is_bookmarked);
        // This adapter sets no pronunciation, so the line from the shared layout is hidden and
        // takes no space.
        pronTextView.setVisibility(View.GONE);

        // The model is read from the current cursor row. Both click lambdas capture it, so taps
        // act on the values read at this bind.
        DictionaryUzbModel dictionaryUzbModel = DictionaryUzbModel.getInstance(cursor);

        // The translation is stored as HTML markup and is rendered as styled text.
        translateView.setText(Html.fromHtml(dictionaryUzbModel.getTranslate()));

        if (dictionaryUzbModel.isFav()) {
            isFav.setImageResource(R.drawable.ic_bookmark);
        } else {
            isFav.setImageResource(R.drawable.ic_dis_bookmarked);
        }

        // A word of two or more letters is shown with its first letter upper case and the rest
        // lower case, so "kITOB" becomes "Kitob". Shorter words are shown unchanged.
        if (dictionaryUzbModel.getWord().length() > 1) {
            wordTextView.setText(("" + dictionaryUzbModel.getWord().charAt(0)).toUpperCase() +
                    dictionaryUzbModel.getWord().toLowerCase().substring(1, dictionaryUzbModel.getWord().length()));
        } else {
            wordTextView.setText(dictionaryUzbModel.getWord());
        }

        ExpansionHeader expansionHeader = view.findViewById(R.id.expansional);
        ExpansionLayout expansionLayout = view.findViewById(R.id.expansionLayout);

        expansionHeader.setOnClickListener(view1 -> {

            // An even count expands the panel with animation and an odd count collapses it without
            // animation.
            if (count % 2 == 0) {
                expansionLayout.expand(true);
                count++;
            } else if (count % 2 == 1) {
                expansionLayout.collapse(false);
                count++;
            }

            // Each header tap marks the word as viewed, and a second tap keeps it in history.
            // Nothing happens without a listener.
            if (onUzbItemClickListener != null) {
                dictionaryUzbModel.setHistory(true);
                onUzbItemClickListener.onUzbHistoryClick(dictionaryUzbModel);
            }

        });

        isFav.setOnClickListener(view12 -> {
            if (onUzbItemClickListener != null) {
                // The bookmark flag is toggled on the model first, then the listener receives it.
                // The icon changes only when the row is bound again.
                dictionaryUzbModel.setFav(!dictionaryUzbModel.isFav());
                onUzbItemClickListener.onUzbFavClick(dictionaryUzbModel);
            }
        });

    }

    /**
     * Callbacks receive the row's model after its bookmark or history flag has been changed.
     */
    public interface OnUzbItemClickListener {
        void onUzbFavClick(DictionaryUzbModel model);

        void onUzbHistoryClick(DictionaryUzbModel model);
    }
}
