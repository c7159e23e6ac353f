/*
 * Exercises InputHandler in each of its roles under Robolectric. These are building instances of
 * reflected types, forwarding menu callbacks, delaying submenus on the main looper,
 * swipe-dismissing a child, applying insets, cancelling work and passing input-method content to a
 * view. Each test builds a handler from a number and the object it acts on, calls that role's
 * methods, then checks the object's state.
 */
package app.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.content.ClipDescription;
import android.graphics.Insets;
import android.net.Uri;
import android.os.Looper;
import android.view.ContentInfo;
import android.view.View;
import android.view.WindowInsets;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Q_2;
import androidx.fragment.app.s_2;

import app.compat.WindowInsetsWrapper;
import app.menu.CascadingPopup;
import app.menu.MenuEntry;
import app.menu.MenuModel;
import app.menu.PresenterCallback;
import app.menu.ShownMenu;
import app.menu.SubMenuModel;
import app.serial.SerializationException;
import app.types.TypeRef;
import app.widget.ActionPresenter;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.time.Duration;
import java.util.*;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InputHandlerTest {
    /**
     * Its constructor always throws, so a failed construction must keep this exception as the
     * cause.
     */
    static class Thrower {
        Thrower() {
            throw new IllegalStateException("boom");
        }
    }

    /**
     * Has no no-argument constructor, yet constructsEachKindOfType expects an instance of it.
     */
    static class NoDefault {
        NoDefault(int x) {
        }
    }

    /**
     * Records what callbacks receive; JUnit builds a new test object per method, so the list
     * starts empty in each test.
     */
    private final List<Object> calls = new ArrayList<>();

    private Object make(java.lang.reflect.Type type) {
        // A new handler over an empty map on each call, so nothing is registered for any type and
        // no state is shared between calls.
        return new InputHandler(20, new HashMap<>()).getInstanceConstructor(new TypeRef(type)).construct();
    }

    private Object make(TypeToken<?> token) {
        return make(token.getType());
    }

    @Test
    public void constructsEachKindOfType() {
        assertEquals(ArrayList.class, make(ArrayList.class).getClass());
        assertEquals(ArrayList.class, make(new TypeToken<List<String>>() {}).getClass());
        assertEquals(TreeSet.class, make(new TypeToken<SortedSet<String>>() {}).getClass());
        assertEquals(LinkedHashSet.class, make(new TypeToken<Set<String>>() {}).getClass());
        assertEquals(ArrayDeque.class, make(new TypeToken<Queue<String>>() {}).getClass());
        assertEquals(TreeMap.class, make(new TypeToken<SortedMap<String, String>>() {}).getClass());
        // The key type decides: String keys give LinkedTreeMap, Integer keys LinkedHashMap.
        assertEquals(LinkedTreeMap.class, make(new TypeToken<Map<String, String>>() {}).getClass());
        assertEquals(LinkedHashMap.class, make(new TypeToken<Map<Integer, String>>() {}).getClass());
        // Compared by equals, so any empty EnumSet of TimeUnit passes.
        assertEquals(EnumSet.noneOf(TimeUnit.class), make(new TypeToken<EnumSet<TimeUnit>>() {}));
        assertEquals(NoDefault.class, make(NoDefault.class).getClass());
        assertEquals("{}", new InputHandler(20, new HashMap<>()).toString());
    }

    @Test
    public void constructionErrorsNameTheirCause() {
        // Without a type argument, EnumSet construction is expected to fail with
        // SerializationException.
        assertThrows(SerializationException.class, () -> make(EnumSet.class));
        RuntimeException thrown = assertThrows(RuntimeException.class, () -> make(Thrower.class));
        assertEquals("boom", thrown.getCause().getMessage());
        thrown = assertThrows(RuntimeException.class, () -> make(Runnable.class));
        // The message must name the type, as FallbackImpl.construct's messages do.
        assertTrue(thrown.getMessage().contains("java.lang.Runnable"));
    }

    @Test
    public void presenterForwardsCloseAndSubMenus() {
        ActionPresenter presenter = new ActionPresenter();
        presenter.menu = new MenuModel();
        presenter.callback = new PresenterCallback() {
            public void onCloseMenu(MenuModel menu, boolean allMenusAreClosing) {
                calls.add(menu);
            }

            public boolean onSubMenuSelected(MenuModel subMenu) {
                return calls.add(subMenu);
            }
        };
        SubMenuModel sub = new SubMenuModel(presenter.menu, new MenuEntry());
        InputHandler handler = new InputHandler(1, presenter);
        // sub's root is presenter.menu, which ends up closed, and the callback receives sub
        // itself.
        handler.onCloseMenu(sub, false);
        assertTrue(presenter.menu.closed);
        assertTrue(handler.onSubMenuSelected(sub));
        // A plain MenuModel gets false without reaching the callback, so calls holds just two
        // subs: one from closing, one from selecting.
        assertFalse(handler.onSubMenuSelected(presenter.menu));
        assertEquals(Arrays.asList(sub, sub), calls);
    }

    @Test
    public void hoverOpensSubMenuAfterDelay() {
        CascadingPopup popup = new CascadingPopup();
        MenuModel root = new MenuModel();
        MenuEntry item = new MenuEntry();
        // Building sub sets item.subMenu to sub, which the hover task later shows.
        SubMenuModel sub = new SubMenuModel(root, item);
        SubMenuModel other = new SubMenuModel(root, new MenuEntry());
        popup.shownMenus.add(new ShownMenu(root));
        popup.shownMenus.add(new ShownMenu(other));
        InputHandler handler = new InputHandler(2, popup);
        handler.scheduleSubMenu(sub, item);
        handler.scheduleSubMenu(root, item);
        handler.cancelSubMenu(root, item);
        // CascadingPopup's Handler runs on the main looper, whose clock moves only when idleFor
        // advances it. After both schedules and the cancel, 200 ms pass with the list still [root,
        // other].
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(other, popup.shownMenus.get(1).menu);
        handler.scheduleSubMenu(root, item);
        // The delay is exactly 200 ms: at 199 ms other is still open, and one more millisecond
        // closes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(199));
        assertFalse(other.closed);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(other.closed);
        // The task closed and removed other and appended item.subMenu, turning [root, other] into
        // [root, sub].
        assertEquals(sub, popup.shownMenus.get(1).menu);
    }

    @Test
    public void actionMenuViewForwardsChanges() {
        ActionMenuView view = new ActionMenuView();
        view.w = calls::add;
        // B is itself a handler, here over a Toolbar; the click below with a null item is expected
        // to give false.
        view.B = new InputHandler(4, new Toolbar());
        InputHandler handler = new InputHandler(4, view);
        MenuModel menu = new MenuModel();
        handler.onMenuChanged(menu);
        assertEquals(Arrays.asList(menu), calls);
        assertFalse(handler.onMenuItemClick(menu, null));
    }

    @Test
    public void swipeDismissMovesChildAwayByDirection() {
        View child = new View(RuntimeEnvironment.getApplication());
        // Width 300, so each dismiss shifts the child by 300.
        child.layout(0, 0, 300, 50);
        SwipeDismissBehavior behavior = new SwipeDismissBehavior();
        InputHandler handler = new InputHandler(5, behavior);
        assertTrue(handler.dismissView(child));
        // Direction 0 in left-to-right moves the child right by its full width and fades it out
        // completely.
        assertEquals(300, child.getLeft());
        assertEquals(0f, child.getAlpha(), 0f);
        behavior.c = 1;
        handler.dismissView(child);
        // Direction 1 moves the child left by its width, from 300 back to 0.
        assertEquals(0, child.getLeft());
        child.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        // measure lets the view resolve the RTL direction just set before the next dismiss reads
        // it.
        child.measure(0, 0);
        behavior.c = 0;
        handler.dismissView(child);
        // Direction 0 in right-to-left moves left instead, from 0 to -300.
        assertEquals(-300, child.getLeft());
    }

    @Test
    public void insetsAreAppliedOnceAndReturned() {
        CoordinatorLayout layout = new CoordinatorLayout(RuntimeEnvironment.getApplication());
        // The child gets default ChildLayoutParams from the layout, with no behavior.
        layout.addView(new View(layout.getContext()));
        // Top system-window inset 24, so getTopInset gives 24.
        WindowInsets impl = new WindowInsets.Builder().setSystemWindowInsets(Insets.of(0, 24, 0, 0)).build();
        InputHandler handler = new InputHandler(6, layout);
        WindowInsetsWrapper insets = new WindowInsetsWrapper(impl);
        assertSame(insets, handler.onApplyWindowInsets(layout, insets));
        assertSame(insets, layout.o);
        // After the first apply, p is set and willNotDraw is cleared.
        assertTrue(layout.p);
        assertFalse(layout.willNotDraw());
        layout.p = false;
        // A new wrapper of the same WindowInsets equals the stored one, so the insets are not
        // reapplied and p stays false.
        handler.onApplyWindowInsets(layout, new WindowInsetsWrapper(impl));
        assertFalse(layout.p);
    }

    @Test
    public void cancelEndsAnimatorOrFragmentWork() {
        ValueAnimator animator = ValueAnimator.ofInt(0, 10);
        animator.start();
        new InputHandler(3, animator).onCancel();
        // 10 is the end value, so the animator was ended rather than stopped where it stood.
        assertEquals(10, animator.getAnimatedValue());
        Q_2 work = new Q_2();
        new InputHandler(7, work).onCancel();
        // The fragment work is cancelled through Q_2.a.
        assertTrue(work.cancelled);
    }

    @Test
    public void dispatchesToFragments() {
        s_2 host = new s_2();
        new InputHandler(8, host).dispatchToFragments();
        // Exactly one dispatch reaches the host's controller.
        assertEquals(1, host.C.dispatches);
    }

    @Test
    public void contentFromInputMethodReachesView() {
        View view = new View(RuntimeEnvironment.getApplication());
        InputHandler target = new InputHandler(Uri.parse("content://images/1"),
                new ClipDescription("photo", new String[]{"image/png"}), Uri.parse("https://example.com/1"));
        InputHandler handler = new InputHandler(9, view);
        // The view has no listener yet, so it hands the payload back and the call reports false.
        assertFalse(handler.onReceiveContent(target, 0, null));
        // The listener records the payload and returns null, consuming all of it.
        view.setOnReceiveContentListener(new String[]{"image/*"}, (v, payload) -> calls.add(payload) ? null : payload);
        assertTrue(handler.onReceiveContent(target, 1, null));
        ContentInfo received = (ContentInfo)calls.get(0);
        // The view sees an input-method source, target's content URI in the clip, its link, and
        // the input content info in extras.
        assertEquals(ContentInfo.SOURCE_INPUT_METHOD, received.getSource());
        assertEquals("content://images/1", received.getClip().getItemAt(0).getUri().toString());
        assertEquals("https://example.com/1", received.getLinkUri().toString());
        assertTrue(received.getExtras().containsKey("androidx.core.view.extra.INPUT_CONTENT_INFO"));
    }
}
