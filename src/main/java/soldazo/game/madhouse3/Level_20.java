/*
 * Runs level 20. It records level 20 and sets the "end_6" flag in the shared "Save" preferences,
 * then shows an interstitial through AdsManager. It shows the level picture and text, with the
 * answer row and the result text removed. The only action is Next, which writes level 1 back and
 * returns to MainActivity. Back also goes to MainActivity but skips that write. Both clear
 * stopService first, so the pause that follows passes false to Music.onPause.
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
import soldazo.game.madhouse3.adsv2.AdsManager;

public class Level_20 extends LocalizationActivity {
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

        // Both values go out in one apply, so the level number and end_6 are stored together.
        save_edit.putInt("level", 20);
        save_edit.putBoolean("end_6", true);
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

        final ImageView imageView = findViewById(R.id.imageView);


        int resourceId = imageView.getContext().getResources().getIdentifier(
                "level_" + "20",
                "drawable",
                imageView.getContext().getPackageName()
        );

        imageView.setImageResource(resourceId);


        // GONE rather than INVISIBLE: with no answer row there is no result to show, so no space
        // is kept for it.
        textView3.setVisibility(View.GONE);
        textView1.setText(R.string.level_20_1);
        textView2.setText(R.string.level_20_2);


        // Hiding the LinerButtons row leaves Next as the only control on this screen.
        LinearLayout LinearButtons = findViewById(R.id.LinerButtons);
        LinearButtons.setVisibility(View.GONE);


        ButtonNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                colorsButtonSet.setBackgrC(back, ButtonNext);
                try {

                    stopService = false;
                    soundClick.soundClick(sound_button, sound);

                    SharedPreferences save = getSharedPreferences("Save", MODE_PRIVATE);
                    SharedPreferences.Editor save_edit = save.edit();

                    // Replaces the 20 stored in onCreate. Back skips this write, so leaving by
                    // Back keeps 20 stored.
                    save_edit.putInt("level", 1);
                    save_edit.apply();

                    Intent myIntent = new Intent(Level_20.this, MainActivity.class);
                    startActivity(myIntent);

                    finish();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }


    /**
     * Field initializers run when the activity is built, before onCreate, so these helpers exist
     * when the listener fires.
     */
    ColorsButtonSet colorsButtonSet = new ColorsButtonSet();
    public boolean counterLine = false;

    /**
     * Stays true unless Next or Back clears it, so an ordinary pause passes true to Music.onPause.
     */
    public boolean stopService = true;

    SoundClick soundClick = new SoundClick();
    /** The click player, released with the screen in onDestroy. */
    MediaPlayer sound;

    /**
     * Goes to MainActivity rather than the previous level and does not call super.onBackPressed.
     */
    public void onBackPressed() {
        try {
            stopService = false;

            Intent myIntent = new Intent(Level_20.this, MainActivity.class);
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
        // Runs on each return to the foreground, including the first one after onCreate has asked
        // for the interstitial.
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
