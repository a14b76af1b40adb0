/*
 * Writes user activity records into a content provider reached through USER_URI and deletes them
 * by id range. SendDataToMasterApp packs sixteen values under the COL_ names, inserts them, and
 * returns the new row's last path segment. RemoveDataFromMasterApp deletes every row whose _ID
 * exceeds a given id. The column constants and CREATE_TAB_QUERY describe the same table layout.
 * Both methods take a Context on each call and keep it in the static context field.
 */
package rendabex.umety.com.contentprovider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

public class Util {

    public static final String DB_NAME = "UserActivity";
    public static final int DB_VERSION = 1;
    public static final String TAB_NAME = "T_UserActivity";
    public static final String COL_ID = "_ID";
    public static final String COL_USER_ID = "UserID";
    public static final String COL_USER_NAME = "UserName";
    public static final String COL_PACKAGE_ID = "PackageID";
    public static final String COL_PACKAGE_NAME = "PackageName";
    public static final String COL_LEVEL_ID = "LevelID";
    public static final String COL_QUESTION_ID = "QuestionID";
    public static final String COL_CORRECTNESS = "Correctness";
    public static final String COL_HINT_USED = "HintUsed";
    public static final String COL_USER_ATTEMPTS = "UserAttempts";
    public static final String COL_USER_SCORE = "UserScore";
    public static final String COL_LANGUAGE = "Language";
    public static final String COL_ATTEMPTED_ON = "AttemptedOn";
    public static final String COL_MODE = "Mode";
    public static final String COL_SET_ID = "SetId";
    public static final String COL_TIME_STAMP = "TimeStamp";
    public static final String COL_SKIPPED = "Skipped";
    /**
     * Builds the SQLite create statement: _ID is an autoincrement integer key, UserID,
     * UserAttempts, UserScore and Mode are integers, and every other column is text.
     */
    public static final String CREATE_TAB_QUERY = "create table "+TAB_NAME+"("+COL_ID+" integer primary key autoincrement" +
            ","+COL_USER_ID+" integer"+","+COL_USER_NAME+" text"+","+COL_PACKAGE_ID+" text"+","+COL_PACKAGE_NAME+" text"+
            ","+COL_LEVEL_ID+" text"+","+COL_QUESTION_ID+" text"+","+COL_CORRECTNESS+" text"+","+COL_HINT_USED+" text"+
            ","+COL_USER_ATTEMPTS+" integer"+","+COL_USER_SCORE+" integer"+","+COL_LANGUAGE+" text"+","+COL_ATTEMPTED_ON+
            " text"+","+COL_MODE+" integer"+","+COL_SET_ID+" text"+","+COL_TIME_STAMP+" text"+","+COL_SKIPPED+" text"+")";

    //URI of the Content Provider
    public static final Uri USER_URI=Uri.parse("content://com.example.bcsender.userdatacontentprovider/"+TAB_NAME);

    private static Util instance;
    private static Context context;
    /**
     * Replaced with a fresh MyDataEntry whenever a Util is constructed.
     */
    public static MyDataEntry entry;

    public static int SetContext(Context ctx){

        return 4;
    }

    /**
     * Constructing a Util also overwrites the static instance, so the most recent construction is
     * the one instance() returns.
     */
    Util(){
        instance = this;
        entry = new MyDataEntry();
    }

    /**
     * Lazily creates the shared Util on the first call and returns that same object afterwards,
     * unless the constructor runs again elsewhere.
     */
    public static Util instance(){
        if(instance == null){
            instance = new Util();
        }
        return  instance;
    }

    public static  int SampleFunction(){
        return  4;
    }

    public static  String tag = "umety-classes";

    /**
     * Each argument is stored under its matching column name; _ID is not supplied, and none of the
     * values are checked or converted.
     */
    public static String SendDataToMasterApp(Context ctx,String attemptedOn, String correctness, String hintUsed, String language, String levelId, int userScore, int userId, String questionId, String userName, String packageID, String packageName, int userAttempts, int mode,String setId,String timeStamp,String skipped){
        Log.d(tag,"SendDataToMasterApp called attempted on "+attemptedOn+" correctness "+correctness+" hintUsed "+hintUsed+" language "+language+" levelId "+levelId+" userScore "+userScore+" userId "+userId+" questionId "+questionId+" userName "+userName+" packageID "+packageID+" packageName "+packageName+" userAttempts "+userAttempts+" mode "+mode+" setId "+setId+" timeStamp "+timeStamp+" skipped "+skipped);

        // The context is kept in a static field and used to reach the ContentResolver for this
        // call.
        context = ctx;
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        Log.d(tag,"SendDataToMasterApp");
        values.put(COL_ATTEMPTED_ON,attemptedOn);
        values.put(COL_CORRECTNESS,correctness);
        values.put(COL_HINT_USED,hintUsed);
        values.put(COL_LANGUAGE,language);
        values.put(COL_LEVEL_ID,levelId);
        values.put(COL_USER_SCORE,userScore);
        values.put(COL_USER_ID,userId);
        values.put(COL_QUESTION_ID,questionId);
        values.put(COL_USER_NAME,userName);
        values.put(COL_PACKAGE_ID,packageID);
        values.put(COL_PACKAGE_NAME,packageName);
        values.put(COL_USER_ATTEMPTS,userAttempts);
        values.put(COL_MODE,mode);
        values.put(COL_SET_ID,setId);
        values.put(COL_TIME_STAMP,timeStamp);
        values.put(COL_SKIPPED,skipped);
        // The insert goes through the ContentResolver to whichever provider serves USER_URI, whose
        // path is the table name.
        Uri uri = resolver.insert(USER_URI, values);
        Log.d(tag,"after inserting data attempted on "+attemptedOn+" correctness "+correctness+" hintUsed "+hintUsed+" language "+language+" levelId "+levelId+" userScore "+userScore+" userId "+userId+" questionId "+questionId+" userName "+userName+" packageID "+packageID+" packageName "+packageName+" userAttempts "+userAttempts+" mode "+mode+" setId "+setId+" timeStamp "+timeStamp+" skipped "+skipped);
        // Returns the last segment of the returned Uri; for a result ending in /T_UserActivity/42
        // that is the string 42.
        return uri.getLastPathSegment();
    }

    /**
     * Deletes every row with _ID strictly greater than initialId and returns the count the
     * provider reports; with initialId 10, rows 11, 12 and later are removed and row 10 stays.
     */
    public static int RemoveDataFromMasterApp(Context ctx,int initialId){
        context = ctx;
        ContentResolver resolver = context.getContentResolver();
        // initialId is an int, so joining it into the selection gives a plain numeric comparison
        // and no selection arguments are needed.
        String selection = Util.COL_ID+ " > "+initialId;
        return resolver.delete(USER_URI, selection,null);
    }
}
