/*
 * Runs level 15 as a two-answer question. onCreate saves 15 as the current level, picks the dark
 * or white layout from the "back" preference, and shows the question text and image with the reply
 * line and Next hidden. The first tap on either answer plays the click, colors the chosen button
 * with setBackgrC and the other with setBackgrCSelectNo, and shows that answer's own reply. It
 * also reveals Next; counterLine then locks both answers. Next opens Level_16 and back opens
 * MainActivity, and each clears stopService first so onPause hands Music false.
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
import android.widget.TextView;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;

import soldazo.game.madhouse3.adsv2.AdsHelper;

public class Level_15 extends LocalizationActivity {

    ColorsButtonSet colorsButtonSet = new ColorsButtonSet();

    /**
     * One-shot guard shared by both answer handlers. It is false until an answer is chosen and
     * true for the rest of this screen's life, so any later tap on either button does nothing.
     */
    public boolean counterLine = false;

    /**
     * Passed to Music.onPause on every pause. It stays true unless the Next or back handler clears
     * it just before another screen starts.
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

        // Missing keys default to true, giving R.layout.level and click sounds on. The values are
        // read once and captured by the listeners, so changes made while this screen is open are
        // not seen.
        SharedPreferences settings = getSharedPreferences("Save", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        final boolean back = settings.getBoolean("back", true);
        final boolean sound_button = settings.getBoolean("sound_button", true);
        clickSound = MediaPlayer.create(this, R.raw.drill_switch);

        // The current level is saved in the background on every creation, before any answer is
        // given.
        editor.putInt("level", 15);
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

        final Button Button_1 = findViewById(R.id.Button_1);
        final Button Button_2 = findViewById(R.id.Button_2);

        ImageView imageView = findViewById(R.id.imageView);
        // The picture is looked up by name at runtime, so the drawable must be named level_15.
        imageView.setImageResource(imageView.getContext().getResources()
                .getIdentifier("level_15", "drawable",
                        imageView.getContext().getPackageName()));

        Button_1.setText(R.string.Button_1);
        Button_2.setText(R.string.Button_2);

        // INVISIBLE, unlike GONE, keeps the space of the reply line and Next reserved, so the
        // layout does not jump when an answer reveals them.
        textView3.setVisibility(View.INVISIBLE);
        ButtonNext.setVisibility(View.INVISIBLE);

        textView1.setText(R.string.level_15_1);
        textView2.setText(R.string.level_15_2);

        Button_1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Click listeners all run on the main thread, so the check and the set below
                    // cannot interleave. For example, a Button_1 tap sets the flag, and a Button_2
                    // tap right after finds it true and skips everything.
                    if (!counterLine){
                        soundClick.soundClick(sound_button, clickSound);

                        colorsButtonSet.setBackgrC(back, Button_1);
                        colorsButtonSet.setBackgrCSelectNo(back, Button_2);

                        // Button_1 shows reply level_15_3_1 while Button_2 shows level_15_3_2, so
                        // the reply depends on the answer picked.
                        textView3.setText(R.string.level_15_3_1);
                        textView3.setVisibility(View.VISIBLE);

                        ButtonNext.setVisibility(View.VISIBLE);

                        // The flag is set last, so if a step above throws, the catch leaves it
                        // false and the player can tap again.
                        counterLine = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        Button_2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    if (!counterLine){
                        soundClick.soundClick(sound_button, clickSound);

                        colorsButtonSet.setBackgrC(back, Button_2);
                        colorsButtonSet.setBackgrCSelectNo(back, Button_1);

                        textView3.setText(R.string.level_15_3_2);
                        textView3.setVisibility(View.VISIBLE);

                        ButtonNext.setVisibility(View.VISIBLE);

                        counterLine = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ButtonNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // This runs outside the try; an exception from recoloring escapes this handler.
                colorsButtonSet.setBackgrC(back, ButtonNext);
                try {
                    // The flag must be cleared before startActivity, because leaving this screen
                    // triggers onPause, which passes it to Music.
                    stopService = false;
                    soundClick.soundClick(sound_button, clickSound);

                    Intent intent = new Intent(Level_15.this, Level_16.class);
                    startActivity(intent);

                    // Finishing keeps this level off the back stack beneath Level_16.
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

            Intent intent = new Intent(Level_15.this, MainActivity.class);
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

        // Called after super.onResume each time the screen returns, including its first show.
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
            // The player is freed before super; clickSound must not be played afterwards.
            clickSound.release();
        }
        super.onDestroy();
    }
}
