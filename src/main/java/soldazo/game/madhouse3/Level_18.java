/*
 * Runs level 18 as a two-answer question in which both answers lead to the same reply. onCreate
 * saves 18 as the current level, picks the dark or white layout from the "back" preference, and
 * shows the question and image with the reply line and Next hidden. The first tap on either answer
 * plays the click, colors the chosen button with setBackgrC and the other with setBackgrCSelectNo,
 * and shows reply level_18_3. It also reveals Next; counterLine then blocks further answers. Next
 * opens Level_19 and back opens MainActivity, and each clears stopService first so onPause hands
 * Music false.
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

public class Level_18 extends LocalizationActivity {

    ColorsButtonSet colorsButtonSet = new ColorsButtonSet();

    /**
     * Single-answer guard shared by both answer listeners. It is false until the first answer and
     * true afterwards for this screen's life, so any repeated or second tap does nothing.
     */
    public boolean counterLine = false;

    /**
     * Passed to Music.onPause on every pause. It stays true unless the Next or back handler clears
     * it right before another screen starts.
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

        // Both keys default to true, giving R.layout.level and click sounds on for a missing key.
        // The values are read once, and the listeners keep using them.
        SharedPreferences settings = getSharedPreferences("Save", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        final boolean back = settings.getBoolean("back", true);
        final boolean sound_button = settings.getBoolean("sound_button", true);
        clickSound = MediaPlayer.create(this, R.raw.drill_switch);

        // The level is saved in the background on each creation, before the question is answered.
        editor.putInt("level", 18);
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
        // The image is found by name at runtime, so the drawable must be named level_18.
        imageView.setImageResource(imageView.getContext().getResources()
                .getIdentifier("level_18", "drawable",
                        imageView.getContext().getPackageName()));

        Button_1.setText(R.string.Button_1);
        Button_2.setText(R.string.Button_2);

        // INVISIBLE keeps the reply line's and Next's space reserved, so revealing them later does
        // not shift the layout.
        textView3.setVisibility(View.INVISIBLE);
        ButtonNext.setVisibility(View.INVISIBLE);

        textView1.setText(R.string.level_18_1);
        textView2.setText(R.string.level_18_2);

        Button_1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // All click listeners run on the main thread, so the check and the later set
                    // cannot interleave. For example, if Button_1 sets the flag, a Button_2 tap
                    // that follows sees true and returns without changes.
                    if (!counterLine) {
                        soundClick.soundClick(sound_button, clickSound);

                        colorsButtonSet.setBackgrC(back, Button_1);
                        colorsButtonSet.setBackgrCSelectNo(back, Button_2);

                        // The Button_2 listener shows this same string, so which button is chosen
                        // changes only the coloring, not the reply.
                        textView3.setText(R.string.level_18_3);
                        textView3.setVisibility(View.VISIBLE);

                        ButtonNext.setVisibility(View.VISIBLE);

                        // The flag is set last, so if a step above throws, the catch leaves it
                        // false and another tap can retry.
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
                    if (!counterLine) {
                        soundClick.soundClick(sound_button, clickSound);

                        colorsButtonSet.setBackgrC(back, Button_2);
                        colorsButtonSet.setBackgrCSelectNo(back, Button_1);

                        textView3.setText(R.string.level_18_3);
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
                // This runs outside the try; an exception from recoloring is not caught here.
                colorsButtonSet.setBackgrC(back, ButtonNext);
                try {
                    // The flag must be cleared before startActivity, because leaving this screen
                    // triggers onPause, which passes it to Music.
                    stopService = false;
                    soundClick.soundClick(sound_button, clickSound);

                    Intent intent = new Intent(Level_18.this, Level_19.class);
                    startActivity(intent);

                    // Finishing keeps this level off the back stack below Level_19.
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
            // Cleared first so that the pause caused by opening the menu passes false to Music.
            stopService = false;

            Intent intent = new Intent(Level_18.this, MainActivity.class);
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

        // Called after super.onResume each time the screen comes back, including its first show.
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
            // played afterwards.
            clickSound.release();
        }
        super.onDestroy();
    }
}
