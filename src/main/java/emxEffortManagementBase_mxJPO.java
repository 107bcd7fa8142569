import com.matrixone.apps.domain.DomainConstants;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.PropertyUtil;
import com.matrixone.apps.program.ProgramCentralConstants;
import com.matrixone.apps.program.ProgramCentralUtil;
import com.matrixone.apps.program.Task;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import matrix.db.Context;
import matrix.db.JPO;
import matrix.util.StringList;

/**
 * Effort program object: the planned and used efforts of a task's effort objects (connected by
 * has Efforts, each with its Originator and Total Effort in hours).
 */
public class emxEffortManagementBase_mxJPO
{
    private static final String SELECT_TOTAL_EFFORT = "attribute[" + PropertyUtil.getSchemaProperty("attribute_TotalEffort") + "]";
    private static final String SELECT_ORIGINATOR = "attribute[" + PropertyUtil.getSchemaProperty("attribute_Originator") + "]";
    private static final String SELECT_PLANNED_HOURS = "attribute[" + DomainObject.ATTRIBUTE_TASK_ESTIMATED_DURATION + "].unitvalue[h]";
    private static final String SELECT_EFFORT_TASK_ID = "to[" + DomainObject.RELATIONSHIP_HAS_EFFORTS + "].from.id";

    public emxEffortManagementBase_mxJPO(Context context, String[] args) throws Exception
    {
    }

    /**
     * Returns the task's planned effort in hours, its estimated duration, taken from taskInfo when
     * it holds it.
     */
    public double getTaskPlannedEffort(Context context, Task task, Map taskInfo) throws Exception
    {
        String hours = taskInfo == null ? null : (String) taskInfo.get(SELECT_PLANNED_HOURS);
        if (hours == null)
        {
            hours = task.getInfo(context, SELECT_PLANNED_HOURS);
        }
        return Task.parseToDouble(hours);
    }

    /**
     * Returns the task's effort objects with their id, state, Originator and Total Effort.
     */
    public MapList getEffortInfoMapList(Context context, DomainObject task, String relationship, String type,
            boolean getTo, boolean getFrom, short level) throws Exception
    {
        StringList selects = new StringList(DomainObject.SELECT_ID);
        selects.add(DomainObject.SELECT_CURRENT);
        selects.add(SELECT_ORIGINATOR);
        selects.add(SELECT_TOTAL_EFFORT);
        return task.getRelatedObjects(context, relationship, type, selects, null, getTo, getFrom, level, null, null, 0);
    }

    /**
     * Returns the sum of the Total Effort of the efforts in the given state.
     */
    public String getGivenStateEffort(Context context, String state, boolean total, MapList efforts) throws Exception
    {
        double sum = 0;
        for (Iterator it = efforts.iterator(); it.hasNext();)
        {
            Map effort = (Map) it.next();
            if (state.equals(effort.get(DomainObject.SELECT_CURRENT)))
            {
                sum += Task.parseToDouble((String) effort.get(SELECT_TOTAL_EFFORT));
            }
        }
        return String.valueOf(sum);
    }

    /**
     * Returns the planned effort of one effort's person: the planned effort of its task shared
     * equally among the task's assignees (all of it when the task has none).
     */
    public double getPlannedEffort(Context context, String effortId) throws Exception
    {
        Task task = new Task(DomainObject.newInstance(context, effortId).getInfo(context, SELECT_EFFORT_TASK_ID));
        int assignees = Math.max(1, task.getAssignees(context, null, null, null).size());
        return getTaskPlannedEffort(context, task, null) / assignees;
    }

    /**
     * Returns the Total Effort that the originator has booked on the task of one effort.
     */
    public double getTotalPersonEffort(Context context, String effortId, String originator) throws Exception
    {
        DomainObject task = DomainObject.newInstance(context, DomainObject.newInstance(context, effortId).getInfo(context, SELECT_EFFORT_TASK_ID));
        double sum = 0;
        for (Iterator it = getEffortInfoMapList(context, task, DomainObject.RELATIONSHIP_HAS_EFFORTS,
                PropertyUtil.getSchemaProperty("type_Effort"), false, true, (short) 1).iterator(); it.hasNext();)
        {
            Map effort = (Map) it.next();
            if (originator != null && originator.equals(effort.get(SELECT_ORIGINATOR)))
            {
                sum += Task.parseToDouble((String) effort.get(SELECT_TOTAL_EFFORT));
            }
        }
        return sum;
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
