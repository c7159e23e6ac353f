/*
 * Builds the keyboard screen: each child of the keys group gets its index as tag and this activity
 * as touch listener. Touches then update the static keyPressed array and the code text. The mode
 * flags and key arrays are static so other code can read them. The tests show
 * InputHandler.getKeyCode following the modes and getDefaultKeyCode following keyPressed.
 */
package tk.horiuchi.pokecom2;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.input.InputHandler;

/**
 * The on-screen keyboard: each key view reports whether it is held, and a press shows the key's
 * code for the current mode above the keys.
 */
public class MainActivity extends Activity implements View.OnTouchListener {
    public static boolean shiftMode;
    public static boolean lowerCaseMode;
    public static boolean altMode;
    public static int[] keyIds;
    public static boolean[] keyPressed;

    private InputHandler keyboard;
    private TextView codeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        keyboard = new InputHandler(0);
        codeView = findViewById(R.id.code);
        ViewGroup keys = findViewById(R.id.keys);
        // Both arrays are replaced on each onCreate, so a recreated activity starts with no key
        // held.
        keyIds = new int[keys.getChildCount()];
        keyPressed = new boolean[keyIds.length];
        for (int i = 0; i < keyIds.length; ++i) {
            View key = keys.getChildAt(i);
            keyIds[i] = key.getId();
            // The tag is the index into keyIds and keyPressed, and onTouch reads it back.
            key.setTag(i);
            key.setOnTouchListener(this);
        }
    }

    @Override
    public boolean onTouch(View key, MotionEvent event) {
        int i = (Integer)key.getTag();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                keyPressed[i] = true;
                // %x prints lowercase hex with no prefix or padding, so a code of 0xD0 shows as
                // d0.
                codeView.setText(String.format("%x", keyboard.getKeyCode(key.getId())));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                keyPressed[i] = false;
                break;
        }
        // The key's own touch handling still runs, so it shows as pressed.
        return false;
    }
}
