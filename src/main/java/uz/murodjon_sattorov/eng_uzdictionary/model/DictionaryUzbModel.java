/*
 * Maps one row of the Uzbek-to-English table from a Cursor. It reads no pronunciation column, and
 * its setters change only this object's flags.
 */
package uz.murodjon_sattorov.eng_uzdictionary.model;

import android.database.Cursor;

/**
 * One row of the uzb_eng table: the Uzbek word and its English translation.
 */
public class DictionaryUzbModel {

    private int id;
    private String word;
    private String translate;
    private boolean fav;
    private boolean history;

    /**
     * Reads the current row of a cursor already placed on one. The columns are the English model's
     * swapped: word comes from uzb and translate from eng. Each flag is true only for the value 1.
     */
    public static DictionaryUzbModel getInstance(Cursor cursor) {
        DictionaryUzbModel model = new DictionaryUzbModel();
        model.id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        model.word = cursor.getString(cursor.getColumnIndexOrThrow("uzb"));
        model.translate = cursor.getString(cursor.getColumnIndexOrThrow("eng"));
        model.fav = cursor.getInt(cursor.getColumnIndexOrThrow("isFav")) == 1;
        model.history = cursor.getInt(cursor.getColumnIndexOrThrow("isHistory")) == 1;
        return model;
    }

    public int getId() {
        return id;
    }

    public String getWord() {
        return word;
    }

    public String getTranslate() {
        return translate;
    }

    public boolean isFav() {
        return fav;
    }

    public void setFav(boolean fav) {
        this.fav = fav;
    }

    public boolean isHistory() {
        return history;
    }

    public void setHistory(boolean history) {
        this.history = history;
    }
}
