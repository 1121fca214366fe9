package soldazo.game.madhouse3.langs;

import java.util.Locale;

/**
 * A language that the selector offers, with the flag it shows for it.
 */
public class LocaleWithFlag {

    private final Locale locale;
    private final int flagResId;

    public LocaleWithFlag(Locale locale, int flagResId) {
        this.locale = locale;
        this.flagResId = flagResId;
    }

    public Locale getLocale() {
        return locale;
    }

    public int getFlagResId() {
        return flagResId;
    }
}
