/*
 * Checks FileStorage and PreferenceStore under Robolectric. Saving twice under one name leaves a
 * single file holding only the second bytes, at a path under the external AirApp folder where the
 * space in the name has become an underscore. A value written with putString2 is read back with
 * getString, and magazine-list entries are found only when they match exactly.
 */
package app.storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import app.base.prefs.PreferenceStore;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void savesAFileUnderTheAppFolderAndReplacesIt() throws Exception {
        // Marks external storage as mounted, since the file is saved under its directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Writes a first file of one byte, which the second save under the same name must replace.
        FileStorage.saveFile(context, "boarding pass", new byte[]{1}, null);
        String path = FileStorage.saveFile(context, "boarding pass", new byte[]{2, 3}, null);

        assertEquals(new File(Environment.getExternalStorageDirectory(), "AirApp/boarding_pass").getAbsolutePath(), path);
        assertTrue(FileStorage.storageFileExists(path));
        // Only the second save's bytes remain, so the file was overwritten rather than appended
        // to.
        assertArrayEquals(new byte[]{2, 3}, Files.readAllBytes(new File(path).toPath()));
    }

    @Test
    public void preferencesWrittenUnderOneNameAreReadUnderTheOther() {
        PreferenceStore.putString2(context, "user_pref", "language", "it");
        assertEquals("it", PreferenceStore.getString(context, "user_pref", "language", ""));

        PreferenceStore.addToMagazineList(context, "user_pref", "issue-12");
        PreferenceStore.addToMagazineList(context, "user_pref", "issue-13");
        assertTrue(PreferenceStore.isInMagazineList(context, "user_pref", "issue-12"));
        // An entry matches only as a whole: "issue-1" is not found even though "issue-12" and
        // "issue-13" begin with it.
        assertFalse(PreferenceStore.isInMagazineList(context, "user_pref", "issue-1"));
    }
}
