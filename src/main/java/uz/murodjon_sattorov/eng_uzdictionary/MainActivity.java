/*
 * Runs the dictionary's single screen, which lists English-to-Uzbek or Uzbek-to-English entries
 * and offers home, favorites, history and settings tabs. Each tab, search query and
 * favorite/history tap re-queries the matching database singleton and swaps the result into one of
 * two adapters. Only one adapter is attached to the shared ListView at a time. The `lang`, `isFav`
 * and `isHistory` flags are the shared state that every re-query reads. The night-mode flag lives
 * in activity preferences, must be applied as a theme before the layout is inflated, and is
 * changed by relaunching the activity.
 */
package uz.murodjon_sattorov.eng_uzdictionary;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rm.rmswitch.RMSwitch;

import java.util.ArrayList;

import uz.murodjon_sattorov.eng_uzdictionary.adapter.DictionaryAdapter;
import uz.murodjon_sattorov.eng_uzdictionary.adapter.DictionaryUzbAdapter;
import uz.murodjon_sattorov.eng_uzdictionary.db.DictionaryDb;
import uz.murodjon_sattorov.eng_uzdictionary.db.DictionaryUzbDb;
import uz.murodjon_sattorov.eng_uzdictionary.model.DictionaryModel;
import uz.murodjon_sattorov.eng_uzdictionary.model.DictionaryUzbModel;

/**
 * Acts as its own listener for search, bottom navigation and both adapters' item clicks, so every
 * callback below updates the same adapters and flags.
 */
public class MainActivity extends AppCompatActivity implements SearchView.OnQueryTextListener, BottomNavigationView.OnNavigationItemSelectedListener, BottomNavigationView.OnNavigationItemReselectedListener, DictionaryAdapter.OnEngItemClickListener, DictionaryUzbAdapter.OnUzbItemClickListener {

    private ListView listView;
    /**
     * Preference key for the night-mode boolean, which defaults to false (day theme) when absent.
     */
    private static final String NIGHT_MODE = "night_mode";
    /**
     * Stays null until a load succeeds, and is reset to null once an ad is dismissed or fails to
     * show.
     */
    private InterstitialAd interstitialAd;
    private SharedPreferences mSharedPref;

    private DictionaryAdapter adapter;
    private DictionaryUzbAdapter adapterUzb;
    private CardView share, rate, about;

    /**
     * False means the English adapter is on screen and true means the Uzbek one; the language
     * button flips it.
     */
    private boolean lang = false;
    private ArrayList<DictionaryModel> dictionaryModels = new ArrayList<>();
    private ArrayList<DictionaryUzbModel> dictionaryUzbModels = new ArrayList<>();

    private SearchView searchView;
    private BottomNavigationView navigationView;
    private RMSwitch mSwitch;
    private LinearLayout settingsLayout;
    /**
     * Together with isHistory this selects the query: both false for home, and only one of them
     * true for favorites or history.
     */
    private boolean isFav = false;
    private boolean isHistory = false;
    private TextView noListItem;
    private RelativeLayout toolbar;

    private Button changeLang;
    private AdView mAdView;
    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Must be assigned before isNightModeEnabled is called, because that method reads this
        // field.
        mSharedPref = getPreferences(MODE_PRIVATE);
        // The theme is chosen before super.onCreate and setContentView so the inflated views pick
        // up the night or day styles.
        if (isNightModeEnabled()) {
            setAppTheme(R.style.NightMode_EngUzDictionary);
        } else {
            setAppTheme(R.style.Theme_EngUzDictionary);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        listView = findViewById(R.id.main_list);
        mSwitch = findViewById(R.id.switch_day);
        settingsLayout = findViewById(R.id.setting);
        toolbar = findViewById(R.id.toolbar);

        changeLang = findViewById(R.id.change_lang);
        noListItem = findViewById(R.id.no_list);

        searchView = findViewById(R.id.search);
        navigationView = findViewById(R.id.bottom_menu);
        share = findViewById(R.id.share_layout);
        rate = findViewById(R.id.rate_layout);
        about = findViewById(R.id.about_layout);

        // Both adapters start from the home query (both flags false), so either one can be swapped
        // in later without another query.
        adapter = new DictionaryAdapter(MainActivity.this, DictionaryDb.getInstance().getDictionary(isFav, isHistory));
        adapterUzb = new DictionaryUzbAdapter(MainActivity.this, DictionaryUzbDb.getInstance().getDictionaryUzb(isFav, isHistory));

        adapter.setOnEngItemClickListener(this);
        adapterUzb.setOnUzbItemClickListener(this);

        searchView.setOnQueryTextListener(this);
        navigationView.setOnNavigationItemSelectedListener(this);
        navigationView.setOnNavigationItemReselectedListener(this);
        // Gives every nav icon the same fixed green tint, whatever the selection state.
        navigationView.setItemIconTintList(ColorStateList.valueOf(Color.rgb(0, 178, 56)));

        loadRMSwitch();

        settingsLayout.setVisibility(View.GONE);
        noListItem.setVisibility(View.GONE);

        // Each tap starts an interstitial load and swaps the attached adapter, for example ENG-UZB
        // becomes UZB-ENG with lang set to true. The search results in the other adapter are
        // already current because searches update both adapters.
        changeLang.setOnClickListener(v -> {

            loadAd();

            if (!lang) {
                changeLang.setText("UZB-ENG");
                listView.setAdapter(adapterUzb);
                lang = true;
            } else {
                changeLang.setText("ENG-UZB");
                listView.setAdapter(adapter);
                lang = false;
            }
        });

        // Checks only the English home list, which is the one attached just below.
        if (adapter.getCount() > 0) {
            noListItem.setVisibility(View.GONE);
        } else {
            noListItem.setVisibility(View.VISIBLE);
        }
        listView.setAdapter(adapter);

        // The completion callback is empty, and the banner request below is sent without waiting
        // for it.
        MobileAds.initialize(MainActivity.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        shareApp();
        rateApp();
        aboutApp();
    }

    @Override
    protected void onDestroy() {
        // Calls the English adapter's shutdownSpeech before the superclass teardown.
        adapter.shutdownSpeech();
        super.onDestroy();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {

        // Both adapters get results for the same text, so switching language after a search keeps
        // the query applied.
        adapter.changeCursor(DictionaryDb.getInstance().searchEngWords(query));
        adapterUzb.changeCursor(DictionaryUzbDb.getInstance().searchUzbWords(query));

        // Returning false leaves the SearchView's default submit handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // Runs on every keystroke, so typing "cat" issues three searches: "c", "ca" and "cat".
        adapter.changeCursor(DictionaryDb.getInstance().searchEngWords(newText));
        adapterUzb.changeCursor(DictionaryUzbDb.getInstance().searchUzbWords(newText));

        return false;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        Log.d("MainSelectedMenu", "onNavigationItemSelected: ");

        // Each tab case sets visibility and flags first, and the shared re-query after the switch
        // then uses those flags.
        switch (item.getItemId()) {

            case R.id.about:
                toolbar.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                noListItem.setVisibility(View.GONE);
                settingsLayout.setVisibility(View.VISIBLE);
                // The label reads the stored preference rather than the switch, so it matches the
                // theme that was applied in onCreate.
                TextView textView = findViewById(R.id.day_night);
                if (isNightModeEnabled()) {
                    textView.setText(R.string.night_mode);
                } else {
                    textView.setText(R.string.day_mode);
                }
                loadAd();
                break;
            // The empty message is made visible here for now; the check after the switch hides it
            // when the new list has rows.
            case R.id.fav:
                toolbar.setVisibility(View.VISIBLE);
                settingsLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                noListItem.setVisibility(View.VISIBLE);

                isFav = true;
                isHistory = false;
                noListItem.setText("No favorites...");
                loadAd();

                break;
            case R.id.history:
                toolbar.setVisibility(View.VISIBLE);
                settingsLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                noListItem.setVisibility(View.VISIBLE);

                isFav = false;
                isHistory = true;
                noListItem.setText("No history...");
                loadAd();

                break;
            // Home sets no empty message and starts no ad load, unlike the other three tabs.
            case R.id.home:
                toolbar.setVisibility(View.VISIBLE);
                settingsLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                noListItem.setVisibility(View.GONE);

                isFav = false;
                isHistory = false;

                break;
        }
        // This runs for every tab, including settings, so both lists are already filtered by the
        // current flags when the user returns to them.
        adapter.changeCursor(DictionaryDb.getInstance().getDictionary(isFav, isHistory));
        adapterUzb.changeCursor(DictionaryUzbDb.getInstance().getDictionaryUzb(isFav, isHistory));

        // The favorites and history tabs show their empty message only over an empty list.
        if (noListItem.getVisibility() == View.VISIBLE && listView.getAdapter().getCount() > 0) {
            noListItem.setVisibility(View.GONE);
        }

        return true;
    }

    /**
     * Tapping the tab that is already selected does nothing, so the list is not re-queried.
     */
    @Override
    public void onNavigationItemReselected(MenuItem item) {

    }

    /**
     * Saves the changed word, then re-queries with the current tab's flags so the visible list
     * matches the stored state. The three handlers below follow the same pattern for history and
     * for the Uzbek table.
     */
    @Override
    public void onEngFavClick(DictionaryModel dictionaryModel) {
        DictionaryDb.getInstance().updateEngWord(dictionaryModel);
        adapter.changeCursor(DictionaryDb.getInstance().getDictionary(isFav, isHistory));
    }

    @Override
    public void onEngHistoryClick(DictionaryModel dictionaryModel) {
        DictionaryDb.getInstance().updateEngWord(dictionaryModel);
        adapter.changeCursor(DictionaryDb.getInstance().getDictionary(isFav, isHistory));
    }

    @Override
    public void onUzbFavClick(DictionaryUzbModel dictionaryUzbModel) {
        DictionaryUzbDb.getInstance().updateUzbWord(dictionaryUzbModel);
        adapterUzb.changeCursor(DictionaryUzbDb.getInstance().getDictionaryUzb(isFav, isHistory));
    }

    @Override
    public void onUzbHistoryClick(DictionaryUzbModel dictionaryUzbModel) {
        DictionaryUzbDb.getInstance().updateUzbWord(dictionaryUzbModel);
        adapterUzb.changeCursor(DictionaryUzbDb.getInstance().getDictionaryUzb(isFav, isHistory));
    }

    /**
     * Starts the switch from the stored preference so its position and the applied theme agree
     * before any observer fires.
     */
    private void loadRMSwitch() {
        if (isNightModeEnabled()) {
            mSwitch.setChecked(true);
        } else {
            mSwitch.setChecked(false);
        }
        mSwitch.setEnabled(true);
        mSwitch.setForceAspectRatio(false);
        mSwitch.setSwitchBkgCheckedColor(Color.GREEN);
        mSwitch.setSwitchBkgNotCheckedColor(Color.rgb(249, 249, 249));
        mSwitch.setSwitchToggleCheckedColor(Color.WHITE);
        mSwitch.setSwitchToggleNotCheckedColor(Color.GREEN);
        mSwitch.addSwitchObserver(new RMSwitch.RMSwitchObserver() {
            @Override
            public void onCheckStateChange(RMSwitch switchView, boolean isChecked) {

                // Flips the stored flag instead of reading isChecked. This keeps the flag and the
                // switch in step only because the switch was set from the same flag above.
                if (isNightModeEnabled()) {
                    setIsNightModeEnabled(false);
                    setAppTheme(R.style.Theme_EngUzDictionary);
                } else {
                    setIsNightModeEnabled(true);
                    setAppTheme(R.style.NightMode_EngUzDictionary);
                }

                // setTheme alone cannot restyle views that are already inflated, so the activity
                // is relaunched and onCreate applies the new stored theme.
                restartApp();
            }
        });
    }

    /**
     * Starts a fresh MainActivity with these flags and no transition animation, so the theme swap
     * is not animated.
     */
    private void restartApp() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        this.startActivity(intent);
    }

    //shared prefarence functions
    private void setAppTheme(int theme) {
        setTheme(theme);
    }

    private boolean isNightModeEnabled() {
        return mSharedPref.getBoolean(NIGHT_MODE, false);
    }

    /**
     * apply writes asynchronously, but the in-memory value is updated at once, so the relaunched
     * onCreate reads the new flag.
     */
    private void setIsNightModeEnabled(boolean isNightModeEnabled) {
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.putBoolean(NIGHT_MODE, isNightModeEnabled);
        editor.apply();
    }

    /**
     * Shows the loaded ad if one is ready; otherwise it starts a load so that a later call can
     * show one.
     */
    private void showInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.show(MainActivity.this);
        } else {
            loadAd();
        }
    }

    private void loadAd() {
// Create the InterstitialAd and set the adUnitId.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Each call sends a new request. A later success replaces the held ad reference.
        InterstitialAd.load(MainActivity.this, AD_UNIT_ID, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
// The interstitialAd reference will be null until
// an ad is loaded.
                        interstitialAd = ad;
                        Log.i("TAG", "onAdLoaded");
                        // The callback clears the reference after dismissal or a failed show, so
                        // the same ad object is never shown twice.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
// Called when fullscreen content is dismissed.
// Make sure to set your reference to null so you don't
// show it a second time.
                                interstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
// Called when fullscreen content failed to show.
// Make sure to set your reference to null so you don't
// show it a second time.
                                interstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
// Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
// Handle the error
                        Log.i("TAG", loadAdError.getMessage());
                        // A failed load leaves no ad to show, and showInterstitial then falls back
                        // to loading.
                        interstitialAd = null;
                    }
                });
    }

    ///App share function
    private void shareApp() {
        // Sends the app name and its store page as plain text through the system chooser of
        // ACTION_SEND handlers.
        share.setOnClickListener(v -> {

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // setType returns the intent, so putExtra is chained onto the same object.
            sendIntent.setType("text/plain")

                    .putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + "\n\n" + "https://play.google.com/store/apps/details?id=uz.dev_example.eng_uzdictionary");
            startActivity(sendIntent);

        });
    }

    //App rate(reytine) function
    private void rateApp() {
        // Tries the market scheme first, which opens an installed store app directly.
        rate.setOnClickListener(v -> {
            try {
                Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + "uz.dev_example.eng_uzdictionary"));
                startActivity(rateIntent);

            } catch (ActivityNotFoundException e) {
                // Reached when no app handles the market scheme; the same page then opens over
                // HTTP in a browser.
                Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + "uz.dev_example.eng_uzdictionary"));
                startActivity(rateIntent);
            }
        });
    }

    //App about function
    private void aboutApp() {
        about.setOnClickListener(v -> {

            // A new dialog is built on every tap, so no dialog state carries over between opens.
            Dialog d = new Dialog(MainActivity.this);
            d.setContentView(R.layout.about_dialog);

            // The window sizing is applied after setContentView so the dialog wraps the custom
            // layout instead of using the default dialog width.
            d.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // A transparent window background lets the layout's own shape show without the default
            // dialog frame.
            d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            d.getWindow().getAttributes().windowAnimations = android.R.style.Animation_Toast;
            // Display the custom alert dialog on interface
            d.show();
        });
    }

}
