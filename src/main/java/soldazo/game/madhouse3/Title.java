/*
 * Shows the about screen: title and help texts, two images, an author line with tappable links, a
 * button that opens the game's store page and a button back to MainActivity. The theme and
 * click-sound flags are read from the "Save" preferences once in onCreate and captured by the
 * click listeners. Background music is resumed in onResume and handed the stopService flag in
 * onPause. The click player is released in onDestroy.
 */
package soldazo.game.madhouse3;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;

import soldazo.game.madhouse3.adsv2.AdsHelper;

public class Title extends LocalizationActivity {

    ColorsButtonSet colorsButtonSet = new ColorsButtonSet();
    SoundClick soundClick = new SoundClick();
    /** The click player, released with the screen in onDestroy. */
    MediaPlayer clickSound;
    /**
     * Cleared by the menu button and by system back before they leave. The store button leaves it
     * true, so Music.onPause receives true when the store page opens.
     */
    public boolean stopService = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        // getSupportActionBar() is called here without the null check that the other screens use.
        getSupportActionBar().hide();

        SharedPreferences sharedPreferences = getSharedPreferences("Save", Context.MODE_PRIVATE);
        boolean sound_button = sharedPreferences.getBoolean("sound_button", true);
        boolean back = sharedPreferences.getBoolean("back", true);


        // Selects the dark or the white layout. Both must define every id used below.
        if (back) {

          setContentView(R.layout.title);
        } else {
           setContentView(R.layout.title_white);

        }

        ImageView stars = findViewById(R.id.stars);
        stars.setImageResource(R.drawable.stars);

        ImageView title = findViewById(R.id.imageView);
        title.setImageResource(R.drawable.climber);


        clickSound = MediaPlayer.create(this, R.raw.drill_switch);

        Button Button_Next = findViewById(R.id.ButtonBack);
        Button_Next.setText(R.string.Button_To_Menu);


        TextView textViewMain = findViewById(R.id.textView1);
        textViewMain.setText(R.string.title_main);

        TextView textViewMess = findViewById(R.id.textViewMess);
        textViewMess.setText(R.string.title_mess);

        TextView textViewAboutGame = findViewById(R.id.textView2);
        textViewAboutGame.setText(R.string.title);

        TextView textViewHelp = findViewById(R.id.textViewHelp);
        textViewHelp.setText(R.string.title_help);

        TextView github = findViewById(R.id.textView3);
        github.setText(R.string.title_author);
        // Makes the links in the author text respond to taps. Without it, they are drawn as links
        // but do nothing.
        github.setMovementMethod(LinkMovementMethod.getInstance());

        Button ButtonStars = findViewById(R.id.ButtonStars);
        ButtonStars.setText(R.string.Button_Stars);

        ButtonStars.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    soundClick.soundClick(sound_button, clickSound);
                    colorsButtonSet.setBackgrC(back, ButtonStars);
                    // An ACTION_VIEW intent with a market: URI is handled by whichever installed
                    // app claims that scheme. If none does, startActivity throws
                    // ActivityNotFoundException, the catch below absorbs it, and finish() is
                    // skipped, so the screen stays open.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=soldazo.game.madhouse3"));
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        Button_Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundClick.soundClick(sound_button, clickSound);
                // Cleared before startActivity, so this screen's onPause passes false to
                // Music.onPause during the move to the menu.
                stopService = false;
                try {
                    colorsButtonSet.setBackgrC(back, Button_Next);
                    Intent intent = new Intent(Title.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        try {
            stopService = false;
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }


    //Фоновая музыка
    @Override
    protected void onResume() {
        // Runs on every return to the screen, including coming back from the store page, and
        // resumes the background music.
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
        if (clickSound != null) {
            clickSound.release();
        }
        super.onDestroy();
    }
}
