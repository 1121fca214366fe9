/*
 * Runs the level 6 question screen. On creation it saves 6 as the current level, picks the dark or
 * white layout from the saved back flag, and fills in the picture, the question texts and three
 * answer buttons. Only the first answer click takes effect: it plays the click sound, colours the
 * chosen button and the other two, shows the reply in Text3 and reveals the next button. The next
 * button always opens Level_7 and back always opens MainActivity. Both clear stopService before
 * leaving, so the onPause that follows passes false to Music.onPause.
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

public class Level_6 extends LocalizationActivity {
    ColorsButtonSet colorsButtonSet = new ColorsButtonSet();
    /**
     * Set true by whichever answer button is clicked first. Every answer handler checks it before
     * doing anything, so each screen instance accepts one answer. Nothing here resets it.
     */
    public boolean counterLine = false;
    /**
     * Passed to Music.onPause on every pause. It stays true unless the next or back handler clears
     * it just before leaving, so leaving the app any other way passes true.
     */
    public boolean stopService = true;
    SoundClick soundClick = new SoundClick();
    /** The click player, released with the screen in onDestroy. */
    MediaPlayer clickSound;
    /**
     * First line of the Text3 reply for answers 1 and 2. It is written and read only inside those
     * two handlers.
     */
    String TextViewIf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar and the action bar, if there is one, before the layout is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getSupportActionBar() != null) getSupportActionBar().hide();

        // All saved state is kept in the private Save preferences file, which the later level
        // screens read again.
        SharedPreferences preferences = getSharedPreferences("Save", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // back defaults to true, so a fresh install gets the level_3 layout and the true variant
        // of every colour call. It is final so the anonymous click handlers can capture it.
        final boolean back = preferences.getBoolean("back", true);
        final boolean sound_button = preferences.getBoolean("sound_button", true);
        // One player is created per screen and shared by all four click handlers.
        clickSound = MediaPlayer.create(Level_6.this, R.raw.drill_switch);

        // Stores 6 as the level as soon as the screen opens, before any answer. apply updates the
        // in-memory value at once and writes the file in the background.
        editor.putInt("level", 6);
        editor.apply();

        if (back) setContentView(R.layout.level_3);
        else setContentView(R.layout.level_3_white);

        final Button ButtonNext = findViewById(R.id.ButtonNext);
        ButtonNext.setText(R.string.Button_Next);

        TextView Text1 = findViewById(R.id.textView1);
        TextView Text2 = findViewById(R.id.textView2);
        final TextView Text3 = findViewById(R.id.textView3);

        final Button Button_1 = findViewById(R.id.Button_1);
        final Button Button_2 = findViewById(R.id.Button_2);
        final Button Button_3 = findViewById(R.id.Button_3);

        ImageView imageView = findViewById(R.id.imageView);
        // Looks up the drawable named level_6 at run time. getIdentifier returns 0 when no
        // drawable has that name.
        imageView.setImageResource(imageView.getContext().getResources().getIdentifier("level_6", "drawable", imageView.getContext().getPackageName()));

        Button_1.setText(R.string.Button_1);
        Button_2.setText(R.string.Button_2);
        Button_3.setText(R.string.Button_3);

        // The reply and the next button stay hidden until an answer is chosen, so the player
        // cannot move on without answering.
        Text3.setVisibility(View.INVISIBLE);
        ButtonNext.setVisibility(View.INVISIBLE);

        Text1.setText(R.string.level_6_1);
        Text2.setText(R.string.level_6_2);

        Button_1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try{

                    if (!counterLine) {
                        soundClick.soundClick(sound_button, clickSound);

                        // The clicked button gets setBackgrC and the other two get
                        // setBackgrCSelectNo. All three calls take the back flag so the colours
                        // follow the chosen layout.
                        colorsButtonSet.setBackgrC(back, Button_1);
                        colorsButtonSet.setBackgrCSelectNo(back, Button_2);
                        colorsButtonSet.setBackgrCSelectNo(back, Button_3);

                        TextViewIf = getString(R.string.level_6_3_1);
                        String itemString = getString(R.string.level_6_4);
                        // Builds a two-line reply: the level_6_3_1 text, a newline, then the
                        // level_6_4 text. Answer 3 shows only the level_6_4 line.
                        Text3.setText(TextViewIf + "\n" + itemString);

                        Text3.setVisibility(View.VISIBLE);
                        ButtonNext.setVisibility(View.VISIBLE);

                        // Set last, so if any call above throws, the catch prints the trace and
                        // the answers stay open for another click.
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
                        colorsButtonSet.setBackgrCSelectNo(back, Button_3);

                        TextViewIf = getString(R.string.level_6_3_2);
                        String itemString = getString(R.string.level_6_4);
                        Text3.setText(TextViewIf + "\n" + itemString);

                        Text3.setVisibility(View.VISIBLE);
                        ButtonNext.setVisibility(View.VISIBLE);

                        counterLine = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        Button_3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try{

                    if (!counterLine) {
                        soundClick.soundClick(sound_button, clickSound);

                        colorsButtonSet.setBackgrC(back, Button_3);
                        colorsButtonSet.setBackgrCSelectNo(back, Button_1);
                        colorsButtonSet.setBackgrCSelectNo(back, Button_2);


                        Text3.setText(R.string.level_6_4);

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
                // Colours the next button outside the try, so it changes even if navigation then
                // fails.
                colorsButtonSet.setBackgrC(back, ButtonNext);

                try{
                    // Cleared before Level_7 is started so that the onPause caused by leaving
                    // passes false to Music.onPause.
                    stopService = false;
                    soundClick.soundClick(sound_button, clickSound);

                    Intent myIntent;
                    myIntent = new Intent(Level_6.this, Level_7.class);
                    startActivity(myIntent);
                    // Finishing keeps this screen out of the back stack.
                    finish();
                } catch (Exception e) { e.printStackTrace(); }
            }
        });
    }

    @Override
    public void onBackPressed() {
        try {
            stopService = false;
            // Back always returns to the menu, whether or not an answer was chosen, and the saved
            // level stays 6.
            Intent myIntent = new Intent(Level_6.this, MainActivity.class);
            startActivity(myIntent);
            finish();
        } catch (Exception e) { e.printStackTrace(); }

        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate and each return from
        // another app.
        Music.onResume();
        AdsHelper.showExitDialogIfOffline(this);
    }


    @Override
    protected void onPause() {
        // Gets true on every pause except the one caused by the next or back handlers. It is
        // called before super.onPause.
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
