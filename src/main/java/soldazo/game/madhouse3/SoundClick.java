package soldazo.game.madhouse3;

import android.media.MediaPlayer;

public class SoundClick {

    // Проверка, что звук включён и проигрывание eго
    public void soundClick(boolean sound_button, MediaPlayer clickSound) {
        if (sound_button) {
            clickSound.start();
        }
    }

}
