import matrix.db.Context;

/**
 * Base class of emxProjectAccessList_mxJPO; it holds only the constructor that the subclass calls.
 */
public class emxProjectAccessListBase_mxJPO
{
    public emxProjectAccessListBase_mxJPO(Context context, String[] args) throws Exception
    {
    }
}
