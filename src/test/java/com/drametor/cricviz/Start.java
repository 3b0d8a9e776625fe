package com.drametor.cricviz;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Paths;

/**
 * The start: launches the app as a user would, with Robolectric as its host and the feed stand-in
 * serving stubs/feed (or the folder given as -Dfeed=...). It follows each activity and service the
 * app starts until none comes for 3 s, then prints the texts the screen shows and saves it as
 * target/start.png. Run with `mvn test -Dtest=Start`; the test command leaves it out.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Host.startFeed(Paths.get(System.getProperty("feed", "stubs/feed")));
        Activity screen = Host.startApp();

        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getName());
        Host.texts(root).forEach(text -> System.out.println("  " + text));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/start.png");
    }
}
