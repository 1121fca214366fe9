/*
 * Runs the second level screen. It records level 2 in the shared "Save" preferences, picks the
 * dark or light layout from the saved "back" flag, and shows the level picture, two lines of text
 * and two answer buttons. The first answer tapped highlights the chosen button, dims the other,
 * and reveals the result text and Next; counterLine makes later taps do nothing. Next and Back
 * both clear stopService before starting another screen, so the pause that follows passes false to
 * Music.onPause.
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

public class Level_2 extends LocalizationActivity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // Every level screen shares the "Save" file, so the key names here must match theirs
        // exactly.
        final SharedPreferences save = getSharedPreferences("Save", MODE_PRIVATE);
        final SharedPreferences.Editor save_edit = save.edit();

        // Both flags default to true when the key has never been written, so a fresh install gets
        // R.layout.level. The values are read once here and captured by the listeners below.
        final boolean back = save.getBoolean("back", true);
        final boolean sound_button = save.getBoolean("sound_button", true);

        sound = MediaPlayer.create(this, R.raw.drill_switch);


        save_edit.putInt("level", 2); //2
        save_edit.apply();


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
        final ImageView imageView = findViewById(R.id.imageView);


        // getIdentifier looks up the drawable named level_2 at run time and returns 0 when no such
        // drawable exists.
        int resourceId = imageView.getContext().getResources().getIdentifier(
                "level_" + "2",       // Название картинки
                "drawable",
                imageView.getContext().getPackageName()
        );

        imageView.setImageResource(resourceId);


        Button_1.setText(R.string.Button_1);
        Button_2.setText(R.string.Button_2);


        // INVISIBLE keeps the space for the result text and Next, so the layout does not shift
        // when they appear. A hidden button takes no taps, so Next cannot be used before an
        // answer.
        textView3.setVisibility(View.INVISIBLE);
        ButtonNext.setVisibility(View.INVISIBLE);
        textView1.setText(R.string.level_2_1);
        textView2.setText(R.string.level_2_2);


        Button_1.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                try {
                    // Both answer listeners check and set this same flag, so once either button is
                    // tapped, taps on either button do nothing.
                    if (!counterLine) {
                        soundClick.soundClick(sound_button, sound);
                        colorsButtonSet.setBackgrC(back, Button_1);
                        colorsButtonSet.setBackgrCSelectNo(back, Button_2);
                        // Both answers show the same text, level_2_3, and lead to the same Next
                        // target; only which button is highlighted differs.
                        textView3.setText(R.string.level_2_3);
                        textView3.setVisibility(View.VISIBLE);
                        ButtonNext.setVisibility(View.VISIBLE);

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
                        soundClick.soundClick(sound_button, sound);
                        colorsButtonSet.setBackgrC(back, Button_2);
                        colorsButtonSet.setBackgrCSelectNo(back, Button_1);
                        textView3.setText(R.string.level_2_3);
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
                colorsButtonSet.setBackgrC(back, ButtonNext);
                try {

                    // Cleared before startActivity so that onPause, which runs as this screen
                    // leaves, passes false to Music.onPause.
                    stopService = false;
                    soundClick.soundClick(sound_button, sound);

                    Intent myIntent = new Intent(Level_2.this, Level_3.class);
                    startActivity(myIntent);

                    finish();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }


    ColorsButtonSet colorsButtonSet = new ColorsButtonSet();
    /**
     * Set by the first answer tap and never reset while this screen lives.
     */
    public boolean counterLine = false;

    /**
     * Stays true unless Next or Back clears it, so a pause for any other reason passes true to
     * Music.onPause.
     */
    public boolean stopService = true;

    SoundClick soundClick = new SoundClick();
    /** The click player, released with the screen in onDestroy. */
    MediaPlayer sound;

    /**
     * Back goes to MainActivity instead of the previous level and does not call
     * super.onBackPressed, so the default back handling never runs.
     */
    public void onBackPressed() {
        try {
            stopService = false;

            Intent myIntent = new Intent(Level_2.this, MainActivity.class);
            startActivity(myIntent);

            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Music.onResume();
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
        if (sound != null) {
            sound.release();
        }
        super.onDestroy();
    }
}
