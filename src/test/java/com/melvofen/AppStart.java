package com.melvofen;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.melvofen.model.ImageItem;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import dorvavio.buzzapps.mobi.MainActivity;

/**
 * The start, not a test (the README's start command runs it): starts the Pinterest stand-in,
 * points the app at it, launches MainActivity under Robolectric, lets the first page load, prints
 * what the screen shows and saves it as target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends StandInTestCase {
    @Test
    public void start() throws Exception {
        MainActivity activity = startMain();
        waitFor(() -> ((ImageView) row(activity, 0).itemView.findViewById(R.id.image)).getDrawable() != null);
        // lets Picasso's fade-in finish
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }

        System.out.println("progress bar shown: " + (activity.findViewById(R.id.progressBar).getVisibility() == View.VISIBLE));
        System.out.println("no-connection view shown: " + (activity.findViewById(R.id.noWifi).getVisibility() == View.VISIBLE));
        int rows = list(activity).getItemCount();
        for (int position = 0; position < rows; position++) {
            ImageItem item = row(activity, position).item;
            System.out.println((position + 1) + ". " + item.getDescription() + " | " + item.getAuthor()
                    + " | heart " + (item.isFavorite() ? "filled" : "empty"));
        }
        System.out.println("screen saved as target/screen.png");
    }
}
