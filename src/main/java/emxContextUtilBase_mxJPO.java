import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MqlUtil;
import matrix.db.Context;

/**
 * Context utility program object: raises messages to the user of the context.
 */
public class emxContextUtilBase_mxJPO
{
    public emxContextUtilBase_mxJPO(Context context, String[] args) throws Exception
    {
    }

    /**
     * Raises a notice with the message, which the host shows to the user.
     */
    public static void mqlNotice(Context context, String message) throws FrameworkException
    {
        MqlUtil.mqlCommand(context, "notice $1", message);
    }

    /**
     * Raises an error with the message, which the host shows to the user.
     */
    public static void mqlError(Context context, String message) throws FrameworkException
    {
        MqlUtil.mqlCommand(context, "error $1", message);
    }
}
