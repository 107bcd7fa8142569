import matrix.db.Context;

/**
 * Base class of emxProgramMigration_mxJPO; it holds only the constructor that the subclass calls.
 */
public class emxProgramMigrationBase_mxJPO
{
    public emxProgramMigrationBase_mxJPO(Context context, String[] args) throws Exception
    {
    }
}
