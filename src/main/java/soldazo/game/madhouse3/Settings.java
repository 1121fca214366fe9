/*
 * Lets the player switch the dark background and the click sounds on or off, and stores each
 * change in the "Save" preferences the moment its checkbox is clicked. onCreate reads both flags
 * to choose the layout and set the checkboxes. onCheckboxClicked writes the flag of the box that
 * was clicked; for the background box, it also restarts the screen so the other layout loads. The
 * save button only returns to MainActivity, because the values are already stored.
 */
package soldazo.game.madhouse3;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;

import soldazo.game.madhouse3.adsv2.AdsHelper;

public class Settings extends LocalizationActivity {
    ColorsButtonSet colorsButtonSet = new ColorsButtonSet();
    SoundClick soundClick = new SoundClick();
    /** The click player, released with the screen in onDestroy. */
    MediaPlayer clickSound;
    /**
     * Passed to Music.onPause. Cleared before each in-app navigation and on every checkbox click.
     */
    public boolean stopService = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fullscreen is requested on the window before super.onCreate and setContentView run.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        SharedPreferences sharedPreferences = getSharedPreferences("Save", Context.MODE_PRIVATE);
        boolean sound_button = sharedPreferences.getBoolean("sound_button", true);
        boolean back = sharedPreferences.getBoolean("back", true);
        clickSound = MediaPlayer.create(this, R.raw.drill_switch);
        // Выставляем фон приложения

        if (back){
            setContentView(R.layout.settings);
        }else {
            setContentView(R.layout.settings_white);
        }



        //Выставляем значения checkBox
        if (back) {
            CheckBox SetBackground = findViewById(R.id.back);
            SetBackground.setChecked(true);
        } else {
            CheckBox SetBackground = findViewById(R.id.back);
            SetBackground.setChecked(false);
        }

        if (sound_button) {
            CheckBox SetSound = findViewById(R.id.sound);
            SetSound.setChecked(true);
        } else {
            CheckBox SetSound = findViewById(R.id.sound);
            SetSound.setChecked(false);
        }


        Button ButtonSettingsSave = findViewById(R.id.ButtonSettingsSave);
        ButtonSettingsSave.setText(R.string.Button_Save);

        //Кнопка "Сохранить"
        ButtonSettingsSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is written here. Leaving simply keeps what the checkbox clicks already
                // applied.
                stopService = false;
                try {
                    colorsButtonSet.setBackgrC(back, ButtonSettingsSave);
                    Intent intent = new Intent(Settings.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //Нажатие на checkBox
    public void onCheckboxClicked(View view) {
        // Casts the view to CheckBox without checking, so it must only receive checkbox clicks. A
        // view id other than back or sound writes nothing, and apply() then commits an empty edit.
        stopService = false;
        SharedPreferences sharedPreferences = getSharedPreferences("Save", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        boolean checked = ((CheckBox) view).isChecked();

        // Проверяем, какой checkBox нажат
        int id = view.getId();
        if (id == R.id.back) {
            if (checked) {
                editor.putBoolean("back", true);
            } else {
                editor.putBoolean("back", false);
            }
            // Restarting the activity is what swaps in the other layout. apply() below still runs
            // within this same call, before the new Settings instance reads the flag in its
            // onCreate.
            startActivity(new Intent(this, Settings.class));
            finish();
        } else if (id == R.id.sound) {
            // The sound flag is saved without a restart, since this screen never plays the click
            // sound.
            if (checked) {
                editor.putBoolean("sound_button", true);
            } else {
                editor.putBoolean("sound_button", false);
            }
        }
        editor.apply();

    }

    //Кнопка смартфона "Назад"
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
        // finish() is called a second time here, after the try block.
        finish();
    }

    //Фоновая музыка
    @Override
    protected void onResume() {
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
