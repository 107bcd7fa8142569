import matrix.db.AttributeType;
import matrix.db.Context;
import matrix.db.Dimension;
import matrix.db.UnitList;

/**
 * Duration keywords program object; its members come with the callers that use them.
 */
public class emxDurationKeywordsBase_mxJPO
{
    public emxDurationKeywordsBase_mxJPO(Context context, String[] args) throws Exception
    {
    }

    /**
     * Returns the units an attribute's value may be given in, those of its dimension; an empty
     * list for an attribute without a dimension.
     */
    public static UnitList getUnitList(Context context, String attributeName) throws Exception
    {
        AttributeType attributeType = new AttributeType(attributeName);
        Dimension dimension = attributeType.getDimension(context);
        return dimension == null ? new UnitList() : dimension.getUnits(context);
    }
}
