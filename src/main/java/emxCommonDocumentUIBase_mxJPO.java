import com.matrixone.apps.domain.DomainConstants;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.PropertyUtil;
import java.util.HashMap;
import matrix.db.Context;
import matrix.db.JPO;
import matrix.util.StringList;

/**
 * Document lists of the application.
 */
public class emxCommonDocumentUIBase_mxJPO
{
    public emxCommonDocumentUIBase_mxJPO(Context context, String[] args) throws Exception
    {
    }

    /**
     * Returns the documents connected to the object (objectId in the packed map) by the relationship
     * the request names (its symbolic name as parentRelName; Reference Document where it names none),
     * one level down, with their id, type, name and revision.
     */
    public Object getDocuments(Context context, String[] args) throws Exception
    {
        HashMap programMap = (HashMap) JPO.unpackArgs(args);
        String objectId = (String) programMap.get("objectId");
        String parentRelName = (String) programMap.get("parentRelName");
        String relationship = parentRelName == null || parentRelName.length() == 0
            ? DomainConstants.RELATIONSHIP_REFERENCE_DOCUMENT : PropertyUtil.getSchemaProperty(context, parentRelName);
        StringList busSelects = new StringList(4);
        busSelects.add(DomainConstants.SELECT_ID);
        busSelects.add(DomainConstants.SELECT_TYPE);
        busSelects.add(DomainConstants.SELECT_NAME);
        busSelects.add(DomainConstants.SELECT_REVISION);
        DomainObject object = DomainObject.newInstance(context, objectId);
        return object.getRelatedObjects(context, relationship, "*", busSelects, new StringList(), false, true, (short)1, null, null, 0);
    }
}
