/*
 * Adds nothing to emxProjectBaselineBase_mxJPO; its constructor just passes context and args
 * upward.
 */
import matrix.db.Context;

public class emxProjectBaseline_mxJPO extends emxProjectBaselineBase_mxJPO
{

    public emxProjectBaseline_mxJPO(Context context, String[] args)
        throws Exception
    {
        super(context, args);
    }

}
