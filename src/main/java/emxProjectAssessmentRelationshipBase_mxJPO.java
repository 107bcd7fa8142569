/*
 * Delete trigger for a relationship: when the caller holds PROJECT_ASSESSOR access on the given
 * project, it removes the relationship inside a pushed context.
 */
import com.matrixone.apps.domain.DomainRelationship;
import com.matrixone.apps.domain.util.ContextUtil;
import com.matrixone.apps.domain.util.DebugUtil;

import matrix.db.Context;

public class emxProjectAssessmentRelationshipBase_mxJPO extends DomainRelationship{

	public emxProjectAssessmentRelationshipBase_mxJPO(Context context,
			String[] args) throws Exception {
		super();
		// Null or empty args leave the relationship unnamed.
		if ( args != null && args.length > 0){
			this.setName(args[0]);
		}
	}

    public int triggerDeleteOverride(Context context, String[] args) throws Exception{

        DebugUtil.debug("Entering Project Assessment Relationship triggerDeleteOverride");

        boolean result = false;

        // args needs at least one element, the project id.
        String objectId = args[0];
        emxProjectSpace_mxJPO project = new emxProjectSpace_mxJPO(objectId);


        //If Project Assessor enters an assessment, give delete override
        if (project.hasAccess(context, new String[] { "PROJECT_ASSESSOR" })){
            ContextUtil.pushContext(context);
            // The finally block pops the context even if remove throws.
            try{
                //If caller does not have admin, work around it by deleting this way
                result = true;
                this.remove(context);
            }
            finally{
                ContextUtil.popContext(context);
            }
        }

        DebugUtil.debug("Exiting Project Assessment Relationship triggerDeleteOverride: " + (result ? 1 : 0));

        // 1 means removed and 0 means access was lacking; a failed remove throws instead.
        return result ? 1 : 0;
    }
}
