// Plain stand-in for the host's Dataobject: one entry of a task sequence.
package com.dassault_systemes.enovia.e6wv2.foundation.jaxb;

public class Dataobject {
    private String id;
    private final java.util.Map<String, String> dataelements = new java.util.LinkedHashMap<>();

    /** The physical id of the object the entry stands for. */
    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    /** The entry's values by name. */
    public java.util.Map<String, String> getDataelements() { return dataelements; }
}
