import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.domain.util.PropertyUtil;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import matrix.db.Context;
import matrix.db.JPO;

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

    private static final String ATTRIBUTE_PREVIOUS_STATE = PropertyUtil.getSchemaProperty("attribute_PreviousState");

    /**
     * The state the object (map entry "id") held before it was put on hold or cancelled, as
     * recorded by setPreviousState; "" when none was recorded.
     */
    public String getPreviousState(Context context, String[] args) throws Exception
    {
        Map programMap = (Map) JPO.unpackArgs(args);
        return DomainObject.newInstance(context, (String) programMap.get("id")).getAttributeValue(context, ATTRIBUTE_PREVIOUS_STATE);
    }

    /**
     * Records the state (map entry "current") as the previous state of the object (map entry
     * "id"), to which it returns when taken off hold; returns that state.
     */
    public String setPreviousState(Context context, String[] args) throws Exception
    {
        Map programMap = (Map) JPO.unpackArgs(args);
        String state = (String) programMap.get("current");
        DomainObject.newInstance(context, (String) programMap.get("id")).setAttributeValue(context, ATTRIBUTE_PREVIOUS_STATE, state);
        return state;
    }

    /**
     * Mails the task's assignees (map entries "assigneeList", "objectId", "event") the message of
     * the event about the task. No mail server is reached: the mail is kept on the context, with
     * the names it goes to and its message.
     */
    public void sendTaskMailHelper(Context context, String[] args) throws Exception
    {
        Map programMap = (Map) JPO.unpackArgs(args);
        String taskName = DomainObject.newInstance(context, (String) programMap.get("objectId")).getName(context);
        Map<String, Object> mail = new HashMap<>();
        mail.put("to", programMap.get("assigneeList"));
        mail.put("message", getMessage(context, "emxProgramCentral.TaskMail." + programMap.get("event"),
            new String[] { "TaskName" }, new String[] { taskName }, null));
        context.getMails().add(mail);
    }
}
