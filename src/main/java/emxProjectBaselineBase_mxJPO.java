import matrix.db.Context;

/**
 * Base class of emxProjectBaseline_mxJPO; it holds only the constructor that the subclass calls.
 */
public class emxProjectBaselineBase_mxJPO
{
    public emxProjectBaselineBase_mxJPO(Context context, String[] args) throws Exception
    {
    }
}
