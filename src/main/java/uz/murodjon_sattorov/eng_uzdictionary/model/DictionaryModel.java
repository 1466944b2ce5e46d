/*
 * Maps one row of the English-to-Uzbek word table from a Cursor into a plain object. getInstance
 * is the only code shown that fills it, and the two flag setters change just this copy, not the
 * row it came from.
 */
package uz.murodjon_sattorov.eng_uzdictionary.model;

import android.database.Cursor;

/**
 * One row of the eng_uzb table: the English word, its pronunciation and its Uzbek translation.
 */
public class DictionaryModel {

    private int id;
    private String word;
    private String pron;
    private String translate;
    private boolean fav;
    private boolean history;

    /**
     * Reads the cursor's current row, so the cursor must already be placed on a row, and a missing
     * column name throws. A flag is true only when its column holds exactly 1, so 0 or 2 both give
     * false.
     */
    public static DictionaryModel getInstance(Cursor cursor) {
        DictionaryModel model = new DictionaryModel();
        model.id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        model.word = cursor.getString(cursor.getColumnIndexOrThrow("eng"));
        model.pron = cursor.getString(cursor.getColumnIndexOrThrow("pron"));
        model.translate = cursor.getString(cursor.getColumnIndexOrThrow("uzb"));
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

    public String getPron() {
        return pron;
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
