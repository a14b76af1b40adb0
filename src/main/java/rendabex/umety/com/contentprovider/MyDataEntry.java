/*
 * Plain holder for one user activity record; its fields mostly mirror the columns Util defines,
 * and Util creates one in its constructor.
 */
package rendabex.umety.com.contentprovider;

public class MyDataEntry {
    public int activityID;
    public int userID;
    public String userName;
    public String packageID;
    public String packageName;
    public String levelID;
    public String questionID;
    public String correctness;
    public String hintUsed;
    public int userAttempts;
    public int userScore;
    public String language;
    public String attemptedOn;
    public int mode;
}
