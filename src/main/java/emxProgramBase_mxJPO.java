import matrix.db.Context;

/**
 * Base class of emxProgram_mxJPO; it holds only the constructor that the subclass calls.
 */
public class emxProgramBase_mxJPO
{
    public emxProgramBase_mxJPO(Context context, String[] args) throws Exception
    {
    }
}
