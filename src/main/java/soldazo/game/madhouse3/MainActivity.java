/*
 * Builds the game's main menu from the private "Save" preferences: the saved level decides whether
 * Start or the Continue and Start-over buttons show, the "back" flag picks the dark or white
 * layout and the button coloring, and "sound_button" starts or stops the Music service. Each menu
 * button recolors itself, plays the click sound, sets stopService to false so the coming onPause
 * leaves the music running, then opens its screen and finishes this one. The screen also wires the
 * language selector to setLanguage and registers with the purchase and ad managers, whose
 * callbacks turn ads off for the "reclam" product and re-evaluate the remove-ads button.
 */
package soldazo.game.madhouse3;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;

import java.util.ArrayList;
import java.util.Locale;

import soldazo.game.madhouse3.adsv2.AdsHelper;
import soldazo.game.madhouse3.adsv2.AdsManager;
import soldazo.game.madhouse3.adsv2.IPurchasesListener;
import soldazo.game.madhouse3.adsv2.PurchasesManager;
import soldazo.game.madhouse3.adsv2.billing.DataWrappers;
import soldazo.game.madhouse3.langs.LangSelectorView;
import soldazo.game.madhouse3.langs.LocaleWithFlag;

public class MainActivity extends LocalizationActivity implements LangSelectorView.ILanguageSelectListener, IPurchasesListener { // задаётся главное меню

    /**
     * Recolors a tapped button according to the theme flag; every menu handler calls it before
     * leaving the screen.
     */
    ColorsButtonSet colorsButtonSet = new ColorsButtonSet();
    SoundClick soundClick = new SoundClick();
    /** The click player, released with the screen in onDestroy. */
    MediaPlayer clickSound;
    /**
     * Tells Music.onPause whether to pause playback when this screen pauses. It starts true, so
     * leaving the app from the menu pauses the track; each handler that opens another screen sets
     * it to false first, so moving between game screens keeps the music playing.
     */
    public boolean stopService = true;
    /**
     * Kept as a field because checkBuyButtonVisibility and the purchase callbacks change its
     * visibility long after onCreate has returned.
     */
    private Button ButtonBuyRemoveAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar; together with hiding the action bar below, the menu fills the
        // whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getSupportActionBar() != null){
            getSupportActionBar().hide();
        }

        // The values read here are final locals captured by the click handlers, so a change saved
        // elsewhere only shows once this activity is created again.
        SharedPreferences save = getSharedPreferences("Save", MODE_PRIVATE);

        // On a first run none of these keys exist, so the defaults give level 1, the dark layout
        // and music on.
        final int level = save.getInt("level", 1);
        final boolean back = save.getBoolean("back", true);
        final boolean sound_button = save.getBoolean("sound_button", true);
        // Created once and reused by every tap on this screen; onDestroy releases it.
        clickSound = MediaPlayer.create(this, R.raw.drill_switch);


        // The "back" flag picks the layout and is also passed to setBackgrC, so layout and button
        // colors follow the same setting.
        if(back){
            setContentView(R.layout.activity_main);
        }else{
            setContentView(R.layout.activity_main_white);
        }

        // Called on every creation of the menu; if the service is already running, Android only
        // delivers another start command instead of creating a second player.
        if (sound_button){
            startService(new Intent(this, Music.class));
        }else{
            stopService(new Intent(this, Music.class));
        }

        final Button ButtonSettings = findViewById(R.id.ButtonSettings);
        final Button ButtonGo = findViewById(R.id.ButtonGo);
        final Button ButtonStart = findViewById(R.id.ButtonStart);
        final Button ButtonNew = findViewById(R.id.ButtonNew);
        final Button ButtonTitle = findViewById(R.id.ButtonTitle);
        final Button ButtonPassing = findViewById(R.id.ButtonPassing);
        final LangSelectorView langSelector = findViewById(R.id.langSelector);

        // The selector is offered exactly these three locales, each paired with its flag drawable.
        ArrayList<LocaleWithFlag> langList = new ArrayList<>();
        langList.add(new LocaleWithFlag(Locale.ENGLISH, R.drawable.ic_flag_en));
        langList.add(new LocaleWithFlag(new Locale("uk","UA"), R.drawable.ic_flag_ua));
        langList.add(new LocaleWithFlag(new Locale("ru", "RU"), R.drawable.ic_flag_ru));

        LocaleWithFlag currentLang = null;

        // Locale.equals compares language, country and variant, so the English entry matches only
        // a current locale of plain "en"; a current locale such as "en_US", or any language not
        // listed, leaves currentLang null.
        for (LocaleWithFlag lang : langList) {
            if (lang.getLocale().equals(getCurrentLanguage())) {
                currentLang = lang;
                break;
            }
        }

        // Passing this as the listener routes a pick back to onLanguageSelected, which hands the
        // locale to setLanguage.
        langSelector.setup(currentLang, langList, this);

        ButtonBuyRemoveAds = findViewById(R.id.ButtonBuyRemoveAds);
        // Registers this activity as the purchase listener, so onPurchased and onProductRestored
        // arrive here; onDestroy calls PurchasesManager.release to end this registration.
        PurchasesManager.init(this, this);
        // hideLoading is handed over as the callback for the end of ad initialization; onResume
        // also hides the loading view when initialization has already finished.
        AdsManager.init(this, this::hideLoading);

        // Sets the first state from the stored ad flag; the purchase callbacks repeat this check
        // after the flag may have changed.
        checkBuyButtonVisibility();

        // Texts come from string resources, so they follow whatever locale the activity was
        // created with.
        ButtonTitle.setText(R.string.Button_Title);
        ButtonGo.setText(R.string.Button_Go);
        ButtonStart.setText(R.string.Button_Start);
        ButtonNew.setText(R.string.Button_New);
        ButtonSettings.setText(R.string.Button_Settings);
        ButtonPassing.setText(R.string.Button_Passing);


        // Level 1 is treated as no progress: only Start shows. Any other saved value, for example
        // 5, hides Start and shows Continue, which opens Level_5, and Start over, which resets to
        // level 1.
        if (level == 1){
            ButtonStart.setVisibility(View.VISIBLE);
            ButtonGo.setVisibility(View.GONE);
            ButtonNew.setVisibility(View.GONE);
        }else {
            ButtonStart.setVisibility(View.GONE);
            ButtonGo.setVisibility(View.VISIBLE);
            ButtonNew.setVisibility(View.VISIBLE);
        }



        ButtonStart.setOnClickListener(new View.OnClickListener() {  //после нажатия на кнопку "Старт" открывается уровень 1 и главная активити закрывается
            @Override
            public void onClick(View v) {

                try {

                    // Must be cleared before finish(), since the pause that follows reads it to
                    // decide whether the music keeps playing.
                    stopService = false;
                    colorsButtonSet.setBackgrC(back, ButtonStart);
                    soundClick.soundClick(sound_button, clickSound);

                    Intent intent = new Intent(MainActivity.this, Level_1.class);
                    startActivity(intent);
                    // The menu closes once the level is started, so the new screen replaces it
                    // rather than sitting on top of it.
                    finish();
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        ButtonSettings.setOnClickListener(new View.OnClickListener() {  //после нажатя на кнопку "Настройки" открывается соответствующее меню и активити главного меню закрывается
            @Override
            public void onClick(View v) {
                stopService = false;
                colorsButtonSet.setBackgrC(back, ButtonSettings);
                soundClick.soundClick(sound_button, clickSound);

                try
                {
                    Intent intent = new Intent(MainActivity.this, Settings.class);
                    startActivity(intent);
                    finish();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        ButtonGo.setOnClickListener(new View.OnClickListener() {  //после нажатия на кнопку "Продолжить" открывается последний уровень, до которого дошёл игрок
            @Override
            public void onClick(View v) {

                colorsButtonSet.setBackgrC(back, ButtonStart);
                stopService = false;
                colorsButtonSet.setBackgrC(back, ButtonGo);
                soundClick.soundClick(sound_button, clickSound);

                // Maps the saved level to its screen, for example level 7 opens Level_7. A level
                // outside 1 to 20 matches no case, so the tap only recolors, plays the click and
                // leaves the menu open.
                switch(level){
                    case 1:
                        try //проверка наличия ошибки
                        {
                            Intent intent = new Intent(MainActivity.this, Level_1.class); //создание намерения
                            startActivity(intent); //запуск экрана уровня
                            finish(); //уничтожение главной формы программы
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        break;

                    case 2:
                        try
                        {
                            Intent intent = new Intent(MainActivity.this, Level_2.class);
                            startActivity(intent);
                            finish();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        break;

                    case 3:
                        try
                        {
                            Intent intent = new Intent(MainActivity.this, Level_3.class);
                            startActivity(intent);
                            finish();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        break;
                    case 4:
                        try
                        {
                            Intent intent = new Intent(MainActivity.this, Level_4.class);
                            startActivity(intent);
                            finish();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        break;
                    case 5:
                        try
                        {
                            Intent intent = new Intent(MainActivity.this, Level_5.class);
                            startActivity(intent);
                            finish();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        break;
                    case 6:
                        try
                        {
                            Intent intent = new Intent(MainActivity.this, Level_6.class);
                            startActivity(intent);
                            finish();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        break;
                    case 7:
                        try
                        {
                            Intent intent = new Intent(MainActivity.this, Level_7.class);
                            startActivity(intent);
                            finish();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        break;
                    case 8:
                        try
                        {
                            Intent intent = new Intent(MainActivity.this, Level_8.class);
                            startActivity(intent);
                            finish();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        break;
                    case 9:
                        try
                        {
                            Intent intent = new Intent(MainActivity.this, Level_9.class);
                            startActivity(intent);
                            finish();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        break;
                    case 10:
                        try
                        {
                            Intent intent = new Intent(MainActivity.this, Level_10.class);
                            startActivity(intent);
                            finish();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        break;
                    case 11:
                        try
                        {
                            Intent intent = new Intent(MainActivity.this, Level_11.class);
                            startActivity(intent);
                            finish();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        break;
                    case 12:
                        try
                        {
                            Intent intent = new Intent(MainActivity.this, Level_12.class);
                            startActivity(intent);
                            finish();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        break;
                    case 13:
                        try
                        {
                            Intent intent = new Intent(MainActivity.this, Level_13.class);
                            startActivity(intent);
                            finish();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        break;
                    case 14:
                        try
                        {
                            Intent intent = new Intent(MainActivity.this, Level_14.class);
                            startActivity(intent);
                            finish();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        break;
                    case 15:
                        try
                        {
                            Intent intent = new Intent(MainActivity.this, Level_15.class);
                            startActivity(intent);
                            finish();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        break;
                    case 16:
                        try
                        {
                            Intent intent = new Intent(MainActivity.this, Level_16.class);
                            startActivity(intent);
                            finish();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        break;
                    case 17:
                        try
                        {
                            Intent intent = new Intent(MainActivity.this, Level_17.class);
                            startActivity(intent);
                            finish();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        break;
                    case 18:
                        try
                        {
                            Intent intent = new Intent(MainActivity.this, Level_18.class);
                            startActivity(intent);
                            finish();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        break;
                    case 19:
                        try
                        {
                            Intent intent = new Intent(MainActivity.this, Level_19.class);
                            startActivity(intent);
                            finish();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        break;
                    case 20:
                        try
                        {
                            Intent intent = new Intent(MainActivity.this, Level_20.class);
                            startActivity(intent);
                            finish();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        break;
                }

            }
        });

        ButtonNew.setOnClickListener(new View.OnClickListener() { //после нажатия на кнопку "Начать сначала" прогресс игрока обнуляется

            @Override
            public void onClick(View v) {
                colorsButtonSet.setBackgrC(back, ButtonNew);
                soundClick.soundClick(sound_button, clickSound);

                try
                {

                    stopService = false;
                    // Only the level key is reset; theme and music settings keep their stored
                    // values.
                    SharedPreferences save = getSharedPreferences("Save", MODE_PRIVATE);
                    SharedPreferences.Editor editor = save.edit();
                    editor.putInt("level", 1);

                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so Level_1 starting right after already reads level 1.
                    editor.apply();

                    Intent intent = new Intent(MainActivity.this, Level_1.class);
                    startActivity(intent);
                    finish();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        ButtonPassing.setOnClickListener(new View.OnClickListener() { //после нажатия на кнопку "Как пройти" открывается активити "Как пройти"

            @Override
            public void onClick(View v) {
                colorsButtonSet.setBackgrC(back, ButtonPassing);
                soundClick.soundClick(sound_button, clickSound);

                try
                {

                    stopService = false;

                    Intent intent = new Intent(MainActivity.this, Passing.class);
                    startActivity(intent);
                    finish();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });


        ButtonTitle.setOnClickListener(new View.OnClickListener() {  //после нажатия на кнопку "Об игре" происходит переход в активити "Об игре"
            @Override
            public void onClick(View v) {
                colorsButtonSet.setBackgrC(back, ButtonTitle);

                try
                {

                    stopService = false;
                    soundClick.soundClick(sound_button, clickSound);
                    Intent intent = new Intent(MainActivity.this, Title.class);
                    startActivity(intent);
                    finish();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });



        // The purchase result does not come back here: it arrives through onPurchased, and the
        // button stays visible until that callback turns ads off.
        ButtonBuyRemoveAds.setOnClickListener(v -> {
            try {
                // This product id must match the one checkRemoveAds compares against, or a
                // completed purchase would leave ads on.
                PurchasesManager.buy(this, "reclam");
                soundClick.soundClick(sound_button, clickSound);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        });

    }

    private void checkBuyButtonVisibility() {
        // The button shows only while ads are enabled, so once the ad flag is turned off it
        // disappears on the next check.
        int buttonBuyRemoveAdsVisibility = AdsHelper.isAdsEnabled(this) ? View.VISIBLE : View.GONE;
        ButtonBuyRemoveAds.setVisibility(buttonBuyRemoveAdsVisibility);
    }

    /**
     * Reached both from the AdsManager callback and from onResume, so the loading view is hidden
     * however early or late ad initialization finishes.
     */
    private void hideLoading() {
        findViewById(R.id.loading_view).setVisibility(View.GONE);
    }

    /**
     * Music.onResume runs before super.onResume and restarts the track only if the service exists
     * and its player is not already playing.
     */
    protected void onResume(){
        Music.onResume(); // дополнительно: воспроизведение музыки в фоновом режиме
        super.onResume();

        // Covers returning to the menu after ad initialization completed, when the callback passed
        // in onCreate will not fire again.
        if (AdsManager.isAdsInitialized()) {
            hideLoading();
        }

        // Runs on every resume, not only on first creation.
        AdsHelper.showExitDialogIfOffline(this);
    }

    /**
     * stopService is still true when the user leaves the app from the menu, so the track pauses;
     * after a menu navigation it is false and playback continues.
     */
    protected void onPause(){
        Music.onPause(stopService); // дополнительно: остановка музыки в фоновом режиме
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Ends the registration made in onCreate before the click player is freed.
        PurchasesManager.release();
        // MediaPlayer.create returns null when the player cannot be prepared, hence the check
        // before release.
        if (clickSound != null) {
            clickSound.release();
        }
        super.onDestroy();
    }

    /**
     * A new purchase and a restored one take the same path: update the ad flag, then the button.
     */
    @Override
    public void onPurchased(DataWrappers.PurchaseInfo purchase) {
        checkRemoveAds(purchase);
        checkBuyButtonVisibility();
    }

    @Override
    public void onProductRestored(DataWrappers.PurchaseInfo purchase) {
        checkRemoveAds(purchase);
        checkBuyButtonVisibility();
    }

    private void checkRemoveAds(DataWrappers.PurchaseInfo purchase) {
        // Products with any other id leave the ad setting unchanged.
        if (purchase.getSku().equals("reclam")) {
            // checkBuyButtonVisibility, called right after by both callbacks, reads this flag and
            // hides the remove-ads button.
            AdsHelper.setAdsEnabled(this, false);
        }
    }

    @Override
    public void onLanguageSelected(Locale locale) {
        setLanguage(locale);
    }
}
