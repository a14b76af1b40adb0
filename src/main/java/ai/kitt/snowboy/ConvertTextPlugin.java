/*
 * Turns HTML-bearing text into plain text by parsing it twice, so double-escaped input like
 * &amp;lt;b&amp;gt; decodes fully.
 */
package ai.kitt.snowboy;

import android.text.Html;
import android.text.Spanned;

public class ConvertTextPlugin {

    public static String getTextfromPlugin(String text)
    {
        Spanned htmlAsSpanned = Html.fromHtml(Html.fromHtml(text).toString());
        return htmlAsSpanned.toString();
    }


}
