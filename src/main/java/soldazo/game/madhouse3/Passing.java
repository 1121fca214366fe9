/*
 * Shows the player's completion summary. It reads the saved ending flags from the "Save"
 * preferences, counts the endings reached and adds up their weights into a percentage. It also
 * unlocks a bonus track player, but only at 100 percent. The back button and system back both
 * return to MainActivity. The restart button asks for confirmation, then clears the level and
 * ending flags and reopens this screen so onCreate recomputes the totals. The activity owns both
 * MediaPlayers: the bonus one is paused in onPause, and both are released in onDestroy.
 */
package soldazo.game.madhouse3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;

import soldazo.game.madhouse3.adsv2.AdsHelper;

public class Passing extends LocalizationActivity {

    ColorsButtonSet colorsButtonSet = new ColorsButtonSet();
    SoundClick soundClick = new SoundClick();
    /** The click player, released with the screen in onDestroy. */
    MediaPlayer clickSound;
    MediaPlayer player;
    int star = 0;
    /**
     * Number of endings reached (0 to 6) and the sum of their weights. Both start at zero and are
     * filled only once, in onCreate, so they show the preferences as they were when this instance
     * was created.
     */
    int all_ends = 0;
    int all_ends_points = 0;
    /**
     * Handed to Music.onPause when the screen pauses. Each in-app navigation in this class clears
     * it first, so it is still true only when the screen is left some other way, such as the home
     * button.
     */
    public boolean stopService = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // All progress and options live in the private "Save" file. With the defaults, a fresh
        // install gets the dark layout (back is true), click sounds on and no endings reached.
        SharedPreferences sharedPreferences = getSharedPreferences("Save", Context.MODE_PRIVATE);
        boolean back = sharedPreferences.getBoolean("back", true);
        boolean sound_button = sharedPreferences.getBoolean("sound_button", true);
        boolean starProf = sharedPreferences.getBoolean("starProf", false);
        boolean end_1 = sharedPreferences.getBoolean("end_1",false);
        boolean end_2 = sharedPreferences.getBoolean("end_2",false);
        boolean end_3 = sharedPreferences.getBoolean("end_3",false);
        boolean end_4 = sharedPreferences.getBoolean("end_4",false);
        boolean end_5 = sharedPreferences.getBoolean("end_5",false);
        boolean end_6 = sharedPreferences.getBoolean("end_6",false);

        // The back flag picks the dark or the white variant of the screen. Both layouts must
        // contain every view id that is looked up below, or findViewById returns null.
        if (back) {
            setContentView(R.layout.passing);
        } else {
            setContentView(R.layout.passing_white);
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        clickSound = MediaPlayer.create(this, R.raw.drill_switch);
        TextView passing = findViewById(R.id.textView1);
        TextView ending_name = findViewById(R.id.textView3_1);
        TextView ending = findViewById(R.id.textView3_2);
        TextView passed_name = findViewById(R.id.textView4_1);
        TextView passed = findViewById(R.id.textView4_2);
        TextView music = findViewById(R.id.textView6);
        Button ButtonBack = findViewById(R.id.ButtonBack);
        Button ButtonRestart = findViewById(R.id.ButtonRestart);
        ButtonRestart.setText(R.string.Button_Delete);
        ButtonBack.setText(R.string.Button_Back);

        //Задаём звезду и окончания
        if(starProf){
            star = 1;
        }
        // The weights add up to 10+10+20+5+20+35 = 100, so the percentage is 100 only when all six
        // flags are set. For example, end_1 and end_3 alone show " 2/6" and " 30%".
        if(end_1){
            all_ends_points += 10;
            all_ends++;
        }
        if(end_2){
            all_ends_points += 10;
            all_ends++;
        }
        if(end_3){
            all_ends_points += 20;
            all_ends++;
        }
        if(end_4){
            all_ends_points += 5;
            all_ends++;
        }
        if(end_5){
            all_ends_points += 20;
            all_ends++;
        }
        if(end_6){
            all_ends_points += 35;
            all_ends++;
        }

        passing.setText(R.string.Passing);

        ending_name.setText(R.string.Endings);
        ending.setText(" "+all_ends+"/6");

        passed_name.setText(R.string.Passed);
        passed.setText(" "+all_ends_points+"%");

        Button ButtonAudio = findViewById(R.id.ButtonAudioStart);
        Button ButtonAudioStop = findViewById(R.id.ButtonAudioStop);
        // The audio controls stay hidden unless this branch reveals them. That happens only when
        // all six endings are reached, and only then is the bonus player created; in every other
        // case player stays null.
        ButtonAudio.setVisibility(View.GONE);
        ButtonAudioStop.setVisibility(View.GONE);
        if (all_ends_points == 100) {
            ButtonAudio.setVisibility(View.VISIBLE);
            ButtonAudioStop.setVisibility(View.VISIBLE);
            music.setText(R.string.My_Music);
            ButtonAudioStop.setText(R.string.Button_Audio_Pause);
            ButtonAudio.setText(R.string.Button_Audio_Start);
            player = MediaPlayer.create(Passing.this, R.raw.me);


            ButtonAudioStop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        player.pause();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            ButtonAudio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // When click sounds are enabled, this asks the system to stop the Music
                        // service before the bonus track starts. When they are disabled, the track
                        // starts without touching the service.
                        if(sound_button){stopService(new Intent(Passing.this, Music.class));}
                        player.start();


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }else{
            music.setText(R.string.Passing_Bonus);
        }


        //Кнопка "Назад"
        ButtonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Cleared before navigating, so the onPause that follows passes false to
                    // Music.onPause.
                    stopService = false;
                    soundClick.soundClick(sound_button, clickSound);
                    colorsButtonSet.setBackgrC(back, ButtonBack);
                    Intent intent = new Intent(Passing.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //Кнопка "Начать заново"
        ButtonRestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    stopService = false;
                    soundClick.soundClick(sound_button, clickSound);
                    colorsButtonSet.setBackgrC(back, ButtonRestart);

                    // The dialog is built with create() and then configured, so it can be styled
                    // after show() below.
                    AlertDialog alertDialog = new AlertDialog.Builder(Passing.this).create();
                    // Устанавливаем заголовок
                    alertDialog.setTitle(R.string.Passing_Delete);
                    // Устанавливаем сообщение
                    alertDialog.setMessage(getString(R.string.Delete_Progress));
                    //Кнопка "Подтверждение"
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.Confirm),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Resets level to 1 and clears all six ending flags; starProf
                                    // is left as it is. The shown totals refresh only because
                                    // Passing is reopened afterwards, since this instance computed
                                    // them once in onCreate.
                                    SharedPreferences.Editor editor = getSharedPreferences("Save", Context.MODE_PRIVATE).edit();
                                    editor.putInt("level", 1);
                                    editor.putBoolean("end_1", false);
                                    editor.putBoolean("end_2", false);
                                    editor.putBoolean("end_3", false);
                                    editor.putBoolean("end_4", false);
                                    editor.putBoolean("end_5", false);
                                    editor.putBoolean("end_6", false);
                                    editor.apply();
                                    Intent intent = new Intent(Passing.this, Passing.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                    //Кнопка "Отмена"
                    alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.Сancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancel also replaces this instance with a fresh Passing. The
                                    // totals it shows are unchanged, because nothing was written.
                                    Intent intent = new Intent(Passing.this, Passing.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                    // getButton returns the dialog's buttons only after show() has built them. The
                    // colour and caps changes must therefore come after this call.
                    alertDialog.show();
                    //Изменение цвета и textAllCaps для кнопок
                    Button b = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    b.setBackgroundColor(Color.WHITE);
                    b.setTextColor(ContextCompat.getColor(Passing.this, R.color.colorAccent));
                    Button c = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    c.setBackgroundColor(Color.WHITE);
                    c.setTextColor(ContextCompat.getColor(Passing.this, R.color.colorAccent));
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setAllCaps(false);
                    alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //Кнопка смартфона "Назад"
    @Override
    public void onBackPressed() {
        try {
            // Cleared before leaving, so the system back gesture passes false to Music.onPause,
            // the same as the on-screen back button.
            stopService = false;
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Фоновая музыка
    @Override
    protected void onResume() {
        // Music.onResume runs before super.onResume here. The order is reversed in the other
        // screens.
        Music.onResume();
        super.onResume();
        AdsHelper.showExitDialogIfOffline(this);

    }

    @Override
    protected void onPause() {
        // The bonus player exists only after all six endings were reached, hence the null check.
        // Pausing it here keeps it from playing on once the screen is left.
        if(player != null) {
            player.pause();
        }
        Music.onPause(stopService);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // MediaPlayer.create returns null when it fails.
        if (clickSound != null) {
            clickSound.release();
        }
        // player is created only in the 100 percent case, so it may be null here as well.
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }
}
