package soldazo.game.madhouse3.langs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;
import java.util.Locale;

import soldazo.game.madhouse3.R;

/**
 * A row of flags, one per language. The current language is framed, and a tap on another
 * language's flag reports that language to the listener.
 */
public class LangSelectorView extends LinearLayout {

    public interface ILanguageSelectListener {
        void onLanguageSelected(Locale locale);
    }

    public LangSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Shows the languages in the list's order; current may be null, and then none is marked. */
    public void setup(LocaleWithFlag current, List<LocaleWithFlag> languages, ILanguageSelectListener listener) {
        removeAllViews();
        int frame = (int) (4 * getResources().getDisplayMetrics().density);
        for (LocaleWithFlag language : languages) {
            ImageView flag = new ImageView(getContext());
            flag.setImageResource(language.getFlagResId());
            flag.setPadding(frame, frame, frame, frame);
            if (language == current) {
                flag.setSelected(true);
                flag.setBackgroundResource(R.color.flag_current);
            } else {
                flag.setOnClickListener(v -> listener.onLanguageSelected(language.getLocale()));
            }
            addView(flag);
        }
    }
}
