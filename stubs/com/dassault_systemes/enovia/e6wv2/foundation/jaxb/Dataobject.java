// Plain stand-in for the host's Dataobject: one entry of a task sequence.
package com.dassault_systemes.enovia.e6wv2.foundation.jaxb;

import java.util.HashMap;
import java.util.Map;

public class Dataobject {
    private final Map<String, String> dataelements = new HashMap<>();

    /** The entry's values by name (seqId, wbsId, level). */
    public Map<String, String> getDataelements() { return dataelements; }
}
