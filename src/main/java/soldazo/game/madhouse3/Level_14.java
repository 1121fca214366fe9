/*
 * Shows level 14 as a text-and-image screen with no answer choice. onCreate saves 14 as the
 * current level and picks a dark or white layout from the "back" preference. It then fills the two
 * text lines and the level_14 picture and wires only the Next button. Next opens Level_15 and back
 * opens MainActivity; each clears stopService first and then finishes this screen. As a result,
 * onPause hands Music false when the player leaves through either path, and true when the screen
 * is paused any other way.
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

public class Level_14 extends LocalizationActivity {

    ColorsButtonSet colorsButtonSet = new ColorsButtonSet();

    public boolean counterLine = false;

    /**
     * Passed to Music.onPause on every pause. It starts true, and only the Next and back handlers
     * set it false, just before another screen is started.
     */
    public boolean stopService = true;
    SoundClick soundClick = new SoundClick();
    /** The click player, released with the screen in onDestroy. */
    MediaPlayer clickSound;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_FULLSCREEN is passed as both the flags and the mask.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // Both keys fall back to true when absent, so a fresh save gets R.layout.level and click
        // sounds on. The values are read once here and captured by the listeners, so a change made
        // while this screen is open is not seen.
        SharedPreferences settings = getSharedPreferences("Save", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        final boolean back = settings.getBoolean("back", true);
        final boolean sound_button = settings.getBoolean("sound_button", true);
        clickSound = MediaPlayer.create(this, R.raw.drill_switch);

        // apply writes in the background. The level is stored on every creation of this screen,
        // including recreation after a configuration change.
        editor.putInt("level", 14);
        editor.apply();

        if (back) {
            setContentView(R.layout.level);
        } else {
            setContentView(R.layout.level_white);
        }

        final Button ButtonNext = findViewById(R.id.ButtonNext);
        ButtonNext.setText(R.string.Button_Next);

        final TextView textView1 = findViewById(R.id.textView1);
        final TextView textView2 = findViewById(R.id.textView2);
        final TextView textView3 = findViewById(R.id.textView3);

        ImageView imageView = findViewById(R.id.imageView);
        // The drawable is found by name at runtime, so its resource name must stay level_14.
        imageView.setImageResource(imageView.getContext().getResources()
                .getIdentifier("level_14", "drawable",
                        imageView.getContext().getPackageName()));

        // GONE removes the third line from the layout, and nothing on this screen shows it again.
        textView3.setVisibility(View.GONE);
        textView1.setText(R.string.level_14_1);
        textView2.setText(R.string.level_14_2);



        // The button row is removed as well, which leaves Next as the only way forward.
        LinearLayout LinerButtons = findViewById(R.id.LinerButtons);
        LinerButtons.setVisibility(View.GONE);

        ButtonNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // This runs outside the try, so an exception from recoloring is not caught by the
                // handler below.
                colorsButtonSet.setBackgrC(back, ButtonNext);
                try {
                    // The flag must be false before startActivity, because leaving this screen
                    // triggers onPause, which passes it to Music.
                    stopService = false;
                    soundClick.soundClick(sound_button, clickSound);

                    Intent intent = new Intent(Level_14.this, Level_15.class);
                    startActivity(intent);

                    // Finishing keeps this level from staying on the back stack under Level_15.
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
            // Same ordering as Next: the flag is cleared before the menu starts, so the pause that
            // follows passes false.
            stopService = false;

            Intent intent = new Intent(Level_14.this, MainActivity.class);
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

        // Runs after super.onResume on every return to this screen, including the first show after
        // onCreate.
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
            // played after this.
            clickSound.release();
        }
        super.onDestroy();
    }
}
