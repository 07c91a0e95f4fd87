package com.brivivel.android.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host as a launcher would: the server stand-in on a loopback port, the
 * manifest's MAIN/LAUNCHER activity, then each activity the app opens. For every screen it prints
 * the texts shown and writes a screenshot to target/launch/. Run: mvn -B test -Dtest=Launch
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends AppTestBase {

    private final File outDir = new File("target/launch");
    private int screen;

    @Test
    public void launch() throws Exception {
        outDir.mkdirs();
        final Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        final List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        final Class<? extends Activity> first = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        System.out.println("launcher activity: " + first.getName());

        Activity activity = Robolectric.buildActivity(first, launcher).setup().get();
        idle(500);
        show(activity);
        final android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("the user answers the dialog with its negative button");
            dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        }
        idle(3000);

        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            System.out.println("opens " + next.getComponent().getClassName());
            final Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
            idle(3000);
            show(activity);
        }
    }

    private void show(Activity activity) throws Exception {
        screen++;
        final String name = String.format("%02d-%s", screen, activity.getClass().getSimpleName());
        System.out.println("== screen " + name + " ==");
        final List<View> roots = rootViews();
        final View decor = activity.getWindow().getDecorView();
        roots.removeIf(root -> root != decor && (!root.isShown() || activityOf(root.getContext()) != activity));
        roots.remove(decor);
        roots.add(0, decor);
        for (View root : roots) {
            printTexts(root);
        }
        final Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        for (View root : roots) {
            if (root != decor) {
                // a dialog: dim what is under it and centre it, as its window does
                canvas.drawColor(0x99000000);
            }
            canvas.save();
            canvas.translate(Math.max(0, (bitmap.getWidth() - root.getWidth()) / 2f),
                    Math.max(0, (bitmap.getHeight() - root.getHeight()) / 2f));
            root.draw(canvas);
            canvas.restore();
        }
        final File png = new File(outDir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getPath());
    }

    /**
     * Every window's root view, bottom first, so a dialog is drawn over its activity.
     */
    @SuppressWarnings("unchecked")
    private static List<View> rootViews() throws Exception {
        final Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        final Object instance = global.getMethod("getInstance").invoke(null);
        final Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        return new ArrayList<>((List<View>) views.get(instance));
    }

    private static Activity activityOf(android.content.Context context) {
        while (context instanceof android.content.ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            final CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println("  text: " + text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
