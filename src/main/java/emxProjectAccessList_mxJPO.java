/*
 * Adds nothing to emxProjectAccessListBase_mxJPO; its constructor only forwards its arguments.
 */
import matrix.db.Context;

public class emxProjectAccessList_mxJPO extends emxProjectAccessListBase_mxJPO
{

	public emxProjectAccessList_mxJPO(Context context, String[] args)
			throws Exception
	{
		super(context, args);
	}

}
