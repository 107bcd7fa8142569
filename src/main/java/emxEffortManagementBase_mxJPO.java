import com.matrixone.apps.domain.DomainConstants;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.program.ProgramCentralConstants;
import com.matrixone.apps.program.ProgramCentralUtil;
import java.util.HashMap;
import matrix.db.Context;
import matrix.db.JPO;
import matrix.util.StringList;

/**
 * Effort management of the application: the task rows of the effort table.
 */
public class emxEffortManagementBase_mxJPO
{
    public emxEffortManagementBase_mxJPO(Context context, String[] args) throws Exception
    {
    }

    /**
     * Returns the tasks below the object (objectId in the packed map) over Subtask, down to
     * ExpandLevel (all levels when absent), each with whether it is a kind of Project Space.
     */
    public MapList getProjectTaskList(Context context, String[] args) throws Exception
    {
        HashMap programMap = (HashMap) JPO.unpackArgs(args);
        String objectId = (String) programMap.get("objectId");
        short expandLevel = ProgramCentralUtil.getExpandLevel((String) programMap.get("ExpandLevel"));
        StringList busSelects = new StringList(4);
        busSelects.add(DomainConstants.SELECT_ID);
        busSelects.add(DomainConstants.SELECT_TYPE);
        busSelects.add(DomainConstants.SELECT_NAME);
        busSelects.add(ProgramCentralConstants.SELECT_KINDOF_PROJECT_SPACE);
        DomainObject object = DomainObject.newInstance(context, objectId);
        return object.getRelatedObjects(context, DomainConstants.RELATIONSHIP_SUBTASK, "*", busSelects, new StringList(), false, true, expandLevel, null, null, 0);
    }
}
