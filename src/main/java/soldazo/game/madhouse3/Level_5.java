/*
 * Runs the fifth level screen, a text-only step like Level_3. It records level 5 in the shared
 * "Save" preferences, picks the dark or light layout from the saved "back" flag, and shows the
 * level picture and two lines of text. The answer row and the result text are hidden. Next goes to
 * Level_6 and Back goes to MainActivity. Both clear stopService first, so the pause that follows
 * passes false to Music.onPause.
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

public class Level_5 extends LocalizationActivity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        final SharedPreferences save = getSharedPreferences("Save", MODE_PRIVATE);
        final SharedPreferences.Editor save_edit = save.edit();

        // Both default to true if never saved. They are read once and captured by the Next
        // listener, so a change to the saved values while this screen is open is not seen.
        final boolean back = save.getBoolean("back", true);
        final boolean sound_button = save.getBoolean("sound_button", true);

        sound = MediaPlayer.create(this, R.raw.drill_switch);

        save_edit.putInt("level", 5); //5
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

        final ImageView imageView = findViewById(R.id.imageView);


        // getIdentifier returns 0 when no drawable named level_5 exists.
        int resourceId = imageView.getContext().getResources().getIdentifier(
                "level_" + "5",
                "drawable",
                imageView.getContext().getPackageName()
        );

        imageView.setImageResource(resourceId);


        textView3.setVisibility(View.GONE);


        // Hiding the LinerButtons row and the result text leaves Next as the only control on this
        // screen.
        LinearLayout LinearButtons = findViewById(R.id.LinerButtons);
        LinearButtons.setVisibility(View.GONE);


        textView1.setText(R.string.level_5_1);
        textView2.setText(R.string.level_5_2);


        ButtonNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The colour is set outside the try, so it changes even if the sound or the
                // navigation throws.
                colorsButtonSet.setBackgrC(back, ButtonNext);
                try {

                    stopService = false;
                    soundClick.soundClick(sound_button, sound);

                    // finish after startActivity keeps this screen from staying beneath Level_6.
                    Intent myIntent = new Intent(Level_5.this, Level_6.class);
                    startActivity(myIntent);

                    finish();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }


    ColorsButtonSet colorsButtonSet = new ColorsButtonSet();
    public boolean counterLine = false;
    String TextViewIf;

    /**
     * Stays true unless Next or Back clears it, so other pauses pass true to Music.onPause.
     */
    public boolean stopService = true;


    SoundClick soundClick = new SoundClick();
    /** The click player, released with the screen in onDestroy. */
    MediaPlayer sound;


    /**
     * Returns to MainActivity instead of Level_4 and does not call super.onBackPressed.
     */
    public void onBackPressed() {
        try {
            stopService = false;


            Intent myIntent = new Intent(Level_5.this, MainActivity.class);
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
        // Called before super.onPause, with whatever stopService holds at that moment.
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
