// Plain stand-in for the host's DependencyRelationship: the names of a dependency's attributes.
package com.matrixone.apps.common;

import com.matrixone.apps.domain.DomainRelationship;
import com.matrixone.apps.domain.util.PropertyUtil;

public class DependencyRelationship extends DomainRelationship {
    public static final String ATTRIBUTE_DEPENDENCY_TYPE = PropertyUtil.getSchemaProperty("attribute_DependencyType");
}
