import com.matrixone.apps.domain.DomainAccess;
import com.matrixone.apps.domain.DomainObject;
import matrix.db.Context;

/**
 * Ownership program object: objects that take their ownership from the object they are connected
 * to.
 */
public class emxDomainAccessBase_mxJPO
{
    public emxDomainAccessBase_mxJPO(Context context, String[] args) throws Exception
    {
    }

    /**
     * Makes the object at the to end (args[1]) take ownership from the object at the from end
     * (args[0]) of the connection args[2] of type args[3]; args[4] and args[5] are the two types.
     * Returns true once recorded; an error when either object does not exist.
     */
    public Boolean createObjectOwnershipInheritanceWithChangeSOVCheck(Context context, String[] args) throws Exception
    {
        DomainObject.newInstance(context, args[0]).getInfo(context, DomainObject.SELECT_ID);
        DomainObject.newInstance(context, args[1]).getInfo(context, DomainObject.SELECT_ID);
        DomainAccess.createObjectOwnership(context, args[1], args[0], args[3]);
        return Boolean.TRUE;
    }

    /**
     * Drops the ownership that the object at the to end (args[1]) takes from the object at the
     * from end (args[0]), whatever else it holds; the arguments are those of the create method.
     */
    public Boolean deleteObjectOwnershipInheritanceByForce(Context context, String[] args) throws Exception
    {
        DomainAccess.deleteObjectOwnership(context, args[1], args[0], args[3]);
        return Boolean.TRUE;
    }
}
