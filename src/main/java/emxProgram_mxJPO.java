/*
 * Adds nothing to emxProgramBase_mxJPO; its constructor only forwards its arguments.
 */
import matrix.db.Context;

public class emxProgram_mxJPO extends emxProgramBase_mxJPO {
    public emxProgram_mxJPO(Context context, String[] args) throws Exception {
        super(context, args);

    }
}
