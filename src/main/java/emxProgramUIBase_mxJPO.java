import matrix.db.Context;

/**
 * Base class of emxProgramUI_mxJPO; it holds only the constructor that the subclass calls.
 */
public class emxProgramUIBase_mxJPO
{
    public emxProgramUIBase_mxJPO(Context context, String[] args) throws Exception
    {
    }
}
