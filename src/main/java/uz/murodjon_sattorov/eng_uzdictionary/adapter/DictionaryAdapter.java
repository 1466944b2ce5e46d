/*
 * Binds rows of an English-to-Uzbek word cursor into expandable list items. Each item shows the
 * capitalized word, an HTML pronunciation in an asset font, an HTML translation and a bookmark
 * icon. Header and bookmark taps change a flag on the row's model and pass the model to the
 * registered listener. One text-to-speech engine is created lazily, shared by all rows, and
 * released through shutdownSpeech.
 */
package uz.murodjon_sattorov.eng_uzdictionary.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.florent37.expansionpanel.ExpansionHeader;
import com.github.florent37.expansionpanel.ExpansionLayout;
import com.github.florent37.expansionpanel.viewgroup.ExpansionLayoutCollection;

import java.util.Locale;

import uz.murodjon_sattorov.eng_uzdictionary.R;
import uz.murodjon_sattorov.eng_uzdictionary.model.DictionaryModel;

public class DictionaryAdapter extends CursorAdapter {
    private final ExpansionLayoutCollection layoutCollection = new ExpansionLayoutCollection();
    /**
     * One tap counter for the whole adapter, shared by all rows. An even value makes the next
     * header tap expand and an odd value makes it collapse, whichever row is tapped. For example,
     * after one row is expanded the count is 1, so a tap on a different row collapses that row.
     */
    private int count = 0;
    private OnEngItemClickListener onEngItemClickListener;
    private TextToSpeech textToSpeech;
    /**
     * Set only from the engine's init callback and read on each bind. It stays false when English
     * voice data is missing, which leaves the buttons disabled.
     */
    private boolean speechReady = false;


    public DictionaryAdapter(Context context, Cursor c) {
        // The third argument turns on CursorAdapter's auto-requery, so the cursor is queried again
        // when its content changes.
        super(context, c, true);
        layoutCollection.openOnlyOne(true);
    }

    public void setOnEngItemClickListener(OnEngItemClickListener onEngItemClickListener) {
        this.onEngItemClickListener = onEngItemClickListener;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        // The parent is passed only for layout parameters and the row is not attached, because the
        // list adds rows itself.
        return LayoutInflater.from(context).inflate(R.layout.dictionary_layout, viewGroup, false);
    }


    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        // The font is loaded from assets on every bind and is applied only to the pronunciation
        // text.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonet_tm.ttf");

        TextView wordTextView = view.findViewById(R.id.word_text);
        TextView pronTextView = view.findViewById(R.id.pron_text);
        TextView translateView = view.findViewById(R.id.translate_text);
        ImageView isFav = view.findViewById(R.id.is_bookmarked);
        ImageButton sound = view.findViewById(R.id.sound);

        // The model is read from the row the cursor is on now. The click lambdas below capture it,
        // so each click acts on the data read at this bind.
        DictionaryModel dictionaryModel = DictionaryModel.getInstance(cursor);

        // Translation and pronunciation are stored as HTML markup and are shown as styled text.
        translateView.setText(Html.fromHtml(dictionaryModel.getTranslate()));
        pronTextView.setTypeface(typeface);
        pronTextView.setText(Html.fromHtml(dictionaryModel.getPron()));
        if (dictionaryModel.isFav()) {
            isFav.setImageResource(R.drawable.ic_bookmark);
        } else {
            isFav.setImageResource(R.drawable.ic_dis_bookmarked);
        }
        // A word longer than one letter is shown with its first letter in upper case and the rest
        // in lower case, so "aPPle" becomes "Apple". A one-letter or empty word is shown as
        // stored.
        if (dictionaryModel.getWord().length() > 1) {
            wordTextView.setText(("" + dictionaryModel.getWord().charAt(0)).toUpperCase() +
                    dictionaryModel.getWord().toLowerCase().substring(1, dictionaryModel.getWord().length()));
        } else {
            wordTextView.setText(dictionaryModel.getWord());
        }

        ExpansionHeader expansionHeader = view.findViewById(R.id.expansional);
        ExpansionLayout expansionLayout = view.findViewById(R.id.expansionLayout);

        // Same as the Uzbek list: open or close the panel by count, then mark the word as viewed.
        expansionHeader.setOnClickListener(view1 -> {
            if (count % 2 == 0) {
                expansionLayout.expand(true);
                count++;
            } else if (count % 2 == 1) {
                expansionLayout.collapse(false);
                count++;
            }
            // Without a listener the panel still toggles, but the history flag is left unchanged.
            // The flag is only ever set to true here.
            if (onEngItemClickListener != null) {
                dictionaryModel.setHistory(true);
                onEngItemClickListener.onEngHistoryClick(dictionaryModel);
            }
        });

        // The sound button is enabled only when the engine starts and English voice data is
        // available. Otherwise the failure is only logged. One engine serves every row; once it
        // is ready, the rows are bound again to enable their buttons.
        sound.setEnabled(speechReady);
        // The engine is built on the first bind only, with that bind's context, and later binds
        // reuse it.
        if (textToSpeech == null) {
            textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    // A failed init leaves speechReady false, so the sound buttons stay disabled.
                    if (status == TextToSpeech.SUCCESS) {
                        int textToSpeechStatus = textToSpeech.setLanguage(Locale.ENGLISH);
                        if (textToSpeechStatus == TextToSpeech.LANG_MISSING_DATA ||
                                textToSpeechStatus == TextToSpeech.LANG_NOT_SUPPORTED) {
                            Log.e("TTS", "onInit: ");
                        } else {
                            speechReady = true;
                            notifyDataSetChanged();
                        }
                    }
                }
            });
        }

        sound.setOnClickListener(view1 -> {
            // QUEUE_FLUSH drops any word still being spoken, so quick taps on several rows speak
            // only the last word. The stored word is spoken, not the capitalized text on screen.
            textToSpeech.speak(dictionaryModel.getWord(), TextToSpeech.QUEUE_FLUSH, null);
        });

        isFav.setOnClickListener(view12 -> {
            if (onEngItemClickListener != null) {
                // The flag is flipped on the model before the listener sees it. The icon is set
                // only while binding, so it shows the new state when the row is bound again.
                dictionaryModel.setFav(!dictionaryModel.isFav());
                onEngItemClickListener.onEngFavClick(dictionaryModel);
            }
        });

    }

    /**
     * Releases the speech engine, when the screen that shows this list is destroyed.
     */
    public void shutdownSpeech() {
        // The engine exists only after the first bind, so a list that was never bound has nothing
        // to release.
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
    }

    /**
     * Receives a row's model after its flag has changed: one method for bookmark taps and one for
     * header taps.
     */
    public interface OnEngItemClickListener {
        void onEngFavClick(DictionaryModel model);

        void onEngHistoryClick(DictionaryModel model);
    }
}
