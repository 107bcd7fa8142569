// Plain stand-in for the host's DependencyRelationship: the names of a dependency's attributes.
package com.matrixone.apps.common;

import com.matrixone.apps.domain.DomainRelationship;
import com.matrixone.apps.domain.util.PropertyUtil;

public class DependencyRelationship extends DomainRelationship {
    public static final String ATTRIBUTE_DEPENDENCY_TYPE = PropertyUtil.getSchemaProperty("attribute_DependencyType");
    public static final String ATTRIBUTE_LAG_TIME = PropertyUtil.getSchemaProperty("attribute_LagTime");
    public static final String SELECT_DEPENDENCY_TYPE = "attribute[" + ATTRIBUTE_DEPENDENCY_TYPE + "]";
    public static final String SELECT_LAG_TIME = "attribute[" + ATTRIBUTE_LAG_TIME + "]";
}
