/*
 * Runs the fourth level screen, a branching choice. It records level 4 in the shared "Save"
 * preferences, shows an interstitial through AdsManager, and offers two answers; counterLine makes
 * only the first tap count. The first answer shows its result and leaves level 4 stored, so Next
 * goes to Level_5. The second answer stores level 1 and the "end_1" flag and relabels Next, which
 * then goes to MainActivity. The stored "level" value is the only link between the answer and the
 * Next target, so the writes and the read must use the same key.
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
import soldazo.game.madhouse3.adsv2.AdsManager;

public class Level_4 extends LocalizationActivity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        final SharedPreferences save = getSharedPreferences("Save", MODE_PRIVATE);
        final SharedPreferences.Editor save_edit = save.edit();

        final boolean back = save.getBoolean("back", true);
        final boolean sound_button = save.getBoolean("sound_button", true);

        sound = MediaPlayer.create(this, R.raw.drill_switch);


        // This 4 is the value the Next listener later compares with 1. Without this write, a value
        // left from an earlier run could send Next the wrong way.
        save_edit.putInt("level", 4); //4
        save_edit.apply();


        if (back) {
            setContentView(R.layout.level);
        } else {
            setContentView(R.layout.level_white);
        }

        // Показываем межстраничную рекламу
        AdsManager.showInterstitial(this);

        final Button ButtonNext = findViewById(R.id.ButtonNext);
        ButtonNext.setText(R.string.Button_Next);

        final TextView textView1 = findViewById(R.id.textView1);
        final TextView textView2 = findViewById(R.id.textView2);
        final TextView textView3 = findViewById(R.id.textView3);

        final Button Button_1 = findViewById(R.id.Button_1);
        final Button Button_2 = findViewById(R.id.Button_2);
        final ImageView imageView = findViewById(R.id.imageView);


        int resourceId = imageView.getContext().getResources().getIdentifier(
                "level_" + "4",
                "drawable",
                imageView.getContext().getPackageName()
        );

        imageView.setImageResource(resourceId);


        Button_1.setText(R.string.Button_1);
        Button_2.setText(R.string.Button_2);


        // INVISIBLE hides Next and keeps it from taking taps until an answer is chosen, so the
        // level check in its listener follows one of the two answers.
        textView3.setVisibility(View.INVISIBLE);
        ButtonNext.setVisibility(View.INVISIBLE);
        textView1.setText(R.string.level_4_1);
        textView2.setText(R.string.level_4_2);


        Button_1.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                try {
                    // This guard is shared with Button_2: once either answer is taken, both
                    // listeners do nothing.
                    if (!counterLine) {
                        soundClick.soundClick(sound_button, sound);
                        colorsButtonSet.setBackgrC(back, Button_1);
                        colorsButtonSet.setBackgrCSelectNo(back, Button_2);
                        textView3.setText(R.string.level_4_3_1);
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
                        // Relabelled because after this answer Next leads to MainActivity instead
                        // of Level_5.
                        ButtonNext.setText(R.string.Button_To_Menu);
                        colorsButtonSet.setBackgrC(back, Button_2);
                        colorsButtonSet.setBackgrCSelectNo(back, Button_1);
                        textView3.setText(R.string.level_4_3_2);
                        textView3.setVisibility(View.VISIBLE);

                        SharedPreferences save = getSharedPreferences("Save", MODE_PRIVATE);
                        SharedPreferences.Editor save_edit = save.edit();

                        // Overwrites the 4 written in onCreate. apply updates the in-memory value
                        // at once, so the Next listener's getInt sees 1 even before the disk write
                        // finishes.
                        save_edit.putInt("level", 1);
                        save_edit.putBoolean("end_1", true);

                        save_edit.apply();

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

                    stopService = false;
                    soundClick.soundClick(sound_button, sound);

                    SharedPreferences save = getSharedPreferences("Save", MODE_PRIVATE);

                    // After Button_1 the stored level is still 4, and 4 != 1, so Level_5 opens.
                    // After Button_2 it is 1, so MainActivity opens. The default 1 applies only if
                    // the key is missing, which also leads to MainActivity.
                    if (save.getInt("level", 1) != 1) {
                        Intent myIntent = new Intent(Level_4.this, Level_5.class);
                        startActivity(myIntent);

                        finish();
                    } else {

                        Intent myIntent = new Intent(Level_4.this, MainActivity.class);
                        startActivity(myIntent);

                        finish();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }


    ColorsButtonSet colorsButtonSet = new ColorsButtonSet();
    /**
     * Set by whichever answer is tapped first and never reset on this screen.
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
     * Back goes to MainActivity without touching the stored level, so it keeps 4 after Button_1
     * and 1 after Button_2; super.onBackPressed is not called.
     */
    public void onBackPressed() {
        try {
            stopService = false;
            Intent myIntent = new Intent(Level_4.this, MainActivity.class);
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
