// Plain stand-in for the host's SubtaskRelationship: the selects of a Subtask connection.
package com.matrixone.apps.common;

import com.matrixone.apps.domain.DomainRelationship;

public class SubtaskRelationship extends DomainRelationship {
    public static final String SELECT_SEQUENCE_ORDER = "attribute[" + ATTRIBUTE_SEQUENCE_ORDER + "]";
    public static final String SELECT_TASK_WBS = "attribute[" + ATTRIBUTE_TASK_WBS + "]";
}
