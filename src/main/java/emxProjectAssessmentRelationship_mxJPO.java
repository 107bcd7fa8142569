/*
 * Adds nothing to emxProjectAssessmentRelationshipBase_mxJPO, so args[0], when present, still
 * names the relationship.
 */
import matrix.db.Context;

public class emxProjectAssessmentRelationship_mxJPO extends emxProjectAssessmentRelationshipBase_mxJPO{

	public emxProjectAssessmentRelationship_mxJPO(Context context, String[] args) throws Exception
	{
		super(context, args);
	}

}
