/*
 * Runs the level 7 question screen, which has two answers, one of which ends the run. onCreate
 * saves 7 as the level, chooses the dark or white layout from the back flag, and fills the
 * picture, the texts and both buttons. Answer 1 stores level 1 and end_2 in the Save file and
 * relabels the next button for the menu; answer 2 leaves the level at 7. The next handler reads
 * the saved level back and either continues to Level_8 or returns to MainActivity, so the stored
 * level is how the answer handlers pass their outcome to it. Back always returns to MainActivity.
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

public class Level_7 extends LocalizationActivity {
    ColorsButtonSet colorsButtonSet = new ColorsButtonSet();
    /**
     * Set true by the first answer click. Both answer handlers check it, so only one answer is
     * accepted per screen instance.
     */
    public boolean counterLine = false;
    /**
     * Passed to Music.onPause on each pause. Only the next and back handlers clear it, just before
     * leaving.
     */
    public boolean stopService = true;
    SoundClick soundClick = new SoundClick();
    /** The click player, released with the screen in onDestroy. */
    MediaPlayer clickSound;
    String TextViewIf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getSupportActionBar() != null) getSupportActionBar().hide();

        SharedPreferences preferences = getSharedPreferences("Save", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        final boolean back = preferences.getBoolean("back", true);
        final boolean sound_button = preferences.getBoolean("sound_button", true);
        // One click player is created here and shared by all three click handlers.
        clickSound = MediaPlayer.create(Level_7.this, R.raw.drill_switch);

        // Writing 7 here lets the next handler tell a continuing run from an ended one. Without
        // it, a missing key would read as the default 1 and send the player to the menu.
        editor.putInt("level", 7);
        editor.apply();

        // back defaults to true, which selects the level layout; false selects level_white.
        if (back) setContentView(R.layout.level);
        else setContentView(R.layout.level_white);

        final Button ButtonNext = findViewById(R.id.ButtonNext);
        ButtonNext.setText(R.string.Button_Next);

        TextView Text1 = findViewById(R.id.textView1);
        TextView Text2 = findViewById(R.id.textView2);
        final TextView Text3 = findViewById(R.id.textView3);

        final Button Button_1 = findViewById(R.id.Button_1);
        final Button Button_2 = findViewById(R.id.Button_2);

        ImageView imageView = findViewById(R.id.imageView);
        // Looks up the drawable named level_7 at run time. getIdentifier returns 0 if no drawable
        // has that name.
        imageView.setImageResource(imageView.getContext().getResources().getIdentifier("level_7", "drawable", imageView.getContext().getPackageName()));

        Button_1.setText(R.string.Button_1);
        Button_2.setText(R.string.Button_2);

        // The reply and the next button stay hidden until an answer is chosen.
        Text3.setVisibility(View.INVISIBLE);
        ButtonNext.setVisibility(View.INVISIBLE);

        Text1.setText(R.string.level_7_1);
        Text2.setText(R.string.level_7_2);

        Button_1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try{

                    if (!counterLine) {
                        soundClick.soundClick(sound_button, clickSound);

                        colorsButtonSet.setBackgrC(back, Button_1);
                        colorsButtonSet.setBackgrCSelectNo(back, Button_2);

                        // Only this answer relabels the button, because it ends the run and the
                        // next click will then lead to the menu.
                        ButtonNext.setText(R.string.Button_To_Menu);
                        Text3.setText(R.string.level_7_3_1);

                        Text3.setVisibility(View.VISIBLE);
                        ButtonNext.setVisibility(View.VISIBLE);

                        SharedPreferences prefs = getSharedPreferences("Save", MODE_PRIVATE);
                        SharedPreferences.Editor prefsEditor = prefs.edit();
                        // Setting level to 1 resets progress and also makes the next handler
                        // choose MainActivity; end_2 records that this ending was reached. apply
                        // updates the in-memory value immediately, so a following next click
                        // already reads 1.
                        prefsEditor.putInt("level", 1);
                        prefsEditor.putBoolean("end_2", true);
                        prefsEditor.apply();

                        // Set last, so if a call above throws, the answers stay open for another
                        // click.
                        counterLine = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        Button_2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try{
                    if (!counterLine) {
                        soundClick.soundClick(sound_button, clickSound);

                        colorsButtonSet.setBackgrC(back, Button_2);
                        colorsButtonSet.setBackgrCSelectNo(back, Button_1);


                        // Answer 2 writes nothing, so the stored level stays 7 and the next button
                        // continues.
                        Text3.setText(R.string.level_7_3_2);

                        Text3.setVisibility(View.VISIBLE);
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
                // Colours the next button before the try, so it changes even if navigation fails.
                colorsButtonSet.setBackgrC(back, ButtonNext);

                try{
                    // Cleared first so the onPause caused by leaving passes false to
                    // Music.onPause.
                    stopService = false;
                    soundClick.soundClick(sound_button, clickSound);

                    Intent myIntent;

                    SharedPreferences prefsCHECK = getSharedPreferences("Save", MODE_PRIVATE);

                    // After answer 2 the stored level is 7, and since 7 != 1, Level_8 opens. After
                    // answer 1 it is 1, so MainActivity opens. The default of 1 also sends a
                    // missing key to the menu.
                    if (prefsCHECK.getInt("level", 1) != 1) {
                        myIntent = new Intent(Level_7.this, Level_8.class);
                        startActivity(myIntent);
                        finish();
                    } else {
                        myIntent = new Intent(Level_7.this, MainActivity.class);
                        startActivity(myIntent);
                        finish();
                    }
                } catch (Exception e) { e.printStackTrace(); }
            }
        });
    }

    @Override
    public void onBackPressed() {
        try {
            stopService = false;
            // Back always opens the menu. It writes nothing, so the stored level stays 7 unless
            // answer 1 already set it to 1.
            Intent myIntent = new Intent(Level_7.this, MainActivity.class);
            startActivity(myIntent);
            finish();
        } catch (Exception e) { e.printStackTrace(); }

        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, the first one after onCreate included.
        Music.onResume();
        AdsHelper.showExitDialogIfOffline(this);
    }


    @Override
    protected void onPause() {
        // Called before super.onPause, with false only when the next or back handler is leaving.
        Music.onPause(stopService);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // MediaPlayer.create returns null when it fails.
        if (clickSound != null) {
            clickSound.release();
        }
        super.onDestroy();
    }
}
