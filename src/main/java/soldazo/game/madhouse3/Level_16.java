/*
 * Shows level 16 as a text-and-image screen with no answer choice. It also calls
 * AdsManager.showInterstitial every time the screen is created. onCreate saves 16 as the current
 * level, picks a dark or white layout from the "back" preference, and fills the two text lines and
 * the level_16 picture. Only Next is wired: it opens Level_17, and back opens MainActivity. Both
 * clear stopService before starting the next screen and finishing, so onPause hands Music false on
 * those exits.
 */
package soldazo.game.madhouse3;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;

import soldazo.game.madhouse3.adsv2.AdsHelper;
import soldazo.game.madhouse3.adsv2.AdsManager;

public class Level_16 extends LocalizationActivity {

    ColorsButtonSet colorsButtonSet = new ColorsButtonSet();

    public boolean counterLine = false;

    /**
     * Passed to Music.onPause on every pause. It is true until the Next or back handler sets it
     * false immediately before another screen starts.
     */
    public boolean stopService = true;
    SoundClick soundClick = new SoundClick();
    /** The click player, released with the screen in onDestroy. */
    MediaPlayer clickSound;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_FULLSCREEN, passed as both flag and mask.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // Both keys default to true, so a missing key gives R.layout.level and click sounds on.
        // They are read once here, and the listeners use the captured values.
        SharedPreferences settings = getSharedPreferences("Save", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        final boolean back = settings.getBoolean("back", true);
        final boolean sound_button = settings.getBoolean("sound_button", true);
        clickSound = MediaPlayer.create(this, R.raw.drill_switch);

        // Saved in the background on every creation of this screen, including recreation.
        editor.putInt("level", 16);
        editor.apply();

        if (back) {
            setContentView(R.layout.level);
        } else {
            setContentView(R.layout.level_white);
        }

        // Placed after setContentView, so it runs once the layout is in place. It also runs again
        // whenever onCreate does, such as after a rotation.
        AdsManager.showInterstitial(Level_16.this);

        final Button ButtonNext = findViewById(R.id.ButtonNext);
        ButtonNext.setText(R.string.Button_Next);

        final TextView textView1 = findViewById(R.id.textView1);
        final TextView textView2 = findViewById(R.id.textView2);
        final TextView textView3 = findViewById(R.id.textView3);

        ImageView imageView = findViewById(R.id.imageView);
        // The image is resolved by name at runtime, so the drawable must be named level_16.
        imageView.setImageResource(imageView.getContext().getResources()
                .getIdentifier("level_16", "drawable",
                        imageView.getContext().getPackageName()));

        // GONE drops the third line from the layout, and nothing here makes it visible again.
        textView3.setVisibility(View.GONE);
        textView1.setText(R.string.level_16_1);
        textView2.setText(R.string.level_16_2);


        LinearLayout LinerButtons = findViewById(R.id.LinerButtons);
        // Hiding the button row leaves Next as the only control that moves the player on.
        LinerButtons.setVisibility(View.GONE);

        ButtonNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // This call is outside the try, so its exceptions are not caught here.
                colorsButtonSet.setBackgrC(back, ButtonNext);
                try {
                    // The flag must be cleared before startActivity, because leaving this screen
                    // triggers onPause, which passes it to Music.
                    stopService = false;
                    soundClick.soundClick(sound_button, clickSound);

                    Intent intent = new Intent(Level_16.this, Level_17.class);
                    startActivity(intent);

                    // Finishing keeps this level from remaining under Level_17 on the back stack.
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        try {
            // Cleared first for the same reason as in Next: the pause caused by starting the menu
            // must pass false.
            stopService = false;

            Intent intent = new Intent(Level_16.this, MainActivity.class);
            startActivity(intent);

            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs after super.onResume on each return to the screen, including its first show.
        Music.onResume();

        // Показать диалог, если включен офлайн
        AdsHelper.showExitDialogIfOffline(this);
    }

    @Override
    protected void onPause() {
        Music.onPause(stopService);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // MediaPlayer.create returns null when it fails.
        if (clickSound != null) {
            // Releasing before super frees the player when the screen ends; clickSound must not be
            // used after this.
            clickSound.release();
        }
        super.onDestroy();
    }
}
