/*
 * Drives MainActivity under Robolectric against the bundled sample dictionary, and checks each
 * screen both through its views and by querying the two database helpers directly. Every test
 * begins with a fresh activity from start and ends with forgetHelpers. Rows are read in one of two
 * ways: built straight from the adapter, which reaches rows off screen, or taken from the laid-out
 * list after the main looper runs, which taps need.
 */
package uz.murodjon_sattorov.eng_uzdictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import uz.murodjon_sattorov.eng_uzdictionary.db.DictionaryDb;
import uz.murodjon_sattorov.eng_uzdictionary.db.DictionaryUzbDb;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String STORE_ID = "uz.dev_example.eng_uzdictionary";

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ListView list;

    @Before
    public void start() {
        start(null);
    }

    /**
     * Runs the activity through create, start and resume with the given intent, or a default one
     * for null, and points list at the new instance's main list; tests call it again to model a
     * relaunch.
     */
    private void start(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.main_list);
    }

    /** App creates the helpers once per process, but every test gets a new data folder. */
    @After
    public void forgetHelpers() throws ReflectiveOperationException {
        // Clearing the static fields makes the next getInstance build a helper on the current data
        // folder; the favourites test also calls this mid-test to model a new process.
        for (Field field : new Field[]{DictionaryDb.class.getDeclaredField("dictionaryDb"),
                DictionaryUzbDb.class.getDeclaredField("dictionaryUzbDb")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /**
     * Builds each row through the adapter with no view to reuse, so rows below the visible area
     * are read too, with no wait for layout.
     */
    private List<String> words() {
        List<String> words = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            words.add(text(list.getAdapter().getView(i, null, list), R.id.word_text));
        }
        return words;
    }

    /**
     * Reads the column from every remaining row and then closes the cursor, so each cursor passed
     * in is used up.
     */
    private static List<String> column(Cursor cursor, String column) {
        List<String> values = new ArrayList<>();
        while (cursor.moveToNext()) {
            values.add(cursor.getString(cursor.getColumnIndexOrThrow(column)));
        }
        cursor.close();
        return values;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private String shown(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The row on screen, once the list has laid out its latest data. */
    private View row(int position) {
        ShadowLooper.idleMainLooper();
        // getChildAt counts visible children, so this matches the adapter position only while the
        // list sits at its top, and nothing here scrolls it.
        return list.getChildAt(position);
    }

    private void tab(int id) {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_menu)).setSelectedItemId(id);
    }

    private void changeLang() {
        activity.findViewById(R.id.change_lang).performClick();
    }

    @Test
    public void launchListsEveryEnglishWord() {
        // The sample English table holds 20 rows, listed with Apple first and Word last, and the
        // empty-list label stays hidden.
        List<String> words = words();
        assertEquals(20, words.size());
        assertEquals("Apple", words.get(0));
        assertEquals("Word", words.get(19));
        assertEquals("[ˈæpl]", text(row(0), R.id.pron_text));
        assertEquals("olma", text(row(0), R.id.translate_text));
        assertEquals(View.GONE, activity.findViewById(R.id.no_list).getVisibility());
    }

    @Test
    public void changeLangSwapsDirectionAndBack() {
        // The button label names the current direction; Uzbek rows hide the pronunciation view,
        // since that model has none.
        changeLang();
        assertEquals("UZB-ENG", shown(R.id.change_lang));
        assertEquals("Bola", words().get(0));
        assertEquals("child", text(row(0), R.id.translate_text));
        assertEquals(View.GONE, row(0).findViewById(R.id.pron_text).getVisibility());
        changeLang();
        assertEquals("ENG-UZB", shown(R.id.change_lang));
        assertEquals("Apple", words().get(0));
    }

    @Test
    public void searchFiltersEachListByItsOwnWord() {
        SearchView searchView = activity.findViewById(R.id.search);
        // "ot" is in brother and mother, in the Uzbek word ota, and in the English side of ona.
        searchView.setQuery("ot", false);
        assertEquals(Arrays.asList("Brother", "Mother"), words());
        // The query stays in the search view across the language change and now matches Ota by its
        // Uzbek word only.
        changeLang();
        assertEquals(Arrays.asList("Ota"), words());
        searchView.setQuery("xyz", true);
        assertEquals(0, list.getCount());
    }

    @Test
    public void headerTapOpensTheWordAndAddsItToHistory() {
        View panel = row(0).findViewById(R.id.expansionLayout);
        row(0).findViewById(R.id.expansional).performClick();
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.expansionLayout).getVisibility());
        // As used here, getDictionary(false, true) returns history rows; words are stored in lower
        // case though shown capitalised.
        assertEquals(Arrays.asList("apple"), column(DictionaryDb.getInstance().getDictionary(false, true), "eng"));
        row(0).findViewById(R.id.expansional).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        // Closing the panel neither removes the word from history nor adds it twice.
        assertEquals(Arrays.asList("apple"), column(DictionaryDb.getInstance().getDictionary(false, true), "eng"));

        changeLang();
        // Row 1 of the Uzbek list is daraxt, which goes into the Uzbek table's own history.
        row(1).findViewById(R.id.expansional).performClick();
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.expansionLayout).getVisibility());
        assertEquals(Arrays.asList("daraxt"), column(DictionaryUzbDb.getInstance().getDictionaryUzb(false, true), "uzb"));
    }

    @Test
    public void bookmarkTapFlipsFavouriteAndIcon() {
        assertEquals(R.drawable.ic_dis_bookmarked, icon(row(0)));
        // Each tap flips the favourite flag in the database and swaps the icon; (true, false)
        // selects favourite rows, and two taps leave none.
        row(0).findViewById(R.id.is_bookmarked).performClick();
        assertEquals(Arrays.asList("apple"), column(DictionaryDb.getInstance().getDictionary(true, false), "eng"));
        assertEquals(R.drawable.ic_bookmark, icon(row(0)));
        row(0).findViewById(R.id.is_bookmarked).performClick();
        assertEquals(0, DictionaryDb.getInstance().getDictionary(true, false).getCount());
        assertEquals(R.drawable.ic_dis_bookmarked, icon(row(0)));

        changeLang();
        row(2).findViewById(R.id.is_bookmarked).performClick();
        assertEquals(Arrays.asList("daryo"), column(DictionaryUzbDb.getInstance().getDictionaryUzb(true, false), "uzb"));
    }

    private static int icon(View row) {
        // Robolectric records the resource each drawable was created from, so the icon is compared
        // by resource id.
        return shadowOf(((ImageView) row.findViewById(R.id.is_bookmarked)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void favoritesTabListsOnlyFavouritesAfterARestart() throws ReflectiveOperationException {
        // Row 1 is Book; its flag lives in the database file, which is what survives the restart
        // below.
        row(1).findViewById(R.id.is_bookmarked).performClick();
        // A new process: App opens the database copied on the first launch, not a new copy.
        forgetHelpers();
        RuntimeEnvironment.getApplication().onCreate();
        start(null);
        tab(R.id.fav);
        assertEquals(Arrays.asList("Book"), words());
        // With a favourite present the empty label stays hidden, yet its text is already the
        // favourites message.
        assertEquals(View.GONE, activity.findViewById(R.id.no_list).getVisibility());
        assertEquals("No favorites...", shown(R.id.no_list));
        tab(R.id.home);
        assertEquals(20, list.getCount());
    }

    @Test
    public void historyTabListsOnlyOpenedWords() {
        tab(R.id.history);
        // Nothing has been opened in this fresh data, so history shows the empty label.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_list).getVisibility());
        tab(R.id.home);
        // Row 2 is Bread; opening its panel is what records it in history.
        row(2).findViewById(R.id.expansional).performClick();
        tab(R.id.history);
        assertEquals(Arrays.asList("Bread"), words());
        assertEquals("No history...", shown(R.id.no_list));
    }

    @Test
    public void nightSwitchStoresTheModeAndRestartsInIt() {
        tab(R.id.about);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.setting).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("Day mode", shown(R.id.day_night));
        assertTrue(lightTheme(activity));

        // The switch starts MainActivity again; passing that recorded intent to start relaunches
        // it, and the new instance comes up in the stored night mode.
        activity.findViewById(R.id.switch_day).performClick();
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        start(restart);
        tab(R.id.about);
        assertEquals("Night mode", shown(R.id.day_night));
        assertFalse(lightTheme(activity));
    }

    private static boolean lightTheme(Activity activity) {
        TypedValue value = new TypedValue();
        // isLightTheme resolves to a boolean, nonzero for true.
        activity.getTheme().resolveAttribute(R.attr.isLightTheme, value, true);
        return value.data != 0;
    }

    @Test
    public void shareCardSendsTheStoreLink() {
        activity.findViewById(R.id.share_layout).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        assertEquals("English-Uzbek Dictionary\n\nhttps://play.google.com/store/apps/details?id=" + STORE_ID,
                intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateCardOpensTheMarketOrElseTheWebPage() {
        activity.findViewById(R.id.rate_layout).performClick();
        // By default Robolectric lets any intent start, so the first tap records the market link.
        assertEquals(Uri.parse("market://details?id=" + STORE_ID), shadowOf(activity).getNextStartedActivity().getData());

        // With no store app, only a browser takes the link.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + STORE_ID));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With activity checking on, the market intent that nothing resolves fails to start, and
        // the next recorded start is the web link that only the registered browser handles.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.rate_layout).performClick();
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void aboutCardShowsTheDialog() {
        activity.findViewById(R.id.about_layout).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void soundSpeaksTheWordOnceEnglishIsReady() {
        // This is the engine made at launch; building a row creates no other.
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        list.getAdapter().getView(0, null, list);
        // Every row of the list shares one engine.
        assertSame(engine, ShadowTextToSpeech.getLastTextToSpeechInstance());
        TextToSpeech.OnInitListener init = shadowOf(engine).getOnInitListener();
        // Init succeeds but English is not yet available, so the sound button stays disabled.
        init.onInit(TextToSpeech.SUCCESS);
        assertFalse(row(0).findViewById(R.id.sound).isEnabled());

        // Once English is available, a second successful init enables the button, and tapping row
        // 3 speaks its stored lower-case word.
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);
        init.onInit(TextToSpeech.SUCCESS);
        View sound = row(3).findViewById(R.id.sound);
        assertTrue(sound.isEnabled());
        sound.performClick();
        assertEquals("brother", shadowOf(engine).getLastSpokenText());
        // Destroying the activity shuts the shared engine down.
        controller.destroy();
        assertTrue(shadowOf(engine).isShutdown());
    }
}
