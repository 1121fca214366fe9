/*
 * Runs level 13, a two-answer question: it stores 13 as the current level in the "Save"
 * preferences, picks the layout from the stored theme flag, and shows a picture and two texts. The
 * first tap on an answer plays the click, colours both buttons as picked and unpicked, shows that
 * answer's text, and reveals Next; counterLine then ignores further taps. Next opens Level_14 and
 * back opens MainActivity, each clearing stopService first so onPause passes false to Music.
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

public class Level_13 extends LocalizationActivity {

    ColorsButtonSet colorsButtonSet = new ColorsButtonSet();
    /**
     * Set on the first answer and never reset, so only one answer counts.
     */
    public boolean counterLine = false;
    /**
     * Left true for any pause other than leaving through Next or back.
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

        // Both default to true; back sets the layout and button colours, sound_button decides
        // whether SoundClick plays.
        final boolean back = preferences.getBoolean("back", true);
        final boolean sound_button = preferences.getBoolean("sound_button", true);

        clickSound = MediaPlayer.create(this, R.raw.drill_switch);
        editor.putInt("level",13);
        editor.apply();

        // The layout must be set before the findViewById calls that follow.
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

        Button Button_1 = findViewById(R.id.Button_1);
        Button Button_2 = findViewById(R.id.Button_2);

        ImageView imageView = findViewById(R.id.imageView);

        // Resolves the picture by name at run time; a missing drawable yields 0.
        int resID = imageView.getContext().getResources().getIdentifier
                ("level_13", "drawable", imageView.getContext().getPackageName());
        imageView.setImageResource(resID);

        Button_1.setText(R.string.Button_1);
        Button_2.setText(R.string.Button_2);

        // INVISIBLE, not GONE, so the layout keeps room for these and does not jump when they
        // appear.
        textView3.setVisibility(View.INVISIBLE);
        ButtonNext.setVisibility(View.INVISIBLE);

        textView1.setText(R.string.level_13_1);
        textView2.setText(R.string.level_13_2);

        Button_1.setOnClickListener(v -> {
            try {
                // The check comes first, so a second tap on either answer plays no sound and
                // changes nothing.
                if (!counterLine) {
                    soundClick.soundClick(sound_button, clickSound);
                    colorsButtonSet.setBackgrC(back,Button_1);
                    colorsButtonSet.setBackgrCSelectNo(back,Button_2);
                    // Unlike level 1, the answer text is shown alone, without a shared follow-up
                    // line.
                    textView3.setText(R.string.level_13_3_1);
                    textView3.setVisibility(View.VISIBLE);
                    ButtonNext.setVisibility(View.VISIBLE);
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
                        textView3.setText(R.string.level_13_3_2);
                        textView3.setVisibility(View.VISIBLE);
                        ButtonNext.setVisibility(View.VISIBLE);
                        counterLine = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Next is invisible until an answer is picked, so this only runs after counterLine is
        // true.
        ButtonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Colouring happens before the try, so it applies even if starting Level_14
                // throws.
                colorsButtonSet.setBackgrC(back,ButtonNext);
                try {
                    stopService = false;
                    soundClick.soundClick(sound_button, clickSound);
                    Intent intent = new Intent(Level_13.this , Level_14.class);
                    startActivity(intent);
                    // finish closes this level so it does not remain under Level_14.
                    finish();
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * super is not called; MainActivity is opened in place of the default back action.
     */
    @Override
    public void onBackPressed() {
        try {
            stopService = false;
            startActivity(new Intent(Level_13.this, MainActivity.class));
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
         // Runs before super.onPause, passing false when leaving through Next or back and true for
         // any other pause.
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
