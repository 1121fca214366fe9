/*
 * Shows level 17 as a text-and-image screen with no answer choice. onCreate saves 17 as the
 * current level, picks a dark or white layout from the "back" preference, and fills the two text
 * lines and the level_17 picture. It wires only the Next button, which opens Level_18; back opens
 * MainActivity. Each of these handlers clears stopService before starting the new screen and
 * finishing, so onPause hands Music false when the player leaves that way and true on any other
 * pause.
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

public class Level_17 extends LocalizationActivity {

    ColorsButtonSet colorsButtonSet = new ColorsButtonSet();

    public boolean counterLine = false;

    /**
     * Passed to Music.onPause on every pause. Only the Next and back handlers change it, setting
     * it false just before another screen starts.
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

        // Absent keys default to true, giving R.layout.level and click sounds on. The values are
        // read once, so changing them while this screen is open has no effect here.
        SharedPreferences settings = getSharedPreferences("Save", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        final boolean back = settings.getBoolean("back", true);
        final boolean sound_button = settings.getBoolean("sound_button", true);
        clickSound = MediaPlayer.create(this, R.raw.drill_switch);

        // The level is written in the background on each creation, including recreation.
        editor.putInt("level", 17);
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
        // The drawable is located by name at runtime, so it must be named level_17.
        imageView.setImageResource(imageView.getContext().getResources()
                .getIdentifier("level_17", "drawable",
                        imageView.getContext().getPackageName()));

        // GONE takes the third line out of the layout, and nothing on this screen shows it again.
        textView3.setVisibility(View.GONE);
        textView1.setText(R.string.level_17_1);
        textView2.setText(R.string.level_17_2);


        LinearLayout LinerButtons = findViewById(R.id.LinerButtons);
        // With the button row removed, Next is the only control that moves the player on.
        LinerButtons.setVisibility(View.GONE);

        ButtonNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // This is outside the try, so an exception from recoloring is not caught by this
                // handler.
                colorsButtonSet.setBackgrC(back, ButtonNext);
                try {
                    // The flag must be false before startActivity, because leaving this screen
                    // triggers onPause, which passes it to Music.
                    stopService = false;
                    soundClick.soundClick(sound_button, clickSound);

                    Intent intent = new Intent(Level_17.this, Level_18.class);
                    startActivity(intent);

                    // Finishing keeps this level from staying on the back stack under Level_18.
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
            // Cleared before the menu starts, so the pause that follows hands false to Music.
            stopService = false;

            Intent intent = new Intent(Level_17.this, MainActivity.class);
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

        // Runs after super.onResume on every return, including the first show after onCreate.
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
            // The player is freed before super; clickSound must not be played after this point.
            clickSound.release();
        }
        super.onDestroy();
    }
}
