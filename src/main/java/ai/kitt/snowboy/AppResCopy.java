/*
 * Copies the hotword detector's two resource files from the app's assets into a snowboy folder on
 * external storage, where the recorder later opens them by path. workSpace builds that path, and
 * the constants name the copied files and the saved recording.
 */
package ai.kitt.snowboy;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AppResCopy {

    private static final String TAG = AppResCopy.class.getSimpleName();

    public static final String ACTIVE_RES = "common.res";
    public static final String ACTIVE_UMDL = "snowboy.umdl";
    public static final String SAVE_AUDIO = "recording.pcm";

    // The folder on external storage that holds the detector's resources and the saved audio
    public static String workSpace() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/snowboy/";
    }

    public static void copyResFromAssetsToSD(Context context) {
        // mkdirs returns false without throwing when the folder already exists or cannot be made;
        // a real failure shows up as an IOException when the output stream opens.
        new File(workSpace()).mkdirs();
        for (String name : new String[] {ACTIVE_RES, ACTIVE_UMDL}) {
            try (InputStream in = context.getAssets().open(name);
                 OutputStream out = new FileOutputStream(workSpace() + name)) {
                byte[] buffer = new byte[8192];
                int read;
                // read returns -1 at the end of the asset, which ends the loop.
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            } catch (IOException e) {
                // A failed file is logged and skipped, so the loop still tries the other one and
                // the method never throws.
                Log.e(TAG, "Could not copy " + name, e);
            }
        }
    }
}
