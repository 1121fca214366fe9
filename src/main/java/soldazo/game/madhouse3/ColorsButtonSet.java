/*
 * Paints a button in one of two fixed colour pairs, white on black or black on white, chosen by
 * the theme flag. For the same flag the two methods give opposite pairs, so the picked button and
 * the other one contrast.
 */
package soldazo.game.madhouse3;

import android.graphics.Color;
import android.widget.Button;

public class ColorsButtonSet {

    public void setBackgrC(boolean back, Button button) {
        if (back) {
                button.setBackgroundColor(Color.WHITE);
                button.setTextColor(Color.BLACK);
            } else  {
            button.setBackgroundColor(Color.BLACK);
            button.setTextColor(Color.WHITE);
            }
        }
    /**
     * Gives the reverse pair of setBackgrC for the same flag, for the answer that was not picked.
     */
    public void setBackgrCSelectNo(boolean back, Button button) {
        if (back) {
            button.setBackgroundColor(Color.BLACK);
            button.setTextColor(Color.WHITE);
        } else  {
            button.setBackgroundColor(Color.WHITE);
            button.setTextColor(Color.BLACK);
        }
    }
}
