import com.matrixone.apps.domain.util.MqlUtil;
import matrix.db.Context;

/**
 * Context utility program object: raises notices in the user's session.
 */
public class emxContextUtilBase_mxJPO
{
    public emxContextUtilBase_mxJPO(Context context, String[] args) throws Exception
    {
    }

    /**
     * Shows the message to the user as an MQL notice.
     */
    public static void mqlNotice(Context context, String message) throws Exception
    {
        MqlUtil.mqlCommand(context, "notice $1", message);
    }
}
