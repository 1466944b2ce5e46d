/*
 * Creates both dictionary database helpers when the process starts, so getInstance on either
 * returns a helper from then on.
 */
package uz.murodjon_sattorov.eng_uzdictionary.app;

import android.app.Application;

import uz.murodjon_sattorov.eng_uzdictionary.db.DictionaryDb;
import uz.murodjon_sattorov.eng_uzdictionary.db.DictionaryUzbDb;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        DictionaryDb.init(this);
        DictionaryUzbDb.init(this);
    }
}
