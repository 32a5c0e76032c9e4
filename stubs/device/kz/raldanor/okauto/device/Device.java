package kz.raldanor.okauto.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stands in for the phone: Android's system (activity manager, window manager, status bar, the
 * Firebase push channel, the WebView's browser engine) and the user's eyes and fingers. Robolectric
 * is the host, with the tests' setup (robolectric.properties, test_config.properties). It starts the
 * back-end stand-in (stubs/server) when that is on the class path, then the app: Robolectric creates
 * the Application that the manifest names, and the device starts the launcher activity that the
 * manifest names. It only drives the app's own code.
 *
 * Reads one action a line from standard input and prints the screen after each:
 *   show                          print the screen again
 *   tap <id-name | text>          click the view with that id name, else the view showing that text (a disabled one takes no tap)
 *   type <id-name> <text>         clear the field and type the text into it, key by key
 *   done <id-name>                press the keyboard's action key (IME action) in that field
 *   back                          press the back key
 *   nav <item-id-name>            pick a bottom-navigation item, toolbar item or options-menu item
 *   scroll <id-name> <position>   scroll a RecyclerView/ListView/ViewPager to the item at position
 *   pick <id-name> <value>        turn a NumberPicker to that value (one of its displayed values, else the number)
 *   intent <action> [k=v ...] [data=<uri>] [component=<.Activity>]   start the activity that resolves the intent (extras are strings)
 *   push k=v [k=v ...]            deliver a push with that data map to the app's messaging service
 *   notification <n>              tap the n-th notification of the status bar (from 1, the newest first)
 *   wait <ms>                     let the clock run that long
 *   page                          the WebView's page submits: fetch its URL, follow the redirects and
 *                                 hand each navigation to the app's WebViewClient
 *   screenshot <file.png>         save the current screen as a PNG
 *   quit                          end
 * Lines that are empty or start with # are skipped. After each action the device lets the app's main
 * thread and background work settle: every request the app sent to the back-end stand-in answered (its
 * count inProgress), the app's threads idle, the main looper run; the clock moves by "wait", and by a
 * frame (16 ms) per settling step while nothing is busy (about 50 ms an action). An intent that no
 * activity of the app takes is printed in full: its data URI, its extras' values, a chooser's inner intent.
 *
 * Run in the project's directory (actions typed, or from a file with < actions.txt at the end):
 *   mvn -B -q test-compile && mvn -B -q exec:java -Dexec.classpathScope=test \
 *       -Dexec.mainClass=kz.raldanor.okauto.device.Device -Drobolectric.usePreinstrumentedJars=false
 * Two Maven runs, and exec:java: any exec:exec in the same run (the build's android-prepare, or a
 * forked java) lets Maven's stream pumper swallow the piped input before the device reads it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = Device.PostingWebView.class)
public class Device {

    /** The back-end stand-in (stubs/server): its static start() runs it on a free port, its field baseUrl says where. */
    static final String SERVER = "kz.raldanor.okauto.server.BackendServer";
    /** The system property (an object, not a string) that hands the server's count of requests in progress to the run. */
    static final String IN_PROGRESS = "okauto.backend.inProgress";

    public static void main(String[] args) {
        try {
            Object server = Class.forName(SERVER).getMethod("start").invoke(null);
            Object url = server.getClass().getField("baseUrl").get(server);
            System.setProperty("okauto.backend", String.valueOf(url));
            // the run is in Robolectric's class loader: the count (an AtomicInteger, which both loaders share) goes there as a property
            System.getProperties().put(IN_PROGRESS, server.getClass().getField("inProgress").get(server));
            System.out.println("server: " + url);
        } catch (ClassNotFoundException e) {
            System.out.println("server: none on the class path (" + SERVER + "), the app's own URLs stay");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        org.junit.runner.Result result = JUnitCore.runClasses(Device.class);
        for (Failure f : result.getFailures()) {
            System.out.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** One activity of the task, its state (resumed, paused, stopped), who started it, for which request code. */
    static final class Entry {
        static final int RESUMED = 0, PAUSED = 1, STOPPED = 2;
        ActivityController<? extends Activity> controller;
        Activity activity;
        Activity caller;
        Intent intent;
        int requestCode;
        int state;
    }

    private final List<Entry> stack = new ArrayList<>();
    private Application app;
    private int toasts;

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        act(() -> start(launcher, -1, null, 0));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            if (line.equals("quit")) {
                break;
            }
            String[] w = line.split("\\s+", 3);
            act(() -> perform(w));
        }
    }

    interface Action {
        void run() throws Exception;
    }

    /** Runs a finger's action, lets the app settle and prints the screen; what the app throws is shown, not fatal. */
    private void act(Action action) {
        for (Action step : new Action[] {action, this::settle, this::print}) {
            try {
                step.run();
            } catch (Throwable t) {
                report(t);
            }
        }
    }

    private void report(Throwable t) {
        if (t instanceof java.lang.reflect.InvocationTargetException) {
            t = t.getCause();
        }
        if (t.getStackTrace().length > 0 && t.getStackTrace()[0].getClassName().equals(Device.class.getName())) {
            System.out.println("! " + t.getMessage());
            return;
        }
        System.out.println("! " + t);
        StackTraceElement[] st = t.getStackTrace();
        for (int i = 0; i < Math.min(12, st.length); i++) {
            System.out.println("!     at " + st[i]);
        }
        for (Throwable c = t.getCause(); c != null; c = c.getCause()) {
            System.out.println("! caused by " + c + (c.getStackTrace().length > 0 ? " at " + c.getStackTrace()[0] : ""));
        }
    }

    private void perform(String[] w) throws Exception {
        String arg = w.length > 1 ? w[1] : "";
        String rest = w.length > 1 ? String.join(" ", java.util.Arrays.copyOfRange(w, 1, w.length)) : "";
        switch (w[0]) {
            case "show":
                break;
            case "tap":
                tap(rest);
                break;
            case "type": {
                EditText field = (EditText) need(arg);
                field.requestFocus();
                field.setText("");
                for (char c : (w.length > 2 ? w[2] : "").toCharArray()) {
                    int s = Math.max(0, field.getSelectionStart());
                    int e = Math.max(0, field.getSelectionEnd());
                    field.getText().replace(Math.min(s, e), Math.max(s, e), String.valueOf(c));
                }
                break;
            }
            case "done": {
                TextView field = (TextView) need(arg);
                int ime = field.getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION;
                field.onEditorAction(ime == 0 ? android.view.inputmethod.EditorInfo.IME_ACTION_DONE : ime);
                break;
            }
            case "back":
                back();
                break;
            case "nav":
                nav(arg);
                break;
            case "scroll": {
                View list = need(arg);
                int position = Integer.parseInt(w[2].trim());
                if (list instanceof RecyclerView) {
                    ((RecyclerView) list).scrollToPosition(position);
                } else if (list instanceof AbsListView) {
                    ((AbsListView) list).setSelection(position);
                } else if (list instanceof ViewPager) {
                    ((ViewPager) list).setCurrentItem(position);
                } else if (list instanceof ViewPager2) {
                    ((ViewPager2) list).setCurrentItem(position);
                } else {
                    throw new IllegalArgumentException(arg + " is not a list");
                }
                break;
            }
            case "pick": {
                // a NumberPicker turned to the value shown (one of its displayed values, else the number)
                android.widget.NumberPicker picker = (android.widget.NumberPicker) need(arg);
                String shown = w.length > 2 ? w[2].trim() : "";
                String[] values = picker.getDisplayedValues();
                int value = values == null ? Integer.parseInt(shown) : picker.getMinValue() + java.util.Arrays.asList(values).indexOf(shown);
                ReflectionHelpers.callInstanceMethod(android.widget.NumberPicker.class, picker, "setValueInternal",
                        ReflectionHelpers.ClassParameter.from(int.class, value), ReflectionHelpers.ClassParameter.from(boolean.class, true));
                break;
            }
            case "intent": {
                Intent intent = new Intent(arg).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                for (Map.Entry<String, String> p : pairs(w.length > 2 ? w[2] : "").entrySet()) {
                    String k = p.getKey();
                    String v = p.getValue();
                    if (k.equals("data")) {
                        intent.setData(Uri.parse(v));
                    } else if (k.equals("component")) {
                        intent.setClassName(app.getPackageName(), v.startsWith(".") ? app.getPackageName() + v : v);
                    } else if (k.endsWith(":int")) {
                        intent.putExtra(k.substring(0, k.length() - 4), Integer.parseInt(v));
                    } else if (k.endsWith(":long")) {
                        intent.putExtra(k.substring(0, k.length() - 5), Long.parseLong(v));
                    } else if (k.endsWith(":bool")) {
                        intent.putExtra(k.substring(0, k.length() - 5), Boolean.parseBoolean(v));
                    } else {
                        intent.putExtra(k, v);
                    }
                }
                start(intent, -1, null, PackageManager.MATCH_DEFAULT_ONLY);
                break;
            }
            case "push":
                push(pairs(rest));
                break;
            case "notification": {
                StatusBarNotification n = notifications().get(Integer.parseInt(arg) - 1);
                if ((n.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) {
                    notificationManager().cancel(n.getTag(), n.getId());
                }
                // the status bar starts the app's intent, as the intent action does: no activity of the task waits for a result
                Intent tapped = new Intent(shadowOf(n.getNotification().contentIntent).getSavedIntent());
                start(tapped.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), -1, null, PackageManager.MATCH_DEFAULT_ONLY);
                break;
            }
            case "wait":
                ShadowLooper.idleMainLooper(Long.parseLong(arg), java.util.concurrent.TimeUnit.MILLISECONDS);
                break;
            case "page":
                page(pairs(rest));
                break;
            case "screenshot":
                screenshot(arg);
                break;
            default:
                throw new IllegalArgumentException("unknown action: " + w[0]);
        }
    }

    /** k=v pairs, separated by spaces; a value may be in double quotes to hold spaces. */
    private static Map<String, String> pairs(String s) {
        Map<String, String> map = new LinkedHashMap<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("([^\\s=]+)=(\"([^\"]*)\"|\\S*)").matcher(s);
        while (m.find()) {
            map.put(m.group(1), m.group(3) != null ? m.group(3) : m.group(2));
        }
        return map;
    }

    // ---- the activity manager ----

    private Entry top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** Starts what the intent resolves to in this app, as Android's activity manager would. */
    private void start(Intent intent, int requestCode, Activity caller, int match) throws Exception {
        PackageManager pm = app.getPackageManager();
        ResolveInfo ri = intent.getComponent() != null ? null : pm.resolveActivity(intent, match);
        android.content.ComponentName component = intent.getComponent() != null ? intent.getComponent()
                : ri == null ? null : new android.content.ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            System.out.println((component == null ? "[no activity on the phone takes] " : "[outside the app] ") + describe(intent));
            return;
        }
        ActivityInfo info = pm.getActivityInfo(component, 0);
        int flags = intent.getFlags();
        boolean reuse = (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || info.launchMode != ActivityInfo.LAUNCH_MULTIPLE;
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            while (!stack.isEmpty()) {
                destroy(top());
            }
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || info.launchMode >= ActivityInfo.LAUNCH_SINGLE_TASK) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).activity.getClass().getName().equals(info.name)) {
                    while (top() != stack.get(i)) {
                        destroy(top());
                    }
                    if (!reuse) {
                        destroy(top());
                    }
                    break;
                }
            }
        }
        Entry below = top();
        if (below != null && reuse && below.activity.getClass().getName().equals(info.name)) {
            if (below.state == Entry.STOPPED) {
                below.controller.restart();
            }
            pause(below);
            below.controller.newIntent(intent).resume();
            below.state = Entry.RESUMED;
            return;
        }
        if (below != null) {
            pause(below);
        }
        Entry e = new Entry();
        e.intent = intent;
        e.requestCode = requestCode;
        e.caller = caller;
        e.controller = Robolectric.buildActivity(
                Class.forName(info.name, true, Device.class.getClassLoader()).asSubclass(Activity.class), intent);
        e.activity = e.controller.get();
        stack.add(e);
        taskRoot();
        e.controller.setup();
        if (below != null) {
            stop(below);
        }
    }

    /** The intent in full (Intent.toString() cuts the data and hides the extras): the data URI, each extra's value, a chooser's inner intent. */
    private static String describe(Intent intent) {
        StringBuilder s = new StringBuilder("Intent { act=").append(intent.getAction())
                .append(intent.getCategories() == null ? "" : " cat=" + intent.getCategories())
                .append(intent.getData() == null ? "" : " dat=" + intent.getData())
                .append(intent.getType() == null ? "" : " typ=" + intent.getType())
                .append(intent.getComponent() == null ? "" : " cmp=" + intent.getComponent().flattenToShortString());
        Bundle extras = intent.getExtras();
        for (String k : extras == null ? Collections.<String>emptySet() : extras.keySet()) {
            Object v = extras.get(k);
            s.append(' ').append(k).append('=').append(v instanceof Intent ? describe((Intent) v)
                    : v instanceof CharSequence ? "\"" + text((CharSequence) v) + "\""
                    : v instanceof Object[] ? java.util.Arrays.toString((Object[]) v) : String.valueOf(v));
        }
        return s.append(" }").toString();
    }

    /** Follows what the app asked for since the last look: activities started and finished, results. */
    private boolean follow() throws Exception {
        boolean changed = false;
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            int requestCode = shadowOf(app).getNextStartedActivityForResult().requestCode;
            Entry from = top();
            start(next, requestCode, from == null ? null : from.activity, PackageManager.MATCH_DEFAULT_ONLY);
            changed = true;
        }
        for (Entry e : new ArrayList<>(stack)) {
            if (e.activity.isFinishing() || e.activity.isDestroyed()) {
                boolean wasTop = e == top();
                destroy(e);
                Entry now = top();
                if (wasTop && now != null && now.state == Entry.STOPPED) {
                    now.controller.restart();
                }
                for (Entry c : stack) {
                    if (e.requestCode >= 0 && c.activity == e.caller) {
                        ShadowActivity finished = shadowOf(e.activity);
                        shadowOf(c.activity).receiveResult(e.intent, finished.getResultCode(), finished.getResultIntent());
                    }
                }
                if (wasTop && now != null) {
                    now.controller.resume().topActivityResumed(true);
                    now.state = Entry.RESUMED;
                }
                changed = true;
            }
        }
        return changed;
    }

    /** Activity.isTaskRoot(): only the bottom activity of the task is its root. */
    private void taskRoot() {
        for (int i = 0; i < stack.size(); i++) {
            shadowOf(stack.get(i).activity).setIsTaskRoot(i == 0);
        }
    }

    private static void pause(Entry e) {
        if (e.state == Entry.RESUMED) {
            e.controller.pause();
            e.state = Entry.PAUSED;
        }
    }

    private static void stop(Entry e) {
        pause(e);
        if (e.state == Entry.PAUSED) {
            e.controller.stop();
            e.state = Entry.STOPPED;
        }
    }

    private void destroy(Entry e) {
        stack.remove(e);
        taskRoot();
        if (!e.activity.isDestroyed()) {
            stop(e);
            e.controller.destroy();
        }
    }

    /**
     * Lets the main thread and the app's background work (network, database) run until quiet: every
     * request the app has sent is answered (the server's count), the app's threads have handed on what
     * came back and the main looper has run it. The clock moves a frame (16 ms) a step only while nothing
     * is busy, so a step waiting on the server does not bring the app's timers closer.
     */
    private void settle() throws Exception {
        long until = System.currentTimeMillis() + 15000;
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < until; ) {
            boolean busy = busy();
            if (busy) {
                ShadowLooper.shadowMainLooper().idle();
            } else {
                ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            }
            if (follow() | loadPages()) {
                quiet = 0;
            } else {
                quiet = busy || !ShadowLooper.shadowMainLooper().isIdle() ? 0 : quiet + 1;
                Thread.sleep(10);
            }
        }
    }

    /** Whether the server is answering a request, or a thread of the app's (this thread's group) other than this one runs or waits for a lock. */
    private static boolean busy() {
        Object requests = System.getProperties().get(IN_PROGRESS);
        if (requests instanceof Number && ((Number) requests).intValue() > 0) {
            return true;
        }
        Thread[] threads = new Thread[Thread.activeCount() + 16];
        for (int i = Thread.currentThread().getThreadGroup().enumerate(threads) - 1; i >= 0; i--) {
            Thread.State state = threads[i].getState();
            if (threads[i] != Thread.currentThread() && (state == Thread.State.RUNNABLE || state == Thread.State.BLOCKED)) {
                return true;
            }
        }
        return false;
    }

    // ---- fingers ----

    private void tap(String what) {
        View v = find(what);
        if (v == null) {
            throw new IllegalArgumentException("nothing on the screen is " + what);
        }
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            ViewParent p = c.getParent();
            if (p instanceof AdapterView && !(p instanceof android.widget.Spinner)) {
                AdapterView<?> list = (AdapterView<?>) p;
                int position = list.getPositionForView(c);
                list.performItemClick(c, position, list.getItemIdAtPosition(position));
                return;
            }
            if (c.isClickable() || c.hasOnClickListeners()) {
                v = c;
                break;
            }
        }
        if (!v.isEnabled()) { // a phone drops a touch on a disabled view
            System.out.println("(" + what + " is disabled: the tap does nothing)");
            return;
        }
        v.performClick();
    }

    private void back() {
        List<Dialog> dialogs = dialogs();
        if (!dialogs.isEmpty()) {
            dialogs.get(dialogs.size() - 1).onBackPressed();
        } else if (top() != null) {
            top().activity.onBackPressed();
        }
    }

    private void nav(String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        for (View v : visibleViews()) {
            if (v instanceof BottomNavigationView && ((BottomNavigationView) v).getMenu().findItem(id) != null) {
                ((BottomNavigationView) v).setSelectedItemId(id);
                return;
            }
            Menu menu = v instanceof androidx.appcompat.widget.Toolbar ? ((androidx.appcompat.widget.Toolbar) v).getMenu()
                    : v instanceof android.widget.Toolbar ? ((android.widget.Toolbar) v).getMenu() : null;
            if (menu != null && menu.findItem(id) != null) {
                menu.performIdentifierAction(id, 0);
                return;
            }
        }
        if (!shadowOf(top().activity).clickMenuItem(id)) {
            System.out.println("(menu item " + name + " not handled)");
        }
    }

    // ---- the push channel and the status bar ----

    private void push(Map<String, String> data) throws Exception {
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        if (services.isEmpty()) {
            throw new IllegalStateException("the manifest names no service for com.google.firebase.MESSAGING_EVENT");
        }
        Bundle extras = new Bundle();
        data.forEach(extras::putString);
        RemoteMessage message = new RemoteMessage(extras);
        ServiceController<? extends FirebaseMessagingService> controller = Robolectric.buildService(Class.forName(
                services.get(0).serviceInfo.name, true, Device.class.getClassLoader()).asSubclass(FirebaseMessagingService.class));
        FirebaseMessagingService service = controller.create().get();
        Throwable[] thrown = new Throwable[1];
        Thread delivery = new Thread(() -> {
            try {
                service.onMessageReceived(message);
            } catch (Throwable t) {
                thrown[0] = t;
            }
        }, "push");
        delivery.start();
        while (delivery.isAlive()) {
            ShadowLooper.idleMainLooper();
            delivery.join(10);
        }
        controller.destroy();
        if (thrown[0] != null) {
            report(thrown[0]);
        }
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
    }

    private List<StatusBarNotification> notifications() {
        List<StatusBarNotification> list = new ArrayList<>();
        Collections.addAll(list, shadowOf(notificationManager()).getActiveNotifications());
        list.sort((a, b) -> Long.compare(b.getPostTime(), a.getPostTime())); // the status bar's order: the newest on top
        return list;
    }

    // ---- the browser engine ----

    /** What the browser engine holds for each WebView: the URL the app asked for, the page's URL, its HTML. */
    private final Map<WebView, String[]> pages = new java.util.WeakHashMap<>();

    /** WebView.postUrl, which Robolectric's WebView drops: the URL becomes the last loaded one, the body waits for the engine. */
    @org.robolectric.annotation.Implements(WebView.class)
    public static class PostingWebView extends org.robolectric.shadows.ShadowWebView {
        static final Map<WebView, String> POSTED = new java.util.WeakHashMap<>();
        @org.robolectric.annotation.RealObject private WebView real;

        @org.robolectric.annotation.Implementation
        protected void postUrl(String url, byte[] postData) {
            POSTED.put(real, new String(postData, StandardCharsets.UTF_8));
            loadUrl(url);
        }
    }

    /** Loads what the app asked a WebView to load (loadUrl, or postUrl with its body), as the browser engine would. */
    private boolean loadPages() throws Exception {
        boolean loaded = false;
        for (View v : visibleViews()) {
            String asked = v instanceof WebView ? shadowOf((WebView) v).getLastLoadedUrl() : null;
            if (asked != null && (pages.get(v) == null || !asked.equals(pages.get(v)[0]))) {
                pages.put((WebView) v, new String[] {asked, asked, ""});
                navigate((WebView) v, asked, PostingWebView.POSTED.remove(v));
                loaded = true;
            }
        }
        return loaded;
    }

    /** One navigation: each redirect is offered to the app's WebViewClient; what it leaves to the browser is fetched. */
    private void navigate(WebView web, String url, String form) throws Exception {
        WebViewClient client = shadowOf(web).getWebViewClient() != null ? shadowOf(web).getWebViewClient() : new WebViewClient();
        client.onPageStarted(web, url, null);
        String html = "";
        for (int hop = 0; hop < 10; hop++) {
            String host = Uri.parse(url).getHost();
            if (!url.startsWith("http") || !("127.0.0.1".equals(host) || "localhost".equals(host))) {
                System.out.println("[browser] not fetched (not on this machine): " + url);
                break;
            }
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setInstanceFollowRedirects(false);
            if (form != null) {
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
                form = null;
            }
            int code = c.getResponseCode();
            String location = c.getHeaderField("Location");
            java.io.InputStream body = code >= 400 ? c.getErrorStream() : c.getInputStream();
            html = body == null ? "" : new String(body.readAllBytes(), StandardCharsets.UTF_8);
            c.disconnect();
            if (code / 100 != 3 || location == null) {
                break;
            }
            String next = new URL(new URL(url), location).toString();
            if (client.shouldOverrideUrlLoading(web, request(next))) {
                return;
            }
            url = next;
            client.onPageStarted(web, url, null);
        }
        pages.get(web)[1] = url;
        pages.get(web)[2] = html;
        client.onPageFinished(web, url);
    }

    /** The user submits the page's first form: its inputs' values, or the values given as name=value. */
    private void page(Map<String, String> values) throws Exception {
        WebView web = null;
        for (View v : visibleViews()) {
            if (v instanceof WebView && pages.get(v) != null) {
                web = (WebView) v;
            }
        }
        if (web == null) {
            throw new IllegalStateException("no page loaded in a WebView on the screen");
        }
        String[] page = pages.get(web);
        int flags = java.util.regex.Pattern.CASE_INSENSITIVE | java.util.regex.Pattern.DOTALL;
        java.util.regex.Matcher f = java.util.regex.Pattern.compile("<form([^>]*)>(.*?)</form>", flags).matcher(page[2]);
        if (!f.find()) {
            throw new IllegalStateException("the page has no form");
        }
        StringBuilder form = new StringBuilder();
        java.util.regex.Matcher in = java.util.regex.Pattern.compile("<input([^>]*)>", flags).matcher(f.group(2));
        while (in.find()) {
            String name = attr(in.group(1), "name");
            if (name != null) {
                String value = values.containsKey(name) ? values.get(name) : attr(in.group(1), "value");
                form.append(form.length() > 0 ? "&" : "").append(java.net.URLEncoder.encode(name, "UTF-8")).append('=')
                        .append(java.net.URLEncoder.encode(value == null ? "" : value, "UTF-8"));
            }
        }
        String action = attr(f.group(1), "action");
        String target = new URL(new URL(page[1]), action == null ? page[1] : action).toString();
        if ("post".equalsIgnoreCase(attr(f.group(1), "method"))) {
            navigate(web, target, form.toString());
        } else {
            target += (target.contains("?") ? "&" : "?") + form;
            WebViewClient client = shadowOf(web).getWebViewClient();
            if (client == null || !client.shouldOverrideUrlLoading(web, request(target))) {
                navigate(web, target, null);
            }
        }
    }

    private static String attr(String tag, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\b" + name + "\\s*=\\s*[\"']([^\"']*)[\"']",
                java.util.regex.Pattern.CASE_INSENSITIVE).matcher(tag);
        return m.find() ? m.group(1) : null;
    }

    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return true;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return new HashMap<>();
            }
        };
    }

    // ---- the screen ----

    /** The window roots on screen: the top activity's and the windows above it (dialogs, sheets). */
    private List<View> windows() {
        List<View> roots = new ArrayList<>();
        if (top() == null) {
            return roots;
        }
        List<View> all = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        int from = all.indexOf(top().activity.getWindow().getDecorView());
        for (int i = Math.max(from, 0); i < all.size(); i++) {
            if (all.get(i).getVisibility() == View.VISIBLE && all.get(i).isAttachedToWindow()) {
                roots.add(all.get(i));
            }
        }
        return roots;
    }

    private List<Dialog> dialogs() {
        List<Dialog> list = new ArrayList<>();
        List<View> roots = windows();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && roots.contains(d.getWindow().getDecorView())) {
                list.add(d);
            }
        }
        list.sort((a, b) -> roots.indexOf(a.getWindow().getDecorView()) - roots.indexOf(b.getWindow().getDecorView()));
        return list;
    }

    private List<View> visibleViews() {
        List<View> out = new ArrayList<>();
        for (View root : windows()) {
            collect(root, out);
        }
        return out;
    }

    private static void collect(View v, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private View need(String idName) {
        View v = find(idName);
        if (v == null) {
            throw new IllegalArgumentException("nothing on the screen is " + idName);
        }
        return v;
    }

    /** In the topmost window (a finger reaches no other), the view with that id name, else with that text or description. */
    private View find(String what) {
        List<View> views = new ArrayList<>();
        List<View> roots = windows();
        if (!roots.isEmpty()) {
            collect(roots.get(roots.size() - 1), views);
        }
        java.util.regex.Matcher nth = java.util.regex.Pattern.compile("(.+)#(\\d+)").matcher(what);
        if (nth.matches()) { // <id-name>#<n>: the n-th view with that id name, in screen order
            int n = Integer.parseInt(nth.group(2));
            for (View v : views) {
                if (nth.group(1).equals(idName(v)) && --n == 0) {
                    return v;
                }
            }
        }
        Collections.reverse(views);
        for (View v : views) {
            if (what.equals(idName(v))) {
                return v;
            }
        }
        for (View v : views) {
            if (v instanceof TextView && what.equals(((TextView) v).getText().toString())
                    || v.getContentDescription() != null && what.equals(v.getContentDescription().toString())) {
                return v;
            }
        }
        return null;
    }

    private String idName(View v) {
        if (v.getId() == View.NO_ID) {
            return null;
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (android.content.res.Resources.NotFoundException e) {
            return String.format("0x%x", v.getId());
        }
    }

    private void print() {
        StringBuilder out = new StringBuilder();
        Entry top = top();
        if (top == null) {
            out.append("== no activity: the app is closed\n");
        } else {
            out.append("== activity ").append(top.activity.getClass().getName());
            if (stack.size() > 1) {
                out.append("  (task: ").append(stack.size()).append(" activities)");
            }
            out.append('\n');
            if (top.activity instanceof FragmentActivity) {
                fragments(((FragmentActivity) top.activity).getSupportFragmentManager().getFragments(), "  ", out);
            }
            List<Dialog> dialogs = dialogs();
            for (View root : windows()) {
                Dialog dialog = null;
                for (Dialog d : dialogs) {
                    if (d.getWindow().getDecorView() == root) {
                        dialog = d;
                    }
                }
                out.append("-- window: ").append(root == top.activity.getWindow().getDecorView() ? "activity"
                        : dialog != null ? "dialog " + type(dialog) + owner(dialog) : type(root)).append('\n');
                views(root, "  ", out);
            }
        }
        for (View v : visibleViews()) {
            if (v instanceof Snackbar.SnackbarLayout) {
                List<View> inside = new ArrayList<>();
                collect(v, inside);
                for (View t : inside) {
                    if (t instanceof TextView && !(t instanceof android.widget.Button)) {
                        out.append("snackbar: \"").append(text(((TextView) t).getText())).append("\"\n");
                        break;
                    }
                }
            }
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            out.append("toast: \"").append(text(ShadowToast.getTextOfLatestToast())).append("\"\n");
        }
        int i = 0;
        for (StatusBarNotification n : notifications()) {
            Bundle x = n.getNotification().extras;
            out.append("notification ").append(++i).append(": \"").append(text(x.getCharSequence(Notification.EXTRA_TITLE)))
                    .append("\" \"").append(text(x.getCharSequence(Notification.EXTRA_TEXT))).append("\"\n");
        }
        System.out.print(out);
        System.out.flush();
    }

    /** " of <DialogFragment>" when a DialogFragment of the top activity shows that dialog. */
    private String owner(Dialog dialog) {
        List<Fragment> all = new ArrayList<>();
        if (top().activity instanceof FragmentActivity) {
            all.addAll(((FragmentActivity) top().activity).getSupportFragmentManager().getFragments());
        }
        for (int i = 0; i < all.size(); i++) {
            Fragment f = all.get(i);
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() == dialog) {
                return " of " + type(f);
            }
            if (f.isAdded()) {
                all.addAll(f.getChildFragmentManager().getFragments());
            }
        }
        return "";
    }

    private void fragments(List<Fragment> list, String indent, StringBuilder out) {
        for (Fragment f : list) {
            if (!f.isAdded() || f.isHidden() || !(f.isVisible() || f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null)) {
                continue;
            }
            out.append(indent).append(f instanceof DialogFragment ? "dialog fragment " : "fragment ").append(type(f));
            View container = f.getView() != null && f.getView().getParent() instanceof View ? (View) f.getView().getParent() : null;
            if (container != null && idName(container) != null && !(f instanceof DialogFragment)) {
                out.append(" in @").append(idName(container));
            }
            out.append('\n');
            fragments(f.getChildFragmentManager().getFragments(), indent + "  ", out);
        }
    }

    /** Prints the views worth a line (an id, a text, a click, a check), children indented under them. */
    private void views(View v, String indent, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(v);
        StringBuilder line = new StringBuilder();
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (t.getText().length() > 0) {
                line.append(" \"").append(text(t.getText())).append('"');
            } else if (t.getHint() != null) {
                line.append(" hint \"").append(text(t.getHint())).append('"');
            } else if (v instanceof EditText) {
                line.append(" \"\"");
            }
        }
        if (v.getContentDescription() != null && !(v instanceof TextView)) {
            line.append(" desc \"").append(text(v.getContentDescription())).append('"');
        }
        if (v instanceof WebView && pages.get(v) != null) {
            String shown = pages.get(v)[2].replaceAll("(?i)<input[^>]*name=[\"']([^\"']*)[\"'][^>]*>", " [$1] ")
                    .replaceAll("(?s)<head.*?</head>|<[^>]*>", " ").replaceAll("\\s+", " ").trim();
            line.append(" url ").append(pages.get(v)[1]).append(" page \"").append(text(shown)).append('"');
        }
        if (v.getParent() instanceof ViewGroup && v.getParent().getParent() instanceof BottomNavigationView
                && ((BottomNavigationView) v.getParent().getParent()).getBadge(v.getId()) != null
                && ((BottomNavigationView) v.getParent().getParent()).getBadge(v.getId()).isVisible()) {
            line.append(" badge ").append(((BottomNavigationView) v.getParent().getParent()).getBadge(v.getId()).getNumber());
        }
        boolean checkable = v instanceof Checkable && !(v instanceof MaterialButton && !((MaterialButton) v).isCheckable());
        // a view with an id is worth a line unless it is one of the layout's own groups, which its children show
        boolean named = id != null && v.getId() >>> 24 != 0x01 && v.getClass() != View.class && !(v instanceof android.widget.Space)
                && (!(v instanceof ViewGroup) || v.getClass().getName().startsWith("kz.") || v instanceof RecyclerView
                || v instanceof AdapterView || v instanceof ViewPager || v instanceof ViewPager2 || v instanceof WebView
                || v instanceof android.widget.ScrollView || v instanceof androidx.core.widget.NestedScrollView
                || v instanceof BottomNavigationView || v instanceof androidx.appcompat.widget.Toolbar);
        boolean worth = named || line.length() > 0 || v.hasOnClickListeners() || checkable;
        if (checkable) {
            line.append(((Checkable) v).isChecked() ? " checked" : " unchecked");
        }
        if (v.isSelected() && !(v instanceof TextView) && worth) {
            line.append(" selected");
        }
        if (!v.isEnabled() && worth) {
            line.append(" disabled");
        }
        String inner = indent;
        if (worth) {
            out.append(indent).append(id != null ? "@" + id + " " : "").append(type(v)).append(line);
            if (v.hasOnClickListeners() && !(v instanceof android.widget.Button)) {
                out.append(" (clickable)");
            }
            out.append('\n');
            inner = indent + "  ";
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                views(((ViewGroup) v).getChildAt(i), inner, out);
            }
        }
    }

    private static String type(Object o) {
        Class<?> c = o.getClass();
        while (c.getSimpleName().isEmpty()) {
            c = c.getSuperclass();
        }
        return c.getSimpleName();
    }

    private static String text(CharSequence s) {
        return s == null ? "" : s.toString().replace("\n", "\\n").replace("\"", "\\\"");
    }

    // ---- the screenshot ----

    /** Draws the activity's window and the windows above it (dimmed behind, placed by their gravity). */
    private void screenshot(String file) throws Exception {
        List<View> roots = windows();
        if (roots.isEmpty()) {
            throw new IllegalStateException("no window on the screen");
        }
        View decor = roots.get(0);
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        for (View root : roots.subList(1, roots.size())) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (255 * lp.dimAmount), 0, 0, 0));
            }
            int x = (decor.getWidth() - root.getWidth()) / 2;
            int vertical = lp.gravity & Gravity.VERTICAL_GRAVITY_MASK;
            int y = vertical == Gravity.BOTTOM ? decor.getHeight() - root.getHeight()
                    : vertical == Gravity.TOP ? 0 : (decor.getHeight() - root.getHeight()) / 2;
            canvas.save();
            canvas.translate(x, y);
            root.draw(canvas);
            canvas.restore();
        }
        try (OutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("saved " + file + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }
}
