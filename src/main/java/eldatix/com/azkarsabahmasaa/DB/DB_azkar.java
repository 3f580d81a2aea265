/*
 * Installs a prebuilt SQLite file from the app's assets into the app's databases folder.
 * createDataBase copies the asset only when no file exists there yet. openDataBase opens that copy
 * read-only, and close shuts both that handle and the helper's own connection. onCreate and
 * onUpgrade do no schema work, since the tables come from the copied file.
 */
package eldatix.com.azkarsabahmasaa.DB;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DB_azkar extends SQLiteOpenHelper {

    private static String DB_PATH;
    private static String DB_NAME = "azkar.sqlite";
    private SQLiteDatabase myDataBase;
    private final Context myContext;


    public DB_azkar(Context context) {

        super(context, DB_NAME, null, 1);
        this.myContext = context;
        DB_PATH = getDatabasePath(context);
    }

    /**
     * Derives the databases folder from the files folder, so "/data/data/pkg/files" becomes
     * "/data/data/pkg/databases/". The trailing slash lets the file name be appended directly.
     */
    public static String getDatabasePath(Context context) {
        return context.getFilesDir().getPath().replace("files", "databases") + "/";
    }

    public void createDataBase() {
        // An existing file is never replaced by the asset.
        if (checkDataBase())
            return;
        try {
            copyDataBase();
        } catch (IOException e) {
            Log.e("mturky", "createDataBase: " + e.getMessage());
        }
    }

    private boolean checkDataBase() {
        File dbFile = new File(DB_PATH + DB_NAME);
        return dbFile.exists();

    }

    private void copyDataBase() throws IOException {

        InputStream myInput = myContext.getAssets().open("databases/" + DB_NAME);
        new File(DB_PATH).mkdirs();
        String outFileName = DB_PATH + DB_NAME;
        OutputStream myOutput = new FileOutputStream(outFileName);
        byte[] buffer = new byte[1024];
        int length;
        // Copies up to 1024 bytes at a time, writing only the count actually read, until read
        // returns -1 at the end of the stream.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        myOutput.flush();
        myOutput.close();
        myInput.close();

    }

    public void openDataBase() throws SQLException {
        String myPath = DB_PATH + DB_NAME;
        myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);


    }

    @Override
    public synchronized void close() {
        if (myDataBase != null)
            myDataBase.close();
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        Log.d("mturky", "on create database");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {

    }


}
