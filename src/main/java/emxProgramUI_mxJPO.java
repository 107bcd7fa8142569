/*
 * Adds nothing to emxProgramUIBase_mxJPO; its constructor only forwards its arguments.
 */
import matrix.db.Context;

public class emxProgramUI_mxJPO extends emxProgramUIBase_mxJPO {
    public emxProgramUI_mxJPO(Context context, String[] args) throws Exception {
        super(context, args);
    }
}
