import com.matrixone.apps.domain.DomainObject;
import java.util.Map;
import matrix.db.Context;
import matrix.db.JPO;

/**
 * Framework utility program object: checks behind the commands of the application's tables.
 */
public class emxAEFUtilBase_mxJPO
{
    public emxAEFUtilBase_mxJPO(Context context, String[] args) throws Exception
    {
    }

    /**
     * The table's edit actions are shown when the context user may modify the object (objectId in
     * the packed map); an error when the object does not exist.
     */
    public boolean accessEditActions(Context context, String[] args) throws Exception
    {
        Map programMap = (Map) JPO.unpackArgs(args);
        String objectId = (String) programMap.get("objectId");
        return DomainObject.newInstance(context, objectId).checkAccess(context, (short) 1);
    }
}
