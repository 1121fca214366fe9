/*
 * Drives the menu's flag row by tapping a flag at a child index and letting the main looper run so
 * the menu can reload. It then reads button and title texts on the menu and on freshly started
 * screens. The constants fix each language's position in the row, so the row's order is part of
 * what is checked. One test follows a language across screens and a restart, and the other checks
 * which flag is marked.
 */
package soldazo.game.madhouse3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The menu's language selector. */
public class LanguageTest extends GameTest {

    /**
     * Child indexes in the flag row; the tests rely on English, Ukrainian and Russian being added
     * in this order.
     */
    private static final int ENGLISH = 0;
    private static final int UKRAINIAN = 1;
    private static final int RUSSIAN = 2;

    private static ViewGroup flags(Activity menu) {
        return menu.findViewById(R.id.langSelector);
    }

    /** A tap on a language's flag; the menu reloads in the main thread's next turn. */
    private static MainActivity choose(ActivityController<MainActivity> controller, int language) {
        flags(controller.get()).getChildAt(language).performClick();
        // idle(0) runs the tasks already queued on the main looper, so the posted reload happens
        // before the menu is read back through the controller.
        idle(0);
        return controller.get();
    }

    @Test
    public void choosingALanguageReloadsTheMenuInItAndEveryScreenKeepsIt() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Three children, one flag per offered language.
        assertEquals(3, flags(controller.get()).getChildCount());

        MainActivity menu = choose(controller, UKRAINIAN);
        assertEquals("Почати", text(menu, R.id.ButtonStart));
        assertTrue(flags(menu).getChildAt(UKRAINIAN).isSelected());
        click(menu, R.id.ButtonStart);
        assertEquals("1. Пробудження", text(follow(menu), R.id.textView1));
        assertEquals("Зберегти", text(start(Settings.class), R.id.ButtonSettingsSave));
        assertEquals("Проходження", text(start(Passing.class), R.id.textView1));
        assertEquals("Про гру", text(start(Title.class), R.id.textView1));

        assertEquals("Начать", text(choose(controller, RUSSIAN), R.id.ButtonStart));
        assertEquals("Start", text(choose(controller, ENGLISH), R.id.ButtonStart));

        // A menu built from scratch still shows English with its flag marked, so the choice
        // outlives the activity instance it was made in.
        MainActivity restarted = start(MainActivity.class);
        assertEquals("Start", text(restarted, R.id.ButtonStart));
        assertTrue(flags(restarted).getChildAt(ENGLISH).isSelected());
    }

    @Test
    public void theCurrentLanguageIsMarkedAndATapOnItChangesNothing() {
        MainActivity fresh = start(MainActivity.class);
        for (int i = 0; i < 3; i++) {
            // No flag is marked on a fresh start, because the current locale matches none of the
            // offered ones.
            assertFalse("the system's en_US is none of the offered languages", flags(fresh).getChildAt(i).isSelected());
        }

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity menu = choose(controller, RUSSIAN);
        assertTrue(flags(menu).getChildAt(RUSSIAN).isSelected());
        assertFalse(flags(menu).getChildAt(ENGLISH).isSelected());

        // assertSame requires that tapping the already marked flag does not recreate the menu, so
        // the controller still holds the same instance.
        assertSame(menu, choose(controller, RUSSIAN));
        assertFalse(menu.isFinishing());
    }
}
