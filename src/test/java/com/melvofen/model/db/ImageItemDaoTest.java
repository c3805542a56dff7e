/*
 * Runs the DAO against an in-memory Room database under Robolectric. It checks replace on insert,
 * delete by key and the failure of a lookup that finds nothing.
 */
package com.melvofen.model.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.Room;

import com.melvofen.model.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageItemDaoTest {
    /**
     * Every item shares one URL, so items differ only in the author passed in.
     */
    private static ImageItem item(String author) {
        ImageItem item = new ImageItem();
        item.setImageUrl("http://pins/1.png");
        item.setFavorite(true);
        item.setAuthor(author);
        item.setDescription("Lake");
        item.setWidth(600);
        item.setHeight(900);
        return item;
    }

    @Test
    public void insertReplacesTheRowOfTheSameUrlAndRemoveDeletesIt() {
        // In memory, so no file outlives the test; allowMainThreadQueries lets the blocking calls
        // run on the test thread.
        ImageItemDao dao = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries().build().imageItemDao();
        dao.insert(item("first.example"));
        dao.insert(item("second.example"));

        // Two inserts of one URL leave one row, and the second insert's values win.
        assertEquals(1, dao.getAllImageItems().blockingGet().size());
        ImageItem stored = dao.getImageItem("http://pins/1.png").blockingGet();
        assertEquals("second.example", stored.getAuthor());
        assertEquals("Lake", stored.getDescription());
        assertTrue(stored.isFavorite());
        assertEquals(900, stored.getHeight());

        // An item with a null author still deletes the row, since delete matches on the URL key
        // alone.
        dao.remove(item(null));
        assertTrue(dao.getAllImageItems().blockingGet().isEmpty());
        // A lookup with no row fails the Single instead of emitting a value.
        dao.getImageItem("http://pins/1.png").test().assertError(EmptyResultSetException.class);
    }
}
