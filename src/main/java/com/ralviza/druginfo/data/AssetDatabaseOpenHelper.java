/*
 * Puts the bundled drug.db asset at the app's database path. The first time, a background thread
 * copies it byte for byte; either way the listener then gets onFinish, or onError after a failed
 * copy. These callbacks are the only signal that the file is ready.
 */
package com.ralviza.druginfo.data;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetDatabaseOpenHelper {
    private Context context;
    private static final String DB_NAME="drug.db";
    DatabaseSetupListener listener;

    public AssetDatabaseOpenHelper(Context context, DatabaseSetupListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void openDatabase() {
        final File dbFile = context.getDatabasePath(DB_NAME);

        // Only the file's presence is checked, so an existing file is never recopied and a newer
        // asset is not picked up.
        if (!dbFile.exists()) {
            Thread copyThread=new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        copyDatabase(dbFile);
                        // Both callbacks here run on the copy thread, whereas the else branch
                        // below calls onFinish on the caller's thread before openDatabase returns.
                        listener.onFinish();

                    } catch (IOException e) {
                        // drop a partly copied file, so the next start copies the asset again
                        removeDatabase();
                        listener.onError(e.getMessage());
                        e.printStackTrace();
                    }
                }
            });
            copyThread.start();
        }
        else
        {
            listener.onFinish();
        }

    }
    private void removeDatabase()
    {
        context.getDatabasePath(DB_NAME).delete();
    }


    private void copyDatabase(File dbFile) throws IOException {
        InputStream is = context.getAssets().open(DB_NAME);
        OutputStream os = new FileOutputStream(dbFile);

        try {
            byte[] buffer = new byte[1024];
            int read;
            // Copies in 1024-byte chunks until read signals the end of the stream with -1.
            while ((read = is.read(buffer)) > 0) {
                os.write(buffer, 0, read);
            }

            os.flush();
        } finally {
            os.close();
            is.close();
        }
    }

    public interface DatabaseSetupListener {
        void onError(String error);

        void onFinish();
    }

}
