// Plain stand-in for the host's BusinessGoal: a goal object of the in-memory database and the
// projects it is connected to (goal --Goal Project--> project).
package com.matrixone.apps.program;

import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.PropertyUtil;
import matrix.db.Context;
import matrix.db.MemoryDatabase;
import matrix.util.MatrixException;
import matrix.util.StringList;

public class BusinessGoal extends DomainObject {
    public static final String RELATIONSHIP_GOAL_PROJECT = PropertyUtil.getSchemaProperty("relationship_GoalProject");

    public BusinessGoal() { }

    /** The goals connected to the project that pass the where clause, with the selects. */
    public static MapList getBusinessGoals(Context context, ProjectSpace project, StringList selects, String where)
            throws FrameworkException {
        return project.getRelatedObjects(context, RELATIONSHIP_GOAL_PROJECT, TYPE_BUSINESS_GOAL, selects, null, true,
            false, (short) 1, where, null, 0);
    }

    /** The projects of this goal that pass the where clause, with the selects. */
    public MapList getProjects(Context context, StringList selects, String where) throws FrameworkException {
        return getRelatedObjects(context, RELATIONSHIP_GOAL_PROJECT, "*", selects, null, false, true, (short) 1, where,
            null, 0);
    }

    /** Moves the goal on from the state given to the next state of its policy, when it is in that state. */
    public void changeTheState(Context context, String state) throws MatrixException {
        if (state != null && state.equals(obj().current)) {
            promote(context);
        }
    }
}
