// Plain stand-in for the host's Risk: a risk object of the in-memory database.
package com.matrixone.apps.program;

import com.matrixone.apps.domain.DomainObject;

public class Risk extends DomainObject {
    public Risk() { }

    public Risk(String id) { super(id); }
}
