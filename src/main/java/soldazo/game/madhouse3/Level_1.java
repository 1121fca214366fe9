/*
 * Runs the first level: it stores 1 as the current level in the "Save" preferences, picks the
 * layout from the stored theme flag, and shows a picture, two texts and two answer buttons. The
 * first tap on an answer colours both buttons, plays the click, shows that answer with a shared
 * follow-up line, and reveals Next; later taps are ignored. Next opens Level_2 and back opens
 * MainActivity, and both clear stopService first, the value onPause hands to Music.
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

public class Level_1 extends LocalizationActivity {

    /**
     * Sets the picked and unpicked button colours to match the current theme flag.
     */
    ColorsButtonSet colorsButtonSet = new ColorsButtonSet();
    /**
     * Holds the text of whichever answer was picked; it becomes the first line of textView3.
     */
    String TextViewIf;
    /**
     * Starts false and turns true on the first answer, after which both answer listeners do
     * nothing, so the choice cannot be changed.
     */
    public boolean counterLine = false;
    /**
     * Stays true unless the player leaves through Next or back; onPause passes it to
     * Music.onPause.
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

        // Every level reads the theme and sound flags from this file and writes its progress to
        // it.
        final SharedPreferences preferences = getSharedPreferences ("Save",
                MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();

        // Both flags default to true when nothing is stored yet; back selects the layout and the
        // button colours, and sound_button is handed to SoundClick on each click.
        final boolean back = preferences.getBoolean("back", true);
        final boolean sound_button = preferences.getBoolean("sound_button", true);

        clickSound = MediaPlayer.create(this, R.raw.drill_switch);

        editor.putInt("level",1);
        editor.apply();

        // The layout has to be set before the findViewById calls below, or those lookups return
        // null.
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

        // Looks the picture up by its name at run time; getIdentifier returns 0 when no drawable
        // of that name exists.
        int resID = imageView.getContext().getResources().getIdentifier
                ("level_1", "drawable", imageView.getContext().getPackageName());
        imageView.setImageResource(resID);

        Button_1.setText(R.string.Button_1);
        Button_2.setText(R.string.Button_2);

        // INVISIBLE rather than GONE keeps the space of the answer text and Next, so nothing
        // shifts when they appear.
        textView3.setVisibility(View.INVISIBLE);
        ButtonNext.setVisibility(View.INVISIBLE);

        textView1.setText(R.string.level_1_1);
        textView2.setText(R.string.level_1_2);

        Button_1.setOnClickListener(v -> {
            try {
                if (!counterLine) {
                    soundClick.soundClick(sound_button, clickSound);
                    colorsButtonSet.setBackgrC(back,Button_1);
                    colorsButtonSet.setBackgrCSelectNo(back,Button_2);
                    TextViewIf = getString(R.string.level_1_3_1);
                    String TextViewElse = getString(R.string.level_1_4);
                    String result = TextViewIf + "\n" + TextViewElse;
                    textView3.setText(result);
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
                        TextViewIf = getString(R.string.level_1_3_2);
                        String TextViewElse = getString(R.string.level_1_4);
                        String result = TextViewIf + "\n" + TextViewElse;
                        textView3.setText(result);
                        textView3.setVisibility(View.VISIBLE);
                        ButtonNext.setVisibility(View.VISIBLE);
                        counterLine = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Next is invisible until an answer is picked, and invisible views take no taps, so this
        // runs only after counterLine is true.
        ButtonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorsButtonSet.setBackgrC(back,ButtonNext);
                try {
                    stopService = false;
                    soundClick.soundClick(sound_button, clickSound);
                    Intent intent = new Intent(Level_1.this , Level_2.class);
                    startActivity(intent);
                    // finish closes this level so it does not stay under Level_2 on the back
                    // stack.
                    finish();
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * super is not called, so back opens MainActivity instead of doing the default action.
     */
    @Override
    public void onBackPressed() {
        try {
            stopService = false;
            startActivity(new Intent(Level_1.this, MainActivity.class));
            finish();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Music.onResume();
        AdsHelper.showExitDialogIfOffline(this);
    }

    @Override
    protected void onPause() {
         // Runs before super.onPause and passes false when the player is leaving through Next or
         // back, true for any other pause.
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
