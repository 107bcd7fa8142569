import matrix.db.Context;

/**
 * Thin subclass of emxProgramCentralUtilBase_mxJPO; all behavior comes from the base class.
 */
public class emxProgramCentralUtil_mxJPO extends emxProgramCentralUtilBase_mxJPO
{
    public emxProgramCentralUtil_mxJPO(Context context, String[] args) throws Exception
    {
        super(context, args);
    }
}
