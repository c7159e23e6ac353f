/*
 * One class plays many unrelated roles, chosen at construction: kind tags the role and value holds
 * the object that most methods cast and work on. The menu callbacks forward to an ActionPresenter,
 * CascadingPopup or ActionMenuView. dismissView and onApplyWindowInsets act on a
 * SwipeDismissBehavior and a CoordinatorLayout. getInstanceConstructor picks a factory that
 * construct later runs, and the single-int constructor builds a key table that getKeyCode and
 * getDefaultKeyCode search using MainActivity's mode flags and pressed-key arrays. Calling a
 * method on an instance built for another role throws a ClassCastException, so each instance must
 * only be registered where its value fits.
 */
package app.input;

import app.accessibility.ViewCommand;

import app.compat.ContentData;
import app.compat.InsetsListener;
import app.compat.ViewHelper;
import app.compat.WindowInsetsWrapper;

import app.core.Callback;
import app.factory.DefaultConstructor;
import app.keys.KeyEntry;
import app.layout.ChildLayoutParams;

import app.menu.CascadingPopup;
import app.menu.HoverTask;
import app.menu.MenuCallback;
import app.menu.MenuEntry;
import app.menu.MenuModel;
import app.menu.PresenterCallback;
import app.menu.ShownMenu;
import app.menu.SubMenuModel;

import app.os.CancelListener;
import app.reflect.InstanceConstructor;
import app.reflect.TypeUtils;
import app.serial.SerializationException;
import app.types.TypeRef;
import app.util.Guards;

import app.widget.ActionPresenter;
import app.widget.ItemHoverListener;
import app.widget.MenuItemClickListener;

import android.animation.Animator;
import android.content.ClipData;
import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputContentInfo;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Q_2;
import androidx.fragment.app.s_2;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;

import tk.horiuchi.pokecom2.MainActivity;
import tk.horiuchi.pokecom2.R;

public final class InputHandler implements ViewCommand, CancelListener, Callback, ItemHoverListener, PresenterCallback, MenuCallback, MenuItemClickListener, InstanceConstructor, InsetsListener {
    /**
     * Selects which branch construct, onCancel and toString take, for example 18 for a stored
     * constructor, 19 for an EnumSet type, 3 for an Animator and 20 for a Map.
     */
    public final int kind;
    /**
     * Holds the role's target object. It is left null only by the single-int constructor with kind
     * 23.
     */
    public Object value;


    @Override
    public void onCloseMenu(MenuModel menu, boolean allMenusAreClosing) {
        // Closing a submenu also closes the root of its parent menu, passing false, before the
        // presenter's callback hears of it.
        if (menu instanceof SubMenuModel) {
            ((SubMenuModel)menu).parentMenu.getRootMenu().close(false);
        }
        PresenterCallback callback = ((ActionPresenter)value).callback;
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    @Override
    public boolean onSubMenuSelected(MenuModel subMenu) {
        // The presenter's own menu is never reported as a selected submenu, so the result is false
        // without consulting the callback.
        if (subMenu == ((ActionPresenter)value).menu) {
            return false;
        }
        // A submenu without an item stops here with a NullPointerException, and a non-SubMenuModel
        // argument fails the cast first.
        Objects.requireNonNull(((SubMenuModel)subMenu).item);
        PresenterCallback callback = ((ActionPresenter)value).callback;
        return callback != null ? callback.onSubMenuSelected(subMenu) : false;
    }


    @Override
    public void scheduleSubMenu(MenuModel menu, MenuEntry item) {
        int menuIdx;
        CascadingPopup popup = (CascadingPopup)value;
        // Clears every pending hover task before posting a new one, so at most one scheduled
        // submenu switch exists at a time.
        popup.handler.removeCallbacksAndMessages(null);
        ArrayList<ShownMenu> menus = popup.shownMenus;
        int size = menus.size();
        // Finds the position of the hovered menu in the open cascade. A menu that is not shown
        // gets no task.
        for (menuIdx = 0; menuIdx < size; ++menuIdx) {
            if (menu == menus.get(menuIdx).menu) {
                break;
            }
        }
        if (menuIdx >= size) {
            menuIdx = -1;
        }
        if (menuIdx == -1) {
            return;
        }
        ++menuIdx;
        // The task receives the menu shown just after the hovered one. Example: with shown menus
        // [A, B, C], hovering in B gives C, and hovering in C gives null because index 3 equals
        // the size.
        ShownMenu next = menuIdx < menus.size() ? menus.get(menuIdx) : null;
        HoverTask task = new HoverTask(this, next, item, menu);
        long runTime = SystemClock.uptimeMillis() + 200L;
        // The task runs 200 ms after now and is posted with the menu as its token, which is what
        // cancelSubMenu removes by.
        popup.handler.postAtTime(task, menu, runTime);
    }

    @Override
    public void cancelSubMenu(MenuModel menu, MenuEntry item) {
        ((CascadingPopup)value).handler.removeCallbacksAndMessages(menu);
    }

    @Override
    public void onMenuChanged(MenuModel menu) {
        // Forwards menu changes to the view's own callback only when one is set. Otherwise the
        // change is dropped.
        MenuCallback callback = ((ActionMenuView)value).w;
        if (callback != null) {
            callback.onMenuChanged(menu);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuModel menu, MenuItem item) {
        // The click is reported as unhandled in every case. A listener that is set must be an
        // InputHandler whose value is non-null, or this throws.
        MenuItemClickListener listener = ((ActionMenuView)value).B;
        if (listener != null) {
            Objects.requireNonNull((Toolbar)((InputHandler)listener).value);
        }
        return false;
    }

    @Override
    public boolean dismissView(View child) {
        SwipeDismissBehavior behavior = (SwipeDismissBehavior)value;
        // Only a child that behavior.r accepts is moved. Otherwise false tells the caller nothing
        // was dismissed.
        if (behavior.r(child)) {
            boolean isRtl = child.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            int direction = behavior.c;
            int offset;
            // The view slides out by its full width. Example: a 300 px wide child in left-to-right
            // layout with c equal to 1 moves by -300, while c equal to 0 in the same layout moves
            // by +300.
            if ((direction == 0 && isRtl) || (direction == 1 && !isRtl)) {
                offset = -child.getWidth();
            } else {
                offset = child.getWidth();
            }
            ViewHelper.offsetLeftAndRight(child, offset);
            // Making the child fully transparent after the offset means it no longer shows where
            // it stopped.
            child.setAlpha(0.0f);
            return true;
        }
        return false;
    }

    @Override
    public WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper insets) {
        CoordinatorLayout layout = (CoordinatorLayout)this.value;
        // Work happens only when the insets differ from the stored ones, which avoids repeated
        // layout passes for identical dispatches.
        if (!Objects.equals(layout.o, insets)) {
            layout.o = insets;
            boolean hasTopInset = insets.getTopInset() > 0;
            layout.p = hasTopInset;
            // The layout skips drawing only when there is neither a top inset to paint nor a
            // background.
            layout.setWillNotDraw(!hasTopInset && layout.getBackground() == null);
            if (!insets.impl.isConsumed()) {
                int count = layout.getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = layout.getChildAt(i);
                    if (child.getFitsSystemWindows() && ((ChildLayoutParams)child.getLayoutParams()).behavior != null && insets.impl.isConsumed()) {
                        break;
                    }
                }
            }
            layout.requestLayout();
        }
        // The insets are returned as received, so this listener does not consume them.
        return insets;
    }

    @Override
    public Object construct() {
        switch (kind) {
            case 18: {
                Constructor<?> constructor = (Constructor<?>)this.value;
                try {
                    // The constructor was made accessible in getInstanceConstructor, which is why
                    // an access failure is treated as an impossible state.
                    return constructor.newInstance();
                } catch (InstantiationException e) {
                    // An abstract class can have a declared no-arg constructor, so instantiation
                    // can still fail here and is rethrown as a RuntimeException.
                    throw new RuntimeException("Failed to invoke " + constructor + " with no args", e);
                } catch (InvocationTargetException e) {
                    // Unwraps the reflection wrapper so the caller sees the exception thrown
                    // inside the constructor itself.
                    throw new RuntimeException("Failed to invoke " + constructor + " with no args", e.getTargetException());
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }
            default: {
                Type type = (Type)this.value;
                if (!(type instanceof ParameterizedType)) {
                    throw new SerializationException("Invalid EnumSet type: " + type.toString());
                }
                // Example: a type of EnumSet<Color> yields EnumSet.noneOf(Color.class). A raw
                // EnumSet, or one whose argument is a type variable, throws a
                // SerializationException instead.
                Type elementType = ((ParameterizedType)type).getActualTypeArguments()[0];
                if (!(elementType instanceof Class)) {
                    throw new SerializationException("Invalid EnumSet type: " + type.toString());
                }
                return EnumSet.noneOf((Class)elementType);
            }
        }
    }

    @Override
    public void onCancel() {
        // Kind 3 finishes the Animator at once. Every other kind expects a Q_2 value and calls its
        // a().
        switch (kind) {
            case 3:
                ((Animator)this.value).end();
                return;
            default:
                ((Q_2)this.value).a();
                return;
        }
    }

    public void dispatchToFragments() {
        ((s_2)this.value).C.J();
    }

    public InstanceConstructor getInstanceConstructor(TypeRef typeToken) {
        // Here value is a Map keyed by Type. It is looked up first with the full generic type,
        // then with the raw class.
        Map map = (Map)value;
        InstanceConstructor result = null;
        InputHandler instantiator = null;
        Type type = typeToken.type;
        Guards.checkValue(map.get(type));
        Class<?> rawType = typeToken.rawType;
        Guards.checkValue(map.get(rawType));
        try {
            // A declared no-arg constructor is preferred over any interface-based default, and it
            // is made accessible so a private one can still be used by construct.
            Constructor<?> constructor = rawType.getDeclaredConstructor();
            if (!constructor.isAccessible()) {
                constructor.setAccessible(true);
            }
            instantiator = new InputHandler(18, constructor);
        } catch (NoSuchMethodException ignored) {
        }
        if (instantiator != null) {
            result = instantiator;
        } else {
            // Order matters, because SortedSet must be tested before Set and EnumSet must be
            // tested before Set, since both are Sets.
            if (Collection.class.isAssignableFrom(rawType)) {
                if (SortedSet.class.isAssignableFrom(rawType)) {
                    result = new DefaultConstructor(13);
                } else if (EnumSet.class.isAssignableFrom(rawType)) {
                    // EnumSet keeps the full generic type, because construct needs its element
                    // class.
                    result = new InputHandler(19, type);
                } else if (Set.class.isAssignableFrom(rawType)) {
                    result = new DefaultConstructor(14);
                } else if (Queue.class.isAssignableFrom(rawType)) {
                    result = new DefaultConstructor(15);
                } else {
                    result = new DefaultConstructor(16);
                }
            } else if (Map.class.isAssignableFrom(rawType)) {
                if (SortedMap.class.isAssignableFrom(rawType)) {
                    result = new DefaultConstructor(17);
                } else if (!(type instanceof ParameterizedType) || String.class.isAssignableFrom(TypeUtils.getRawType(TypeUtils.canonicalize(((ParameterizedType)type).getActualTypeArguments()[0])))) {
                    result = new DefaultConstructor(12);
                } else {
                    result = new DefaultConstructor(11);
                }
            }
            if (result != null) {
                return result;
            } else {
                // Types that are neither collections nor maps and have no no-arg constructor fall
                // through to FallbackImpl built from both the raw class and the full type.
                return new FallbackImpl(rawType, type);
            }
        }
        return result;
    }


    public InputHandler(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * Builds an IME content holder with kind 0, using PlatformContentImpl on API 25 and above and
     * FallbackImpl below that.
     */
    public InputHandler(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.kind = 0;
        this.value = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 ? new PlatformContentImpl(contentUri, description, linkUri) : new FallbackImpl(contentUri, description, linkUri);
    }

    public InputHandler(int kind) {
        this.kind = kind;
        switch (kind) {
            // Kind 23 leaves value null, so the key lookups must not be called on such an
            // instance.
            case 23:
                return;
            default:
                // Each entry pairs a key view id with five code columns selected by getKeyCode's
                // layout index. The final entry, with id 0, is what getDefaultKeyCode finds when
                // no key is held.
                this.value = new KeyEntry[]{new KeyEntry(R.id.keyQ, 'Q', '!', 'q', '%', 0),
                        new KeyEntry(R.id.keyW, 'W', '"', 'w', '\'', 0),
                        new KeyEntry(R.id.keyE, 'E', '#', 'e', '@', 0),
                        new KeyEntry(R.id.keyR, 'R', '$', 'r', '\\', 0),
                        new KeyEntry(R.id.keyT, 'T', '(', 't', '[', 0),
                        new KeyEntry(R.id.keyY, 'Y', ')', 'y', ']', 0),
                        new KeyEntry(R.id.keyU, 'U', '?', 'u', '&', 0),
                        new KeyEntry(R.id.keyI, 'I', ':', 'i', 246, 0),
                        new KeyEntry(R.id.keyO, 'O', ';', 'o', 247, 0),
                        new KeyEntry(R.id.keyP, 'P', ',', 'p', 248, 0),
                        new KeyEntry(R.id.keyA, 'A', 149, 'a', 224, 208),
                        new KeyEntry(R.id.keyS, 'S', 153, 's', 225, 209),
                        new KeyEntry(R.id.keyD, 'D', 154, 'd', 226, 210),
                        new KeyEntry(R.id.keyF, 'F', 155, 'f', 227, 211),
                        new KeyEntry(R.id.keyG, 'G', 156, 'g', 228, 212),
                        new KeyEntry(R.id.keyH, 'H', 148, 'h', 229, 213),
                        new KeyEntry(R.id.keyJ, 'J', 150, 'j', 230, 214),
                        new KeyEntry(R.id.keyK, 'K', 151, 'k', 231, 215),
                        new KeyEntry(R.id.keyL, 'L', 146, 'l', 232, 216),
                        new KeyEntry(R.id.keyShift, 25, 25, 25, 25, 0),
                        new KeyEntry(R.id.keyZ, 'Z', 152, 'z', 233, 217),
                        new KeyEntry(R.id.keyX, 'X', 157, 'x', 234, 218),
                        new KeyEntry(R.id.keyC, 'C', 158, 'c', 235, 219),
                        new KeyEntry(R.id.keyV, 'V', 180, 'v', '_', 220),
                        new KeyEntry(R.id.keyB, 'B', 162, 'b', 236, 221),
                        new KeyEntry(R.id.keyN, 'N', 161, 'n', 237, 179),
                        new KeyEntry(R.id.keyM, 'M', 144, 'm', 238, 147),
                        new KeyEntry(R.id.keySpace, ' ', ' ', ' ', ' ', 0),
                        new KeyEntry(R.id.keyEqual, '=', 242, '=', 242, 0),
                        new KeyEntry(R.id.keyGraph, 240, 243, 240, 243, 0),
                        new KeyEntry(R.id.key0, '0', 128, '0', 128, 0),
                        new KeyEntry(R.id.key1, '1', 129, '1', 129, 0),
                        new KeyEntry(R.id.key2, '2', 130, '2', 130, 0),
                        new KeyEntry(R.id.key3, '3', 131, '3', 131, 0),
                        new KeyEntry(R.id.key4, '4', 132, '4', 132, 0),
                        new KeyEntry(R.id.key5, '5', 133, '5', 133, 0),
                        new KeyEntry(R.id.key6, '6', 134, '6', 134, 0),
                        new KeyEntry(R.id.key7, '7', 135, '7', 135, 0),
                        new KeyEntry(R.id.key8, '8', 136, '8', 136, 0),
                        new KeyEntry(R.id.key9, '9', 137, '9', 137, 0),
                        new KeyEntry(R.id.keyDot, '.', '^', 0, 0, 0),
                        new KeyEntry(R.id.keyPlus, '+', 245, '+', 245, 0),
                        new KeyEntry(R.id.keyMinus, '-', 244, '-', 244, 0),
                        new KeyEntry(R.id.keyAst, '*', 62, '*', 62, 0),
                        new KeyEntry(R.id.keySlash, '/', 60, '/', 60, 0),
                        new KeyEntry(R.id.keyBS, 26, 26, 26, 26, 26),
                        new KeyEntry(R.id.keyCR, 27, 27, 27, 27, 27),
                        new KeyEntry(R.id.keyConv, 28, 0, 0, 0, 0),
                        new KeyEntry(R.id.keyCtrl, 29, 30, 0, 0, 0),
                        new KeyEntry(R.id.keyShiftUp, 16, 16, 16, 16, 0),
                        new KeyEntry(R.id.keyShiftDown, 17, 17, 17, 17, 0),
                        new KeyEntry(R.id.keyInput, 18, 18, 18, 18, 0),
                        new KeyEntry(R.id.keyReset, 19, 19, 19, 19, 0),
                        new KeyEntry(0, 0, 0, 0, 0, 0)};
        }
    }



    public int getKeyCode(int id) {
        int layout = 0;
        // Lower-case mode wins over alt, and alt wins over shift. Example: lower-case mode with
        // shift selects column 3, lower-case mode alone selects 2, and alt mode selects 4 whatever
        // shift is.
        if (MainActivity.lowerCaseMode)
            layout = MainActivity.shiftMode ? 3 : 2;
        else if (MainActivity.altMode)
            layout = 4;
        else if (MainActivity.shiftMode)
            layout = 1;
        // A linear scan returns the first entry with a matching id, logging its code in hex. An id
        // not in the table gives 0.
        for (int i = 0; i < ((KeyEntry[])this.value).length; ++i)
            if (((KeyEntry[])this.value)[i].keyId == id) {
                Log.w("Keyboard", String.format("getKeyCode=%x", ((KeyEntry[])this.value)[i].codes[layout]));
                return ((KeyEntry[])this.value)[i].codes[layout];
            }
        return 0;
    }

    public int getDefaultKeyCode() {
        int heldKeyId = 0;
        // keyIds is read at the same index as keyPressed, so it must be at least as long.
        int count = MainActivity.keyPressed.length;
        // Code of the first key that is currently held down
        for (int i = 0; i < count; ++i)
            if (MainActivity.keyPressed[i]) {
                heldKeyId = MainActivity.keyIds[i];
                break;
            }
        // With no key held, heldKeyId stays 0, which is also the id of the last table entry. When
        // no entry matches, the result is 0.
        for (int i = 0; i < ((KeyEntry[])this.value).length; ++i)
            if (((KeyEntry[])this.value)[i].keyId == heldKeyId)
                return ((KeyEntry[])this.value)[i].codes[0];
        return 0;
    }


    /**
     * target must wrap a ContentImpl, as built by the Uri constructor, and this instance's value
     * must be the View receiving the content.
     */
    public boolean onReceiveContent(InputHandler target, int flags, Bundle extras) {
        // The read-permission flag on API 25+ needs the permission granted before the content is
        // read. A failed request returns false and delivers nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && (flags & InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                ((ContentImpl)target.value).requestPermission();
            } catch (Exception e) {
                Log.w("ReceiveContent", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            InputContentInfo inputContentInfo =
                    (InputContentInfo) ((ContentImpl)target.value).getInputContentInfo();
            // Pass the content info along in a copy of the extras.
            if (extras == null) {
                extras = new Bundle();
            } else {
                extras = new Bundle(extras);
            }
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO",
                    inputContentInfo);
        }
        // The content URI becomes the single item of a ClipData tagged as coming from an input
        // method, with the link URI and the extras attached.
        ContentImpl content = (ContentImpl)target.value;
        ContentData builder = new ContentData(new ClipData(content.getDescription(),
                new ClipData.Item(content.getContentUri())), ContentInfo.SOURCE_INPUT_METHOD);
        builder.linkUri = content.getLinkUri();
        builder.extras = extras;
        // Returns true only when performReceiveContent hands back null, and false when it returns
        // anything.
        return ViewHelper.performReceiveContent((View)value, new ContentData(builder)) == null;
    }


    @Override
    public String toString() {
        // Kind 20 shows the wrapped map's contents. All other kinds use Object's default form.
        switch (kind) {
            case 20:
                return ((Map)this.value).toString();
            default:
                return super.toString();
        }
    }

}
