import com.matrixone.apps.domain.util.MqlUtil;
import matrix.db.Context;

/**
 * Context helpers of the application: messages raised to the user of a context.
 */
public class emxContextUtilBase_mxJPO
{
    public emxContextUtilBase_mxJPO(Context context, String[] args) throws Exception
    {
    }

    /**
     * Raises the message as a notice to the user of the context.
     */
    public static void mqlNotice(Context context, String message) throws Exception
    {
        MqlUtil.mqlCommand(context, "notice $1", message);
    }
}
