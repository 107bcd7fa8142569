import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.program.ProjectSpace;
import matrix.db.Context;
import matrix.util.StringList;

/**
 * Project program object; answers access questions from the project's members.
 */
public class emxProjectSpace_mxJPO extends ProjectSpace
{
    public emxProjectSpace_mxJPO(String objectId)
    {
        super(objectId);
    }

    /**
     * Grants access if any one of the access types in args passes. PROJECT_ASSESSOR passes when
     * the context user is a member of this project with the Project Assessor access.
     */
    public boolean hasAccess(Context context, String[] args) throws Exception
    {
        boolean hasAccess = false;
        for (int i = 0; i < args.length; i++)
        {
            if ("PROJECT_ASSESSOR".equals(args[i]))
            {
                String personWhere = "name == \"" + context.getUser() + "\"";
                String memberWhere = "attribute[" + ATTRIBUTE_PROJECT_ACCESS + "] == \"Project Assessor\"";
                MapList assessors = getRelatedObjects(context, RELATIONSHIP_MEMBER, TYPE_PERSON,
                        new StringList(SELECT_ID), null, false, true, (short) 1, personWhere, memberWhere, 0);
                hasAccess = assessors.size() > 0;
            }
            if (hasAccess)
            {
                break;
            }
        }
        return hasAccess;
    }
}
