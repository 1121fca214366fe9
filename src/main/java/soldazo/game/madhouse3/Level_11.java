/*
 * Runs level 11, a screen with nothing to choose: the answer button row and the third text are
 * hidden, so only a picture, two texts and the Next button show. On creation it stores 11 as the
 * current level in the "Save" preferences and reads the theme and sound flags. Next goes on to
 * Level_12 and back returns to MainActivity; both set stopService to false first, and that value
 * reaches Music when onPause runs.
 */
package soldazo.game.madhouse3;

import android.annotation.SuppressLint;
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

public class Level_11 extends LocalizationActivity {

    ColorsButtonSet colorsButtonSet = new ColorsButtonSet();
    public boolean counterLine = false;
    /**
     * Left true for a pause caused by anything but Next or back.
     */
    public boolean stopService = true;
    SoundClick soundClick = new SoundClick();
    /** The click player, released with the screen in onDestroy. */
    MediaPlayer clickSound;

    @Override
    @SuppressLint("Recycle")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (getSupportActionBar() != null)
        getSupportActionBar().hide();

        final SharedPreferences preferences = getSharedPreferences ("Save",
                MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();

        // Defaults are true for both flags when the preferences hold no value yet.
        final boolean back = preferences.getBoolean("back", true);
        final boolean sound_button = preferences.getBoolean("sound_button", true);

        // The click player is made once here and shared by every click of this screen.
        clickSound = MediaPlayer.create(this, R.raw.drill_switch);
        editor.putInt("level",11);
        editor.apply();

        // The layout must be in place before the views below are looked up.
        if (back){
            setContentView(R.layout.level);
        } else {
            setContentView(R.layout.level_white);
        }

        Button ButtonNext = findViewById(R.id.ButtonNext);
        ButtonNext.setText(R.string.Button_Next);

        TextView textView1 = findViewById(R.id.textView1);
        TextView textView2 = findViewById(R.id.textView2);
        TextView textView3 = findViewById(R.id.textView3);

        ImageView imageView = findViewById(R.id.imageView);

        // The drawable is found by its name; getIdentifier returns 0 if it does not exist.
        int resID = imageView.getContext().getResources().getIdentifier
                ("level_11", "drawable", imageView.getContext().getPackageName());
        imageView.setImageResource(resID);

        // GONE frees the space of the unused answer text.
        textView3.setVisibility(View.GONE);

        textView1.setText(R.string.level_11_1);
        textView2.setText(R.string.level_11_2);

        LinearLayout LinerButtons = findViewById(R.id.LinerButtons);
        // No answers on this level, so the button row is removed and Next needs no reveal.
        LinerButtons.setVisibility(View.GONE);

        ButtonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The colour is set outside the try, so it applies even if starting Level_12
                // fails.
                colorsButtonSet.setBackgrC(back,ButtonNext);
                try {
                    stopService = false;
                    soundClick.soundClick(sound_button, clickSound);
                    Intent intent = new Intent(Level_11.this , Level_12.class);
                    startActivity(intent);
                    finish();
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Skips super and opens MainActivity in place of the default back action.
     */
    @Override
    public void onBackPressed() {
        try {
            stopService = false;
            startActivity(new Intent(Level_11.this, MainActivity.class));
            finish();
        } catch (Exception e){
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
         // Called before super.onPause with the stopService value current at that moment.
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
