package fast.boost.cleaner.battery.optimize.security.speed.utils.ad;

import android.content.Context;

import java.io.File;

/**
 * Utility class for file deletion.
 */
public final class FileDeleter {

    /**
     * Deletes a file.
     * @param context Application context
     * @param fileName Name of the file to delete
     */
    public static void deleteFile(android.content.Context context, String fileName) {
        String dirPath;
        String filePath;
        // Get app files directory
        dirPath = context.getFilesDir().getAbsolutePath();
        // Ensure path ends with slash
        if (dirPath.endsWith("/")) {
            // A separator is added only when the directory path lacks one, so no double slash
            // appears. A fileName containing "/" reaches into a subdirectory.
            filePath = dirPath + fileName;
        } else {
            filePath = dirPath + "/" + fileName;
        }

        File file = new File(filePath);
        // Delete if file exists and is not a directory
        if (file.exists() && !file.isDirectory()) {
            // Missing files and directories are skipped. The delete result is not checked, so a
            // failed delete goes unnoticed.
            file.delete();
        }
    }
}
