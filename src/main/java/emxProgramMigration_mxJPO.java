import matrix.db.Context;

/**
 * emxProgramMigration class.
 * 
 */
public class emxProgramMigration_mxJPO extends emxProgramMigrationBase_mxJPO
{
	/**
	 * Creates a new instance of emxProgramMigration.
	 */
	public emxProgramMigration_mxJPO (Context context, String[] args) throws Exception {super(context, args);}
}
