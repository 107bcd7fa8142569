import matrix.db.Context;

/**
 * Thin subclass of emxCommonDocumentUIBase_mxJPO; all behavior comes from the base class.
 */
public class emxCommonDocumentUI_mxJPO extends emxCommonDocumentUIBase_mxJPO
{
    public emxCommonDocumentUI_mxJPO(Context context, String[] args) throws Exception
    {
        super(context, args);
    }
}
