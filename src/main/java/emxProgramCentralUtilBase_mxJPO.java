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
     * The ProgramCentral string of the key in the language (the session's when null), with each
     * ${NAME} of names replaced by the value at the same index.
     */
    public static String getMessage(Context context, String key, String[] names, String[] values, String language)
    {
        String message = EnoviaResourceBundle.getProperty(context, "ProgramCentral", key,
                language == null ? context.getSession().getLanguage() : language);
        for (int i = 0; names != null && i < names.length; i++)
        {
            message = message.replace("${" + names[i] + "}", values[i]);
        }
        return message;
    }
}
