/*
 * Runs level 12, the one level here with an ending: it stores 12 as the current level, shows an
 * interstitial ad, and offers two answers. Picking the first answer writes level 1 and the end_5
 * flag to the "Save" preferences and relabels Next as a menu button; picking the second leaves
 * level at 12. Next reads the level back: 1 sends the player to MainActivity, any other value to
 * Level_13. Back opens MainActivity, and both exits clear stopService before leaving.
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
import android.widget.TextView;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;

import soldazo.game.madhouse3.adsv2.AdsHelper;
import soldazo.game.madhouse3.adsv2.AdsManager;

public class Level_12 extends LocalizationActivity {

    ColorsButtonSet colorsButtonSet = new ColorsButtonSet();
    public boolean counterLine = false;
    /**
     * True unless the player leaves through Next or back; onPause hands it to Music.
     */
    public boolean stopService = true;
    SoundClick soundClick = new SoundClick();
    /** The click player, released with the screen in onDestroy. */
    MediaPlayer clickSound;

    @SuppressLint("Recycle")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (getSupportActionBar() != null)
        getSupportActionBar().hide();

        final SharedPreferences preferences = getSharedPreferences ("Save",
                MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();

        // Both flags default to true when not yet stored.
        final boolean back = preferences.getBoolean("back", true);
        final boolean sound_button = preferences.getBoolean("sound_button", true);

        clickSound = MediaPlayer.create(this, R.raw.drill_switch);
        // Next relies on this value: it stays 12 unless the first answer overwrites it with 1.
        editor.putInt("level",12);
        editor.apply();

        // The layout must be set before the ad call and the findViewById calls below.
        if (back){
            setContentView(R.layout.level);
        } else {
            setContentView(R.layout.level_white);
        }

        // Called on each creation of this screen, after the layout is set.
        AdsManager.showInterstitial(this);

        Button ButtonNext = findViewById(R.id.ButtonNext);
        ButtonNext.setText(R.string.Button_Next);

        TextView textView1 = findViewById(R.id.textView1);
        TextView textView2 = findViewById(R.id.textView2);
        TextView textView3 = findViewById(R.id.textView3);

        Button Button_1 = findViewById(R.id.Button_1);
        Button Button_2 = findViewById(R.id.Button_2);

        ImageView imageView = findViewById(R.id.imageView);

        // Finds the picture by name; getIdentifier returns 0 when no such drawable exists.
        int resID = imageView.getContext().getResources().getIdentifier
                ("level_12", "drawable", imageView.getContext().getPackageName());
        imageView.setImageResource(resID);

        Button_1.setText(R.string.Button_1);
        Button_2.setText(R.string.Button_2);

        // INVISIBLE keeps the space of the answer text and Next so the screen does not shift when
        // they appear.
        textView3.setVisibility(View.INVISIBLE);
        ButtonNext.setVisibility(View.INVISIBLE);

        textView1.setText(R.string.level_12_1);
        textView2.setText(R.string.level_12_2);

        Button_1.setOnClickListener(v -> {
            try {
                // counterLine makes the first answer final; later taps on either button do
                // nothing.
                if (!counterLine) {
                    soundClick.soundClick(sound_button, clickSound);
                    colorsButtonSet.setBackgrC(back,Button_1);
                    colorsButtonSet.setBackgrCSelectNo(back,Button_2);
                    ButtonNext.setText(R.string.Button_To_Menu);
                    textView3.setText(R.string.level_12_3_1);
                    textView3.setVisibility(View.VISIBLE);
                    ButtonNext.setVisibility(View.VISIBLE);
                    // apply updates the in-memory preferences at once, so the Next listener sees
                    // the new level at once.
                    SharedPreferences preferences1 = getSharedPreferences ("Save", MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = preferences1.edit();
                    // Resetting level to 1 marks the run as over; Next then goes to MainActivity
                    // instead of Level_13.
                    editor1.putInt("level",1);
                    editor1.putBoolean("end_5",true);
                    editor1.apply();
                    counterLine = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        Button_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!counterLine) {
                        soundClick.soundClick(sound_button, clickSound);
                        colorsButtonSet.setBackgrC(back,Button_2);
                        colorsButtonSet.setBackgrCSelectNo(back,Button_1);
                        // Next keeps its normal label here and the stored level stays 12.
                        textView3.setText(R.string.level_12_3_2);
                        textView3.setVisibility(View.VISIBLE);
                        ButtonNext.setVisibility(View.VISIBLE);
                        counterLine = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Next stays invisible until an answer is picked, and invisible views take no taps.
        ButtonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorsButtonSet.setBackgrC(back,ButtonNext);
                try {
                    stopService = false;
                    soundClick.soundClick(sound_button, clickSound);
                    SharedPreferences preferences1 = getSharedPreferences ("Save", MODE_PRIVATE);
                    // Worked trace: after the first answer the stored level is 1, so Next opens
                    // MainActivity; after the second it is still 12 from onCreate, so Next opens
                    // Level_13. A missing key also reads as 1.
                    int levelPrev = preferences1.getInt("level", 1);
                    if (levelPrev != 1) {
                        Intent intent = new Intent(Level_12.this, Level_13.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(Level_12.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * super is not called, so back opens MainActivity instead of the default action.
     */
    @Override
    public void onBackPressed() {
        try {
            stopService = false;
            startActivity(new Intent(Level_12.this, MainActivity.class));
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
         // Runs before super.onPause and passes false when leaving through Next or back, true
         // otherwise.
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
