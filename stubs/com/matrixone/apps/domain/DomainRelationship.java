// Plain stand-in for the host's DomainRelationship: a handle on one connection of the in-memory
// database, named by its id.
package com.matrixone.apps.domain;

import com.matrixone.apps.domain.util.FrameworkException;
import matrix.db.Context;
import matrix.db.MemoryDatabase;

public class DomainRelationship implements DomainConstants {
    protected String name;

    public DomainRelationship() { }

    public DomainRelationship(String id) { this.name = id; }

    public void setName(String id) { this.name = id; }

    public String getName() { return name; }

    /** Deletes the connection. */
    public void remove(Context context) throws FrameworkException {
        if (name == null || MemoryDatabase.get().connections.remove(name) == null) {
            throw new FrameworkException("No connection with id '" + name + "'");
        }
    }
}
