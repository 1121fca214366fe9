/*
 * Shows level 19 as a text-and-image screen with no answer choice. onCreate saves 19 as the
 * current level, picks a dark or white layout from the "back" preference, and fills the two text
 * lines and the level_19 picture. Only Next is wired: it opens Level_20, while back opens
 * MainActivity. Both clear stopService before starting the new screen and finishing, so onPause
 * hands Music false for those exits and true for any other pause.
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

public class Level_19 extends LocalizationActivity {

    ColorsButtonSet colorsButtonSet = new ColorsButtonSet();

    public boolean counterLine = false;

    /**
     * Passed to Music.onPause on every pause. It is set false only by the Next and back handlers,
     * immediately before another screen starts.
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

        // Missing keys default to true, so the dark layout and click sounds are used. The values
        // are read once here and captured by the listeners.
        SharedPreferences settings = getSharedPreferences("Save", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        final boolean back = settings.getBoolean("back", true);
        final boolean sound_button = settings.getBoolean("sound_button", true);
        clickSound = MediaPlayer.create(this, R.raw.drill_switch);

        // The level is written in the background every time this screen is created, including
        // recreation.
        editor.putInt("level", 19);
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
        // The drawable is resolved by name at runtime, so it must be named level_19.
        imageView.setImageResource(imageView.getContext().getResources()
                .getIdentifier("level_19", "drawable",
                        imageView.getContext().getPackageName()));

        // GONE removes the third line from the layout, and nothing on this screen shows it again.
        textView3.setVisibility(View.GONE);

        LinearLayout LinerButtons = findViewById(R.id.LinerButtons);
        // Removing the button row leaves Next as the only control that moves the player on.
        LinerButtons.setVisibility(View.GONE);

        textView1.setText(R.string.level_19_1);
        textView2.setText(R.string.level_19_2);

        ButtonNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // This call sits outside the try, so its exceptions are not caught by this
                // handler.
                colorsButtonSet.setBackgrC(back, ButtonNext);
                try {
                    // The flag must be false before startActivity, because leaving this screen
                    // triggers onPause, which passes it to Music.
                    stopService = false;
                    soundClick.soundClick(sound_button, clickSound);

                    Intent intent = new Intent(Level_19.this, Level_20.class);
                    startActivity(intent);

                    // Finishing keeps this level from remaining beneath Level_20 on the back
                    // stack.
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
            // Cleared before the menu starts, so the pause that follows passes false.
            stopService = false;

            Intent intent = new Intent(Level_19.this, MainActivity.class);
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
            // The player is freed before super; clickSound must not be used after this.
            clickSound.release();
        }
        super.onDestroy();
    }
}
