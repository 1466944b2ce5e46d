/*
 * Gives access to the uzb_eng table of dictionary.db through one shared instance, which init
 * creates and getInstance returns. The queries return cursors over all, bookmarked or viewed
 * words, or match Uzbek words by substring. updateUzbWord writes a model's fields back to the row
 * with the same _id.
 */
package uz.murodjon_sattorov.eng_uzdictionary.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import uz.murodjon_sattorov.eng_uzdictionary.lib.DbHelper;
import uz.murodjon_sattorov.eng_uzdictionary.model.DictionaryUzbModel;

public class DictionaryUzbDb extends DbHelper {

    /**
     * Stays null until init is called, so getInstance returns null before that.
     */
    private static DictionaryUzbDb dictionaryUzbDb;
    public DictionaryUzbDb(Context context) {
        super(context, "dictionary.db");
    }

    public static void init(Context context){
        // Only the first call creates the instance, and later contexts are ignored.
        if (dictionaryUzbDb == null){
            dictionaryUzbDb = new DictionaryUzbDb(context);
        }
    }

    public static DictionaryUzbDb getInstance() {
        return dictionaryUzbDb;
    }

    public Cursor getDictionaryUzb(boolean isFavorite, boolean isHistory) {
        String query = "select * from uzb_eng";
        // Bookmarks win when both flags are true, and with neither flag every row is returned.
        // SQLite column names are case-insensitive, so isfav names the same column as isFav.
        if (isFavorite) {
            query = "select * from uzb_eng where isfav = 1";
        } else {
            if (isHistory) {
                query = "select * from uzb_eng where isHistory = 1";
            }
        }
        return mDataBase.rawQuery(query, null);
    }


    public Cursor searchUzbWords(String search) {
        String query = "select * from uzb_eng where uzb like ?";
        // The search text is wrapped in % and bound, so it matches anywhere in the Uzbek word.
        // Empty text returns the whole table.
        return mDataBase.rawQuery(query, new String[]{"%" + search + "%"});
    }

    public void updateUzbWord(DictionaryUzbModel model) {

        ContentValues contentValues = new ContentValues();
        contentValues.put("uzb", model.getWord());
        // eng is taken from the model's translation and uzb from its word, the reverse of the
        // English table. No pron column is written.
        contentValues.put("eng", model.getTranslate());
        contentValues.put("isFav", model.isFav());
        contentValues.put("isHistory", model.isHistory());

        // The row is matched by the model's id passed as a string. Both flags are written as 1 or
        // 0.
        mDataBase.update("uzb_eng", contentValues, "_id=?", new String[]{model.getId() + ""});


    }

}
