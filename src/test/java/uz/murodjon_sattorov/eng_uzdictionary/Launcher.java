package uz.murodjon_sattorov.eng_uzdictionary;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts MainActivity under the manifest's App, as Android would, and prints the first screen.
 * Not part of the test run: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Button changeLang = activity.findViewById(R.id.change_lang);
        ListView list = activity.findViewById(R.id.main_list);
        System.out.println("[" + changeLang.getText() + "]");
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView word = row.findViewById(R.id.word_text);
            TextView pron = row.findViewById(R.id.pron_text);
            TextView translate = row.findViewById(R.id.translate_text);
            System.out.println(word.getText() + " " + pron.getText() + " - " + translate.getText());
        }
    }
}
