import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import java.util.Locale;
import matrix.db.Context;

/**
 * Utility program object of the application; its members come with the callers that use them.
 */
public class emxProgramCentralUtilBase_mxJPO
{
    public emxProgramCentralUtilBase_mxJPO(Context context, String[] args) throws Exception
    {
    }

    /**
     * Returns the locale of the context's user.
     */
    public static Locale getLocale(Context context)
    {
        return context.getLocale();
    }

    /**
     * Returns a string of a suite (ProgramCentral when suite is null) in the context's language,
     * with each {key} replaced by the value at the same index.
     */
    public static String getMessage(Context context, String key, String[] keys, String[] values, String suite)
    {
        String message = EnoviaResourceBundle.getProperty(context, suite == null ? "ProgramCentral" : suite, key,
                context.getSession().getLanguage());
        for (int i = 0; keys != null && i < keys.length; i++)
        {
            message = message.replace("{" + keys[i] + "}", values[i]);
        }
        return message;
    }
}
