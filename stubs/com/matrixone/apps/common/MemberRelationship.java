// Plain stand-in for the host's MemberRelationship: the selects of a Member connection.
package com.matrixone.apps.common;

import com.matrixone.apps.domain.DomainRelationship;

public class MemberRelationship extends DomainRelationship {
    public static final String SELECT_PROJECT_ACCESS = "attribute[" + ATTRIBUTE_PROJECT_ACCESS + "]";
    public static final String SELECT_PROJECT_ROLE = "attribute[" + ATTRIBUTE_PROJECT_ROLE + "]";
}
