import matrix.db.Context;

/**
 * Utility program object of the application; its members come with the callers that use them.
 */
public class emxProgramCentralUtilBase_mxJPO
{
    public emxProgramCentralUtilBase_mxJPO(Context context, String[] args) throws Exception
    {
    }
}
