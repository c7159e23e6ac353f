/*
 * Launches MainActivity through Robolectric and drives keys with touch events, then reads the code
 * text, the static mode flags and keyPressed.
 */
package tk.horiuchi.pokecom2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.input.InputHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app and presses its keys as a user would. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * A new activity per test, since JUnit makes a test object per method; its onCreate refills
     * the static key arrays.
     */
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    private void touch(int id, int action) {
        // The coordinates are zero because onTouch looks only at the action.
        activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    private String press(int id) {
        touch(id, MotionEvent.ACTION_DOWN);
        return ((TextView)activity.findViewById(R.id.code)).getText().toString();
    }

    @After
    public void resetModes() {
        // The modes are static, so a flag left set would change the codes in later tests.
        MainActivity.shiftMode = MainActivity.lowerCaseMode = MainActivity.altMode = false;
    }

    @Test
    public void keyPressShowsCodeOfEachLayout() {
        // The keys group has 53 children, and keyS is index 11 among them.
        assertEquals(53, MainActivity.keyIds.length);
        assertEquals("41", press(R.id.keyA));
        MainActivity.shiftMode = true;
        assertEquals("95", press(R.id.keyA));
        MainActivity.shiftMode = false;
        MainActivity.altMode = true;
        assertEquals("d0", press(R.id.keyA));
        // Lower-case mode wins over alt mode.
        MainActivity.lowerCaseMode = true;
        assertEquals("61", press(R.id.keyA));
        MainActivity.shiftMode = true;
        assertEquals("e0", press(R.id.keyA));
        // An id that matches no key gives code 0.
        assertEquals(0, new InputHandler(0).getKeyCode(View.NO_ID));
    }

    @Test
    public void heldKeyGivesItsLayoutZeroCode() {
        InputHandler keyboard = new InputHandler(0);
        MainActivity.shiftMode = true;
        touch(R.id.keyS, MotionEvent.ACTION_DOWN);
        assertTrue(MainActivity.keyPressed[11]);
        // A held keyS gives 'S' even with shiftMode set; after release nothing is held, so the
        // result is 0.
        assertEquals('S', keyboard.getDefaultKeyCode());
        touch(R.id.keyS, MotionEvent.ACTION_UP);
        assertFalse(MainActivity.keyPressed[11]);
        assertEquals(0, keyboard.getDefaultKeyCode());
    }
}
