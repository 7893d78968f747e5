package com.gm99.newseal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class GameFileProviderTest {

    // FileProvider keeps its roots in a static cache, so one test method holds all cases.
    private static final String AUTHORITY = "com.elnonix.rzhuandaqian.fileprovider";

    @Test
    public void appFileGetsContentUriThatReadsBackOthersAreRefused() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getFilesDir(), "save.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("存档".getBytes(StandardCharsets.UTF_8));
        }

        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, file);

        assertEquals("content://" + AUTHORITY + "/files/save.txt", uri.toString());
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getContentResolver().openInputStream(uri), StandardCharsets.UTF_8))) {
            assertEquals("存档", reader.readLine());
        }
        File outside = new File(context.getCacheDir(), "tmp.txt");
        assertThrows(IllegalArgumentException.class, () -> FileProvider.getUriForFile(context, AUTHORITY, outside));
    }
}
