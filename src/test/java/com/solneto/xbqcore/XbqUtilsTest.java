/*
 * Checks two helper classes on the shared test base. For
 * ShellCommandUtils.getAllDangerPermissions, it checks that the list holds dangerous permissions,
 * including one outside the android namespace, and no INTERNET and no group entries. For
 * FileUtils, it checks extension parsing, missing paths, folder creation, overwriting, copying and
 * recursive deletion, all inside a temp directory.
 */
package com.solneto.xbqcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solneto.phonerecording.AppTestBase;
import com.solneto.xbqcore.utils.FileUtils;
import com.solneto.xbqcore.utils.ShellCommandUtils;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

public class XbqUtilsTest extends AppTestBase {

    @Test
    public void dangerPermissionsParsedFromPm() {
        List<String> permissions = ShellCommandUtils.getAllDangerPermissions();
        assertTrue(permissions.contains("android.permission.READ_PHONE_STATE"));
        assertTrue(permissions.contains("android.permission.RECORD_AUDIO"));
        assertTrue(permissions.contains("com.android.voicemail.permission.ADD_VOICEMAIL"));
        assertFalse(permissions.contains("android.permission.INTERNET"));
        for (String p : permissions) {
            assertFalse(p, p.contains("group"));
        }
    }

    @Test
    public void fileRules() throws Exception {
        assertEquals(".txt", FileUtils.getFileExtension("a/b.txt"));
        // The extension runs from the last dot to the end, even across a slash, so "a.b/c" gives
        // ".b/c"; a name with no dot gives "".
        assertEquals(".b/c", FileUtils.getFileExtension("a.b/c"));
        assertEquals("", FileUtils.getFileExtension("abc"));
        assertFalse(FileUtils.exists(""));

        File dir = Files.createTempDirectory("xbq").toFile();
        File file = new File(dir, "sub/f.txt");
        FileUtils.confirmFolderExist(file.getParent());
        assertTrue(FileUtils.wirteString(file, "long content"));
        // Writing shorter text over longer must replace the whole file, not leave a tail of "long
        // content"; the read-back below checks for exactly "short".
        assertTrue(FileUtils.wirteString(file, "short"));
        assertEquals("short", new String(Files.readAllBytes(file.toPath()), "utf-8"));
        FileUtils.copyFile(file.getPath(), dir + "/copy.txt");
        assertTrue(FileUtils.isFile(dir + "/copy.txt"));
        // Deleting the directory path must also remove what it still holds, sub/f.txt and
        // copy.txt, for dir.exists() to turn false.
        FileUtils.deleteFile(dir.getPath());
        assertFalse(dir.exists());
    }
}
