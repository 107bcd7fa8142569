// Plain stand-in for the host's ProgramCentralConstants: the application's schema names and
// select expressions.
package com.matrixone.apps.program;

import com.matrixone.apps.domain.DomainConstants;
import com.matrixone.apps.domain.util.PropertyUtil;

public interface ProgramCentralConstants extends DomainConstants {
    String TYPE_EXPERIMENT = PropertyUtil.getSchemaProperty("type_Experiment");
    String TYPE_PROJECT_BASELINE = PropertyUtil.getSchemaProperty("type_ProjectBaseline");

    String RELATIONSHIP_CALENDAR = PropertyUtil.getSchemaProperty("relationship_Calendar");

    /** The project of a task: through its access list, to the project the list belongs to. */
    String SELECT_PROJECT_ACCESS_KEY_ID = "to[" + RELATIONSHIP_PROJECT_ACCESS_KEY + "].from.id";
    String SELECT_PROJECT_TYPE = "to[" + RELATIONSHIP_PROJECT_ACCESS_KEY + "].from.from["
        + RELATIONSHIP_PROJECT_ACCESS_LIST + "].to.type";
}
