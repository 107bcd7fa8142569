import com.matrixone.apps.domain.DomainConstants;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.MapList;
import java.util.Iterator;
import java.util.Map;
import matrix.db.Context;
import matrix.util.StringList;

/**
 * The task as seen by the product structure side: its deliverables.
 */
public class emxVPLMTask_mxJPO
{
    /** The task's id, args[0]. */
    protected String taskId = null;

    public emxVPLMTask_mxJPO(Context context, String[] args) throws Exception
    {
        if (args != null && args.length > 0)
        {
            taskId = args[0];
        }
    }

    /**
     * Returns the deliverables of the task given on construction: the objects connected to it by
     * Task Deliverable, one level down, with their id, type, name and revision, less those that the
     * document list for the same request (emxCommonDocumentUI getDocuments) already holds.
     */
    public MapList getDeliverables(Context context, String[] args) throws Exception
    {
        StringList busSelects = new StringList(4);
        busSelects.add(DomainConstants.SELECT_ID);
        busSelects.add(DomainConstants.SELECT_TYPE);
        busSelects.add(DomainConstants.SELECT_NAME);
        busSelects.add(DomainConstants.SELECT_REVISION);
        DomainObject task = DomainObject.newInstance(context, taskId);
        MapList deliverables = task.getRelatedObjects(context, DomainConstants.RELATIONSHIP_TASK_DELIVERABLE, "*", busSelects, new StringList(), false, true, (short)1, null, null, 0);
        StringList held = new StringList();
        MapList documents = (MapList) new emxCommonDocumentUI_mxJPO(context, null).getDocuments(context, args);
        for (Iterator it = documents.iterator(); it.hasNext();)
        {
            held.add((String) ((Map) it.next()).get(DomainConstants.SELECT_ID));
        }
        for (Iterator it = deliverables.iterator(); it.hasNext();)
        {
            if (held.contains(((Map) it.next()).get(DomainConstants.SELECT_ID)))
            {
                it.remove();
            }
        }
        return deliverables;
    }
}
