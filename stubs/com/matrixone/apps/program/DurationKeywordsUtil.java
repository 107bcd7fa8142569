// Plain stand-in for the host's DurationKeywordsUtil: the duration keywords that a dependency of a
// task may use, those of the task's project.
package com.matrixone.apps.program;

import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.FrameworkException;
import matrix.db.Context;

public class DurationKeywordsUtil {
    /** The keywords of the object's project (a project, or the project of a task). */
    public static DurationKeyword[] getDurationKeywordsValueForDependancy(Context context, String objectId)
            throws FrameworkException {
        DomainObject object = DomainObject.newInstance(context, objectId);
        String projectId = objectId;
        if (object.isKindOf(context, DomainObject.TYPE_TASK_MANAGEMENT)) {
            projectId = object.getInfo(context, ProgramCentralConstants.SELECT_PROJECT_ID);
        }
        return new DurationKeywords(context, projectId).getDurationKeywords();
    }

    /** The keywords a WBS object (a project, or a task of one) may use: those of its project. */
    public static DurationKeyword[] getDurationKeywordsValueForWBS(Context context, String objectId)
            throws FrameworkException {
        return getDurationKeywordsValueForDependancy(context, objectId);
    }
}
