// Plain stand-in for the host's CommonDocument: a document object of the in-memory database.
package com.matrixone.apps.common;

import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.PropertyUtil;

public class CommonDocument extends DomainObject {
    public static final String RELATIONSHIP_ACTIVE_VERSION = PropertyUtil.getSchemaProperty("relationship_ActiveVersion");

    public CommonDocument() { }

    public CommonDocument(String id) { super(id); }
}
