// Plain stand-in for the host's AssignedTasksRelationship: the selects of an Assigned Tasks connection.
package com.matrixone.apps.common;

import com.matrixone.apps.domain.DomainRelationship;

public class AssignedTasksRelationship extends DomainRelationship {
    public static final String SELECT_ASSIGNEE_ROLE = "attribute[" + ATTRIBUTE_ASSIGNEE_ROLE + "]";
}
