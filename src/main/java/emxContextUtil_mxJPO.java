import matrix.db.Context;

/**
 * Thin subclass of emxContextUtilBase_mxJPO; all behavior comes from the base class.
 */
public class emxContextUtil_mxJPO extends emxContextUtilBase_mxJPO
{
    public emxContextUtil_mxJPO(Context context, String[] args) throws Exception
    {
        super(context, args);
    }
}
