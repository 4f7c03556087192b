/*
 * Waits for the startup library update to load six folios, then builds LibraryActivity through
 * create, start and resume. It pumps the main looper for three seconds so posted work can settle.
 * After that it walks the view tree depth first to collect visible text, and it draws the decor
 * view into a bitmap that it compresses to PNG. @Config fixes a 640 by 800 dp portrait screen at
 * mdpi, where one dp is one pixel.
 */
package at.belsatro.emag;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import at.belsatro.emag.library.model.LibraryModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: starts the app (MainApplication, then LibraryActivity) in
 * Robolectric with the publisher stand-in, prints the text on screen and writes
 * target/library.png. Its name keeps it out of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h800dp-port-mdpi")
public class StartApp extends AppTestCase {
    @Test
    public void start() throws Exception {
        LibraryModel model = get(LibraryModel.class);
        // The same count that AppTestCase.startedLibrary waits for; the activity is built only
        // after the model holds every folio.
        waitFor(() -> model.getFolios().size() == 6);
        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        long end = System.currentTimeMillis() + 3000;
        // waitFor(() -> true) idles the main looper once per pass, and the sleep lets background
        // threads post more work between passes.
        while (System.currentTimeMillis() < end) {
            waitFor(() -> true);
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collectText(root, text);
        System.out.println("Screen text:" + text);
        // Sized from the decor view after layout, so the screen qualifiers decide the image size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/library.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window written to " + png.getAbsolutePath());
    }

    private static void collectText(View view, StringBuilder text) {
        // Both INVISIBLE and GONE views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text views add nothing; each text goes on its own indented line in tree order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
