/*
 * Opens the main screen, prints every item its room list shows, then draws the window's decor view
 * into an ARGB bitmap and saves it as a PNG in the working directory. The looper has to be idled
 * before drawing so the view has real dimensions.
 */
package com.welnenix.main.activity;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.welnenix.Backend;
import com.welnenix.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (build/run start), not part of the test run: launches the app's launcher against the
 * running backend stand-in, prints the rooms it lists and writes the screen to launcher.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherStart {

    @Test
    public void start() throws Exception {
        MainActivity main = Backend.launch();
        ListView list = main.findViewById(R.id.list);
        // Each item is printed through its toString, so the output shows whatever that item type
        // renders.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            System.out.println("room: " + list.getAdapter().getItem(i));
        }
        // Runs pending layout first. Without it the decor view can still measure 0×0, and
        // createBitmap throws on a zero width or height.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("launcher.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
