/*
 * Gives access to the eng_uzb table of dictionary.db through one shared instance, which init
 * creates and getInstance returns. The queries return cursors over all words, bookmarked words or
 * viewed words, or search English words by substring. updateEngWord writes a model's fields back
 * to its row by _id.
 */
package uz.murodjon_sattorov.eng_uzdictionary.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import uz.murodjon_sattorov.eng_uzdictionary.lib.DbHelper;
import uz.murodjon_sattorov.eng_uzdictionary.model.DictionaryModel;

public class DictionaryDb extends DbHelper{

    /**
     * Stays null until init runs, so getInstance returns null before that.
     */
    private static DictionaryDb dictionaryDb;
    public DictionaryDb(Context context) {
        super(context, "dictionary.db");
    }

    public static void init(Context context){
        // Later calls keep the first instance and ignore the context they pass.
        if (dictionaryDb == null){
            dictionaryDb = new DictionaryDb(context);
        }
    }

    public static DictionaryDb getInstance() {
        return dictionaryDb;
    }

    public Cursor getDictionary(boolean isFavorite, boolean isHistory) {
        String query = "select * from eng_uzb";

        // Favorites take precedence: when both flags are true only isFav is filtered, and when
        // both are false the whole table is returned.
        if (isFavorite) {
            query = "select * from eng_uzb where isFav = 1";
        } else {
            if (isHistory) {
                query = "select * from eng_uzb where isHistory = 1";
            }
        }
        return mDataBase.rawQuery(query, null);
    }


    public Cursor searchEngWords(String search) {
        String query = "select * from eng_uzb where eng like ?";
        // The text is bound as a parameter inside % wildcards, so it matches anywhere in the word.
        // A % or _ typed by the user still acts as a LIKE wildcard, and empty text matches every
        // row.
        return mDataBase.rawQuery(query, new String[]{"%" + search + "%"});
    }

    public void updateEngWord(DictionaryModel model) {

        ContentValues contentValues = new ContentValues();
        contentValues.put("eng", model.getWord());
        contentValues.put("pron", model.getPron());
        contentValues.put("uzb", model.getTranslate());
        // Booleans are bound as 1 or 0, which the isFav = 1 and isHistory = 1 filters depend on.
        contentValues.put("isFav", model.isFav());
        contentValues.put("isHistory", model.isHistory());

        // Every listed column is rewritten from the model, not only the flag that changed. The id
        // is turned into a string for the _id=? argument.
        mDataBase.update("eng_uzb", contentValues, "_id=?", new String[]{model.getId() + ""});


    }

}
