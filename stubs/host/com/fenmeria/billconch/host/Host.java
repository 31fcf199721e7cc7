/*
 * Stand-in for the host program, Android's activity manager, as far as this app needs it under
 * Robolectric: it keeps the activity stack, starts each activity that the app asks for (results
 * included), finishes and resumes as a phone does, runs the main looper, and shows what is on the
 * screen (its texts, and the screen drawn as a PNG).
 */
package com.fenmeria.billconch.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmeria.billconch.Utils.PlayVoicePromt;
import com.fenmeria.billconch.ble.CommandLampBLL;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class Host {
    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
    }

    static {
        // Android ends the app's process when the app calls System.exit. Here that process is the
        // test run itself, so the host turns the app's exit into an exception for its caller.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                for (StackTraceElement frame : Thread.currentThread().getStackTrace()) {
                    if (frame.getClassName().startsWith("com.fenmeria.billconch.activity")) {
                        throw new SecurityException("the app exits with " + status);
                    }
                }
            }
        });
    }

    private final List<Entry> stack = new ArrayList<>();
    /** Intents the app sent outside itself (settings screens and the like). */
    public final List<Intent> outside = new ArrayList<>();

    /** Launches an activity as the launcher does and lets the app run until idle. */
    public static Host launch(Class<? extends Activity> activity) {
        // A new process: the app's singletons start empty.
        CommandLampBLL.woodenLampBLL = null;
        PlayVoicePromt.promt = null;
        Host host = new Host();
        host.push(new Intent(Intent.ACTION_MAIN).setClassName("com.fenmeria.billconch", activity.getName()), -1);
        host.run(0);
        return host;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** Lets the phone run for the given time, in steps of 100 ms of the main looper's clock. */
    public void run(long millis) {
        long step = 100;
        for (long done = 0; ; done += step) {
            ShadowLooper.idleMainLooper();
            settle();
            if (done >= millis) {
                return;
            }
            ShadowLooper.idleMainLooper(step, TimeUnit.MILLISECONDS);
            settle();
        }
    }

    /**
     * Lets the phone run in real time too, for the app's java.util.Timer timeouts, which count
     * real time while the main looper's clock is moved along with them.
     */
    public void runInRealTime(long millis) throws InterruptedException {
        for (long done = 0; done < millis; done += 100) {
            Thread.sleep(100);
            run(100);
        }
    }

    /** The user presses back: the key goes down and up on the showing dialog, else on the top activity. */
    public void back() {
        Dialog dialog = dialog();
        if (dialog != null) {
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (top() != null) {
            top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        run(0);
    }

    public void click(int id) {
        View view = find(id);
        if (view == null) {
            throw new IllegalStateException("nothing on the screen has id " + id);
        }
        view.performClick();
        run(0);
    }

    /** A view of the dialog on top, else of the top activity. */
    @SuppressWarnings("unchecked")
    public <T extends View> T find(int id) {
        Dialog dialog = dialog();
        if (dialog != null && dialog.findViewById(id) != null) {
            return (T) dialog.findViewById(id);
        }
        return top() == null ? null : (T) top().findViewById(id);
    }

    /** The latest dialog that is still showing, if any. */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The visible texts of the screen, the showing dialog's after the activity's, and the latest toast. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        if (top() != null) {
            collect(top().getWindow().getDecorView(), texts);
        }
        Dialog dialog = dialog();
        if (dialog != null) {
            texts.add("[dialog]");
            collect(dialog.getWindow().getDecorView(), texts);
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null) {
            texts.add("[toast] " + ShadowToast.getTextOfLatestToast());
        }
        return texts;
    }

    /** Draws the screen (the top activity, with a showing dialog over it) into a PNG file. */
    public File snap(String name) throws IOException {
        View decor = top().getWindow().getDecorView();
        int width = Math.max(decor.getWidth(), 1);
        int height = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = dialog();
        if (dialog != null) {
            canvas.drawColor(Color.argb(100, 0, 0, 0));
            View window = dialog.getWindow().getDecorView();
            if (window.getWidth() == 0) {
                window.measure(View.MeasureSpec.makeMeasureSpec(width * 9 / 10, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
                window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
            }
            canvas.save();
            canvas.translate((width - window.getWidth()) / 2f, (height - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Starts what the app asked for, and finishes what the app finished, until nothing changes. */
    private void settle() {
        boolean changed = true;
        while (changed) {
            changed = false;
            for (int i = stack.size() - 1; i >= 0 && !changed; i--) {
                Activity activity = stack.get(i).controller.get();
                ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
                if (next != null) {
                    ComponentName component = next.intent.getComponent();
                    if (component != null && component.getPackageName().equals(activity.getPackageName())) {
                        clearTop(next.intent);
                        Entry below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
                        if (below != null) {
                            below.controller.pause();
                        }
                        push(next.intent, next.requestCode);
                        if (below != null) {
                            below.controller.stop();
                        }
                    } else {
                        outside.add(next.intent);
                    }
                    changed = true;
                } else if (activity.isFinishing()) {
                    finish(i);
                    changed = true;
                }
            }
        }
    }

    private void clearTop(Intent intent) {
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) == 0) {
            return;
        }
        for (int i = 0; i < stack.size(); i++) {
            if (stack.get(i).controller.get().getClass().getName().equals(intent.getComponent().getClassName())) {
                while (stack.size() > i) {
                    Entry entry = stack.remove(stack.size() - 1);
                    entry.controller.pause().stop().destroy();
                }
                return;
            }
        }
    }

    private void push(Intent intent, int requestCode) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            stack.add(new Entry(controller, requestCode));
            controller.setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void finish(int index) {
        Entry entry = stack.remove(index);
        Activity activity = entry.controller.get();
        boolean wasTop = index == stack.size();
        entry.controller.pause().stop().destroy();
        if (index > 0 && wasTop) {
            Entry below = stack.get(index - 1);
            if (entry.requestCode >= 0) {
                ShadowActivity shadow = shadowOf(activity);
                shadowOf(below.controller.get()).callOnActivityResult(entry.requestCode, shadow.getResultCode(), shadow.getResultIntent());
            }
            below.controller.restart().resume();
        }
    }
}
