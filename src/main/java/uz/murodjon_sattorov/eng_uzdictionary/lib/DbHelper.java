package uz.murodjon_sattorov.eng_uzdictionary.lib;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the database bundled in assets. It is copied once into the app's databases folder, so the
 * flags written there persist across launches and every helper of the same name sees one file.
 */
public class DbHelper {

    protected SQLiteDatabase mDataBase;

    public DbHelper(Context context, String name) {
        File file = context.getDatabasePath(name);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try (InputStream in = context.getAssets().open(name);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            } catch (IOException e) {
                file.delete();
                throw new IllegalStateException("Cannot copy " + name + " from assets", e);
            }
        }
        mDataBase = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }
}
